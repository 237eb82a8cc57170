/*
 * Shows the current user's QR code image and saves it to the gallery on long press. After the
 * views are bound, initViews sets the toolbar title from the title argument and makes navigation
 * pop the fragment. Only when GlobalConfig.user is set does it store that user's uid and load
 * mainUserCodeModel, whose query names {uid}. A code of 1 with a non-empty codeUrl makes iv_code
 * visible and loads the image with Picasso; other codes toast the server message. A long press
 * inserts the displayed bitmap into MediaStore under the title.
 */
package com.telravik.shop.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.squareup.picasso.Picasso;
import com.telravik.base.BaseFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.rpc.MainUserCodeModel_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 我的推广二维码：按 uid 取二维码图片显示，长按保存到相册
 */
@Router("main_user_code")
@EFragment(R.layout.fragment_main_user_code_layout)
public class MainUserCodeFragment extends BaseFragment {

    @FragmentArg
    String title;

    @ViewById
    Toolbar toolbar;

    @ViewById
    ImageView iv_code;

    @StringRes
    String toast_error_message;

    /**
     * Set in initViews before the load, because the model's query refers to it as {uid}. It stays
     * null when no user is logged in.
     */
    String uid;

    @Model(async = true, lazy = true, query = "uid={uid}", orderBy = "user_code")
    @ServerModel
    MainUserCodeModel_ mainUserCodeModel;

    @AfterViews
    void initViews() {
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // Without a logged-in user no request is made and iv_code keeps its layout visibility.
        if (GlobalConfig.user != null) {
            uid = GlobalConfig.user.getUid();
            updateMainUserCodeModelFromServer();
        }
    }

    void updateMainUserCodeModelFromServer() {
        Action.$LoadModel(mainUserCodeModel);
        if (Action.$LoadModel.Failed) {
            Action.$Toast(toast_error_message);
        }
        // Only code 1 with a non-empty codeUrl shows an image. Code 1 with an empty URL shows
        // nothing and no toast.
        if (mainUserCodeModel.getCode() == 1) {
            if (!TextUtils.isEmpty(mainUserCodeModel.getCodeUrl())) {
                iv_code.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(mainUserCodeModel.getCodeUrl()).placeholder(R.mipmap.bg_img_default).into(iv_code);
            }
        } else {
            Action.$Toast(mainUserCodeModel.getMsg());
        }
    }

    /**
     * 长按保存二维码图片到系统相册
     */
    @LongClick
    void iv_code() {
        Drawable drawable = iv_code.getDrawable();
        // Returns without a toast when iv_code holds no drawable, a non-bitmap drawable, or a
        // BitmapDrawable without a bitmap; instanceof also rules out null.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // insertImage returns the new image's content URI as a string, or null on failure, and
        // that choice picks the toast text below.
        String uri = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, title, null);
        Toast.makeText(getContext(), uri != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
