/*
 * Shows the signed-in user's avatar, name and id above a paged list of their comments, with
 * swipe-to-refresh and load-more. initViews fills the header from PersonInfoHelper, connects the
 * list and swipe layout to this fragment, and starts a refresh, and onResume starts another.
 * onRefresh and loadMore only set isLoadMore (and page on refresh) before calling
 * uploadMyCommentModelFromServer. That method loads myCommentModel through the DecleX Action API,
 * then replaces or appends adapter rows and closes whichever indicator was open.
 */
package com.telravik.shop.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;
import cn.finalteam.loadingviewfinal.loadingview.style.AVLoadMoreView;
import cn.finalteam.loadingviewfinal.loadingview.style.LoadMoreStyle;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.squareup.picasso.Picasso;
import com.telravik.base.BaseFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.adapter.MyCommentListAdapter;
import com.telravik.shop.picasso.transform.CircleTransform;
import com.telravik.shop.rpc.MyCommentModel_;
import com.telravik.shop.rpc.bean.MyCommentResultBean;
import com.telravik.shop.service.PersonInfoHelper;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_mycomment)
@Router("my_comment")
public class MyCommentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {


    @ViewById
    RecyclerViewFinal recyclerView;
    @ViewById
    Toolbar toolbar;
    @Bean
    MyCommentListAdapter adapter;
    /**
     * The query template refers to {uid} and {page}, which share their names with the fields below
     * that are set before each load.
     */
    @Model(orderBy = "mycomment", query = "uid={uid}&page={page}", lazy = true, async = true)
    @ServerModel
    MyCommentModel_ myCommentModel;
    List<MyCommentResultBean> list;
    @ViewById
    SwipeRefreshLayoutFinal srlf;

    @ViewById
    ImageView mycomment_head_img;
    @ViewById
    TextView mycomment_id_txt;
    @ViewById
    TextView mycomment_username_txt;

    @StringRes
    String toast_error_message;

    String uid;
    /**
     * Decides whether a finished load appends or replaces rows, and which indicator it closes.
     */
    boolean isLoadMore = false;
    /**
     * Next page to ask for. It is reset to 1 on refresh and moved one past the page last received.
     */
    int page = 1;

    @AfterViews
    void initViews() {
        toolbar.setTitle("我的评论");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // Without a logged-in user, uid stays null.
        if (GlobalConfig.user != null) {
            uid = GlobalConfig.user.getUid();
        }
        mycomment_username_txt.setText(PersonInfoHelper.getNickname());
        mycomment_id_txt.setText(PersonInfoHelper.getIdName());
        // An empty or null image path falls back to the bundled default picture, and both are
        // drawn circular.
        if (!TextUtils.isEmpty(PersonInfoHelper.getImg_s())) {
            Picasso.with(getContext()).load(PersonInfoHelper.getImg_s()).transform(new CircleTransform()).into(mycomment_head_img);
        } else {
            Picasso.with(getContext()).load(R.mipmap.bg_img_default).transform(new CircleTransform()).into(mycomment_head_img);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        AVLoadMoreView avLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
        avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
        avLoadMoreView.setIndicatorId(0);
        recyclerView.setLoadMoreView(avLoadMoreView);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        srlf.setOnRefreshListener(this);
        srlf.autoRefresh();
    }

    void uploadMyCommentModelFromServer() {
        Action.$LoadModel(myCommentModel);

        // A failed load closes the open indicator and shows the error string. recyclerView is
        // null-checked in case the views are no longer there.
        if (Action.$LoadModel.Failed) {
            if (recyclerView != null) {
                if (isLoadMore) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    srlf.onRefreshComplete();
                }
            }
            Action.$Toast(R.string.toast_error_message);
        }

        if (recyclerView != null) {
            // Code 1 means success. Any other code shows the server's msg and only closes the
            // indicator.
            if (myCommentModel.getCode() == 1) {
                // Example: currentPage 2 of pageCount 3 sets page to 3 and keeps load-more on,
                // while currentPage 3 of 3 switches it off.
                page = myCommentModel.getCurrentPage() + 1;
                if (myCommentModel.getCurrentPage() >= myCommentModel.getPageCount()) {
                    recyclerView.setHasLoadMore(false);
                } else {
                    recyclerView.setHasLoadMore(true);
                }
                if (isLoadMore) {
                    adapter.addList(myCommentModel.getResult());
                    recyclerView.onLoadMoreComplete();
                } else {
                    adapter.setList(myCommentModel.getResult());
                    srlf.onRefreshComplete();
                }

            } else {
                Action.$Toast(myCommentModel.getMsg());
                if (isLoadMore) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    srlf.onRefreshComplete();
                }
            }

        }

    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        // A refresh always restarts from page 1.
        page = 1;
        uploadMyCommentModelFromServer();
    }

    @Override
    public void loadMore() {
        // Leaves page as the last success set it, so the request asks for the following page.
        isLoadMore = true;
        uploadMyCommentModelFromServer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment reloads the first page.
        srlf.autoRefresh();
    }
}
