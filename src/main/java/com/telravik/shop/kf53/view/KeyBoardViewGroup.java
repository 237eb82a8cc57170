/*
 * A vertical input bar built in code: a horizontal row with a photo icon, an emoji-face text
 * button, an EmoticonsEditText taking the spare width and a send button, above a FuncLayout
 * holding an emoticon ViewPager and an EmoticonsIndicatorView. The face button toggles the panel,
 * hiding the soft keyboard only when it is about to open it, and tapping the input closes the
 * panel. The host supplies pages through setAdapter, listens to the panel through
 * addFuncLayoutListener, and wires sending and photo picking through the getters.
 */
package com.telravik.shop.kf53.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telravik.shop.kf53.util.DisplayUtils;
import com.telravik.shop.kf53.util.EmoticonUtils;

/**
 * 聊天输入栏：图片按钮、表情按钮、输入框、发送按钮，下面是表情面板（分页 + 页码点）。
 * 子视图在代码里创建。
 */
public class KeyBoardViewGroup extends LinearLayout {

    private final ImageView ivPhoto;
    private final TextView tvFace;
    private final EmoticonsEditText etChat;
    private final Button btnSend;
    private final FuncLayout funcLayout;
    private final ViewPager emoticonPager;
    private final EmoticonsIndicatorView indicatorView;
    private EmoticonUtils.EmoticonsAdapter adapter;
    /**
     * Last selected page, kept so the indicator can be given both the previous and the new
     * position when the page changes.
     */
    private int currentPage = 0;

    public KeyBoardViewGroup(Context context) {
        this(context, null);
    }

    public KeyBoardViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = DisplayUtils.dip2px(context, 6);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);

        ivPhoto = new ImageView(context);
        ivPhoto.setImageResource(android.R.drawable.ic_menu_gallery);
        int icon = DisplayUtils.dip2px(context, 36);
        bar.addView(ivPhoto, new LayoutParams(icon, icon));

        tvFace = new TextView(context);
        // The face glyph lies outside the Basic Multilingual Plane, so Character.toChars yields a
        // surrogate pair for the String.
        tvFace.setText(new String(Character.toChars(0x1F600)));
        tvFace.setTextSize(22);
        tvFace.setGravity(Gravity.CENTER);
        bar.addView(tvFace, new LayoutParams(icon, icon));

        etChat = new EmoticonsEditText(context);
        etChat.setMaxLines(4);
        bar.addView(etChat, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        btnSend = new Button(context);
        btnSend.setText("发送");
        bar.addView(btnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The panel gets a fixed 180dp height, which FuncLayout writes into its layout params each
        // time it opens.
        funcLayout = new FuncLayout(context, DisplayUtils.dip2px(context, 180));
        emoticonPager = new ViewPager(context);
        // Zero height with weight 1 makes the pager fill the panel minus the 20dp indicator row.
        funcLayout.addView(emoticonPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        indicatorView = new EmoticonsIndicatorView(context, null);
        indicatorView.setGravity(Gravity.CENTER);
        funcLayout.addView(indicatorView, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 20)));
        // These WRAP_CONTENT params are the object that FuncLayout.open later overwrites with the
        // panel height.
        addView(funcLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tvFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs before toggle, so the keyboard is hidden only on the way to
                // opening; closing the panel does not bring it back.
                if (!funcLayout.isOpen()) {
                    hideSoftInput();
                }
                funcLayout.toggle();
            }
        });
        etChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                funcLayout.close();
            }
        });
        emoticonPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPage still holds the old page here and is updated afterwards, even when
                // no adapter is set yet.
                if (adapter != null) {
                    indicatorView.updateSelection(currentPage, position, adapter.getPageSetEntity());
                }
                currentPage = position;
            }
        });
    }

    public void setAdapter(EmoticonUtils.EmoticonsAdapter adapter) {
        this.adapter = adapter;
        emoticonPager.setAdapter(adapter);
        currentPage = 0;
        // adapter must be non-null since getCount is called on it; the indicator is set up only
        // when there is at least one page, and the reset currentPage makes the first swipe report
        // page 0 as the previous one.
        if (adapter.getCount() > 0) {
            indicatorView.selectPage(0, adapter.getPageSetEntity());
        }
    }

    public void addFuncLayoutListener(FuncLayout.FuncLayoutListener listener) {
        funcLayout.addOnFuncChangeListener(listener);
    }

    /** 收起表情面板和软键盘 */
    public void reset() {
        funcLayout.close();
        hideSoftInput();
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public ImageView getIvPhoto() {
        return ivPhoto;
    }
}
