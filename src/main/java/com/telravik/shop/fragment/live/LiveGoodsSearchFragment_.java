/*
 * Extends LiveGoodsSearchFragment with view lookup, click wiring and argument injection through
 * the AndroidAnnotations notifier API. onCreate registers this fragment on a private notifier and
 * copies the uid, liveid and ids strings from the arguments. onCreateView keeps the root view, and
 * onViewCreated fires the notifier, whose onViewChanged finds the views, attaches click handlers
 * and ends in initViews. onDestroyView drops the root and the view fields. FragmentBuilder_ writes
 * the three strings into the arguments bundle that injectFragmentArguments_ reads back.
 */
package com.telravik.shop.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveGoodsSearchFragment_
    extends LiveGoodsSearchFragment
    implements HasViews, OnViewChangedListener
{

    public final static String IDS_ARG = "ids";
    public final static String UID_ARG = "uid";
    public final static String LIVEID_ARG = "liveid";
    /**
     * Private to this instance, so listeners registered during onCreate are notified only by this
     * fragment's own onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private android.widget.Button search_btn_back_shop$view;
    private android.widget.Button search_btn_shop$view;
    private android.widget.ImageView search_iv_delete$view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only while init_ and the superclass onCreate run, so the
        // registration in init_ lands on it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; onViewChanged then leaves
        // every view field null and attaches no listeners.
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root view from the superclass wins. The layout is inflated only when that is null,
        // with attachToRoot false because the container is passed only for layout parameters.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(com.telravik.shop.R.layout.activity_search_hot, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Runs after super. Clearing the root also makes internalFindViewById return null until
        // the next onCreateView.
        super.onDestroyView();
        contentView_ = null;
        search_btn_back_shop = null;
        search_et_input_shop = null;
        search_iv_delete = null;
        search_btn_shop = null;
        listView_search_tip = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so contentView_ is already set when onViewChanged looks
        // the views up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LiveGoodsSearchFragment_.FragmentBuilder_ builder() {
        return new LiveGoodsSearchFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        search_btn_back_shop = ((android.widget.Button) hasViews.internalFindViewById(com.telravik.shop.R.id.search_btn_back_shop));
        search_et_input_shop = ((android.widget.EditText) hasViews.internalFindViewById(com.telravik.shop.R.id.search_et_input_shop));
        search_iv_delete = ((android.widget.ImageView) hasViews.internalFindViewById(com.telravik.shop.R.id.search_iv_delete));
        search_btn_shop = ((android.widget.Button) hasViews.internalFindViewById(com.telravik.shop.R.id.search_btn_shop));
        listView_search_tip = ((android.widget.ListView) hasViews.internalFindViewById(com.telravik.shop.R.id.listView_search_tip));
        // A listener is attached only when its view exists in the layout; a missing id leaves that
        // field null and the click unhandled.
        if (search_btn_back_shop != null) {
            search_btn_back_shop$view = search_btn_back_shop;
            search_btn_back_shop$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveGoodsSearchFragment_.this.search_btn_back_shop();
                }

            }
            );
        }
        if (search_btn_shop != null) {
            search_btn_shop$view = search_btn_shop;
            search_btn_shop$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveGoodsSearchFragment_.this.search_btn_back_shop();
                }

            }
            );
        }
        if (search_iv_delete!= null) {
            search_iv_delete$view = search_iv_delete;
            search_iv_delete$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveGoodsSearchFragment_.this.search_iv_delete();
                }

            }
            );
        }
        // Called last, after the lookups and listeners above, so initViews sees the assigned view
        // fields.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Arguments are optional. With no bundle or a missing key the field keeps its value; a key
        // present with a null value sets the field to null.
        if (args_!= null) {
            if (args_.containsKey(UID_ARG)) {
                uid = args_.getString(UID_ARG);
            }
            if (args_.containsKey(LIVEID_ARG)) {
                liveid = args_.getString(LIVEID_ARG);
            }
            if (args_.containsKey(IDS_ARG)) {
                ids = args_.getString(IDS_ARG);
            }
        }
    }

    /**
     * Chains uid, liveid and ids into the inherited args bundle, and build hands that bundle to a
     * new fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<LiveGoodsSearchFragment_.FragmentBuilder_, LiveGoodsSearchFragment>
    {


        @Override
        public LiveGoodsSearchFragment build() {
            LiveGoodsSearchFragment_ fragment_ = new LiveGoodsSearchFragment_();
            // The fragment reads these arguments back in onCreate through
            // injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        public LiveGoodsSearchFragment_.FragmentBuilder_ uid(String uid) {
            args.putString(UID_ARG, uid);
            return this;
        }

        public LiveGoodsSearchFragment_.FragmentBuilder_ liveid(String liveid) {
            args.putString(LIVEID_ARG, liveid);
            return this;
        }

        public LiveGoodsSearchFragment_.FragmentBuilder_ ids(String ids) {
            args.putString(IDS_ARG, ids);
            return this;
        }

    }

}
