/*
 * Shows one search suggestion: bindData copies the goods name into the row's only text view,
 * replacing whatever a reused row showed before.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.widget.TextView;

import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.SearchDataBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_search_list_tip)
public class SearchListItemView extends AutoLinearLayout  implements BaseAdapterItemViewInterface<SearchDataBean> {

    /**
     * Looked up by the same id in the item layout; it is null until that layout has been inflated.
     */
    @ViewById
    TextView tv_search_list_item;

    public SearchListItemView(Context context) {
        super(context);
    }


    @Override
    public void bindData(SearchDataBean searchDataBean) {
        tv_search_list_item.setText(searchDataBean.getGoods_name());
    }
}
