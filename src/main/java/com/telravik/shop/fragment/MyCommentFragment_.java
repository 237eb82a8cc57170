/*
 * Extends MyCommentFragment with the view lookup, resource lookup and background model loading
 * that the parent's fields and hooks rely on. onCreate makes this fragment's notifier current
 * while init_ registers for view callbacks. onViewCreated then fires onViewChanged, which looks up
 * each widget and calls initViews. Loading goes through _load_myCommentModel on
 * BackgroundExecutor, with a query built from uid and page. $uploadMyCommentModelFromServer wraps
 * that load in a load action, and its reply updates page, the adapter and the refresh or load-more
 * indicator. onDestroyView clears every field bound in onViewChanged, so late replies can detect
 * that the view is gone.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.adapter.MyCommentListAdapter_;
import com.telravik.shop.rpc.MyCommentModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 我的评论页面
 */
@Router("my_comment")
public final class MyCommentFragment_ extends MyCommentFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view of the fragment. internalFindViewById searches only inside it, so every lookup
     * returns null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * Holds the listeners registered during init_ and notifies them from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so that the registration inside init_ attaches to
        // it. The previous notifier is restored afterwards, so other components created later
        // register with their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the string resource, the adapter and the reset
        // model are already set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return (contentView_ == null)?null:contentView_.findViewById(id) ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence, and the layout is inflated only when the
        // parent returns null. attachToRoot is false because the fragment framework adds the
        // returned view to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_mycomment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references also makes the load callbacks, which test recyclerView for
        // null, skip UI work for a reply that arrives after the view is gone.
        this.contentView_ = null;
        this.toolbar = null;
        this.mycomment_head_img = null;
        this.mycomment_id_txt = null;
        this.mycomment_username_txt = null;
        this.srlf = null;
        this.recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() must be non-null here, which holds during onCreate.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.toast_error_message = resources_.getString(R.string.toast_error_message);
        adapter = MyCommentListAdapter_.getInstance_(getActivity());
        // Resetting the model to null makes the next getMyCommentModel call start a fresh load.
        myCommentModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged through the listener registered in init_, so widgets are bound
        // only after the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null. initViews is called last so that
        // it sees all six fields already set.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mycomment_head_img = ((ImageView) hasViews.internalFindViewById(R.id.mycomment_head_img));
        mycomment_id_txt = ((TextView) hasViews.internalFindViewById(R.id.mycomment_id_txt));
        mycomment_username_txt = ((TextView) hasViews.internalFindViewById(R.id.mycomment_username_txt));
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.internalFindViewById(R.id.recyclerView));
        initViews();
    }

    /**
     * When the model is null this starts an asynchronous load and returns immediately, so the
     * first call returns null. The value appears only after the background task assigns the field.
     */
    public MyCommentModel_ getMyCommentModel() {
        if (myCommentModel == null) {
            // With uid 7 and page 1, the query is "uid=7&page=1" and the orderBy is "mycomment".
            _load_myCommentModel(getActivity(), ("uid="+ uid)+"&page="+ page, "mycomment", "", null, null);
        }
        return myCommentModel;
    }

    void _load_myCommentModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // A null failure handler is replaced by a no-op, so failures are dropped silently unless
        // the caller supplies one.
        final OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        ;
        // Runs as soon as BackgroundExecutor schedules it, with zero delay.
        BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Assigns the shared field from the background thread. The model is then
                    // initialised with the same query, orderBy and fields.
                    myCommentModel = MyCommentModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    myCommentModel.modelInit_(query, orderBy, fields) ;
                    // onDone runs on the background thread, after the field has been set.
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
                    if (onFailed!= null) {
                        // Any exception from getModel_, modelInit_ or onDone itself reaches the
                        // failure handler.
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        }
        ;
        BackgroundExecutor.execute(task);
    }

    public void $uploadMyCommentModelFromServer() {
        // Snapshots the load-more flag so that the reply is handled in the mode in effect when the
        // request started, even if the field changes meanwhile.
        final boolean isLoadMore = this.isLoadMore;
        // One-element holder that lets the anonymous callbacks share the model this request
        // produced.
        final MyCommentModel_[] loadedModel = new MyCommentModel_[1];
        LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel0 .init(myCommentModel);
        $LoadModel0 .build(new Runnable() {


            @Override
            public void run() {
                if (recyclerView!= null) {
                    MyCommentModel_ myCommentModel = loadedModel[0];
                    // Code 1 is the success branch. For example, currentPage 2 of pageCount 5 sets
                    // page to 3 and keeps load-more on, while currentPage 5 of 5 sets page to 6
                    // and turns load-more off.
                    if (myCommentModel.getCode() == 1) {
                        page = (myCommentModel.getCurrentPage()+ 1);
                        if (myCommentModel.getCurrentPage()>= myCommentModel.getPageCount()) {
                            recyclerView.setHasLoadMore(false);
                        } else {
                            recyclerView.setHasLoadMore(true);
                        }
                        // Load-more appends the results and ends the load-more indicator. A
                        // refresh replaces the list and ends the pull-to-refresh indicator.
                        if (isLoadMore) {
                            adapter.addList(myCommentModel.getResult());
                            recyclerView.onLoadMoreComplete();
                        } else {
                            adapter.setList(myCommentModel.getResult());
                            srlf.onRefreshComplete();
                        }
                    } else {
                        // For any other code, the server's message is toasted, and the matching
                        // indicator is stopped in the toast's callback.
                        ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                        $Toast2 .init(myCommentModel.getMsg());
                        $Toast2 .build(new Runnable() {


                            @Override
                            public void run() {
                                if (isLoadMore) {
                                    recyclerView.onLoadMoreComplete();
                                } else {
                                    srlf.onRefreshComplete();
                                }
                            }

                        }
                        );
                        $Toast2 .execute();
                    }
                }
            }

        }
        ,new OnFailedRunnable() {


            @Override
            public void run() {
                // The indicator is stopped only while the view exists, but the generic error toast
                // is shown either way.
                if (recyclerView!= null) {
                    if (isLoadMore) {
                        recyclerView.onLoadMoreComplete();
                    } else {
                        srlf.onRefreshComplete();
                    }
                }
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                $Toast1 .init(R.string.toast_error_message);
                $Toast1 .build(null);
                $Toast1 .execute();
            }

        }
        );
        // Captured after build so that the request's completion can hand control to the action's
        // done callback.
        final Runnable loadDone = $LoadModel0 .getDone();
        _load_myCommentModel(getActivity(), ("uid="+ uid)+"&page="+ page, "mycomment", "", new Runnable() {


            @Override
            public void run() {
                // Keeps the model this request produced for its own reply.
                loadedModel[0] = myCommentModel;
                if (loadDone!= null) {
                    loadDone.run();
                }
            }

        }
        , $LoadModel0 .getFailed());
        // Executed after the background load has already been queued.
        $LoadModel0 .execute();
    }

    @Override
    public void uploadMyCommentModelFromServer() {
        this.$uploadMyCommentModelFromServer();
    }

    private void ensureImports() {
    }

    /**
     * Collects fragment arguments in args. build creates a new MyCommentFragment_ and attaches
     * those arguments to it.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder< MyCommentFragment_ .FragmentBuilder_, MyCommentFragment>
    {


        @Override
        public MyCommentFragment build() {
            MyCommentFragment_ fragment_ = new MyCommentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
