/*
 * Wires the live-search screen at runtime by binding views, loading saved search history from the
 * local database and fetching keyword suggestions from the server, with each load running on a
 * background thread. onCreate registers this fragment with its own view-change notifier,
 * onViewCreated fires that notifier, and onViewChanged binds the fields and then calls initViews.
 * Loads write into the shared fields historyItems and searchModel. The LoadModel holders then run
 * UI callbacks that read those fields and re-check every view reference, because onDestroyView
 * nulls them.
 */
package com.telravik.shop.fragment.search;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.rpc.SearchLiveBeforeModel;
import com.telravik.shop.rpc.SearchLiveBeforeModel_;
import com.telravik.shop.rpc.bean.SearchLiveBeforeBean;
import com.telravik.shop.rpc.bean.SearchLiveBeforeBean_;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("search_live")
public final class SearchLiveFragment_
  extends SearchLiveFragment
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  private TextView historyClearView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only while init_ runs, so the registerOnViewChangedListener call
    // inside it attaches this fragment to its own notifier; the previous notifier is put back
    // afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView has stored a view and after onDestroyView has cleared it,
    // so lookups made at those times yield null fields.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // The superclass may supply its own view; only when it returns null is fragment_search_layout
    // inflated, without attaching it to the container.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_search_layout, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the root and the bound views lets the asynchronous callbacks below detect a
    // destroyed view through their null checks instead of touching stale widgets.
    contentView_ = null;
    floating_search_view = null;
    historyTags = null;
    hotTags = null;
    historyLayout = null;
  }

  /**
   * Runs before super.onCreate. It reads the progress string, resets searchModel so the next
   * server update starts with no result, and starts a history load if no list exists yet.
   */
  private void init_(Bundle savedInstanceState) {
    Resources resources_ = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    progress_message = resources_.getString(R.string.progress_message);
    searchModel = null;
    if (historyItems == null) {
      // No done or failed callbacks are passed, so this load only fills historyItems; drawing the
      // history happens through loadHistoryModel.
      _load_historyItems(getActivity(), "", "updateTime desc", "", null, null);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged only after the superclass has handled the created view, so the bindings
    // and initViews see the inflated layout.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    floating_search_view = ((FloatingSearchView) hasViews.internalFindViewById(R.id.floating_search_view));
    historyTags = ((TagContainerLayout) hasViews.internalFindViewById(R.id.historyTags));
    hotTags = ((TagContainerLayout) hasViews.internalFindViewById(R.id.hotTags));
    historyLayout = hasViews.internalFindViewById(R.id.historyLayout);
    View view = hasViews.internalFindViewById(R.id.historyClear);
    // The click listener is attached only when the clear view is present in the layout, and it
    // delegates to historyClear.
    if (view!= null) {
      historyClearView = ((TextView) view);
      historyClearView.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          historyClear();
        }

      }
      );
    }
    initViews();
  }

  public SearchLiveBeforeModel getSearchModel() {
    // The load is asynchronous, so the first call only starts it and returns the current value,
    // which stays null until the background task assigns the field.
    if (searchModel == null) {
      _load_searchModel(getActivity(), ("" + keyword), ("liveSearchBefore"), ("" + ""), null, null);
    }
    return searchModel;
  }

  void _load_searchModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
    // A missing failure handler is replaced by one whose run does nothing.
    final OnFailedRunnable onFailed = _onFailed!= null?_onFailed:new OnFailedRunnable() {


      @Override
      public void run() {
      }

    }
    ;
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          // The keyword becomes the query and the fixed string liveSearchBefore the order key. The
          // model is fetched as a server model and initialised with the same parameters before
          // onDone runs, so callbacks see a complete model.
          searchModel = SearchLiveBeforeModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[] {
                  Annotation.class, Model.class, ServerModel.class}));
          ((SearchLiveBeforeModel_) searchModel).modelInit_(query, orderBy, fields);
          if (onDone!= null) {
            onDone.run();
          }
        } catch (Throwable e) {
          if (onFailed!= null) {
            onFailed.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }

    }
    )
    ;
  }

  void _load_historyItems(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
    final OnFailedRunnable onFailed = _onFailed!= null?_onFailed:new OnFailedRunnable() {


      @Override
      public void run() {
      }

    }
    ;
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          // History rows come from the local database in the caller's order, for example
          // updateTime desc.
          List<SearchLiveBeforeBean_> historyItemsLocal = SearchLiveBeforeBean_.getModelList_(context, query, orderBy, fields, Arrays.asList(new Class[] {
                  Annotation.class, Model.class, LocalDBModel.class}));
          for (SearchLiveBeforeBean historyItemsLocalItem: historyItemsLocal) {
            ((SearchLiveBeforeBean_) historyItemsLocalItem).modelInit_(query, orderBy, fields);
          }
          // The list is created once and then refilled in place under its own lock, so any holder
          // of the historyItems reference sees the new contents.
          if (historyItems == null) {
            historyItems = new LinkedList<SearchLiveBeforeBean>();
          }
          synchronized (historyItems) {
            historyItems.clear();
            historyItems.addAll(historyItemsLocal);
          }
          if (onDone!= null) {
            onDone.run();
          }
        } catch (Throwable e) {
          if (onFailed!= null) {
            onFailed.onFailed(e);
          } else {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      }

    }
    )
    ;
  }

  @Override
  void updateSearchLiveBeforeFromServer() {
    // Each call posts the real update to the UI thread 1500 ms later rather than running it
    // immediately.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        $updateSearchLiveBeforeFromServer();
      }

    }
    , 1500L);
  }

  public void $loadHistoryModel() {
    LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getActivity());
    loadModelHolder.init(historyItems);
    loadModelHolder.build(new Runnable() {


      @Override
      public void run() {
        // The view may have been destroyed while the load was running, in which case nothing is
        // drawn.
        if ((historyLayout == null)||(historyTags == null)) {
          return;
        }
        // A non-empty list shows the history block and rebuilds the tags from each item's body; an
        // empty or absent list hides the block.
        if ((historyItems!= null)&&(historyItems.size()!= 0)) {
          historyLayout.setVisibility(View.VISIBLE);
          historyTags.removeAllTags();
          for (SearchLiveBeforeBean item: historyItems) {
            historyTags.addTag(item.getBody());
          }
        } else {
          historyLayout.setVisibility(View.GONE);
        }
      }

    }
    , null);
    // The holder's done and failed runnables are handed to the load so that its completion
    // triggers the rendering above.
    _load_historyItems(getActivity(), "", "updateTime desc", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
    loadModelHolder.execute();
  }

  @Override
  public void loadHistoryModel() {
    $loadHistoryModel();
  }

  private void ensureImports() {

  }

  public void $updateSearchLiveBeforeFromServer() {
    /* 搜索动画 */
    if (floating_search_view == null) {
      return;
    }
    // The progress indicator is shown before the request and hidden on both the success path and
    // the failure path.
    floating_search_view.showProgress();
    LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getActivity());
    loadModelHolder.init(searchModel);
    loadModelHolder.build(new Runnable() {


      @Override
      public void run() {
        if (floating_search_view!= null) {
          floating_search_view.hideProgress();
          // Suggestions replace the current list only when the response code is 1; any other code
          // just hides the progress.
          if (((searchModel).getCode() == 1)) {
            floating_search_view.swapSuggestions(searchModel.getData());
          }
        }
      }

    }
    , new OnFailedRunnable() {


      @Override
      public void run() {
        // On failure an error toast is shown, and progress is hidden in the toast's callback after
        // checking that the view still exists.
        ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());
        toastHolder.init(R.string.toast_error_message);
        toastHolder.build(new Runnable() {


          @Override
          public void run() {
            if (floating_search_view!= null) {
              floating_search_view.hideProgress();
            }
          }

        }
        );
        toastHolder.execute();
      }

    }
    );
    _load_searchModel(getActivity(), ("" + keyword), ("liveSearchBefore"), ("" + ""), loadModelHolder.getDone(), loadModelHolder.getFailed());
    loadModelHolder.execute();
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, SearchLiveFragment>
  {


    @Override
    public SearchLiveFragment build() {
      // Arguments collected by the builder are attached to the new instance before it is returned.
      SearchLiveFragment_ fragment_ = new SearchLiveFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
