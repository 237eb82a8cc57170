/*
 * Concrete fragment created by FragmentBuilder_. It inflates fragment_splash when the parent
 * returns no view. On onViewCreated it looks up the injected views, wires the btnTime and
 * img_splash clicks and calls initViews. onDestroyView sets the view fields to null, so code that
 * runs later sees null rather than views that are no longer shown.
 */
package com.telravik.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.view.CircularSeekBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("splash")
public final class SplashNewFragment_
    extends SplashNewFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier around init_ so the listener registers with it, then
        // restores the previous notifier so other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, and onViewChanged then stores
        // those nulls in the fields.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Fallback when the parent supplies no view; false leaves attaching it to the
            // container to the framework.
            contentView_ = inflater.inflate(R.layout.fragment_splash, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting these to null is what lets the countdown runnable's null check on mViewSeekbar
        // end it once the view is gone.
        contentView_ = null;
        mGuideViewSub = null;
        mViewRLAD = null;
        mViewSeekbar = null;
        mViewBtnTime = null;
        mViewRlayoutTime = null;
        mViewImg = null;
        mViewTextTime = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which assigns the view fields and calls initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private Button btnTime$view;
    private SimpleDraweeView img_splash$view;

    @Override
    public void onViewChanged(HasViews hasViews) {
        mGuideViewSub = ((ViewStub) hasViews.internalFindViewById(R.id.viewsub_guide));
        mViewRLAD = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_ad));
        mViewSeekbar = ((CircularSeekBar) hasViews.internalFindViewById(R.id.circularSeekBar1));
        mViewBtnTime = ((Button) hasViews.internalFindViewById(R.id.btnTime));
        mViewRlayoutTime = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlayoutTime));
        mViewImg = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.img_splash));
        mViewTextTime = ((TextView) hasViews.internalFindViewById(R.id.textTime));
        // Click listeners are attached only when their view exists in the layout.
        if (mViewBtnTime!= null) {
            this.btnTime$view = mViewBtnTime;
            this.btnTime$view.setOnClickListener((new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnTime();
                }

            }
            ));
        }
        if (mViewImg!= null) {
            this.img_splash$view = mViewImg;
            this.img_splash$view.setOnClickListener((new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    img_splash();
                }

            }
            ));
        }
        // Runs last, after every field and listener is set, so OpenAdv and the handler code see
        // the injected views.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SplashNewFragment>
    {


        @Override
        public SplashNewFragment build() {
            // Always creates the generated subclass so that view injection and click wiring take
            // place; arguments collected by the builder are passed on unchanged.
            SplashNewFragment_ fragment_ = new SplashNewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
