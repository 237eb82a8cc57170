/*
 * Concrete presenter built by getInstance_ with a Context. The model getters start a lazy
 * background load. loadDataList is rerouted to $loadDataList, which registers success and failure
 * callbacks on a LoadModelActionHolder_ and then starts the background load of allModel, whose
 * completion or throwable triggers them. loadImage is posted to the UI thread. rebind swaps the
 * Context and clears both models so they load again.
 */
package com.telravik.shop.fragment.goods;

import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.rpc.ClassifyModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class AllGoodsImageWithSortPresent_ extends AllGoodsImageWithSortPresent {
  /**
   * Context used for every model load, action holder and toast; replaced by rebind.
   */
  private Context context_;

  private AllGoodsImageWithSortPresent_(Context context) {
    context_ = context;
    init_();
  }

  @SuppressWarnings("unchecked")
  public static AllGoodsImageWithSortPresent_ getInstance_(Context context) {
    return new AllGoodsImageWithSortPresent_(context);
  }

  /**
   * Clearing both models makes the next getter call fetch fresh data.
   */
  private void init_() {
    context = context_;
classifyModel = null;allModel = null;
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  /**
   * Returns null on the first call because the load runs on a background thread and assigns the
   * field later. Example: type 2, sort name price, direction asc and page 1 give
   * type=2&sort_name=price&sort_type=asc&page=1.
   */
  public ClassifyModel_ getClassifyModel() {
    if (classifyModel == null) {
      _load_classifyModel(context_,"type=" + type + "&sort_name=" + sortType + "&sort_type=" + orderByType + "&page=" + currentPage,"classify","",null,null);
    }
    return classifyModel;
  }

  void _load_classifyModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
    // A null failure callback is replaced by an empty one, so a throwable from loading goes to
    // onFailed and the else branch below is not taken.
    final OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable() {
      @Override
      public void run() {
      }
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("",0L,"") {
      @Override
      public void execute() {
        try {
          classifyModel = ClassifyModel_.getModel_(context,query,orderBy, fields, Arrays.asList(Annotation.class,Model.class,ServerModel.class));
          classifyModel.modelInit_(query, orderBy, fields);
          if(onDone != null) onDone.run();
        } catch (Throwable e) {
          if(onFailed != null) onFailed.onFailed(e);
          else Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e);
        }
      }
    });
  }

  /**
   * Same lazy pattern as getClassifyModel, with order "all" and no type term in the query.
   */
  public ClassifyModel_ getAllModel() {
    if (allModel == null) {
      _load_allModel(context_,"sort_name=" + sortType + "&sort_type=" + orderByType + "&page=" + currentPage,"all","",null,null);
    }
    return allModel;
  }

  void _load_allModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
    final OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable() {
      @Override
      public void run() {
      }
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("",0L,"") {
      @Override
      public void execute() {
        try {
          allModel = ClassifyModel_.getModel_(context,query,orderBy, fields, Arrays.asList(Annotation.class,Model.class,ServerModel.class));
          allModel.modelInit_(query, orderBy, fields);
          if(onDone != null) onDone.run();
        } catch (Throwable e) {
          if(onFailed != null) onFailed.onFailed(e);
          else Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e);
        }
      }
    });
  }

  /**
   * Posted to the UI thread with no delay, so the inherited loadImage updates views even when it
   * is called from a background callback.
   */
  @Override
  public void loadImage(final String url) {
    UiThreadExecutor.runTask("",new Runnable() {
      @Override
      public void run() {
        AllGoodsImageWithSortPresent_.super.loadImage(url);
      }
    }, 0L);
  }

  public void $loadDataList() {
    Runnable sharedVariablesHolder = new Runnable() {
      @Override
      public void run() {
        final com.ixrilix.declex.action.builtin.LoadModelActionHolder_ $LoadModel0 = com.ixrilix.declex.action.builtin.LoadModelActionHolder_.getInstance_(context_);
                $LoadModel0.init(allModel);

          $LoadModel0.keepCallingThread();

          // Success callback: it ends the loading indicator, then on code 1 advances currentPage
          // past the page just received and sets load-more; on any other code it shows the server
          // message.
          $LoadModel0.build(new Runnable() {
            @Override
            public void run() {
              goodsView.onLoadDataComplete();
        if (allModel.getCode() == 1) {
            currentPage = allModel.getCurrentPage() + 1;

            if (allModel.getCurrentPage() >= allModel.getPageCount()) {
                goodsView.setHasLoadMore(false);
            } else {
                goodsView.setHasLoadMore(true);
            }
            goodsView.setDataList(allModel.getList());
        } else {
            final com.ixrilix.declex.action.builtin.ToastActionHolder_ $Toast2 = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(context_);
                        $Toast2.init(allModel.getMsg());
                        $Toast2.build(null);
                        $Toast2.execute();
        }

            }
          }, new OnFailedRunnable() {
            // Failure path: stops the loading indicator and shows the fixed error string;
            // currentPage is left unchanged, so the next call requests the same page.
            @Override
            public void run() {
              goodsView.onLoadDataComplete();
            final com.ixrilix.declex.action.builtin.ToastActionHolder_ $Toast1 = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(context_);
                        $Toast1.init(R.string.toast_error_message);
                        $Toast1.build(null);
                        $Toast1.execute();

            }
          });

        // The query is rebuilt from the current fields, so after a success that set currentPage to
        // 3 the next call asks for page=3. The holder's done and failed callbacks are passed so
        // the background load triggers them.
        _load_allModel(context_,"sort_name=" + sortType + "&sort_type=" + orderByType + "&page=" + currentPage,"all", "", $LoadModel0.getDone(), $LoadModel0.getFailed());
            $LoadModel0.execute();

      }
    };
    sharedVariablesHolder.run();
  }

  @Override
  public void loadDataList() {
$loadDataList();
  }

  private void ensureImports(){
  }

}
