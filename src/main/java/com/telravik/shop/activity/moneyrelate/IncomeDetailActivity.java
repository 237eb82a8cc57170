/*
 * Shows income details as a two-page swipe view, week first and month second, switched either by
 * swiping or by a pair of radio tabs. Each path keeps the other in step: picking a tab moves the
 * pager, and a page change checks the matching tab. Both paths colour the active tab's text and
 * underline orange and the other tab grey.
 */
package com.telravik.shop.activity.moneyrelate;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseFragmentActivity;
import com.telravik.shop.adapter.CategoryFragmentPagerAdapter;
import com.telravik.shop.fragment.MonthManageFragment;
import com.telravik.shop.fragment.WeekManageFragment;
import com.telravik.shop.utility.BackHelper;

import java.util.ArrayList;

public class IncomeDetailActivity extends OgowBaseFragmentActivity {

    private Button back;
    private RadioGroup incomed_radioGroup;
    private RadioButton incomed_week_btn;
    private RadioButton incomed_month_btn;
    private View slide_line1;
    private View slide_line2;
    /**
     * The insertion order fixes the page indices both listeners rely on: 0 is week and 1 is month.
     */
    private ArrayList<Fragment> fragmentList;
    private ViewPager mPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
        initViewPager();
    }

    //初始化viewPager
    private void initViewPager() {
        Fragment weekFragment = new WeekManageFragment();
        Fragment monthFragment = new MonthManageFragment();

        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(weekFragment);
        fragmentList.add(monthFragment);
        mPager.setAdapter(new CategoryFragmentPagerAdapter(getSupportFragmentManager(),fragmentList));
        // This runs before the page listener is attached, so showing page 0 does not call
        // onPageSelected.
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new IncomeOnPageChangeListener());
    }

    private void initView() {
        back = (Button) findViewById(R.id.incomedetail_back);
        mPager = (ViewPager) findViewById(R.id.incomed_viewpager);
        incomed_radioGroup = (RadioGroup) findViewById(R.id.incomed_radioGroup);
        incomed_week_btn = (RadioButton) findViewById(R.id.incomed_week_btn);
        incomed_month_btn = (RadioButton) findViewById(R.id.incomed_month_btn);
        slide_line1 = findViewById(R.id.slide_line1);
        slide_line2 = findViewById(R.id.slide_line2);
        incomed_radioGroup.setOnCheckedChangeListener(new IncomeCheckChangeListener());
        new BackHelper(back,this);
    }

    /**
     * RadioGroup的标签切换
     */
    private class IncomeCheckChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.incomed_week_btn:
                    // Smooth-scrolls to the week page; the tab colours below repeat what
                    // onPageSelected sets for the same page.
                    mPager.setCurrentItem(0,true);
                    if(incomed_week_btn.isChecked()){
                        // #ff6d42 marks the active tab's text and underline, #999999 the idle
                        // tab's text, and #e8e8e8 the idle underline.
                        incomed_week_btn.setTextColor(Color.parseColor("#ff6d42"));
                        incomed_month_btn.setTextColor(Color.parseColor("#999999"));
                        slide_line1.setBackgroundColor(Color.parseColor("#ff6d42"));
                        slide_line2.setBackgroundColor(Color.parseColor("#e8e8e8"));
                    }
                    break;
                case  R.id.incomed_month_btn:
                    // The month branch applies its colours without checking the button state,
                    // unlike the week branch.
                    mPager.setCurrentItem(1,true);
                    incomed_month_btn.setTextColor(Color.parseColor("#ff6d42"));
                    incomed_week_btn.setTextColor(Color.parseColor("#999999"));
                    slide_line1.setBackgroundColor(Color.parseColor("#e8e8e8"));
                    slide_line2.setBackgroundColor(Color.parseColor("#ff6d42"));
                    break;
            }
        }
    }

    /**
     * ViewPager的滑动切换
     */
    private class IncomeOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Positions follow fragmentList; any other index changes nothing.
            switch (arg0) {
                case 0:
                    // RadioGroup.check fires IncomeCheckChangeListener only when the selection
                    // actually changes, and its setCurrentItem then targets the page already
                    // shown, so the two listeners do not loop.
                    incomed_radioGroup.check(R.id.incomed_week_btn);
                    incomed_week_btn.setTextColor(Color.parseColor("#ff6d42"));
                    incomed_month_btn.setTextColor(Color.parseColor("#999999"));
                    slide_line1.setBackgroundColor(Color.parseColor("#ff6d42"));
                    slide_line2.setBackgroundColor(Color.parseColor("#e8e8e8"));
                    break;
                case  1:
                    incomed_radioGroup.check(R.id.incomed_month_btn);
                    incomed_month_btn.setTextColor(Color.parseColor("#ff6d42"));
                    incomed_week_btn.setTextColor(Color.parseColor("#999999"));
                    slide_line1.setBackgroundColor(Color.parseColor("#e8e8e8"));
                    slide_line2.setBackgroundColor(Color.parseColor("#ff6d42"));
                    break;
            }
        }
    }
}
