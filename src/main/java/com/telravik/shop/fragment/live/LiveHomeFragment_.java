/*
 * Extends LiveHomeFragment to bind its views, fill its resources and adapter, and load four
 * server-backed models (home, address, search, live status) on a background executor. During
 * onCreate it swaps in its own notifier so init_ registers the fragment as a listener.
 * onCreateView then provides the view, and onViewCreated triggers onViewChanged, which looks up
 * the toolbar, refresh layout and list and calls initViews. Each update*FromServer method pairs a
 * background load with a LoadModel action whose success and failure runnables bind data or show a
 * toast. The binding methods do nothing while viewDestroyed_ is true.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.adapter.LiveHomeAdapter_;
import com.telravik.shop.rpc.LiveAddressModel_;
import com.telravik.shop.rpc.LiveHomeModel_;
import com.telravik.shop.rpc.LiveIsZBModel_;
import com.telravik.shop.rpc.SearchLiveModel_;
import com.telravik.shop.rpc.bean.LiveAddressBean;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveHomeFragment_
    extends LiveHomeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView and searched by internalFindViewById; it is set back to
     * null in onDestroyView, so lookups after that return null.
     */
    private View contentView_;

    /**
     * Installed as the current notifier during onCreate so the registration in init_ lands here;
     * notifyViewChanged in onViewCreated then calls onViewChanged on this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true and is false only between onCreateView and onDestroyView; volatile so a write on
     * the main thread is visible to callers on other threads.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaced. The swap must come before init_, which
        // registers with whichever notifier is current, and the previous one is restored only
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null while no view exists, so onViewChanged would assign null fields in that case.
     */
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass wins; the fragment layout is inflated only when that
        // returns null, with attachToRoot false because the fragment's container receives the
        // returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_live_home_layout, container, false);
        }
        // From here on initDataList, initSearchDataList, onLoadDataComplete and initAddressPicker
        // run instead of returning early.
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first, while the view fields are still set; afterwards they are cleared and
        // viewDestroyed_ makes any load callback that arrives later skip binding.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        srlf = null;
        recyclerView = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs from onCreate, when getActivity is already set; the progress text and the adapter
        // are taken from it here.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        progress_message = resources_.getString(R.string.progress_message);
        adapter = LiveHomeAdapter_.getInstance_(getActivity());
        // All four model fields start null; each getter treats null as not loaded and starts a
        // background load.
        liveHomeModel = null;
        liveAddressModel = null;
        searchResultModel = null;
        liveIsZBModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the superclass sees the view before the view fields
        // are looked up and initViews runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a builder whose build creates this subclass and sets the collected arguments on it.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById on the passed HasViews; initViews is
        // called only after all three fields are assigned.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.internalFindViewById(R.id.recyclerView));
        initViews();
    }

    /**
     * Skips binding once the view is gone, so a load that finishes after onDestroyView does not
     * touch the cleared views; otherwise it delegates to $initDataList rather than super.
     */
    @Override
    void initDataList() {
        if (viewDestroyed_) {
            return ;
        }
        $initDataList();
    }

    /**
     * Same guard as initDataList, but the work itself is left to the superclass.
     */
    @Override
    void initSearchDataList() {
        if (viewDestroyed_) {
            return ;
        }
        super.initSearchDataList();
    }

    @Override
    void onLoadDataComplete() {
        if (viewDestroyed_) {
            return ;
        }
        super.onLoadDataComplete();
    }

    /**
     * Guarded like the others, then delegates to $initAddressPicker.
     */
    @Override
    void initAddressPicker() {
        if (viewDestroyed_) {
            return ;
        }
        $initAddressPicker();
    }

    /**
     * The load runs in the background, so the first call starts it and still returns null; later
     * calls return the model once the task has assigned it.
     */
    public LiveHomeModel_ getLiveHomeModel() {
        if (liveHomeModel == null) {
            _load_liveHomeModel(getActivity(), "", "liveHome", "", null, null);
        }
        return liveHomeModel;
    }

    /**
     * query, orderBy and fields are passed both to getModel_ and to modelInit_. A null _onFailed
     * is replaced with an empty handler, so errors from either call are then ignored. onDone runs
     * on the background thread, after the field is set.
     */
    void _load_liveHomeModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed != null)?_onFailed:new OnFailedRunnable() {


            public void run() {
            }

        }
        ;
        // The field is assigned inside this task, off the calling thread, so other threads can
        // read null until the task has run.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    liveHomeModel = LiveHomeModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    liveHomeModel.modelInit_(query, orderBy, fields);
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
     * Same lazy pattern as getLiveHomeModel, using the liveAddress order key.
     */
    public LiveAddressModel_ getLiveAddressModel() {
        if (liveAddressModel == null) {
            _load_liveAddressModel(getActivity(), "", "liveAddress", "", null, null);
        }
        return liveAddressModel;
    }

    /**
     * Same structure as _load_liveHomeModel, filling liveAddressModel.
     */
    void _load_liveAddressModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed != null)?_onFailed:new OnFailedRunnable() {


            public void run() {
            }

        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    liveAddressModel = LiveAddressModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    liveAddressModel.modelInit_(query, orderBy, fields);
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
     * The query is built from city and currentPage when the call is made; for example city "north"
     * and currentPage 2 give "region=north&page=2".
     */
    public SearchLiveModel_ getSearchResultModel() {
        if (searchResultModel == null) {
            _load_searchResultModel(getActivity(), ("region="+ city)+"&page="+ currentPage, "searchByArea", "", null, null);
        }
        return searchResultModel;
    }

    /**
     * Same structure as the other loaders, filling searchResultModel.
     */
    void _load_searchResultModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed != null)?_onFailed:new OnFailedRunnable() {


            public void run() {
            }

        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    searchResultModel = SearchLiveModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    searchResultModel.modelInit_(query, orderBy, fields);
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
     * Same lazy pattern, using the isZB order key.
     */
    public LiveIsZBModel_ getLiveIsZBModel() {
        if (liveIsZBModel == null) {
            _load_liveIsZBModel(getActivity(), "", "isZB", "", null, null);
        }
        return liveIsZBModel;
    }

    /**
     * Same structure as the other loaders, filling liveIsZBModel.
     */
    void _load_liveIsZBModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed != null)?_onFailed:new OnFailedRunnable() {


            public void run() {
            }

        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    liveIsZBModel = LiveIsZBModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    liveIsZBModel.modelInit_(query, orderBy, fields);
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
     * The action holder is built with its success and failure runnables first; then the background
     * load gets the holder's done and failed callbacks, and only then is the holder executed. On
     * success, data is bound and loading is marked complete; on failure, a toast is shown.
     */
    public void $updateLiveHomeModelFromServer() {
        LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel0 .init(liveHomeModel);
        $LoadModel0 .build(new Runnable() {

            public void run() {
                initDataList();
                onLoadDataComplete();
            }

        }
        , new OnFailedRunnable() {

            public void run() {
                // On failure, onLoadDataComplete is passed as the toast's follow-up runnable, so
                // loading is marked complete after the toast rather than before it.
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                $Toast1 .init(R.string.toast_error_message);
                $Toast1 .build(new Runnable() {

                    public void run() {
                        onLoadDataComplete();
                    }

                }
                );
                $Toast1 .execute();
            }

        }
        );
        // The holder's getDone and getFailed become the loader's onDone and _onFailed, which ties
        // the background task's result to the runnables built above.
        _load_liveHomeModel(getActivity(), "", "liveHome", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
        $LoadModel0 .execute();
    }

    public void updateLiveHomeModelFromServer() {
        $updateLiveHomeModelFromServer();
    }

    private void ensureImports() {
    }

    /**
     * On success only the picker is filled; on failure only a toast appears, and
     * onLoadDataComplete is not called on either path.
     */
    public void $updateLiveAddressModelFromServer() {
        LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel0 .init(liveAddressModel);
        $LoadModel0 .build(new Runnable() {

            public void run() {
                initAddressPicker();
            }

        }
        , new OnFailedRunnable() {

            public void run() {
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                $Toast1 .init(R.string.toast_error_message);
                $Toast1 .build(null);
                $Toast1 .execute();
            }

        }
        );
        _load_liveAddressModel(getActivity(), "", "liveAddress", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
        $LoadModel0 .execute();
    }

    public void updateLiveAddressModelFromServer() {
        $updateLiveAddressModelFromServer();
    }

    /**
     * Unlike the home load, the failure path marks loading complete before showing the toast.
     */
    public void $updateSearchResultFromServer() {
        LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel0 .init(searchResultModel);
        $LoadModel0 .build(new Runnable() {

            public void run() {
                initSearchDataList();
                onLoadDataComplete();
            }

        }
        , new OnFailedRunnable() {

            public void run() {
                onLoadDataComplete();
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                $Toast1 .init(R.string.toast_error_message);
                $Toast1 .build(null);
                $Toast1 .execute();
            }

        }
        );
        // city and currentPage are read here, so they must be set before this call; a successful
        // home load advances currentPage.
        _load_searchResultModel(getActivity(), ("region="+ city)+"&page="+ currentPage, "searchByArea", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
        $LoadModel0 .execute();
    }

    public void updateSearchResultFromServer() {
        $updateSearchResultFromServer();
    }

    /**
     * No failure runnable is given, so a failed status load shows nothing.
     */
    public void $updateLiveIsZBModelFromServer() {
        LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel0 .init(liveIsZBModel);
        $LoadModel0 .build(new Runnable() {

            public void run() {
                // The menu item is added only when both the response code and the is_zb value
                // equal 1; it goes in at index 0 with a fixed label and colour.
                if ((liveIsZBModel.getCode() == 1)&&(liveIsZBModel.getIs_zb() == 1)) {
                    addLeftMenuItem(0, "\u5f00\u59cb\u76f4\u64ad", 0xff000000);
                }
            }

        }
        , null);
        _load_liveIsZBModel(getActivity(), "", "isZB", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
        $LoadModel0 .execute();
    }

    public void updateLiveIsZBModelFromServer() {
        $updateLiveIsZBModelFromServer();
    }

    /**
     *
     * Binds the loaded home data to the header and the list, or shows the server message.
     *
     */
    public void $initDataList() {
        // A code of 1 counts as success; currentPage is advanced only on that path.
        if (liveHomeModel.getCode() == 1) {
            currentPage += 1;
            headerView.bindData(liveHomeModel.getHome());
            // isLoadMore decides between appending the new page to the adapter and replacing its
            // whole list.
            if (isLoadMore) {
                adapter.addList(liveHomeModel.getHome().getList());
            } else {
                adapter.setList(liveHomeModel.getHome().getList());
            }
        } else {
            // On any other code the server's message is shown as a toast and the header and list
            // stay as they were.
            ToastActionHolder_ $Toast0 = ToastActionHolder_.getInstance_(getActivity());
            $Toast0 .init((liveHomeModel.getMsg()));
            $Toast0 .build(null);
            $Toast0 .execute();
        }
    }

    /**
     *
     * Fills the province / city / area picker from the loaded address data.
     *
     */
    public void $initAddressPicker() {
        // The Runnable only holds the local listProvinceBean and is run at once on the same
        // thread.
        final Runnable sharedVariablesHolder = new Runnable() {
            List<LiveAddressBean> listProvinceBean;

            public void run() {
                if (liveAddressModel.getCode() == 1) {
                    // Builds three parallel lists: mListCity[i] holds the cities of province i,
                    // and mListArea[i][j] holds the areas of city j in that province. For example,
                    // if the first province has 3 cities, mListCity.get(0) has 3 entries and
                    // mListArea.get(0) has 3 area lists.
                    listProvinceBean = liveAddressModel.getArea();
                    mListProvince = listProvinceBean;
                    mListCity = new ArrayList<List<LiveAddressBean>>();
                    mListArea = new ArrayList<List<List<LiveAddressBean>>>();
                    for (LiveAddressBean provinceListBean : listProvinceBean) {
                        // Each params value must be an ArrayList of LiveAddressBean, or this cast
                        // throws ClassCastException.
                        List<LiveAddressBean> listCityBean = ((ArrayList<LiveAddressBean>) provinceListBean.getParams());
                        ArrayList<LiveAddressBean> listCity = new ArrayList<LiveAddressBean>();
                        List<List<LiveAddressBean>> listArea = new ArrayList<List<LiveAddressBean>>();
                        for (LiveAddressBean cityListBean : listCityBean) {
                            listCity.add(cityListBean);
                            List<LiveAddressBean> listAreaBean = ((ArrayList<LiveAddressBean>) cityListBean.getParams());
                            listArea.add(listAreaBean);
                        }
                        mListCity.add(listCityBean);
                        mListArea.add(listArea);
                    }
                    // Called only after all three lists are complete, so the picker gets matching
                    // province, city and area levels.
                    optionsPickerView.setPicker(mListProvince, mListCity, mListArea);
                } else {
                    // If the code is not 1, the server message is shown and the picker lists keep
                    // their previous contents.
                    ToastActionHolder_ $Toast0 = ToastActionHolder_.getInstance_(getActivity());
                    $Toast0 .init((liveAddressModel.getMsg()));
                    $Toast0 .build(null);
                    $Toast0 .execute();
                }
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    /**
     * Builds a LiveHomeFragment_ rather than the base class, so the lifecycle wiring above runs
     * for the returned fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LiveHomeFragment>
    {


        @Override
        public LiveHomeFragment build() {
            LiveHomeFragment_ fragment_ = new LiveHomeFragment_();
            // args is the bundle collected by FragmentBuilder; it is set before the fragment is
            // returned, so it is already in place when onCreate runs.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
