/*
 * Shows one page of a paged gift grid. Each cell draws a BroadGiftBean's bitmap scaled to a fifth
 * of GlobelVariable.WIDTH, its title, and its score with a unit chosen by gift_sorts. Several page
 * adapters share one selection through adapter_list: a click on any cell writes the same global
 * index into every adapter in that list and refreshes each one. Each adapter then highlights and
 * animates only the cell whose page-offset index matches. adapter_list must be set before any cell
 * is clicked, and each page needs its own selectPage so indexes line up.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.bean.BroadGiftBean;
import com.telravik.shop.constant.GlobelVariable;

import java.util.ArrayList;
import java.util.List;

public class BroadCastGridAdapter extends BaseAdapter {
    /**
     * Items for this page only; getView indexes into this list, and setList swaps the reference.
     */
    private List<BroadGiftBean> list = new ArrayList<BroadGiftBean>();
    private Context context;

    class ViewHolder {
        RelativeLayout dialog_broadcast_gift_view_lin;
        ImageView dialog_broadcast_gift_view_img;
        TextView dialog_broadcast_gift_view_txt_name;
        TextView dialog_broadcast_gift_view_txt_num;
    }

    /**
     * Global index of the selected gift across all pages, computed as selectPage * 6 + position;
     * it starts at 0, so the first gift of page 0 shows as selected until a click changes it.
     */
    private int selectIndex = 0;
    /**
     * Zero-based page number of this adapter; multiplying it by 6 turns a cell position into a
     * global index.
     */
    private int selectPage = 0;
    private List<Integer> contentType = new ArrayList<Integer>();
    private Handler mHandler;
    /**
     * Adapters a click updates; each one gets the clicked global index and a refresh.
     */
    private List<BroadCastGridAdapter> adapter_list;

    public BroadCastGridAdapter(Context context, Handler mHandler) {
        this.mHandler = mHandler;
        this.context = context;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public List<Integer> getContentType() {
        return contentType;
    }

    public void setContentType(List<Integer> contentType) {
        this.contentType = contentType;
    }

    public List<BroadCastGridAdapter> getAdapter_list() {
        return adapter_list;
    }

    public void setAdapter_list(List<BroadCastGridAdapter> adapter_list) {
        this.adapter_list = adapter_list;
    }

    public int getSelectPage() {
        return selectPage;
    }

    public void setSelectPage(int selectPage) {
        this.selectPage = selectPage;
    }

    public List<BroadGiftBean> getList() {
        return list;
    }

    public void setList(List<BroadGiftBean> list) {
        this.list = list;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int index) {
        this.selectIndex = index;
    }

    @Override
    public int getCount() {
        return getList().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        View grid_view = convertView;

        // A null convertView means there is no recycled cell, so the layout is inflated and its
        // four views are looked up once and kept in the tag; otherwise the holder stored in the
        // tag is reused.
        if (grid_view == null) {

            grid_view = View.inflate(context, R.layout.dialog_broadcast_gift_view, null);
            holder = new ViewHolder();
            holder.dialog_broadcast_gift_view_lin = (RelativeLayout) grid_view.findViewById(R.id.dialog_broadcast_gift_view_lin);
            holder.dialog_broadcast_gift_view_img = (ImageView) grid_view.findViewById(R.id.dialog_broadcast_gift_view_img);
            holder.dialog_broadcast_gift_view_txt_name = (TextView) grid_view.findViewById(R.id.dialog_broadcast_gift_view_txt_name);
            holder.dialog_broadcast_gift_view_txt_num = (TextView) grid_view.findViewById(R.id.dialog_broadcast_gift_view_txt_num);
            grid_view.setTag(holder);
        } else {
            holder = (ViewHolder) grid_view.getTag();

        }
        holder.dialog_broadcast_gift_view_img.setImageBitmap(getList().get(position).getImg_bit());
        // scale the image so that it fills a fifth of the screen width
        float scale = (GlobelVariable.WIDTH / 5f) / getList().get(position).getImg_bit().getWidth();
        android.view.ViewGroup.LayoutParams mLayoutParams = holder.dialog_broadcast_gift_view_img.getLayoutParams();
        // For example, with WIDTH 1080 and a bitmap 108 wide and 90 high, scale is 216 / 108 = 2,
        // so the image is laid out at 216 by 180.
        mLayoutParams.height = (int) (getList().get(position).getImg_bit().getHeight() * scale);
        mLayoutParams.width = (int) (getList().get(position).getImg_bit().getWidth() * scale);
        holder.dialog_broadcast_gift_view_img.setLayoutParams(mLayoutParams);

        holder.dialog_broadcast_gift_view_txt_name.setText(getList().get(position).getGift_tit());

        // Any other gift_sorts value leaves the number text as it was, so a recycled cell keeps
        // the text of the gift it last showed.
        if (getList().get(position).getGift_sorts() == 1) {//积分礼物

            holder.dialog_broadcast_gift_view_txt_num.setText(getList().get(position)
                    .getGift_score() + "积分");

        } else if (getList().get(position).getGift_sorts() == 2) {//云联券礼物

            holder.dialog_broadcast_gift_view_txt_num.setText(getList().get(position)
                    .getGift_score() + "云联券");

        }
        // The listener is attached again on every bind, so a recycled cell reports the global
        // index of the gift it now shows; position 2 on page 1 reports 8.
        onClick(holder.dialog_broadcast_gift_view_lin, (selectPage * 6) + position, holder.dialog_broadcast_gift_view_img);

        // Every cell that doesn't match clears its selected state, because recycled cells may
        // still carry it from an earlier bind; the matching cell's animation restarts on each
        // bind, including the refresh after a click.
        if ((selectPage * 6) + position == getSelectIndex()) {

            holder.dialog_broadcast_gift_view_lin.setSelected(true);
            Animation animation = AnimationUtils.loadAnimation(context,
                    R.anim.broadcast_gift_anim_click);
            holder.dialog_broadcast_gift_view_img.startAnimation(animation);

        } else {

            holder.dialog_broadcast_gift_view_lin.setSelected(false);
        }


        return grid_view;
    }

    /**
     * Sets the cell's click handler to push its global index into every adapter in adapter_list,
     * then calls notifyDataSetChanged on each so each page redraws its highlight.
     */
    private void onClick(View v, final int position, final ImageView img) {
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {//设置点击时列表所有选中的礼物为被选中

                for (int i = 0; i < getAdapter_list().size(); i++) {
                    getAdapter_list().get(i).setSelectIndex(position);
                    getAdapter_list().get(i).notifyDataSetChanged();
                }

            }
        });
    }

}
