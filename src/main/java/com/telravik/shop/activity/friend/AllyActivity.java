/*
 * Shows two ally lists, AllyCaredFragment and AllyFalseFragment, in a ViewPager under a two-button
 * radio group and keeps the two in step. Swiping checks the matching button. Checking a button
 * moves the pager if needed, and in both cases showTab recolors the labels and underlines. The
 * layout ids carry week/month names: the week button is the first tab and the month button the
 * second.
 */
package com.telravik.shop.activity.friend;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseFragmentActivity;
import com.telravik.shop.fragment.AllyCaredFragment;
import com.telravik.shop.fragment.AllyFalseFragment;
import com.telravik.shop.utility.BackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面名称：某一级的盟友（已关注 / 未关注 两个标签）。
 * 级别由 intent 的 "ally" 参数给出（"1"/"2"/"3"），两个 Fragment 自己从宿主的 intent 里读取。
 * 与收入明细共用两个标签加 ViewPager 的布局。
 */
public class AllyActivity extends OgowBaseFragmentActivity {

    private RadioGroup radioGroup;
    private RadioButton caredBtn;
    private RadioButton falseBtn;
    private View slideLine1;
    private View slideLine2;
    private ViewPager mPager;
    /**
     * Index 0 is the followed list and index 1 the unfollowed list. Adapter positions map directly
     * to these indices.
     */
    private final List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        Button back = (Button) findViewById(R.id.incomedetail_back);
        mPager = (ViewPager) findViewById(R.id.incomed_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.incomed_radioGroup);
        caredBtn = (RadioButton) findViewById(R.id.incomed_week_btn);
        falseBtn = (RadioButton) findViewById(R.id.incomed_month_btn);
        slideLine1 = findViewById(R.id.slide_line1);
        slideLine2 = findViewById(R.id.slide_line2);
        // The labels set here replace whatever text the shared layout gives the two buttons.
        caredBtn.setText("已关注");
        falseBtn.setText("未关注");
        new BackHelper(back, this);

        fragmentList.add(new AllyCaredFragment());
        fragmentList.add(new AllyFalseFragment());
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 maps to the week button and any other position to the month button.
                radioGroup.check(position == 0 ? R.id.incomed_week_btn : R.id.incomed_month_btn);
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the month button maps to page 0.
                int page = checkedId == R.id.incomed_month_btn ? 1 : 0;
                // This guard ends the loop between the listeners. Example: a swipe to page 1 calls
                // onPageSelected(1), which checks the month button. onCheckedChanged then computes
                // page 1, finds the pager already there and only runs showTab(1).
                if (mPager.getCurrentItem() != page) {
                    mPager.setCurrentItem(page, true);
                }
                showTab(page);
            }
        });
        mPager.setCurrentItem(0);
        // showTab is called directly because no button is checked here, so the check listener does
        // not fire for the initial state.
        showTab(0);
    }

    /** 选中的标签文字和下划线为橙色，另一个为灰色 */
    private void showTab(int page) {
        // Each of the four colors depends only on page, so any value other than 0 or 1 greys out
        // both tabs.
        caredBtn.setTextColor(Color.parseColor(page == 0 ? "#ff6d42" : "#999999"));
        falseBtn.setTextColor(Color.parseColor(page == 1 ? "#ff6d42" : "#999999"));
        slideLine1.setBackgroundColor(Color.parseColor(page == 0 ? "#ff6d42" : "#e8e8e8"));
        slideLine2.setBackgroundColor(Color.parseColor(page == 1 ? "#ff6d42" : "#e8e8e8"));
    }
}
