/*
 * Concrete LiveAllFragment that binds views, tracks the view lifecycle and loads the model in the
 * background. In onCreate it registers itself for view-change notice; once the view exists it
 * looks up the toolbar, tab strip and pager and calls initViews. The load runs
 * LiveAllModel_.getModel_ off the main thread and reports through done and failed callbacks, which
 * run initData or an error toast. initData is skipped after the view is destroyed.
 */
package com.telravik.shop.fragment.live;

import android.os.Bundle;
import android.view.View;

import com.telravik.shop.R;
import com.telravik.shop.rpc.LiveAllModel_;

import org.androidannotations.api.builder.FragmentBuilder;

public final class LiveAllFragment_ extends LiveAllFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
  /**
   * Starts true, so initData is ignored until onCreateView has produced a view, and onDestroyView
   * sets it back to true; volatile so a write is seen by other threads.
   */
  private volatile boolean viewDestroyed_ = true;

  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's notifier is made current only while init_ runs, so the listener registered
    // there lands on it; the previous notifier is restored afterwards.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so lookups made then find no
    // views.
    return (contentView_==null)?null:contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
      android.os.Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // A view from the parent class is used when present; the layout is inflated only when the
    // parent returns none.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_live_all_layout, container, false);
    }
    viewDestroyed_ = false;
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops references to the destroyed views; the next onViewCreated binds fresh ones.
    contentView_ = null;
    toolbar = null;
    magicIndicator = null;
    viewPager = null;
    viewDestroyed_ = true;
  }

  private void init_(Bundle savedInstanceState) {
    android.content.res.Resources resources_ = getActivity().getResources();
    // Register the onViewChanged listener to handle @AfterViews properly
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    progress_message = resources_.getString(R.string.progress_message);
    // The model starts null and is only filled by _load_liveAllModel.
    liveAllModel = null;
  }

  @Override
  public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    toolbar = (android.support.v7.widget.Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    magicIndicator = (net.lucode.hackware.magicindicator.MagicIndicator) hasViews.internalFindViewById(R.id.magicIndicator);
    viewPager = (android.support.v4.view.ViewPager) hasViews.internalFindViewById(R.id.viewPager);
    initViews();
  }

  @Override
  void initData() {
    if (!viewDestroyed_) {
      $initData();
    }
  }

  public LiveAllModel_ getLiveAllModel() {
    if (this.liveAllModel == null) {
      // Starts a background load and returns the field as it stands, which can still be null while
      // the load is running.
      _load_liveAllModel(getActivity(), "1=1", "liveAll", "", null, null);
    }
    return this.liveAllModel;
  }

  void _load_liveAllModel(android.content.Context context, String query, String orderBy, String fields,
      Runnable onDone, com.ixrilix.declex.api.action.runnable.OnFailedRunnable _onFailed) {
    // A missing failure callback is replaced by one that does nothing, so errors then have no
    // visible effect.
    com.ixrilix.declex.api.action.runnable.OnFailedRunnable onFailed =
        (_onFailed != null)? _onFailed : new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {
          @Override
          public void run() {}
        };
    // Runs on the background executor with no delay; the model is assigned and initialised there
    // before onDone runs.
    org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, ""){
      @Override
      public void execute() {
        try {
          LiveAllFragment_.this.liveAllModel = LiveAllModel_.getModel_(
              context, query, orderBy, fields,
              java.util.Arrays.asList(new Class[]{java.lang.annotation.Annotation.class, com.ixrilix.declex.api.server.ServerModel.class, com.ixrilix.declex.api.model.Model.class}));
          LiveAllFragment_.this.liveAllModel.modelInit_(query, orderBy, fields);
          if (onDone != null) onDone.run();
        } catch (Throwable e) {
          if (onFailed != null) onFailed.onFailed(e);
          else Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  /**
   * The load action is built first so its done and failed callbacks exist when the loader receives
   * them: done runs initData and failed shows the error toast. The loader then starts, and execute
   * runs the action.
   */
  public void $updateLiveAllModelFromServer() {
    // Load Model
    com.ixrilix.declex.action.builtin.LoadModelActionHolder_ $LoadModel0 = com.ixrilix.declex.action.builtin.LoadModelActionHolder_.getInstance_(this.getActivity());
    $LoadModel0.init(liveAllModel);
    $LoadModel0.build(new Runnable() {
      @Override
      public void run() {
        initData();
      }
    },
    new com.ixrilix.declex.api.action.runnable.OnFailedRunnable() {
      @Override
      public void run() {
        com.ixrilix.declex.action.builtin.ToastActionHolder_ $Toast1 = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(LiveAllFragment_.this.getActivity());
        $Toast1.init(R.string.toast_error_message);
        $Toast1.build(null);
        $Toast1.execute();
      }
    });
    _load_liveAllModel(getActivity(), "1=1", "liveAll", "", $LoadModel0.getDone(), $LoadModel0.getFailed());
    $LoadModel0.execute();
  }

  @Override
  public void updateLiveAllModelFromServer() {
    $updateLiveAllModelFromServer();
  }

  private void ensureImports() {
  }

  /**
   * Same steps as LiveAllFragment.initData, reached only through the viewDestroyed_ check in
   * initData.
   */
  public void $initData() {
    if(liveAllModel.getCode()==1){
      mDataList = liveAllModel.getCategory();
      commonNavigator.notifyDataSetChanged();
      adapter.setDataList(mDataList);
    }else{
      com.ixrilix.declex.action.builtin.ToastActionHolder_ $Toast0 = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(LiveAllFragment_.this.getActivity());
      $Toast0.init(liveAllModel.getMsg());
      $Toast0.build(null);
      $Toast0.execute();
    }
  }

  /**
   * Builds a LiveAllFragment_ carrying the arguments collected in args.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LiveAllFragment> {

    @Override
    public LiveAllFragment build() {
      LiveAllFragment_ fragment_ = new LiveAllFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }
}
