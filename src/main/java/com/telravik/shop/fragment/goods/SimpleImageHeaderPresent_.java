/*
 * Builds a SimpleImageHeaderPresent tied to a Context and provides its lazy classify model and the
 * callback form of loadDataList. _load_classifyModel fetches the model on a BackgroundExecutor
 * task and stores it in the inherited field before any done callback runs. $loadDataList builds a
 * LoadModelActionHolder_. Its success branch updates paging, the banner and the list, and its
 * failure branch ends loading with an error toast. loadImage is posted to the main thread, since
 * its base version changes views.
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class SimpleImageHeaderPresent_
    extends SimpleImageHeaderPresent
{

    /**
     * Context given at creation or by rebind; init_ copies it to the inherited context that
     * Picasso and the header use.
     */
    private Context context_;

    /**
     * Reachable only through getInstance_, and each call there yields a new instance.
     */
    private SimpleImageHeaderPresent_(Context context) {
        context_ = context;
        init_();
    }

    public static com.telravik.shop.fragment.goods.SimpleImageHeaderPresent_ getInstance_(Context context) {
        return new com.telravik.shop.fragment.goods.SimpleImageHeaderPresent_(context);
    }

    /**
     * Drops any loaded classifyModel so the next access reloads it.
     */
    private void init_() {
        context = context_;
        classifyModel = null;
    }
    /**
     * After a rebind the header and goodsView are kept; only the context and the model are
     * replaced.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }


    /**
     * Returns classifyModel as it stands; if it is null, a background load is only started, so the
     * caller gets null this time.
     */
    public ClassifyModel_ getClassifyModel() {
        if (classifyModel == null) {
            _load_classifyModel(context_,  "type="  + type +  "&sort_name="  + sortType +  "&sort_type="  + orderByType +  "&page="  + currentPage, "classify", "", null, null);
        }
        return classifyModel;
    }

    /**
     * Runs ClassifyModel_.getModel_ and modelInit_ on a background task with the same query,
     * orderBy and fields, then onDone. A Throwable at any step, including inside onDone, goes to
     * the failure callback, which is an empty one when none was given.
     */
    void _load_classifyModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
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
                    SimpleImageHeaderPresent_.this.classifyModel = ClassifyModel_.getModel_(context, query, orderBy, fields, java.util.Arrays.asList(new Class[] {Annotation.class, Model.class, ServerModel.class}));
                    SimpleImageHeaderPresent_ .this.classifyModel.modelInit_(query, orderBy, fields);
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
     * Base loadImage reads and changes views, so it is posted to the main thread with zero delay.
     */
    @Override
    public void loadImage(final String url) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SimpleImageHeaderPresent_.super.loadImage(url);
            }
        }, 0L);
    }

    /**
     * Order matters: the callbacks are built on the holder and handed to _load_classifyModel
     * through getDone and getFailed. execute runs only after the load is queued.
     */
    public void $loadDataList() {
        LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(context_);
        $LoadModel0 .init(classifyModel);
        $LoadModel0 .keepCallingThread();
        $LoadModel0 .build(new Runnable() {


            @Override
            public void run() {

                SimpleImageHeaderPresent_.this.goodsView.onLoadDataComplete();

                if (SimpleImageHeaderPresent_.this.classifyModel.getCode() == 1) {

                    // Example: server page 1 of 3 gives currentPage 2 with load-more on; page 3 of
                    // 3 gives 4 with load-more off.
                    SimpleImageHeaderPresent_.this.currentPage = SimpleImageHeaderPresent_.this.classifyModel.getCurrentPage()+ 1;
                    if (SimpleImageHeaderPresent_.this.classifyModel.getCurrentPage()>= SimpleImageHeaderPresent_.this.classifyModel.getPageCount()) {
                        SimpleImageHeaderPresent_.this.goodsView.setHasLoadMore(false);
                    } else {
                        SimpleImageHeaderPresent_.this.goodsView.setHasLoadMore(true);
                    }
                    // The banner is updated before the list, from the same response.
                    SimpleImageHeaderPresent_.this.loadImage(SimpleImageHeaderPresent_.this.classifyModel.getBannerImg());
                    SimpleImageHeaderPresent_.this.goodsView.setDataList(SimpleImageHeaderPresent_.this.classifyModel.getList());
                } else {
                    ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(SimpleImageHeaderPresent_.this.context_);
                    $Toast2 .init(SimpleImageHeaderPresent_.this.classifyModel.getMsg());
                    $Toast2 .build(null);
                    $Toast2 .execute();
                }

            }

        }
        , new OnFailedRunnable() {

            @Override
            public void run() {

                SimpleImageHeaderPresent_.this.goodsView.onLoadDataComplete();
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(SimpleImageHeaderPresent_.this.context_);
                $Toast1 .init(R.string.toast_error_message);
                $Toast1 .build(null);
                $Toast1 .execute();

            }

        }
        );
        // The query uses currentPage as it is now, before the success branch advances it.
        _load_classifyModel(context_,  "type="  + type +  "&sort_name="  + sortType +  "&sort_type="  + orderByType +  "&page="  + currentPage, "classify", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
        $LoadModel0 .execute();
    }

    @Override
    public void loadDataList() {
        $loadDataList();
    }

    private void ensureImports() {
    }

}
