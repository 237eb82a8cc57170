/*
 * View contract that goods presenters drive: they push item lists, stop the loading indicator,
 * toggle load-more and add header views; it also exposes the toolbar, title, empty image and
 * refresh start.
 */
package com.telravik.shop.fragment.goods;

import android.support.annotation.DrawableRes;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.telravik.shop.interfaces.BaseView;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.util.List;

public interface BaseGoodsView extends BaseView {

    Toolbar getToolBar();

    void setDataList(List<HomeGoodsItemsBean> list);

    void onLoadDataComplete();

    void setHasLoadMore(boolean hasLoadMore);

    void setEmptyImgView(@DrawableRes int resid, boolean visible);

    void startRefresh();

    void addHeaderView(View view);

    void setTitle(String text);

}
