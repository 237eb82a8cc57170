/*
 * Backs a plain list widget of search hints, each row a single TextView filled from a
 * HintSearchBean held in an internal list. The constructor copies the caller's entries into that
 * list, and getView reuses rows through a holder kept in the view's tag.
 */
package com.telravik.shop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.bean.HintSearchBean;

import java.util.ArrayList;

public class HintSearchAdapter extends BaseAdapter {

    private Activity mActivity;
    private ArrayList<HintSearchBean> mArrayList = new ArrayList<>();

    LayoutInflater mInflater;

    public HintSearchAdapter(Activity activity, ArrayList<HintSearchBean> list) {
        mActivity = activity;
        // Copies the entries, so later changes to the caller's list do not reach this adapter. A
        // null list throws here.
        mArrayList.addAll(list);
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public HintSearchBean getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder in the tag, so only new rows are inflated and
        // searched for the TextView.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.hint_search, null);
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.left_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HintSearchBean hintSearchBean = getItem(position);
        if (hintSearchBean != null) {
            viewHolder.mTextView.setText(hintSearchBean.getText());
        } else {
            viewHolder.mTextView.setText(R.string.history_record);
        }
        return convertView;
    }

    /**
     * Returns the internal list itself, so edits made through it change what the adapter shows
     * once the list is refreshed.
     */
    public ArrayList<HintSearchBean> getList() {
        return mArrayList;
    }
 private static class ViewHolder {
        public TextView mTextView;
    }

}
