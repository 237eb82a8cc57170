// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator, JitPack only, not
// served by Maven Central): a line under the selected title that slides with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Draws a bar lineHeight (3 dp) tall along the bottom edge, with its ends moved between the
 * selected title and the next one by the scroll offset, and coloured by the selected page's index.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private int mode;
    private Integer[] colors = {0xffff0000};
    private ViewGroup titles;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /** 0: the line spans the whole title; otherwise it spans the title's text. */
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** One colour per page, repeating. */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            this.colors = colors;
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(ViewGroup titles, int position, float offset) {
        this.titles = titles;
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = titles == null ? 0 : titles.getChildCount();
        if (n == 0) {
            return;
        }
        int p = Math.max(0, Math.min(position, n - 1));
        float[] a = bounds(titles.getChildAt(p));
        float[] b = bounds(titles.getChildAt(Math.min(p + 1, n - 1)));
        float left = titles.getLeft() + a[0] + (b[0] - a[0]) * offset;
        float right = titles.getLeft() + a[1] + (b[1] - a[1]) * offset;
        paint.setColor(colors[p % colors.length]);
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }

    private float[] bounds(View title) {
        if (mode != 0 && title instanceof TextView) {
            TextView t = (TextView) title;
            float half = t.getPaint().measureText(t.getText().toString()) / 2;
            float centre = (title.getLeft() + title.getRight()) / 2f;
            return new float[]{centre - half, centre + half};
        }
        return new float[]{title.getLeft(), title.getRight()};
    }
}
