/*
 * Shows the detail screen for the jdsid argument: a header view with the record's data and a list
 * of sellers, both filled from one server model. Pull-to-refresh and load-more both call
 * updateProfessorDetailInfoFromServer, with isLoadMore deciding which indicator to stop. The
 * header is registered on the event bus for TAG_IS_FAV posts. A TAG_CHECK_LOGIN post either opens
 * the login route or answers TAG_CHECK_LOGIN_RESULT with true, and the login screen's result comes
 * back through onStartForLoginResult.
 */
package com.telravik.shop.fragment;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.telravik.base.BaseFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.adapter.ProfessorDetailRecyclerAdapter;
import com.telravik.shop.adapter.view.ProfessorDetailHeaderView;
import com.telravik.shop.adapter.view.ProfessorDetailHeaderView_;
import com.telravik.shop.rpc.ProfessorDetailModel_;
import com.telravik.shop.rpc.bean.ProfessorDetailBean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_professor_detail)
@Router(value = "professor_detail")
public class ProfessorDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @FragmentArg
    String title;

    @FragmentArg
    String jdsid;

    @StringRes
    String progress_message;

    @ViewById
    Toolbar toolbar;

    @ViewById
    TextView jds_detail_name, jds_detail_id, num_saller, jds_des;

    @ViewById
    ImageView jds_detail_head;

    @ViewById
    SwipeRefreshLayoutFinal srlf;

    @Bean
    ProfessorDetailRecyclerAdapter adapter;

    @ViewById
    RecyclerViewFinal recyclerView;

    /**
     * Filled from the current user before each load, or set to empty when nobody is signed in.
     */
    String uid;

    /**
     * The query placeholders name the jdsid and uid fields, so uid has to be set before each load,
     * as updateProfessorDetailInfoFromServer does first.
     */
    @Model(lazy = true, async = true, orderBy = "professorDetail", query = "jdsid={jdsid}&uid={uid}")
    @ServerModel
    ProfessorDetailModel_ professorDetailModel;

    ProfessorDetailHeaderView professorDetailHeaderView;

    /**
     * True only while a load was started by loadMore; onRefresh clears it.
     */
    boolean isLoadMore = false;

    public static final String TAG_CHECK_LOGIN = "tag_check_login";
    public static final String TAG_CHECK_LOGIN_RESULT = "tag_check_login_result";
    public static final String TAG_IS_FAV = "tag_is_fav";

    @AfterViews
    void initViews(){
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // When the view is rebuilt on the same fragment instance, the previous header is
        // unregistered first so it stops receiving bus posts.
        if (professorDetailHeaderView != null) {
            org.simple.eventbus.EventBus.getDefault().unregister(professorDetailHeaderView);
        }
        professorDetailHeaderView = ProfessorDetailHeaderView_.build(getContext());
        recyclerView.addHeaderView(professorDetailHeaderView);
        // The header stays registered until the view is rebuilt or onDestroy, so it receives
        // TAG_IS_FAV posts while its view is in use.
        org.simple.eventbus.EventBus.getDefault().register(professorDetailHeaderView);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);

        srlf.setOnRefreshListener(this);
        srlf.autoRefresh();

        updateProfessorDetailInfoFromServer();
    }

    @org.simple.eventbus.Subscriber(tag = TAG_CHECK_LOGIN)
    void getCheckLoginData(){
        if (GlobalConfig.user == null) {
            // Request code 1 matches @OnActivityResult(1) on onStartForLoginResult, which posts
            // the outcome under TAG_CHECK_LOGIN_RESULT.
            Routers.openForResult(this, "ylmg://container?url=ylmg://user_login", 1);
        } else {
            // A signed-in user gets an immediate true.
            org.simple.eventbus.EventBus.getDefault().post(TAG_CHECK_LOGIN_RESULT, true);
        }
    }

    void updateProfessorDetailInfoFromServer(){

        uid = GlobalConfig.user == null ? "" : GlobalConfig.user.getUid();

        // The dialog stays up while the model loads and is dismissed on each path below.
        Dialog dialog =Action.$ProgressDialog()
                .message(progress_message)
                .dialog();

        Action.$LoadModel(professorDetailModel);

        if (Action.$LoadModel.Failed) {
            dialog.dismiss();

            if(isLoadMore){
                recyclerView.onLoadMoreComplete();
            }else{
                srlf.onRefreshComplete();
            }
            Action.$Toast(R.string.toast_error_message);
        }

        dialog.dismiss();

        // A code of 1 means success. The refresh or load-more indicator is stopped afterwards in
        // every case.
        if(professorDetailModel.getCode() == 1){
            ProfessorDetailBean professorDetailBean = professorDetailModel.getData();

            if (professorDetailBean != null) {
                // The favourite flag is posted as a boolean, true only when is_fav is 1, and only
                // when the jds part is present; the registered header receives it.
                if (professorDetailBean.getJds() != null)
                    org.simple.eventbus.EventBus.getDefault().post(TAG_IS_FAV, professorDetailBean.getJds().getIs_fav() == 1);

                professorDetailHeaderView.bindData(professorDetailBean);
                adapter.setList(professorDetailBean.getSellers());
            }

        }

        if(isLoadMore){
            recyclerView.onLoadMoreComplete();
        }else{
            srlf.onRefreshComplete();
        }

    }

    @Override
    public void onRefresh() {
        isLoadMore = false;
        updateProfessorDetailInfoFromServer();
    }

    @Override
    public void loadMore() {
        // While a refresh is still loading, the load-more request is dropped.
        if (srlf.isRefreshing()) {
            recyclerView.onLoadMoreComplete();
            return;
        }
        // Setting the flag makes the loader stop the load-more indicator rather than the refresh
        // one.
        isLoadMore = true;
        updateProfessorDetailInfoFromServer();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initViews.
        org.simple.eventbus.EventBus.getDefault().unregister(professorDetailHeaderView);
        super.onDestroy();
    }

    @OnActivityResult(1)
    void onStartForLoginResult(int resultCode){
        // Posts true only when resultCode is 153; any other result code posts false.
        org.simple.eventbus.EventBus.getDefault().post(TAG_CHECK_LOGIN_RESULT, resultCode == 153);
    }

}
