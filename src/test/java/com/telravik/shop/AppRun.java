package com.telravik.shop;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.fragment.user.UserLoginContainFragment_;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** What the start tests share: the stand-in servers, idling while the app waits for them, a login. */
public final class AppRun {

    private AppRun() {
    }

    /** The stand-in servers, back in their seed state. */
    public static void startServers() {
        JobSupport.servers();
    }

    /** Idles the main looper until done holds; loads and requests answer on their own threads. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in with phone and password on the login route that loginIntent opens; returns it once it has closed. */
    public static ContainerActivity_ logIn(Intent loginIntent, String tel, String password) {
        final ContainerActivity_ login = Robolectric.buildActivity(ContainerActivity_.class, loginIntent).setup().get();
        ((UserLoginContainFragment_) login.getTopFragment()).loginWithPassword(tel, password);
        idleUntil(login::isFinishing);
        return login;
    }
}
