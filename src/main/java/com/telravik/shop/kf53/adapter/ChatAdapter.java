/*
 * Turns a chat transcript into list rows through the multi-type quick adapter base. The
 * constructor maps each ItemType code to a row layout, and the base class inflates the layout that
 * matches each item's getItemType. convert then hands each row to bindItem, which fills in names,
 * avatars, message text, images and send-state indicators. Image rows and product rows pass taps
 * on their content view to the one OnMessageClickListener set through setOnMessageClickListener.
 */
package com.telravik.shop.kf53.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.squareup.picasso.Picasso;
import com.telravik.shop.OGGWApplication_;
import com.telravik.shop.R;
import com.telravik.shop.kf53.util.EmoticonUtils;
import com.telravik.shop.kf53.entity.ImgItemLeft;
import com.telravik.shop.kf53.entity.ImgItemRight;
import com.telravik.shop.kf53.entity.ItemType;
import com.telravik.shop.kf53.entity.Product_modles;
import com.telravik.shop.kf53.entity.TextItemLeft;
import com.telravik.shop.kf53.entity.TextItemRight;
import com.telravik.shop.kf53.entity.TimeStampItem;

import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter {

    private Context context;

    /**
     * Each of the six codes that bindItem handles is paired here with its layout, so an item's
     * getItemType decides which layout its row gets.
     */
    public ChatAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        addItemType(ItemType.TEXT_LEFT, R.layout.item_chat_text_left);
        addItemType(ItemType.TEXT_RIGHT, R.layout.item_chat_text_right);
        addItemType(ItemType.IMG_RIGHT, R.layout.item_chat_img_right);
        addItemType(ItemType.IMG_LEFT, R.layout.item_chat_img_left);
        addItemType(ItemType.TIMESTAMP, R.layout.item_chat_time_stamp);
        addItemType(ItemType.PRODUCT_MODEL, R.layout.pruduct_model);

    }


    /**
     * 消息点击监听
     */
    private OnMessageClickListener listener;

    /**
     * Receives the tapped view and the item bound to that row. Only image rows and product rows
     * fire it.
     */
    public interface OnMessageClickListener {
        void onItemClick(View view, MultiItemEntity data);
    }

    /**
     * This replaces any earlier listener. Row click handlers read the field when a tap happens,
     * not when the row is bound, so rows bound before this call still reach the latest listener.
     * It must be set before a user taps an image or product row.
     */
    public void setOnMessageClickListener(final OnMessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The base adapter passes items untyped, so they are cast here. Every element of the data
        // list must implement MultiItemEntity.
        bindItem(helper, (MultiItemEntity) item);
    }

    /**
     * Picks a branch by getItemType and then checks the concrete class. An item whose code and
     * class disagree, or whose code is none of the six, gets no views set, so its recycled row
     * keeps whatever it last showed.
     */
    protected void bindItem(final BaseViewHolder holder, final MultiItemEntity item) {
        if (item.getItemType() == ItemType.TEXT_LEFT) {
            if (item instanceof TextItemLeft) {//只能用来判断是否为子类使用
                holder.setText(R.id.tv_you_staff_name, ((TextItemLeft) item).getName())
                        .setImageResource(R.id.iv_you_head_photo, R.drawable.kefu);
                EmoticonUtils.setText((TextView) holder.getView(R.id.tv_you_msg), ((TextItemLeft) item).getText());
            }
        }
        else if (item.getItemType() == ItemType.TEXT_RIGHT) {
            if (item instanceof TextItemRight) {
                holder.setText(R.id.tv_staff_name, ((TextItemRight) item).getName())
                        .setImageResource(R.id.iv_head_photo, R.mipmap.smile);

                EmoticonUtils.setText((TextView) holder.getView(R.id.tv_msg), ((TextItemRight) item).getText());

                // Send state drives two indicators. With an error, the error icon shows and the
                // spinner hides. Otherwise the error icon hides and the spinner shows until isSent
                // is true. Both views are set on every bind because a recycled row would otherwise
                // keep the previous item's state. For example, isError=false and isSent=false give
                // a visible spinner and a hidden error icon.
                if (((TextItemRight) item).isError()) {
                    holder.getView(R.id.progress_bar).setVisibility(View.GONE);
                    holder.getView(R.id.iv_error).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_error).setVisibility(View.GONE);
                    if (((TextItemRight) item).isSent()) {
                        holder.getView(R.id.progress_bar).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.progress_bar).setVisibility(View.VISIBLE);
                    }
                }
            }

        }
        else if (item.getItemType() == ItemType.IMG_LEFT) {
            if (item instanceof ImgItemLeft) {
                // The picture comes from a bitmap the item already holds in memory, not from a
                // path or URL.
                holder.setText(R.id.tv_staff_name, ((ImgItemLeft) item).getName())
                        .setImageResource(R.id.iv_head_photo, R.drawable.kefu)
                        .setImageBitmap(R.id.iv_msg, ((ImgItemLeft) item).getBitmap());
                // A new click handler is attached on every bind and replaces the one from the
                // row's previous item, so a tap always reports the item now shown.
                holder.setOnClickListener(R.id.iv_msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, item);
                    }
                });
            }
        }
        else if (item.getItemType() == ItemType.IMG_RIGHT) {
            if (item instanceof ImgItemRight) {
                holder.setText(R.id.tv_img_staff_name, ((ImgItemRight) item).getName())
                        .setImageResource(R.id.iv_img_head_photo, R.mipmap.smile)
                        .setImageBitmap(R.id.iv_img_msg, ((ImgItemRight) item).getBitmap());
                holder.setOnClickListener(R.id.iv_img_msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, item);
                    }
                });

                // Same error, sending and sent logic as the outgoing text row, applied to this
                // layout's own view ids.
                if (((ImgItemRight) item).isError()) {
                    holder.getView(R.id.iv_iv_progress_bar).setVisibility(View.GONE);
                    holder.getView(R.id.iv_iv_error).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_iv_error).setVisibility(View.GONE);
                    if (((ImgItemRight) item).isSent()) {
                        holder.getView(R.id.iv_iv_progress_bar).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.iv_iv_progress_bar).setVisibility(View.VISIBLE);
                    }

                }
            }

        }
        else if (item.getItemType() == ItemType.TIMESTAMP) {
            if (item instanceof TimeStampItem) {
                holder.setText(R.id.tv_time, ((TimeStampItem) item).getTime());
            }
        }
        else if (item.getItemType()==ItemType.PRODUCT_MODEL){
            if (item instanceof Product_modles){
                holder.setText(R.id.pro_staff_name, ((Product_modles)item).getName())
                        .setImageResource(R.id.pro_head_photo, R.mipmap.smile)
                        .setText(R.id.pro_name,((Product_modles)item).getTitle())
                        .setText(R.id.pro_price,((Product_modles)item).getPrice());
                // Only the product picture is loaded asynchronously: Picasso fetches it from the
                // item's URL, using the application instance as its context.
                Picasso.with(OGGWApplication_.getInstance()).load(((Product_modles)item).getImgUrl()).into((ImageView) holder.getView(R.id.pro_picture));
                // A tap anywhere on the pro_msg view goes to the listener, not only a tap on the
                // picture.
                holder.setOnClickListener(R.id.pro_msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, item);
                    }
                });

                // Same indicator logic as the other outgoing rows, using the product layout's view
                // ids.
                if (((Product_modles) item).isError()) {
                    holder.getView(R.id.pro_progress_bar).setVisibility(View.GONE);
                    holder.getView(R.id.pro_iv_error).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.pro_iv_error).setVisibility(View.GONE);
                    if (((Product_modles) item).isSent()) {
                        holder.getView(R.id.pro_progress_bar).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.pro_progress_bar).setVisibility(View.VISIBLE);
                    }

                }
            }

        }
    }

}
