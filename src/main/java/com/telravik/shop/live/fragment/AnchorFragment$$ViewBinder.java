/*
 * Connects AnchorFragment's view fields to the inflated layout and wires its click handler, and
 * later detaches those fields again. bind looks up each view id in source through the Finder,
 * casts the view to the field's type and assigns it to the field on target. Five views
 * (lin_end_cus and the camera, beauty, voice and goods buttons) also get a debounced listener that
 * forwards to target.onClick, which switches on the view id. unbind sets the same fields back to
 * null.
 */
package com.telravik.shop.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
 * The type parameter lets one binder fill AnchorFragment or any subclass of it, because only
 * fields declared on AnchorFragment are written.
 */
public class AnchorFragment$$ViewBinder<T extends AnchorFragment> implements ButterKnife.ViewBinder<T> {
   /**
    * Every lookup goes through findRequiredView, so a missing id stops binding with an error whose
    * message includes the quoted description, and castView reports a view of the wrong class the
    * same way. Fields are assigned in order, so after such an error the earlier fields are set and
    * the later ones are still null.
    */
   public void bind(ButterKnife.Finder finder, T target, Object source) {
      View view = (View)finder.findRequiredView(source, R.id.broadcast_Custom_head, "field \'broadcastCustomHead\'");
      target.broadcastCustomHead = (SimpleDraweeView)finder.castView(view, R.id.broadcast_Custom_head, "field \'broadcastCustomHead\'");
      view = (View)finder.findRequiredView(source, R.id.broadcast_Custom_name, "field \'broadcastCustomName\'");
      target.broadcastCustomName = (TextView)finder.castView(view, R.id.broadcast_Custom_name, "field \'broadcastCustomName\'");
      view = (View)finder.findRequiredView(source, R.id.broadcast_Custom_time, "field \'broadcastCustomTime\'");
      target.broadcastCustomTime = (TextView)finder.castView(view, R.id.broadcast_Custom_time, "field \'broadcastCustomTime\'");
      // The description names both the field and onClick because this view gets a listener as well
      // as a field.
      view = (View)finder.findRequiredView(source, R.id.lin_end_cus, "field \'linEndCus\' and method \'onClick\'");
      target.linEndCus = (ImageView)finder.castView(view, R.id.lin_end_cus, "field \'linEndCus\'");
      // The debouncing listener ignores further clicks until the main thread has handled the
      // current one, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            // The clicked view is passed on so onClick can pick its action by view id. All five
            // listeners call this same method.
            target.onClick(p0);
         }
      });
      view = (View)finder.findRequiredView(source, R.id.broadcast_Custom_recyle, "field \'broadcastCustomRecyle\'");
      target.broadcastCustomRecyle = (RecyclerView)finder.castView(view, R.id.broadcast_Custom_recyle, "field \'broadcastCustomRecyle\'");
      view = (View)finder.findRequiredView(source, R.id.ll_top, "field \'llTop\'");
      target.llTop = (LinearLayout)finder.castView(view, R.id.ll_top, "field \'llTop\'");
      view = (View)finder.findRequiredView(source, R.id.broadcast_Custom_person_txt, "field \'broadcastCustomPersonTxt\'");
      target.broadcastCustomPersonTxt = (TextView)finder.castView(view, R.id.broadcast_Custom_person_txt, "field \'broadcastCustomPersonTxt\'");
      view = (View)finder.findRequiredView(source, R.id.live_anchor_camera_btn, "field \'liveAnchorCameraBtn\' and method \'onClick\'");
      target.liveAnchorCameraBtn = (Button)finder.castView(view, R.id.live_anchor_camera_btn, "field \'liveAnchorCameraBtn\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = (View)finder.findRequiredView(source, R.id.live_anchor_build_btn, "field \'liveAnchorBuildBtn\' and method \'onClick\'");
      target.liveAnchorBuildBtn = (Button)finder.castView(view, R.id.live_anchor_build_btn, "field \'liveAnchorBuildBtn\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = (View)finder.findRequiredView(source, R.id.live_anchor_button_voice, "field \'liveAnchorButtonVoice\' and method \'onClick\'");
      target.liveAnchorButtonVoice = (Button)finder.castView(view, R.id.live_anchor_button_voice, "field \'liveAnchorButtonVoice\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = (View)finder.findRequiredView(source, R.id.live_anchor_button_goods, "field \'liveAnchorButtonGoods\' and method \'onClick\'");
      target.liveAnchorButtonGoods = (Button)finder.castView(view, R.id.live_anchor_button_goods, "field \'liveAnchorButtonGoods\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      // The test buttons and the gift id EditText below are bound only as fields and get no
      // listener here.
      view = (View)finder.findRequiredView(source, R.id.recycler_live_messages, "field \'recyclerLiveMessages\'");
      target.recyclerLiveMessages = (RecyclerView)finder.castView(view, R.id.recycler_live_messages, "field \'recyclerLiveMessages\'");
      view = (View)finder.findRequiredView(source, R.id.test_common_join, "field \'testCommonJoin\'");
      target.testCommonJoin = (Button)finder.castView(view, R.id.test_common_join, "field \'testCommonJoin\'");
      view = (View)finder.findRequiredView(source, R.id.test_general_join, "field \'testGeneralJoin\'");
      target.testGeneralJoin = (Button)finder.castView(view, R.id.test_general_join, "field \'testGeneralJoin\'");
      view = (View)finder.findRequiredView(source, R.id.et_test_giftid, "field \'etTestGiftid\'");
      target.etTestGiftid = (EditText)finder.castView(view, R.id.et_test_giftid, "field \'etTestGiftid\'");
      view = (View)finder.findRequiredView(source, R.id.test_gifts, "field \'testGifts\'");
      target.testGifts = (Button)finder.castView(view, R.id.test_gifts, "field \'testGifts\'");
      view = (View)finder.findRequiredView(source, R.id.test_recommond, "field \'testRecommond\'");
      target.testRecommond = (Button)finder.castView(view, R.id.test_recommond, "field \'testRecommond\'");
      view = (View)finder.findRequiredView(source, R.id.test_loop_msg, "field \'testLoopMsg\'");
      target.testLoopMsg = (Button)finder.castView(view, R.id.test_loop_msg, "field \'testLoopMsg\'");
      view = (View)finder.findRequiredView(source, R.id.rl_room_float, "field \'rlRoomFloat\'");
      target.rlRoomFloat = (RelativeLayout)finder.castView(view, R.id.rl_room_float, "field \'rlRoomFloat\'");
      view = (View)finder.findRequiredView(source, R.id.rl_live_parent, "field \'rlLiveParent\'");
      target.rlLiveParent = (RelativeLayout)finder.castView(view, R.id.rl_live_parent, "field \'rlLiveParent\'");
      view = (View)finder.findRequiredView(source, R.id.live_anchor_data_test_txt, "field \'liveAnchorDataTestTxt\'");
      target.liveAnchorDataTestTxt = (TextView)finder.castView(view, R.id.live_anchor_data_test_txt, "field \'liveAnchorDataTestTxt\'");
   }

   /**
    * Clears every field that bind assigned, in the same order. The click listeners set on the
    * views are not removed here.
    */
   public void unbind(T target) {
      target.broadcastCustomHead = null;
      target.broadcastCustomName = null;
      target.broadcastCustomTime = null;
      target.linEndCus = null;
      target.broadcastCustomRecyle = null;
      target.llTop = null;
      target.broadcastCustomPersonTxt = null;
      target.liveAnchorCameraBtn = null;
      target.liveAnchorBuildBtn = null;
      target.liveAnchorButtonVoice = null;
      target.liveAnchorButtonGoods = null;
      target.recyclerLiveMessages = null;
      target.testCommonJoin = null;
      target.testGeneralJoin = null;
      target.etTestGiftid = null;
      target.testGifts = null;
      target.testRecommond = null;
      target.testLoopMsg = null;
      target.rlRoomFloat = null;
      target.rlLiveParent = null;
      target.liveAnchorDataTestTxt = null;
   }
}
