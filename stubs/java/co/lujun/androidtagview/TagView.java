// Stand-in for the androidtagview library (co.lujun:androidtagview, not served by Maven Central):
// one tag of a TagContainerLayout, a framed clickable text.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // Colors, padding and the rounded frame are fixed here, rather than taken from the
        // container's settings as in the library.
        setTextColor(Color.DKGRAY);
        setPadding((int) (10 * d), (int) (4 * d), (int) (10 * d), (int) (4 * d));
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.parseColor("#f2f2f2"));
        frame.setStroke((int) d, Color.parseColor("#dddddd"));
        frame.setCornerRadius(14 * d);
        setBackground(frame);
    }
}
