/*
 * Shows a dialog-style screen for points: the "title" extra goes into the title view and a styled
 * copy of the "content" extra into the content view, which is then hidden. Tapping the close icon
 * finishes the activity.
 */
package com.telravik.shop.activity.orders;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;

/**
 * 获取积分的dialog提示
 */
public class PointDialogActivity extends OgowBaseActivity{
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_integrate;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();

        //对内容除最后两个字符外设置样式
        String span = intent.getStringExtra("content");
        // The "content" extra must be present and at least two characters long, because the span
        // ends at length minus 2. Example: "12345" styles "123" and leaves "45" plain.
        SpannableString styledText=new SpannableString(span);
        styledText.setSpan(new TextAppearanceSpan(this,R.style.style_jf), 0,span.length()-2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView title_txt = (TextView) findViewById(R.id.dialog_integrate_tile);
        TextView content_txt = (TextView) findViewById(R.id.dialog_integrate_content);
        title_txt.setText( intent.getStringExtra("title"));
        content_txt.setText(styledText, TextView.BufferType.SPANNABLE);
        //屏蔽效果
        content_txt.setVisibility(View.GONE);
        ImageView iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
