/*
 * Binds each view field of a PlayerFragment to the view with the matching id under the given
 * source, and routes clicks on four of those views to the fragment. bind looks up each id through
 * the Finder, casts the view to the field's declared type and stores it on the target. The end,
 * send, goods and report controls also get a debouncing listener that calls target.onClick. unbind
 * clears the same fourteen fields, so bind must run before the fragment uses any of them.
 */
package com.telravik.shop.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telravik.shop.R;

/**
 * T is bounded by PlayerFragment so the binder can assign the fragment's package-private view
 * fields directly; any PlayerFragment subclass can be the target.
 */
public class PlayerFragment$$ViewBinder<T extends PlayerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView finds the view under source by id and fails with
   * the quoted description if the view is absent. castView then converts it to the field's type,
   * using the same id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_live_parent, "field 'rlLiveParent'");
    target.rlLiveParent = finder.castView(view, R.id.rl_live_parent, "field 'rlLiveParent'");
    view = finder.findRequiredView(source, R.id.rl_room_float, "field 'rlRoomFloat'");
    target.rlRoomFloat = finder.castView(view, R.id.rl_room_float, "field 'rlRoomFloat'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_head, "field 'broadcastCustomHead'");
    target.broadcastCustomHead = finder.castView(view, R.id.broadcast_Custom_head, "field 'broadcastCustomHead'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_name, "field 'broadcastCustomName'");
    target.broadcastCustomName = finder.castView(view, R.id.broadcast_Custom_name, "field 'broadcastCustomName'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_time, "field 'broadcastCustomTime'");
    target.broadcastCustomTime = finder.castView(view, R.id.broadcast_Custom_time, "field 'broadcastCustomTime'");
    // This description names both the field and onClick because the same view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.lin_end_cus, "field 'linEndCus' and method 'onClick'");
    target.linEndCus = finder.castView(view, R.id.lin_end_cus, "field 'linEndCus'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap on
    // this control yields a single doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // The send, goods and report listeners below call this same handler;
          // PlayerFragment.onClick tells the four controls apart by view id.
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.broadcast_Custom_recyle, "field 'broadcastCustomRecyle'");
    target.broadcastCustomRecyle = finder.castView(view, R.id.broadcast_Custom_recyle, "field 'broadcastCustomRecyle'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_person_txt, "field 'broadcastCustomPersonTxt'");
    target.broadcastCustomPersonTxt = finder.castView(view, R.id.broadcast_Custom_person_txt, "field 'broadcastCustomPersonTxt'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_button_send, "field 'broadcastCustomButtonSend' and method 'onClick'");
    target.broadcastCustomButtonSend = finder.castView(view, R.id.broadcast_Custom_button_send, "field 'broadcastCustomButtonSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.broadcast_Custom_button_goods, "field 'broadcastCustomButtonGoods' and method 'onClick'");
    target.broadcastCustomButtonGoods = finder.castView(view, R.id.broadcast_Custom_button_goods, "field 'broadcastCustomButtonGoods'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.broadcast_Custom_edit, "field 'broadcastCustomEdit'");
    target.broadcastCustomEdit = finder.castView(view, R.id.broadcast_Custom_edit, "field 'broadcastCustomEdit'");
    view = finder.findRequiredView(source, R.id.play_report_btn, "field 'play_report_btn' and method 'onClick'");
    target.play_report_btn = finder.castView(view, R.id.play_report_btn, "field 'play_report_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.recycler_live_messages, "field 'recyclerLiveMessages'");
    target.recyclerLiveMessages = finder.castView(view, R.id.recycler_live_messages, "field 'recyclerLiveMessages'");
  }

  /**
   * Nulls every field that bind assigned, so the fragment stops holding the views. The click
   * listeners stay on the views themselves. Fragment code that runs after this sees null in these
   * fields.
   */
  @Override
  public void unbind(T target) {
    target.rlLiveParent = null;
    target.rlRoomFloat = null;
    target.broadcastCustomHead = null;
    target.broadcastCustomName = null;
    target.broadcastCustomTime = null;
    target.linEndCus = null;
    target.broadcastCustomRecyle = null;
    target.llTop = null;
    target.broadcastCustomPersonTxt = null;
    target.broadcastCustomButtonSend = null;
    target.broadcastCustomButtonGoods = null;
    target.broadcastCustomEdit = null;
    target.play_report_btn = null;
    target.recyclerLiveMessages = null;
  }
}
