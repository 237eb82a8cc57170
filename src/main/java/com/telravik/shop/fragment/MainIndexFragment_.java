/*
 * Extends MainIndexFragment with view wiring and a category model that is loaded lazily and in the
 * background. onCreate puts this fragment's own notifier in place, lets init_ register the
 * fragment as a view-change listener and read two string resources, and then puts the previous
 * notifier back. onCreateView keeps the content view, and onViewCreated then fires onViewChanged,
 * which looks up views by id, attaches click handlers and calls initViews.
 * _load_homeIndexCategoryModel fetches the model on a background task, either on the first call to
 * getHomeIndexCategoryModel or through $updataHomeIndexCategoryModelFromServer; the latter pushes
 * the result into the parent's list, navigator and adapter, or shows a toast.
 */
package com.telravik.shop.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.rpc.HomeIndexCategoryModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainIndexFragment_ extends MainIndexFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView. internalFindViewById searches only inside it, and
     * onDestroyView clears it, so lookups return null until a new view is created.
     */
    private View contentView_;
    private BGABadgeTextView imgMessageView;
    private TextView imgScanView;
    /**
     * Collects the listeners registered while it is the current notifier during onCreate, and
     * notifies them once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MainIndexFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The swap must happen before init_, so that the registerOnViewChangedListener call there
        // lands on this fragment's own notifier. Restoring the previous notifier afterwards leaves
        // any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null when no content view is held, for example before onCreateView or after
     * onDestroyView, so onViewChanged must cope with views that are missing.
     */
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        } else {
            return contentView_.findViewById(id);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The parent's view takes priority, and the layout is inflated only when the parent
        // returns null. Passing false keeps the view out of the container, because the fragment
        // manager attaches it itself.
        contentView_ = super.onCreateView(inflater, container, bundle);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_index_layout, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references once the view is destroyed lets the old hierarchy be
        // released while the fragment instance lives on.
        contentView_ = null;
        magicIndicator = null;
        viewPager = null;
        imgMessage = null;
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        progress_message = resources_.getString(R.string.progress_message);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        // Null marks the model as not yet loaded, which is the condition getHomeIndexCategoryModel
        // checks before starting a load.
        homeIndexCategoryModel = null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after super.onViewCreated, so that listeners looking up views see the
        // contentView_ set in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        magicIndicator = ((MagicIndicator) hasViews.internalFindViewById(R.id.magicIndicator));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        imgMessage = ((BGABadgeTextView) hasViews.internalFindViewById(R.id.imgMessage));
        // imgScan gets a click handler only when the layout contains it; otherwise no handler is
        // set and no field is assigned.
        View view_imgScan = hasViews.internalFindViewById(R.id.imgScan);
        if (view_imgScan != null) {
            imgScanView = ((TextView) view_imgScan);
            imgScanView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    imgScan();
                }

            }
            );
        }
        // imgMessage was just assigned from the lookup above, so this checks whether that view
        // exists in the layout.
        if (imgMessage != null) {
            imgMessageView = imgMessage;
            imgMessageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    imgMessage();
                }

            }
            );
        }
        // Called last so that initViews sees every view field bound above.
        initViews();
    }

    /**
     * The first call starts a background load and returns null right away. The background task
     * fills the field later, so later calls may see the loaded model.
     */
    public HomeIndexCategoryModel_ getHomeIndexCategoryModel() {
        if (this.homeIndexCategoryModel == null) {
            this._load_homeIndexCategoryModel(super.getActivity(),"", "category", "", null, null);
        }
        return this.homeIndexCategoryModel;
    }

    void _load_homeIndexCategoryModel(final Context context , final String query , final String orderBy , final String fields , final Runnable onDone , OnFailedRunnable _onFailed ) {
        // A null failure handler is replaced by one that does nothing when run.
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable () {


            @Override
            public void run() {
            }

        }
        );
        // Queues the task with an empty id and serial and no delay, so the load runs off the
        // calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Any Throwable from loading or from modelInit_ goes to the failure handler.
                    // onDone runs on the background thread, and only after both steps succeed.
                    MainIndexFragment_.this.homeIndexCategoryModel = HomeIndexCategoryModel_.getModel_(context, query, orderBy, fields,
                            Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    MainIndexFragment_.this.homeIndexCategoryModel.modelInit_(query, orderBy, fields);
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
     * The order matters: callbacks are registered on the load action first, then the background
     * load starts with that action's done and failed runnables, and only then is the action
     * executed.
     */
    public void $updataHomeIndexCategoryModelFromServer() {
        LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(getActivity());
        loadModel.init(this.homeIndexCategoryModel);
        loadModel.build(new Runnable() {


            @Override
            public void run() {
                // A code of 1 counts as success, and any other code shows the server's message in
                // a toast. On success the parent's list is replaced, the navigator is refreshed
                // and the adapter gets the same list.
                if (homeIndexCategoryModel.getCode() == 1) {
                    MainIndexFragment_.super.mDataList = homeIndexCategoryModel.getList();
                    MainIndexFragment_.super.commonNavigator.notifyDataSetChanged();
                    MainIndexFragment_.super.adapter.setDataList(mDataList);
                } else {
                    ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                    toast.init(homeIndexCategoryModel.getMsg());
                    toast.build(null);
                    toast.execute();
                }
            }

        }
                , new OnFailedRunnable() {


                    @Override
                    public void run() {
                        // A load failure shows the fixed error string read in init_, not the
                        // exception text.
                        ToastActionHolder_ toast = ToastActionHolder_.getInstance_(getActivity());
                        toast.init(toast_error_message);
                        toast.build(null);
                        toast.execute();
                    }

                }
        );
        // Uses the same arguments as the lazy getter: an empty query and fields, with orderBy
        // "category".
        this._load_homeIndexCategoryModel(super.getActivity(), "", "category", "", loadModel.getDone(), loadModel.getFailed());
        loadModel.execute();
    }

    @Override
    public void updataHomeIndexCategoryModelFromServer() {
        $updataHomeIndexCategoryModelFromServer();
    }

    /**
     * Builds this subclass rather than the parent, and hands it the arguments collected by the
     * builder.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MainIndexFragment_.FragmentBuilder_, MainIndexFragment>
    {


        @Override
        public MainIndexFragment build() {
            MainIndexFragment_ fragment_ = new MainIndexFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
