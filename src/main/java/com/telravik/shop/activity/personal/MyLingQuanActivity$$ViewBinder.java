/*
 * Wires MyLingQuanActivity's eight view fields to the views of the inflated layout and detaches
 * them again. bind looks up each view by id through the Finder and casts it into the matching
 * target field. For the back button and the action text it also attaches a debouncing click
 * listener that forwards to the target's onClick, so both clicks share one handler. unbind clears
 * the same fields so the target no longer holds the views.
 */
package com.telravik.shop.activity.personal;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixririx.libs.views.NavigationTabStrip;
import com.telravik.shop.R;

public class MyLingQuanActivity$$ViewBinder<T extends MyLingQuanActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
          // findRequiredView fails with the given description when the id is absent, so every
          // bound id must exist in the layout; the same view variable is reused for each lookup
          // below.
          View view=(View)finder.findRequiredView(source, R.id.btn_bar_back, "field 'btnBarBack' and method 'onClick'");
		target.btnBarBack = finder.castView(view, R.id.btn_bar_back, "field 'btnBarBack'");
		// DebouncingOnClickListener drops rapid repeat taps, so a double tap on back or action
		// reaches onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");

		view = (View) finder.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onClick'");
		target.tvAction = finder.castView(view, R.id.tv_action, "field 'tvAction'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
		target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");

		view = (View) finder.findRequiredView(source, R.id.nts_top, "field 'ntsTop'");
		target.ntsTop =finder.castView(view, R.id.nts_top, "field 'ntsTop'");

		view = (View) finder.findRequiredView(source, R.id.fl_tabs, "field 'flTabs'");
		target.flTabs = finder.castView(view, R.id.fl_tabs, "field 'flTabs'");

		view = (View) finder.findRequiredView(source, R.id.vp_viewpager, "field 'vpViewpager'");
		target.vpViewpager =finder.castView(view, R.id.vp_viewpager, "field 'vpViewpager'");

		view = (View) finder.findRequiredView(source, R.id.tv_yue, "field 'tvYue'");
		target.tvYue= finder.castView(view, R.id.tv_yue, "field 'tvYue'");
    }

	@Override
	public void unbind(T target) {
		// Keep this list in step with the fields assigned in bind, or a view stays referenced
		// after unbinding.
		target.btnBarBack = null;
		target.tvTitle = null;
		target.tvAction = null;
		target.rlTop = null;
		target.ntsTop = null;
		target.flTabs = null;
		target.vpViewpager = null;
		target.tvYue = null;
	}
}
