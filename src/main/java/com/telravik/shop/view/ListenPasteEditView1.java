/*
 * Intercepts the paste action of an EditText and inserts only the digits from the first clipboard
 * item in place of the current selection; every other menu action, and a paste with an empty
 * clipboard, goes to the default handling.
 */
package com.telravik.shop.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框：粘贴时只保留数字（去掉空格、横线等）
 */
public class ListenPasteEditView1 extends EditText {

    public ListenPasteEditView1(Context context) {
        super(context);
    }

    public ListenPasteEditView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // coerceToText also turns Uri or Intent clip items into text.
                CharSequence pasted = clip.getItemAt(0).coerceToText(getContext());
                // \D matches every non-digit, e.g. "138-1234 5678" becomes "13812345678".
                String digits = pasted.toString().replaceAll("\\D", "");
                // Selection ends can be -1 with no selection, and min/max ordering handles a
                // selection made backwards.
                int start = Math.max(0, getSelectionStart());
                int end = Math.max(0, getSelectionEnd());
                getText().replace(Math.min(start, end), Math.max(start, end), digits);
                // Returning true skips the default paste, so the raw clipboard text is never
                // inserted.
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
