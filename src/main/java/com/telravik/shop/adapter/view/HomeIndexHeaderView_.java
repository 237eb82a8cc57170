/*
 * Builds a home-page header view. It inflates one fixed layout, binds its widgets, and adds one
 * section per server feed to the ll_item container, filling each section once its model has
 * loaded. The constructor clears eight model fields and registers this object with its own
 * view-change notifier. onFinishInflate, called by build or by the framework, inflates once and so
 * triggers onViewChanged, which binds the widgets and calls initViews. Each update method adds its
 * section view to ll_item at once and starts a background load through the matching _load method.
 * On completion it switches to the UI thread and either binds the data or toasts the server
 * message and drops the section.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.base.interfaces.BaseActivityItemViewInterface;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.rpc.HomeGoodsModel_;
import com.telravik.shop.rpc.HomeLiveModel_;
import com.telravik.shop.rpc.HomeSuggestModel_;
import com.telravik.shop.rpc.bean.HomeFrameBean;
import com.telravik.shop.rpc.bean.item.HomeJdsItemBean;
import com.telravik.shop.view.RectangleGridLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * View subclass that adds inflation, widget lookup and server-driven section loading on top of
 * HomeIndexHeaderView. It listens on its own notifier and is also the HasViews source that the
 * notifier hands back to it.
 */
public final class HomeIndexHeaderView_
    extends HomeIndexHeaderView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and the widgets bound only on the first
     * call, even when both build and the framework call it.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier. init_ registers this view on it, and onFinishInflate fires it right
     * after inflation so onViewChanged runs once for that inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs init_ straight after the superclass constructor, so listener registration and the field
     * resets are done before any inflation can happen.
     */
    public HomeIndexHeaderView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Creates the header from code rather than from XML. In that case the framework does not call
     * onFinishInflate, so it is invoked here, and the returned view already has every widget field
     * bound.
     */
    public static HomeIndexHeaderView build(Context context) {
        HomeIndexHeaderView_ instance = new HomeIndexHeaderView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * May be reached from build and again from the framework. The first call inflates and binds;
     * every later call only forwards to the superclass.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates view_header_home_index_layout with this view as the parent, so the layout's
            // children become children of this header and findViewById can reach them.
            inflate(getContext(), R.layout.view_header_home_index_layout, this);
            // Notifies every listener registered on this notifier. init_ registered this object,
            // so onViewChanged runs here and reads the widgets that were just inflated.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, including repeated ones, so the superclass hook is never skipped
        // even when inflation is.
        super.onFinishInflate();
    }

    /**
     * Sets up listener registration and clears the model fields. It must run in the constructor
     * before onFinishInflate, otherwise notifyViewChanged would have no listener and onViewChanged
     * would never run.
     */
    private void init_() {
        // Makes this instance's notifier the current one so that the static registration on the
        // next line attaches to it. The notifier that was current before is kept so it can be
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Adds this view as a listener of the notifier installed just above.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // All eight model fields start as null. The getters read null as "not loaded yet", so the
        // first getter call starts a load.
        serverHomeLGZBModel = null;
        serverHomeLLQTJModel = null;
        serverHomeSBJFModel = null;
        serverHomeYYMGModel = null;
        serverHomeJDSTJModel = null;
        serverHomeJPYSModel = null;
        serverHomeQCSMModel = null;
        serverHomeMRXPModel = null;
        // Restores the notifier that was current before, so later registrations made elsewhere are
        // not attached to this view's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects. A missing id yields null, and a view
        // of the wrong class fails with ClassCastException at the explicit cast in onViewChanged.
        return ((T) findViewById(id));
    }

    /**
     * Assigns all ten widget fields from the freshly inflated layout and only then calls
     * initViews, so initViews can rely on every field being set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        banner_guide = ((BGABanner) hasViews.internalFindViewById(R.id.banner_guide));
        categoryLayout = ((RectangleGridLayout) hasViews.internalFindViewById(R.id.categoryLayout));
        ll_item = ((AutoLinearLayout) hasViews.internalFindViewById(R.id.ll_item));
        allNotice = ((AutoLinearLayout) hasViews.internalFindViewById(R.id.allNotice));
        img_hot = ((ImageView) hasViews.internalFindViewById(R.id.img_hot));
        imgCategory = ((ImageView) hasViews.internalFindViewById(R.id.imgCategory));
        imgCategoryBg = ((ImageView) hasViews.internalFindViewById(R.id.imgCategoryBg));
        tvNoticeTips = ((TextView) hasViews.internalFindViewById(R.id.tvNoticeTips));
        tvNoticeMore = ((TextView) hasViews.internalFindViewById(R.id.tvNoticeMore));
        viewFlipper = ((ViewFlipper) hasViews.internalFindViewById(R.id.viewFlipper));
        // Must stay after the lookups above, because initViews runs only once every widget field
        // has been assigned.
        initViews();
    }

    /**
     * Returns the cached LGZB model. When the field is null it schedules a background load and
     * returns immediately, so on a first call the value returned is normally still null. Later
     * calls see the model only after the task has assigned it.
     */
    public HomeLiveModel_ getServerHomeLGZBModel() {
        if (serverHomeLGZBModel == null) {
            _load_serverHomeLGZBModel(getContext(), "", "lgzb", "", null, null);
        }
        return serverHomeLGZBModel;
    }

    /**
     * Fetches a HomeLiveModel_ off the UI thread with the given query, order and fields, stores it
     * in serverHomeLGZBModel and then runs done. Any Throwable goes to the failure handler. The
     * update method passes the action holder's callbacks here, while the getter passes none.
     */
    void _load_serverHomeLGZBModel(final Context context, final String query, final String orderBy, final String fields, final Runnable done, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed;
        // A handler supplied by the caller is used as is. Otherwise an anonymous handler with an
        // empty run body is put in its place, so onFailed always holds a handler inside the task.
        if (_onFailed!= null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {

                @Override
                public void run() {
                }

            }
            ;
        }
        // The task body runs on the executor's background thread. As a result, done and onFailed
        // are both called from that thread, not from the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    // getModel_ receives the context, the three query arguments and a list of the
                    // Annotation, Model and ServerModel classes. modelInit_ then initialises the
                    // stored instance with the same query, order and fields.
                    serverHomeLGZBModel = HomeLiveModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    serverHomeLGZBModel.modelInit_(query, orderBy, fields);
                    // done is null when the load comes from the getter, in which case the task
                    // only fills the field.
                    if (done!= null) {
                        done.run();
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
     * Same lazy pattern as the LGZB getter, applied to the HomeSuggestModel_ field and ordered by
     * "llqtj".
     */
    public HomeSuggestModel_ getServerHomeLLQTJModel() {
        if (serverHomeLLQTJModel == null) {
            _load_serverHomeLLQTJModel(getContext(), "", "llqtj", "", null, null);
        }
        return serverHomeLLQTJModel;
    }

    /**
     * Background load of serverHomeLLQTJModel, following the same steps as the LGZB loader: choose
     * the failure handler, fetch and initialise the model, run done, and route any Throwable to
     * onFailed.
     */
    void _load_serverHomeLLQTJModel(final Context context, final String query, final String orderBy, final String fields, final Runnable done, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed;
        if (_onFailed!= null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {

                @Override
                public void run() {
                }

            }
            ;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    // The field is assigned here on the background thread. The suggest section's
                    // UI callback reads it only after done has been posted to the UI thread.
                    serverHomeLLQTJModel = HomeSuggestModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    serverHomeLLQTJModel.modelInit_(query, orderBy, fields);
                    if (done!= null) {
                        done.run();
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
     * Lazy getter for the HomeGoodsModel_ behind the double-column section, which is ordered by
     * "sbjf".
     */
    public HomeGoodsModel_ getServerHomeSBJFModel() {
        if (serverHomeSBJFModel == null) {
            _load_serverHomeSBJFModel(getContext(), "", "sbjf", "", null, null);
        }
        return serverHomeSBJFModel;
    }

    /**
     * Loads serverHomeSBJFModel in the background with the same handler choice, initialisation and
     * error routing as the other loaders.
     */
    void _load_serverHomeSBJFModel(final Context context, final String query, final String orderBy, final String fields, final Runnable done, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed;
        if (_onFailed!= null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {

                @Override
                public void run() {
                }

            }
            ;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    serverHomeSBJFModel = HomeGoodsModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    serverHomeSBJFModel.modelInit_(query, orderBy, fields);
                    if (done!= null) {
                        done.run();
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
     * Lazy getter for the single-view section model, which is ordered by "yymg".
     */
    public HomeGoodsModel_ getServerHomeYYMGModel() {
        if (serverHomeYYMGModel == null) {
            _load_serverHomeYYMGModel(getContext(), "", "yymg", "", null, null);
        }
        return serverHomeYYMGModel;
    }

    /**
     * Background loader for serverHomeYYMGModel. done runs only after modelInit_ has returned
     * without throwing.
     */
    void _load_serverHomeYYMGModel(final Context context, final String query, final String orderBy, final String fields, final Runnable done, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed;
        if (_onFailed!= null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {

                @Override
                public void run() {
                }

            }
            ;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    serverHomeYYMGModel = HomeGoodsModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    serverHomeYYMGModel.modelInit_(query, orderBy, fields);
                    if (done!= null) {
                        done.run();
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
     * Lazy getter for the assayer-list model, which is ordered by "jdstj".
     */
    public HomeGoodsModel_ getServerHomeJDSTJModel() {
        if (serverHomeJDSTJModel == null) {
            _load_serverHomeJDSTJModel(getContext(), "", "jdstj", "", null, null);
        }
        return serverHomeJDSTJModel;
    }

    /**
     * Background loader for serverHomeJDSTJModel. Its callbacks come from the JDSTJ update method,
     * or are absent when the getter calls it.
     */
    void _load_serverHomeJDSTJModel(final Context context, final String query, final String orderBy, final String fields, final Runnable done, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed;
        if (_onFailed!= null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {

                @Override
                public void run() {
                }

            }
            ;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    serverHomeJDSTJModel = HomeGoodsModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    serverHomeJDSTJModel.modelInit_(query, orderBy, fields);
                    if (done!= null) {
                        done.run();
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
     * Lazy getter for the model of the template section that carries the adapter type, which is
     * ordered by "jpys".
     */
    public HomeGoodsModel_ getServerHomeJPYSModel() {
        if (serverHomeJPYSModel == null) {
            _load_serverHomeJPYSModel(getContext(), "", "jpys", "", null, null);
        }
        return serverHomeJPYSModel;
    }

    /**
     * Background loader for serverHomeJPYSModel, with the same flow as the other seven loaders.
     */
    void _load_serverHomeJPYSModel(final Context context, final String query, final String orderBy, final String fields, final Runnable done, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed;
        if (_onFailed!= null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {

                @Override
                public void run() {
                }

            }
            ;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    serverHomeJPYSModel = HomeGoodsModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    serverHomeJPYSModel.modelInit_(query, orderBy, fields);
                    if (done!= null) {
                        done.run();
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
     * Lazy getter for the model of the template section ordered by "qcsm".
     */
    public HomeGoodsModel_ getServerHomeQCSMModel() {
        if (serverHomeQCSMModel == null) {
            _load_serverHomeQCSMModel(getContext(), "", "qcsm", "", null, null);
        }
        return serverHomeQCSMModel;
    }

    /**
     * Background loader for serverHomeQCSMModel. A failure in done is caught and reported through
     * onFailed like a fetch failure.
     */
    void _load_serverHomeQCSMModel(final Context context, final String query, final String orderBy, final String fields, final Runnable done, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed;
        if (_onFailed!= null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {

                @Override
                public void run() {
                }

            }
            ;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    serverHomeQCSMModel = HomeGoodsModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    serverHomeQCSMModel.modelInit_(query, orderBy, fields);
                    if (done!= null) {
                        done.run();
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
     * Lazy getter for the model of the template section ordered by "mrxp".
     */
    public HomeGoodsModel_ getServerHomeMRXPModel() {
        if (serverHomeMRXPModel == null) {
            _load_serverHomeMRXPModel(getContext(), "", "mrxp", "", null, null);
        }
        return serverHomeMRXPModel;
    }

    /**
     * Background loader for serverHomeMRXPModel, called with the holder's callbacks from the MRXPJ
     * update method.
     */
    void _load_serverHomeMRXPModel(final Context context, final String query, final String orderBy, final String fields, final Runnable done, OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed;
        if (_onFailed!= null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {

                @Override
                public void run() {
                }

            }
            ;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    serverHomeMRXPModel = HomeGoodsModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    serverHomeMRXPModel.modelInit_(query, orderBy, fields);
                    if (done!= null) {
                        done.run();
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

    private void ensureImports() {
    }

    /**
     * Adds a live section to ll_item immediately, then loads serverHomeLGZBModel. When the server
     * reports code 1 the section is bound; otherwise the message is toasted and the section
     * removed. It is also removed when the load fails, so a section remains only when data
     * arrived.
     */
    public void $updateHomeLGZBFromServer() {
        // This anonymous Runnable holds homeHeaderLiveView as a field, so the nested callbacks can
        // read a value that is assigned inside run. It is executed synchronously at the end of the
        // method.
        Runnable sharedVariablesHolder = new Runnable() {

            BaseAdapterItemViewInterface homeHeaderLiveView;

            public void run() {
                homeHeaderLiveView = HomeHeaderLiveView_.build(getContext());
                // The section is added before the load starts, so it appears at once and the
                // callbacks below can remove it on error.
                ll_item.addView(((View) homeHeaderLiveView));
                LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getContext());
                // The holder receives the field's current value, which stays null until an earlier
                // load has assigned it.
                loadModelHolder.init(serverHomeLGZBModel);
                loadModelHolder.keepCallingThread();
                // The first runnable is the success path and the OnFailedRunnable is the failure
                // path. The holder exposes them through getDone and getFailed, which are handed to
                // the loader further down.
                loadModelHolder.build(new Runnable() {


                    public void run() {
                        // done is invoked on the loader's background thread. Binding and toasting
                        // are therefore moved onto the UI thread through this holder, because
                        // Android allows views to be changed only on the thread that owns them.
                        UIThreadActionHolder_ uiThreadHolder = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadHolder.init();
                        uiThreadHolder.build(new Runnable() {


                            public void run() {
                                // Code 1 counts as success. Any other code shows the model's
                                // message and drops the section.
                                if (serverHomeLGZBModel.getCode() == 1) {
                                    homeHeaderLiveView.bindData(serverHomeLGZBModel);
                                } else {
                                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getContext());
                                    toastHolder.init(serverHomeLGZBModel.getMsg());
                                    // The removal is passed to the toast holder's build as its
                                    // follow-up runnable instead of being done directly here.
                                    toastHolder.build(new Runnable() {


                                        public void run() {
                                            ll_item.removeView(((View) homeHeaderLiveView));
                                        }

                                    });
                                    toastHolder.execute();
                                }
                            }

                        }
                        );
                        uiThreadHolder.execute();
                    }

                }
                , new OnFailedRunnable() {


                    public void run() {
                        // Drops the placeholder section when the load fails, so no empty section
                        // remains in the list.
                        ll_item.removeView(((View) homeHeaderLiveView));
                    }

                });
                // The load starts only after both callbacks are built, because getDone and
                // getFailed must already be set when the background task calls them.
                _load_serverHomeLGZBModel(getContext(), "", "lgzb", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
                loadModelHolder.execute();
            }

        }
        ;
        // Runs the holder immediately on the caller's thread. All setup is synchronous; only the
        // model fetch is deferred.
        sharedVariablesHolder.run();
    }

    /**
     * Overrides the superclass hook and forwards to the $ variant, which does the work.
     */
    @Override
    public void updateHomeLGZBFromServer() {
        $updateHomeLGZBFromServer();
    }

    /**
     * Works like the LGZB update, except that the section is a suggest view whose image is loaded
     * from imgUrl before it is added to ll_item.
     */
    public void $updateHomeLLQTJFromServer(String imgUrl) {
        Runnable sharedVariablesHolder = new Runnable() {

            BaseAdapterItemViewInterface homeHeaderSuggestView;String img;

            public void run() {
                // Copies the parameter into a holder field so the nested callbacks read it through
                // the holder.
                img = imgUrl;
                // The next line casts the built view to HomeHeaderSuggestView in order to call
                // loadImage, so build must return an instance of that class.
                homeHeaderSuggestView = HomeHeaderSuggestView_.build(getContext());
                ((HomeHeaderSuggestView) homeHeaderSuggestView).loadImage(img);
                ll_item.addView(((View) homeHeaderSuggestView));
                LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getContext());
                loadModelHolder.init(serverHomeLLQTJModel);
                loadModelHolder.keepCallingThread();
                loadModelHolder.build(new Runnable() {


                    public void run() {
                        UIThreadActionHolder_ uiThreadHolder = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadHolder.init();
                        uiThreadHolder.build(new Runnable() {


                            public void run() {
                                // Same success rule as the other sections. On code 1 the suggest
                                // view is bound with the whole model.
                                if (serverHomeLLQTJModel.getCode() == 1) {
                                    homeHeaderSuggestView.bindData(serverHomeLLQTJModel);
                                } else {
                                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getContext());
                                    toastHolder.init(serverHomeLLQTJModel.getMsg());
                                    toastHolder.build(new Runnable() {


                                        public void run() {
                                            // As in the live section, removal runs as the toast's
                                            // follow-up rather than before the toast.
                                            ll_item.removeView(((View) homeHeaderSuggestView));
                                        }
                                    });
                                    toastHolder.execute();
                                }
                            }

                        });
                        uiThreadHolder.execute();
                    }

                }
                , new OnFailedRunnable() {


                    public void run() {
                        ll_item.removeView(((View) homeHeaderSuggestView));
                    }

                });
                // Starts the suggest load with the holder's callbacks, ordered by "llqtj".
                _load_serverHomeLLQTJModel(getContext(), "", "llqtj", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
                loadModelHolder.execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    /**
     * Forwards the image URL unchanged to the $ variant.
     */
    @Override
    public void updateHomeLLQTJFromServer(String img) {
        $updateHomeLLQTJFromServer(img);
    }

    /**
     * Adds an assayer list section that is first bound with the passed beans, so it shows those
     * items before the server model arrives. On code 1 the loaded model is bound to it again.
     */
    public void $updateHomeJDSTJFromServer(List<HomeJdsItemBean> beansParam) {
        Runnable sharedVariablesHolder = new Runnable() {

            List<HomeJdsItemBean> homeJdsItemBeans;
            HomeHeaderAssayerListView homeHeaderAssayerView;

            public void run() {
                homeJdsItemBeans = beansParam;
                homeHeaderAssayerView = HomeHeaderAssayerListView_.build(getContext());
                // bindData is called twice on this view, here with the bean list and later with
                // the loaded model, through two different overloads.
                homeHeaderAssayerView.bindData(homeJdsItemBeans);
                ll_item.addView(homeHeaderAssayerView);
                LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getContext());
                loadModelHolder.init(serverHomeJDSTJModel);
                loadModelHolder.keepCallingThread();
                loadModelHolder.build(new Runnable() {


                    public void run() {
                        UIThreadActionHolder_ uiThreadHolder = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadHolder.init();
                        uiThreadHolder.build(new Runnable() {


                            public void run() {
                                if (serverHomeJDSTJModel.getCode() == 1) {
                                    homeHeaderAssayerView.bindData(serverHomeJDSTJModel);
                                } else {
                                    // Here the section is removed before the toast, and the toast
                                    // is built with a null follow-up. This differs from the live,
                                    // suggest, QCSM, SBJF and YYMG sections.
                                    ll_item.removeView(homeHeaderAssayerView);
                                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getContext());
                                    toastHolder.init(serverHomeJDSTJModel.getMsg());
                                    toastHolder.build(null);
                                    toastHolder.execute();
                                }
                            }

                        }
                        );
                        uiThreadHolder.execute();
                    }

                }
                , new OnFailedRunnable() {


                    public void run() {
                        // Failure removes the list even though it already shows the beans passed
                        // in.
                        ll_item.removeView(homeHeaderAssayerView);
                    }

                });
                _load_serverHomeJDSTJModel(getContext(), "", "jdstj", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
                loadModelHolder.execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void updateHomeJDSTJFromServer(List<HomeJdsItemBean> homeJdsItemBeans) {
        // Forwards the bean list to the $ variant.
        $updateHomeJDSTJFromServer(homeJdsItemBeans);
    }

    /**
     * Adds a template section bound with the frame bean and tagged with adapter type
     * "type_adapter_jpys", then rebinds it with the loaded model on code 1.
     */
    public void $updateHomeJPYSFromServer(HomeFrameBean beanParam) {
        Runnable sharedVariablesHolder = new Runnable() {

            HomeFrameBean bean;
            HomeHeaderTemplateView homeHeaderBoutiqueView;

            public void run() {
                bean = beanParam;
                homeHeaderBoutiqueView = HomeHeaderTemplateView_.build(getContext());
                homeHeaderBoutiqueView.bindData(bean);
                // Among the three template sections, only this one sets an adapter type. The QCSM
                // and MRXP sections leave it unset.
                homeHeaderBoutiqueView.setAdapterType("type_adapter_jpys");
                ll_item.addView(homeHeaderBoutiqueView);
                LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getContext());
                loadModelHolder.init(serverHomeJPYSModel);
                loadModelHolder.keepCallingThread();
                loadModelHolder.build(new Runnable() {


                    public void run() {
                        UIThreadActionHolder_ uiThreadHolder = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadHolder.init();
                        uiThreadHolder.build(new Runnable() {


                            public void run() {
                                if (serverHomeJPYSModel.getCode() == 1) {
                                    homeHeaderBoutiqueView.bindData(serverHomeJPYSModel);
                                } else {
                                    // Any code other than 1 removes the section first and then
                                    // toasts the message without a follow-up.
                                    ll_item.removeView(homeHeaderBoutiqueView);
                                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getContext());
                                    toastHolder.init(serverHomeJPYSModel.getMsg());
                                    toastHolder.build(null);
                                    toastHolder.execute();
                                }
                            }

                        }
                        );
                        uiThreadHolder.execute();
                    }

                }
                , new OnFailedRunnable() {


                    public void run() {
                        ll_item.removeView(homeHeaderBoutiqueView);
                    }

                });
                _load_serverHomeJPYSModel(getContext(), "", "jpys", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
                loadModelHolder.execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void updateHomeJPYSFromServer(HomeFrameBean bean) {
        // Forwards the frame bean to the $ variant.
        $updateHomeJPYSFromServer(bean);
    }

    /**
     * Uses the same template view as JPYS but sets no adapter type. When the code is not 1,
     * removal is deferred to the toast's follow-up runnable.
     */
    public void $updateHomeQCSMFromServer(HomeFrameBean beanParam) {
        Runnable sharedVariablesHolder = new Runnable() {

            HomeFrameBean bean;
            HomeHeaderTemplateView homeHeaderClearenceView;

            public void run() {
                bean = beanParam;
                homeHeaderClearenceView = HomeHeaderTemplateView_.build(getContext());
                homeHeaderClearenceView.bindData(bean);
                ll_item.addView(homeHeaderClearenceView);
                LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getContext());
                loadModelHolder.init(serverHomeQCSMModel);
                loadModelHolder.keepCallingThread();
                loadModelHolder.build(new Runnable() {


                    public void run() {
                        UIThreadActionHolder_ uiThreadHolder = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadHolder.init();
                        uiThreadHolder.build(new Runnable() {


                            public void run() {
                                if (serverHomeQCSMModel.getCode() == 1) {
                                    homeHeaderClearenceView.bindData(serverHomeQCSMModel);
                                } else {
                                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getContext());
                                    toastHolder.init(serverHomeQCSMModel.getMsg());
                                    toastHolder.build(new Runnable() {


                                        public void run() {
                                            // Removal runs as the toast's follow-up instead of
                                            // before the toast.
                                            ll_item.removeView(homeHeaderClearenceView);
                                        }

                                    });
                                    toastHolder.execute();
                                }
                            }

                        }
                        );
                        uiThreadHolder.execute();
                    }

                }
                , new OnFailedRunnable() {


                    public void run() {
                        ll_item.removeView(homeHeaderClearenceView);
                    }

                });
                // Starts the QCSM load, ordered by "qcsm", with the holder's callbacks.
                _load_serverHomeQCSMModel(getContext(), "", "qcsm", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
                loadModelHolder.execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void updateHomeQCSMFromServer(HomeFrameBean bean) {
        $updateHomeQCSMFromServer(bean);
    }

    /**
     * Adds a template section bound with the bean. When the code is not 1, it is removed at once
     * and a toast with a null follow-up is shown, as in the JPYS section.
     */
    public void $updateHomeMRXPJFromServer(HomeFrameBean beanParam) {
        Runnable sharedVariablesHolder = new Runnable() {

            HomeFrameBean bean;
            HomeHeaderTemplateView homeHeaderDailyView;

            public void run() {
                bean = beanParam;
                homeHeaderDailyView = HomeHeaderTemplateView_.build(getContext());
                homeHeaderDailyView.bindData(bean);
                ll_item.addView(homeHeaderDailyView);
                LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getContext());
                loadModelHolder.init(serverHomeMRXPModel);
                loadModelHolder.keepCallingThread();
                loadModelHolder.build(new Runnable() {


                    public void run() {
                        UIThreadActionHolder_ uiThreadHolder = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadHolder.init();
                        uiThreadHolder.build(new Runnable() {


                            public void run() {
                                if (serverHomeMRXPModel.getCode() == 1) {
                                    // Rebinds the template view with the loaded model, through the
                                    // bindData overload that takes the model.
                                    homeHeaderDailyView.bindData(serverHomeMRXPModel);
                                } else {
                                    ll_item.removeView(homeHeaderDailyView);
                                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getContext());
                                    toastHolder.init(serverHomeMRXPModel.getMsg());
                                    toastHolder.build(null);
                                    toastHolder.execute();
                                }
                            }

                        }
                        );
                        uiThreadHolder.execute();
                    }

                }
                , new OnFailedRunnable() {


                    public void run() {
                        ll_item.removeView(homeHeaderDailyView);
                    }

                });
                // Starts the MRXP load, ordered by "mrxp", with the holder's callbacks.
                _load_serverHomeMRXPModel(getContext(), "", "mrxp", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
                loadModelHolder.execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    /**
     * Forwards the bean to the $ variant, named with MRXPJ while its model field uses MRXP.
     */
    @Override
    public void updateHomeMRXPJFromServer(HomeFrameBean bean) {
        $updateHomeMRXPJFromServer(bean);
    }

    /**
     * Adds an empty double-column view. Only on success does it get the fixed more-label, a header
     * image with title and type, an icon, and the model's list.
     */
    public void $updateHomeSBJFFromServer(HomeFrameBean itemParam) {
        Runnable sharedVariablesHolder = new Runnable() {

            HomeFrameBean item;
            BaseActivityItemViewInterface viewInterface;

            public void run() {
                // item is read only inside the UI callback, so the bean must still be non-null
                // when the load completes.
                item = itemParam;
                viewInterface = HomeHeaderDoubleView_.build(getContext());
                ll_item.addView(((View) viewInterface));
                LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getContext());
                loadModelHolder.init(serverHomeSBJFModel);
                loadModelHolder.keepCallingThread();
                loadModelHolder.build(new Runnable() {


                    public void run() {
                        UIThreadActionHolder_ uiThreadHolder = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadHolder.init();
                        uiThreadHolder.build(new Runnable() {


                            public void run() {
                                if (serverHomeSBJFModel.getCode() == 1) {
                                    // Passes a fixed label string to bindMoreData. The YYMG
                                    // section passes the same label.
                                    viewInterface.bindMoreData("更多");
                                    // TextUtils.isEmpty is true for both null and "". For example,
                                    // an item whose img is null gets the local drawable
                                    // bg_home_index_double_618 with its title and type. A
                                    // non-empty img string is passed as is, with the same title
                                    // and type.
                                    if (TextUtils.isEmpty(item.getImg())) {
                                        viewInterface.bindImgData(R.mipmap.bg_home_index_double_618, item.getTitle(), item.getType());
                                    } else {
                                        viewInterface.bindImgData(item.getImg(), item.getTitle(), item.getType());
                                    }
                                    // The title icon is shown with the bg_home_index_double_title
                                    // drawable.
                                    viewInterface.setShowIcon(true, R.mipmap.bg_home_index_double_title);
                                    // Passes getList() rather than the whole model, unlike the
                                    // YYMG section, which passes the model itself.
                                    viewInterface.bindData(serverHomeSBJFModel.getList());
                                } else {
                                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getContext());
                                    toastHolder.init(serverHomeSBJFModel.getMsg());
                                    toastHolder.build(new Runnable() {


                                        public void run() {
                                            // A code other than 1 removes the view as the toast's
                                            // follow-up.
                                            ll_item.removeView(((View) viewInterface));
                                        }

                                    });
                                    toastHolder.execute();
                                }
                            }

                        }
                        );
                        uiThreadHolder.execute();
                    }

                }
                , new OnFailedRunnable() {


                    public void run() {
                        ll_item.removeView(((View) viewInterface));
                    }

                });
                _load_serverHomeSBJFModel(getContext(), "", "sbjf", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
                loadModelHolder.execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void updateHomeSBJFFromServer(HomeFrameBean item) {
        $updateHomeSBJFFromServer(item);
    }

    /**
     * Works like the SBJF update but uses a single-item view, the fallback drawable
     * bg_home_index_one, the icon bg_home_index_one_money and the whole model as data.
     */
    public void $updateHomeYYMGFromServer(HomeFrameBean itemParam) {
        Runnable sharedVariablesHolder = new Runnable() {

            HomeFrameBean item;
            BaseActivityItemViewInterface viewInterface;

            public void run() {
                item = itemParam;
                viewInterface = HomeHeaderOneView_.build(getContext());
                ll_item.addView(((View) viewInterface));
                LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getContext());
                loadModelHolder.init(serverHomeYYMGModel);
                loadModelHolder.keepCallingThread();
                loadModelHolder.build(new Runnable() {


                    public void run() {
                        UIThreadActionHolder_ uiThreadHolder = UIThreadActionHolder_.getInstance_(getContext());
                        uiThreadHolder.init();
                        uiThreadHolder.build(new Runnable() {


                            public void run() {
                                if (serverHomeYYMGModel.getCode() == 1) {
                                    viewInterface.bindMoreData("更多");
                                    if (TextUtils.isEmpty(item.getImg())) {
                                        // An empty or null img selects the local drawable;
                                        // otherwise the bean's image string is used.
                                        viewInterface.bindImgData(R.mipmap.bg_home_index_one, item.getTitle(), item.getType());
                                    } else {
                                        viewInterface.bindImgData(item.getImg(), item.getTitle(), item.getType());
                                    }
                                    viewInterface.setShowIcon(true, R.mipmap.bg_home_index_one_money);
                                    // Binds the whole HomeGoodsModel_ instead of its list.
                                    viewInterface.bindData(serverHomeYYMGModel);
                                } else {
                                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getContext());
                                    toastHolder.init(serverHomeYYMGModel.getMsg());
                                    toastHolder.build(new Runnable() {


                                        public void run() {
                                            ll_item.removeView(((View) viewInterface));
                                        }

                                    });
                                    toastHolder.execute();
                                }
                            }

                        }
                        );
                        uiThreadHolder.execute();
                    }

                }
                , new OnFailedRunnable() {


                    public void run() {
                        ll_item.removeView(((View) viewInterface));
                    }

                });
                // Starts the YYMG load, ordered by "yymg", only after the callbacks have been
                // built.
                _load_serverHomeYYMGModel(getContext(), "", "yymg", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
                loadModelHolder.execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    /**
     * Forwards the bean to the $ variant.
     */
    @Override
    public void updateHomeYYMGFromServer(HomeFrameBean item) {
        $updateHomeYYMGFromServer(item);
    }

}
