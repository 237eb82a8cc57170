/*
 * Extends ProfessorListFragment with argument injection, view binding, a refresh click handler,
 * UI-thread dispatch of two list callbacks, and background loading and sending of an
 * UploadProfessorListModel_. onCreate injects arguments and resources before the parent runs, and
 * onCreateView inflates the layout if the parent returns none. onViewCreated fires the notifier,
 * so onViewChanged binds the views and then calls initViews. A server update builds a model from
 * page and keyword and sends it through a PutModel action. On success it advances page, sets the
 * load-more flag and hands over the list; otherwise it shows a toast. FragmentBuilder_ writes the
 * same argument keys that injectFragmentArguments_ reads.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.rpc.UploadProfessorListModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registers the route professor_list with the ActivityRouter library, with gridRow taken as an int
 * parameter.
 */
@Router(value={"professor_list"}, intParams={"gridRow"})
public final class ProfessorListFragment_
    extends ProfessorListFragment
    implements HasViews, OnViewChangedListener
{

    // Argument keys; FragmentBuilder_ and injectFragmentArguments_ use the same literal strings,
    // so a change here must be matched in both places.
    public static final String GRID_ROW_ARG = "gridRow";
    public static final String KEYWORD_ARG = "keyword";
    public static final String TITLE_ARG = "title";
    public static final String TYPE_ARG = "type";
    // Per-fragment notifier that holds the listeners registered during onCreate and fires them
    // from onViewCreated.
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private Button btnRefresh$view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in so that the registration inside init_ attaches
        // to this fragment's notifier, and it is restored after the parent's onCreate so another
        // fragment's creation is not affected. init_ runs before super.onCreate, so the parent
        // already sees the injected arguments and the error string.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root view, so every lookup
        // yields null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's own view takes priority; the layout is inflated without attaching, as the
        // fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_professor_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view references lets the destroyed hierarchy be released while the fragment
        // instance lives on, for example on the back stack; onViewChanged binds them again for the
        // next view.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        srlf = null;
        recyclerView = null;
        emptyView = null;
        btnRefresh = null;
        imgEmpty = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() is read here, so the fragment must be attached when onCreate runs.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        toast_error_message = resources_.getString(R.string.toast_error_message);
        // The model starts empty; getUploadProfessorListModel or a server update fills it.
        uploadProfessorListModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for the listeners registered during onCreate, after the parent has
        // finished its own view setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfessorListFragment_.FragmentBuilder_ builder() {
        return new ProfessorListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views missing from the layout bind as null; the casts assume that each id holds the
        // matching widget type.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.internalFindViewById(R.id.recyclerView));
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        btnRefresh = hasViews.internalFindViewById(R.id.btnRefresh);
        imgEmpty = ((ImageView) hasViews.internalFindViewById(R.id.imgEmpty));
        {
            View view = hasViews.internalFindViewById(R.id.btnRefresh);
            // The click listener is attached only when the button exists, and it calls the
            // parent's btnRefresh.
            if (view!= null) {
                btnRefresh$view = ((Button) view);
                btnRefresh$view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ProfessorListFragment_.this.btnRefresh();
                    }

                });
            }
        }
        // Called last so the parent's setup sees every view field already bound.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys present in the bundle overwrite fields, so absent keys leave fields at their
        // defaults; for example, building with only title leaves keyword, type and gridRow
        // unchanged.
        if (args_!= null) {
            if (args_.containsKey("title")) {
                title = args_.getString("title");
            }
            if (args_.containsKey("keyword")) {
                keyword = args_.getString("keyword");
            }
            if (args_.containsKey("type")) {
                type = args_.getString("type");
            }
            if (args_.containsKey("gridRow")) {
                gridRow = args_.getInt("gridRow");
            }
        }
    }

    public UploadProfessorListModel_ getUploadProfessorListModel() {
        // When the field is empty, a background load starts with the type as query and
        // uploadProfessorList as order, and the method returns the field as it stands at that
        // moment; the load assigns it on a background thread.
        if (uploadProfessorListModel == null) {
            _load_uploadProfessorListModel(getActivity(), ("" + type), "uploadProfessorList", "", null, null);
        }
        return uploadProfessorListModel;
    }

    // The given failure handler is used when present, else a no-op one. The model is fetched and
    // initialised off the main thread; onDone runs on that background thread after both steps, and
    // any Throwable from either step goes to onFailed.
    void _load_uploadProfessorListModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed;
        if (_onFailed!= null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {

                public void run() {
                }

            }
            ;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    uploadProfessorListModel = UploadProfessorListModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    uploadProfessorListModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable t) {
                    if (onFailed!= null) {
                        onFailed.onFailed(t);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                    }
                }
            }

        });
    }

    // The parent's work is posted to the UI thread with no delay, since callers such as the put
    // completion may run on a background thread.
    @Override
    public void onLoadDataComplete() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ProfessorListFragment_.super.onLoadDataComplete();
            }

        }, 0L);
    }

    // Posted to the UI thread for the same reason as onLoadDataComplete; isHave is final so the
    // runnable can capture it.
    @Override
    public void setHasLoadMore(final boolean isHave) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ProfessorListFragment_.super.setHasLoadMore(isHave);
            }

        }, 0L);
    }

    private void ensureImports() {
    }

    public void $updateProfessorListModelFromServer() {
        // A fresh model replaces any loaded one on each call, carrying only the current page and
        // keyword.
        uploadProfessorListModel = new UploadProfessorListModel_();
        uploadProfessorListModel.setPage(page);
        uploadProfessorListModel.setKeyword(keyword);
        final PutModelActionHolder_ $PutModel0 = PutModelActionHolder_.getInstance_(getActivity());
        $PutModel0 .init(uploadProfessorListModel);
        // Success callback: code 1 means success, and page becomes the returned page plus one. For
        // example, returned page 2 of 5 gives page 3 with load-more on, while page 5 of 5 gives
        // page 6 with load-more off. Any other code shows the model's msg as a toast.
        $PutModel0 .build(new Runnable() {


            public void run() {
                onLoadDataComplete();
                if (uploadProfessorListModel.getCode() == 1) {
                    page = (uploadProfessorListModel.getData().getPage()+1);
                    if (uploadProfessorListModel.getData().getPage()>= uploadProfessorListModel.getData().getTotalPage()) {
                        setHasLoadMore(false);
                    } else {
                        setHasLoadMore(true);
                    }
                    setDataList(uploadProfessorListModel.getData().getList());
                } else {
                    ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                    $Toast2 .init(uploadProfessorListModel.getMsg());
                    $Toast2 .build(null);
                    $Toast2 .execute();
                }
            }

        }
        ,new OnFailedRunnable() {


            // Failure callback: shows the error-string toast and passes a runnable that ends the
            // loading state.
            @Override
            public void run() {
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                $Toast1 .init(R.string.toast_error_message);
                $Toast1 .build(new Runnable() {


                    public void run() {
                        onLoadDataComplete();
                    }

                });
                $Toast1 .execute();
            }

        }
        );
        // The done and failed handlers come from the PutModel action, so the put reports back
        // through the callbacks that build set above.
        _put_uploadProfessorListModel(("" + type), "uploadProfessorList", "", $PutModel0 .getDone(), $PutModel0 .getFailed());
        $PutModel0 .execute();
    }

    @Override
    public void updateProfessorListModelFromServer() {
        $updateProfessorListModelFromServer();
    }

    // A null result from putModel_ counts as failure and is reported with a RuntimeException
    // naming the field; a non-null result runs onDone. The work runs on BackgroundExecutor, so
    // both callbacks are invoked off the main thread.
    void _put_uploadProfessorListModel(final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed;
        if (_onFailed!= null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {

                public void run() {
                }

            }
            ;
        }
        Runnable putModelRunnable_ = new Runnable() {


            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                    public void execute() {
                        try {
                            if (uploadProfessorListModel.putModel_(query, orderBy, fields) == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new java.lang.RuntimeException("Put operation over field \"uploadProfessorListModel\" failed"));
                                }
                                return ;
                            }
                            if (onDone!= null) {
                                onDone.run();
                            }
                        } catch (Throwable t) {
                            if (onFailed!= null) {
                                onFailed.onFailed(t);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                            }
                        }
                    }

                });
            }

        }
        ;
        // The runnable is run at once, so the background task is queued during this call.
        putModelRunnable_ .run();
    }

    // Collects arguments in the inherited args bundle under the keys that the fragment reads back
    // in injectFragmentArguments_; build() hands that bundle to a new ProfessorListFragment_ and
    // returns it as the parent type.
    public static class FragmentBuilder_
        extends FragmentBuilder<ProfessorListFragment_.FragmentBuilder_, ProfessorListFragment>
    {

        @Override
        public ProfessorListFragment build() {
            ProfessorListFragment_ fragment_ = new ProfessorListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProfessorListFragment_.FragmentBuilder_ title(String title) {
            args.putString("title", title);
            return this;
        }

        public ProfessorListFragment_.FragmentBuilder_ keyword(String keyword) {
            args.putString("keyword", keyword);
            return this;
        }

        public ProfessorListFragment_.FragmentBuilder_ type(String type) {
            args.putString("type", type);
            return this;
        }

        public ProfessorListFragment_.FragmentBuilder_ gridRow(int gridRow) {
            args.putInt("gridRow", gridRow);
            return this;
        }

    }

}
