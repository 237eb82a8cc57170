package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.telravik.shop.GlobalConfig;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job B7: the promotion QR code. */
@RunWith(RobolectricTestRunner.class)
public class MainUserCodeFragmentTest {

    @Test
    public void B7_loggedInUserSeesAndSavesTheirQrCode() {
        JobSupport.servers();
        GlobalConfig.user = null;
        JobSupport.container("ylmg://main_user_code?title=我的二维码");
        JobSupport.idleUntil(() -> true);
        assertFalse(StubServer.requests().toString().contains("createSpreadAppByQrcode"));

        JobSupport.logIn("13800000001", "abc12345");
        ContainerActivity_ screen = JobSupport.container("ylmg://main_user_code?title=我的二维码");
        final ImageView code = (ImageView) screen.findViewById(R.id.iv_code);
        JobSupport.idleUntil(() -> code.getVisibility() == View.VISIBLE && code.getDrawable() instanceof BitmapDrawable);
        assertEquals("我的二维码", ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
        code.performLongClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
