/*
 * Extends SearchGoodsFragment and wires up its string resource, list adapter, view fields, click
 * handler and two server-backed search models. In onCreate, init_ fills the resource and adapter
 * fields and registers this object with a private notifier. After the view is created, the
 * notifier calls onViewChanged, which binds the view fields, hooks the clear-history click and
 * then calls initViews. Each model is loaded on a BackgroundExecutor task and stored in a shared
 * field. The two update methods wrap that load in a load-model action whose callbacks either fill
 * the UI or show a toast.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.adapter.SearchListAdapter_;
import com.telravik.shop.rpc.SearchBeforeModel_;
import com.telravik.shop.rpc.SearchModel_;
import com.telravik.shop.rpc.bean.SearchBean;
import com.telravik.shop.rpc.bean.SearchDataBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registers the fragment with the activity router under the name search_goods.
 */
@Router("search_goods")
public final class SearchGoodsFragment_
    extends SearchGoodsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; onViewCreated fires it, so view binding
     * happens only after a view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView; every view lookup goes through it, and it is null before
     * creation and after onDestroyView.
     */
    private View contentView_;
    private TextView text_clear_history$view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration inside init_ lands on it rather
        // than on whatever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so registrations made after this fragment's onCreate do
        // not go to this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Without a content view there is nothing to search, so lookups return null, and
        // onViewChanged then binds nulls.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the fragment_search_goods layout only when the superclass supplies no view
        // of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_search_goods, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields after teardown so the fragment does not keep the destroyed
        // view hierarchy reachable while it lives on.
        super.onDestroyView();
        contentView_ = null;
        rlayout_history = null;
        llayout_history = null;
        llayout_recommend = null;
        recyclerView_search_tip = null;
        search_btn_back = null;
        search_et_input = null;
        text_clear_history = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Reads resources through getActivity, so init_ requires the fragment to be attached when
        // onCreate runs.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.toast_error_message = resources_.getString(R.string.toast_error_message);
        this.searchListAdapter = SearchListAdapter_.getInstance_(getActivity());
        // Both models start as null; the getters and update methods fill them asynchronously.
        this.searchBeforeModel = null;
        this.searchModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the view source, binding fields from the
        // just-created contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rlayout_history = ((AutoRelativeLayout) hasViews.internalFindViewById(R.id.rlayout_history));
        llayout_history = ((AutoLinearLayout) hasViews.internalFindViewById(R.id.llayout_history));
        llayout_recommend = ((AutoLinearLayout) hasViews.internalFindViewById(R.id.llayout_recommend));
        recyclerView_search_tip = ((RecyclerViewFinal) hasViews.internalFindViewById(R.id.recyclerView_search_tip));
        search_btn_back = ((Button) hasViews.internalFindViewById(R.id.search_btn_back));
        search_et_input = ((EditText) hasViews.internalFindViewById(R.id.search_et_input));
        text_clear_history = ((TextView) hasViews.internalFindViewById(R.id.text_clear_history));
        // The click listener is attached only if the layout actually contains the clear-history
        // view.
        if (text_clear_history != null) {
            text_clear_history$view = text_clear_history;
            text_clear_history$view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    text_clear_history();
                }

            }
            );
        }
        // Runs after all fields are bound, so initViews can rely on the view fields set just
        // above.
        initViews();
    }

    public SearchBeforeModel_ getSearchBeforeModel() {
        // Starts a background load only when no model is stored yet; the load runs asynchronously,
        // so this call returns the field without waiting for it.
        if (searchBeforeModel == null) {
            _load_searchBeforeModel(getActivity(),
                "", "search_before", "",
                null, null);
        }
        return searchBeforeModel;
    }

    /**
     * Loads the pre-search model on a background thread, then runs onDone on success or onFailed
     * on any Throwable.
     */
    void _load_searchBeforeModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        // Substitutes a no-op failure handler when the caller passes null, so the catch block
        // always has a handler to call.
        final OnFailedRunnable onFailed = (_onFailed != null) ? _onFailed : new OnFailedRunnable() {

            @Override
            public void run() {
            }
        }
        ;
        // Queued on the AndroidAnnotations BackgroundExecutor, off the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    searchBeforeModel = SearchBeforeModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    // Initialises the fetched model with the same query, order and field arguments
                    // before signalling completion.
                    searchBeforeModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        // Hands the error to the thread's default uncaught-exception handler
                        // instead of swallowing it.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        }
        );
    }

    public SearchModel_ getSearchModel() {
        if (searchModel == null) {
            // Builds the query from the inherited uid, type and key fields; for example uid 5,
            // type 2 and key shoes give uid=5&type=2&key=shoes.
            _load_searchModel(getActivity(),
                (((((("uid="+ uid)+"&type=")+ type)+"&key=")+ key)),
                "search", "",
                null, null);
        }
        return searchModel;
    }

    /**
     * Mirrors _load_searchBeforeModel for the search model, storing the result in searchModel and
     * using search as the order argument.
     */
    void _load_searchModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed != null) ? _onFailed : new OnFailedRunnable() {

            @Override
            public void run() {
            }
        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    searchModel = SearchModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    searchModel.modelInit_(query, orderBy, fields);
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

    public void $updateSearchFromServer() {
        // The anonymous Runnable exists only to hold list, so the done callback and the item-click
        // listener it creates share one reference.
        Runnable sharedVariablesHolder = new Runnable() {

            List<SearchDataBean>list;

            @Override
            public void run() {
                LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());
                // The action is initialised with the current searchModel value, which may still be
                // null before the reload below completes.
                $LoadModel0 .init(searchModel);
                $LoadModel0 .build(new Runnable() {

                    @Override
                    public void run() {
                        // A code of 1 counts as success; any other code shows the server's message
                        // as a toast.
                        if (searchModel.getCode() == (1)) {
                            List<SearchDataBean>data = searchModel.getData();
                            list = data;
                            searchListAdapter.setList(list);
                            // The click listener is installed again on each successful load,
                            // replacing the previous one with one bound to the new list.
                            recyclerView_search_tip.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {

                                @Override
                                public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                                    // Position indexes the shared list, so the clicked row must
                                    // match the list last given to the adapter.
                                    String searchKey = list.get(position).getGoods_name();
                                    search_et_input.setText(searchKey);
                                    // Puts the chosen goods name into the input box and passes it
                                    // to setInfo.
                                    setInfo(searchKey);
                                }

                            }
                            );
                        } else {
                            ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                            $Toast2 .init(searchModel.getMsg());
                            $Toast2 .build(null);
                            $Toast2 .execute();
                        }
                    }

                }
                    , new OnFailedRunnable() {

                        @Override
                        public void run() {
                            // Network or load failures show the generic error string read from
                            // resources in init_.
                            ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                            $Toast1 .init(toast_error_message);
                            $Toast1 .build(null);
                            $Toast1 .execute();
                        }

                    }
                );
                // Always reloads the model, even if one exists, passing the action's done and
                // failed callbacks as the loader's completion and failure hooks.
                _load_searchModel(getActivity(),
                    (((((("uid="+ uid)+"&type=")+ type)+"&key=")+ key)),
                    "search", "",
                    $LoadModel0 .getDone(), $LoadModel0 .getFailed());
                // Executed after the loader has been queued, with the callbacks already wired in.
                $LoadModel0 .execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void updateSearchFromServer() {
        // Delegates to the loading implementation so that callers in the superclass trigger the
        // reload.
        $updateSearchFromServer();
    }

    private void ensureImports() {
    }

    public void $updateSearchBeforeFromServer() {
        Runnable sharedVariablesHolder = new Runnable() {

            SearchBean searchBean;

            @Override
            public void run() {
                LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());
                $LoadModel0 .init(searchBeforeModel);
                $LoadModel0 .build(new Runnable() {

                    @Override
                    public void run() {
                        if (searchBeforeModel.getCode() == (1)) {
                            SearchBean data = searchBeforeModel.getData();
                            searchBean = data;
                            // Fills the recommendation layout only when the bean, its recommend
                            // list and the layout are all present and the list is non-empty; the
                            // layout is null once the view is destroyed.
                            if (((searchBean!= null)&&(searchBean.getSearch_recommend()!= null))&&(searchBean.getSearch_recommend().size()> (0))&&(llayout_recommend!= null)) {
                                addTip(llayout_recommend, searchBean.getSearch_recommend(), true);
                            }
                        } else {
                            ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                            $Toast2 .init(searchBeforeModel.getMsg());
                            $Toast2 .build(null);
                            $Toast2 .execute();
                        }
                    }

                }
                    , new OnFailedRunnable() {

                        @Override
                        public void run() {
                            ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                            $Toast1 .init(toast_error_message);
                            $Toast1 .build(null);
                            $Toast1 .execute();
                        }

                    }
                );
                // Reloads the pre-search model with an empty query and fields, wiring the action's
                // callbacks as the loader's hooks.
                _load_searchBeforeModel(getActivity(),
                    "", "search_before", "",
                    $LoadModel0 .getDone(), $LoadModel0 .getFailed());
                $LoadModel0 .execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void updateSearchBeforeFromServer() {
        // Delegates to the loading implementation so that superclass callers trigger the
        // pre-search reload.
        $updateSearchBeforeFromServer();
    }

    /**
     * Builder returned by builder(); argument setters inherited from FragmentBuilder fill args
     * before build.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, com.telravik.shop.fragment.SearchGoodsFragment> {


        @Override
        public com.telravik.shop.fragment.SearchGoodsFragment build() {
            // Creates this subclass rather than the plain superclass, so the view binding and
            // model loading above are included.
            com.telravik.shop.fragment.SearchGoodsFragment_ fragment_ = new com.telravik.shop.fragment.SearchGoodsFragment_();
            // Attaches the builder's argument bundle so the fragment can read it once created.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
