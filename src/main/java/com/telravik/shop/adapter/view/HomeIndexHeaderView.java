/*
 * Builds the home page header: a banner carousel, a category grid, an optional activity image, a
 * rotating notice strip and a column of content sections. initViews wires listeners and animations
 * once, and bindData fills every part from a HomeBean and can run again for new data. For each
 * frame entry, bindData adds a section to ll_item and, for most types, loads that section's own
 * lazy server model. Clicks on banners, categories, the activity image and notices all build a
 * Bundle with "detail", "jumpType" and "jumpData" and pass it to IntentFilterClass.intentFilter.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.telravik.base.interfaces.BaseActivityItemViewInterface;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.rpc.HomeGoodsModel;
import com.telravik.shop.rpc.HomeGoodsModel_;
import com.telravik.shop.rpc.HomeLiveModel_;
import com.telravik.shop.rpc.HomeSuggestModel_;
import com.telravik.shop.rpc.bean.HomeBean;
import com.telravik.shop.rpc.bean.HomeCategoryBean;
import com.telravik.shop.rpc.bean.HomeFrameBean;
import com.telravik.shop.rpc.bean.item.HomeActivityItemsBean;
import com.telravik.shop.rpc.bean.item.HomeBannerItemsBean;
import com.telravik.shop.rpc.bean.item.HomeGuideItemBean;
import com.telravik.shop.rpc.bean.item.HomeJdsItemBean;
import com.telravik.shop.rpc.bean.item.HomeNoticeItemBean;
import com.telravik.shop.utility.IntentFilterClass;
import com.telravik.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/** 首页header */
@EViewGroup(R.layout.view_header_home_index_layout)
public class HomeIndexHeaderView extends AutoLinearLayout implements BaseAdapterItemViewInterface<HomeBean> {
    /**
     * Views below are injected from view_header_home_index_layout after inflation and are non-null
     * only from initViews onward.
     */
    @ViewById
    BGABanner banner_guide;
    @ViewById
    RectangleGridLayout categoryLayout;
    @ViewById
    AutoLinearLayout allNotice;
    @ViewById
    AutoLinearLayout ll_item;
    @ViewById
    TextView tvNoticeTips;
    @ViewById
    TextView tvNoticeMore;
    @ViewById
    ViewFlipper viewFlipper;
    @ViewById
    ImageView imgCategory;
    @ViewById
    ImageView img_hot;
    @ViewById
    ImageView imgCategoryBg;

    /**
     * Each section type has its own lazily loaded, asynchronous model; the orderBy value is the
     * only thing that tells apart the several HomeGoodsModel_ fields of the same class.
     */
    @ServerModel
    @Model(lazy = true, async = true, orderBy = "lgzb")
    HomeLiveModel_ serverHomeLGZBModel;
    @ServerModel
    @Model(lazy = true, async = true, orderBy = "llqtj")
    HomeSuggestModel_ serverHomeLLQTJModel;
    @ServerModel
    @Model(lazy = true, async = true, orderBy = "jdstj")
    HomeGoodsModel_ serverHomeJDSTJModel;
    @ServerModel
    @Model(lazy = true, async = true, orderBy = "jpys")
    HomeGoodsModel_ serverHomeJPYSModel;
    @ServerModel
    @Model(lazy = true, async = true, orderBy = "qcsm")
    HomeGoodsModel_ serverHomeQCSMModel;
    @ServerModel
    @Model(lazy = true, async = true, orderBy = "mrxp")
    HomeGoodsModel_ serverHomeMRXPModel;
    @ServerModel
    @Model(lazy = true, async = true, orderBy = "sbjf")
    HomeGoodsModel_ serverHomeSBJFModel;
    @ServerModel
    @Model(lazy = true, async = true, orderBy = "yymg")
    HomeGoodsModel_ serverHomeYYMGModel;


    /**
     * Sets up the container itself; the layout children are not available yet, so view setup waits
     * for initViews. The bottom padding is 10 pixels.
     */
    public HomeIndexHeaderView(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(0, 0, 0, 10);
    }

    /**
     * Runs once after view injection, so listeners and animations set here survive every later
     * bindData call.
     */
    @AfterViews
    void initViews() {
        banner_guide.setAdapter(new BGABanner.Adapter<ImageView, HomeBannerItemsBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, HomeBannerItemsBean model, int position) {
                Picasso.with(getContext()).load(model.getImage()).into(itemView);
            }
        });

        // A banner with a null type does nothing on click. The payload defaults to
        // String.valueOf(getData()), which gives the text "null" when the data is null. For type
        // "url" the payload is the URL instead.
        banner_guide.setDelegate(new BGABanner.Delegate<ImageView, HomeBannerItemsBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeBannerItemsBean model, int position) {
                MobclickAgent.onEvent(getContext(), "Head_Banner");
                String type = model.getType();
                String jumpData = String.valueOf(model.getData());
                if (type != null) {
                    if (type.equals("url")) {
                        jumpData = String.valueOf(model.getUrl());
                    }
                    Bundle b = new Bundle();
                    b.putString("detail", model.getTitle());
                    b.putString("jumpType", type);
                    b.putString("jumpData", jumpData);
                    IntentFilterClass.intentFilter(getContext(), type, b);
                }
            }
        });

        SpannableString spannableString = new SpannableString("商城公告");
        // Colors only characters 2 and 3 of the four-character title (end index 4 is exclusive).
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e60101")), 2, 4, 0);
        tvNoticeTips.setText(spannableString);

        // Opens whichever notice is on screen now, read back from the tag bindData put on each
        // flipper child. Children without a tag are ignored.
        tvNoticeMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = viewFlipper.getCurrentView();
                if (view.getTag() != null) {
                    HomeNoticeItemBean noticeBean = (HomeNoticeItemBean) view.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString("detail", noticeBean.getTitle());
                    bundle.putString("jumpData", noticeBean.getData());
                    bundle.putString("jumpType",noticeBean.getType());
                    IntentFilterClass.intentFilter(getContext(), noticeBean.getType(), bundle);
                }
            }
        });

        viewFlipper.setInAnimation(inFromButtomAnimation());
        viewFlipper.setOutAnimation(outToToptAnimation());
    }

    /**
     * Rebuilds all parts from scratch. ll_item and viewFlipper are emptied first, and img_hot is
     * hidden first, so nothing from an earlier bind is left behind.
     */
    @Override
    public void bindData(final HomeBean homeBean) {
        //滚动
        banner_guide.setVisibility(View.VISIBLE);
        banner_guide.setData(homeBean.getBanner().getItems(), null);

        //滚动下方分类信息
        categoryLayout.setVisibility(View.VISIBLE);
        // The grid's click listener indexes into this same list, so the positions it reports must
        // match the order the items were added in.
        final List<HomeCategoryBean> list = homeBean.getCategoryList();
        categoryLayout.setList(list, new RectangleGridLayout.OnItemViewSimpleCreate<HomeCategoryBean>() {
            @Override
            public View onItemViewCreate(HomeCategoryBean data) {
                HomeCategoryItemView itemView = HomeCategoryItemView_.build(getContext());
                itemView.bindData(data);
                AutoUtils.auto(itemView);
                return itemView;
            }
        });
        categoryLayout.setOnItemClickListener(new RectangleGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                HomeCategoryBean homeCategoryBean = list.get(position);
                String type = homeCategoryBean.getType();
                Bundle bundle = new Bundle();
                bundle.putString("detail", homeCategoryBean.getTitle());
                bundle.putString("jumpType", type);
                // An empty or null type sends no navigation. For "url" the URL becomes jumpData;
                // for any other type the data field does.
                if (!TextUtils.isEmpty(type)) {
                    if ("url".equals(type)) {
                        bundle.putString("jumpData", homeCategoryBean.getUrl());
                    } else {
                        bundle.putString("jumpData", homeCategoryBean.getData());
                    }
                    bundle.putString("img", homeCategoryBean.getImg());
                    IntentFilterClass.intentFilter(getContext(), type, bundle);
                }
            }
        });

        //分类下方動畫
        if (homeBean.getH618() != null && homeBean.getH618().getShow() == 1) {
            imgCategoryBg.setVisibility(VISIBLE);
            imgCategory.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(homeBean.getH618().getBg1()).placeholder(R.mipmap.bg_img_default).fit().into(imgCategoryBg);
            Picasso.with(getContext()).load(homeBean.getH618().getBg2()).placeholder(R.mipmap.bg_img_default).fit().into(imgCategory);
            // Reads getH618 again when clicked, from the homeBean captured by this bind call.
            imgCategory.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeActivityItemsBean bean = homeBean.getH618();
                    String type = bean.getType();
                    Bundle bundle = new Bundle();
                    bundle.putString("detail", bean.getTitle());
                    bundle.putString("jumpType", type);
                    bundle.putString("jumpData", bean.getData());
                    IntentFilterClass.intentFilter(getContext(), type, bundle);
                }
            });
        } else {
            imgCategoryBg.setVisibility(GONE);
            imgCategory.setVisibility(GONE);
        }

        //条目新增
        List<HomeFrameBean> frameBeens = homeBean.getFrame();
        // Reset before the loop, so the hot image is visible only if this bind's frame list holds
        // a bktj entry.
        img_hot.setVisibility(GONE);
        if (frameBeens != null && !frameBeens.isEmpty()) {
            ll_item.setVisibility(VISIBLE);
            ll_item.removeAllViews();
            for (HomeFrameBean item : frameBeens) {
                // Types not listed in GoodsType are skipped. The check comes before valueOf, which
                // would throw for an unknown name. Sections are appended in frame-list order.
                if (HomeGoodsModel.GoodsType.contains(item.getType())) {
                    HomeGoodsModel.GoodsType goodsType = HomeGoodsModel.GoodsType.valueOf(item.getType());
                    switch (goodsType) {
                        case lgzb:
                            //直播
                            updateHomeLGZBFromServer();
                            break;
                        case llqtj:
                            updateHomeLLQTJFromServer(item.getImg());
                            break;
                        case jdstj:
                            updateHomeJDSTJFromServer(homeBean.getJds());
                            break;
                        case jpys:
                            //精品优选
                            updateHomeJPYSFromServer(item);
                            break;
                        case qcsm:
                            updateHomeQCSMFromServer(item);
                            break;
                        case mrxp:
                            //每日新品
                            updateHomeMRXPJFromServer(item);
                            break;
                        // Shows an existing image; no section view is added.
                        case bktj:
                            // 爆款推荐
                            img_hot.setVisibility(VISIBLE);
                            break;
                        case sbjf:
                            updateHomeSBJFFromServer(item);
                            break;
                        case yymg:
                            //一元买购
                            updateHomeYYMGFromServer(item);
                            break;
                        case guide:
                            addGuideView(homeBean.getGuide());
                            break;
                    }
                }
            }
        } else {
            ll_item.setVisibility(GONE);
        }

        //公告
        final List<HomeNoticeItemBean> noticeItemBeenList = homeBean.getNotice();
        if (noticeItemBeenList != null && !noticeItemBeenList.isEmpty()) {
            allNotice.setVisibility(VISIBLE);
            // Old notice views are cleared so that repeated binds do not stack duplicates in the
            // rotation.
            viewFlipper.removeAllViews();
            for (final HomeNoticeItemBean noticeBean : noticeItemBeenList) {
                TextView tv = new TextView(getContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                tv.setText(noticeBean.getTitle());
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setSingleLine();
                // The tag is what the tvNoticeMore listener reads to find the notice now shown.
                tv.setTag(noticeBean);
                tv.setCompoundDrawablePadding(15);
                tv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_home_index_notice_hot, 0, 0, 0);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("detail", noticeBean.getTitle());
                        bundle.putString("jumpData", noticeBean.getData());
                        bundle.putString("jumpType",noticeBean.getType());
                        IntentFilterClass.intentFilter(getContext(), noticeBean.getType(), bundle);
                    }
                });
                tv.setLayoutParams(layoutParams);
                viewFlipper.addView(tv);
            }
            // Starts the automatic rotation; the animations set in initViews handle each change.
            viewFlipper.startFlipping();
        } else {
            allNotice.setVisibility(GONE);
        }
    }

    /**
     * Moves in from one parent height below (Y 1.0 to 0.0) over 1000 ms, speeding up as it goes.
     */
    protected Animation inFromButtomAnimation() {
        //从底部进入动画
        Animation inFromBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromBottom.setDuration(1000);
        inFromBottom.setInterpolator(new AccelerateInterpolator());
        return inFromBottom;
    }

    /**
     * The exit mirror of the entry animation: Y goes from 0.0 to -1.0, one parent height upward,
     * also over 1000 ms with acceleration.
     */
    protected Animation outToToptAnimation() {
        //向顶部退出动画
        Animation outToTop = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +0.0f,
                Animation.RELATIVE_TO_PARENT, +0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        outToTop.setDuration(1000);
        outToTop.setInterpolator(new AccelerateInterpolator());
        return outToTop;
    }

    /**
     * The section view is added before loading, so it holds its frame-order slot in ll_item while
     * the request runs. If the load fails, it is removed. Otherwise binding happens after
     * switching to the UI thread, and only when code is 1; any other code shows the server message
     * and removes the view.
     */
    void updateHomeLGZBFromServer() {
        BaseAdapterItemViewInterface view = HomeHeaderLiveView_.build(getContext());
        ll_item.addView((View) view);
        Action.$LoadModel(serverHomeLGZBModel);
        if (Action.$LoadModel.Failed) {
            ll_item.removeView((View) view);
        }
        Action.$UIThread();
        if (1 == serverHomeLGZBModel.getCode()) {
            view.bindData(serverHomeLGZBModel);
        } else {
            Action.$Toast(serverHomeLGZBModel.getMsg());
            ll_item.removeView((View) view);
        }
    }

    /**
     * The image is loaded into the view before it is added, so it shows while the list request
     * runs.
     */
    void updateHomeLLQTJFromServer(String img) {
        HomeHeaderSuggestView view = HomeHeaderSuggestView_.build(getContext());
        view.loadImage(img);
        ll_item.addView(view);
        Action.$LoadModel(serverHomeLLQTJModel);
        if (Action.$LoadModel.Failed) {
            ll_item.removeView(view);
        }
        Action.$UIThread();
        if (1 == serverHomeLLQTJModel.getCode()) {
            view.bindData(serverHomeLLQTJModel);
        } else {
            Action.$Toast(serverHomeLLQTJModel.getMsg());
            ll_item.removeView(view);
        }
    }

    /**
     * Shown first with the HomeBean's own list, then bound a second time with the server model
     * once code is 1.
     */
    void updateHomeJDSTJFromServer(List<HomeJdsItemBean> homeJdsItemBeans) {
        HomeHeaderAssayerListView view = HomeHeaderAssayerListView_.build(getContext());
        view.bindData(homeJdsItemBeans);
        ll_item.addView(view);
        Action.$LoadModel(serverHomeJDSTJModel);
        if (Action.$LoadModel.Failed) {
            ll_item.removeView(view);
        }
        Action.$UIThread();
        if (1 == serverHomeJDSTJModel.getCode()) {
            view.bindData(serverHomeJDSTJModel);
        } else {
            ll_item.removeView(view);
            Action.$Toast(serverHomeJDSTJModel.getMsg());
        }
    }

    /**
     * The same as the other template sections, except that the adapter type is set before the view
     * is added.
     */
    void updateHomeJPYSFromServer(HomeFrameBean bean) {
        HomeHeaderTemplateView view = HomeHeaderTemplateView_.build(getContext());
        view.bindData(bean);
        view.setAdapterType("type_adapter_jpys");
        ll_item.addView(view);
        Action.$LoadModel(serverHomeJPYSModel);
        if (Action.$LoadModel.Failed) {
            ll_item.removeView(view);
        }
        Action.$UIThread();
        if (1 == serverHomeJPYSModel.getCode()) {
            view.bindData(serverHomeJPYSModel);
        } else {
            ll_item.removeView(view);
            Action.$Toast(serverHomeJPYSModel.getMsg());
        }
    }

    void updateHomeQCSMFromServer(HomeFrameBean bean) {
        HomeHeaderTemplateView view = HomeHeaderTemplateView_.build(getContext());
        view.bindData(bean);
        ll_item.addView(view);
        Action.$LoadModel(serverHomeQCSMModel);
        if (Action.$LoadModel.Failed) {
            ll_item.removeView(view);
        }
        Action.$UIThread();
        if (1 == serverHomeQCSMModel.getCode()) {
            view.bindData(serverHomeQCSMModel);
        } else {
            Action.$Toast(serverHomeQCSMModel.getMsg());
            ll_item.removeView(view);
        }
    }

    void updateHomeMRXPJFromServer(HomeFrameBean bean) {
        HomeHeaderTemplateView view = HomeHeaderTemplateView_.build(getContext());
        view.bindData(bean);
        ll_item.addView(view);
        Action.$LoadModel(serverHomeMRXPModel);
        if (Action.$LoadModel.Failed) {
            ll_item.removeView(view);
        }
        Action.$UIThread();
        if (1 == serverHomeMRXPModel.getCode()) {
            view.bindData(serverHomeMRXPModel);
        } else {
            ll_item.removeView(view);
            Action.$Toast(serverHomeMRXPModel.getMsg());
        }
    }

    /**
     * On success, an empty frame image falls back to a bundled drawable. Otherwise the frame's
     * image URL is used. The section gets a "更多" label and a title icon, and only the model's list
     * is bound.
     */
    void updateHomeSBJFFromServer(HomeFrameBean item) {
        BaseActivityItemViewInterface view = HomeHeaderDoubleView_.build(getContext());
        ll_item.addView((View) view);
        Action.$LoadModel(serverHomeSBJFModel);
        if (Action.$LoadModel.Failed) {
            ll_item.removeView((View) view);
        }
        Action.$UIThread();
        if (1 == serverHomeSBJFModel.getCode()) {
            view.bindMoreData("更多");
            if (TextUtils.isEmpty(item.getImg())) {
                view.bindImgData(R.mipmap.bg_home_index_double_618, item.getTitle(), item.getType());
            } else {
                view.bindImgData(item.getImg(), item.getTitle(), item.getType());
            }
            view.setShowIcon(true, R.mipmap.bg_home_index_double_title);
            view.bindData(serverHomeSBJFModel.getList());
        } else {
            Action.$Toast(serverHomeSBJFModel.getMsg());
            ll_item.removeView((View) view);
        }
    }

    /**
     * Follows the same success path as updateHomeSBJFFromServer but with its own fallback drawable
     * and icon, and it binds the whole model rather than its list.
     */
    void updateHomeYYMGFromServer(HomeFrameBean item) {
        BaseActivityItemViewInterface view = HomeHeaderOneView_.build(getContext());
        ll_item.addView((View) view);
        Action.$LoadModel(serverHomeYYMGModel);
        if (Action.$LoadModel.Failed) {
            ll_item.removeView((View) view);
        }
        Action.$UIThread();
        if (1 == serverHomeYYMGModel.getCode()) {
            view.bindMoreData("更多");
            if (TextUtils.isEmpty(item.getImg())) {
                view.bindImgData(R.mipmap.bg_home_index_one, item.getTitle(), item.getType());
            } else {
                view.bindImgData(item.getImg(), item.getTitle(), item.getType());
            }
            view.setShowIcon(true, R.mipmap.bg_home_index_one_money);
            view.bindData(serverHomeYYMGModel);
        } else {
            Action.$Toast(serverHomeYYMGModel.getMsg());
            ll_item.removeView((View) view);
        }
    }

    /**
     * The guide section needs no server load; it binds straight from the HomeBean guide data
     * passed in.
     */
    void addGuideView(HomeGuideItemBean item) {
        BaseAdapterItemViewInterface view = HomeHeaderGuideView_.build(getContext());
        ll_item.addView((View) view);
        view.bindData(item);
    }
}
