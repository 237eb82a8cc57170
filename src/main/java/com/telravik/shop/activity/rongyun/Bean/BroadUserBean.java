/*
 * Holds one broadcast chat entry (sender, avatar, picture and message text) plus display values
 * derived from them. Two setters do extra work: setImg_bit scales the bitmap into an ImageSpan one
 * seventh of the screen wide, and setLevel picks a background drawable from the level text.
 * setName replaces the style builder with an empty one, so a caller that fills the style must do
 * so after setting the name.
 */
package com.telravik.shop.activity.rongyun.Bean;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.telravik.shop.R;
import com.telravik.shop.constant.GlobelVariable;

/**
 *
 *广播聊天所用到的实体类
 *
 */
public class BroadUserBean {

    /**
     * 等级名称，用于选择背景
     */
    String level;
    /**
     * 用户ID
     */
    String id;
    /**
     * 用户头像
     */
    String head_img;
    /**
     * 玩家图片
     */
    Bitmap img_bit;
    /**
     * 图片id
     */
    String img_id;

    /**
     * 图片url
     */
    String img_url;
    /**
     * 用户名
     */
    String name;
    /**
     * 消息内容
     */
    String content;

    /**
     * Set by setImg_bit from the scaled bitmap, or directly through setImg_span.
     */
    ImageSpan img_span;

    /**
     * Text builder for the rendered entry; each setName call swaps in a fresh empty one and
     * discards anything built earlier.
     */
    SpannableStringBuilder style;

    /**
     * 动画次数
     */
    int anim_times=0;
    public int getAnim_times() {
        return anim_times;
    }

    public void setAnim_times(int anim_times) {
        this.anim_times = anim_times;
    }

    public SpannableStringBuilder getStyle() {
        return style;
    }

    public void setStyle(SpannableStringBuilder style) {
        this.style = style;
    }

    public ImageSpan getImg_span() {
        return img_span;
    }

    public void setImg_span(ImageSpan img_span) {
        this.img_span = img_span;
    }

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public Bitmap getImg_bit() {
        return img_bit;
    }

    public void setImg_bit(Bitmap img_bit) {
        this.img_bit = img_bit;

        // 按屏幕宽度的1/7等比缩放图片
        Drawable drawable = new BitmapDrawable(img_bit);
        // Height over width keeps the proportions; e.g. a 200x100 bitmap gives 0.5, so on a
        // 1080-wide screen the bounds become 154 by 77 (1080/7 truncates to 154).
        float aspect_ratio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        drawable.setBounds(0, 0, GlobelVariable.WIDTH / 7, (int) ((aspect_ratio) * (GlobelVariable.WIDTH / 7)));
        // The span is what gets displayed; img_bit itself is returned unchanged by getImg_bit.
        setImg_span(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE));
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
        // The background is recomputed here and not in the getter, so it stays fixed until the
        // level is set again.
        background_color = backgroundForLevel();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        setStyle(new SpannableStringBuilder());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Holds a drawable resource id chosen by backgroundForLevel; there is no setter, so it changes
     * only through setLevel.
     */
    private int background_color;

    public int getBackground_color() {
        return background_color;
    }

    //根据等级选择背景图
    private int backgroundForLevel() {
        // Default for a null level or for text that contains none of the four characters below.
        int color = R.drawable.lieutenant;
        if (level != null) {
            // Checked in this order, so text containing several of the characters takes the first
            // match; e.g. "上校" contains only 校 and yields the colonel drawable.
            if (level.contains("尉")) {
                color = R.drawable.lieutenant;

            } else if (level.contains("校")) {
                color = R.drawable.colonel;

            } else if (level.contains("将")) {
                color = R.drawable.general;

            } else if (level.contains("帅")) {
                color = R.drawable.commander;
            }
        }

        return color;
    }
}
