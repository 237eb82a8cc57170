/*
 * View contract for a paged JdsListBean list: receives items, stops loading, toggles load-more,
 * shows an empty image and starts a refresh.
 */
package com.telravik.shop.fragment.goods;

import android.support.annotation.DrawableRes;

import com.telravik.shop.interfaces.BaseView;
import com.telravik.shop.rpc.bean.JdsListBean;

import java.util.List;

public interface BaseProfessorListView extends BaseView {


    void setDataList(List<JdsListBean> list);

    void onLoadDataComplete();

    void setHasLoadMore(boolean hasLoadMore);

    void setEmptyImgView(@DrawableRes int resid, boolean visible);

    void startRefresh();

}
