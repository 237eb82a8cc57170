/*
 * Builds the emoji keyboard and handles emoji size and deletion in text. createAdapter splits the
 * code point table into pages of twenty, gives each page a seven-column grid whose last cell is
 * delete, and wraps the pages in a ViewPager adapter. Clicks go to the EmoticonClickListener with
 * the tapped emoji, or with null for delete. markEmojis, called by bindEditText for live input and
 * by setText for display, enlarges every surrogate-pair character so typed and shown emoji match.
 * deleteChar removes whole code points, so an emoji is never split.
 */
package com.telravik.shop.kf53.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.telravik.shop.kf53.entity.Constants;
import com.telravik.shop.kf53.entity.EmojiBean;
import com.telravik.shop.kf53.entity.PageEntity;
import com.telravik.shop.kf53.entity.PageSetEntity;
import com.telravik.shop.kf53.listener.EmoticonClickListener;
import com.telravik.shop.kf53.view.EmoticonPageView;
import com.telravik.shop.kf53.view.EmoticonsEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情键盘：表情用 Unicode emoji，按页排成网格，每页最后一格是删除键。
 */
public class EmoticonUtils {

    private static final int COLUMNS = 7;
    private static final int ROWS = 3;
    /** 每页的表情数，最后一格留给删除键 */
    private static final int PAGE_SIZE = COLUMNS * ROWS - 1;
    /**
     * Relative size given to each surrogate-pair character in markEmojis.
     */
    private static final float EMOJI_SCALE = 1.2f;

    /**
     * Every entry is above 0xFFFF, so each one becomes a two-char surrogate pair, which is the
     * case markEmojis enlarges.
     */
    private static final int[] EMOJI_CODES = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60C, 0x1F60D, 0x1F60E, 0x1F60F, 0x1F610, 0x1F612, 0x1F613, 0x1F614, 0x1F616, 0x1F618,
            0x1F61A, 0x1F61C, 0x1F61D, 0x1F61E, 0x1F620, 0x1F621, 0x1F622, 0x1F623, 0x1F624, 0x1F625,
            0x1F628, 0x1F629, 0x1F62A, 0x1F62B, 0x1F62D, 0x1F630, 0x1F631, 0x1F632, 0x1F633, 0x1F635,
            0x1F637, 0x1F44D, 0x1F44E, 0x1F44C, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F339, 0x1F381, 0x1F389,
            0x1F4B0, 0x1F495, 0x1F494, 0x1F31F, 0x1F525, 0x1F37A, 0x1F382, 0x1F64B, 0x1F60B, 0x1F4E6};

    /**
     * Returns a new list on each call, with one EmojiBean per table entry in table order.
     */
    public static List<EmojiBean> getEmojis() {
        List<EmojiBean> list = new ArrayList<>();
        for (int code : EMOJI_CODES) {
            list.add(new EmojiBean(new String(Character.toChars(code))));
        }
        return list;
    }

    /** 输入框里的表情与消息里显示的一样放大 */
    public static void bindEditText(final EmoticonsEditText editText) {
        // markEmojis changes only spans, never characters, so the typed text stays exactly as
        // entered.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                markEmojis(s);
            }
        });
    }

    public static void setText(TextView textView, String text) {
        // Null text is shown as empty, because SpannableString would throw on null.
        SpannableString span = new SpannableString(text == null ? "" : text);
        markEmojis(span);
        textView.setText(span);
    }

    /** 删除光标前的一个字符（emoji 的代理对作为一个字符） */
    public static void deleteChar(EditText editText) {
        // With no selection this can be -1, which the check below also rejects.
        int end = editText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        Editable editable = editText.getText();
        // Moves back one code point, not one char. With "a" plus an emoji and the cursor at 3,
        // start becomes 1 and both surrogate chars are deleted. A selected range is not removed,
        // only the character before its start.
        int start = editable.toString().offsetByCodePoints(end, -1);
        editable.delete(start, end);
    }

    private static void markEmojis(Spannable s) {
        // Removes every RelativeSizeSpan first, including ones set elsewhere, so running this
        // again after an edit does not stack sizes.
        for (RelativeSizeSpan old : s.getSpans(0, s.length(), RelativeSizeSpan.class)) {
            s.removeSpan(old);
        }
        String str = s.toString();
        int i = 0;
        // Walks the text by code point; i grows by 1 or 2 each time, so the loop always ends.
        while (i < str.length()) {
            int code = str.codePointAt(i);
            int len = Character.charCount(code);
            // Only characters that take two chars are enlarged, so BMP symbols and lone surrogates
            // keep normal size. For "a" plus one emoji, the span covers [1, 3).
            if (len == 2) {
                s.setSpan(new RelativeSizeSpan(EMOJI_SCALE), i, i + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += len;
        }
    }

    /** 全部表情分页，点击回调 listener */
    public static EmoticonsAdapter createAdapter(Context context, EmoticonClickListener listener) {
        List<EmojiBean> emojis = getEmojis();
        List<PageEntity> pages = new ArrayList<>();
        // Pages are built eagerly. With 60 emoji, from is 0, 20 and 40, giving three full pages,
        // and the indicator shows because there is more than one page.
        for (int from = 0; from < emojis.size(); from += PAGE_SIZE) {
            List<EmojiBean> pageItems = emojis.subList(from, Math.min(from + PAGE_SIZE, emojis.size()));
            // Each page's grid view is created and filled here, before the pager asks for that
            // page.
            EmoticonPageView pageView = new EmoticonPageView(context);
            pageView.setNumColumns(COLUMNS);
            pageView.getEmoticonsGridView().setAdapter(new EmojiGridAdapter(context, pageItems, listener));
            pages.add(new PageEntity(pageView));
        }
        return new EmoticonsAdapter(new PageSetEntity<>(pages, pages.size() > 1));
    }

    /** 表情分页的 ViewPager 适配器 */
    public static class EmoticonsAdapter extends PagerAdapter {

        private final PageSetEntity<PageEntity> pageSetEntity;

        public EmoticonsAdapter(PageSetEntity<PageEntity> pageSetEntity) {
            this.pageSetEntity = pageSetEntity;
        }

        public PageSetEntity<PageEntity> getPageSetEntity() {
            return pageSetEntity;
        }

        @Override
        public int getCount() {
            return pageSetEntity.getPageCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page entity supplies the view, which is added to the pager and returned as the
            // key that isViewFromObject compares.
            PageEntity page = pageSetEntity.getPageEntityList().get(position);
            View view = page.instantiateItem(container, position, page);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // key.
            return view == object;
        }
    }

    private static class EmojiGridAdapter extends BaseAdapter {

        private final Context context;
        private final List<EmojiBean> items;
        private final EmoticonClickListener listener;

        EmojiGridAdapter(Context context, List<EmojiBean> items, EmoticonClickListener listener) {
            this.context = context;
            this.items = items;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            // Always 21 cells, so delete keeps the last grid slot even on a short final page, and
            // the cells past the page's emoji stay blank.
            return PAGE_SIZE + 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns null past the page's emoji, which getView shows as a blank cell; position
            // PAGE_SIZE also gets null, for the delete cell.
            return position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any recycled view is one of the TextViews created below.
            TextView cell = (TextView) convertView;
            if (cell == null) {
                cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                // setTextSize with a plain float uses sp units.
                cell.setTextSize(24);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dip2px(context, 44)));
            }
            // Index 20 is always delete, however many emoji the page holds.
            final boolean isDel = position == PAGE_SIZE;
            final EmojiBean bean = (EmojiBean) getItem(position);
            // Text and listener are reset on every bind, so a recycled cell never keeps a previous
            // cell's emoji or click action.
            cell.setText(isDel ? "\u232B" : (bean == null ? "" : bean.emoji));
            // Blank cells get no listener. Delete passes a null bean with isDel true, and an emoji
            // cell passes its bean with isDel false, both with EMOTICON_CLICK_TEXT.
            cell.setOnClickListener(isDel || bean != null ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEmoticonClick(bean, Constants.EMOTICON_CLICK_TEXT, isDel);
                    }
                }
            } : null);
            return cell;
        }
    }
}
