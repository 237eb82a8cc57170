/*
 * Extends the live-anchor fragment with view binding, argument injection, lazy background loading
 * of four server models, and the action chains that join a live room, refresh its audience info,
 * load its goods list and leave it. onCreate runs init_, which registers this object for view
 * notifications, reads the "data" argument and resets the model fields. onViewCreated then fires
 * onViewChanged, which binds every view, attaches click and editor listeners and calls initViews.
 * Each _load_ method fetches one model on a background thread, writes it into the superclass field
 * and then calls the done or failure callback. The $ methods wire those callbacks into
 * progress-dialog, toast and UI-thread actions. Bound views are cleared in onDestroyView, while
 * the loaded models are kept.
 */
package com.telravik.shop.fragment.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.squareup.picasso.Picasso;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.adapter.LiveMessageAdapter_;
import com.telravik.shop.rpc.HomeGoodsModel_;
import com.telravik.shop.rpc.LiveJoinModel_;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.rpc.bean.LiveCreateBean;
import com.telravik.shop.rpc.bean.LiveJoinBean;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveAnchorFragment_
    extends LiveAnchorFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key for the LiveCreateBean argument. injectFragmentArguments_ reads it with this
     * constant, so it must equal the literal key that FragmentBuilder_.data writes.
     */
    public final static String DATA_ARG = "data";
    /**
     * Collects the listeners registered during init_ and calls them once, from onViewCreated,
     * after the content view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Keeps a second reference to each view that got a listener in onViewChanged. onDestroyView
     * does not clear these.
     */
    private EditText etMessageView;
    private ImageView imgCloseView;
    private BGABadgeImageView imgProductView;

    /**
     * The replaceNotifier calls make this fragment's notifier the current one while init_ runs, so
     * registerOnViewChangedListener attaches to it. The previous notifier is put back afterwards,
     * so objects created later do not register here. init_ runs before super.onCreate, so the
     * superclass already sees the argument, string and adapter fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView. Any lookup made then leaves the
     * matching field null.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    /**
     * Prefers a view built by the superclass and inflates the default layout only when that
     * returns null. attachToRoot is false because the fragment manager adds the view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_live_anchor_layout, container, false);
        }
        return contentView_;
    }

    /**
     * Clears every bound view once the view hierarchy is gone, and onViewChanged binds them again
     * if the view is recreated. The model fields and liveData are left alone, so loaded data
     * outlives the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        cameraPreview = null;
        surfaceView = null;
        imgHeader = null;
        imgShare = null;
        imgClose = null;
        imgCustomerOne = null;
        imgCustomerTwo = null;
        imgCustomerThree = null;
        imgGift = null;
        imgLove = null;
        imgProductHead = null;
        tvName = null;
        tvUid = null;
        tvCustomerNums = null;
        btnComplain = null;
        tvProductName = null;
        tvProductPrice = null;
        tvProductOldPrice = null;
        btnAttention = null;
        imgProduct = null;
        messageList = null;
        etMessage = null;
        arlProduct = null;
    }

    /**
     * Needs an attached activity, because getActivity() is used for resources and for the adapter
     * instance. Setting the four model fields to null makes each getter start a fresh load on
     * first use.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        progress_message = resources_.getString(R.string.progress_message);
        messageAdapter = LiveMessageAdapter_.getInstance_(getActivity());
        liveJoinModel = null;
        liveInfoModel = null;
        liveOutModel = null;
        liveGoodsListModel = null;
    }

    /**
     * The notification comes after super.onViewCreated, so the superclass's own setup runs before
     * views are bound and initViews is called.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Typical use is builder().data(bean).build(), which returns a fragment whose arguments carry
     * the bean.
     */
    public static LiveAnchorFragment_.FragmentBuilder_ builder() {
        return new LiveAnchorFragment_.FragmentBuilder_();
    }

    /**
     * Every lookup may return null if the layout lacks that id. Listeners are attached only to
     * views that were found, and initViews runs last so it sees all bound fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        cameraPreview = ((AspectFrameLayout) hasViews.internalFindViewById(R.id.cameraPreview));
        surfaceView = ((GLSurfaceView) hasViews.internalFindViewById(R.id.surfaceView));
        imgHeader = ((ImageView) hasViews.internalFindViewById(R.id.imgHeader));
        imgShare = ((ImageView) hasViews.internalFindViewById(R.id.imgShare));
        imgClose = ((ImageView) hasViews.internalFindViewById(R.id.imgClose));
        imgCustomerOne = ((ImageView) hasViews.internalFindViewById(R.id.imgCustomerOne));
        imgCustomerTwo = ((ImageView) hasViews.internalFindViewById(R.id.imgCustomerTwo));
        imgCustomerThree = ((ImageView) hasViews.internalFindViewById(R.id.imgCustomerThree));
        imgGift = ((ImageView) hasViews.internalFindViewById(R.id.imgGift));
        imgLove = ((ImageView) hasViews.internalFindViewById(R.id.imgLove));
        imgProductHead = ((ImageView) hasViews.internalFindViewById(R.id.imgProductHead));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvUid = ((TextView) hasViews.internalFindViewById(R.id.tvUid));
        tvCustomerNums = ((TextView) hasViews.internalFindViewById(R.id.tvCustomerNums));
        btnComplain = ((TextView) hasViews.internalFindViewById(R.id.btnComplain));
        tvProductName = ((TextView) hasViews.internalFindViewById(R.id.tvProductName));
        tvProductPrice = ((TextView) hasViews.internalFindViewById(R.id.tvProductPrice));
        tvProductOldPrice = ((TextView) hasViews.internalFindViewById(R.id.tvProductOldPrice));
        btnAttention = ((Button) hasViews.internalFindViewById(R.id.btnAttention));
        imgProduct = ((BGABadgeImageView) hasViews.internalFindViewById(R.id.imgProduct));
        messageList = ((RecyclerView) hasViews.internalFindViewById(R.id.messageList));
        etMessage = ((EditText) hasViews.internalFindViewById(R.id.etMessage));
        arlProduct = hasViews.internalFindViewById(R.id.arlProduct);
        if (imgClose!= null) {
            imgCloseView = imgClose;
            imgCloseView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveAnchorFragment_.this.imgClose();
                }

            }
            );
        }
        if (imgProduct!= null) {
            imgProductView = imgProduct;
            imgProductView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LiveAnchorFragment_.this.imgProduct();
                }

            }
            );
        }
        if (etMessage!= null) {
            etMessageView = etMessage;
            etMessageView.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Returns true for every action id, so no editor action falls through to
                    // default handling. etMessage receives the id and decides what to do with it.
                    LiveAnchorFragment_.this.etMessage(actionId);
                    return true;
                }

            }
            );
        }
        initViews();
    }

    /**
     * A missing bundle or a missing key leaves data at whatever value it already holds.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(DATA_ARG)) {
                data = ((LiveCreateBean) args_.getSerializable(DATA_ARG));
            }
        }
    }

    /**
     * When the field is null, this only starts an asynchronous load and returns the current value,
     * which is still null. The field is filled later on the background thread. For example, uid 7
     * and liveid 42 produce the query "uid=7&live_id=42", with "liveJoin" passed in the orderBy
     * slot.
     */
    public LiveJoinModel_ getLiveJoinModel() {
        if (liveJoinModel == null) {
            _load_liveJoinModel(getActivity(), ("uid=" + GlobalConfig.user.getUid())+("&live_id="+liveid), "liveJoin", "", null, null);
        }
        return liveJoinModel;
    }

    /**
     * Copies the arguments into finals for the background task. A null failure callback is
     * replaced by one whose run does nothing, so errors are handed to that callback instead of
     * being raised. The task has zero delay and an empty serial, so it starts without waiting for
     * other serial tasks.
     */
    void _load_liveJoinModel(Context context, String query, String orderBy, String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final Context context_ = context;
        final String query_ = query;
        final String orderBy_ = orderBy;
        final String fields_ = fields;
        OnFailedRunnable temp_onFailed = _onFailed;
        if (temp_onFailed == null) {
            temp_onFailed = new OnFailedRunnable() {


                @Override
                public void run() {
                }

            }
            ;
        }
        final OnFailedRunnable onFailed = temp_onFailed;
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // getModel_ must be followed by modelInit_ before onDone runs, because done
                    // callbacks read the model through the superclass field. Any Throwable from
                    // either step, or from onDone itself, goes to the failure path below.
                    LiveAnchorFragment_.super.liveJoinModel = LiveJoinModel_.getModel_(context_, query_, orderBy_, fields_, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    LiveAnchorFragment_.super.liveJoinModel.modelInit_(query_, orderBy_, fields_);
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

    /**
     * Returns a LiveJoinModel_ like the join getter and builds the same uid and live_id query, but
     * passes "liveInfo" so a different model is loaded into liveInfoModel.
     */
    public LiveJoinModel_ getLiveInfoModel() {
        if (liveInfoModel == null) {
            _load_liveInfoModel(getActivity(), ("uid=" + GlobalConfig.user.getUid())+("&live_id="+liveid), "liveInfo", "", null, null);
        }
        return liveInfoModel;
    }

    /**
     * Same flow as _load_liveJoinModel, but the result is stored in liveInfoModel. Callers rely on
     * that field being set before onDone runs.
     */
    void _load_liveInfoModel(Context context, String query, String orderBy, String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final Context context_ = context;
        final String query_ = query;
        final String orderBy_ = orderBy;
        final String fields_ = fields;
        OnFailedRunnable temp_onFailed = _onFailed;
        if (temp_onFailed == null) {
            temp_onFailed = new OnFailedRunnable() {


                @Override
                public void run() {
                }

            }
            ;
        }
        final OnFailedRunnable onFailed = temp_onFailed;
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LiveAnchorFragment_.super.liveInfoModel = LiveJoinModel_.getModel_(context_, query_, orderBy_, fields_, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    LiveAnchorFragment_.super.liveInfoModel.modelInit_(query_, orderBy_, fields_);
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

    /**
     * The leave query carries only live_id and no uid; for example, liveid 42 gives "live_id=42".
     */
    public NoDataModel_ getLiveOutModel() {
        if (liveOutModel == null) {
            _load_liveOutModel(getActivity(), ("live_id="+liveid), "liveOut", "", null, null);
        }
        return liveOutModel;
    }

    /**
     * Same flow as the other loaders, using NoDataModel_. The result is stored in liveOutModel
     * before any done callback runs.
     */
    void _load_liveOutModel(Context context, String query, String orderBy, String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final Context context_ = context;
        final String query_ = query;
        final String orderBy_ = orderBy;
        final String fields_ = fields;
        OnFailedRunnable temp_onFailed = _onFailed;
        if (temp_onFailed == null) {
            temp_onFailed = new OnFailedRunnable() {


                @Override
                public void run() {
                }

            }
            ;
        }
        final OnFailedRunnable onFailed = temp_onFailed;
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LiveAnchorFragment_.super.liveOutModel = NoDataModel_.getModel_(context_, query_, orderBy_, fields_, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    LiveAnchorFragment_.super.liveOutModel.modelInit_(query_, orderBy_, fields_);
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

    /**
     * Adds user_role=1 to the usual query, so uid 7 and liveid 42 give
     * "uid=7&live_id=42&user_role=1".
     */
    public HomeGoodsModel_ getLiveGoodsListModel() {
        if (liveGoodsListModel == null) {
            _load_liveGoodsListModel(getActivity(), (("uid=" + GlobalConfig.user.getUid())+("&live_id="+liveid))+"&user_role=1", "liveGoodslist", "", null, null);
        }
        return liveGoodsListModel;
    }

    /**
     * Same flow as the other loaders, using HomeGoodsModel_. The result is stored in
     * liveGoodsListModel, which the product-list chain reads in its done callback.
     */
    void _load_liveGoodsListModel(Context context, String query, String orderBy, String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final Context context_ = context;
        final String query_ = query;
        final String orderBy_ = orderBy;
        final String fields_ = fields;
        OnFailedRunnable temp_onFailed = _onFailed;
        if (temp_onFailed == null) {
            temp_onFailed = new OnFailedRunnable() {


                @Override
                public void run() {
                }

            }
            ;
        }
        final OnFailedRunnable onFailed = temp_onFailed;
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LiveAnchorFragment_.super.liveGoodsListModel = HomeGoodsModel_.getModel_(context_, query_, orderBy_, fields_, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    LiveAnchorFragment_.super.liveGoodsListModel.modelInit_(query_, orderBy_, fields_);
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

    /**
     * Runs the superclass implementation on the UI thread.
     * 
     * @param data
     */
    @Override
    void initRoomViews(final LiveJoinBean data) {
        // Zero delay posts the call to the main thread, so it can be reached from the join chain's
        // done callback whatever thread that runs on.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LiveAnchorFragment_ .super.initRoomViews(data);
            }

        }
        , 0L);
    }

    /**
     * Runs the superclass implementation on the UI thread after a one-second delay.
     * 
     */
    @Override
    void stopAnimiation() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LiveAnchorFragment_ .super.stopAnimiation();
            }

        }
        , 1000L);
    }

    /**
     * Runs on the caller's thread and only builds and starts the chain; the server call itself
     * runs in the background. The local task class keeps the list, first item and image URL as
     * fields so that its nested callbacks can assign them.
     */
    public void $uploadLiveProductListFromServer() {
        class LiveAnchorFragment_UploadLiveProductListFromServerTask
            implements Runnable
        {

            HomeGoodsItemsBean homeGoodsItemsBean;
            List<HomeGoodsItemsBean> homeGoodsItemsBeanList;
            String url;

            @Override
            public void run() {
                // Starts from the current liveGoodsListModel, which may still be null. The _load_
                // call below replaces the field before the done callback runs.
                LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
                loadModelAction.init(liveGoodsListModel);
                loadModelAction.build(new Runnable() {


                    @Override
                    public void run() {
                        // A result code of 1 counts as success. Any other code leaves the product
                        // area exactly as it was.
                        if (liveGoodsListModel.getCode()==1) {
                            UIThreadActionHolder_ uiThreadAction = UIThreadActionHolder_.getInstance_(getActivity());
                            uiThreadAction.init();
                            uiThreadAction.build(new Runnable() {


                                @Override
                                public void run() {
                                    homeGoodsItemsBeanList = liveGoodsListModel.getList();
                                    // The badge shows the item count, and the first item fills the
                                    // product card. With three items the badge reads "3" and item
                                    // 0's image, name and prices are shown.
                                    if ((homeGoodsItemsBeanList!= null)&&(!homeGoodsItemsBeanList.isEmpty())) {
                                        imgProduct.showTextBadge((""+ homeGoodsItemsBeanList.size()));
                                        homeGoodsItemsBean = homeGoodsItemsBeanList.get(0);
                                        url = homeGoodsItemsBean.getDefault_image();
                                        if (!TextUtils.isEmpty(url)) {
                                            Picasso.with(getContext()).load(url).into(imgProductHead);
                                        }
                                        tvProductName.setText(homeGoodsItemsBean.getGoods_name());
                                        tvProductPrice.setText(("\u00a5"+ homeGoodsItemsBean.getPrice()));
                                        tvProductOldPrice.setText(("\u00a5"+ homeGoodsItemsBean.getScPrice()));
                                        // Uses OR to add the strike-through flag, so the paint
                                        // keeps the flags it already had.
                                        tvProductOldPrice.getPaint().setFlags(tvProductOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        arlProduct.setVisibility(View.VISIBLE);
                                    } else {
                                        // For an empty or null list, the badge is removed and the
                                        // product area becomes INVISIBLE, which still keeps its
                                        // space in the layout.
                                        imgProduct.hiddenBadge();
                                        arlProduct.setVisibility(View.INVISIBLE);
                                    }
                                }

                            }
                            );
                            uiThreadAction.execute();
                        }
                    }

                }
                , new OnFailedRunnable() {


                    // A failed load hides the product area but leaves the badge as it was.
                    @Override
                    public void run() {
                        arlProduct.setVisibility(View.INVISIBLE);
                    }

                }
                );
                // Passes the holder's done and failure callbacks to the loader so the chain above
                // continues after the background fetch. execute is called only after the load has
                // been started.
                _load_liveGoodsListModel(getActivity(), (("uid=" + GlobalConfig.user.getUid())+("&live_id="+liveid))+"&user_role=1", "liveGoodslist", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }

        }
        LiveAnchorFragment_UploadLiveProductListFromServerTask uploadLiveProductListFromServerTask_ = new LiveAnchorFragment_UploadLiveProductListFromServerTask();
        uploadLiveProductListFromServerTask_.run();
    }

    @Override
    public void uploadLiveProductListFromServer() {
        $uploadLiveProductListFromServer();
    }

    private void ensureImports() {
    }

    /**
     * Shows a progress dialog and, inside the dialog action, loads the join model. Success binds
     * the room, a server refusal shows a toast and pops the fragment, and a failed load shows an
     * alert whose confirm button pops.
     */
    public void $uploadLiveJoinModelToServer() {
        class LiveAnchorFragment_UploadLiveJoinModelToServerTask
            implements Runnable
        {

            AlertDialog.Builder builder;
            Dialog dialog;
            LiveJoinBean liveJoinBean;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressDialogAction = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressDialogAction.init();
                progressDialogAction.message(progress_message);
                progressDialogAction.build(new Runnable() {


                    @Override
                    public void run() {
                        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
                        loadModelAction.init(liveJoinModel);
                        loadModelAction.build(new Runnable() {


                            @Override
                            public void run() {
                                dialog.dismiss();
                                // On code 1 the bean is stored in liveData and passed to
                                // initRoomViews, which posts the binding to the UI thread. Any
                                // other code shows the server's message and pops the fragment when
                                // the toast action finishes.
                                if (liveJoinModel.getCode()==1) {
                                    liveJoinBean = liveJoinModel.getData();
                                    liveData = liveJoinBean;
                                    initRoomViews(liveData);
                                } else {
                                    ToastActionHolder_ toastAction = ToastActionHolder_.getInstance_(getActivity());
                                    toastAction.init(liveJoinModel.getMsg());
                                    toastAction.build(new Runnable() {


                                        @Override
                                        public void run() {
                                            pop();
                                        }

                                    }
                                    );
                                    toastAction.execute();
                                }
                            }

                        }
                        , new OnFailedRunnable() {


                            @Override
                            public void run() {
                                // Builds an alert with a fixed failure message and a confirm
                                // button that pops the fragment. The progress dialog is dismissed
                                // after the alert is shown.
                                builder = new AlertDialog.Builder(getContext());
                                builder.setMessage("加入直播失败，请稍后再试");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {


                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        pop();
                                    }

                                }
                                );
                                builder.create().show();
                                dialog.dismiss();
                            }

                        }
                        );
                        // Uses the same uid and live_id query as getLiveJoinModel. The holder's
                        // callbacks connect the background fetch to the done and failure branches
                        // above.
                        _load_liveJoinModel(getActivity(), ("uid=" + GlobalConfig.user.getUid())+("&live_id="+liveid), "liveJoin", "", loadModelAction.getDone(), loadModelAction.getFailed());
                        loadModelAction.execute();
                    }

                }
                , null, null);
                // Read into the task field before execute, because the done and failure callbacks
                // above dismiss it through that field.
                dialog = progressDialogAction.dialog();
                progressDialogAction.execute();
            }

        }
        LiveAnchorFragment_UploadLiveJoinModelToServerTask uploadLiveJoinModelToServerTask_ = new LiveAnchorFragment_UploadLiveJoinModelToServerTask();
        uploadLiveJoinModelToServerTask_.run();
    }

    @Override
    public void uploadLiveJoinModelToServer() {
        $uploadLiveJoinModelToServer();
    }

    /**
     * Builds the action with no done or failure handler, so the leave request is sent and its
     * outcome is not handled here.
     */
    public void $updateLiveOutFromServer() {
        LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelAction.init(liveOutModel);
        loadModelAction.build(null, null);
        _load_liveOutModel(getActivity(), ("live_id="+liveid), "liveOut", "", loadModelAction.getDone(), loadModelAction.getFailed());
        loadModelAction.execute();
    }

    @Override
    public void updateLiveOutFromServer() {
        $updateLiveOutFromServer();
    }

    /**
     * On a code-1 result the audience header is refreshed through initCustomerHeaderAndImg. No
     * failure handler is given, so a failed refresh changes nothing on screen.
     */
    public void $uploadLiveInfoModelToServer() {
        class LiveAnchorFragment_UploadLiveInfoModelToServerTask
            implements Runnable
        {

            LiveJoinBean liveJoinBean;

            @Override
            public void run() {
                LoadModelActionHolder_ loadModelAction = LoadModelActionHolder_.getInstance_(getActivity());
                loadModelAction.init(liveInfoModel);
                loadModelAction.build(new Runnable() {


                    @Override
                    public void run() {
                        if (liveInfoModel.getCode()==1) {
                            liveJoinBean = liveInfoModel.getData();
                            initCustomerHeaderAndImg(liveJoinBean);
                        }
                    }

                }
                , null);
                _load_liveInfoModel(getActivity(), ("uid=" + GlobalConfig.user.getUid())+("&live_id="+liveid), "liveInfo", "", loadModelAction.getDone(), loadModelAction.getFailed());
                loadModelAction.execute();
            }

        }
        LiveAnchorFragment_UploadLiveInfoModelToServerTask uploadLiveInfoModelToServerTask_ = new LiveAnchorFragment_UploadLiveInfoModelToServerTask();
        uploadLiveInfoModelToServerTask_.run();
    }

    @Override
    public void uploadLiveInfoModelToServer() {
        $uploadLiveInfoModelToServer();
    }

    /**
     * build() always creates the concrete subclass but returns it typed as LiveAnchorFragment. The
     * arguments collected by the builder become the fragment's arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<LiveAnchorFragment_.FragmentBuilder_, LiveAnchorFragment>
    {


        @Override
        public LiveAnchorFragment build() {
            LiveAnchorFragment_ fragment_ = new LiveAnchorFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Writes under the literal key "data", which has the same value as DATA_ARG, so
         * injectFragmentArguments_ finds it.
         */
        public LiveAnchorFragment_.FragmentBuilder_ data(LiveCreateBean data) {
            args.putSerializable("data", data);
            return this;
        }

    }

}
