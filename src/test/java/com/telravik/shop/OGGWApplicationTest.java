package com.telravik.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.telravik.shop.rpc.bean.UserLoginBean_;
import com.telravik.shop.service.PersonInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Job A1: a login saved by the app is there again after the app object restarts, and gone after logout. */
@RunWith(RobolectricTestRunner.class)
public class OGGWApplicationTest {

    /** A new application object over the same data, as after the process was killed. */
    private static void restart() {
        GlobalConfig.user = null;
        OGGWApplication_ app = new OGGWApplication_();
        ReflectionHelpers.callInstanceMethod(app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
    }

    @Test
    public void savedLoginComesBackAfterARestartUntilLogout() {
        assertNull(GlobalConfig.user);
        UserLoginBean_ user = new UserLoginBean_();
        user.setUid("1001");
        user.setTicket("t1001");
        user.save();
        GlobalConfig.user = user;

        restart();
        assertEquals("1001", GlobalConfig.user.getUid());
        assertEquals("t1001", PersonInfoHelper.getTicket());

        PersonInfoHelper.clean();
        restart();
        assertNull(GlobalConfig.user);
    }
}
