/*
 * Builds a SearchResultPresent bound to a Context and supplies its server-backed models and paged
 * list loading. Each model is fetched on a BackgroundExecutor task by the matching _load_ method.
 * That method stores the result in the inherited field and then runs an optional done or failed
 * callback. $loadDataList, reached through loadDataList, wraps the search load in a
 * LoadModelActionHolder_, so the view is updated on success or a toast is shown on failure. Shared
 * state lives in inherited fields such as currentPage, key, uid and sortType, which feed the query
 * string each time it is built.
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
import com.telravik.shop.rpc.SearchResultModel_;

import java.lang.annotation.Annotation;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class SearchResultPresent_
    extends SearchResultPresent
{

    /**
     * Context this instance was created or last rebound with; init_ copies it into the inherited
     * context field.
     */
    private Context context_;

    /**
     * Private, so instances come only from getInstance_, which returns a new object on every call.
     */
    private SearchResultPresent_(Context context) {
        context_ = context;
        init_();
    }

    public static com.telravik.shop.fragment.goods.SearchResultPresent_ getInstance_(Context context) {
        return new com.telravik.shop.fragment.goods.SearchResultPresent_(context);
    }

    /**
     * Clears both cached models so the next getter or load fetches them again; runs from the
     * constructor and from rebind.
     */
    private void init_() {
        context = context_;
        classifyModel = null;
        searchResultModel = null;
    }
    /**
     * Swaps in a new Context and drops the loaded models, so anything read afterwards comes from a
     * fresh load under the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }


    /**
     * Lazy getter: when the field is null it starts a background load and returns at once, so the
     * first call yields null. Later calls see the model only after the task has assigned it. The
     * query is built from type, sortType, orderByType and currentPage at call time.
     */
    public ClassifyModel_ getClassifyModel() {
        if (classifyModel == null) {
            _load_classifyModel(context_,  "type="  + type +  "&sort_name="  + sortType +  "&sort_type="  + orderByType +  "&page="  + currentPage, "classify", "", null, null);
        }
        return classifyModel;
    }

    /**
     * Loads a ClassifyModel_ off the main thread with the given query, orderBy key and fields,
     * assigns it to classifyModel, initialises it, then runs onDone. Any Throwable from fetching,
     * initialising or onDone goes to the failure callback.
     */
    void _load_classifyModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed;
        // A null callback is replaced by an empty one, so a load started without a failure
        // callback ends quietly on error.
        if (_onFailed!= null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {
                @Override
                public void run() {

                }

            };
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchResultPresent_.this.classifyModel = ClassifyModel_.getModel_(context, query, orderBy, fields, java.util.Arrays.asList(new Class[] {Annotation.class, Model.class, ServerModel.class}));
                    SearchResultPresent_ .this.classifyModel.modelInit_(query, orderBy, fields);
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
        });
    }

    /**
     * Same lazy pattern as getClassifyModel; the query carries key, uid, currentPage and sortType,
     * so changing them has no effect here until the field is null again.
     */
    public SearchResultModel_ getSearchResultModel() {
        if (searchResultModel == null) {
            _load_searchResultModel(context_,  "key="  + key +  "&uid="  + uid +  "&page="  + currentPage +  "&order="  + sortType, "search", "", null, null);
        }
        return searchResultModel;
    }

    /**
     * Mirror of _load_classifyModel for SearchResultModel_, with the result stored in
     * searchResultModel; $loadDataList passes its holder callbacks here.
     */
    void _load_searchResultModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed;
        if (_onFailed!= null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {
                @Override
                public void run() {

                }

            };
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchResultPresent_.this.searchResultModel = SearchResultModel_.getModel_(context, query, orderBy, fields, java.util.Arrays.asList(new Class[] {Annotation.class, Model.class, ServerModel.class}));
                    SearchResultPresent_ .this.searchResultModel.modelInit_(query, orderBy, fields);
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
        });
    }

    /**
     * Posts the base implementation to the main thread with no delay, so callers off the main
     * thread can still reach views.
     */
    @Override
    public void loadImage(final String url) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchResultPresent_.super.loadImage(url);
            }
        }, 0L);
    }

    /**
     * Loads one page of search results. The success runnable first tells the view that loading
     * ended. On code 1 it advances currentPage and sets the more-data flag before handing over the
     * list; any other code shows the server message. The failure runnable ends loading and shows
     * the generic error toast.
     */
    public void $loadDataList() {
        LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(context_);
        // init receives the current field value, which may still be null before the first load.
        $LoadModel0 .init(searchResultModel);
        $LoadModel0 .keepCallingThread();
        $LoadModel0 .build(new Runnable() {


            @Override
            public void run() {

                SearchResultPresent_.this.goodsView.onLoadDataComplete();

                if (SearchResultPresent_.this.searchResultModel.getCode() == 1) {

                    // currentPage here is a local counter, not the server's page. Example: request
                    // page 2, it becomes 3; 3 - 1 = 2, so with totalpage 2 load-more is turned off
                    // and with 5 it stays on.
                    SearchResultPresent_.this.currentPage = SearchResultPresent_.this.currentPage + 1;
                    if ((SearchResultPresent_.this.currentPage- 1)>= SearchResultPresent_.this.searchResultModel.getTotalpage()) {
                        SearchResultPresent_.this.goodsView.setHasLoadMore(false);
                    } else {
                        SearchResultPresent_.this.goodsView.setHasLoadMore(true);
                    }
                    SearchResultPresent_.this.goodsView.setDataList(SearchResultPresent_.this.searchResultModel.getList());
                } else {
                    ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(SearchResultPresent_.this.context_);
                    $Toast2 .init(SearchResultPresent_.this.searchResultModel.getMsg());
                    $Toast2 .build(null);
                    $Toast2 .execute();
                }

            }

        }
        , new OnFailedRunnable() {

            @Override
            public void run() {

                SearchResultPresent_.this.goodsView.onLoadDataComplete();
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(SearchResultPresent_.this.context_);
                $Toast1 .init(R.string.toast_error_message);
                $Toast1 .build(null);
                $Toast1 .execute();

            }

        }
        );
        // The query is built before the success runnable can run, so it uses the page number not
        // yet incremented. The holder's done and failed callbacks become the load's completion
        // hooks, and execute comes after the load is queued.
        _load_searchResultModel(context_,  "key="  + key +  "&uid="  + uid +  "&page="  + currentPage +  "&order="  + sortType, "search", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
        $LoadModel0 .execute();
    }

    @Override
    public void loadDataList() {
        $loadDataList();
    }

    private void ensureImports() {
    }

}
