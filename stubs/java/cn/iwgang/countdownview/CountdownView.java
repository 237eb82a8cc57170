// Stand-in for the countdownview library (cn.iwgang:countdownview, not served by Maven Central):
// shows a remaining time as hours:minutes:seconds. The caller's timer feeds it each tick.
package cn.iwgang.countdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {
    public CountdownView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Shows ms milliseconds left, e.g. 3723000 as 01:02:03. */
    public void updateShow(long ms) {
        long s = Math.max(0, ms) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }
}
