/*
 * Abstract header section that shows a title image or text, an optional "more" label, and a grid
 * of at most four goods tiles. The two bindImgData overloads show the image and then pass title
 * and type to the abstract bindData(String, String) that subclasses supply. bindData(List) builds
 * each tile with GoodsSbjfItemView_.build, copies the stored icon settings onto it and binds the
 * bean. A tap on a tile opens that goods item's detail page through the container route. Icon
 * settings must be stored before the list is bound, because they are read only while tiles are
 * created.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseActivityAdapterItemViewInterface;
import com.telravik.base.interfaces.BaseActivityItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.telravik.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_activity_type_grid_layout)
public abstract class HomeHeaderActivityGridView extends AutoLinearLayout implements BaseActivityItemViewInterface<List<HomeGoodsItemsBean>> {

    @ViewById
    ImageView imgTitle;

    @ViewById
    TextView tvTitle, tvMore, tvMoreTips;

    @ViewById
    RectangleGridLayout gridLayout;
    /**
     * Set to true by bindMoreData; nothing in this class sets it back to false.
     */
    boolean isHaveMore = false;
    /**
     * Read inside the tile factory, so these values are copied onto tiles only if they are set
     * before bindData(List) runs.
     */
    boolean isShowIcon = false;
    String imgUrl;
    int imgId;

    public HomeHeaderActivityGridView(Context context) {
        super(context);
        setOrientation(VERTICAL);

    }

    @Override
    public void bindImgData(String imgUrl, String title, String type) {
        // The image view is made visible even for an empty url, in which case no load starts and
        // it shows whatever drawable it already had.
        imgTitle.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(getContext()).load(imgUrl).placeholder(R.mipmap.bg_img_default).into(imgTitle);
        }
        bindData(title, type);
    }

    /**
     * The same as the url overload, but it loads a drawable resource id; the placeholder shows
     * until it is decoded.
     */
    @Override
    public void bindImgData(int imgUrl, String title, String type) {
        imgTitle.setVisibility(VISIBLE);
        Picasso.with(getContext()).load(imgUrl).placeholder(R.mipmap.bg_img_default).into(imgTitle);
        bindData(title, type);
    }

    @Override
    public void bindMoreData(String more) {
        isHaveMore = true;
        tvMore.setText(more);
        tvMore.setVisibility(VISIBLE);
        tvMoreTips.setVisibility(VISIBLE);
    }

    @Override
    public void bindTvData(String title) {
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText(title);
    }

    @Override
    public void setShowIcon(boolean showIcon, int img) {
        this.isShowIcon = showIcon;
        this.imgId = img;
    }

    @Override
    public void setShowIcon(boolean showIcon, String img) {
        this.isShowIcon = showIcon;
        this.imgUrl = img;
    }

    /**
     * Subclass hook reached through either bindImgData overload, with the title and type passed as
     * given.
     */
    abstract void bindData(String title, String type);

    @Override
    public void bindData(final List<HomeGoodsItemsBean> list) {

        // A null list leaves the grid and its click listener unchanged.
        if (list != null) {
            // With 6 items, list1 is a subList view of the first 4 (indices 0 to 3); with 3 items,
            // it is the list itself.
            final List<HomeGoodsItemsBean> list1 = list.size() > 4 ? list.subList(0, 4) : list;
            gridLayout.setList(list1, new RectangleGridLayout.OnItemViewSimpleCreate<HomeGoodsItemsBean>() {
                @Override
                public View onItemViewCreate(HomeGoodsItemsBean item) {

                    BaseActivityAdapterItemViewInterface homeClearenceItemView = GoodsSbjfItemView_.build(getContext());

                    // When both a url and an id are stored, the tile receives both calls, the url
                    // first and the id second.
                    if (isShowIcon){
                        if (!TextUtils.isEmpty(imgUrl)){
                            homeClearenceItemView.setShowIcon(true,imgUrl);
                        }
                        if (imgId != 0){
                            homeClearenceItemView.setShowIcon(true,imgId);
                        }
                    }
                    homeClearenceItemView.bindData(item);
                    // AutoUtils adjusts the tile's layout values before the grid adds it, since
                    // the tile is built in code rather than inflated by the grid.
                    AutoUtils.auto((View) homeClearenceItemView);
                    return (View) homeClearenceItemView;
                }
            });
            gridLayout.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int index) {
                    // The index refers to list1, the same capped list the tiles were built from,
                    // so it never reaches past the fourth item.
                    HomeGoodsItemsBean homeGoodsItemsBean = list1.get(index);
                    int id = homeGoodsItemsBean.getGoods_id();
                    // Product detail page opened through the hybrid container route; the inner url is encoded twice
                    StringBuffer url = new StringBuffer("ylmg://container?url=");
                    String url1 = "ylmg://hybrid?type=hybrid_type_product_detail&urlParam=";
                    // For id 42 the detail url ends in "?id=42" and is encoded once here. The
                    // "%26goods_id=42" appended below is pre-escaped, and the whole inner url is
                    // encoded again by url.append.
                    String url2 = "http://www.shop.example/appactivitynew/goodsDetail?id=" + id;
                    url1 = url1 + Uri.encode(url2);

                    url1 = url1 + "%26goods_id=" + id;

                    url.append(Uri.encode(url1));
                    Routers.open(getContext(), url.toString());
                }
            });

        }
    }
}
