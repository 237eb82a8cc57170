/*
 * Shows an empty screen titled with the detail extra from the launching Intent; the search icon is
 * hidden and the back button closes the screen.
 */
package com.telravik.shop.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;

/**
 *
 * 类说明 空页面
 */
public class EmptyActivity extends OgowBaseActivity implements View.OnClickListener {

    private ImageButton btn_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initViews() {
        super.initViews();
        btn_back = (ImageButton) findViewById(R.id.btnBack);
        TextView textView = (TextView) findViewById(R.id.t_service);
        ImageView searchBtn = (ImageView) findViewById(R.id.img_search);
        searchBtn.setVisibility(View.GONE);
        Intent intent = getIntent();
        // If the Intent has no detail extra, this is null and setText shows an empty title.
        String detail = intent.getStringExtra("detail");
        textView.setText(detail);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
        }
    }
}
