/*
 * Binds the more-tools screen to its base fragment and loads two server models off the main
 * thread. In onCreate, init_ runs while this fragment's notifier is the current one, so its
 * registration lands there. onCreateView supplies the root view, and onViewCreated fires that
 * notifier, which runs onViewChanged to look up views, attach click handlers and call initViews.
 * The viewDestroyed_ flag, set from the view lifecycle, gates the four result callbacks so they do
 * nothing without a live view. isJDS and updatePersonInfoFromServer each pair a
 * LoadModelActionHolder_ with a background load whose done and failed runnables lead back to those
 * callbacks.
 */
package com.telravik.shop.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.rpc.HomeUserModel_;
import com.telravik.shop.rpc.JdsIsModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registers this class with the activity router under the route name "more_tools".
 */
@Router("more_tools")
public final class MainUserMoreToolsFragment_
    extends MainUserMoreToolsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view from onCreateView; internalFindViewById searches only inside it, so lookups work
     * just between onCreateView and onDestroyView.
     */
    private View contentView;
    /**
     * These $view fields hold each view that received a click listener and are assigned only in
     * onViewChanged, when the matching view exists in the layout.
     */
    private TextView game_center$view;
    private TextView llayoutAddress$view;
    private TextView main_user_code$view;
    private TextView main_user_service$view;
    private TextView main_user_yuyue$view;
    private TextView menu_setting$view;
    private TextView personAcitvity_Linear_collect$view;
    private TextView personAcitvity_Linear_comment$view;
    private TextView personAcitvity_Linear_you$view;
    private TextView person_aboutus$view;
    private TextView rock_roll$view;
    private TextView shangjia$view;
    private TextView shouyi$view;
    private TextView ten_thousand_person_online$view;
    private TextView tixian$view;
    /**
     * Collects the listeners registered in init_ and is fired from onViewCreated once the view
     * hierarchy exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Starts true so callbacks that arrive before onCreateView are ignored, and is false only from
     * onCreateView until onDestroyView; volatile makes a write on one thread visible to reads on
     * any other.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the string resources and model fields are already set
        // when the base class's onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // With no root view yet, or after it is destroyed, lookups return null instead of
        // throwing, and onViewChanged then skips the listener for that view.
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may build the view itself; only when it returns null is
        // fragment_more_tools inflated, with attachToRoot false because the fragment manager
        // attaches the returned view.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_more_tools, container, false);
        }
        // From here on the result callbacks are allowed to reach the base class.
        viewDestroyed_ = false;
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the references to views of the destroyed hierarchy; the flag is set last so
        // callbacks stop passing through once teardown is complete.
        contentView = null;
        toolbar = null;
        shangjia = null;
        shouyi = null;
        tixian = null;
        tv_empty_one = null;
        tv_empty_two = null;
        tv_empty_three = null;
        main_user_yuyue = null;
        viewDestroyed_ = true;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() is used directly; it is non-null here because onCreate runs after the
        // fragment is attached.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        progress_message = resources_.getString(R.string.progress_message);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        // Both models start null, so the first getter call or load starts a fetch.
        homeUserModel = null;
        homeUserModelForJDS = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on every listener registered with this notifier, which here is this
        // fragment, after the base class has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for building an instance with an arguments bundle through FragmentBuilder_.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Views the base class reads are stored in its fields; the rest are kept in locals only
        // long enough to attach click listeners.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        shangjia = ((TextView) hasViews.internalFindViewById(R.id.shangjia));
        shouyi = ((TextView) hasViews.internalFindViewById(R.id.shouyi));
        tixian = ((TextView) hasViews.internalFindViewById(R.id.tixian));
        tv_empty_one = ((TextView) hasViews.internalFindViewById(R.id.tv_empty_one));
        tv_empty_two = ((TextView) hasViews.internalFindViewById(R.id.tv_empty_two));
        tv_empty_three = ((TextView) hasViews.internalFindViewById(R.id.tv_empty_three));
        main_user_yuyue = ((TextView) hasViews.internalFindViewById(R.id.main_user_yuyue));
        TextView view_game_center = ((TextView) hasViews.internalFindViewById(R.id.game_center));
        TextView view_ten_thousand_person_online = ((TextView) hasViews.internalFindViewById(R.id.ten_thousand_person_online));
        TextView view_main_user_code = ((TextView) hasViews.internalFindViewById(R.id.main_user_code));
        TextView view_personAcitvity_Linear_collect = ((TextView) hasViews.internalFindViewById(R.id.personAcitvity_Linear_collect));
        TextView view_personAcitvity_Linear_you = ((TextView) hasViews.internalFindViewById(R.id.personAcitvity_Linear_you));
        TextView view_personAcitvity_Linear_comment = ((TextView) hasViews.internalFindViewById(R.id.personAcitvity_Linear_comment));
        TextView view_llayoutAddress = ((TextView) hasViews.internalFindViewById(R.id.llayoutAddress));
        TextView view_main_user_service = ((TextView) hasViews.internalFindViewById(R.id.main_user_service));
        TextView view_menu_setting = ((TextView) hasViews.internalFindViewById(R.id.menu_setting));
        TextView view_rock_roll = ((TextView) hasViews.internalFindViewById(R.id.rock_roll));
        TextView view_person_aboutus = ((TextView) hasViews.internalFindViewById(R.id.person_aboutus));
        // Each listener is attached only if its id was found in the layout, so a missing view is
        // skipped without error and its handler never runs.
        if (main_user_yuyue != null) {
            main_user_yuyue$view = main_user_yuyue;
            // The anonymous listener forwards to the base class handler through the outer
            // instance, so the handler sees this fragment's current fields.
            main_user_yuyue.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.main_user_yuyue();
                }

            }
            );
        }
        if (view_game_center!= null) {
            game_center$view = view_game_center;
            view_game_center.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.game_center();
                }

            }
            );
        }
        if (view_ten_thousand_person_online!= null) {
            ten_thousand_person_online$view = view_ten_thousand_person_online;
            view_ten_thousand_person_online.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.ten_thousand_person_online();
                }

            }
            );
        }
        if (view_main_user_code!= null) {
            main_user_code$view = view_main_user_code;
            view_main_user_code.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.main_user_code();
                }

            }
            );
        }
        if (view_personAcitvity_Linear_collect!= null) {
            personAcitvity_Linear_collect$view = view_personAcitvity_Linear_collect;
            view_personAcitvity_Linear_collect.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.personAcitvity_Linear_collect();
                }

            }
            );
        }
        if (view_personAcitvity_Linear_you!= null) {
            personAcitvity_Linear_you$view = view_personAcitvity_Linear_you;
            view_personAcitvity_Linear_you.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.personAcitvity_Linear_you();
                }

            }
            );
        }
        if (view_personAcitvity_Linear_comment!= null) {
            personAcitvity_Linear_comment$view = view_personAcitvity_Linear_comment;
            view_personAcitvity_Linear_comment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.personAcitvity_Linear_comment();
                }

            }
            );
        }
        if (view_llayoutAddress!= null) {
            llayoutAddress$view = view_llayoutAddress;
            view_llayoutAddress.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.llayoutAddress();
                }

            }
            );
        }
        if (view_main_user_service!= null) {
            main_user_service$view = view_main_user_service;
            view_main_user_service.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.main_user_service();
                }

            }
            );
        }
        if (view_menu_setting!= null) {
            menu_setting$view = view_menu_setting;
            view_menu_setting.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.menu_setting();
                }

            }
            );
        }
        if (view_rock_roll!= null) {
            rock_roll$view = view_rock_roll;
            view_rock_roll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.rock_roll();
                }

            }
            );
        }
        if (view_person_aboutus!= null) {
            person_aboutus$view = view_person_aboutus;
            view_person_aboutus.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.person_aboutus();
                }

            }
            );
        }
        if (shangjia!= null) {
            shangjia$view = shangjia;
            shangjia.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.shangjia();
                }

            }
            );
        }
        if (shouyi!= null) {
            shouyi$view = shouyi;
            shouyi.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.shouyi();
                }

            }
            );
        }
        if (tixian!= null) {
            tixian$view = tixian;
            tixian.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainUserMoreToolsFragment_.this.tixian();
                }

            }
            );
        }
        // Called after every field and listener is bound, so initViews can rely on them.
        initViews();
    }

    @Override
    void initIsJds() {
        // Skips the update when the view is gone, for example when a load finishes after
        // onDestroyView.
        if (viewDestroyed_) {
            return ;
        }
        super.initIsJds();
    }

    @Override
    void initIsJdsError() {
        // Same guard for the failure path, so an error after teardown is not shown.
        if (viewDestroyed_) {
            return ;
        }
        super.initIsJdsError();
    }

    @Override
    void initPersionInfo() {
        // Guards the person-info success path the same way as initIsJds.
        if (viewDestroyed_) {
            return ;
        }
        super.initPersionInfo();
    }

    @Override
    void initPersionInfoError() {
        // Guards the person-info failure path the same way as initIsJdsError.
        if (viewDestroyed_) {
            return ;
        }
        super.initPersionInfoError();
    }

    /**
     * Lazy getter: when the model is null it queues a background load and returns at once, so the
     * first call returns null. Repeated calls before the task assigns the field each queue another
     * load. With uid 42 and ticket "abc", the query is "uid=42&ticket=abc" and the order-by is
     * "myself".
     */
    public HomeUserModel_ getHomeUserModel() {
        if (homeUserModel == null) {
            loadHomeUserModel(getActivity(), ("uid="+ uid)+"&ticket="+ ticket, "myself", "", null, null);
        }
        return homeUserModel;
    }

    /**
     * Fetches and initialises the model on BackgroundExecutor; onDone runs only if both getModel_
     * and modelInit_ succeed, and any throwable goes to onFailed.
     */
    void loadHomeUserModel(final android.content.Context context, final java.lang.String query, final java.lang.String orderBy, final java.lang.String fields, final java.lang.Runnable onDone, final OnFailedRunnable failure) {
        final OnFailedRunnable onFailed;
        // A null failure callback is replaced by an empty OnFailedRunnable, so load errors without
        // a caller-supplied handler are dropped.
        if (failure!= null) {
            onFailed = failure;
        } else {
            onFailed = new OnFailedRunnable() {


                @Override
                public void run() {
                }

            }
            ;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The field is assigned on the background thread, so readers on the main
                    // thread may see null until this line has run.
                    MainUserMoreToolsFragment_.this.homeUserModel = HomeUserModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    MainUserMoreToolsFragment_.this.homeUserModel.modelInit_(query, orderBy, fields);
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
     * Same lazy pattern as getHomeUserModel; the query is just the uid as text, e.g. uid 42 gives
     * "42", with order-by "is".
     */
    public JdsIsModel_ getHomeUserModelForJDS() {
        if (homeUserModelForJDS == null) {
            loadHomeUserModelForJDS(getActivity(), ("" + uid), "is", "", null, null);
        }
        return homeUserModelForJDS;
    }

    /**
     * Same structure as loadHomeUserModel, but it builds a JdsIsModel_ and stores it in
     * homeUserModelForJDS.
     */
    void loadHomeUserModelForJDS(final android.content.Context context, final java.lang.String query, final java.lang.String orderBy, final java.lang.String fields, final java.lang.Runnable onDone, final OnFailedRunnable failure) {
        final OnFailedRunnable onFailed;
        if (failure!= null) {
            onFailed = failure;
        } else {
            onFailed = new OnFailedRunnable() {


                @Override
                public void run() {
                }

            }
            ;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // As in the other loader, the field is assigned here on the background thread,
                    // then initialised before onDone runs.
                    MainUserMoreToolsFragment_.this.homeUserModelForJDS = JdsIsModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    MainUserMoreToolsFragment_.this.homeUserModelForJDS.modelInit_(query, orderBy, fields);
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
     * The holder is initialised with the current model, which may still be null, and built with
     * initIsJds for success and initIsJdsError for failure. The load then receives the holder's
     * own done and failed runnables, so the holder decides when those two methods run. execute is
     * called only after the load is queued.
     */
    public void $isJDS() {
        final LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelHolder.init(homeUserModelForJDS);
        loadModelHolder.build(new Runnable() {


            @Override
            public void run() {
                MainUserMoreToolsFragment_.this.initIsJds();
            }

        }
        , new OnFailedRunnable() {


            @Override
            public void run() {
                MainUserMoreToolsFragment_.this.initIsJdsError();
            }

        }
        );
        // Starts a fresh fetch even when a model is already cached, passing the holder's callbacks
        // as onDone and failure.
        loadHomeUserModelForJDS(getActivity(), ("" + uid), "is", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
        loadModelHolder.execute();
    }

    /**
     * Routes base-class calls to isJDS through the holder-driven load above.
     */
    @Override
    public void isJDS() {
        $isJDS();
    }

    /**
     * Mirrors $isJDS for the person-info model, with initPersionInfo and initPersionInfoError as
     * the callbacks.
     */
    public void $updatePersonInfoFromServer() {
        final LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getActivity());
        loadModelHolder.init(homeUserModel);
        loadModelHolder.build(new Runnable() {


            @Override
            public void run() {
                MainUserMoreToolsFragment_.this.initPersionInfo();
            }

        }
        , new OnFailedRunnable() {


            @Override
            public void run() {
                MainUserMoreToolsFragment_.this.initPersionInfoError();
            }

        }
        );
        // Uses the same uid and ticket query as getHomeUserModel, so both paths ask for the same
        // data.
        loadHomeUserModel(getActivity(), ("uid="+ uid)+"&ticket="+ ticket, "myself", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
        loadModelHolder.execute();
    }

    /**
     * Routes base-class calls to updatePersonInfoFromServer through the holder-driven load.
     */
    @Override
    public void updatePersonInfoFromServer() {
        $updatePersonInfoFromServer();
    }

    /**
     * Builder typed to the base class; args accumulates in FragmentBuilder before build is called.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MainUserMoreToolsFragment>
    {


        @Override
        public MainUserMoreToolsFragment build() {
            // Creates this subclass rather than the base class, so view binding, click handlers
            // and the lifecycle guards are in effect, then attaches the collected arguments.
            MainUserMoreToolsFragment_ fragment_ = new MainUserMoreToolsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
