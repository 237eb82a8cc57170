/*
 * Renders a selectable friend row for group creation. bind copies the bean's selected flag onto
 * the icon's selected state, loads a rounded avatar, and picks the display name in this order: the
 * locally stored remark, then the bean's remark, then the nickname.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.base.adapter.ItemBinder;
import com.telravik.shop.R;
import com.telravik.shop.db.bean.LocalUserInfoDbModel_;
import com.telravik.shop.image.transform.RoundTransformation;
import com.telravik.shop.rpc.bean.IMGetAllFriendsBean;
import com.zhy.autolayout.AutoRelativeLayout;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_imchat_group_creat_layout)
public class IMChatContactsGroupCreatItemView extends AutoRelativeLayout implements ItemBinder<IMGetAllFriendsBean> {

    @ViewById
    TextView nameText;

    @ViewById
    ImageView avatarImage, selectedIcon;

    /**
     * Copy of the bean's selection flag from the last bind; nothing in this class changes it
     * otherwise.
     */
    boolean selected = false;

    public IMChatContactsGroupCreatItemView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bind(IMGetAllFriendsBean item) {
        selected = item.isSelected();
        // The icon's selected state lets a state-list drawable show the checked or unchecked look.
        if (selected) {
            selectedIcon.setSelected(true);
        } else {
            selectedIcon.setSelected(false);
        }
        // An empty image URL falls back to the default image; both paths use rounding radius 16.
        if (!TextUtils.isEmpty(item.getImg())) {
            com.squareup.picasso.Picasso.with(getContext()).load(item.getImg()).transform(new RoundTransformation(16)).into(avatarImage);
        } else {
            com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.bg_img_default).transform(new RoundTransformation(16)).into(avatarImage);
        }
        final String name = TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark();
        // Quotes are doubled so the uid stays a single SQL string literal
        final LocalUserInfoDbModel_ info = (LocalUserInfoDbModel_) new com.activeandroid.query.Select().from(LocalUserInfoDbModel_.class).where("uid=" + "'" + String.valueOf(item.getData()).replace("'", "''") + "'").executeSingle();
        // Example: a local remark "A" wins over a bean remark "B"; with no local record or an
        // empty local remark, the remark-or-nickname value is used.
        final String _name = info == null || TextUtils.isEmpty(info.getRemark()) ? name : info.getRemark();
        nameText.setText(_name);
    }
}
