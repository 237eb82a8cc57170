/*
 * A vertical panel that starts hidden (GONE) and is shown or hidden by open, close or toggle, with
 * its visibility serving as the open flag. Opening writes the stored panel height into the current
 * layout params before showing, then passes that height to every listener; closing hides the panel
 * and tells them it closed. A call that would not change the state returns early and notifies no
 * one.
 */
package com.telravik.shop.kf53.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入栏下方的功能面板（表情），打开或关闭时通知监听者。
 */
public class FuncLayout extends LinearLayout {

    public interface FuncLayoutListener {
        void onFuncHeightChanged(int height);

        void onFuncClosed();
    }

    /**
     * Listeners are called in registration order; adding the same one twice makes it fire twice.
     */
    private final List<FuncLayoutListener> listeners = new ArrayList<>();
    private final int panelHeight;

    public FuncLayout(Context context, int panelHeight) {
        super(context);
        this.panelHeight = panelHeight;
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the XML constructor the stored height is WRAP_CONTENT, so listeners receive that
        // constant rather than a pixel size.
        this.panelHeight = LayoutParams.WRAP_CONTENT;
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void addOnFuncChangeListener(FuncLayoutListener listener) {
        listeners.add(listener);
    }

    public void addFuncView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    public void open() {
        if (isOpen()) {
            return;
        }
        // getLayoutParams is null until the view has been added to a parent, so open needs the
        // panel attached first.
        getLayoutParams().height = panelHeight;
        setVisibility(VISIBLE);
        for (FuncLayoutListener l : listeners) {
            l.onFuncHeightChanged(panelHeight);
        }
    }

    public void close() {
        if (!isOpen()) {
            return;
        }
        setVisibility(GONE);
        for (FuncLayoutListener l : listeners) {
            l.onFuncClosed();
        }
    }

    public void toggle() {
        if (isOpen()) {
            close();
        } else {
            open();
        }
    }
}
