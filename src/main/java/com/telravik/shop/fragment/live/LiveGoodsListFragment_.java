/*
 * Subclasses LiveGoodsListFragment to fill in its argument fields and view fields and to wire its
 * click handling. A static builder packs liveid, uid and user_role into an arguments Bundle.
 * onCreate copies those values into the parent's fields while this instance's notifier is
 * installed. Once the view exists, onViewCreated fires that notifier, which runs onViewChanged.
 * That method looks up each widget in the inflated view, attaches click listeners that forward to
 * onViewClick, and then calls initViews. onDestroyView clears every view reference the class
 * holds.
 */
package com.telravik.shop.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixririx.libs.views.ptr.ogow.OgowPtrFrameLayout;
import com.ixririx.libs.views.ptr.swipe.SwipeMenuRecyclerView;
import com.telravik.shop.R;
import com.telravik.shop.view.DrawableCenterTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveGoodsListFragment_
    extends LiveGoodsListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder setters and injectFragmentArguments_. Changing a key on
     * only one side would leave the matching field unset.
     */
    public static final String LIVEID_ARG = "liveid";
    public static final String UID_ARG = "uid";
    public static final String USER_ROLE_ARG = "user_role";
    private View contentView_;
    /**
     * Second references to the clickable widgets, assigned only when the matching parent field was
     * found.
     */
    private Button btn_add_now;
    private Button btn_bar_back;
    private DrawableCenterTextView tv_choose_all;
    private TextView tv_action;
    private TextView tv_add;
    private TextView tv_del;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches this fragment to whichever notifier is
        // current. So this instance's notifier is swapped in first and the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the argument fields are already filled when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups outside the view's
        // lifetime yield null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes precedence; the layout is inflated only when the parent returns
        // null. Passing false leaves attaching the view to the container for later.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.activity_live_recommond, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root makes any later internalFindViewById return null instead of touching a
        // destroyed view.
        contentView_ = null;
        mBtnBack = null;
        mTvTitle = null;
        mRecycleview = null;
        mLayoutPtr = null;
        mTvAction = null;
        mTvChooseAll = null;
        mTvAdd = null;
        mTvDel = null;
        mLlBottom = null;
        mBtnAddNow = null;
        mLlNogoods = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the parent's own onViewCreated has finished, so the
        // lookups see the final view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LiveGoodsListFragment_ .FragmentBuilder_ builder() {
        return new LiveGoodsListFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout declares a different widget type under
        // that id.
        mBtnBack = ((Button) hasViews.internalFindViewById(R.id.btn_bar_back));
        mTvTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        mRecycleview = ((SwipeMenuRecyclerView) hasViews.internalFindViewById(R.id.recyleview));
        mLayoutPtr = ((OgowPtrFrameLayout) hasViews.internalFindViewById(R.id.layout_ptr));
        mTvAction = ((TextView) hasViews.internalFindViewById(R.id.tv_action));
        mTvChooseAll = ((DrawableCenterTextView) hasViews.internalFindViewById(R.id.tv_choose_all));
        mTvAdd = ((TextView) hasViews.internalFindViewById(R.id.tv_add));
        mTvDel = ((TextView) hasViews.internalFindViewById(R.id.tv_del));
        mLlBottom = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bottom));
        mBtnAddNow = ((Button) hasViews.internalFindViewById(R.id.btn_add_now));
        mLlNogoods = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_nogoods));
        // A widget missing from the layout stays null and gets no listener. Every one of the six
        // listeners calls the same onViewClick, which receives the clicked view to tell them
        // apart.
        if (mBtnBack!= null) {
            btn_bar_back = mBtnBack;
            btn_bar_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LiveGoodsListFragment_ .this.onViewClick(view);
                }

            });
        }
        if (mTvAction!= null) {
            tv_action = mTvAction;
            tv_action.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LiveGoodsListFragment_ .this.onViewClick(view);
                }

            });
        }
        if (mTvChooseAll!= null) {
            tv_choose_all = mTvChooseAll;
            tv_choose_all.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LiveGoodsListFragment_ .this.onViewClick(view);
                }

            });
        }
        if (mTvAdd!= null) {
            tv_add = mTvAdd;
            tv_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LiveGoodsListFragment_ .this.onViewClick(view);
                }

            });
        }
        if (mTvDel!= null) {
            tv_del = mTvDel;
            tv_del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LiveGoodsListFragment_ .this.onViewClick(view);
                }

            });
        }
        if (mBtnAddNow!= null) {
            btn_add_now = mBtnAddNow;
            btn_add_now.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LiveGoodsListFragment_ .this.onViewClick(view);
                }

            });
        }
        // Called last, so initViews sees every view field assigned and every listener attached.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Each key is checked on its own, so a missing key leaves its field at its prior
            // value. For example, a builder that set only liveid leaves user_role and uid
            // unchanged.
            if (args_.containsKey(USER_ROLE_ARG)) {
                user_role = args_.getInt(USER_ROLE_ARG);
            }
            if (args_.containsKey(UID_ARG)) {
                uid = args_.getString(UID_ARG);
            }
            if (args_.containsKey(LIVEID_ARG)) {
                liveid = args_.getString(LIVEID_ARG);
            }
        }
    }

    /**
     * Setters return the builder for chaining. For example,
     * builder().liveid("a").user_role(2).build() yields a fragment whose arguments hold exactly
     * those two keys.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<LiveGoodsListFragment_ .FragmentBuilder_, LiveGoodsListFragment>
    {


        @Override
        public LiveGoodsListFragment build() {
            LiveGoodsListFragment_ fragment_ = new LiveGoodsListFragment_();
            // These arguments are what injectFragmentArguments_ reads during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Writing the same key twice keeps only the last value, because Bundle.putInt replaces an
         * existing entry.
         */
        public LiveGoodsListFragment_ .FragmentBuilder_ user_role(int user_role) {
            args.putInt(USER_ROLE_ARG, user_role);
            return this;
        }

        public LiveGoodsListFragment_ .FragmentBuilder_ uid(String uid) {
            args.putString(UID_ARG, uid);
            return this;
        }

        public LiveGoodsListFragment_ .FragmentBuilder_ liveid(String liveid) {
            args.putString(LIVEID_ARG, liveid);
            return this;
        }

    }

}
