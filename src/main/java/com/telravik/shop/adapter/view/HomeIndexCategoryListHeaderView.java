/*
 * Binds a category list to a header holding two grids of tag checkboxes and a sort bar, and
 * publishes each choice as a sticky EventBus post. bind puts the first 12 entries in the main grid
 * and any rest in an overflow grid, which a "more" checkbox shows and hides, then installs click
 * listeners on both grids. The two grid listeners share selectedIndex, so either one can uncheck
 * the cell the other grid last checked before it checks its own. The three sort listeners share
 * priceAscending, which decides which direction the next price tap asks for.
 */
package com.telravik.shop.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.telravik.base.adapter.ItemBinder;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.HomeIndexCategoryItemsBean;
import com.telravik.shop.rpc.bean.item.entity.HomeIndexCategoryItemListBean;
import com.telravik.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

@EViewGroup(R.layout.view_header_index_category_list_layout)
public class HomeIndexCategoryListHeaderView extends AutoLinearLayout implements ItemBinder<HomeIndexCategoryItemsBean> {

    /**
     * Grids of inflated tag cells; each child's R.id.text view is cast to CheckBox to show or
     * clear the selection.
     */
    @ViewById
    RectangleGridLayout categoryLayout, categoryMoreLayout;

    /**
     * Clickable rows for the three sort options; bind installs their listeners.
     */
    @ViewById
    AutoLinearLayout zhLayout, xlLayout, jgLayout;

    /**
     * zhCheckBox and xlCheckBox mark the default and sales sorts; jgTvCheckBox marks price sort as
     * active, while jgCheckBox carries the arrow icon for its direction; moreCheckBox follows the
     * overflow grid's visibility.
     */
    @ViewById
    CheckBox zhCheckBox, xlCheckBox, jgTvCheckBox, jgCheckBox, moreCheckBox;

    int lastSelectedIndex;

    // Selected category; values from 12 on index the overflow grid
    int selectedIndex = 0;

    /**
     * Stays true until the first bind with a non-empty list, which checks cell 0 and the default
     * sort once; later binds leave the user's choice alone.
     */
    boolean firstLoad = true;

    /**
     * Read only while price sort is already active: true makes the next price tap ask for "price",
     * false makes it ask for "price_a"; the default and sales taps reset it to true.
     */
    boolean priceAscending = true;
    /**
     * Both start empty, so a first bind with 12 or fewer items gives the overflow grid no cells;
     * subList results are views backed by the bean's list.
     */
    List<HomeIndexCategoryItemListBean> visibleItems = new ArrayList<>(), moreItems = new ArrayList<>();

    public HomeIndexCategoryListHeaderView(Context context) {
        super(context);
        // Vertical, so the grids and the sort bar stack.
        setOrientation(VERTICAL);
    }

    @Override
    public void bind(HomeIndexCategoryItemsBean item) {
        // A null or empty list skips all grid work, but the sort listeners further down are still
        // installed.
        List<HomeIndexCategoryItemListBean> categoryItems = item.getList();
        if (categoryItems != null && !categoryItems.isEmpty()) {
            // Example: with 20 items, visibleItems holds indexes 0–11, moreItems holds 12–19 at
            // positions 0–7, and the "more" toggle is shown.
            if (categoryItems.size() > 12) {
                visibleItems = categoryItems.subList(0, 12);
                moreItems = categoryItems.subList(12, categoryItems.size());
                moreCheckBox.setVisibility(View.VISIBLE);
                // Sets the checkbox from the grid's visibility after each click, so its checked
                // state always matches whether the overflow grid is open.
                moreCheckBox.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (categoryMoreLayout.getVisibility() == View.GONE) {
                            categoryMoreLayout.setVisibility(View.VISIBLE);
                            moreCheckBox.setChecked(true);
                        } else {
                            categoryMoreLayout.setVisibility(View.GONE);
                            moreCheckBox.setChecked(false);
                        }
                    }
                });
                categoryMoreLayout.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Overflow positions count from 0 inside moreItems, so the stored index is
                        // position+12. Tapping the cell that is already selected in the overflow
                        // grid does nothing and posts nothing. Example: selectedIndex 14 and a tap
                        // at position 5 uncheck overflow child 2, set selectedIndex to 17, and
                        // post moreItems.get(5)'s cat id.
                        if (selectedIndex < 12) {
                            View child1 = categoryLayout.getChildAt(selectedIndex).findViewById(R.id.text);
                            ((CheckBox)child1).setChecked(false);
                            selectedIndex = position+12;
                            View _child = view.findViewById(R.id.text);
                            ((CheckBox)_child).setChecked(true);
                            // A sticky post lets a subscriber that registers later still get the
                            // last chosen category id, wrapped in an Object array.
                            EventBus.getDefault().postSticky("tag_category_goods_list_id", new Object[]{moreItems.get(position).getCat_id()});
                        } else if (selectedIndex-12 != position) {
                            View child1 = categoryMoreLayout.getChildAt(selectedIndex-12).findViewById(R.id.text);
                            ((CheckBox)child1).setChecked(false);
                            selectedIndex = position+12;
                            View _child = view.findViewById(R.id.text);
                            ((CheckBox)_child).setChecked(true);
                            EventBus.getDefault().postSticky("tag_category_goods_list_id", new Object[]{moreItems.get(position).getCat_id()});
                        }
                    }
                });
            } else {
                // With 12 or fewer items the whole list goes to the main grid, and the overflow
                // grid and its toggle are hidden.
                visibleItems = categoryItems;
                moreCheckBox.setVisibility(View.GONE);
                categoryMoreLayout.setVisibility(View.GONE);
            }


            // Both grids use the same cell: view_item_category_tags is inflated with no parent and
            // the item name is set on its text checkbox. The cast needs this view to have been
            // built with an Activity context.
            categoryMoreLayout.setItems(moreItems, new RectangleGridLayout.ItemViewFactory<HomeIndexCategoryItemListBean>() {
                @Override
                public View createView(HomeIndexCategoryItemListBean item) {
                    View v = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.view_item_category_tags, null);
                    final CheckBox tv = (CheckBox) v.findViewById(R.id.text);
                    tv.setText(item.getName());
                    return v;
                }
            });
            // Both grids must be filled before the selection checks below, because those checks
            // read grid children by index.
            categoryLayout.setItems(visibleItems, new RectangleGridLayout.ItemViewFactory<HomeIndexCategoryItemListBean>() {
                @Override
                public View createView(HomeIndexCategoryItemListBean item) {
                    View v = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.view_item_category_tags, null);
                    final CheckBox tv = (CheckBox) v.findViewById(R.id.text);
                    tv.setText(item.getName());
                    return v;
                }
            });

            // A selection past the end of a shorter list falls back to cell 0.
            if (selectedIndex >= categoryItems.size()) {
                selectedIndex = 0;
                ((CheckBox)categoryLayout.getChildAt(0).findViewById(R.id.text)).setChecked(true);
            }
            // Checks the first main cell and the default sort without posting any event.
            if (firstLoad) {
                View view = categoryLayout.getChildAt(0);
                ((CheckBox)view.findViewById(R.id.text)).setChecked(true);
                zhCheckBox.setChecked(true);
                firstLoad = false;
            }
            categoryLayout.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // When the selection is in the main grid, only a tap on a different cell acts.
                    // When it is in the overflow grid, that overflow cell at selectedIndex-12 is
                    // always unchecked. Example: selectedIndex 13 and a tap at position 3 uncheck
                    // overflow child 1, set selectedIndex to 3, and post visibleItems.get(3)'s cat
                    // id.
                    if (selectedIndex < 12) {
                        if (selectedIndex != position) {
                            View child1 = categoryLayout.getChildAt(selectedIndex).findViewById(R.id.text);
                            ((CheckBox)child1).setChecked(false);
                            selectedIndex = position;
                            View _child = view.findViewById(R.id.text);
                            ((CheckBox)_child).setChecked(true);
                            EventBus.getDefault().postSticky("tag_category_goods_list_id", new Object[]{visibleItems.get(position).getCat_id()});
                        }
                    } else {
                        View child1 = categoryMoreLayout.getChildAt(selectedIndex-12).findViewById(R.id.text);
                        ((CheckBox)child1).setChecked(false);
                        selectedIndex = position;
                        View _child = view.findViewById(R.id.text);
                        ((CheckBox)_child).setChecked(true);
                        EventBus.getDefault().postSticky("tag_category_goods_list_id", new Object[]{visibleItems.get(position).getCat_id()});
                    }
                }
            });
        }

        // The default sort posts an empty sort type only when it is not already active. It clears
        // the other markers, sets the price arrow back to the neutral icon and resets
        // priceAscending.
        zhLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                priceAscending = true;
                if (!zhCheckBox.isChecked()) {
                    zhCheckBox.setChecked(true);
                    xlCheckBox.setChecked(false);
                    jgTvCheckBox.setChecked(false);
                    jgCheckBox.setButtonDrawable(R.mipmap.icon_category_sort_default);
                    EventBus.getDefault().postSticky("tag_category_goods_sort_type", new Object[]{""});
                }
            }
        });

        // The sales sort follows the same pattern and posts "sale".
        xlLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                priceAscending = true;
                if (!xlCheckBox.isChecked()) {
                    zhCheckBox.setChecked(false);
                    xlCheckBox.setChecked(true);
                    jgTvCheckBox.setChecked(false);
                    jgCheckBox.setButtonDrawable(R.mipmap.icon_category_sort_default);
                    EventBus.getDefault().postSticky("tag_category_goods_sort_type", new Object[]{"sale"});
                }
            }
        });

        // The first price tap after another sort posts "price" with the down arrow. Each later tap
        // alternates "price_a" with the up arrow and "price" with the down arrow. Example:
        // starting from default, three taps post "price", "price_a", "price".
        jgLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                zhCheckBox.setChecked(false);
                xlCheckBox.setChecked(false);
                if (jgTvCheckBox.isChecked()) {
                    if (!priceAscending) {
                        EventBus.getDefault().postSticky("tag_category_goods_sort_type", new Object[]{"price_a"});
                        priceAscending = true;
                        jgCheckBox.setChecked(false);
                        jgCheckBox.setButtonDrawable(R.mipmap.icon_price_up);
                    } else {
                        EventBus.getDefault().postSticky("tag_category_goods_sort_type", new Object[]{"price"});
                        priceAscending = false;
                        jgCheckBox.setChecked(true);
                        jgCheckBox.setButtonDrawable(R.mipmap.icon_price_down);
                    }
                } else {
                    jgTvCheckBox.setChecked(true);
                    EventBus.getDefault().postSticky("tag_category_goods_sort_type", new Object[]{"price"});
                    priceAscending = false;
                    jgCheckBox.setChecked(true);
                    jgCheckBox.setButtonDrawable(R.mipmap.icon_price_down);
                }

            }
        });
    }
}
