/*
 * Looks up the five views that WriteCommentActivity declares with @Bind in the given source and
 * stores them in its fields. findRequiredView throws when an id is missing from the layout, and
 * the quoted field name goes into the error message. castView converts each view to its field's
 * type. getObj in the activity reads ll_share and ll_ignore, so bind must have run before that.
 */
package com.telravik.shop.activity.orders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telravik.shop.R;

public class WriteCommentActivity$$ViewBinder<T extends WriteCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        //分享群组
        View shareView = finder.findRequiredView(source, R.id.ll_share, "field 'll_share'");
        target.ll_share = finder.castView(shareView, R.id.ll_share, "field 'll_share'");
        //匿名群组
        View ignoreView = finder.findRequiredView(source, R.id.ll_ignore, "field 'll_ignore'");
        target.ll_ignore = finder.castView(ignoreView, R.id.ll_ignore, "field 'll_ignore'");

        //分享选择框
        View cbShareView = finder.findRequiredView(source, R.id.cb_share, "field 'cb_share'");
        target.cb_share = finder.castView(cbShareView, R.id.cb_share, "field 'cb_share'");
        //匿名(评论)选择框
        View cbIgnoreView = finder.findRequiredView(source, R.id.cb_ignore, "field 'cb_ignore'");
        target.cb_ignore = finder.castView(cbIgnoreView, R.id.cb_ignore, "field 'cb_ignore'");

        //商品图片
        View goodsImageView = finder.findRequiredView(source, R.id.list_coment_im_goods, "field 'list_coment_im_goods'");
        target.list_coment_im_goods = (SimpleDraweeView) finder.castView(goodsImageView, R.id.list_coment_im_goods, "field 'list_coment_im_goods'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind filled. Any read of them after unbind gets null.
        target.ll_share = null;
        target.ll_ignore = null;
        target.cb_share = null;
        target.cb_ignore = null;
        target.list_coment_im_goods = null;

    }
}
