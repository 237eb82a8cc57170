/*
 * Mirrors NotificationActionHolder's setters as chainable calls that change nothing: every
 * override discards its arguments and returns this, typed as NotificationGate. The static $Shown
 * callback is read through Shown(), and a public static boolean field also named Shown sits beside
 * it; Java keeps fields and methods in separate namespaces, so both names resolve. No method reads
 * or writes instance state, so no call order is required.
 */
package com.ixrilix.declex.action.builtin;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ixrilix.declex.api.action.annotation.FormattedExpression;

/**
 * Stub counterpart of NotificationActionHolder; its builder methods only return this.
 */
public class NotificationGate extends NotificationActionHolder {

	/**
	 * Every instance shares this field, and it is null until assigned, so Shown() can return null.
	 */
	protected static java.lang.Runnable $Shown;
	
	public static boolean Shown = true;
	
	
	public static java.lang.Runnable Shown() {
		return $Shown;
	}
	
	
	
    /**
     * Nothing is stored, so repeated or conflicting calls such as when(0) followed by when(-1)
     * leave no trace, and no value wins.
     */
    @Override
    public NotificationGate when(long when) {
        return this;
    }
	
	
    @Override
    public NotificationGate usesChronometer(boolean usesChronometer) {
        return this;
    }
	
	
    @Override
    public NotificationGate smallIcon(@DrawableRes int icon) {
        return this;
    }
	
	
    @Override
    public NotificationGate smallIcon(@DrawableRes int icon, int level) {
        return this;
    }
	
	
    @Override
    public NotificationGate contentTitle(@FormattedExpression String contentTitle) {
        return this;
    }
	
	
    @Override
    public NotificationGate contentText(@FormattedExpression String contentText) {
        return this;
    }
	
	
    @Override
    public NotificationGate subText(@FormattedExpression String subText) {
        return this;
    }
	
	
    @Override
    public NotificationGate number(int number) {
        return this;
    }
	
	
    @Override
    public NotificationGate contentInfo(@FormattedExpression String contentInfo) {
        return this;
    }
	
	
    /**
     * No range check happens here: progress(10, 50, false), with progress above max, returns this
     * exactly as a valid call would.
     */
    @Override
    public NotificationGate progress(int max, int progress, boolean indeterminate) {
        return this;
    }
	
	
    @Override
    public NotificationGate content(RemoteViews content) {
        return this;
    }
	
	
    @Override
    public NotificationGate ticker(@FormattedExpression String ticker) {
        return this;
    }
	
	
    @Override
    public NotificationGate largeIcon(Bitmap icon) {
        return this;
    }
	
	
    @Override
    public NotificationGate largeIcon(@FormattedExpression String icon) {
        return this;
    }
	
	
    @Override
    public NotificationGate sound(Uri sound) {
        return this;
    }
	
	
    /**
     * The array reference is neither kept nor read, so a null pattern, or one changed later, has
     * no effect.
     */
    @Override
    public NotificationGate vibrate(long[] pattern) {
        return this;
    }
	
	
    @Override
    public NotificationGate lights(@ColorInt int argb, int onMs, int offMs) {
        return this;
    }
	
	
    @Override
    public NotificationGate ongoing(boolean ongoing) {
        return this;
    }
	
	
    @Override
    public NotificationGate onlyAlertOnce(boolean onlyAlertOnce) {
        return this;
    }
	
	
    @Override
    public NotificationGate autoCancel(boolean autoCancel) {
        return this;
    }
	
	
    @Override
    public NotificationGate defaults(int defaults) {
        return this;
    }
	
	
    @Override
    public NotificationGate priority(int priority) {
        return this;
    }
	
	
    @Override
    public NotificationGate cancelPrevious(boolean cancelPrevious) {
        return this;
    }
	
	
    @Override
    public NotificationGate contentIntent(PendingIntent intent) {
        return this;
    }
	
	
    @Override
    public NotificationGate deleteIntent(PendingIntent intent) {
        return this;
    }
	
	
    /**
     * Both parameters are ignored, so highPriority true or false gives the same result.
     */
    @Override
    public NotificationGate fullScreenIntent(PendingIntent intent,
            boolean highPriority) {
        return this;
    }
	
	
    @Override
    public NotificationGate style(NotificationCompat.Style style) {
        return this;
    }
	
	
	/**
	 * fire has an empty body, so calling it returns without side effects.
	 */
	public void fire() {
		
	}
}
