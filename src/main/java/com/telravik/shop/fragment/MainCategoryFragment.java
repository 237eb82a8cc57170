/*
 * Shows a two-pane category browser: a single-column list of top categories and a grid of the
 * selected category's sub-items. After the views are injected, initViews wires both adapters and
 * loads the category model, and a successful load selects the first category and fills the grid
 * from it. Tapping a list row reselects it and refills the grid from mDataList, tapping a grid
 * item opens a goods list in ContainerActivity_, and the search button opens the search screen.
 */
package com.telravik.shop.fragment;

import android.app.Dialog;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.adapter.CategoryGridAdapter;
import com.telravik.shop.adapter.CategoryListAdapter;
import com.telravik.shop.rpc.HomeIndexCategoryModel_;
import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

import static com.ixrilix.declex.Action.*;

@EFragment(R.layout.fragment_main_category_layout)
public class MainCategoryFragment extends BaseFragment {

    @ViewById
    RecyclerView category_recycle_listview;
    @ViewById
    GridView my_gridview;

    @Bean
    CategoryListAdapter categoryListAdapter;
    @Bean
    CategoryGridAdapter categoryGridAdapter;
    /**
     * Holds the loaded categories; it is set only when the model returns code 1, and row clicks
     * index into it by position.
     */
    List<HomeIndexCategoryBean_> mDataList;

    @StringRes
    String toast_error_message, progress_message;

    @Model(lazy = true, async = true, orderBy = "category")
    @ServerModel
    HomeIndexCategoryModel_ mainCategoryModel;

    @AfterViews
    void initViews() {
        categoryListAdapter.setOnItemClickListener(new CategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                categoryListAdapter.setSelect_index(position);

                categoryGridAdapter.setItems(mDataList.get(position).getList());
            }
        });
        // A span count of 1 makes the grid manager lay rows out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        category_recycle_listview.setLayoutManager(gridLayoutManager);
        category_recycle_listview.setAdapter(categoryListAdapter);

        my_gridview.setAdapter(categoryGridAdapter);

        updataHomeIndexCategoryModelFromServer();
    }

    @Click
    void category_search() {
        ContainerActivity_.intent(getContext()).url("ylmg://search_goods").start();
    }

    @ItemClick
    void my_gridview(final int position) {
        // The name is URI-encoded twice, so a space becomes %20 and then %2520; pid and id come
        // from the tapped item's getP_id and getCat_id.
        ContainerActivity_.intent(getContext()).url("ylmg://goods_show_linear?title=" + Uri.encode(Uri.encode(categoryGridAdapter.getItems().get(position).getName())) + "&gridRow=2&headerType=type_header_with_sort_search&pid=" + categoryGridAdapter.getItems().get(position).getP_id() + "&id=" + categoryGridAdapter.getItems().get(position).getCat_id()).start();
    }

    void updataHomeIndexCategoryModelFromServer() {
        Dialog progressDialog = $ProgressDialog().message(progress_message).dialog();
        progressDialog.setCanceledOnTouchOutside(true);
        $LoadModel(mainCategoryModel);

        // A failed load dismisses the dialog and shows the error toast, and the code check below
        // still runs on whatever the model holds.
        if ($LoadModel.Failed) {
            progressDialog.dismiss();
            $Toast(toast_error_message);
        }
        progressDialog.dismiss();

        // Code 1 counts as success: the first category is selected and its sub-list fills the
        // grid; any other code shows the model's message.
        if (mainCategoryModel.getCode() == 1) {
            mDataList = mainCategoryModel.getList();
            categoryListAdapter.setSelect_index(0);
            categoryListAdapter.setList(mDataList);

            categoryGridAdapter.setItems(mDataList.get(0).getList());
        } else {
            $Toast(mainCategoryModel.getMsg());
        }
    }
}
