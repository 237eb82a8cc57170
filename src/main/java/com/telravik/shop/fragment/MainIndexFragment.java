/*
 * Home screen made of a tab strip over a ViewPager: the first tab is fixed, and each further tab
 * is one category from a server-loaded model. After the views are bound, it wires the navigator
 * and pager together and loads the categories. If the list is still empty, a refresh event reloads
 * it. A message-count badge is refreshed on resume, when the fragment is shown again, and on a
 * badge event. Scan results are opened as web links or passed to an in-app route, and the message
 * button opens the message center or, with no user, a login route.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.telravik.base.BaseFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.main.ZXingActivity;
import com.telravik.shop.activity.main.ZXingActivity_;
import com.telravik.shop.activity.personal.MessageCenterNewActivity;
import com.telravik.shop.adapter.HomeIndexFragmentPageAdapter;
import com.telravik.shop.rpc.HomeIndexCategoryModel_;
import com.telravik.shop.rpc.bean.HomeIndexCategoryBean_;
import com.telravik.shop.service.PersonInfoHelper;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.simple.eventbus.Subscriber;

@EFragment(R.layout.fragment_main_index_layout)
public class MainIndexFragment extends BaseFragment
{

    /**
     * Event tags; an event posted with a matching tag reaches the subscriber method that declares
     * it.
     */
    public static final String TAG_REFRESH = "tag_refresh";
    public static final String TAG_REFRESH_COMPLETE = "tag_refresh_complete";
    public static final String TAG_SHOW_BRADGE = "tag_show_bradge";

    @ViewById
    MagicIndicator magicIndicator;
    @ViewById
    ViewPager viewPager;

    CommonNavigator commonNavigator;

    HomeIndexFragmentPageAdapter adapter;
    List<HomeIndexCategoryBean_> mDataList;

    @ViewById
    BGABadgeTextView imgMessage;

    @StringRes
    String toast_error_message;

    @StringRes
    String progress_message;

    /**
     * Category model that the framework fetches from the server, ordered by "category".
     */
    @ServerModel
    @Model(orderBy = "category", async = true, lazy = true)
    HomeIndexCategoryModel_ homeIndexCategoryModel;


    @AfterViews
    void initViews()
    {

        magicIndicator.setBackgroundColor(Color.WHITE);

        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter()
        {
            @Override
            public int getCount()
            {
                // There is one tab per category plus the fixed first tab, and zero tabs before
                // data arrives. Example: 4 categories give 5 tabs.
                return mDataList == null ? 0 : mDataList.size() + 1;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index)
            {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Tab indices are shifted by one for the fixed tab, so index 3 shows
                // mDataList.get(2).
                simplePagerTitleView.setText(index == 0 ? "首页" : mDataList.get(index - 1).getName());
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#c80064"));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A tab index is used directly as the pager index, so the pager adapter's
                        // pages must line up with these titles.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context)
            {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor("#c80064"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        adapter = new HomeIndexFragmentPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps the indicator's selection and scroll in step with the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // This runs last because the success path needs both commonNavigator and adapter to exist.
        updataHomeIndexCategoryModelFromServer();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // "5" shows the badge 5, a non-digit value passes 0 and hides the badge, and an empty
        // value leaves the badge unchanged.
        String message = PersonInfoHelper.getAllMessage();
        if (!TextUtils.isEmpty(message))
            getShowBradge(TextUtils.isDigitsOnly(message) ? Integer.valueOf(message) : 0);
    }


    @Click
    void imgScan()
    {
        // Request code 16 identifies the QR scan result in onActivityResult
        ZXingActivity_.intent(this).startForResult(16);
    }

    @Click
    void imgMessage()
    {
        // A null user means nobody is logged in, so the login route opens instead.
        if (GlobalConfig.user != null)
        {
            Intent intent = new Intent(getContext(), MessageCenterNewActivity.class);
            startActivity(intent);
        } else
        {
            Routers.open(this, "ylmg://container?url=ylmg://user_login");
        }
    }

    void updataHomeIndexCategoryModelFromServer()
    {
        Action.$LoadModel(homeIndexCategoryModel);
        if (Action.$LoadModel.Failed)
        {
            Action.$Toast(toast_error_message);
        }
        // Code 1 marks success; the list then feeds both the tab titles and the pager pages.
        if (homeIndexCategoryModel.getCode() == 1)
        {
            mDataList = homeIndexCategoryModel.getList();
            commonNavigator.notifyDataSetChanged();
            adapter.setDataList(mDataList);
        } else
        {
            Action.$Toast(homeIndexCategoryModel.getMsg());
        }

    }

    @Subscriber(tag = TAG_REFRESH)
    void getRefreshData()
    {
        // The reload happens only when no categories are held, so a refresh event after a
        // successful load does nothing.
        if (mDataList == null || mDataList.isEmpty())
        {
            updataHomeIndexCategoryModelFromServer();
        }
    }

    @Subscriber(tag = TAG_SHOW_BRADGE)
    void getShowBradge(int count)
    {

        // A positive count shows it as text; zero or a negative count hides the badge.
        if (count > 0)
            imgMessage.showTextBadge(count + "");
        else
            imgMessage.hiddenBadge();

    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Being shown again after hide does not trigger onResume, so it is called directly to
        // re-read the badge count.
        if (!hidden)
        {
            onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 153 is the result code the scanner returns with a decoded text
        if (requestCode == 16 && resultCode == ZXingActivity.RESULT_CODE_ZXING)
        {
            String text = data.getStringExtra(ZXingActivity.ZXING_RESULT);
            // Web links open in an external viewer. Any other text goes to the in-app result route,
            // encoded for each of the three decodings on its way (route, container, inner route).
            if (text.startsWith("http://") || text.startsWith("https://"))
            {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(text);
                intent.setData(content_url);
                startActivity(intent);
            } else
            {
                // Example: the text "a b" becomes "a%2520b" after the two inner encodings, before
                // the whole route is encoded once more.
                Routers.open(this, "ylmg://container?url=" + Uri.encode("ylmg://zxing_result?text=" + Uri.encode(Uri.encode(text))));
            }
        }
    }
}
