/*
 * Home-page appraiser block with up to four product slots in a two-by-two layout and a grid of
 * appraiser cards. bindData(HomeGoodsModel) fills the slots in list order: left top, right top,
 * left bottom, right bottom. Each slot gets an image, a title, a price and a struck-through old
 * price, plus a tap handler that opens the product detail page. The bindData(List) overload fills
 * the card grid and sends taps to the matching appraiser's detail page. initViews makes the title
 * row open a product list screen once views are bound.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.HomeGoodsModel;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;
import com.telravik.shop.rpc.bean.item.HomeJdsItemBean;
import com.telravik.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 功能描述：首页鉴定师模块，最多四个商品位和鉴定师列表
 */
@EViewGroup(R.layout.view_home_index_header_assayer_list_layout)
public class HomeHeaderAssayerListView extends AutoRelativeLayout implements BaseAdapterItemViewInterface<HomeGoodsModel> {

    @ViewById
    View allTitle;

    @ViewById
    ImageView imgTitle;


    @ViewById
    ImageView imgJdsLeftTop;
    @ViewById
    ImageView imgJdsRightTop;
    @ViewById
    ImageView imgJdsLeftBottom;
    @ViewById
    ImageView imgJdsRightBottom;
    /**
     * Grid of appraiser cards, filled only by bindData(List<HomeJdsItemBean>).
     */
    @ViewById
    RectangleGridLayout jdsPersionData;
    @ViewById
    TextView tvJDSLeftTopTitle;
    @ViewById
    TextView tvJDSLeftTopPrice;
    @ViewById
    TextView tvJDSLeftTopOldPrice;
    @ViewById
    TextView tvJDSRightTopTitle;
    @ViewById
    TextView tvJDSRightTopPrice;
    @ViewById
    TextView tvJDSRightTopOldPrice;
    @ViewById
    TextView tvJDSLeftBottomTitle;
    @ViewById
    TextView tvJDSLeftBottomPrice;
    @ViewById
    TextView tvJDSLeftBottomOldPrice;
    @ViewById
    TextView tvJDSRightBottomTitle;
    @ViewById
    TextView tvJDSRightBottomPrice;
    @ViewById
    TextView tvJDSRightBottomOldPrice;

    public HomeHeaderAssayerListView(Context context) {
        super(context);
    }


    /**
     * Needs allTitle to be bound, so it runs only after the view lookup.
     */
    @AfterViews
    void initViews() {

        allTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ContainerActivity_.intent(HomeHeaderAssayerListView.this.getContext()).url("ylmg://goods_show_linear?gridRow=2&headerType=type_header_with_banner_professor").start();

            }
        });
    }

    @Override
    public void bindData(HomeGoodsModel data) {

        // The list is captured final so that each slot's tap handler reads its bean from it at tap
        // time.
        final List<HomeGoodsItemsBean> list = data.getList();
        // Null or empty input returns before touching any slot, leaving the views as an earlier
        // bind left them.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Each further slot is nested inside the check for the one before, so slots fill strictly
        // in order. A list of three fills both top slots and the left bottom one, and the right
        // bottom slot keeps its earlier content and handler. Items past the fourth are ignored.
        // This first check always holds after the empty test above.
        if (list.size() >= 1) {
            final HomeGoodsItemsBean bean = list.get(0);
            // An empty image url skips loading, so the slot keeps its previous image.
            if (!TextUtils.isEmpty(bean.getDefault_image())) {
                Picasso.with(getContext()).load(bean.getDefault_image()).placeholder(R.mipmap.bg_img_default).into(imgJdsLeftTop);
            }
            String title = bean.getGoods_title();
            // goods_title is shown when it is non-empty; otherwise goods_name is shown.
            tvJDSLeftTopTitle.setText(TextUtils.isEmpty(title) ? bean.getGoods_name() : title);
            // The price is concatenated as the bean returns it, after the yuan sign, with no
            // formatting here, so 12.5 shows as ¥12.5.
            tvJDSLeftTopPrice.setText("¥" + bean.getPrice());

            tvJDSLeftTopOldPrice.setText("¥" + bean.getScPrice());
            // Strike-through is added to the existing paint flags, so the other flags stay.
            tvJDSLeftTopOldPrice.setPaintFlags(tvJDSLeftTopOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            imgJdsLeftTop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeGoodsItemsBean bean = list.get(0);
                    // The detail url is nested twice. The web url is percent-encoded as urlParam,
                    // goods_id is appended after %26 as an encoded ampersand, and the whole hybrid
                    // route is encoded again as the container's url parameter. For goods id 7 the
                    // web part becomes
                    // http%3A%2F%2Fwww.shop.example%2Fappactivitynew%2FgoodsDetail%3Fid%3D7, and
                    // the outer encoding turns %26 into %2526. After one decode, goods_id
                    // therefore sits inside urlParam's value and is not a separate hybrid
                    // parameter.
                    Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + bean.getGoods_id()) + "%26goods_id=" + bean.getGoods_id()));

                }
            });


            if (list.size() >= 2) {
                HomeGoodsItemsBean bean1 = list.get(1);
                if (!TextUtils.isEmpty(bean1.getDefault_image())) {
                    Picasso.with(getContext()).load(bean1.getDefault_image()).placeholder(R.mipmap.bg_img_default).into(imgJdsRightTop);
                }
                String title1 = bean1.getGoods_title();
                tvJDSRightTopTitle.setText(TextUtils.isEmpty(title1) ? bean1.getGoods_name() : title1);
                tvJDSRightTopPrice.setText("¥" + bean1.getPrice());

                tvJDSRightTopOldPrice.setText("¥" + bean1.getScPrice());
                tvJDSRightTopOldPrice.setPaintFlags(tvJDSRightTopOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                imgJdsRightTop.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same route as the left top slot, built from the second item.
                        HomeGoodsItemsBean bean = list.get(1);
                        Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + bean.getGoods_id()) + "%26goods_id=" + bean.getGoods_id()));

                    }
                });


                if (list.size() >= 3) {
                    HomeGoodsItemsBean bean2 = list.get(2);
                    if (!TextUtils.isEmpty(bean2.getDefault_image())) {
                        Picasso.with(getContext()).load(bean2.getDefault_image()).placeholder(R.mipmap.bg_img_default).into(imgJdsLeftBottom);
                    }
                    String title2 = bean2.getGoods_title();
                    tvJDSLeftBottomTitle.setText(TextUtils.isEmpty(title2) ? bean2.getGoods_name() : title2);
                    tvJDSLeftBottomPrice.setText("¥" + bean2.getPrice());

                    tvJDSLeftBottomOldPrice.setText("¥" + bean2.getScPrice());
                    tvJDSLeftBottomOldPrice.setPaintFlags(tvJDSLeftBottomOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    imgJdsLeftBottom.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HomeGoodsItemsBean bean = list.get(2);
                            Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + bean.getGoods_id()) + "%26goods_id=" + bean.getGoods_id()));

                        }
                    });

                    // Fourth and last slot; the layout has no view for a fifth item.
                    if (list.size() >= 4) {
                        HomeGoodsItemsBean bean3 = list.get(3);
                        if (!TextUtils.isEmpty(bean3.getDefault_image())) {
                            Picasso.with(getContext()).load(bean3.getDefault_image()).placeholder(R.mipmap.bg_img_default).into(imgJdsRightBottom);
                        }
                        String title3 = bean3.getGoods_title();
                        tvJDSRightBottomTitle.setText(TextUtils.isEmpty(title3) ? bean3.getGoods_name() : title3);
                        tvJDSRightBottomPrice.setText("¥" + bean3.getPrice());

                        tvJDSRightBottomOldPrice.setText("¥" + bean3.getScPrice());
                        tvJDSRightBottomOldPrice.setPaintFlags(tvJDSRightBottomOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        imgJdsRightBottom.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HomeGoodsItemsBean bean = list.get(3);
                                Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + bean.getGoods_id()) + "%26goods_id=" + bean.getGoods_id()));

                            }
                        });
                    }

                }
            }

        }
    }

    /**
     * 绑定鉴定师数据
     *
     * @param list
     */
    public void bindData(final List<HomeJdsItemBean> list) {

        // Null or empty input leaves the card grid as it was and attaches no click handler.
        if (list == null || list.isEmpty()) {
            return;

        }


        // Each card is built per item, sized through AutoUtils.autoSize and bound to its bean
        // before the grid receives it.
        jdsPersionData.setList(list, new RectangleGridLayout.OnItemViewSimpleCreate<HomeJdsItemBean>() {
            @Override
            public View onItemViewCreate(HomeJdsItemBean bean) {
                HomeJdsPersionItemView view = HomeJdsPersionItemView_.build(getContext());
                AutoUtils.autoSize(view);
                view.bindData(bean);
                return view;
            }
        });

        jdsPersionData.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // position indexes the same list handed to setList, so the tapped card and its
                // bean line up as long as the grid keeps list order.
                HomeJdsItemBean bean = list.get(position);
                ContainerActivity_.intent(getContext()).url("ylmg://professor_detail?title=鉴定师详情&jdsid=" + bean.getId()).start();


            }
        });

    }
}
