/*
 * Shows a paged list of cashier detail entries in a RecyclerView under a toolbar whose back button
 * pops the fragment. Swipe-to-refresh and load-more both call
 * updateCashierCenterDetailModelFromServer, with isLoadMore telling it whether to append or
 * replace and which indicator to stop. The model's query template carries placeholders named like
 * the uid, currentPage and pageCount fields, which this class updates between loads. An error code
 * or an empty page hides the list and shows imgEmpty.
 */
package com.telravik.shop.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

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
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.adapter.CashierCenterDetailListAdapter;
import com.telravik.shop.rpc.CashierCenterDetailModel_;
import com.telravik.shop.rpc.bean.item.CashierCenterDetailItemBean;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@Router("cashier_detail")
@EFragment(R.layout.fragment_cashier_center_details_layout)
public class CashierCenterDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,OnLoadMoreListener{
	
	@StringRes
	String toast_error_message;
	@ViewById
	RecyclerViewFinal recyclerView;
	@ViewById
	SwipeRefreshLayoutFinal srlf;
	@ViewById
	Toolbar toolbar;

	@Model(query = "uid={uid}&page={currentPage}&pageCount={pageCount}",
			orderBy = "cashier_detail", async = true,
			lazy = true)
	@ServerModel
	CashierCenterDetailModel_ cashierCenterDetailModel;
	
	@Bean
	CashierCenterDetailListAdapter adapter;
	@ViewById
	ImageView imgEmpty;

	/**
	 * Set by onRefresh and loadMore before the shared load routine runs, which reads it to choose
	 * between appending and replacing.
	 */
	boolean isLoadMore=false;
	
	int pageCount;
	/**
	 * Next page to request; reset to 1 on refresh and set to the server's page plus one after each
	 * successful load.
	 */
	int currentPage=1;
	List<CashierCenterDetailItemBean> list;
	/**
	 * Stays null when GlobalConfig.user is null.
	 */
	String uid;
	
	@AfterViews
	void initViews() {
		toolbar.setTitle("明细");
		toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
		toolbar.setBackgroundResource(R.color.orange);
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop();
			}
		});


		if (GlobalConfig.user != null) {
			uid = GlobalConfig.user.getUid();
		}
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(linearLayoutManager);

		AVLoadMoreView avLoadMoreView = LoadMoreStyle.getAVLoadMoreViewFactory(getContext());
		avLoadMoreView.setIndicatorColor(Color.parseColor("#fd074f"));
		avLoadMoreView.setIndicatorId(0);
		recyclerView.setLoadMoreView(avLoadMoreView);

		recyclerView.setOnLoadMoreListener(this);
		recyclerView.setAdapter(adapter);
		srlf.setOnRefreshListener(this);
		srlf.autoRefresh();
	}

	@Override
	public void onRefresh() {
		isLoadMore=false;
		currentPage=1;
		updateCashierCenterDetailModelFromServer();
	}

	@Override
	public void loadMore() {
		isLoadMore=true;
		updateCashierCenterDetailModelFromServer();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks the refresh layout to refresh again each time the fragment resumes.
		srlf.autoRefresh();
	}

	void updateCashierCenterDetailModelFromServer() {
		// On failure the active indicator is stopped and a toast is shown before the model's code
		// is checked below.
		Action.$LoadModel(cashierCenterDetailModel);
		if (Action.$LoadModel.Failed) {
			if (isLoadMore) {
				recyclerView.onLoadMoreComplete();
			}else
				srlf.onRefreshComplete();
			Action.$Toast(toast_error_message);
		}

		if (cashierCenterDetailModel.getCode()==1) {
			// For example, the server returns page 2 of 5, so currentPage becomes 3 and load-more
			// stays enabled; page 5 of 5 turns load-more off.
			currentPage = cashierCenterDetailModel.getCurrentPage() + 1;
			pageCount = cashierCenterDetailModel.getPageCount();
			if (cashierCenterDetailModel.getCurrentPage() >= cashierCenterDetailModel.getPageCount()) {
				recyclerView.setHasLoadMore(false);
			} else {
				recyclerView.setHasLoadMore(true);
			}

			list = cashierCenterDetailModel.getData().getResults();
			// An empty or null page hides the list and shows imgEmpty, during a refresh or a
			// load-more alike.
			if (list == null || list.isEmpty()) {
				if (isLoadMore) {
					recyclerView.onLoadMoreComplete();
				}else
					srlf.onRefreshComplete();
				imgEmpty.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
				return;
			}
			imgEmpty.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			// Load-more appends to the adapter's rows, while a refresh replaces them.
			if (isLoadMore) {
				adapter.addList(cashierCenterDetailModel.getData().getResults());
				recyclerView.onLoadMoreComplete();
			}else{
				adapter.setList(cashierCenterDetailModel.getData().getResults());
				srlf.onRefreshComplete();
			}
		}else{
			// Any code other than 1 shows the server's message and the empty image.
			Action.$Toast(cashierCenterDetailModel.getMsg());
			if (isLoadMore) {
				recyclerView.onLoadMoreComplete();
			}else
				srlf.onRefreshComplete();
			imgEmpty.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
			return;
		}
	}
}
