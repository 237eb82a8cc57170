/*
 * Shows a paged list of professors with pull-to-refresh and load-more. initViews sets up the
 * toolbar, load-more view, divider, adapter and empty view, then starts a refresh. onRefresh
 * resets to page 1 and loadMore keeps the current page. Both call
 * updateProfessorListModelFromServer, which fetches a fresh model and, on code 1, advances the
 * page, turns load-more on or off, and replaces or appends the list. The isLoadMore and page
 * fields are shared by the triggers and the result handlers.
 */
package com.telravik.shop.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;
import cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.adapter.ProfessorListAdapter;
import com.telravik.shop.adapter.ProfessorListAdapter_;
import com.telravik.shop.fragment.goods.BaseProfessorListView;
import com.telravik.shop.interfaces.BasePresent;
import com.telravik.shop.rpc.UploadProfessorListModel_;
import com.telravik.shop.rpc.bean.JdsListBean;
import com.telravik.shop.view.RecyclerSpace;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@Router(value = "professor_list", intParams = "gridRow")
@EFragment(R.layout.fragment_professor_list)
public class ProfessorListFragment extends BaseFragment implements BasePresent, BaseProfessorListView, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @ViewById
    SwipeRefreshLayoutFinal srlf;
    @ViewById
    Toolbar toolbar;
    @FragmentArg
    String title;
    @ViewById
    RecyclerViewFinal recyclerView;
    @ViewById
    ImageView imgEmpty;
    @ViewById
    View btnRefresh;
    @ViewById
    View emptyView;
    @StringRes
    String toast_error_message;
    @FragmentArg
    String type;
    @FragmentArg
    String keyword;
    @FragmentArg
    int gridRow = 1;

    /**
     * Set by the last trigger. onLoadDataComplete reads it to pick which indicator to stop, and
     * setDataList reads it to choose append or replace.
     */
    boolean isLoadMore = false;
    /**
     * The next page to request: 1 after a refresh, otherwise the server's page plus one after a
     * success.
     */
    int page = 1;

    ProfessorListAdapter adapter;
    HeaderAndFooterRecyclerViewAdapter dataAdapter;
    BaseProfessorListView professorListView;

    @AfterViews
    void initViews() {
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        AVLoadMoreView avLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));           //设置动画颜色
        avLoadMoreView.setIndicatorId(0);                   //设置动画

        recyclerView.setLoadMoreView(avLoadMoreView);    //设置底部加载

        recyclerView.addItemDecoration(new RecyclerSpace(1, Color.parseColor("#eeeeee")));
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setEmptyView(emptyView);
        adapter = ProfessorListAdapter_.getInstance_(getContext());
        // The adapter is read before setAdapter, so it is whatever the view held beforehand, not
        // ProfessorListAdapter.
        dataAdapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        srlf.setOnRefreshListener(this);
        // The refresh listener is set just before, so the refresh runs onRefresh and loads the
        // first page.
        srlf.autoRefresh();
    }

    @Click
    void btnRefresh() {
        srlf.autoRefresh();
    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        // Resetting to page 1 makes setDataList replace the list rather than append to it.
        page = 1;
        updateProfessorListModelFromServer();
    }

    @Override
    public void loadMore() {
        // The page is left as set by the last success, so the request continues from there.
        isLoadMore = true;
        updateProfessorListModelFromServer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void unBind() {

    }

    @Override
    public void startRefresh() {
        srlf.autoRefresh();
    }

    @UiThread
    @Override
    public void onLoadDataComplete() {
        // The view may already be gone when a result arrives, and the null check covers that case.
        if (recyclerView != null) {
            if (isLoadMore) {
                recyclerView.onLoadMoreComplete();
            } else {
                srlf.onRefreshComplete();
            }
        }
    }

    @UiThread
    @Override
    public void setHasLoadMore(boolean isHave) {
        if (recyclerView != null) {
            recyclerView.setHasLoadMore(isHave);
        }
    }

    @Override
    public void initType(String value) {

    }

    @Model(async = true, lazy = true, orderBy = "uploadProfessorList", query = "{type}")
    @ServerModel
    UploadProfessorListModel_ uploadProfessorListModel;

    void updateProfessorListModelFromServer() {
        // A new model is created on each request, so data from an earlier page or keyword does not
        // carry over.
        uploadProfessorListModel = new UploadProfessorListModel_();
        uploadProfessorListModel.setPage(page);
        uploadProfessorListModel.setKeyword(keyword);

        Action.$PutModel(uploadProfessorListModel);

        // After a failure the toast and completion call run, and the flow still continues to the
        // completion call and code check below.
        if (Action.$PutModel.Failed) {
            Action.$Toast(R.string.toast_error_message);
            onLoadDataComplete();
        }
        onLoadDataComplete();
        if (uploadProfessorListModel.getCode() == 1) {
            // With server page 3 of 5, the next request asks for page 4 and load-more stays on.
            // With page 5 of 5, page becomes 6 and load-more is turned off.
            page = uploadProfessorListModel.getData().getPage() + 1;
            if (uploadProfessorListModel.getData().getPage() >= uploadProfessorListModel.getData().getTotalPage()) {
                setHasLoadMore(false);
            } else {
                setHasLoadMore(true);
            }
            setDataList(uploadProfessorListModel.getData().getList());
        } else {
            // For any code other than 1, the server's own message is shown.
            Action.$Toast(uploadProfessorListModel.getMsg());
        }
    }

    @Override
    public void setDataList(List<JdsListBean> list) {
        if (recyclerView != null) {
            if (isLoadMore) {
                // Load-more appends without touching the empty view or list visibility.
                adapter.addList(list);
            } else {
                // A null or empty first page shows the empty view and hides the list.
                if (list != null && !list.isEmpty()) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setList(list);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setEmptyImgView(@DrawableRes int id, boolean isRefresh) {
        if (recyclerView != null) {
            // imgEmpty and btnRefresh are assumed bound whenever recyclerView is, since the same
            // view binding sets all of them.
            imgEmpty.setImageResource(id);
            btnRefresh.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void initBundle(Bundle bundle) {
        // Both fields are overwritten, and a key missing from the bundle sets its field to null.
        type = bundle.getString("type");
        keyword = bundle.getString("keyword");
    }

    @Override
    public void bindHybridView(Object view) {
        // The cast throws ClassCastException when the view does not implement
        // BaseProfessorListView.
        professorListView = (BaseProfessorListView) view;
    }
}
