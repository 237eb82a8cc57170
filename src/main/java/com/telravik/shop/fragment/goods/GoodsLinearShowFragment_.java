/*
 * Carries out what the annotations on GoodsLinearShowFragment ask for. onCreate injects the
 * arguments and the string resource and registers this fragment for view binding. onCreateView
 * inflates the layout, and onViewCreated fires the notifier, which leads to onViewChanged: the
 * views are looked up, the refresh button is wired, and initViews runs. Presenter callbacks are
 * sent to the main thread, and onDestroyView clears the view fields so the null checks in the
 * parent skip late results. FragmentBuilder_ creates instances with their arguments.
 */
package com.telravik.shop.fragment.goods;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router(value = "goods_show_linear",intParams = "gridRow")
public final class GoodsLinearShowFragment_
    extends GoodsLinearShowFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by FragmentBuilder_ and injectFragmentArguments_.
     */
    public final static String TITLE_ARG = "title";
    public final static String HEADER_TYPE_ARG = "headerType";
    public final static String TYPE_ARG = "type";
    public final static String GRID_ROW_ARG = "gridRow";
    private Button btnRefresh$view;
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration inside init_ lands on it, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before the layout is inflated and after the views are destroyed.
        if (contentView_ == null) {
            return null;
        }
        return (contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the parent class returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_goods_show_linear, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every bound view is cleared so callbacks that check recyclerView or toolbar do nothing
        // after this point.
        contentView_ = null;
        toolbar = null;
        srlf = null;
        recyclerView = null;
        emptyView = null;
        btnRefresh = null;
        imgEmpty = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, which onCreate provides.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        toast_error_message = resources_.getString(R.string.toast_error_message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and calls initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.internalFindViewById(R.id.recyclerView));
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        btnRefresh = hasViews.internalFindViewById(R.id.btnRefresh);
        imgEmpty = ((ImageView) hasViews.internalFindViewById(R.id.imgEmpty));
        // The click is wired only when the layout contains btnRefresh.
        if (btnRefresh != null) {
            btnRefresh$view = (Button) btnRefresh;
            btnRefresh$view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsLinearShowFragment_.this.btnRefresh();
                }
            }
            );
        }
        // Runs last because initViews uses every view assigned above.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Each field keeps its default unless its key is present; for example, with no gridRow key
        // the value stays 1, and with no headerType key it stays TYPE_HEADER_NORMAL.
        if (args_!= null) {
            if (args_.containsKey(TITLE_ARG)) {
                title = args_.getString(TITLE_ARG);
            }
            if (args_.containsKey(HEADER_TYPE_ARG)) {
                headerType = args_.getString(HEADER_TYPE_ARG);
            }
            if (args_.containsKey(TYPE_ARG)) {
                type = args_.getString(TYPE_ARG);
            }
            if (args_.containsKey(GRID_ROW_ARG)) {
                gridRow = args_.getInt(GRID_ROW_ARG);
            }
        }
    }

    @Override
    public void setTitle(final String title) {
        // This and the other presenter callbacks below hand the work to the main thread, so
        // callers on any thread still update views there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GoodsLinearShowFragment_.super.setTitle(title);
            }
        }, 0L);
    }

    @Override
    public void onLoadDataComplete() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GoodsLinearShowFragment_.super.onLoadDataComplete();
            }
        }, 0L);
    }

    @Override
    public void setHasLoadMore(final boolean isHave) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GoodsLinearShowFragment_.super.setHasLoadMore(isHave);
            }
        }, 0L);
    }

    @Override
    public void setDataList(final List<HomeGoodsItemsBean> dataList) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GoodsLinearShowFragment_.super.setDataList(dataList);
            }
        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, GoodsLinearShowFragment>
    {


        @Override
        public GoodsLinearShowFragment build() {
            // Returns the generated subclass with the collected bundle attached, and that bundle
            // is read back in onCreate.
            GoodsLinearShowFragment_ fragment_ = new GoodsLinearShowFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ title(String title) {
            args.putString(TITLE_ARG, title);
            return this;
        }

        public FragmentBuilder_ headerType(String headerType) {
            args.putString(HEADER_TYPE_ARG, headerType);
            return this;
        }

        public FragmentBuilder_ type(String type) {
            args.putString(TYPE_ARG, type);
            return this;
        }

        public FragmentBuilder_ gridRow(int gridRow) {
            args.putInt(GRID_ROW_ARG, gridRow);
            return this;
        }

    }

}
