/*
 * Supplies a context-bound tag presenter that resolves the declared tag model through explicit
 * background loads and callback wiring. getInstance_ and rebind both store the context and clear
 * the classify and tag models, so later getters and loads fetch anew. loadDataList routes to
 * $loadDataList, which builds success and failure callbacks on a load action, passes them to
 * _load_tagModel and then executes the action. The success callback updates paging, the banner,
 * the list and the load-more state, or shows the server message. loadImage runs the parent's image
 * loading on the UI thread.
 */
package com.telravik.shop.fragment.goods;

import android.content.Context;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.rpc.ClassifyModel_;
import com.telravik.shop.rpc.TagModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class TagGoodsImageWithSortPresent_
  extends TagGoodsImageWithSortPresent
{
  /**
   * Context for model loads and toasts; a load started before a rebind keeps the context it
   * captured as a parameter.
   */
  private Context context_;

  private TagGoodsImageWithSortPresent_(Context contextParam)
  {
    this.context_ = contextParam;
    init_();
  }

  public static TagGoodsImageWithSortPresent_ getInstance_(Context contextParam)
  {
    return new TagGoodsImageWithSortPresent_(contextParam);
  }

  private void init_() {
    context = context_;
    classifyModel = null;
    tagModel = null;
  }

  public void rebind(Context contextParam)
  {
    this.context_ = contextParam;
    init_();
  }

  /**
   * Returns the field right after starting a background load, so the first call can return null;
   * later calls reuse the loaded model.
   */
  public ClassifyModel_ getClassifyModel()
  {
    if (classifyModel == null) {
      _load_classifyModel(context_, ("type=" + type + "&sort_name=" + sortType + "&sort_type=" + orderByType + "&page=" + currentPage), "classify", "", null, null);
    }
    return classifyModel;
  }

  /**
   * Stores the fetched model and calls modelInit_ before onDone, so callbacks see an initialised
   * model. A throwable skips onDone and goes to onFailed, or to a no-op when none was given.
   */
  void _load_classifyModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed)
  {
    final OnFailedRunnable onFailed = (_onFailed != null) ? _onFailed : new OnFailedRunnable() {
		@Override
		public void run() {
		}
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      public void execute() {
        try {
          classifyModel = ClassifyModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          classifyModel.modelInit_(query, orderBy, fields);
          if (onDone != null) {
            onDone.run();
          }
        }
        catch (Throwable t) {
          if (onFailed != null)
            onFailed.onFailed(t);
          else
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
      }
    });
  }

  public TagModel_ getTagModel()
  {
    if (tagModel == null) {
      // The query follows the same order as the model's declared template, e.g. sortType=price,
      // orderByType=desc, currentPage=2, tid=9 gives sort_name=price&sort_type=desc&page=2&tid=9.
      _load_tagModel(context_, ("sort_name=" + sortType + "&sort_type=" + orderByType + "&page=" + currentPage + "&tid=" + tid), "tag", "", null, null);
    }
    return tagModel;
  }

  void _load_tagModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed)
  {
    final OnFailedRunnable onFailed = (_onFailed != null) ? _onFailed : new OnFailedRunnable() {
		@Override
		public void run() {
		}
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      public void execute() {
        try {
          tagModel = TagModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          tagModel.modelInit_(query, orderBy, fields);
          if (onDone != null) {
            onDone.run();
          }
        }
        catch (Throwable t) {
          if (onFailed != null)
            onFailed.onFailed(t);
          else
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
      }
    });
  }

  @Override
  public void loadImage(final String url)
  {
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        TagGoodsImageWithSortPresent_.super.loadImage(url);
      }
    }, 0L);
  }

  public void $loadDataList()
  {
    LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(context_);
    // Initialised with the field's current value, which is null until a load has stored a model.
    $LoadModel0.init(tagModel);

    $LoadModel0.keepCallingThread();

    $LoadModel0.build(new Runnable() {
      public void run() {
        goodsView.onLoadDataComplete();
        if (tagModel.getCode() == 1) {
          // currentPage becomes the next page to request. Once the returned page reaches the page
          // count, e.g. 5 of 5, load-more is disabled so no further page is asked for.
          currentPage = tagModel.getCurrentPage() + 1;
          if (tagModel.getCurrentPage() >= tagModel.getPageCount())
            goodsView.setHasLoadMore(false);
          else {
            goodsView.setHasLoadMore(true);
          }
          loadImage(tagModel.getTagInfo().getBanner_addr());
          goodsView.setDataList(tagModel.getList());
        } else {
          ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(context_);
          $Toast2.init(tagModel.getMsg());
          $Toast2.build(null);
          $Toast2.execute();
        }
      }
    }
    , new OnFailedRunnable() {
      @Override
      public void run() {
        // A failure also ends the loading state before the fixed error toast.
        goodsView.onLoadDataComplete();
        ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(context_);
        $Toast1.init(R.string.toast_error_message);
        $Toast1.build(null);
        $Toast1.execute();
      }
    });
    // The query reads currentPage at call time, so each call requests the page that the previous
    // success advanced to.
    _load_tagModel(context_, ("sort_name=" + sortType + "&sort_type=" + orderByType + "&page=" + currentPage + "&tid=" + tid), "tag", "", $LoadModel0.getDone(), $LoadModel0.getFailed());

    $LoadModel0.execute();
  }

  @Override
  public void loadDataList()
  {
    $loadDataList();
  }

  private void ensureImports() {
  }
}
