/*
 * Shows a fixed list of ten bank card rows and, when one is tapped, copies that row's bank name
 * and tail number into static views of CashAdvanceActivity before closing. The adapter inflates
 * each row from select_card_item, and onItemClick reads the tapped row's own views rather than any
 * data model. A public static instance points at the live activity and is cleared on destroy only
 * if it still refers to this one.
 */
package com.telravik.shop.activity.moneyrelate;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.utility.BackHelper;

/**
 * 选择银行卡-选择
 */
public class SelectBankCardActivity extends OgowBaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	/** 返回按钮 */
	private Button secret_question_back_btn;
	/** listview */
	private ListView select_card_listview;
	/** 类型 */
	private TextView last_number_text_type;
	/** 银行名称 */
	private TextView bank_card_name_select;
	/** 尾号 被选中 */
	private TextView last_number_text_select;
	/** view */
	private View main_view;
	/** 全局 */
	private Intent intent;
	public static int selectBankCard=1;
	/**
	 * Set in initViews and cleared in onDestroy when it still points at the destroyed activity.
	 */
	public static SelectBankCardActivity instance=null;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_bank_card;
	}
	@Override
	protected void initViews() {
		super.initViews();
		instance=this;
		initview();
	}

	@Override
	protected void onDestroy() {
		// The reference is cleared after the base class's onDestroy, guarded so a newer instance
		// keeps its own reference.
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
	
	
	private void initview() {
		// 获取资源id
		select_card_listview = (ListView) findViewById(R.id.select_card_listview);
		// 获取返回按钮的id
		secret_question_back_btn=(Button) findViewById(R.id.secret_question_back_btn);
		// 设置适配器
		select_card_listview.setAdapter(new SelectCardAdapter());
		// 查看银行卡
		select_card_listview.setOnItemClickListener(this);
		// 返回按钮监听事件
		new BackHelper(secret_question_back_btn, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}

	}
	
	/**
	 * on click item method
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Views are looked up in the tapped row itself, so the copied text is what that row shows,
		// not what the adapter's last getView stored in the same fields.
		bank_card_name_select = (TextView) view.findViewById(R.id.bank_card_name_select);
		last_number_text_select = (TextView) view.findViewById(R.id.last_number_text_select);
		// A closed withdrawal screen has cleared its views: nothing to copy into.
		if (CashAdvanceActivity.instanceCash == null) {
			finish();
			return;
		}
		// 将类型传输过去 (the row has no type view, so only a type found is copied)
		if (last_number_text_type != null)
			CashAdvanceActivity.select_card_detail_type
					.setText(last_number_text_type.getText().toString());
		// 将银行名字传输过去
		CashAdvanceActivity.select_detail_text
				.setText(bank_card_name_select.getText().toString());
		// 将尾号传输过去
		CashAdvanceActivity.select_card_detail
				.setText("尾号"+last_number_text_select.getText().toString());
		// 恢复为没选中的状态
		CashAdvanceActivity.incomedetail_layout_select
				.setVisibility(View.GONE);
		
		// Closing after the copy returns to the screen beneath, whose views now hold the chosen
		// card.
		finish();
	}

	
	/**
	 * 适配器
	 * 
	 */
	class SelectCardAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count is fixed at ten; getItem and getItemId carry no data, so rows differ only
			// in what the row layout shows.
			return 10;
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
			// 加载列表项布局
			main_view = View.inflate(SelectBankCardActivity.this,
					R.layout.select_card_item, null);
			
			
			// 银行名字
			bank_card_name_select = (TextView) main_view.findViewById(R.id.bank_card_name_select);

			// 尾号 被选中
			last_number_text_select = (TextView) main_view.findViewById(R.id.last_number_text_select);

			return main_view;
		}

	}
}
