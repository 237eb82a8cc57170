/*
 * Shows one of the user's product reviews: goods image, name, rating, order number, date, text and
 * first photo. Below that it shows either the first follow-up review or an area for adding one.
 * Taps lead to the product page, to a full-size image viewer fed a JSON list of one image URL, or
 * to the write-review route preloaded with the order and comment ids. Every listener captures the
 * bean passed to bindData, and each bind replaces the listeners with ones for the current item.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.personal.ShowImageActiviy;
import com.telravik.shop.rpc.bean.MyCommentResultBean;
import com.telravik.shop.rpc.bean.item.MyCommentResultReplysBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_list_my_comment)
public class MyCommentListItemView extends AutoRelativeLayout implements BaseAdapterItemViewInterface<MyCommentResultBean> {

    @ViewById
    ImageView list_comment_iv_goods;
    @ViewById
    ImageView list_comment_img;
    @ViewById
    TextView list_comment_tv_title;
    @ViewById
    TextView list_comment_tv_body;
    @ViewById
    TextView list_comment_tv_body_replys;
    @ViewById
    TextView list_comment_tv_order;
    @ViewById
    TextView list_comment_tv_addtime;
    @ViewById
    XLHRatingBar list_comment_ratingbar;
    @ViewById
    XLHRatingBar list_comment_ratingbar_add;
    @ViewById
    ImageView list_comment_replys_img;
    @ViewById
    AutoLinearLayout list_comment_lin_replay;
    @ViewById
    AutoRelativeLayout lin_comment_add;
    @ViewById
    Button list_comment_add_btn;
    @ViewById
    AutoLinearLayout layout_mycomment_send;

    public MyCommentListItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bindData(final MyCommentResultBean myCommentResultBean) {

        // With no image URL, the pending Picasso request is cancelled before the image is cleared,
        // so an earlier load cannot land on this recycled row later.
        if (!TextUtils.isEmpty(myCommentResultBean.getImg())) {
            Picasso.with(getContext()).load(myCommentResultBean.getImg()).into(list_comment_iv_goods);
        } else {
            Picasso.with(getContext()).cancelRequest(list_comment_iv_goods);
            list_comment_iv_goods.setImageDrawable(null);
        }
        list_comment_tv_title.setText(myCommentResultBean.getGoods_name());
        // star must be a decimal integer string. "4" selects four stars, while null or a
        // non-number throws NumberFormatException and aborts the rest of the bind.
        String star = myCommentResultBean.getStar();
        int stars = Integer.valueOf(star);
        list_comment_ratingbar.setCountSelected(stars);
        list_comment_tv_order.setText("订单号：" + myCommentResultBean.getOrder_sn());
        // addtime must be at least ten characters long, or substring throws. Only the first ten
        // characters are shown, such as the date part of a "yyyy-MM-dd HH:mm:ss" value.
        String addDate = myCommentResultBean.getAddtime().substring(0, 10);
        list_comment_tv_addtime.setText(addDate);
        list_comment_tv_body.setText(myCommentResultBean.getBody());
        // Only the first attached photo is shown. An empty thumbnail URL leaves the view visible
        // without loading anything into it.
        if (myCommentResultBean.getImgs() != null && !myCommentResultBean.getImgs().isEmpty()) {
            list_comment_img.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(myCommentResultBean.getImgs().get(0).getThumbnail_s())) {
                Picasso.with(getContext()).
                        load(myCommentResultBean.getImgs().get(0).getThumbnail_s())
                        .placeholder(R.mipmap.bg_img_default)
                        .into(list_comment_img);
            }
        } else {
            list_comment_img.setVisibility(View.GONE);
        }

        // A follow-up review replaces the add area, so the add button is reachable only while
        // there are no replies. Only the first reply is shown.
        if (myCommentResultBean.getReplys() != null && !myCommentResultBean.getReplys().isEmpty()) {
            list_comment_lin_replay.setVisibility(View.VISIBLE);
            lin_comment_add.setVisibility(View.GONE);
            MyCommentResultReplysBean myCommentResultReplysBean = myCommentResultBean.getReplys().get(0);
            if (myCommentResultReplysBean != null) {

                String replysStar = myCommentResultReplysBean.getStar();
                // Follows the same parsing rule as the main rating, so a non-numeric reply star
                // throws.
                int replysStars = Integer.valueOf(replysStar);
                list_comment_ratingbar_add.setCountSelected(replysStars);
                list_comment_tv_body_replys.setText(myCommentResultReplysBean.getBody());
                if (myCommentResultReplysBean.getImgs() != null && !myCommentResultReplysBean.getImgs().isEmpty()) {
                    list_comment_replys_img.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(myCommentResultReplysBean.getImgs().get(0).getThumbnail_s())) {
                        Picasso.with(getContext()).
                                load(myCommentResultReplysBean.getImgs().get(0).getThumbnail_s())
                                .placeholder(R.mipmap.bg_img_default)
                                .into(list_comment_replys_img);
                    }
                } else {
                    list_comment_replys_img.setVisibility(View.GONE);
                }
            }
        } else {
            list_comment_lin_replay.setVisibility(View.GONE);
            lin_comment_add.setVisibility(View.VISIBLE);
        }

        // The product URL is encoded inside the hybrid route, and the whole route is encoded again
        // as the container's url parameter. "%26" is an already-escaped &, so after one decoding
        // goods_id stays inside urlParam rather than becoming a separate hybrid-route parameter.
        layout_mycomment_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(getContext(), "ylmg://container?url=" +
                        Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" +
                                Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + myCommentResultBean.getG_id())
                                + "%26goods_id=" + myCommentResultBean.getG_id()));
            }
        });
        // This view is GONE when the bean has no photos, so get(0) is reached only for items that
        // have one. The viewer gets the large thumbnail, not the small one shown in the row.
        list_comment_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(myCommentResultBean.getImgs().get(0).getThumbnail_b());

                // The viewer receives JSON such as {"imgs":["..."]} in the "param" extra.
                Im mIm = new Im();
                mIm.imgs = imgs;

                Gson gson = new Gson();
                String json = gson.toJson(mIm);

                Intent intent = new Intent(getContext(), ShowImageActiviy.class);
                intent.putExtra("param", json);
                getContext().startActivity(intent);

            }
        });
        // Works the same way as the main photo, using the first reply's first image. It can only
        // be tapped while both the reply section and this photo are visible.
        list_comment_replys_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<String> imgs = new ArrayList<>();
                imgs.add(myCommentResultBean.getReplys().get(0)
                        .getImgs().get(0).getThumbnail_b());

                Im mIm = new Im();
                mIm.imgs = imgs;

                Gson gson = new Gson();
                String json = gson.toJson(mIm);

                Intent intent = new Intent(getContext(), ShowImageActiviy.class);
                intent.putExtra("param", json);
                getContext().startActivity(intent);

            }
        });

        // Only the image URL and goods name are encoded. The order number and ids go in unchanged,
        // with p_id sent as replycomment_id.
        list_comment_add_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image URL and goods name are encoded twice (ContainerActivity decodes the url
                // once, the route once more), so & or # in them do not split the query.
                ContainerActivity_.intent(getContext())
                        .url("ylmg://write_comment?title=追加评价&img_url=" + Uri.encode(Uri.encode(myCommentResultBean.getImg())) + "&name="
                                + Uri.encode(Uri.encode(myCommentResultBean.getGoods_name())) + "&order_sn=" + myCommentResultBean.getOrder_sn()
                                + "&replycomment_id=" + myCommentResultBean.getP_id() + "&comment_id="
                                + myCommentResultBean.getComment_id() + "&g_id=" + myCommentResultBean.getG_id()
                                + "&activityType=1").start();
            }
        });
    }

    /**
     * Gson takes the JSON key from this field's name, so renaming imgs changes the key the viewer
     * reads.
     */
    class Im {
        ArrayList<String> imgs;
    }
}
