/*
 * Builds a SearchWithSortPresent bound to a Context and fills in its lazy server models and the
 * asynchronous form of loadDataList. Two models are handled, classifyModel and
 * serverCategoryDetailModel. Each _load_ method fetches one on a BackgroundExecutor task, stores
 * it in the inherited field, initialises it and then calls an optional done or failed callback.
 * $loadDataList wraps the category-detail load in a LoadModelActionHolder_ whose callbacks update
 * goodsView and currentPage or show a toast. Query strings are rebuilt from inherited fields at
 * each call.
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
import com.telravik.shop.rpc.HomePagingModel_;

import java.lang.annotation.Annotation;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class SearchWithSortPresent_
    extends SearchWithSortPresent
{

    /**
     * Context from construction or rebind; init_ mirrors it into the inherited context used by the
     * header view.
     */
    private Context context_;

    /**
     * Private: getInstance_ is the only way in and builds a fresh instance on every call.
     */
    private SearchWithSortPresent_(Context context) {
        context_ = context;
        init_();
    }

    public static com.telravik.shop.fragment.goods.SearchWithSortPresent_ getInstance_(Context context) {
        return new com.telravik.shop.fragment.goods.SearchWithSortPresent_(context);
    }

    /**
     * Nulls both models so each is fetched again on next use; shared by the constructor and
     * rebind.
     */
    private void init_() {
        context = context_;
        classifyModel = null;
        serverCategoryDetailModel = null;
    }
    /**
     * Replaces the Context and forgets both models; pid, id, currentPage and other inherited state
     * stay as they were.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }


    /**
     * Lazy accessor: a null field starts a background load, and this call still returns null. The
     * query uses type, sortType, orderByType and currentPage.
     */
    public ClassifyModel_ getClassifyModel() {
        if (classifyModel == null) {
            _load_classifyModel(context_,  "type="  + type +  "&sort_name="  + sortType +  "&sort_type="  + orderByType +  "&page="  + currentPage, "classify", "", null, null);
        }
        return classifyModel;
    }

    /**
     * Background loader for ClassifyModel_: fetches with query, orderBy and fields, assigns
     * classifyModel, calls modelInit_, then onDone. Errors from any of these steps reach the
     * failure callback.
     */
    void _load_classifyModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed;
        // Without a caller-supplied callback an empty one is used, so errors then produce no
        // visible effect.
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
                    SearchWithSortPresent_.this.classifyModel = ClassifyModel_.getModel_(context, query, orderBy, fields, java.util.Arrays.asList(new Class[] {Annotation.class, Model.class, ServerModel.class}));
                    SearchWithSortPresent_ .this.classifyModel.modelInit_(query, orderBy, fields);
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

    public HomePagingModel_ getServerCategoryDetailModel() {
        if (serverCategoryDetailModel == null) {
            _load_serverCategoryDetailModel(context_,  "pid="  + pid +  "&id="  + id +  "&page="  + currentPage +  "&order="  + sortType, "goodslist", "", null, null);
        }
        return serverCategoryDetailModel;
    }

    /**
     * Loads HomePagingModel_ on a background task and stores it in serverCategoryDetailModel
     * before onDone runs, so the success callback in $loadDataList reads the new response.
     */
    void _load_serverCategoryDetailModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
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
                    SearchWithSortPresent_.this.serverCategoryDetailModel = HomePagingModel_.getModel_(context, query, orderBy, fields, java.util.Arrays.asList(new Class[] {Annotation.class, Model.class, ServerModel.class}));
                    SearchWithSortPresent_ .this.serverCategoryDetailModel.modelInit_(query, orderBy, fields);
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
     * Runs the inherited loadImage on the main thread with no delay.
     */
    @Override
    public void loadImage(final String url) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SearchWithSortPresent_.super.loadImage(url);
            }
        }, 0L);
    }

    /**
     * One page load. The success runnable ends the loading state. On code 1 it updates currentPage
     * and the load-more flag and passes the list to goodsView; otherwise it toasts the server
     * message. The failure runnable ends loading and toasts the generic error text.
     */
    public void $loadDataList() {
        LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(context_);
        // init gets whatever the field holds now, possibly null before the first fetch; the loader
        // assigns the fresh model later.
        $LoadModel0 .init(serverCategoryDetailModel);
        $LoadModel0 .keepCallingThread();
        $LoadModel0 .build(new Runnable() {


            @Override
            public void run() {

                SearchWithSortPresent_.this.goodsView.onLoadDataComplete();

                if (SearchWithSortPresent_.this.serverCategoryDetailModel.getCode() == 1) {

                    // The next page comes from the server's page, not the local counter: page 2 of
                    // 2 sets currentPage to 3 and turns load-more off.
                    SearchWithSortPresent_.this.currentPage = SearchWithSortPresent_.this.serverCategoryDetailModel.getCurrentPage()+ 1;
                    if (SearchWithSortPresent_.this.serverCategoryDetailModel.getCurrentPage()>= SearchWithSortPresent_.this.serverCategoryDetailModel.getPageCount()) {
                        SearchWithSortPresent_.this.goodsView.setHasLoadMore(false);
                    } else {
                        SearchWithSortPresent_.this.goodsView.setHasLoadMore(true);
                    }
                    SearchWithSortPresent_.this.goodsView.setDataList(SearchWithSortPresent_.this.serverCategoryDetailModel.getList());
                } else {
                    ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(SearchWithSortPresent_.this.context_);
                    $Toast2 .init(SearchWithSortPresent_.this.serverCategoryDetailModel.getMsg());
                    $Toast2 .build(null);
                    $Toast2 .execute();
                }

            }

        }
        , new OnFailedRunnable() {

            @Override
            public void run() {

                SearchWithSortPresent_.this.goodsView.onLoadDataComplete();
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(SearchWithSortPresent_.this.context_);
                $Toast1 .init(R.string.toast_error_message);
                $Toast1 .build(null);
                $Toast1 .execute();

            }

        }
        );
        // The holder callbacks become the load's completion hooks; the query is fixed here with
        // the current page, before success can advance it.
        _load_serverCategoryDetailModel(context_,  "pid="  + pid +  "&id="  + id +  "&page="  + currentPage +  "&order="  + sortType, "goodslist", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
        $LoadModel0 .execute();
    }

    @Override
    public void loadDataList() {
        $loadDataList();
    }

    private void ensureImports() {
    }

}
