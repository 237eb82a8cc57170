// Stand-in for the transparent toolbar library (zhan.transparent, JitPack only, not served by
// Maven Central): a Toolbar that is transparent at the top of a page and fades to its colour as
// the page scrolls down to maxOffset.
package zhan.transparent.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import zhan.transparent.OnTransparentListener;

public class TransparentToolBar extends Toolbar {
    private final List<OnTransparentListener> listeners = new ArrayList<>();
    private float maxOffset = 1f;
    private int color = Color.WHITE;
    private float offset;

    public TransparentToolBar(Context context) {
        super(context);
    }

    public TransparentToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxOffset(float maxOffset) {
        this.maxOffset = Math.max(1f, maxOffset);
        paint();
    }

    public void setColorToBackGround(int color) {
        this.color = color;
        paint();
    }

    public void addOnScrollStateListener(OnTransparentListener listener) {
        listeners.add(listener);
    }

    /** Takes the page's vertical scroll position. */
    public void updateTop(int top) {
        float old = offset;
        offset = Math.max(0f, Math.min(maxOffset, top));
        paint();
        for (OnTransparentListener l : listeners) {
            if (offset == 0f && old != 0f) {
                l.onTransparentStart(offset);
            } else if (offset == maxOffset && old != maxOffset) {
                l.onTransparentEnd(offset);
            }
            l.onTransparentUpdateFraction(offset);
        }
    }

    private void paint() {
        int alpha = Math.round(255 * offset / maxOffset);
        setBackgroundColor(Color.argb(alpha * Color.alpha(color) / 255, Color.red(color),
                Color.green(color), Color.blue(color)));
    }
}
