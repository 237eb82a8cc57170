/*
 * Builds a white, vertical header that shows a banner carousel, a count line and a horizontally
 * scrolling list. initViews wires the banner's image loading and click routing, the list's layout
 * manager and adapter, and a "more" link. bindExtraData later fills the count text from a
 * ProfessorBean and hands the bean's list to the adapter. The banner is exposed through
 * getBannerView, and this class never sets banner items itself.
 */
package com.telravik.shop.fragment.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.github.mzule.activityrouter.router.Routers;
import com.squareup.picasso.Picasso;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.adapter.ProfessorIndexHeaderListAdapter;
import com.telravik.shop.fragment.goods.BaseBannerHeaderInterface;
import com.telravik.shop.rpc.bean.BannerProfessorListBean;
import com.telravik.shop.rpc.bean.JdsListBean;
import com.telravik.shop.rpc.bean.ProfessorBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_header_goods_linear_show_professor_banner_with_grid)
public class ProfessorHeaderBannerView extends AutoLinearLayout implements BaseBannerHeaderInterface<ProfessorBean> {
    @ViewById
    BGABanner banner_professor;
    @ViewById
    RecyclerView view_header_professor_list;
    @ViewById
    TextView count_total, tv_more_professor;

    List<JdsListBean> list;

    @Bean
    ProfessorIndexHeaderListAdapter professorIndexHeaderListAdapter;
    ProfessorBean professorBean;

    public ProfessorHeaderBannerView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    @AfterViews
    void initViews() {
        banner_professor.setAdapter(new BGABanner.Adapter<ImageView, BannerProfessorListBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerProfessorListBean model, int position) {
                // Items with an empty image string are skipped, so the ImageView is left as it
                // was.
                if (!TextUtils.isEmpty(model.getImagea())) {
                    Picasso.with(getContext()).load(model.getImagea()).into(itemView);
                }
            }
        });

        banner_professor.setDelegate(new BGABanner.Delegate<ImageView, BannerProfessorListBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerProfessorListBean model, int position) {
                // Only items of type "goods" react to clicks, and other types do nothing. The
                // item's data value is used both as the detail page id and as goods_id. The inner
                // URL is encoded once more so its query survives inside the outer url parameter,
                // and the goods_id separator is added already percent-encoded as %26.
                if ("goods".equals(model.getType())) {
                    Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://hybrid?type=hybrid_type_product_detail&urlParam=" + Uri.encode(String.format("http://www.shop.example/appactivitynew/goodsDetail?id=%s", model.getData())) + "%26goods_id=" + model.getData()));
                }
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // A horizontal layout manager makes the list scroll sideways within the header.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        view_header_professor_list.setLayoutManager(linearLayoutManager);
        view_header_professor_list.setAdapter(professorIndexHeaderListAdapter);

        tv_more_professor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ContainerActivity_.intent(getContext()).url("ylmg://professor_list?title=鉴定师&type=all&gridRow=1&keyword=").start();
            }
        });
    }


    @Override
    public BGABanner getBannerView() {
        return banner_professor;
    }

    @Override
    public void bindExtraData(ProfessorBean bean) {
        // Expects a non-null bean and must run after initViews, because it writes to count_total
        // and the adapter. The bean's list reference is stored and passed straight to the adapter.
        professorBean = bean;
        count_total.setText("已入驻鉴定师：" + professorBean.getNum() + "人");
        list = professorBean.getJds_list();
        professorIndexHeaderListAdapter.setList(list);
    }

}
