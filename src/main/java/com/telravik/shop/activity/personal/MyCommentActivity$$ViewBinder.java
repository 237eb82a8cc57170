/*
 * Fills MyCommentActivity's head image field for ButterKnife: bind finds the required view by its
 * id, casts it to the field's type and stores it, and unbind sets that field back to null.
 */
package com.telravik.shop.activity.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telravik.shop.R;

public class MyCommentActivity$$ViewBinder<T extends MyCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mycomment_head_img, "field 'mycomment_head_img'");
    target.mycomment_head_img = finder.castView(view, R.id.mycomment_head_img, "field 'mycomment_head_img'");
  }

  @Override public void unbind(T target) {
    target.mycomment_head_img = null;
  }
}
