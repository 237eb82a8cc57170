/*
 * Subclass of ProfessorHeaderPresent that supplies the loading and threading behind its
 * annotations. professorModel is fetched on a background thread with orderBy professor and empty
 * query and fields. loadImage and loadExtraList are reposted to the UI thread. $loadDataList turns
 * the parent's loadDataList body into a LoadModelActionHolder_: the lines after the Failed check
 * become its done callback and the Failed block its failure callback. These callbacks are passed
 * into the background fetch, so they run when the fetch ends.
 */
package com.telravik.shop.fragment.goods;

import android.content.Context;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.rpc.ProfessorModel_;
import com.telravik.shop.rpc.bean.BannerProfessorListBean;
import com.telravik.shop.rpc.bean.ProfessorBean;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class ProfessorHeaderPresent_
    extends ProfessorHeaderPresent
{

    /**
     * Context given at creation or by rebind; init copies it into the inherited context field.
     */
    private Context savedContext;

    private ProfessorHeaderPresent_(Context context) {
        savedContext = context;
        init();
    }

    public static ProfessorHeaderPresent_ getInstance_(Context context) {
        return new ProfessorHeaderPresent_(context);
    }

    /**
     * A null professorModel is what makes getProfessorModel start a new fetch.
     */
    private void init() {
        context = savedContext;
        professorModel = null;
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
     * The first call returns null because the fetch is asynchronous; the model appears only after
     * the background task assigns it.
     */
    public ProfessorModel_ getProfessorModel() {
        if (professorModel == null) {
            _load_professorModel(savedContext, "", "professor", "", null, null);
        }
        return professorModel;
    }

    void _load_professorModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // A null failure callback becomes a no-op. So onFailed is never null, and the
        // uncaught-handler branch is not reached.
        final OnFailedRunnable onFailed = ((_onFailed == null)?new OnFailedRunnable() {

            @Override
            public void run() {
            }

        }
        :_onFailed);
        // The fetch runs off the calling thread, so the field is assigned on the background
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                // Errors from fetching, from initialising the model or from onDone all go to
                // onFailed.
                try {
                    ProfessorHeaderPresent_.this.professorModel = ProfessorModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    // The model is initialised with the same query, orderBy and fields before
                    // onDone runs, so the done callback reads a ready model.
                    ProfessorHeaderPresent_.this.professorModel.modelInit_(query, orderBy, fields);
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
    public void loadImage(final List<BannerProfessorListBean> list) {
        // Posted with zero delay, so this returns before the parent sets the banner data on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProfessorHeaderPresent_.super.loadImage(list);
            }

        }, 0L);
    }

    @Override
    public void loadExtraList(final ProfessorBean professorBean) {
        // Same repost as loadImage: the header's extra data is bound on the UI thread, after this
        // call returns.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ProfessorHeaderPresent_.super.loadExtraList(professorBean);
            }

        }, 0L);
    }

    public void $loadDataList() {
        // listBanner is a field of this anonymous Runnable so the done callback can assign it; the
        // Runnable runs at once on the calling thread.
        Runnable sharedVariablesHolder = new Runnable() {

            List<BannerProfessorListBean> listBanner;

            @Override
            public void run() {
                final LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(savedContext);
                // The holder gets professorModel as it is now, before the fetch started below
                // assigns a new one.
                loadModelAction.init(professorModel);
                loadModelAction.keepCallingThread();
                loadModelAction.build(new Runnable() {

                    @Override
                    public void run() {
                        // Called before the code check, so the loading state ends on both a good
                        // and a bad code.
                        goodsView.onLoadDataComplete();
                        if (professorModel.getCode() == 1) {
                            // Banner, extra header data and goods list all come from the same
                            // getData() result.
                            listBanner = professorModel.getData().getBanner_list();
                            loadImage(listBanner);
                            loadExtraList(professorModel.getData());
                            goodsView.setDataList(professorModel.getData().getGoods_list());
                        } else {
                            // Any code other than 1 shows the server's message as a toast.
                            ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(savedContext);
                            toastAction.init(professorModel.getMsg());
                            toastAction.build(null);
                            toastAction.execute();
                        }
                    }

                }
                , new OnFailedRunnable() {

                    @Override
                    public void run() {
                        // A failed fetch ends the loading state and shows a fixed error toast
                        // instead of the server's message.
                        goodsView.onLoadDataComplete();
                        ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(savedContext);
                        toastAction.init(R.string.toast_error_message);
                        toastAction.build(null);
                        toastAction.execute();
                    }

                }
                );
                // Same arguments as getProfessorModel, but with the holder's callbacks, so the
                // done or failed branch runs when the fetch finishes.
                _load_professorModel(savedContext, "", "professor", "", loadModelAction.getDone(), loadModelAction.getFailed());
                // The holder is executed only after the fetch has been started with its callbacks.
                loadModelAction.execute();
            }

        };
        sharedVariablesHolder.run();
    }

    @Override
    public void loadDataList() {
        // Routes the parent's entry point to the callback-based load above.
        $loadDataList();
    }

    private void ensureImports() {
    }

}
