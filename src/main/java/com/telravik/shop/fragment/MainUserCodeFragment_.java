/*
 * Wraps MainUserCodeFragment with lifecycle wiring and a server-backed model load. onCreate reads
 * the title argument and an error string, then onCreateView inflates or reuses the layout.
 * onViewChanged then binds the toolbar and code image and calls initViews.
 * updateMainUserCodeModelFromServer fetches the model on a background task, queried by uid. Its
 * callbacks either load the code image URL with Picasso or show a toast. The viewDestroyed_ flag,
 * set by onCreateView and onDestroyView, gates that update so it runs only while a view exists.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.squareup.picasso.Picasso;
import com.telravik.shop.R;
import com.telravik.shop.rpc.MainUserCodeModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
@Router({"main_user_code"})
public final class MainUserCodeFragment_
  extends MainUserCodeFragment
  implements HasViews, OnViewChangedListener
{
	
	// Must equal the literal key that FragmentBuilder_.title writes, or the title argument is
	// never read back.
	public static final String TITLE_ARG = "title";
	private View contentView_;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private ImageView ivCodeView;
	
	// Starts true, so update calls made before the first onCreateView do nothing.
	private volatile boolean viewDestroyed_ = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swaps in this fragment's notifier so that the registerOnViewChangedListener call inside
		// init_ attaches to it. The previous notifier is restored afterwards so other components
		// keep their own.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		
		
		
		
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		
	}
	
	@Override
	public<T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView or after onDestroyView, so fields bound from it are
		// null then.
		return ((contentView_ == null) ? null : contentView_.findViewById(id));
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view from the superclass wins; the layout is inflated only as a fallback, with
		// attachToRoot false because the fragment manager attaches it.
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.fragment_main_user_code_layout, container, false);
			
		}
		viewDestroyed_ = false;
		return contentView_;
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// References are cleared so they do not outlive the destroyed view, and the flag makes
		// later update calls no-ops.
		contentView_ = null;
		toolbar = null;
		iv_code = null;
		viewDestroyed_ = true;
		
	}
	
	private void init_(Bundle savedInstanceState) {
		// Requires the fragment to be attached to an activity at onCreate.
		Resources resources_ = getActivity().getResources();
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectFragmentArguments_();
		toast_error_message = resources_.getString(R.string.toast_error_message);
		// Null forces getMainUserCodeModel to start a load on first access.
		mainUserCodeModel = null;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
		
	}
	
	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
		
	}
	
	@Override
	public void onViewChanged(HasViews hasViews) {
		toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
		iv_code = ((ImageView) hasViews.internalFindViewById(R.id.iv_code));
		if (iv_code != null) {
			ivCodeView = iv_code;
			
			// Returning true consumes the long press, so no ordinary click follows it.
			ivCodeView.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View view) {
					MainUserCodeFragment_.this.iv_code();
					return true;
				}
			});
			
		}
		// Runs only after toolbar and iv_code are assigned, so initViews can use them.
		initViews();
	}
	
	private void injectFragmentArguments_() {
		Bundle args_ = getArguments();
		if (args_ != null) {
			if (args_.containsKey(TITLE_ARG)) {
				// The title field changes only when the key is present; otherwise it keeps its
				// existing value.
				title = args_.getString(TITLE_ARG);
				
			}
			
		}
		
	}
	
	@Override
	void updateMainUserCodeModelFromServer() {
		// Skipped after onDestroyView because the success callback touches iv_code.
		if (!viewDestroyed_) {
			 $updateMainUserCodeModelFromServer();
		}
	}
	
	public MainUserCodeModel_ getMainUserCodeModel() {
		// The load is asynchronous, so this call can still return null; callers must handle that.
		if (mainUserCodeModel == null) {
			// For uid 42 the query is "uid=42", ordered by "user_code", with an empty field list.
			_load_mainUserCodeModel(getActivity() , "uid=" +uid , "user_code" , "" , null , null);
		}
		return mainUserCodeModel;
	}
	
	void _load_mainUserCodeModel(final Context context , final String query , final String orderBy , final String fields , final Runnable onDone , OnFailedRunnable _onFailed) {
		// A null failure handler becomes a no-op, so load errors are swallowed rather than
		// rethrown.
		final OnFailedRunnable onFailed= _onFailed != null? _onFailed:new OnFailedRunnable(){public void run(){}};
		BackgroundExecutor.execute(new BackgroundExecutor.Task("" , 0 , "") {
			@Override
			public void execute() {
				try {
					// Assigns the shared field from the background thread; the UI callbacks read
					// it afterwards.
					mainUserCodeModel = com.telravik.shop.rpc.MainUserCodeModel_.getModel_(context , query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class , ServerModel.class}));
					mainUserCodeModel.modelInit_(query , orderBy , fields);
					// onDone runs on the background thread right after modelInit_.
					if (onDone != null) {
						onDone.run();
					}
				}catch (Throwable __e__) {
					if (onFailed!= null) {
						onFailed.onFailed(__e__);
					}else {
						Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), __e__);
					}
				}
			}
		});
	}
	
	public void $updateMainUserCodeModelFromServer() {
		
		LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getActivity());
		
		{
			LoadModelActionHolder_ actionHolder = loadModelHolder;
			
			actionHolder.init(mainUserCodeModel);
			actionHolder.build(new Runnable() {
				
				@Override
				public void run() {
					
					// A code of 1 shows the image; any other code, e.g. 0, toasts the server's
					// message instead.
					if (MainUserCodeFragment_.this.mainUserCodeModel.getCode() == 1) {
						// Skipped if the view is gone or the URL is empty, leaving iv_code's
						// visibility unchanged.
						if (MainUserCodeFragment_.this.iv_code != null && !TextUtils.isEmpty(MainUserCodeFragment_.this.mainUserCodeModel.getCodeUrl())) {
							
							{
								iv_code.setVisibility(View.VISIBLE);
								
								Picasso.with(getContext())
										.load(MainUserCodeFragment_.this.mainUserCodeModel.getCodeUrl())
										.placeholder(R.mipmap.bg_img_default)
										.into(MainUserCodeFragment_.this.iv_code);
							}
						}
					} else {
						
						{
							
							ToastActionHolder_ actionHolder = ToastActionHolder_.getInstance_(MainUserCodeFragment_.this.getActivity());
							
							{
								actionHolder.init(MainUserCodeFragment_.this.mainUserCodeModel.getMsg());
								actionHolder.build(null);
								
								
								actionHolder.execute();
							}
						}
					}
				}
			}, new OnFailedRunnable() {
				@Override
				public void run() {
					
					{
						
						// Network or parse failures show the fixed error string loaded in init_.
						ToastActionHolder_ actionHolder = ToastActionHolder_.getInstance_(MainUserCodeFragment_.this.getActivity());
						
						{
							actionHolder.init(MainUserCodeFragment_.this.toast_error_message);
							actionHolder.build(null);
							
							
							actionHolder.execute();
						}
					}
				}
			});
		}
		// The holder's done and failed runnables, built above, become the load callbacks, so build
		// must come first.
		_load_mainUserCodeModel(getActivity() , "uid=" +MainUserCodeFragment_.this.uid , "user_code" , "" , loadModelHolder.getDone() , loadModelHolder.getFailed());
		loadModelHolder.execute();
	}
	
	private void ensureImports() {
		
	}
	
	public static class FragmentBuilder_
			extends FragmentBuilder<FragmentBuilder_, MainUserCodeFragment>
	{
		
		
		@Override
		public MainUserCodeFragment build() {
			MainUserCodeFragment_ fragment_ = new MainUserCodeFragment_();
			// The args bundle carries any title set through title().
			fragment_.setArguments(args);
			return fragment_;
			
		}
		
		public FragmentBuilder_ title(String title){
			args.putString("title", title);
			return this;
			
		}
	}
	
}
