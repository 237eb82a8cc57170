/*
 * Shows a list of strings as buttons in a RecyclerView, one per entry, each inflated from
 * category_recyle. selectIndex marks one row as selected: onBindViewHolder sets the selected state
 * on the row whose position matches it and clears it on all others. A click listener can be
 * registered with SetOnItemClickLitener.
 */
package com.telravik.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telravik.shop.R;

import java.util.ArrayList;

public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<String> beanArrayList;
    private LayoutInflater mInflater;
    /**
     * Starts at 1, so until setSelectIndex is called the second row shows as selected; an index
     * outside the list selects no row.
     */
    private int selectIndex = 1;
    OnItemClickLitener clickLitener;

    public MyRecyclerAdapter(Context context, ArrayList<String> beanArrayList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.beanArrayList = beanArrayList;
        // The list is read directly and logged here, so it must not be null.
        Log.i("beanArraylist", beanArrayList.toString());
    }

    /**
     * 设置选中状态
     *
     * @param i
     */
    public void setSelectIndex(int i) {
        // Only stores the index; rows change their selected state when they are next bound, for
        // example after notifyDataSetChanged.
        this.selectIndex = i;

    }

    /**
     * 拿到选中状态的值
     *
     * @return
     */
    public int getSelectIndex() {

        return selectIndex;
    }

    /**
     * 定义接口
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void SetOnItemClickLitener(OnItemClickLitener clickLitener) {
        this.clickLitener = clickLitener;
    }


    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {

        // The state is set on the whole row and cleared explicitly, because a recycled row may
        // still carry the selection from an earlier position.
        if (position == selectIndex) {
            myViewHolder.convertView.setSelected(true);
        } else {
            myViewHolder.convertView.setSelected(false);
        }


        myViewHolder.mTitle.setText(beanArrayList.get(position));

        //为按钮添加点击事件
        myViewHolder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLitener != null) {
                }
            }
        });


    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.category_recyle, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        Log.i("getCount", "list长度....");
        // The count is read live from the constructor's list, so changes to that list show up once
        // the adapter is notified.
        return beanArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so onBindViewHolder can set the selected state on the row's root view rather than
         * on the button.
         */
        public View convertView;
        public Button mTitle;

        public MyViewHolder(View convertView) {
            super(convertView);

            mTitle = (Button) convertView.findViewById(R.id.category_recyle_button);
            this.convertView = convertView;
        }
    }

}
