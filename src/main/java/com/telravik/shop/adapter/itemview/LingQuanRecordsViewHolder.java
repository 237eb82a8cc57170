/*
 * Binds one record row in one of two layouts, chosen by a UI type. Type 0 shows the records layout
 * with the type text, time and money; any other value hides it and shows the exchange layout with
 * money and time only. setUIType must be called before setItem to take effect. A null Item or null
 * payload returns without touching the views.
 */
package com.telravik.shop.adapter.itemview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.bean.LingQuanRecordBean;

public class LingQuanRecordsViewHolder extends BaseViewHolder {

    private TextView tv_Title;
    private TextView tv_Money;
    private TextView tv_Time;
    /**
     * Defaults to 0, so a holder that never gets setUIType shows the records layout.
     */
    private int mUIType = 0;
    private RelativeLayout rl_records;
    private RelativeLayout rl_exrecords;

    private TextView tv_exTime;
    private TextView tv_exMoney;

    public LingQuanRecordsViewHolder(View itemView) {
        super(itemView);
        mParentView = itemView;

        rl_records = (RelativeLayout) itemView.findViewById(R.id.rl_records);
        rl_exrecords = (RelativeLayout) itemView.findViewById(R.id.rl_exchange_records);

        tv_Title = (TextView) itemView.findViewById(R.id.tv_records_title);
        tv_Time = (TextView) itemView.findViewById(R.id.tv_records_time);
        tv_Money = (TextView) itemView.findViewById(R.id.tv_records_money);

		tv_exMoney = (TextView)itemView.findViewById(R.id.tv_exrecords_money);
		tv_exTime = (TextView)itemView.findViewById(R.id.tv_exrecords_time);
	}

    public void setUIType(int UIType) {
        this.mUIType = UIType;
    }

    @Override
    public void setItem(Item item) {
        if (item == null)
            return;

        LingQuanRecordBean bean = (LingQuanRecordBean) item.getObj();
        if (bean == null)
            return;

        // Each branch sets the visibility of both layouts, so a recycled holder that switches type
        // never shows both.
        if (0 == mUIType){
            rl_records.setVisibility(View.VISIBLE);
            rl_exrecords.setVisibility(View.GONE);
            tv_Title.setText(bean.getType());
            tv_Time.setText(bean.getAddtime());
            tv_Money.setText(bean.getMoney());
        }else{
            rl_records.setVisibility(View.GONE);
            rl_exrecords.setVisibility(View.VISIBLE);
            tv_exMoney.setText(bean.getMoney());
            tv_exTime.setText(bean.getAddtime());
        }

    }
}
