/*
 * Shows a list of image addresses as fixed-size circular images built entirely in code.
 * onCreateViewHolder makes a SimpleDraweeView with a circle rounding hierarchy, sized and spaced
 * from dp constants. onBindViewHolder hands the address at each position to ImageUtils for
 * loading.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间顶部的观众头像条：一行圆形头像，数据为头像地址列表。
 */
public class BroadCastRecyleAdapter extends RecyclerView.Adapter<BroadCastRecyleAdapter.HeadViewHolder> {

    private static final int HEAD_SIZE_DP = 32;
    private static final int HEAD_MARGIN_DP = 3;

    private final Context context;
    private List<String> list = new ArrayList<>();

    public BroadCastRecyleAdapter(Context context) {
        this.context = context;
    }

    /** 直接持有传入的列表，之后的修改在 notify 后显示 */
    public void setList(List<String> list) {
        // Null becomes an empty list, so getItemCount and onBindViewHolder never meet a null list.
        this.list = list == null ? new ArrayList<String>() : list;
    }

    @Override
    public HeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        // The dp values are converted to px and rounded to the nearest pixel. At density 1.5 the
        // size is 32 * 1.5 + 0.5 = 48.5, truncated to 48 px, and the margin is 3 * 1.5 + 0.5 =
        // 5.0, giving 5 px.
        int size = (int) (HEAD_SIZE_DP * density + 0.5f);
        int margin = (int) (HEAD_MARGIN_DP * density + 0.5f);
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setRoundingParams(RoundingParams.asCircle()).build();
        SimpleDraweeView head = new SimpleDraweeView(context, hierarchy);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // Only left and right margins are set, so neighbouring heads sit two margins apart with no
        // vertical gap.
        params.setMargins(margin, 0, margin, 0);
        head.setLayoutParams(params);
        return new HeadViewHolder(head);
    }

    @Override
    public void onBindViewHolder(HeadViewHolder holder, int position) {
        ImageUtils.getInstance().load(holder.head, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView head;

        HeadViewHolder(SimpleDraweeView head) {
            super(head);
            this.head = head;
        }
    }
}
