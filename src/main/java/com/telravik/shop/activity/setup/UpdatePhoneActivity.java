/*
 * Shows a menu for changing the account's phone number, where three tappable rows each open a
 * different follow-up activity and a separate button is handed to BackHelper. The base activity
 * supplies the layout through getLayoutId and calls initViews. There the views are looked up and
 * this activity registers itself as the only click listener for all three rows, so onClick tells
 * them apart by view id.
 */
package com.telravik.shop.activity.setup;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.utility.BackHelper;

public class UpdatePhoneActivity extends OgowBaseActivity implements OnClickListener {
    private FrameLayout before_phone_able_layout, before_phone_unable_layout, before_phone_password_layout;
    private Button Revise_back_update;
    private LinearLayout layout_before_phone, layout_phone_unable;
    /**
     * Reused by every click and replaced with a new Intent before each startActivity, so it only
     * holds the last target opened.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void initViews() {
        super.initViews();
        before_phone_able_layout = (FrameLayout) findViewById(R.id.before_phone_able_layout);
        before_phone_unable_layout = (FrameLayout) findViewById(R.id.before_phone_unable_layout);
        before_phone_password_layout = (FrameLayout) findViewById(R.id.before_phone_password_layout);
        Revise_back_update = (Button) findViewById(R.id.Revise_back_update);
        layout_before_phone = (LinearLayout) findViewById(R.id.layout_before_phone);
        layout_phone_unable = (LinearLayout) findViewById(R.id.layout_phone_unable);
        if (PersonProfileActivity.state_phone == 0) {

        } else {

        }
        // Adding a fourth row needs both a listener here and a matching case in onClick.
        before_phone_able_layout.setOnClickListener(this);
        before_phone_unable_layout.setOnClickListener(this);
        before_phone_password_layout.setOnClickListener(this);
        new BackHelper(Revise_back_update, this);
    }

    @Override
    public void onClick(View view) {
        // An id with no matching case falls through and nothing is started.
        switch (view.getId()) {
            case R.id.before_phone_able_layout:
                intent = new Intent(this, BeforePhoneAbleActivity.class);
                startActivity(intent);
                break;
            case R.id.before_phone_unable_layout:
                intent = new Intent(this, BeforePhoneUnableActivity.class);
                startActivity(intent);
                break;
            case R.id.before_phone_password_layout:
                intent = new Intent(this, BeforePhonePasswordActivity.class);
                startActivity(intent);
                break;
        }
    }
}
