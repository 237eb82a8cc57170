/*
 * Shows the text passed as a fragment argument under a fixed title. The back arrow pops the
 * fragment, and a rounded button copies the same text to the system clipboard.
 */
package com.telravik.shop.fragment;

import android.content.ClipboardManager;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.base.BaseFragment;
import com.telravik.base.utils.SelectorFactory;
import com.telravik.shop.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@Router("zxing_result")
@EFragment(R.layout.fragment_zxing_result_layout)
public class ZXingResultFragment extends BaseFragment{

    @ViewById
    Toolbar toolbar;

    @ViewById
    TextView tvResult;

    @ViewById
    Button btnCopy;

    @FragmentArg
    String text;

    @AfterViews
    void initViews(){
        toolbar.setTitle("扫描结果");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        tvResult.setText(text);
        // Builds the button background as a selector: grey #606060 normally, lighter #C0C0C0 while
        // pressed, with corner radius 15.
        btnCopy.setBackgroundDrawable(SelectorFactory.newShapeSelector().
                setDefaultBgColor(Color.parseColor("#606060"))
                .setPressedBgColor(Color.parseColor("#C0C0C0"))
                .setCornerRadius(15).create());
    }

    @Click
    void btnCopy(){
        // Copies the raw argument text, not the TextView contents, and shows no confirmation
        // afterwards.
        ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

}
