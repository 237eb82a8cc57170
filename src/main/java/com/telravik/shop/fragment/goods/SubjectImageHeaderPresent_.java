/*
 * Supplies a context-bound subject-header presenter, created through getInstance_ or re-pointed
 * with rebind, both of which copy the context into the inherited field and clear the cached
 * classify and subject models. Model getters start a background load only when their field is
 * null. loadDataList builds a load action, hands its success and failure callbacks to
 * _load_subjectModel and then executes the action. On success with code 1 the banner URL goes to
 * loadImage, which reposts the parent's implementation to the UI thread, and the list and title go
 * to the goods view; otherwise a toast is shown.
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
import com.telravik.shop.rpc.SubjectModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class SubjectImageHeaderPresent_
  extends SubjectImageHeaderPresent
{
  /**
   * Context used for every model load and toast started by this instance; rebind replaces it.
   */
  private Context context_;

  private SubjectImageHeaderPresent_(Context contextParam)
  {
    this.context_ = contextParam;
    init_();
  }

  public static SubjectImageHeaderPresent_ getInstance_(Context contextParam)
  {
    return new SubjectImageHeaderPresent_(contextParam);
  }

  /**
   * Resetting both models to null makes the next getter or load fetch fresh data rather than reuse
   * results obtained with an earlier context.
   */
  private void init_()
  {
    context = context_;
    classifyModel = null;
    subjectModel = null;
  }

  public void rebind(Context contextParam)
  {
    this.context_ = contextParam;
    init_();
  }

  /**
   * The load is asynchronous, so this returns the field as it stands when the call ends, which can
   * still be null right after the first call. The query comes from the current fields, e.g.
   * type=3, sortType=price, orderByType=asc, currentPage=1 gives
   * type=3&sort_name=price&sort_type=asc&page=1.
   */
  public ClassifyModel_ getClassifyModel()
  {
    if (classifyModel == null) {
      _load_classifyModel(context_, ("type=" + type + "&sort_name=" + sortType + "&sort_type=" + orderByType + "&page=" + currentPage), "classify", "", null, null);
    }
    return classifyModel;
  }

  /**
   * Fetches the model on a background thread, stores it, initialises it with the same query, order
   * and fields, then runs onDone. Any throwable skips onDone and goes to onFailed, which is a
   * no-op when none was passed.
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

  /**
   * Same lazy, asynchronous pattern as getClassifyModel, keyed only by sid, e.g. sid=12 gives the
   * query sid=12.
   */
  public SubjectModel_ getSubjectModel()
  {
    if (subjectModel == null) {
      _load_subjectModel(context_, ("sid=" + sid), "subject", "", null, null);
    }
    return subjectModel;
  }

  void _load_subjectModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed)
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
          subjectModel = SubjectModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
          subjectModel.modelInit_(query, orderBy, fields);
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

  /**
   * Reposts the parent implementation to the UI thread with no delay, so it can be called from any
   * thread.
   */
  @Override
  public void loadImage(final String url)
  {
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        SubjectImageHeaderPresent_.super.loadImage(url);
      }
    }, 0L);
  }

  /**
   * Order matters: the action is initialised and its callbacks built before _load_subjectModel
   * receives its done and failed runnables, and it is executed only after that.
   */
  public void $loadDataList()
  {
    LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(context_);
    $LoadModel0.init(subjectModel);

    $LoadModel0.keepCallingThread();

    $LoadModel0.build(new Runnable() {
      public void run() {
        // Called before the branch so the view leaves its loading state whether or not the server
        // accepted the request.
        goodsView.onLoadDataComplete();
        // A code of 1 counts as success; any other code shows the server's message as a toast.
        if (subjectModel.getCode() == 1) {
          loadImage(subjectModel.getSubject().getBanner());
          goodsView.setDataList(subjectModel.getList());
          goodsView.setTitle(subjectModel.getSubject().getTitle());
        } else {
          ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(context_);
          $Toast2.init(subjectModel.getMsg());
          $Toast2.build(null);
          $Toast2.execute();
        }
      }
    }
    , new OnFailedRunnable() {
      @Override
      public void run() {
        // On a thrown error the loading state is cleared and a fixed error string is shown, since
        // there is no server message to display.
        goodsView.onLoadDataComplete();
        ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(context_);
        $Toast1.init(R.string.toast_error_message);
        $Toast1.build(null);
        $Toast1.execute();
      }
    });
    _load_subjectModel(context_, ("sid=" + sid), "subject", "", $LoadModel0.getDone(), $LoadModel0.getFailed());

    $LoadModel0.execute();
  }

  /**
   * Delegates so that callers of the base method get the action-driven load above.
   */
  @Override
  public void loadDataList()
  {
    $loadDataList();
  }

  private void ensureImports()
  {
  }
}
