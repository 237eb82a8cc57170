/*
 * Shows a horizontal row of category tiles, each an image and a name. The constructor puts a
 * synthetic "all" entry at index 0, ahead of the given categories. The constructor's type argument
 * picks the background selector each holder applies, and selectIndex marks the tile drawn as
 * selected. Clicks are forwarded with their position to an optional OnItemClickLitener. add,
 * addAll and clear change the list and redraw it.
 */
package com.telravik.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.bean.Type;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ZeroFirstTopAdapter extends RecyclerView.Adapter<ZeroFirstTopAdapter.BookViewHolder> {
	public    interface OnItemClickLitener
	{
		void onItemClick(View view, int position);
	}
	OnItemClickLitener clickLitener;
	private Context mContext;
	/**
	 * After construction, index 0 holds the "all" entry, so the caller's category i sits at
	 * position i + 1.
	 */
	private List<Type> mBookBeans = new ArrayList<Type>();//队列属性：存储分类数据
	int type;
	private boolean animateItems = true;//队列属性：是否启用自定义动画
	private int lastAnimatedPosition = -1;//队列属性：控制动画的位置最后的占位符。
	/**
	 * 记录选中的项目，供Adapter判断自己位置是否选中
	 */
	private int selectIndex = 1;

	public ZeroFirstTopAdapter(Context context, List<Type> bookBeanList, int  type1) {
		this.mContext = context;
		this.type=type1;
		Type tt=new Type();
		tt.setCategory_name(mContext.getResources().getString(R.string.all));
          // The marker "all" in the img field makes onBindViewHolder show the local all drawable
          // instead of loading an image.
          tt.setImg("all");
		mBookBeans.add(tt);
		mBookBeans.addAll(bookBeanList);
	}

	/**
	 * 更新选中项
	 */
	public void setSelectIndex(int index) {
		// This only stores the index and does not trigger a redraw, so rows already bound keep
		// their selected state until they are rebound.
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
	@Override
	public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.first_horizontal_item, parent, false);
		BookViewHolder holder = new BookViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(BookViewHolder holder, final int position) {
		Type bookBean = mBookBeans.get(position);
		holder.mTitle.setText(bookBean.getCategory_name());
		if("all".equals(bookBean.getImg())){
			holder.mImage.setImageResource(R.drawable.all);
		}else{
			ImageUtils.getInstance().load(holder.mImage, bookBean.getImg());
		}
		// Selection is written on every bind, true or false, because a recycled row may carry the
		// state of another position. With the default selectIndex of 1, the first caller category,
		// not "all", starts selected.
		if(position==selectIndex){
			holder.convertView.setSelected(true);
		}else{
			holder.convertView.setSelected(false);
		}
		//点击时若设置了回调，则通知回调
		holder.convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// position is the value captured at bind time. With no listener set, clicks do
				// nothing.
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

	/**
	 * This also removes the "all" entry, and later add or addAll calls do not put it back.
	 */
	public void clear() {
		mBookBeans.clear();
		notifyDataSetChanged();
	}


	public class BookViewHolder extends RecyclerView.ViewHolder {

		public SimpleDraweeView mImage;
		public TextView mTitle;
		public   LinearLayout   lin_top_color;
		public View convertView;
		public BookViewHolder(View convertView) {
			super(convertView);
			   mImage = (SimpleDraweeView) convertView.findViewById(R.id.image);
			mTitle = (TextView) convertView.findViewById(R.id.text);
			lin_top_color= (LinearLayout) convertView.findViewById(R.id.lin_top_color);
			this.convertView=convertView;
			// A type of 1 or 2 chooses between two background selectors, and any other value keeps
			// the layout's own background. The holder is an inner class, so it can read the
			// adapter's type.
			if(type==1){
			lin_top_color.setBackgroundResource(R.drawable.selector_imageview_background);
			}else if(type==2){
				lin_top_color.setBackgroundResource(R.drawable.selector_goodgoods_background);
			}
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
