/*
 * Builds the user page fragment: it inflates the page layout, looks up its widgets, wires click
 * handlers, and fetches five server models on background threads. onCreate installs this
 * fragment's own notifier around init_, so init_ registers the fragment as a view-change listener.
 * onViewCreated then fires that notifier, which runs onViewChanged to bind fields and listeners
 * before calling intview. Each update method creates a LoadModelActionHolder_ with success and
 * failure runnables, then starts the matching _load_ call with the holder's done and failed
 * callbacks. Only then does it execute the holder. The success runnables copy server fields into
 * fragment state, PersonInfoHelper and the views.
 */
package com.telravik.shop.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.rpc.HomeUserModel_;
import com.telravik.shop.rpc.JdsIsModel_;
import com.telravik.shop.rpc.NewsModel_;
import com.telravik.shop.rpc.NoDataModel_;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.bingoogolapple.badgeview.BGABadgeImageView;
import cn.bingoogolapple.badgeview.BGABadgeTextView;
import android.text.TextUtils;
import com.ixririx.libs.utils.PreferencesUtils;
import com.squareup.picasso.Picasso;
import com.telravik.shop.picasso.transform.CircleTransform;
import com.telravik.shop.service.PersonInfoHelper;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import org.simple.eventbus.EventBus;

/**
 * Implements HasViews so that onViewChanged can resolve widgets through internalFindViewById.
 * Implements OnViewChangedListener so the notifier set up in onCreate can call back into this same
 * instance.
 */
public final class MainUserFragment_
    extends MainUserFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Non-null only from onCreateView until onDestroyView. internalFindViewById depends on this to
     * decide whether any lookup is possible.
     */
    private View contentView_;
    /**
     * Owned by this fragment for its whole life. init_ registers onto it indirectly through the
     * static replaceNotifier swap, and onViewCreated fires it each time a view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current static notifier and returns the
        // one it replaced. The registerOnViewChangedListener call inside init_ therefore attaches
        // to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the string fields are filled and the model fields
        // are nulled before any superclass onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so registrations made after this point do not land on
        // this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // The cast to T is unchecked. A widget of the wrong class surfaces as a ClassCastException
        // at the caller's own cast, as in onViewChanged, not here.
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply the root view. The fixed layout below is
        // inflated only when the superclass returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false, so container only supplies layout parameters. The fragment
            // machinery attaches the returned view itself.
            contentView_ = inflater.inflate(R.layout.fragment_main_user_new_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, internalFindViewById returns null until the next onCreateView, so lookups
        // against the old hierarchy stop.
        contentView_ = null;
        // Dropping each bound widget releases the destroyed hierarchy. onViewChanged assigns all
        // of them again when a new view is created, so nothing is carried over between views.
        llayoutpay = null;
        llayoutSend = null;
        llayoutReceive = null;
        llayoutComment = null;
        llayoutRefund = null;
        person_id = null;
        name_nick = null;
        main_user_address = null;
        main_user_yuyue = null;
        main_user_you = null;
        main_user_service = null;
        main_user_my_comment = null;
        main_user_more = null;
        main_user_code = null;
        main_user_help = null;
        person_aboutus = null;
        shangjia = null;
        rock_roll = null;
        shouyi = null;
        tixian = null;
        tv_jf = null;
        tv_ylh_count = null;
        tv_ylh_tel = null;
        tv_ylh_tjr = null;
        tv_empty_one = null;
        tv_empty_two = null;
        tv_empty_three = null;
        tv_ylh = null;
        menu_setting = null;
        ylh_bind = null;
        all_message_num = null;
        menu_message = null;
        person_head = null;
        mine_jds = null;
        iv_ylh_unbind = null;
        lin_main_user_jds = null;
        all_ylh_unbind = null;
        rl_ylh_count = null;
        llayoutAll = null;
        ten_thousand_person_online = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current. onCreate has just made that
        // onViewChangedNotifier_, which is why init_ must only be called from inside that swap.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity is needed for resources, so this step relies on the fragment being attached,
        // which is the case during onCreate.
        Resources resources_ = getActivity().getResources();
        // Both strings are read once here. Failure toasts and the progress dialog message reuse
        // them instead of reading the resources again.
        toast_error_message = resources_.getString(R.string.toast_error_message);
        progress_message = resources_.getString(R.string.progress_message);
        // Starting every model field at null means the first call to each matching getter starts a
        // background load rather than returning stale data.
        homeUserModel = null;
        newsModel = null;
        homeUserModel_qr = null;
        ylhOutModel = null;
        homeUserModelForJDS = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass's onViewCreated. This calls onViewChanged on every listener
        // registered in init_, here just this fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a fresh builder whose build creates a MainUserFragment_ carrying the collected
     * arguments.
     */
    public static MainUserFragment_.FragmentBuilder_ builder() {
        return new MainUserFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to the class its field expects. An id missing from the layout yields
        // null, and a widget of another class throws here.
        llayoutpay = ((BGABadgeTextView) hasViews.internalFindViewById(R.id.llayoutpay));
        llayoutSend = ((BGABadgeTextView) hasViews.internalFindViewById(R.id.llayoutSend));
        llayoutReceive = ((BGABadgeTextView) hasViews.internalFindViewById(R.id.llayoutReceive));
        llayoutComment = ((BGABadgeTextView) hasViews.internalFindViewById(R.id.llayoutComment));
        llayoutRefund = ((BGABadgeTextView) hasViews.internalFindViewById(R.id.llayoutRefund));
        person_id = ((TextView) hasViews.internalFindViewById(R.id.person_id));
        name_nick = ((TextView) hasViews.internalFindViewById(R.id.name_nick));
        main_user_address = ((TextView) hasViews.internalFindViewById(R.id.main_user_address));
        main_user_yuyue = ((TextView) hasViews.internalFindViewById(R.id.main_user_yuyue));
        main_user_you = ((TextView) hasViews.internalFindViewById(R.id.main_user_you));
        main_user_service = ((TextView) hasViews.internalFindViewById(R.id.main_user_service));
        main_user_my_comment = ((TextView) hasViews.internalFindViewById(R.id.main_user_my_comment));
        main_user_more = ((TextView) hasViews.internalFindViewById(R.id.main_user_more));
        main_user_code = ((TextView) hasViews.internalFindViewById(R.id.main_user_code));
        main_user_help = ((TextView) hasViews.internalFindViewById(R.id.main_user_help));
        person_aboutus = ((TextView) hasViews.internalFindViewById(R.id.person_aboutus));
        shangjia = ((TextView) hasViews.internalFindViewById(R.id.shangjia));
        rock_roll = ((TextView) hasViews.internalFindViewById(R.id.rock_roll));
        shouyi = ((TextView) hasViews.internalFindViewById(R.id.shouyi));
        tixian = ((TextView) hasViews.internalFindViewById(R.id.tixian));
        tv_jf = ((TextView) hasViews.internalFindViewById(R.id.tv_jf));
        tv_ylh_count = ((TextView) hasViews.internalFindViewById(R.id.tv_ylh_count));
        tv_ylh_tel = ((TextView) hasViews.internalFindViewById(R.id.tv_ylh_tel));
        tv_ylh_tjr = ((TextView) hasViews.internalFindViewById(R.id.tv_ylh_tjr));
        tv_empty_one = ((TextView) hasViews.internalFindViewById(R.id.tv_empty_one));
        tv_empty_two = ((TextView) hasViews.internalFindViewById(R.id.tv_empty_two));
        tv_empty_three = ((TextView) hasViews.internalFindViewById(R.id.tv_empty_three));
        tv_ylh = ((TextView) hasViews.internalFindViewById(R.id.tv_ylh));
        menu_setting = ((TextView) hasViews.internalFindViewById(R.id.menu_setting));
        ylh_bind = ((TextView) hasViews.internalFindViewById(R.id.ylh_bind));
        all_message_num = ((TextView) hasViews.internalFindViewById(R.id.all_message_num));
        menu_message = ((BGABadgeImageView) hasViews.internalFindViewById(R.id.menu_message));
        person_head = ((ImageView) hasViews.internalFindViewById(R.id.person_head));
        mine_jds = ((ImageView) hasViews.internalFindViewById(R.id.mine_jds));
        iv_ylh_unbind = ((ImageView) hasViews.internalFindViewById(R.id.iv_ylh_unbind));
        lin_main_user_jds = ((AutoLinearLayout) hasViews.internalFindViewById(R.id.lin_main_user_jds));
        all_ylh_unbind = ((AutoLinearLayout) hasViews.internalFindViewById(R.id.all_ylh_unbind));
        rl_ylh_count = ((AutoRelativeLayout) hasViews.internalFindViewById(R.id.rl_ylh_count));
        llayoutAll = ((AutoRelativeLayout) hasViews.internalFindViewById(R.id.llayoutAll));
        ten_thousand_person_online = ((TextView) hasViews.internalFindViewById(R.id.ten_thousand_person_online));
        {
            // The view is looked up again instead of reusing the field just set. A handler is
            // attached only when the id exists, so a layout without it simply gets no click
            // behaviour.
            View view_menu_message = hasViews.internalFindViewById(R.id.menu_message);
            if (view_menu_message!= null) {
                view_menu_message.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        menu_message();
                    }

                }
                );
            }
        }
        {
            // Same pattern as above: each click handler delegates to the superclass method of the
            // same name, and only when the view exists.
            View view_main_user_address = hasViews.internalFindViewById(R.id.main_user_address);
            if (view_main_user_address!= null) {
                view_main_user_address.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        main_user_address();
                    }

                }
                );
            }
        }
        {
            View view_main_user_my_comment = hasViews.internalFindViewById(R.id.main_user_my_comment);
            if (view_main_user_my_comment!= null) {
                view_main_user_my_comment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        main_user_my_comment();
                    }

                }
                );
            }
        }
        {
            View view_main_user_yuyue = hasViews.internalFindViewById(R.id.main_user_yuyue);
            if (view_main_user_yuyue!= null) {
                view_main_user_yuyue.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        main_user_yuyue();
                    }

                }
                );
            }
        }
        {
            View view_main_user_you = hasViews.internalFindViewById(R.id.main_user_you);
            if (view_main_user_you!= null) {
                view_main_user_you.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        main_user_you();
                    }

                }
                );
            }
        }
        {
            View view_rock_roll = hasViews.internalFindViewById(R.id.rock_roll);
            if (view_rock_roll!= null) {
                view_rock_roll.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        rock_roll();
                    }

                }
                );
            }
        }
        {
            View view_shangjia = hasViews.internalFindViewById(R.id.shangjia);
            if (view_shangjia!= null) {
                view_shangjia.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        shangjia();
                    }

                }
                );
            }
        }
        {
            View view_shouyi = hasViews.internalFindViewById(R.id.shouyi);
            if (view_shouyi!= null) {
                view_shouyi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        shouyi();
                    }

                }
                );
            }
        }
        {
            View view_tixian = hasViews.internalFindViewById(R.id.tixian);
            if (view_tixian!= null) {
                view_tixian.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        tixian();
                    }

                }
                );
            }
        }
        {
            View view_menu_setting = hasViews.internalFindViewById(R.id.menu_setting);
            if (view_menu_setting!= null) {
                view_menu_setting.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        menu_setting();
                    }

                }
                );
            }
        }
        {
            View view_ylh_bind = hasViews.internalFindViewById(R.id.ylh_bind);
            if (view_ylh_bind!= null) {
                view_ylh_bind.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ylh_bind();
                    }

                }
                );
            }
        }
        {
            View view_iv_ylh_unbind = hasViews.internalFindViewById(R.id.iv_ylh_unbind);
            if (view_iv_ylh_unbind!= null) {
                view_iv_ylh_unbind.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        iv_ylh_unbind();
                    }

                }
                );
            }
        }
        {
            View view_person_aboutus = hasViews.internalFindViewById(R.id.person_aboutus);
            if (view_person_aboutus!= null) {
                view_person_aboutus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        person_aboutus();
                    }

                }
                );
            }
        }
        {
            View view_main_user_code = hasViews.internalFindViewById(R.id.main_user_code);
            if (view_main_user_code!= null) {
                view_main_user_code.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        main_user_code();
                    }

                }
                );
            }
        }
        {
            View view_main_user_service = hasViews.internalFindViewById(R.id.main_user_service);
            if (view_main_user_service!= null) {
                view_main_user_service.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        main_user_service();
                    }

                }
                );
            }
        }
        {
            View view_main_user_more = hasViews.internalFindViewById(R.id.main_user_more);
            if (view_main_user_more!= null) {
                view_main_user_more.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        main_user_more();
                    }

                }
                );
            }
        }
        {
            // One listener instance serves the six order entries. onOrderClick receives the
            // clicked view, which is the only thing that tells the sources apart.
            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onOrderClick(view);
                }

            }
            ;
            {
                // llayoutAll is an AutoRelativeLayout rather than a badge view, but it shares the
                // same order handler as the five badge entries.
                View view = hasViews.internalFindViewById(R.id.llayoutAll);
                if (view!= null) {
                    view.setOnClickListener(onClickListener);
                }
            }
            {
                View view = hasViews.internalFindViewById(R.id.llayoutpay);
                if (view!= null) {
                    view.setOnClickListener(onClickListener);
                }
            }
            {
                View view = hasViews.internalFindViewById(R.id.llayoutSend);
                if (view!= null) {
                    view.setOnClickListener(onClickListener);
                }
            }
            {
                View view = hasViews.internalFindViewById(R.id.llayoutReceive);
                if (view!= null) {
                    view.setOnClickListener(onClickListener);
                }
            }
            {
                View view = hasViews.internalFindViewById(R.id.llayoutComment);
                if (view!= null) {
                    view.setOnClickListener(onClickListener);
                }
            }
            {
                View view = hasViews.internalFindViewById(R.id.llayoutRefund);
                if (view!= null) {
                    view.setOnClickListener(onClickListener);
                }
            }
        }
        // intview runs last, after every field and listener above is set, so it can rely on any of
        // them.
        intview();
    }

    /**
     * Starts a background load when the field is null and returns the current value, which may
     * still be null.
     */
    public HomeUserModel_ getHomeUserModel() {
        // The load is asynchronous. The first call returns null, and repeated calls made before
        // the background task assigns the field each start another load.
        if (homeUserModel == null) {
            // Builds the query "uid=<uid>&ticket=<ticket>"; for example, uid 42 and ticket ab7
            // give "uid=42&ticket=ab7". "myself" is passed as orderBy and fields is empty.
            _load_homeUserModel(getActivity(), ("uid="+ uid)+ "&ticket="+ ticket, "myself", "", null, null);
        }
        return homeUserModel;
    }

    /**
     * The five _load_ methods share this shape and differ only in the model class and the field
     * they assign. Callers pass onDone and a failure handler to learn when the background work has
     * finished.
     */
    void _load_homeUserModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        // A null failure handler is replaced with one that does nothing, so a failed load without
        // a caller-supplied handler is silently dropped.
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        );
        // Queues execute onto BackgroundExecutor's worker threads with zero delay, so this method
        // returns before any network or model work happens.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The field is written from the background thread. Code on the UI thread sees
                    // the new model only after this assignment, and modelInit_ then runs on the
                    // same object.
                    MainUserFragment_.this.homeUserModel = HomeUserModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    MainUserFragment_.this.homeUserModel.modelInit_(query, orderBy, fields);
                    // onDone runs on this background thread after modelInit_. In the update
                    // methods this is the holder's done callback, which then drives the success
                    // runnable.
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
     * Starts a background load when the field is null and returns the current value, which may
     * still be null.
     */
    public NewsModel_ getNewsModel() {
        if (newsModel == null) {
            // Uses the same uid and ticket query as the user model, with "news" as orderBy.
            _load_newsModel(getActivity(), ("uid="+ uid)+ "&ticket="+ ticket, "news", "", null, null);
        }
        return newsModel;
    }

    /**
     * Same flow as _load_homeUserModel, but it fills newsModel from NewsModel_.
     */
    void _load_newsModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        );
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Written on the worker thread; $updateNewModelFromServer reads it later in
                    // its success runnable.
                    MainUserFragment_.this.newsModel = NewsModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    MainUserFragment_.this.newsModel.modelInit_(query, orderBy, fields);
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
     * Starts a background load when the field is null and returns the current value, which may
     * still be null.
     */
    public HomeUserModel_ getHomeUserModel_qr() {
        if (homeUserModel_qr == null) {
            // Same query string as the user model, with "qrcodeLock" as orderBy. This uses the
            // HomeUserModel_ class but stores the result in a separate field.
            _load_homeUserModel_qr(getActivity(), ("uid="+ uid)+ "&ticket="+ ticket, "qrcodeLock", "", null, null);
        }
        return homeUserModel_qr;
    }

    /**
     * Same flow as the other loaders, storing a second HomeUserModel_ in homeUserModel_qr so the
     * main user model is not overwritten.
     */
    void _load_homeUserModel_qr(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        );
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Kept apart from homeUserModel, so a QR request leaves the cached profile
                    // data alone.
                    MainUserFragment_.this.homeUserModel_qr = HomeUserModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    MainUserFragment_.this.homeUserModel_qr.modelInit_(query, orderBy, fields);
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
     * Starts a background load when the field is null and returns the current value, which may
     * still be null.
     */
    public NoDataModel_ getYlhOutModel() {
        if (ylhOutModel == null) {
            // This query is only the uid turned into text, with no ticket; for example, uid 42
            // gives "42". "ylhOut" is passed as orderBy.
            _load_ylhOutModel(getActivity(), ("" + uid), "ylhOut", "", null, null);
        }
        return ylhOutModel;
    }

    /**
     * Same flow again; the result type is NoDataModel_, and the code and message are what callers
     * use from it.
     */
    void _load_ylhOutModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        );
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Assigned on the worker thread; $updateYlhOutFromServer checks its code after
                    // the holder's done callback fires.
                    MainUserFragment_.this.ylhOutModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    MainUserFragment_.this.ylhOutModel.modelInit_(query, orderBy, fields);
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
     * Starts a background load when the field is null and returns the current value, which may
     * still be null.
     */
    public JdsIsModel_ getHomeUserModelForJDS() {
        if (homeUserModelForJDS == null) {
            // Like the ylhOut query, this is just the uid as text, with "is" as orderBy.
            _load_homeUserModelForJDS(getActivity(), ("" + uid), "is", "", null, null);
        }
        return homeUserModelForJDS;
    }

    /**
     * Same flow, filling homeUserModelForJDS from JdsIsModel_.
     */
    void _load_homeUserModelForJDS(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = ((_onFailed!= null)?_onFailed:new OnFailedRunnable() {


            @Override
            public void run() {
            }

        }
        );
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Written on the worker thread; $isJDS reads its code and data in the success
                    // runnable.
                    MainUserFragment_.this.homeUserModelForJDS = JdsIsModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
                    MainUserFragment_.this.homeUserModelForJDS.modelInit_(query, orderBy, fields);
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
     * The holder is set up first with the success and failure runnables, then the load is started
     * with the holder's callbacks, and only then is the holder executed. Success and failure
     * therefore depend on the background load calling back into the holder.
     */
    public void $updatePersonInfoFromServer() {
        final LoadModelActionHolder_ $LoadModel = LoadModelActionHolder_.getInstance_(getActivity());
        // Receives the current field, which is null on the very first call because init_ cleared
        // it.
        $LoadModel.init(homeUserModel);
        $LoadModel.build(new Runnable() {


            @Override
            public void run() {
                    // Code 1 applies the profile. Code 0 shows the server's message. Any other
                    // code clears the cached person info, posts "tag_selected_tag" with 0, and
                    // shows the account error toast.
                    if (homeUserModel.getCode() == 1) {
                        // These values are copied into fragment fields so that other superclass
                        // methods can read them without going back to the model.
                        is_signed = homeUserModel.getUser().getIs_signed();
                        sign_msg = homeUserModel.getUser().getSign_msg();
                        noship_num = homeUserModel.getUser().getNoship_num();
                        norecv_num = homeUserModel.getUser().getNorecv_num();
                        nocomment_num = homeUserModel.getUser().getNocomment_num();
                        nopay_num = homeUserModel.getUser().getNopay_num();
                        ylh_login = homeUserModel.getUser().getYlh_login();
                        is_seller = homeUserModel.getUser().getIs_seller();
                        // Values other than "0" or "1" leave both binding sections as they were.
                        if (ylh_login.equals("0")) {
                            // Posts true on the "tag_update_ylh" event when the server reports the
                            // account as unbound, and false in the bound branch below.
                            EventBus.getDefault().post("tag_update_ylh", Boolean.valueOf(true));
                            all_ylh_unbind.setVisibility(View.VISIBLE);
                            tv_ylh.setVisibility(View.GONE);
                            rl_ylh_count.setVisibility(View.GONE);
                        } else if (ylh_login.equals("1")) {
                            EventBus.getDefault().post("tag_update_ylh", Boolean.valueOf(false));
                            all_ylh_unbind.setVisibility(View.GONE);
                            tv_ylh.setVisibility(View.VISIBLE);
                            rl_ylh_count.setVisibility(View.VISIBLE);
                            // The three lines are filled only in the bound branch. In the unbound
                            // branch they keep their previous text, but they are hidden along with
                            // rl_ylh_count.
                            tv_ylh_tjr.setText("推荐人：" + homeUserModel.getUser().getYlh_rcmd());
                            tv_ylh_count.setText("账号：" + homeUserModel.getUser().getYlh_member());
                            tv_ylh_tel.setText("手机：" + homeUserModel.getUser().getYlh_mobile());
                        }
                        // The tv_empty_three spacer takes the slot of tixian when tixian is hidden, so the row
                        // layout does not shift.
                        if (TextUtils.equals("1", is_seller)) {
                            // Only the exact string "1" counts as a seller. null or any other
                            // value hides tixian.
                            tixian.setVisibility(View.VISIBLE);
                            tv_empty_three.setVisibility(View.GONE);
                        } else {
                            tixian.setVisibility(View.GONE);
                            tv_empty_three.setVisibility(View.VISIBLE);
                        }
                        // TextUtils.equals accepts null, so a missing count falls to the show branch.
                        if (TextUtils.equals("0", noship_num)) {
                            // Each badge is hidden only for the exact string "0". Otherwise it
                            // shows both a dot and the raw count text, for example "3".
                            llayoutSend.hiddenBadge();
                        } else {
                            llayoutSend.showCirclePointBadge();
                            llayoutSend.showTextBadge(noship_num);
                        }
                        if (TextUtils.equals("0", norecv_num)) {
                            llayoutReceive.hiddenBadge();
                        } else {
                            llayoutReceive.showCirclePointBadge();
                            llayoutReceive.showTextBadge(norecv_num);
                        }
                        if (TextUtils.equals("0", nopay_num)) {
                            llayoutpay.hiddenBadge();
                        } else {
                            llayoutpay.showCirclePointBadge();
                            llayoutpay.showTextBadge(nopay_num);
                        }
                        if (TextUtils.equals("0", nocomment_num)) {
                            llayoutComment.hiddenBadge();
                        } else {
                            llayoutComment.showCirclePointBadge();
                            llayoutComment.showTextBadge(nocomment_num);
                        }

                        // Falls back to the bundled default image when the URL is null or empty.
                        if (!TextUtils.isEmpty(homeUserModel.getUser().getImg_b())) {
                            // CircleTransform crops the image to a circle before Picasso loads it
                            // into person_head, which is the same as for the default image below.
                            Picasso.with(getContext()).load(homeUserModel.getUser().getImg_b()).transform(new CircleTransform()).into(person_head);
                        } else {
                            Picasso.with(getContext()).load(R.mipmap.bg_img_default).transform(new CircleTransform()).into(person_head);
                        }
                        // The user fields are cached in PersonInfoHelper so other screens can read
                        // them. The large image URL img_b is the one stored through setImg_s.
                        PersonInfoHelper.setId(homeUserModel.getUser().getId());
                        PersonInfoHelper.setTel(homeUserModel.getUser().getTel());
                        PersonInfoHelper.setImg_s(homeUserModel.getUser().getImg_b());
                        PersonInfoHelper.setNickname(homeUserModel.getUser().getNickname());
                        PersonInfoHelper.setIdName(homeUserModel.getUser().getName());
                        PersonInfoHelper.setSubscribe(homeUserModel.getUser().getSubscribe());
                        PersonInfoHelper.setLevel(homeUserModel.getUser().getLevel_name());
                        PersonInfoHelper.setJifen(homeUserModel.getUser().getUser_jifen());
                        PersonInfoHelper.setLgQuan(homeUserModel.getUser().getUser_lgq());
                        PersonInfoHelper.setYhQuan(homeUserModel.getUser().getUser_quan());
                        PersonInfoHelper.setIs_signed(homeUserModel.getUser().getIs_signed());
                        PersonInfoHelper.setMsg_signed(homeUserModel.getUser().getSign_msg());
                        user_level_text_wechat = homeUserModel.getUser().getLevel_name();
                        // Set only on a code-1 response.
                        info = true;
                        // tel is updated only on this success path, together with the info flag
                        // above.
                        tel = homeUserModel.getUser().getTel();
                    } else if (homeUserModel.getCode() == 0) {
                        // The toast holder is initialised with the server message, built with no
                        // follow-up runnable, and executed at once.
                        ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                        $Toast1.init(homeUserModel.getMsg());
                        $Toast1.build(null);
                        $Toast1.execute();
                    } else {
                        // Clearing the cached person info before switching tabs means other
                        // screens no longer see the old user's data once the account is rejected.
                        PersonInfoHelper.clean();
                        EventBus.getDefault().post("tag_selected_tag", 0);
                        ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                        $Toast2.init(toast_error_account);
                        $Toast2.build(null);
                        $Toast2.execute();
                    }
            }

        }
        , new OnFailedRunnable() {


            @Override
            public void run() {
                // A transport or parse failure shows only the generic error message read in init_.
                // The views and cached info stay as they were.
                ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getActivity());
                $Toast3.init(toast_error_message);
                $Toast3.build(null);
                $Toast3.execute();
            }

        }
        );
        _load_homeUserModel(getActivity(), ("uid="+ uid)+ "&ticket="+ ticket, "myself", "", $LoadModel.getDone(), $LoadModel.getFailed());
        $LoadModel.execute();
    }

    /**
     * The superclass's plain method routes here, so superclass code starts the whole
     * load-and-apply cycle by calling updatePersonInfoFromServer.
     */
    @Override
    void updatePersonInfoFromServer() {
        $updatePersonInfoFromServer();
    }

    /**
     * Follows the same holder-then-load-then-execute order as the profile update, but works on
     * newsModel and the message badge.
     */
    public void $updateNewModelFromServer() {
        final LoadModelActionHolder_ $LoadModel = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel.init(newsModel);
        $LoadModel.build(new Runnable() {


            @Override
            public void run() {
                    if (newsModel.getCode() == 1) {
                        // message is reused here: it ends up holding the "all" count, and that value is what
                        // the unread callback below reads.
                        message = newsModel.getData().getSys();
                        // The sys count is stored first, then message is overwritten with the all
                        // count, which both the cache and the badge logic below use.
                        PersonInfoHelper.setSysMessage(String.valueOf(message));
                        message = newsModel.getData().getAll();
                        PersonInfoHelper.setAllMessage(String.valueOf(message));
                        // The badge is updated only while the IM connection is up; otherwise it keeps its
                        // previous state.
                        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                            // Moves the steps that follow onto the UI thread, because they touch views.
                            UIThreadActionHolder_ $UIThread1 = UIThreadActionHolder_.getInstance_(getActivity());
                            // The UI-thread holder is initialised, given the runnable to run, and
                            // then executed below. The unread query and badge changes are started
                            // from inside that runnable.
                            $UIThread1.init();
                            $UIThread1.build(new Runnable() {


                                @Override
                                public void run() {
                                    // Resets the stored "unReadTime" preference to "0" before
                                    // asking the IM client for its unread total.
                                    PreferencesUtils.putString(getContext(), "unReadTime", "0");
                                    // The total arrives asynchronously in onSuccess, so the badge
                                    // update happens after this runnable has already returned.
                                    RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {

                                        @Override
                                        public void onSuccess(Integer integer) {
                                            // The badge is hidden only when the IM unread total is zero or less and
                                            // the "all" count is exactly "0".
                                            if (integer <= 0 && message.equals("0")) {
                                                menu_message.hiddenBadge();
                                                EventBus.getDefault().post("tag_show_bradge", 0);

                                            } else {
                                                menu_message.showCirclePointBadge();
                                                // The "tag_show_bradge" event carries the all count
                                                // here and 0 in the hidden branch, so listeners get
                                                // a value in both cases.
                                                EventBus.getDefault().post("tag_show_bradge", message);
                                            }
                                        }

                                        // An IM error leaves the badge and the event listeners
                                        // untouched.
                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                        }
                                    });
                                }

                            }
                            );
                            $UIThread1.execute();
                        }

                    } else {
                        // Any code other than 1, including 0, shows the server's message, unlike
                        // the profile update, which treats 0 and other codes differently.
                        ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                        $Toast1.init(newsModel.getMsg());
                        $Toast1.build(null);
                        $Toast1.execute();
                    }
            }

        }
        , new OnFailedRunnable() {


            // Load failures for the news model produce no feedback, so the badge keeps whatever
            // state it had.
            @Override
            public void run() {

            }

        }
        );
        _load_newsModel(getActivity(), ("uid="+ uid)+ "&ticket="+ ticket, "news", "", $LoadModel.getDone(), $LoadModel.getFailed());
        $LoadModel.execute();
    }

    @Override
    void updateNewModelFromServer() {
        $updateNewModelFromServer();
    }

    /**
     * Checks whether the account has the extra entries shown by mine_jds, shangjia and shouyi,
     * using the uid-only query with "is" as orderBy.
     */
    public void $isJDS() {
        final LoadModelActionHolder_ $LoadModel = LoadModelActionHolder_.getInstance_(getActivity());
        $LoadModel.init(homeUserModelForJDS);
        $LoadModel.build(new Runnable() {


            @Override
            public void run() {
                    if (homeUserModelForJDS.getCode() == 1) {
                        // A data value of exactly "1" shows the three extra entries and hides the two spacers
                        // that fill their slots; anything else does the reverse.
                        if (TextUtils.equals("1", homeUserModelForJDS.getData())) {
                            // The three entries and the two spacers are switched together, so the
                            // row keeps the same number of visible slots in both states.
                            mine_jds.setVisibility(View.VISIBLE);
                            shangjia.setVisibility(View.VISIBLE);
                            shouyi.setVisibility(View.VISIBLE);
                            tv_empty_one.setVisibility(View.GONE);
                            tv_empty_two.setVisibility(View.GONE);
                        } else {
                            mine_jds.setVisibility(View.GONE);
                            shangjia.setVisibility(View.GONE);
                            shouyi.setVisibility(View.GONE);
                            tv_empty_one.setVisibility(View.VISIBLE);
                            tv_empty_two.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A non-1 code shows the server's message and leaves the entry visibility
                        // as it was.
                        ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(getActivity());
                        $Toast1.init(homeUserModelForJDS.getMsg());
                        $Toast1.build(null);
                        $Toast1.execute();
                    }
            }

        }
        , new OnFailedRunnable() {


            // An empty failure handler means a failed check changes no views and shows no toast.
            @Override
            public void run() {

            }

        }
        );
        _load_homeUserModelForJDS(getActivity(), ("" + uid), "is", "", $LoadModel.getDone(), $LoadModel.getFailed());
        $LoadModel.execute();
    }

    @Override
    void isJDS() {
        $isJDS();
    }

    public void $updateQRModelFromServer() {
        // A local class is used so that the done and failed runnables can reach the dialog field.
        // That field is assigned only after the progress holder has been built.
        class Task
            implements Runnable
        {

            Dialog dialog;

            @Override
            public void run() {
                // A progress dialog with the message read in init_ is shown around the QR request.
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(getActivity());
                $ProgressDialog0.init();
                $ProgressDialog0.message(progress_message);
                // The load is started from the runnable passed to build, so it begins only when
                // the progress action runs that runnable, not when this method returns.
                $ProgressDialog0.build(new Runnable() {


                    @Override
                    public void run() {
                        final LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(getActivity());
                        $LoadModel1.init(homeUserModel_qr);
                        $LoadModel1.build(new Runnable() {


                            @Override
                            public void run() {
                                    // Both the success and failure paths dismiss the dialog first,
                                    // so it never stays on screen after the load callback has
                                    // fired.
                                    dialog.dismiss();
                                    // Code 1 just closes the dialog. Any other code shows the
                                    // server's message.
                                    if (homeUserModel_qr.getCode() != 1) {
                                        ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getActivity());
                                        $Toast3.init(homeUserModel_qr.getMsg());
                                        $Toast3.build(null);
                                        $Toast3.execute();
                                    }
                            }

                        }
                        , new OnFailedRunnable() {


                            @Override
                            public void run() {
                                    // A failed load closes the dialog and shows the generic error
                                    // message.
                                    dialog.dismiss();
                                    ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast2.init(toast_error_message);
                                    $Toast2.build(null);
                                    $Toast2.execute();
                            }

                        }
                        );
                        // Uses the holder's callbacks, so the dismiss-and-toast runnables above
                        // fire when the background QR load completes.
                        _load_homeUserModel_qr(getActivity(), ("uid="+ uid)+ "&ticket="+ ticket, "qrcodeLock", "", $LoadModel1.getDone(), $LoadModel1.getFailed());
                        $LoadModel1.execute();
                    }

                }
                , null, null);
                // The dialog is captured after build and before execute, so the field is set
                // before the runnables that dismiss it can run.
                dialog = $ProgressDialog0.dialog();
                $ProgressDialog0.execute();
            }

        }
        final Task task_ = new Task();
        // run is called directly on the current thread. Only the model fetch itself moves to a
        // background thread.
        task_.run();
    }

    @Override
    void updateQRModelFromServer() {
        $updateQRModelFromServer();
    }

    /**
     * Unbinds the account with the uid-only "ylhOut" request behind a progress dialog. On success
     * it re-fetches the profile so the binding section updates.
     */
    public void $updateYlhOutFromServer() {
        class Task
            implements Runnable
        {

            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(getActivity());
                $ProgressDialog0.init();
                $ProgressDialog0.message(progress_message);
                $ProgressDialog0.build(new Runnable() {


                    @Override
                    public void run() {
                        final LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(getActivity());
                        $LoadModel1.init(ylhOutModel);
                        $LoadModel1.build(new Runnable() {


                            @Override
                            public void run() {
                                    dialog.dismiss();
                                    // On code 1, the success toast is followed by a full profile
                                    // refresh. That refresh posts "tag_update_ylh" again and
                                    // switches the binding views based on the new ylh_login value.
                                    if (ylhOutModel.getCode() == 1) {
                                        ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(getActivity());
                                        $Toast3.init(toast_success_ylhout);
                                        $Toast3.build(null);
                                        $Toast3.execute();
                                        updatePersonInfoFromServer();
                                    } else {
                                        // Any other code shows the server's message and skips the
                                        // profile refresh, so the binding section stays as it was.
                                        ToastActionHolder_ $Toast4 = ToastActionHolder_.getInstance_(getActivity());
                                        $Toast4.init(ylhOutModel.getMsg());
                                        $Toast4.build(null);
                                        $Toast4.execute();
                                    }
                            }

                        }
                        , new OnFailedRunnable() {


                            @Override
                            public void run() {
                                    // Dismisses the progress dialog before the generic error
                                    // toast, just like the QR flow.
                                    dialog.dismiss();
                                    ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(getActivity());
                                    $Toast2.init(toast_error_message);
                                    $Toast2.build(null);
                                    $Toast2.execute();
                            }

                        }
                        );
                        _load_ylhOutModel(getActivity(), ("" + uid), "ylhOut", "", $LoadModel1.getDone(), $LoadModel1.getFailed());
                        $LoadModel1.execute();
                    }

                }
                , null, null);
                // The dialog is captured before execute so that both callbacks can dismiss it.
                dialog = $ProgressDialog0.dialog();
                $ProgressDialog0.execute();
            }

        }
        final Task task_ = new Task();
        task_.run();
    }

    @Override
    void updateYlhOutFromServer() {
        $updateYlhOutFromServer();
    }

    /**
     * Collects arguments through the FragmentBuilder base class and always produces a
     * MainUserFragment_, even though its declared result type is MainUserFragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<MainUserFragment_.FragmentBuilder_, MainUserFragment>
    {


        @Override
        public MainUserFragment build() {
            MainUserFragment_ fragment_ = new MainUserFragment_();
            // The collected arguments become the fragment's arguments, so they are available from
            // getArguments once the fragment is created.
            fragment_.setArguments(args);
            return fragment_;
        }


    }

}
