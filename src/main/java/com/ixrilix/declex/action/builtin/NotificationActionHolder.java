/*
 * Collects notification settings in a NotificationCompat builder that init creates, with each
 * chained setter passing one value to it and returning this. execute then posts the built
 * notification through NotificationManager under the stored id. init must run first, because every
 * setter dereferences the builder. Posting again with the same id replaces the earlier
 * notification unless cancelPrevious removes it first.
 */
package com.ixrilix.declex.action.builtin;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.FormattedExpression;
import com.ixrilix.declex.api.action.builtin.base.BaseActionHolder;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * Posts a notification under the id given to init; each setter goes to a NotificationCompat
 * builder. Done (the Shown callback) runs once it is posted.
 */
@EBean
@ActionFor(value = "Notification", timeConsuming = false)
public class NotificationActionHolder extends BaseActionHolder {

    @RootContext
    Context context;

    private NotificationCompat.Builder builder;
    private int id;
    /**
     * Defaults to false, so an existing notification with this id is updated in place unless
     * cancelPrevious(true) was called.
     */
    private boolean cancelPrevious;

    protected void init(int notificationId) {
        id = notificationId;
        // Uses the root context, which is injected before init runs.
        builder = new NotificationCompat.Builder(context);
    }

    @Override
    protected void execute() {
        // The manager is looked up on every execute, not cached.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the current notification with this id, so the next line posts a new one instead
        // of replacing the old one.
        if (cancelPrevious) manager.cancel(id);
        // build is called only here, so setter calls made after execute do not change the posted
        // notification.
        manager.notify(id, builder.build());
        // Done runs synchronously, straight after notify returns.
        if (Done != null) Done.run();
    }

    /**
     * A string icon is read as a local image file; an unreadable file sets no icon.
     */
    public NotificationActionHolder largeIcon(@FormattedExpression String icon) {
        // The file is decoded at call time, on the calling thread, at full size.
        builder.setLargeIcon(BitmapFactory.decodeFile(icon));
        return this;
    }

    public NotificationActionHolder cancelPrevious(boolean cancelPrevious) {
        this.cancelPrevious = cancelPrevious;
        return this;
    }

    /**
     * when is in milliseconds since the epoch; it is the time shown and, with usesChronometer, the
     * starting point of the count.
     */
    public NotificationActionHolder when(long when) {
        builder.setWhen(when);
        return this;
    }

    public NotificationActionHolder usesChronometer(boolean usesChronometer) {
        builder.setUsesChronometer(usesChronometer);
        return this;
    }

    /**
     * The platform needs a small icon for the notification to be displayed.
     */
    public NotificationActionHolder smallIcon(@DrawableRes int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /**
     * level selects the matching entry when the icon resource is a level-list drawable.
     */
    public NotificationActionHolder smallIcon(@DrawableRes int icon, int level) {
        builder.setSmallIcon(icon, level);
        return this;
    }

    public NotificationActionHolder contentTitle(@FormattedExpression String contentTitle) {
        builder.setContentTitle(contentTitle);
        return this;
    }

    public NotificationActionHolder contentText(@FormattedExpression String contentText) {
        builder.setContentText(contentText);
        return this;
    }

    public NotificationActionHolder subText(@FormattedExpression String subText) {
        builder.setSubText(subText);
        return this;
    }

    /**
     * number is shown as a count on the notification, for example 3 for three pending items.
     */
    public NotificationActionHolder number(int number) {
        builder.setNumber(number);
        return this;
    }

    public NotificationActionHolder contentInfo(@FormattedExpression String contentInfo) {
        builder.setContentInfo(contentInfo);
        return this;
    }

    /**
     * With indeterminate false, progress 30 of max 100 shows a bar 30% full; max 0 with
     * indeterminate false removes the bar.
     */
    public NotificationActionHolder progress(int max, int progress, boolean indeterminate) {
        builder.setProgress(max, progress, indeterminate);
        return this;
    }

    /**
     * A custom RemoteViews layout takes the place of the standard content view.
     */
    public NotificationActionHolder content(RemoteViews content) {
        builder.setContent(content);
        return this;
    }

    public NotificationActionHolder ticker(@FormattedExpression String ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public NotificationActionHolder largeIcon(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    public NotificationActionHolder sound(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /**
     * The pattern alternates off and on durations in milliseconds, starting with a pause: {0, 200,
     * 100, 200} buzzes twice at once.
     */
    public NotificationActionHolder vibrate(long[] pattern) {
        builder.setVibrate(pattern);
        return this;
    }

    /**
     * With onMs 1000 and offMs 500 the light is on for one second and off for half a second,
     * repeating.
     */
    public NotificationActionHolder lights(@ColorInt int argb, int onMs, int offMs) {
        builder.setLights(argb, onMs, offMs);
        return this;
    }

    /**
     * An ongoing notification cannot be swiped away by the user.
     */
    public NotificationActionHolder ongoing(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    public NotificationActionHolder onlyAlertOnce(boolean onlyAlertOnce) {
        builder.setOnlyAlertOnce(onlyAlertOnce);
        return this;
    }

    /**
     * With autoCancel the notification is removed when the user taps it.
     */
    public NotificationActionHolder autoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /**
     * defaults is a bit mask of Notification.DEFAULT_* flags; each set bit replaces the matching
     * sound, vibration or lights setting.
     */
    public NotificationActionHolder defaults(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    public NotificationActionHolder priority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    /**
     * Sent when the user taps the notification.
     */
    public NotificationActionHolder contentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /**
     * Sent when the user clears the notification.
     */
    public NotificationActionHolder deleteIntent(PendingIntent intent) {
        builder.setDeleteIntent(intent);
        return this;
    }

    public NotificationActionHolder fullScreenIntent(PendingIntent intent, boolean highPriority) {
        builder.setFullScreenIntent(intent, highPriority);
        return this;
    }

    public NotificationActionHolder style(NotificationCompat.Style style) {
        builder.setStyle(style);
        return this;
    }
}
