/*
 * Shows two web pages side by side in a ViewPager and keeps a pair of header tabs in step with
 * whichever page is showing. Each page is a WebFragment whose "url" argument is the same favorites
 * page, with a different type parameter. The link works both ways: tapping a header moves the
 * pager and sets both selected states, while swiping fires onPageSelected, which sets the same
 * states. The back button closes the activity.
 */
package com.telravik.shop.activity.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.adapter.CategoryFragmentPagerAdapter;
import com.telravik.shop.fragment.WebFragment;

import java.util.ArrayList;

/**
 * 功能：我的收藏 H5
 */
@Router("favorites")
public class CollectJsActivity extends FragmentActivity implements View.OnClickListener{

    private String TAG = "CollectJsActivity";

    private ViewPager viewpager_web;
    private ImageButton button_back;
    private LinearLayout linlayout_goods,linlayout_shop;
    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_js);

        initView();
        initListener();
        // Must run after initView and initListener, because it reads the views they look up.
        initParam();
    }


    private void initView() {

        viewpager_web = (ViewPager) findViewById(R.id.collect_viewpager);
        button_back = (ImageButton) findViewById(R.id.switch_back);
        linlayout_goods = (LinearLayout) findViewById(R.id.switch_first);
        linlayout_shop = (LinearLayout) findViewById(R.id.switch_second);
    }

    private void initListener() {

        button_back.setOnClickListener(this);
        linlayout_goods.setOnClickListener(this);
        linlayout_shop.setOnClickListener(this);
    }

    private void initParam() {

        // The page listener is attached only after setCurrentItem(0), so it never reports the
        // first page; the goods header is therefore marked selected by hand here.
        linlayout_goods.setSelected(true);

        Fragment webFragment_goods = new WebFragment();
        Fragment webFragment_shop = new WebFragment();

        Bundle bundle_goods = new Bundle();
        bundle_goods.putString("url","favorites.html?type=goods");

        Bundle bundle_shop = new Bundle();
        bundle_shop.putString("url","favorites.html?type=shop");

        webFragment_goods.setArguments(bundle_goods);
        webFragment_shop.setArguments(bundle_shop);

        // List order fixes the page indices: goods is 0 and shop is 1, matching the cases in
        // onPageSelected and onClick.
        fragmentList = new ArrayList<>();
        fragmentList.add(webFragment_goods);
        fragmentList.add(webFragment_shop);

        //通过FragmentPagerAdapter为ViewPager提供数据
        viewpager_web.setAdapter(new CategoryFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewpager_web.setCurrentItem(0); //从第0页开始
        viewpager_web.setOnPageChangeListener(new AllOnPageChangeListener());
    }

    private class AllOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        //刷新LinearLayout标题
        @Override
        public void onPageSelected(int position) {

            // Only two pages exist, so any other position leaves both headers as they are.
            switch (position){
                case 0:
                    linlayout_goods.setSelected(true);
                    linlayout_shop.setSelected(false);
                    break;
                case 1:
                    linlayout_goods.setSelected(false);
                    linlayout_shop.setSelected(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) { }
    }



    @Override
    public void onClick(View v) {

        // Each header sets both selected states itself as well as moving the pager, so they stay
        // right even if no page-change callback follows, for example when the tapped page is
        // already showing.
        switch (v.getId()){
            case R.id.switch_back: //返回
                finish();
                break;
            case R.id.switch_first:
                viewpager_web.setCurrentItem(0);
                linlayout_goods.setSelected(true);
                linlayout_shop.setSelected(false);
                break;
            case R.id.switch_second:
                viewpager_web.setCurrentItem(1);
                linlayout_goods.setSelected(false);
                linlayout_shop.setSelected(true);
                break;
        }
    }

}
