/*
 * Shows a swipeable gallery of images whose URLs arrive as a JSON ParamBean in the "param" extra.
 * One SimpleDraweeView per URL is built up front, and ViewPagerAdapter adds and removes those same
 * views as pages come and go. A counter shows the current page and the total, updated on every
 * page change. Without a bean or an image list, the screen closes at once.
 */
package com.telravik.shop.activity.personal;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixririx.libs.utils.ImageUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.bean.ParamBean;
import com.telravik.shop.utility.BackHelper;

import java.util.ArrayList;

/**
 * 查看大图
 */
public class ShowImageActiviy extends OgowBaseActivity {
	
	private TextView showimage_back;
	private TextView showimage_num;
	private ViewPager mViewPager;
	private ArrayList<SimpleDraweeView> previewImageLists;
	ParamBean arambean;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_show_image_activiy;
	}

	@Override
	protected void initViews() {
		super.initViews();
		showimage_back = (TextView) findViewById(R.id.showimage_back);
		showimage_num = (TextView) findViewById(R.id.showimage_num);
		new BackHelper(showimage_back, this);
		Gson gson = new GsonBuilder().create();
		arambean = gson.fromJson(getIntent().getStringExtra("param"),ParamBean.class);
		// Deserialization gives null for a missing extra; either null case ends the screen before
		// any view is set up.
		if(arambean == null || arambean.getImgs() == null){
			finish();
		}else{
			// The counter shows e.g. "1/3" for three images.
			showimage_num.setText("1/"+arambean.getImgs().size());
			previewImageLists = generateViewList();
			mViewPager = (ViewPager)findViewById(R.id.image_viewpager);
			mViewPager.setAdapter(new ViewPagerAdapter());
			mViewPager.setCurrentItem(0, true);
			// The limit equals the image count, so every page stays attached once built.
			mViewPager.setOffscreenPageLimit(arambean.getImgs().size());//设置预加载页
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
		
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
			
				@Override
				public void onPageSelected(int pos) {
					// Arithmetic before concatenation gives pos+1 first, so pos 2 of 3 shows
					// "3/3".
					showimage_num.setText(pos+1+"/"+arambean.getImgs().size());
				}
			});
		}
	}

	/**
	 * Each URL gets its own view, scaled to fit inside the page, with loading started right away.
	 */
	private ArrayList<SimpleDraweeView> generateViewList() {
		ArrayList<SimpleDraweeView> imageViewList = new ArrayList<SimpleDraweeView>();
		for(int i = 0;i < arambean.getImgs().size();i++){
			SimpleDraweeView imageView = new SimpleDraweeView(mContext);
			imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
			ImageUtils.getInstance().load(imageView, arambean.getImgs().get(i));
			imageViewList.add(imageView);
		}
		return imageViewList;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the gallery at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           finish();
           return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	private class ViewPagerAdapter extends PagerAdapter{
		 @Override
		    public int getCount() {
		        return arambean.getImgs().size();
		    }

		    @Override
		    public Object instantiateItem(ViewGroup container, int position) {
				// Pages reuse the prebuilt views; destroyItem only detaches them, so the same view
				// can be added again later.
				SimpleDraweeView iv = previewImageLists.get(position);
		        container.addView(iv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		        return iv;
		    }

		    @Override
		    public void destroyItem(ViewGroup container, int position, Object object) {
		        container.removeView((View) object);
		    }

		    @Override
		    public boolean isViewFromObject(View view, Object object) {
		        return view == object;
		    }
	}
}
