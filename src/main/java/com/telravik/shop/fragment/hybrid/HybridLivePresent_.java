/*
 * Wires the context and loads liveListModel on a background thread. init_ sets the context and
 * clears the model, and getLiveListModel starts a load when the field is null.
 * $updateLiveListModelFromServer creates a LoadModel holder, hands its done and failed callbacks
 * to the background load, and then executes the holder. The holder's done callback is run only
 * after the new model has been assigned to the field.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.rpc.LiveListModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;

public final class HybridLivePresent_
    extends HybridLivePresent
{

    private Context context_;

    private HybridLivePresent_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static HybridLivePresent_ getInstance_(Context context) {
        return new HybridLivePresent_(context);
    }

    private void init_() {
        context = context_;
        // Dropping the model here means rebind forces a reload on the next access.
        liveListModel = null;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public LiveListModel_ getLiveListModel() {
        // Returns at once, so a first call yields null while the background load is still running.
        if (liveListModel == null) {
            // Concatenating with "" turns a null ticket into the query string "null" rather than
            // failing.
            _load_liveListModel(context_, ("" + GlobalConfig.user.getTicket()), "livelist", "", null, null);
        }
        return liveListModel;
    }

    void _load_liveListModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        // With no failure callback given, errors land in this empty runnable and are dropped.
        final OnFailedRunnable onFailed = ((_onFailed)!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The field is assigned only after modelInit_ has run on a local copy.
                    // onDone runs on the background thread.
                    LiveListModel_ model = LiveListModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    model.modelInit_(query, orderBy, fields);
                    liveListModel = model;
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
        );
    }

    public void $updateLiveListModelFromServer() {
        LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(context_);
        loadModelHolder.init(liveListModel);
        loadModelHolder.keepCallingThread();
        loadModelHolder.build(new Runnable() {


            @Override
            public void run() {
                // Reads the field when the callback runs, not when the holder was built, so it
                // sees the model just assigned by the load.
                if ((liveListModel.getCode() == 1)&&(liveListModel.getIsanchor() == 1)) {
                    liveMenuItem.setVisible(true);
                } else {
                    liveMenuItem.setVisible(false);
                }
            }

        }
        , null);
        _load_liveListModel(context_, ("" + GlobalConfig.user.getTicket()), "livelist", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
        loadModelHolder.execute();
    }

    @Override
    public void updateLiveListModelFromServer() {
        // Reroutes the call made in initViews to the asynchronous version.
        $updateLiveListModelFromServer();
    }

}
