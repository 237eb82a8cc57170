/*
 * Renders broadcast chat messages from BroadUserBean items. Each row shows an optional level
 * button and a text built once into the bean's own SpannableStringBuilder, with the sender name
 * colored and an optional image span after the content. The first time the last item is bound, its
 * row runs the AnimationSet given to setAnimation and the bean's anim_times becomes 1, so it won't
 * animate again. At the same time mes_red goes up by one, and callers read it through getMes_red.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.Bean.BroadUserBean;

import java.util.ArrayList;
import java.util.List;

public class BroadCastListAdapter extends BaseAdapter {
    private List<BroadUserBean> list = new ArrayList<BroadUserBean>();
    private Context context;
    /**
     * Counts the newest messages shown for the first time; only getView raises it, and setMes_red
     * lets callers reset it.
     */
    private int mes_red = 0;
    /**
     * One span object that getView sets on the name range of each message.
     */
    private ForegroundColorSpan colorspan = new ForegroundColorSpan(0xffffcc1c);//名字颜色
    private AnimationSet mAnimationSet;

    public int getMes_red() {
        return mes_red;
    }

    public void setMes_red(int mes_red) {
        this.mes_red = mes_red;
    }

    class ViewHolder {
        TextView broadcast_style_name_txt;
        Button broadcast_style_lelvel_btn;
    }

    public BroadCastListAdapter(Context context) {
        this.context = context;

    }

    public void setList(List<BroadUserBean> list) {
        this.list = list;

    }

    public List<BroadUserBean> getList() {

        return this.list;

    }

    public void setAnimation(AnimationSet animationSet) {
        mAnimationSet = animationSet;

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

        View list_view = convertView;

        // The colon is added here, so the colored range below covers it too.
        String name = getList().get(position).getName() + ":";
        String content = getList().get(position).getContent();
        String level = getList().get(position).getLevel();
        ImageSpan img_span = getList().get(position).getImg_span();
        SpannableStringBuilder style = getList().get(position).getStyle();
        if (list_view == null) {

            list_view = View.inflate(context, R.layout.broadcast_style, null);
            holder = new ViewHolder();
            holder.broadcast_style_name_txt = (TextView) list_view.
                    findViewById(R.id.broadcast_style_name_txt);
            holder.broadcast_style_lelvel_btn = (Button) list_view.
                    findViewById(R.id.broadcast_style_lelvel_btn);

            list_view.setTag(holder);
        } else {
            holder = (ViewHolder) list_view.getTag();
        }
        // An empty or null level hides the button, so a recycled row doesn't show the previous
        // sender's level.
        if (TextUtils.isEmpty(level)) {
            holder.broadcast_style_lelvel_btn.setVisibility(View.GONE);
        } else {
            holder.broadcast_style_lelvel_btn.setVisibility(View.VISIBLE);
            holder.broadcast_style_lelvel_btn.setBackgroundResource(list.get(position).getBackground_color());
            holder.broadcast_style_lelvel_btn.setText(level);
        }


        // build the message text only once per item
        if (style.length() == 0) {
            // The trailing space is the character the image span covers; for name "Ann:" and
            // content "hi" the text is "Ann:hi " and the image spans index 6 to 7.
            style.append(name + content + " ");

            style.setSpan(colorspan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            if (img_span != null) {
                style.setSpan(img_span, (name + content).length(), (name + content).length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

        }
        holder.broadcast_style_name_txt.setText(style);


        // animate the newest message the first time it is shown
        if (getList().size() == position + 1) {

            // anim_times lives on the bean, not the view, so rebinding or recycling the row won't
            // replay the animation; it is set to 1 even when no AnimationSet was given.
            if (getList().get(position).getAnim_times() == 0) {

                if (mAnimationSet != null) {
                    list_view.startAnimation(mAnimationSet);
                }
                getList().get(position).setAnim_times(1);

                setMes_red(getMes_red() + 1);

            }
        }
        return list_view;
    }

}
