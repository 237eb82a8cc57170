/*
 * Fills six view fields of EmsStateActivity from the layout: each id is looked up with
 * findRequiredView and cast to the field's type by castView, and unbind sets the same six fields
 * back to null. The quoted field names are only the labels used in error messages.
 */
package com.telravik.shop.activity.orders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telravik.shop.R;

public class EmsStateActivity$$ViewBinder<T extends com.telravik.shop.activity.orders.EmsStateActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_wl_img, "field 'list_wl_img'");
        target.list_wl_img = finder.castView(view, R.id.list_wl_img, "field 'list_wl_img'");
        view = finder.findRequiredView(source, R.id.ems_state_back, "field 'back'");
        target.back = finder.castView(view, R.id.ems_state_back, "field 'back'");
        view = finder.findRequiredView(source, R.id.list_wl_wlname, "field 'list_wl_wlname'");
        target.list_wl_wlname = finder.castView(view, R.id.list_wl_wlname, "field 'list_wl_wlname'");
        view = finder.findRequiredView(source, R.id.list_wl_wlorder, "field 'list_wl_wlorder'");
        target.list_wl_wlorder = finder.castView(view, R.id.list_wl_wlorder, "field 'list_wl_wlorder'");
        view = finder.findRequiredView(source, R.id.list_wl_wltel, "field 'list_wl_wltel'");
        target.list_wl_wltel = finder.castView(view, R.id.list_wl_wltel, "field 'list_wl_wltel'");
        // The list view's id is ems_state_listview, but the field it fills is Myreferee_list.
        view = finder.findRequiredView(source, R.id.ems_state_listview, "field 'Myreferee_list'");
        target.Myreferee_list = finder.castView(view, R.id.ems_state_listview, "field 'Myreferee_list'");
    }

    @Override
    public void unbind(T target) {
        target.list_wl_img = null;
        target.back = null;
        target.list_wl_wlname = null;
        target.list_wl_wlorder = null;
        target.list_wl_wltel = null;
        target.Myreferee_list = null;
    }
}
