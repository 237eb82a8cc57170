/*
 * Drives the cashier detail list screen by binding its views and loading one page of a server
 * model at a time. onCreate registers this fragment for view binding, onCreateView inflates the
 * layout, and onViewCreated binds the toolbar, refresh layout, list and empty image before calling
 * initViews. Each server update loads page currentPage off the main thread. On success it fills or
 * extends the adapter and advances currentPage and pageCount. Every callback checks contentView_,
 * which onDestroyView clears, so a reply that arrives after the view is gone changes nothing.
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

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.adapter.CashierCenterDetailListAdapter_;
import com.telravik.shop.rpc.CashierCenterDetailModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("cashier_detail")
public final class CashierCenterDetailFragment_
    extends CashierCenterDetailFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that the listener registered inside init_ lands on
        // this fragment's own notifier. It is restored afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView has run and after onDestroyView, so lookups made outside
     * the view's lifetime yield null views.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass takes priority, and this layout is inflated only when
        // none is returned.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_cashier_center_details_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The bound views are cleared along with contentView_. The null contentView_ is what the
        // load callbacks test to skip work once the view is gone.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        srlf = null;
        recyclerView = null;
        imgEmpty = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Runs inside onCreate, so the fragment is already attached and getActivity() is
        // available.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        adapter = CashierCenterDetailListAdapter_.getInstance_(getActivity());
        // Starting from null makes the first getCashierCenterDetailModel call trigger a load.
        cashierCenterDetailModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState) ;
        // Fires onViewChanged on the listener registered in init_, which binds the views and calls
        // initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CashierCenterDetailFragment_ .FragmentBuilder_ builder() {
        return new CashierCenterDetailFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        srlf = ((SwipeRefreshLayoutFinal) hasViews.internalFindViewById(R.id.srlf));
        recyclerView = ((RecyclerViewFinal) hasViews.internalFindViewById(R.id.recyclerView));
        imgEmpty = ((ImageView) hasViews.internalFindViewById(R.id.imgEmpty));
        initViews();
    }

    /**
     * Starts a background load when the model is null but returns at once. The result is whatever
     * the field holds at that moment, which can still be null until the task assigns it.
     */
    public CashierCenterDetailModel_ getCashierCenterDetailModel() {
        if (cashierCenterDetailModel == null) {
            _load_cashierCenterDetailModel(getActivity(),"uid=" +uid + "&page=" +currentPage + "&pageCount=" +pageCount, "cashier_detail", "", null, null);
        }
        return cashierCenterDetailModel;
    }

    void _load_cashierCenterDetailModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // A missing failure handler is replaced by one that does nothing, so a failed load is then
        // passed to a no-op.
        final OnFailedRunnable onFailed = (_onFailed != null) ? _onFailed : new OnFailedRunnable() {

            @Override
            public void run() {
            }

        }
        ;
        // The load runs on the AndroidAnnotations background executor with zero delay, never on
        // the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The shared field is assigned from the worker thread. The done action later
                    // reads it, including its code, page numbers and results.
                    cashierCenterDetailModel = CashierCenterDetailModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[] {Annotation.class, Model.class, ServerModel.class})) ;
                    cashierCenterDetailModel.modelInit_(query, orderBy, fields);
                    if (onDone != null) {
                        onDone.run();
                    }
                } catch (final Throwable e) {
                    if (onFailed != null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        }
        );
    }

    public void $updateCashierCenterDetailModelFromServer() {
        final Runnable $onDoneAction0;
        final OnFailedRunnable $onFailedAction1;
        $onDoneAction0 = new Runnable() {

            @Override
            public void run() {
                // Returns early when the view has been destroyed, because the bound views are null
                // by then.
                if (contentView_ == null) {
                    return;
                }
                if (cashierCenterDetailModel.getCode() == 1) {
                    // The page advances only on code 1, so a rejected or failed request asks for
                    // the same page again next time. It follows the page the reply is for, so two
                    // replies for page 1 still leave page 2 next.
                    currentPage = cashierCenterDetailModel.getCurrentPage() + 1;
                    pageCount = cashierCenterDetailModel.getPageCount();
                    // Worked example: a reply for page 2 of 3 sets currentPage to 3 and keeps
                    // load-more on. A reply for page 3 of 3 switches load-more off.
                    if (cashierCenterDetailModel.getCurrentPage() >= cashierCenterDetailModel.getPageCount()) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    list = cashierCenterDetailModel.getData().getResults();
                    // A null or empty result stops whichever spinner is running and replaces the
                    // list with the empty image, whether or not this was a load-more.
                    if (((list == null)||list.isEmpty())) {
                        if (isLoadMore) {
                            recyclerView.onLoadMoreComplete();
                        } else {
                            srlf.onRefreshComplete();
                        }
                        imgEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        imgEmpty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Load-more appends the page to the adapter, while a refresh replaces the
                        // adapter's whole list.
                        if (isLoadMore) {
                            adapter.addList(cashierCenterDetailModel.getData().getResults());
                            recyclerView.onLoadMoreComplete();
                        } else {
                            adapter.setList(cashierCenterDetailModel.getData().getResults());
                            srlf.onRefreshComplete();
                        }
                    }
                } else {
                    // For any code other than 1, the server's message is toasted. The runnable
                    // given to build then stops the active spinner and shows the empty image,
                    // after its own check that the view still exists.
                    final ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                    $Toast2 .init(cashierCenterDetailModel.getMsg());
                    $Toast2 .build(new Runnable() {

                        @Override
                        public void run() {
                            if (contentView_ == null) {
                                return;
                            }
                            if (isLoadMore) {
                                recyclerView.onLoadMoreComplete();
                            } else {
                                srlf.onRefreshComplete();
                            }
                            imgEmpty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }

                    }
                    );
                    $Toast2 .execute();
                }
            }

        }
        ;
        // A failed load stops the active spinner and shows the generic error text. The list and
        // empty-image visibility stay as they were.
        $onFailedAction1 = new OnFailedRunnable() {

            @Override
            public void run() {
                if (contentView_ == null) {
                    return;
                }
                if (isLoadMore) {
                    recyclerView.onLoadMoreComplete();
                } else {
                    srlf.onRefreshComplete();
                }
                final ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                $Toast1 .init(toast_error_message);
                $Toast1 .build(null);
                $Toast1 .execute();
            }

        }
        ;
        // The holder receives both actions through build before its done and failed callbacks are
        // read and handed to the loader. execute comes last.
        final LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel0 .init(cashierCenterDetailModel);
        $LoadModel0 .build($onDoneAction0, $onFailedAction1);
        // The query uses currentPage as it is now, before the success action advances it.
        _load_cashierCenterDetailModel(getActivity(),"uid=" +uid + "&page=" +currentPage + "&pageCount=" +pageCount, "cashier_detail", "", $LoadModel0 .getDone(), $LoadModel0 .getFailed());
        $LoadModel0 .execute();
    }

    private void ensureImports() {
    }

    @Override
    public void updateCashierCenterDetailModelFromServer() {
        $updateCashierCenterDetailModelFromServer();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, CashierCenterDetailFragment>
    {


        /**
         * The arguments collected by the builder are attached to a new fragment instance.
         */
        @Override
        public CashierCenterDetailFragment build() {
            CashierCenterDetailFragment_ fragment_ = new CashierCenterDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
