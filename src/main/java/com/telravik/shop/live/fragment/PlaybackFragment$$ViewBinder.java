/*
 * Connects a PlaybackFragment to its inflated views. bind looks up each required view by id in the
 * source through the Finder, casts it to the field's type and stores it on the target. For four
 * ids it also installs a click listener that forwards to the fragment's onClick. unbind sets the
 * eleven view fields back to null and leaves the click listeners attached to their views.
 */
package com.telravik.shop.live.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telravik.shop.R;

public class PlaybackFragment$$ViewBinder<T extends PlaybackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single variable is reused for every lookup, so each setOnClickListener below acts on the
    // view found just before it.
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // missing from the layout, so every view bound here must exist in it.
    view = finder.findRequiredView(source, R.id.rl_room_float, "field 'rlRoomFloat'");
    target.rlRoomFloat = finder.castView(view, R.id.rl_room_float, "field 'rlRoomFloat'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_head, "field 'broadcastCustomHead'");
    target.broadcastCustomHead = finder.castView(view, R.id.broadcast_Custom_head, "field 'broadcastCustomHead'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_name, "field 'broadcastCustomName'");
    target.broadcastCustomName = finder.castView(view, R.id.broadcast_Custom_name, "field 'broadcastCustomName'");
    view = finder.findRequiredView(source, R.id.play_back, "field 'play_back'");
    target.play_back = finder.castView(view, R.id.play_back, "field 'play_back'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_recyle, "field 'broadcastCustomRecyle'");
    target.broadcastCustomRecyle = finder.castView(view, R.id.broadcast_Custom_recyle, "field 'broadcastCustomRecyle'");
    view = finder.findRequiredView(source, R.id.lin_end_cus, "field 'linEndCus' and method 'onClick'");
    target.linEndCus = finder.castView(view, R.id.lin_end_cus, "field 'linEndCus'");
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a fast double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the clicked view, and the fragment's onClick chooses its action from that view's
          // id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ib_play, "field 'ibPlay' and method 'onClick'");
    target.ibPlay = finder.castView(view, R.id.ib_play, "field 'ibPlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.play_report_btn, "field 'play_report_btn' and method 'onClick'");
    target.play_report_btn = finder.castView(view, R.id.play_report_btn, "field 'play_report_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sb_playback, "field 'sbPlayback'");
    target.sbPlayback = finder.castView(view, R.id.sb_playback, "field 'sbPlayback'");
    view = finder.findRequiredView(source, R.id.tv_play_duration, "field 'tvPlayDuration'");
    target.tvPlayDuration = finder.castView(view, R.id.tv_play_duration, "field 'tvPlayDuration'");
    view = finder.findRequiredView(source, R.id.broadcast_Custom_person_txt, "field 'broadcastCustomPersonTxt'");
    target.broadcastCustomPersonTxt = finder.castView(view, R.id.broadcast_Custom_person_txt, "field 'broadcastCustomPersonTxt'");
    // imgProduct is bound only for its click and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.imgProduct, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // After this, fragment code that checks these fields for null, such as setProgress with
    // sbPlayback and tvPlayDuration, skips its view updates.
    target.rlRoomFloat = null;
    target.broadcastCustomHead = null;
    target.broadcastCustomName = null;
    target.play_back = null;
    target.broadcastCustomRecyle = null;
    target.linEndCus = null;
    target.ibPlay = null;
    target.play_report_btn = null;
    target.sbPlayback = null;
    target.tvPlayDuration = null;
    target.broadcastCustomPersonTxt = null;
  }
}
