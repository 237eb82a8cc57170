/*
 * Works like ZeroSecTopAdapter: a horizontal row of name-only category buttons headed by one
 * synthetic entry. Here that entry's name is a fixed escaped string literal instead of a string
 * resource, and rows inflate the sec_hor_item_tt layout. Clicks on each button report the captured
 * position to an optional OnItemClickLitener, and selectIndex decides which row is drawn selected.
 */
package com.telravik.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.bean.Type;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ZeroSecTopAdapterTT extends RecyclerView.Adapter<ZeroSecTopAdapterTT.BookViewHolder> {
	public    interface OnItemClickLitener
	{
		void onItemClick(View view, int position);
	}
	OnItemClickLitener clickLitener;
	private Context mContext;
	private List<Type> mBookBeans = new ArrayList<Type>();//队列属性：存储分类数据

	private boolean animateItems = true;//队列属性：是否启用自定义动画
	private int lastAnimatedPosition = -1;//队列属性：控制动画的位置最后的占位符。
	/**
	 * 记录选中的项目，供Adapter判断自己位置是否选中
	 */
	private int selectIndex = 1;

	public ZeroSecTopAdapterTT(Context context, List<Type> bookBeanList) {
		this.mContext = context;
		Type tt=new Type();
		// This is a literal name for the leading entry. setData writes the same literal, so both
		// must change together.
		tt.setCategory_name("\u95c1\u7a3f\u7e48\u9354\u6226\u5d15\u951f\ufffd");
		mBookBeans.add(tt);
		mBookBeans.addAll(bookBeanList);
	}

	/**
	 * 更新选中项
	 */
	public void setSelectIndex(int index) {
		this.selectIndex = index;
	}
	/**
	 * 获取选中的项目号
	 *
	 * @return int
	 */
	public int getSelectIndex() {
		return selectIndex;
	}


	public void SetOnItemClickLitener(OnItemClickLitener clickLitener)
	{
		this.clickLitener = clickLitener;
	}
	/**
	 * Rebuilds the list with the leading entry first and the given categories after it. No notify
	 * call is made here, so the list updates only when something else notifies it.
	 */
	public void setData(List<Type> bookBeanList){
		mBookBeans.clear();
		Type tt=new Type();
		tt.setCategory_name("\u95c1\u7a3f\u7e48\u9354\u6226\u5d15\u951f\ufffd");
		mBookBeans.add(tt);
		mBookBeans.addAll(bookBeanList);
	}
	@Override
	public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.sec_hor_item_tt, parent, false);
		BookViewHolder holder = new BookViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(BookViewHolder holder, final int position) {
		Type bookBean = mBookBeans.get(position);
		holder.mTitle.setText(bookBean.getCategory_name());
		// Both branches are needed because a reused row may still be selected from its earlier
		// position. For example, with selectIndex 1, position 1 is selected and positions 0 and 2
		// are cleared.
		if(position==selectIndex){
			holder.convertView.setSelected(true);
		}else{
			holder.convertView.setSelected(false);
		}
		//点击时若设置了回调，则通知回调
		holder.mTitle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (clickLitener!= null) {

					clickLitener.onItemClick(v, position);
				}
			}
		});

	}

	@Override
	public int getItemCount() {
		return mBookBeans.size();
	}

	public void add(Type bean) {
		mBookBeans.add(bean);
		notifyDataSetChanged();
	}

	public void addAll(List<Type> beans) {
		mBookBeans.addAll(beans);
		notifyDataSetChanged();
	}

	public void clear() {
		mBookBeans.clear();
		notifyDataSetChanged();
	}


	public class BookViewHolder extends RecyclerView.ViewHolder {
		public   Button mTitle;
		public View convertView;
		public BookViewHolder(View convertView) {
			super(convertView);
			// The row's title is a Button found by id, and binding sets both its text and its
			// click listener.
			mTitle= (Button) convertView.findViewById(R.id.button);
			this.convertView=convertView;
		}
	}

	@SuppressLint("NewApi")
	private void runEnterAnimation(View view, int position) {
		if (animateItems && position > lastAnimatedPosition) {
			lastAnimatedPosition = position;
			view.setTranslationY(ScreenUtil.getScreenHeight(mContext));
			view.animate().translationY(50).setStartDelay(100).setInterpolator(new DecelerateInterpolator(3.f)).setDuration(300).start();
		}
	}
}
