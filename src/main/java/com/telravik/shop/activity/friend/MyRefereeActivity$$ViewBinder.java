/*
 * Binds 30 views of the referee screen into fields of MyRefereeActivity and releases them again.
 * bind looks each id up under the given source through the ButterKnife Finder, casts the found
 * view to the type of the field it is assigned to, and stores it on the target. unbind sets those
 * same 30 fields back to null. The two methods must stay in step: a field added to bind but not to
 * unbind keeps its view reference after unbinding.
 */
package com.telravik.shop.activity.friend;

import android.view.View;

import butterknife.ButterKnife;

import com.telravik.shop.R;

/**
 * The bound T extends MyRefereeActivity lets one binder fill an instance of the activity or of any
 * subclass, since it only touches fields declared there.
 */
public class MyRefereeActivity$$ViewBinder<T extends MyRefereeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder treats source as the root to search, and the quoted text appears only in error
   * messages. findRequiredView throws if an id is absent, so a layout missing any of these ids
   * stops binding at that point. Fields assigned before it stay set and the rest are left as they
   * were.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines overwrites it before the cast,
    // so no value carries from one field to the next.
    View view;
    view = finder.findRequiredView(source, R.id.MyReferee_back, "field 'back'");
    // castView casts to the type the assignment expects, here the Button declared for back. If the
    // layout puts a different widget under this id, the cast fails with an error naming field
    // 'back'.
    target.back = finder.castView(view, R.id.MyReferee_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.user_textview, "field 'user_textview'");
    target.user_textview = finder.castView(view, R.id.user_textview, "field 'user_textview'");
    view = finder.findRequiredView(source, R.id.time_register, "field 'time_register'");
    target.time_register = finder.castView(view, R.id.time_register, "field 'time_register'");
    view = finder.findRequiredView(source, R.id.user_textview_one, "field 'user_textview_one'");
    target.user_textview_one = finder.castView(view, R.id.user_textview_one, "field 'user_textview_one'");
    view = finder.findRequiredView(source, R.id.time_register_one, "field 'time_register_one'");
    target.time_register_one = finder.castView(view, R.id.time_register_one, "field 'time_register_one'");
    view = finder.findRequiredView(source, R.id.user_textview_three, "field 'user_textview_three'");
    target.user_textview_three = finder.castView(view, R.id.user_textview_three, "field 'user_textview_three'");
    view = finder.findRequiredView(source, R.id.time_register_three, "field 'time_register_three'");
    target.time_register_three = finder.castView(view, R.id.time_register_three, "field 'time_register_three'");
    view = finder.findRequiredView(source, R.id.user_textview_two, "field 'user_textview_two'");
    target.user_textview_two = finder.castView(view, R.id.user_textview_two, "field 'user_textview_two'");
    view = finder.findRequiredView(source, R.id.time_register_two, "field 'time_register_two'");
    target.time_register_two = finder.castView(view, R.id.time_register_two, "field 'time_register_two'");
    // The six province and city text views come in pairs, one pair each for referrer tiers one,
    // two and three.
    view = finder.findRequiredView(source, R.id.user_textview_one_provice, "field 'user_textview_one_provice'");
    target.user_textview_one_provice = finder.castView(view, R.id.user_textview_one_provice, "field 'user_textview_one_provice'");
    view = finder.findRequiredView(source, R.id.user_textview_one_city, "field 'user_textview_one_city'");
    target.user_textview_one_city = finder.castView(view, R.id.user_textview_one_city, "field 'user_textview_one_city'");
    view = finder.findRequiredView(source, R.id.user_textview_two_provice, "field 'user_textview_two_provice'");
    target.user_textview_two_provice = finder.castView(view, R.id.user_textview_two_provice, "field 'user_textview_two_provice'");
    view = finder.findRequiredView(source, R.id.user_textview_two_city, "field 'user_textview_two_city'");
    target.user_textview_two_city = finder.castView(view, R.id.user_textview_two_city, "field 'user_textview_two_city'");
    view = finder.findRequiredView(source, R.id.user_textview_three_provice, "field 'user_textview_three_provice'");
    target.user_textview_three_provice = finder.castView(view, R.id.user_textview_three_provice, "field 'user_textview_three_provice'");
    view = finder.findRequiredView(source, R.id.user_textview_three_city, "field 'user_textview_three_city'");
    target.user_textview_three_city = finder.castView(view, R.id.user_textview_three_city, "field 'user_textview_three_city'");
    // The activity only sets background resources on the sex and follow markers, so each of these
    // ids must resolve to an ImageView.
    view = finder.findRequiredView(source, R.id.sex_icon, "field 'sex_icon'");
    target.sex_icon = finder.castView(view, R.id.sex_icon, "field 'sex_icon'");
    // The four head_icon fields are declared as SimpleDraweeView, so the views under these ids
    // have to be that Fresco type or the cast fails.
    view = finder.findRequiredView(source, R.id.head_icon, "field 'head_icon'");
    target.head_icon = finder.castView(view, R.id.head_icon, "field 'head_icon'");
    view = finder.findRequiredView(source, R.id.care_icon_one, "field 'care_icon_one'");
    target.care_icon_one = finder.castView(view, R.id.care_icon_one, "field 'care_icon_one'");
    view = finder.findRequiredView(source, R.id.care_icon_two, "field 'care_icon_two'");
    target.care_icon_two = finder.castView(view, R.id.care_icon_two, "field 'care_icon_two'");
    view = finder.findRequiredView(source, R.id.care_icon_three, "field 'care_icon_three'");
    target.care_icon_three = finder.castView(view, R.id.care_icon_three, "field 'care_icon_three'");
    view = finder.findRequiredView(source, R.id.sex_icon_one, "field 'sex_icon_one'");
    target.sex_icon_one = finder.castView(view, R.id.sex_icon_one, "field 'sex_icon_one'");
    view = finder.findRequiredView(source, R.id.sex_icon_two, "field 'sex_icon_two'");
    target.sex_icon_two = finder.castView(view, R.id.sex_icon_two, "field 'sex_icon_two'");
    view = finder.findRequiredView(source, R.id.sex_icon_three, "field 'sex_icon_three'");
    target.sex_icon_three = finder.castView(view, R.id.sex_icon_three, "field 'sex_icon_three'");
    view = finder.findRequiredView(source, R.id.head_icon_one, "field 'head_icon_one'");
    target.head_icon_one = finder.castView(view, R.id.head_icon_one, "field 'head_icon_one'");
    view = finder.findRequiredView(source, R.id.head_icon_two, "field 'head_icon_two'");
    target.head_icon_two = finder.castView(view, R.id.head_icon_two, "field 'head_icon_two'");
    view = finder.findRequiredView(source, R.id.head_icon_three, "field 'head_icon_three'");
    target.head_icon_three = finder.castView(view, R.id.head_icon_three, "field 'head_icon_three'");
    // fl_referee_ui is the container the activity makes visible once a server reply has been
    // handled.
    view = finder.findRequiredView(source, R.id.fl_referee_ui, "field 'fl_referee_ui'");
    target.fl_referee_ui = finder.castView(view, R.id.fl_referee_ui, "field 'fl_referee_ui'");
    // The three row layouts are the ones the activity hides when a tier is missing and otherwise
    // gives a click listener.
    view = finder.findRequiredView(source, R.id.layout_one, "field 'layout_one'");
    target.layout_one = finder.castView(view, R.id.layout_one, "field 'layout_one'");
    view = finder.findRequiredView(source, R.id.layout_two, "field 'layout_two'");
    target.layout_two = finder.castView(view, R.id.layout_two, "field 'layout_two'");
    view = finder.findRequiredView(source, R.id.layout_three, "field 'layout_three'");
    target.layout_three = finder.castView(view, R.id.layout_three, "field 'layout_three'");
  }

  /**
   * Nulls each field set in bind so the activity no longer references the views. Nothing on the
   * views themselves, such as listeners, is changed. fl_referee_ui is left null here, and the
   * activity's handler checks it for null before use.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.user_textview = null;
    target.time_register = null;
    target.user_textview_one = null;
    target.time_register_one = null;
    target.user_textview_three = null;
    target.time_register_three = null;
    target.user_textview_two = null;
    target.time_register_two = null;
    target.user_textview_one_provice = null;
    target.user_textview_one_city = null;
    target.user_textview_two_provice = null;
    target.user_textview_two_city = null;
    target.user_textview_three_provice = null;
    target.user_textview_three_city = null;
    target.sex_icon = null;
    target.head_icon = null;
    target.care_icon_one = null;
    target.care_icon_two = null;
    target.care_icon_three = null;
    target.sex_icon_one = null;
    target.sex_icon_two = null;
    target.sex_icon_three = null;
    target.head_icon_one = null;
    target.head_icon_two = null;
    target.head_icon_three = null;
    target.fl_referee_ui = null;
    target.layout_one = null;
    target.layout_two = null;
    target.layout_three = null;
  }
}
