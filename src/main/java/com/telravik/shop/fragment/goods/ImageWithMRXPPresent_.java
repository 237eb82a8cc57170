/*
 * Subclass of ImageWithMRXPPresent that holds a Context, fetches its ClassifyModel_ on a
 * background thread and runs one page load through a LoadModelActionHolder_. getClassifyModel and
 * $loadDataList build the same query from the inherited type, sortType, orderByType and
 * currentPage fields, so changing those fields before a call changes what is fetched.
 * $loadDataList first wires done and failure callbacks into the holder, then starts the background
 * fetch with those callbacks, then executes the holder. The done callback advances currentPage,
 * sets the load-more flag, shows the banner image and fills the list on goodsView. loadImage is
 * reposted to the UI thread before the parent's version runs.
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

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ImageWithMRXPPresent_
    extends ImageWithMRXPPresent
{

    /**
     * Context given at creation or by rebind; init copies it into the inherited context field.
     */
    private Context savedContext;

    private ImageWithMRXPPresent_(Context context) {
        savedContext = context;
        init();
    }

    public static ImageWithMRXPPresent_ getInstance_(Context context) {
        return new ImageWithMRXPPresent_(context);
    }

    /**
     * Clearing classifyModel makes the next getClassifyModel call start a fresh fetch with the new
     * context.
     */
    private void init() {
        context = savedContext;
        classifyModel = null;
    }

    /**
     * Lets an existing instance switch to another context, dropping the cached model at the same
     * time.
     */
    public void rebind(Context context) {
        savedContext = context;
        init();
    }

    /**
     * When classifyModel is null this starts an asynchronous fetch and returns at once, so the
     * first call returns null and only a later call sees the model the background task assigned.
     */
    public ClassifyModel_ getClassifyModel() {
        if (classifyModel == null) {
            // With type 3, sortType price, orderByType asc and currentPage 2, the query is
            // type=3&sort_name=price&sort_type=asc&page=2.
            _load_classifyModel(savedContext, ("type="+type+"&sort_name="+sortType+"&sort_type="+orderByType+"&page="+currentPage), "classify", "", null, null);
        }
        return classifyModel;
    }

    void _load_classifyModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // A null failure callback is replaced by a no-op. So onFailed is never null, and errors
        // with no callback are ignored.
        final OnFailedRunnable onFailed = ((_onFailed == null)?new OnFailedRunnable() {

            @Override
            public void run() {
            }

        }
        :_onFailed);
        // The fetch runs off the calling thread, so the field assignment and the callbacks below
        // happen on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ImageWithMRXPPresent_.this.classifyModel = ClassifyModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    // The model is initialised with the same query, orderBy and fields before
                    // onDone runs, so the done callback reads a ready model.
                    ImageWithMRXPPresent_.this.classifyModel.modelInit_(query, orderBy, fields);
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

    @Override
    public void loadImage(final String imageurl) {
        // Posted with zero delay, so this returns before the parent's image loading runs on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ImageWithMRXPPresent_.super.loadImage(imageurl);
            }

        }, 0L);
    }

    public void $loadDataList() {
        final LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(savedContext);
        // The holder gets the classifyModel value as it is now, before the fetch started below
        // assigns a new one.
        loadModelAction.init(classifyModel);
        loadModelAction.keepCallingThread();
        loadModelAction.build(new Runnable() {

            @Override
            public void run() {
                // Called before the code check, so the loading state ends both on success and on a
                // server error code.
                goodsView.onLoadDataComplete();
                if (classifyModel.getCode() == 1) {
                    // The next page is the server's current page plus one: a response for page 2
                    // sets currentPage to 3 for the next query.
                    currentPage = (classifyModel.getCurrentPage()+ 1);
                    // Page 5 of 5 turns load-more off; page 4 of 5 keeps it on.
                    if (classifyModel.getCurrentPage()>= classifyModel.getPageCount()) {
                        goodsView.setHasLoadMore(false);
                    } else {
                        goodsView.setHasLoadMore(true);
                    }
                    loadImage(classifyModel.getBannerImg());
                    goodsView.setDataList(classifyModel.getList());
                } else {
                    // Any code other than 1 shows the server's message as a toast.
                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(savedContext);
                    toastAction.init(classifyModel.getMsg());
                    toastAction.build(null);
                    toastAction.execute();
                }
            }

        }
        , new OnFailedRunnable() {

            @Override
            public void run() {
                // A failed fetch also ends the loading state, then shows a fixed error toast.
                goodsView.onLoadDataComplete();
                ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(savedContext);
                toastAction.init(R.string.toast_error_message);
                toastAction.build(null);
                toastAction.execute();
            }

        }
        );
        // The holder's done and failed callbacks are handed to the fetch, and the query uses
        // currentPage as it stood before this page's result advances it.
        _load_classifyModel(savedContext, ("type="+type+"&sort_name="+sortType+"&sort_type="+orderByType+"&page="+currentPage), "classify", "", loadModelAction.getDone(), loadModelAction.getFailed());
        loadModelAction.execute();
    }

    @Override
    public void loadDataList() {
        // Routes the parent's entry point to the callback-based load above.
        $loadDataList();
    }

    private void ensureImports() {
    }

}
