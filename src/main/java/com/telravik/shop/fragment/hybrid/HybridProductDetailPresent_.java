/*
 * Supplies the concrete behaviour of the product detail presenter. It fills the annotated fields
 * from resources and the context, loads the share model on a background executor, and spells out
 * the share flow as nested callbacks. The flow runs in a fixed order: progress dialog, background
 * load, dismissal, then a UI thread step that opens the share board or shows a toast.
 * getShareModel and the share flow both load with the same query, sort and empty field list.
 * rebind replaces the context and clears shareModel, so the next access loads it again.
 */
package com.telravik.shop.fragment.hybrid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.live.LivePlayer;
import com.telravik.shop.rpc.ShareModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;

public final class HybridProductDetailPresent_
    extends HybridProductDetailPresent
{

    /**
     * Context given at creation or by rebind; the action holders and the background load all use
     * it.
     */
    private Context context_;

    private HybridProductDetailPresent_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a separate instance; nothing is cached.
     */
    public static HybridProductDetailPresent_ getInstance_(Context context) {
        return new HybridProductDetailPresent_(context);
    }

    /**
     * Resolves both messages from the current context's resources, points context at it, and drops
     * any loaded share model.
     */
    private void init_() {
        Resources resources_ = context_.getResources();
        progress_message = resources_.getString(R.string.progress_message);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        context = context_;
        shareModel = null;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns the field at once; when it is null, a background load is started and fills the field
     * later, so a first call can return null. GlobalConfig.user must be set, because its uid is
     * read for the query.
     */
    public ShareModel_ getShareModel() {
        if (shareModel == null) {
            _load_shareModel(context_, ("goods_id="+ goodsId)+ "&uid="+ GlobalConfig.user.getUid(), "share", "", null, null);
        }
        return shareModel;
    }

    /**
     * Runs on BackgroundExecutor with an empty id and serial and no delay. It fetches the model
     * with the given query, sort and fields, initialises it with the same values, and then runs
     * onDone; any Throwable goes to the failure callback.
     */
    void _load_shareModel(Context context, String query, String orderBy, String fields, Runnable onDone, OnFailedRunnable _onFailed) {
        final Context context_ = context;
        final String query_ = query;
        final String orderBy_ = orderBy;
        final String fields_ = fields;
        final Runnable onDone_ = onDone;
        // A null failure handler is replaced by an empty one, so a failed load with no handler
        // simply ends.
        final OnFailedRunnable onFailed_ = ((_onFailed == null)?new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        :_onFailed);
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    HybridProductDetailPresent_.this.shareModel = ShareModel_.getModel_(context_, query_, orderBy_, fields_, Arrays.asList(new Class[]{Annotation.class, ServerModel.class, Model.class}));
                    HybridProductDetailPresent_.this.shareModel.modelInit_(query_, orderBy_, fields_);
                    if (onDone_!= null) {
                        onDone_.run();
                    }
                } catch (java.lang.Throwable e) {
                    if (onFailed_!= null) {
                        onFailed_.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        }
        );
    }

    private void ensureImports() {
    }

    public void $updateShareModelFromServer() {
        // Inner classes may only read effectively final locals, so the values the callbacks assign
        // later (the dialog and the share objects) live as fields of this one Runnable, which is
        // run immediately.
        Runnable sharedVariablesHolder = new Runnable() {

            UMWeb umWeb;
            ShareAction sha;
            UMImage image;
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(context_);
                $ProgressDialog0 .init();
                $ProgressDialog0 .message(progress_message);
                // The body passed here is the dialog action's continuation; it sets up and starts
                // the model load.
                $ProgressDialog0 .build(new Runnable() {


                    @Override
                    public void run() {
                        LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(context_);
                        $LoadModel1 .init(shareModel);
                        $LoadModel1 .keepCallingThread();
                        $LoadModel1 .build(new Runnable() {

                            @Override
                            public void run() {
                                // The done path dismisses the dialog first and only then hops to
                                // the UI thread through the UIThread action before touching any
                                // views.
                                dialog.dismiss();
                                UIThreadActionHolder_ $UIThread3 = UIThreadActionHolder_.getInstance_(context_);
                                $UIThread3 .init();
                                $UIThread3 .build(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Only a code of 1 opens the board, built from the
                                        // record's url, goods title, description and default
                                        // image; any other code shows the server's msg as a toast.
                                        if (shareModel.getCode() == 1) {
                                            image = new UMImage(context, shareModel.getData().getGoods_info().getDefault_image());
                                            umWeb = new UMWeb(shareModel.getData().getUrl(), shareModel.getData().getGoods_info().getGoods_title(), shareModel.getData().getGoods_info().getGoods_des(), image);
                                            sha = new ShareAction(((Activity) context));
                                            sha.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
                                            sha.withMedia(umWeb);
                                            sha.open();
                                            sha.setShareboardclickCallback(new ShareBoardlistener() {


                                                @Override
                                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                    LivePlayer.getInstance().onFloatNext(LivePlayer.ACTION_STOP);
                                                }

                                            }
                                            );
                                        } else {
                                            ToastActionHolder_ $Toast4 = ToastActionHolder_.getInstance_(context_);
                                            $Toast4 .init(shareModel.getMsg());
                                            $Toast4 .build(null);
                                            $Toast4 .execute();
                                        }
                                    }

                                }
                                );
                                $UIThread3 .execute();
                            }

                        }
                        , new OnFailedRunnable() {


                            // On a failed load the error toast runs first, and its done callback
                            // dismisses the progress dialog.
                            @Override
                            public void run() {
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(context_);
                                $Toast2 .init(toast_error_message);
                                $Toast2 .build(new Runnable() {


                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }

                                }
                                );
                                $Toast2 .execute();
                            }

                        }
                        );
                        // The load receives the LoadModel action's own done and failed runnables,
                        // so its background task leads into the two branches built above.
                        _load_shareModel(context_, ("goods_id="+ goodsId)+ "&uid="+ GlobalConfig.user.getUid(), "share", "", $LoadModel1 .getDone(), $LoadModel1 .getFailed());
                        $LoadModel1 .execute();
                    }

                }
                , null, null);
                // dialog is assigned after build but before execute, so the callbacks that dismiss
                // it find it set.
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        };
        sharedVariablesHolder.run();
    }

    /**
     * Routes the base class's calls, from the share click and from the post-login result, to the
     * callback chain above.
     */
    @Override
    public void updateShareModelFromServer() {
        $updateShareModelFromServer();
    }


}
