/*
 * Subclass of MainCategoryFragment that adds view binding, resource and adapter setup, and model
 * loading. onCreate registers the fragment with its own view-change notifier. onViewCreated fires
 * that notifier, so onViewChanged looks up the views, attaches click handlers and calls initViews.
 * The category model is fetched on a background executor. The refresh method chains a progress
 * dialog, that fetch and the handling of the result, which fills the list and grid adapters.
 */
package com.telravik.shop.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.adapter.CategoryGridAdapter_;
import com.telravik.shop.adapter.CategoryListAdapter_;
import com.telravik.shop.rpc.HomeIndexCategoryModel_;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainCategoryFragment_ extends MainCategoryFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView; view lookups resolve against it, and onDestroyView
     * clears it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private AutoLinearLayout category_search$view;
    private GridView my_gridview$view;

    public MainCategoryFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped so that the listener registration inside init_ lands on this
        // fragment's notifier; the previous one is restored afterwards so other components keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView; the null checks in
        // onViewChanged cover lookups that find nothing.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the category layout when the superclass supplies no view;
        // attachToRoot is false because the fragment manager attaches the view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_category_layout, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references keeps the destroyed view hierarchy from being held by the
        // fragment instance.
        contentView_ = null;
        category_recycle_listview = null;
        my_gridview = null;
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        progress_message = resources_.getString(R.string.progress_message);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        categoryListAdapter = CategoryListAdapter_.getInstance_(getActivity());
        categoryGridAdapter = CategoryGridAdapter_.getInstance_(getActivity());
        // Starting from null makes the first getMainCategoryModel call trigger a load.
        mainCategoryModel = null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for this fragment now that the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout stays null; category_search and my_gridview get listeners
        // only when found.
        category_recycle_listview = ((RecyclerView) hasViews.internalFindViewById(R.id.category_recycle_listview));
        my_gridview = ((GridView) hasViews.internalFindViewById(R.id.my_gridview));
        View view_category_search = hasViews.internalFindViewById(R.id.category_search);
        if (view_category_search!= null) {
            category_search$view = ((AutoLinearLayout) view_category_search) ;
            category_search$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    category_search();
                }

            }
            );
        }
        if (my_gridview!= null) {
            my_gridview$view = my_gridview ;
            my_gridview$view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    my_gridview(position);
                }

            }
            );
        }
        // initViews runs last, after every view field has been bound.
        initViews();
    }

    public HomeIndexCategoryModel_ getMainCategoryModel() {
        // Lazy load with orderBy "category"; the field is assigned on the executor thread, so the
        // value returned is whatever the field holds when the return line runs.
        if (mainCategoryModel == null) {
            _load_mainCategoryModel(getActivity(), "", "category", "", null, null);
        }
        return mainCategoryModel;
    }

    void _load_mainCategoryModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // When no failure handler is passed, a no-op handler is used, so fetch errors go
        // unreported unless the caller supplies one.
        final OnFailedRunnable onFailed;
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
        BackgroundExecutor.Task modelLoader = new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The field is assigned before modelInit_ and onDone run, so the done callback
                    // sees the new model.
                    mainCategoryModel = HomeIndexCategoryModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    mainCategoryModel.modelInit_(query, orderBy, fields);
                    if (onDone != null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
                    if (onFailed != null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }

        }
        ;
        BackgroundExecutor.execute(modelLoader);
    }

    private void ensureImports() {
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MainCategoryFragment>
    {


        @Override
        public MainCategoryFragment build() {
            // Instantiates the generated subclass so that the injected setup runs, and passes on
            // the arguments collected by the builder.
            MainCategoryFragment_ fragment_ = new MainCategoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

	public void $updataHomeIndexCategoryModelFromServer() {
		// Holds the progress dialog shared between the chained actions
		class SharedVariables {
			Dialog dialog;
		}
		final SharedVariables sharedVariables = new SharedVariables();

		final ProgressDialogActionHolder_ progressDialog = ProgressDialogActionHolder_.getInstance_(getActivity());
		progressDialog.init();
		progressDialog.message(progress_message);
		progressDialog.build(new Runnable() {

			@Override
			public void run() {
				sharedVariables.dialog.setCanceledOnTouchOutside(true);

				final LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(getActivity());
				loadModel.init(mainCategoryModel);
				loadModel.build(new Runnable() {

					@Override
					public void run() {
						sharedVariables.dialog.dismiss();
						// Only code 1 counts as success; any other code shows the model's own
						// message as a toast.
						if (mainCategoryModel.getCode() == 1) {
							mDataList = mainCategoryModel.getList();
							// Selection resets to the first category and the grid shows that
							// category's children when mDataList has at least one entry.
							categoryListAdapter.setSelect_index(0);
							categoryListAdapter.setList(mDataList);
							if (!mDataList.isEmpty()) {
								categoryGridAdapter.setItems(mDataList.get(0).getList());
							}
						} else {
							ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
							toast.init(mainCategoryModel.getMsg());
							toast.build(null);
							toast.execute();
						}
					}
				}
				, new OnFailedRunnable() {

					@Override
					public void run() {
						// On failure the dialog is dismissed first, then the generic error string
						// loaded in init_ is shown.
						sharedVariables.dialog.dismiss();
						ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
						toast.init(toast_error_message);
						toast.build(null);
						toast.execute();
					}
				}
				);
				// The load action's done and failed runnables are handed to the background loader,
				// so the two handlers above run when the fetch finishes or throws.
				_load_mainCategoryModel(getActivity(), "", "category", "",
					loadModel.getDone(), loadModel.getFailed());
				loadModel.execute();
			}
		}
		, null, null);
		// Assigned after build but before execute, so the chained callbacks that dereference
		// sharedVariables.dialog find it set once execute starts the chain.
		sharedVariables.dialog = progressDialog.dialog();
		progressDialog.execute();
	}


  @Override
  public void updataHomeIndexCategoryModelFromServer() {
    // Public entry point that delegates to the dialog-and-load chain above.
    $updataHomeIndexCategoryModelFromServer();
  }

}
