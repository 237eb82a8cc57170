/*
 * Concrete ProfessorDetailFragment that wires in what the base class declares. onCreate injects
 * the title and jdsid arguments, the progress message and the adapter. onCreateView inflates the
 * layout when the base class returns none, and onViewCreated binds the views through the notifier
 * and then calls initViews. _load_professorDetailModel fetches the model on a background thread.
 * updateProfessorDetailInfoFromServer chains a progress dialog, that load, and the header and list
 * update, and stops the refresh indicators on success or failure. FragmentBuilder_ creates
 * instances whose argument bundle carries title and jdsid.
 */
package com.telravik.shop.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.adapter.ProfessorDetailRecyclerAdapter_;
import com.telravik.shop.rpc.ProfessorDetailModel_;
import com.telravik.shop.rpc.bean.ProfessorDetailBean;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.simple.eventbus.EventBus;

@Router("professor_detail")
public final class ProfessorDetailFragment_
    extends ProfessorDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the FragmentBuilder_ setters that write arguments and
     * injectFragmentArguments_ that reads them.
     */
    public final static String TITLE_ARG = "title";
    public final static String JDSID_ARG = "jdsid";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in so that the registration inside init_ lands on
        // it. The previous one is restored afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup done then yields
        // null views.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_professor_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are cleared so the destroyed hierarchy is not held. The next
        // onViewChanged binds them again.
        contentView_ = null;
        toolbar = null;
        srlf = null;
        jds_detail_head = null;
        jds_detail_name = null;
        jds_detail_id = null;
        jds_des = null;
        num_saller = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs before super.onCreate, while the fragment is attached, so getActivity is available.
        // The model is reset to null so the first getProfessorDetailModel call starts a load.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        progress_message = resources_.getString(R.string.progress_message) ;
        adapter = ProfessorDetailRecyclerAdapter_.getInstance_(this.getActivity());
        professorDetailModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification calls onViewChanged, so the views are found and initViews runs only
        // after the base onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProfessorDetailFragment_ .FragmentBuilder_ builder() {
        return new ProfessorDetailFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is found by id in contentView_, and an id absent from the layout leaves its
        // field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        jds_detail_head = ((ImageView) hasViews.internalFindViewById(R.id.jds_detail_head));
        jds_detail_name = ((TextView) hasViews.internalFindViewById(R.id.jds_detail_name));
        jds_detail_id = ((TextView) hasViews.internalFindViewById(R.id.jds_detail_id));
        jds_des = ((TextView) hasViews.internalFindViewById(R.id.jds_des));
        num_saller = ((TextView) hasViews.internalFindViewById(R.id.num_saller));
        recyclerView = ((RecyclerViewFinal) hasViews.internalFindViewById(R.id.recyclerView));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments or a missing key, title and jdsid keep their current values.
        if (args_!= null) {
            if (args_.containsKey(TITLE_ARG)) {
                title = args_.getString(TITLE_ARG);
            }
            if (args_.containsKey(JDSID_ARG)) {
                jdsid = args_.getString(JDSID_ARG);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled here, as the login result; other codes only reach the
        // base class.
        switch (requestCode) {
            case  1:
                onStartForLoginResult(resultCode);
                break;
        }
    }

    public ProfessorDetailModel_ getProfessorDetailModel() {
        // The load runs in the background, so the first call still returns null. For jdsid "42"
        // and uid "7", the query is "jdsid=42&uid=7"; a null uid becomes the text "null".
        if (professorDetailModel == null) {
            _load_professorDetailModel(this.getActivity(), (("jdsid=" + jdsid)+"&uid=")+uid, "professorDetail", "", null, null);
        }
        return professorDetailModel;
    }

    void _load_professorDetailModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // When no failure callback is given, an empty one stands in, so a failure then reaches no
        // handler.
        final OnFailedRunnable onFailed = ((_onFailed != null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        );
        // An empty id, zero delay and empty serial make the task run as soon as possible, without
        // queuing behind other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The field is assigned before modelInit_, so other readers can see the model
                    // before it is initialised. onDone runs on this background thread.
                    professorDetailModel = ProfessorDetailModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    professorDetailModel.modelInit_(query, orderBy, fields);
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

    private void ensureImports() {
    }

    @Override
    public void updateProfessorDetailInfoFromServer() {
        $updateProfessorDetailInfoFromServer();
    }

    public void $updateProfessorDetailInfoFromServer() {
        // The callbacks share dialog and professorDetailBean as fields of this holder. A captured
        // local would have to be effectively final, and dialog is assigned only after build.
        Runnable sharedVariablesHolder = new Runnable() {

            Dialog dialog;
            ProfessorDetailBean professorDetailBean;

            @Override
            public void run() {
                // With no logged-in user, uid is the empty string, giving a query ending in
                // "&uid=".
                uid = ((GlobalConfig.user == null)?"":GlobalConfig.user.getUid());
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(getActivity());
                $ProgressDialog0 .init();
                $ProgressDialog0 .message(progress_message);
                // The model load and its result handling are nested in the progress dialog
                // action's callback.
                $ProgressDialog0 .build(new Runnable() {


                    @Override
                    public void run() {
                        LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(getActivity());
                        // This is the model field as it stands now, which is still null on the
                        // first refresh.
                        $LoadModel1 .init(professorDetailModel);
                        $LoadModel1 .build(new Runnable() {


                            @Override
                            public void run() {
                                // The dialog is dismissed first on both the success path and the
                                // failure path.
                                dialog.dismiss();
                                // Only code 1 with non-null data updates the header and the list;
                                // the refresh indicators are stopped on any reply.
                                if ((professorDetailModel.getCode() == 1)) {
                                    professorDetailBean = professorDetailModel.getData();
                                    if (professorDetailBean!= null) {
                                        // is_fav == 1 is posted as a boolean under "tag_is_fav",
                                        // only when the data holds a jds.
                                        if (professorDetailBean.getJds()!= null) {
                                            EventBus.getDefault().post("tag_is_fav", new Object[]{((professorDetailBean.getJds().getIs_fav() == 1)?true:false)});
                                        }
                                        // Both the header and the list are updated only from a
                                        // non-null bean.
                                        professorDetailHeaderView.bindData(professorDetailBean);
                                        adapter.setList(professorDetailBean.getSellers());
                                    }
                                }
                                // isLoadMore, set by the base class's trigger, decides whether the
                                // load-more footer or the swipe indicator is stopped.
                                if (isLoadMore) {
                                    recyclerView.onLoadMoreComplete();
                                } else {
                                    srlf.onRefreshComplete();
                                }
                            }

                        }
                        , new OnFailedRunnable() {


                            @Override
                            public void run() {
                                // The failure path resets the same indicator as success, then
                                // shows the toast_error_message toast.
                                dialog.dismiss();
                                if (isLoadMore) {
                                    recyclerView.onLoadMoreComplete();
                                } else {
                                    srlf.onRefreshComplete();
                                }
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                $Toast2 .init(R.string.toast_error_message);
                                $Toast2 .build(null);
                                $Toast2 .execute();
                            }

                        }
                        );
                        // The load is given the action's own done and failed callbacks, so the two
                        // runnables above receive its result. It is started before
                        // $LoadModel1.execute is called.
                        _load_professorDetailModel(getActivity(), ((("jdsid=" + jdsid)+"&uid=")+uid), "professorDetail", "", $LoadModel1 .getDone(), $LoadModel1 .getFailed());
                        $LoadModel1 .execute();
                    }

                }
                , null, null);
                // The dialog is taken before execute so both callbacks can dismiss it.
                dialog = $ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ProfessorDetailFragment_ .FragmentBuilder_, ProfessorDetailFragment>
    {


        @Override
        public ProfessorDetailFragment build() {
            // The args bundle filled by title and jdsid becomes the fragment's arguments, which
            // injectFragmentArguments_ reads in onCreate.
            ProfessorDetailFragment_ fragment_ = new ProfessorDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ProfessorDetailFragment_ .FragmentBuilder_ title(String title) {
            args.putString(TITLE_ARG, title);
            return this;
        }

        public ProfessorDetailFragment_ .FragmentBuilder_ jdsid(String jdsid) {
            args.putString(JDSID_ARG, jdsid);
            return this;
        }

    }

}
