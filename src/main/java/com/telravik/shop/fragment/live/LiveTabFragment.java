/*
 * Hosts three root fragments in fl_content and shows the live home one first. Checking a tab
 * switches the visible fragment; checking the shop tab pops this fragment instead.
 */
package com.telravik.shop.fragment.live;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EFragment;

@Router({"live_tab"})
@EFragment(R.layout.fragment_live_tab_layout)
public class LiveTabFragment extends BaseFragment {

    ISupportFragment[] supportFragments;

    @AfterViews
    void initViews() {
        // Index 0 holds an empty SupportFragment; indexes 1 and 2 must match the indexes the tab
        // handlers show.
        supportFragments = new ISupportFragment[]{
                new SupportFragment(),
                LiveHomeFragment_.builder().build(),
                LiveAllFragment_.builder().build()
        };
        // The argument 1 makes supportFragments[1], the live home fragment, the one shown first.
        loadMultipleRootFragment(R.id.fl_content, 1, supportFragments);
    }

    @CheckedChange()
    void shopBarTab(boolean isChecked) {
        if (isChecked) {
            pop();
        }
    }

    @CheckedChange()
    void liveBarTab(boolean isChecked) {
        if (isChecked) {
            showHideFragment(supportFragments[1]);
        }
    }

    @CheckedChange()
    void allLiveBarTab(boolean isChecked) {
        if (isChecked) {
            showHideFragment(supportFragments[2]);
        }
    }
}
