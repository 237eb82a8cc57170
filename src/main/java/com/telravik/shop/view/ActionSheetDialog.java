/*
 * Builds, entirely in code, a bottom-anchored dialog holding a white column of option rows with a
 * separate cancel row beneath it. builder must run first, because it creates the dialog and the
 * item container that setCancelable, setCanceledOnTouchOutside, addSheetItem and show all use.
 * Each addSheetItem call appends one row whose number is fixed when it is added; every row, cancel
 * included, dismisses the dialog before calling its listener.
 */
package com.telravik.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的操作菜单：若干选项加“取消”；点选项后关闭并回调选项序号（从 1 开始）
 */
public class ActionSheetDialog {

    /**
     * Each constant carries the hex colour string that createItem parses for the row text.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the row's 1-based position, fixed when addSheetItem added it.
         */
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout itemLayout;
    private TextView cancelView;
    /**
     * Optional; stays null until setOnClickListener is called, and cancel then only dismisses.
     */
    private View.OnClickListener cancelListener;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Calling this again builds a fresh dialog and item container, so any rows added earlier are
     * dropped and numbering restarts at 1.
     */
    public ActionSheetDialog builder() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 8dp converted to pixels, e.g. 16 px at density 2; used both as outer padding and as the
        // gap above cancel.
        int margin = (int) (8 * density);
        root.setPadding(margin, margin, margin, margin);

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackgroundColor(Color.WHITE);
        root.addView(itemLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelView = createItem("取消", SheetItemColor.Blue);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = margin;
        root.addView(cancelView, cancelParams);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so the listener runs with the sheet
                // already closing.
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });

        dialog = new Dialog(context);
        // Title removal has to be requested before setContentView, which is why it comes first
        // here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the root padding show as a gap around the white
            // rows instead of a frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private TextView createItem(String text, SheetItemColor color) {
        TextView view = new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(18);
        view.setBackgroundColor(Color.WHITE);
        view.setText(text);
        // A null colour falls back to Blue.
        view.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).color));
        return view;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Numbering comes from the rows already present: the first row added gets 1, the third
        // gets 3.
        final int which = itemLayout.getChildCount() + 1;
        TextView item = createItem(text, color);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        itemLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * “取消”按钮的点击
     */
    public void setOnClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Requires builder to have run; dialog is null before that.
     */
    public void show() {
        dialog.show();
    }
}
