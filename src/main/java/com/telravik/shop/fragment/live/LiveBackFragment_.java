/*
 * Extends LiveBackFragment and wires it up at runtime. onCreate injects the data and liveid
 * arguments and loads two drawables, onCreateView keeps the root view, and onViewCreated triggers
 * onViewChanged, which looks up each view by id, attaches click handlers and finally calls
 * initViews. onDestroyView drops the root and all view references after the parent has stopped
 * playback. The nested FragmentBuilder_ packs arguments into a Bundle and always builds this
 * subclass, so every fragment made through it gets this wiring.
 */
package com.telravik.shop.fragment.live;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.pili.pldroid.player.widget.PLVideoView;
import com.telravik.shop.R;
import com.telravik.shop.fragment.live.control.MediaController;
import com.telravik.shop.rpc.bean.LiveJoinBean;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 视频回放fragment
 */
public final class LiveBackFragment_
    extends LiveBackFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by FragmentBuilder_, which writes the arguments, and
     * injectFragmentArguments_, which reads them; changing only one side leaves the fields null.
     */
    public final static String DATA_ARG = "data";
    public final static String LIVEID_ARG = "liveid";

    /**
     * Root view from onCreateView; while it is unset, every view lookup returns null.
     */
    private View contentView_;
    private Button btnAttention$view;
    private TextView btnComplain$view;
    private ImageView imgClose$view;
    private ImageView imgShare$view;

    /**
     * A notifier for this fragment alone: it collects the listener registered during onCreate and
     * fires it once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so the registration in init_ lands on it,
        // then restores the previous notifier so later registrations go back to their own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments and drawables are in place before super.onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root supplied by the parent class takes precedence; otherwise the layout is inflated
        // without attaching, since the fragment manager adds the returned view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_live_back_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first so the parent can stop playback while videoView is still set; the
        // nulling afterwards releases the old view tree, and onDestroy later finds videoView null.
        super.onDestroyView();
        contentView_ = null;
        videoView = null;
        imgHeader = null;
        imgShare = null;
        imgClose = null;
        imgCustomerOne = null;
        imgCustomerTwo = null;
        imgCustomerThree = null;
        tvName = null;
        tvStatus = null;
        tvUid = null;
        tvCustomerNums = null;
        btnComplain = null;
        btnAttention = null;
        imgProduct = null;
        mediaController = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getActivity() is usable here because onCreate runs after the fragment is attached.
        shape_live_control_seekbar_thumb_press = ContextCompat.getDrawable(getActivity(), R.drawable.shape_live_control_seekbar_thumb_press);
        shape_live_control_seekbar_thumb_normal = ContextCompat.getDrawable(getActivity(), R.drawable.shape_live_control_seekbar_thumb_normal);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the listener registered in init_, which is this fragment's onViewChanged, so views
        // get bound and initViews runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup can return null if its id is absent from the layout; only the four clickable
        // views are checked before a listener is attached.
        videoView = ((PLVideoView) hasViews.internalFindViewById(R.id.videoView));
        imgHeader = ((ImageView) hasViews.internalFindViewById(R.id.imgHeader));
        imgShare = ((ImageView) hasViews.internalFindViewById(R.id.imgShare));
        imgClose = ((ImageView) hasViews.internalFindViewById(R.id.imgClose));
        imgCustomerOne = ((ImageView) hasViews.internalFindViewById(R.id.imgCustomerOne));
        imgCustomerTwo = ((ImageView) hasViews.internalFindViewById(R.id.imgCustomerTwo));
        imgCustomerThree = ((ImageView) hasViews.internalFindViewById(R.id.imgCustomerThree));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvStatus = ((TextView) hasViews.internalFindViewById(R.id.tvStatus));
        tvUid = ((TextView) hasViews.internalFindViewById(R.id.tvUid));
        tvCustomerNums = ((TextView) hasViews.internalFindViewById(R.id.tvCustomerNums));
        btnComplain = ((TextView) hasViews.internalFindViewById(R.id.btnComplain));
        btnAttention = ((Button) hasViews.internalFindViewById(R.id.btnAttention));
        imgProduct = ((BGABadgeImageView) hasViews.internalFindViewById(R.id.imgProduct));
        mediaController = ((MediaController) hasViews.internalFindViewById(R.id.mediaController));
        if (btnAttention != null) {
            btnAttention$view = btnAttention;
            btnAttention$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(final View view) {
                    LiveBackFragment_.this.btnAttention();
                }

            });
        }
        if (btnComplain != null) {
            btnComplain$view = btnComplain;
            btnComplain$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(final View view) {
                    LiveBackFragment_.this.btnComplain();
                }

            });
        }
        if (imgClose != null) {
            imgClose$view = imgClose;
            imgClose$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(final View view) {
                    LiveBackFragment_.this.imgClose();
                }

            });
        }
        if (imgShare != null) {
            imgShare$view = imgShare;
            imgShare$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(final View view) {
                    LiveBackFragment_.this.imgShare();
                }

            });
        }
        // Comes last, after every view field is assigned, because initViews uses them without
        // checks.
        initViews();
    }

    private void injectFragmentArguments_() {
        // A missing bundle or a missing key leaves data and liveid at their current values, which
        // are null on a fresh fragment.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(DATA_ARG)) {
                data = ((LiveJoinBean)(args_.getSerializable(DATA_ARG)));
            }
            if (args_.containsKey(LIVEID_ARG)) {
                liveid = args_.getString(LIVEID_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LiveBackFragment>
    {


        @Override
        public LiveBackFragment build() {
            // Builds the subclass rather than LiveBackFragment so the argument and view wiring
            // above takes place. For example, builder().data(bean).liveid(id).build() yields a
            // fragment whose bundle holds both keys.
            LiveBackFragment_ fragment_ = new LiveBackFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ data(LiveJoinBean data) {
            args.putSerializable(DATA_ARG, data);
            return this;
        }

        public FragmentBuilder_ liveid(String liveid) {
            args.putString(LIVEID_ARG, liveid);
            return this;
        }

    }
}
