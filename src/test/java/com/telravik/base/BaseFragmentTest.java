package com.telravik.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.fragment.MainIndexFragment_;
import com.telravik.shop.fragment.MainUserFragment_;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** BaseFragment's EventBus registration: a tab fragment gets the events other screens post to its tag. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.freshEventBus();
        com.telravik.shop.activity.ContainerActivity_ login = JobSupport.container("ylmg://user_login");
        ((com.telravik.shop.fragment.user.UserLoginContainFragment_) login.getTopFragment()).loginWithPassword("13800000001", "abc12345");
        JobSupport.idleUntil(login::isFinishing);
    }

    @Test
    public void theHiddenHomeTabGetsTheUnreadCountTheMeTabPosts() {
        MainTabActivity_ main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        main.findViewById(R.id.userBottomBarTab).performClick();
        JobSupport.idleUntil(() -> main.getTopFragment() instanceof MainUserFragment_);
        BGABadgeImageView mine = (BGABadgeImageView) ((android.support.v4.app.Fragment) main.getTopFragment()).getView().findViewById(R.id.menu_message);
        JobSupport.idleUntil(mine::isShowBadge);

        main.findViewById(R.id.indexBottomBarTab).performClick();
        JobSupport.idleUntil(() -> main.getTopFragment() instanceof MainIndexFragment_);
        BGABadgeTextView home = (BGABadgeTextView) ((android.support.v4.app.Fragment) main.getTopFragment()).getView().findViewById(R.id.imgMessage);
        assertTrue(home.isShowBadge());
        assertEquals("3", home.getBadgeViewHelper().getBadgeText());
    }
}
