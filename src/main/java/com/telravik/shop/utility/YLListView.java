/*
 * A ListView subclass that adds no behaviour of its own: it only forwards the three standard
 * constructors to ListView and carries the AndroidAnnotations @EViewGroup marker so the annotation
 * processor picks it up.
 */
package com.telravik.shop.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup
public class YLListView extends ListView {

    public YLListView(Context context) {
        super(context);
    }

    public YLListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YLListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
