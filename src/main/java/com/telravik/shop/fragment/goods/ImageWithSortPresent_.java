/*
 * Subclass of ImageWithSortPresent that holds a Context, fetches its ClassifyModel_ on a
 * background thread and reposts loadImage to the UI thread. getClassifyModel starts the fetch
 * lazily with a query built from the inherited type, sortType, orderByType and currentPage fields.
 * rebind swaps the context and clears the model so the next access fetches again. It does not
 * override loadDataList.
 */
package com.telravik.shop.fragment.goods;

import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.rpc.ClassifyModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ImageWithSortPresent_
    extends ImageWithSortPresent
{

    /**
     * Context given at creation or by rebind; init copies it into the inherited context field.
     */
    private Context savedContext;

    private ImageWithSortPresent_(Context context) {
        savedContext = context;
        init();
    }

    public static ImageWithSortPresent_ getInstance_(Context context) {
        return new ImageWithSortPresent_(context);
    }

    /**
     * A null classifyModel is what makes getClassifyModel start a new fetch.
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
     * The first call returns null because the fetch below is asynchronous; the model appears only
     * after the background task assigns it.
     */
    public ClassifyModel_ getClassifyModel() {
        if (classifyModel == null) {
            // With type 3, sortType price, orderByType desc and currentPage 1, the query is
            // type=3&sort_name=price&sort_type=desc&page=1.
            _load_classifyModel(savedContext, ("type="+type+"&sort_name="+sortType+"&sort_type="+orderByType+"&page="+currentPage), "classify", "", null, null);
        }
        return classifyModel;
    }

    void _load_classifyModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // A null failure callback becomes a no-op. So onFailed is never null, and errors with no
        // callback are ignored.
        final OnFailedRunnable onFailed = ((_onFailed == null)?new OnFailedRunnable() {

            @Override
            public void run() {
            }

        }
        :_onFailed);
        // Runs the fetch off the calling thread; the field assignment and any callbacks happen on
        // the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ImageWithSortPresent_.this.classifyModel = ClassifyModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    // The model is initialised with the same query, orderBy and fields before
                    // onDone runs.
                    ImageWithSortPresent_.this.classifyModel.modelInit_(query, orderBy, fields);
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
                ImageWithSortPresent_.super.loadImage(imageurl);
            }

        }, 0L);
    }

}
