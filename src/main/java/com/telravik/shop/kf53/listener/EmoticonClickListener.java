package com.telravik.shop.kf53.listener;

/**
 * 表情点击：o 为被点的表情（删除键时为 null），actionType 为 Constants.EMOTICON_CLICK_*。
 */
public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
