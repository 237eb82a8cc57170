/*
 * Concrete HomeHeaderGuideView that inflates its layout, binds its six views and turns
 * updateHomeXSQGModelFromServer into an asynchronous chain. Construction registers for view
 * binding and leaves the server model null. build, or the framework, then inflates the layout
 * through onFinishInflate. Each update fetches a fresh model on a BackgroundExecutor thread. The
 * loader's done callback hands off to a main-thread block that sets the countdown and the content
 * image, while a failure shows the error toast.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.iwgang.countdownview.CountdownView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.squareup.picasso.Picasso;
import com.telravik.shop.R;
import com.telravik.shop.rpc.HomeLimitGoodsModel_;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeHeaderGuideView_
		extends HomeHeaderGuideView
		implements HasViews, OnViewChangedListener
{

	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public HomeHeaderGuideView_(Context context) {
		super(context);
		init_();
	}

	/**
	 * build calls onFinishInflate itself because a view made in code never receives it from the
	 * framework.
	 */
	public static HomeHeaderGuideView build(Context context) {
		HomeHeaderGuideView_ instance = new HomeHeaderGuideView_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		// The flag stops a repeated onFinishInflate from inflating the layout a second time.
		if(!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.view_home_index_header_category_layout, this);
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// The swap makes registerOnViewChangedListener attach to this view's notifier; restoring
		// the old one keeps an enclosing view's notifier intact.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		serverHomeXSQGModel = null;
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public<T extends View> T internalFindViewById(int id) {
		return ((T) findViewById(id));
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		imgXSQGTitle = ((ImageView) hasViews.internalFindViewById(R.id.imgXSQGTitle));
		imgXSQGContent = ((ImageView) hasViews.internalFindViewById(R.id.imgXSQGContent));
		imgMRXPTitle = ((ImageView) hasViews.internalFindViewById(R.id.imgMRXPTitle));
		imgYYMGTitle = ((ImageView) hasViews.internalFindViewById(R.id.imgYYMGTitle));
		imgSBJFTitle = ((ImageView) hasViews.internalFindViewById(R.id.imgSBJFTitle));
		countDownView = ((CountdownView) hasViews.internalFindViewById(R.id.countDownView));
	}

	/**
	 * If the model is unset, this starts a background load with orderBy xsqg and no callbacks,
	 * then returns at once, so the first call can still return null.
	 */
	public HomeLimitGoodsModel_ getServerHomeXSQGModel() {
		if (serverHomeXSQGModel == null) {
			_load_serverHomeXSQGModel(getContext(),"", "xsqg", "", null, null);
		}
		return serverHomeXSQGModel;
	}

	void _load_serverHomeXSQGModel(final Context context,final String query,final String orderBy,final String fields,final Runnable onDone,final OnFailedRunnable _onFailed) {

		// A missing failure callback is replaced with a no-op, so errors inside the task go to
		// onFailed rather than being rethrown.
		final OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable() { @Override public void run() { } };
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					// The model is fetched and assigned on the background thread, then initialised
					// with the same query, orderBy and fields.
					serverHomeXSQGModel = HomeLimitGoodsModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
					serverHomeXSQGModel.modelInit_(query, orderBy, fields);

					if (onDone != null) onDone.run();
				} catch (Throwable e) {
					// Any Throwable from the fetch, from the initialisation or from onDone itself
					// reaches onFailed.
					if (onFailed != null) onFailed.onFailed(e);
					else Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	public void $updateHomeXSQGModelFromServer() {
		// The success block's values are fields of this runnable, because the nested anonymous
		// classes cannot assign to enclosing locals.
		Runnable rSuccess = new Runnable() {
			long endTime;
			HomeGoodsItemsBean item;
			long nowTime;
			List<HomeGoodsItemsBean> goodsList;
			long startTime;
			String url;

			@Override
			public void run() {
		final LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getContext());
		$LoadModel0.init(serverHomeXSQGModel);
		$LoadModel0.keepCallingThread();
		// The done runnable starts the main-thread block; the failed runnable shows the generic
		// error toast.
		$LoadModel0.build(new Runnable() {
			@Override
			public void run() {
		final UIThreadActionHolder_ $UIThread1 = UIThreadActionHolder_.getInstance_(getContext());
		$UIThread1.init();
		$UIThread1.build(new Runnable() {
			@Override
			public void run() {
// Code 1 sets the countdown and the first item's image, with the same arithmetic as the base
// method; any other code shows the server's message.
if (serverHomeXSQGModel.getCode() == 1) {
              nowTime = serverHomeXSQGModel.getTime() * 1000L;
              startTime = serverHomeXSQGModel.getClassify().getStarttime() * 1000L;
              endTime = serverHomeXSQGModel.getClassify().getEndtime() * 1000L;

              if (countDownTimer != null) {
                  countDownTimer.cancel();
              }

              if (startTime > nowTime) {//未开始
                  countDownView.setVisibility(View.GONE);
              } else {
                  countDownView.setVisibility(View.VISIBLE);
                  countDownEndElapsed = SystemClock.elapsedRealtime() + (endTime - nowTime);
                  startCountDown(endTime - nowTime);
              }


              goodsList = serverHomeXSQGModel.getList();
              if (goodsList!=null&&!goodsList.isEmpty()){
                  item = goodsList.get(0);
                  url = item.getDefault_image();
                  if (!TextUtils.isEmpty(url)){
                      Picasso.with(getContext()).load(url).into(imgXSQGContent);
                  }
              }

          } else {
              ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getContext());
              $Toast3.init(serverHomeXSQGModel.getMsg());
              $Toast3.build(null);
              $Toast3.execute();
          }

			}
		});
		$UIThread1.execute();
			}
		}, new OnFailedRunnable() {
			@Override
			public void run() {
		ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getContext());
		$Toast1.init(R.string.toast_error_message);
		$Toast1.build(null);
		$Toast1.execute();
			}
		});
		// The load receives the holder's done and failed callbacks, so its outcome leads into the
		// blocks above. Each call fetches and replaces the model, even if one is already loaded.
		_load_serverHomeXSQGModel(getContext(), "", "xsqg", "", $LoadModel0.getDone(), $LoadModel0.getFailed());
		$LoadModel0.execute();
			}
		};
                
		// rSuccess runs at once on the calling thread; only the fetch itself moves to the
		// background.
		rSuccess.run();
	}

	@Override
	public void updateHomeXSQGModelFromServer() {
		$updateHomeXSQGModelFromServer();
	}

	private void ensureImports() {
	}
}
