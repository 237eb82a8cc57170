/*
 * Subclass of MainTabActivity that injects intent extras, binds the bottom-bar views and loads the
 * cart count. onCreate makes this activity's own notifier current while init_ registers the
 * listener and reads the extras. The setContentView call at the end then fires onViewChanged,
 * which fills the parent's view fields, attaches listeners that forward to the parent's handler
 * methods, and calls initViews. Cart counts are loaded on a background executor into the shared
 * cartNumsModel field, and updateCartNumsFromServer reloads it and sets the cart tab badge.
 * IntentBuilder_ builds launch intents that carry the "prePosition" and "position" extras.
 */
package com.telravik.shop.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.base.tab.AutoRadioGroup;
import com.telravik.base.tab.BottomBarTab;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.rpc.CartNumsModel_;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.simple.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

public final class MainTabActivity_
    extends MainTabActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Views that received a listener in onViewChanged; each one is set only when its lookup found
     * a view.
     */
    private Button btnClose$view;
    private BottomBarTab carBottomBarTab$view;
    private GifImageView imgTip$view;
    private BottomBarTab indexBottomBarTab$view;
    private BottomBarTab liveBottomBarTab$view;
    private BottomBarTab searchBottomBarTab$view;
    private BottomBarTab userBottomBarTab$view;
    /**
     * Owned by this activity and current only while init_ and super.onCreate run, so the listener
     * registration lands here; each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keep the notifier that was current so it can be restored right after super.onCreate; in
        // between, the registration made in init_ is recorded on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the extras are injected and cartNumsModel is
        // cleared before the parent's onCreate body runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here fires onViewChanged through the overridden setContentView, so the view
        // fields stay null until this line.
        setContentView(R.layout.activity_main_tab);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Starts empty; getCartNumsModel and the loaders fill it later.
        cartNumsModel = null;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the content is set lets onViewChanged find the new views; because every
        // overload does this, a later setContentView call looks the views up and attaches
        // listeners again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The Fragment forms let startForResult return the result to that fragment instead of to its
     * activity.
     */
    public static MainTabActivity_.IntentBuilder_ intent(Context context) {
        return new MainTabActivity_.IntentBuilder_(context);
    }

    public static MainTabActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainTabActivity_.IntentBuilder_(fragment);
    }

    public static MainTabActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MainTabActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so if the view is not a T the ClassCastException appears where
        // the caller uses the result.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The parent's fields are assigned from the current layout; an id the layout lacks leaves
        // its field null.
        bottom_bar = ((AutoRadioGroup) hasViews.internalFindViewById(R.id.bottom_bar));
        indexBottomBarTab = ((BottomBarTab) hasViews.internalFindViewById(R.id.indexBottomBarTab));
        searchBottomBarTab = ((BottomBarTab) hasViews.internalFindViewById(R.id.searchBottomBarTab));
        liveBottomBarTab = ((BottomBarTab) hasViews.internalFindViewById(R.id.liveBottomBarTab));
        carBottomBarTab = ((BottomBarTab) hasViews.internalFindViewById(R.id.carBottomBarTab));
        userBottomBarTab = ((BottomBarTab) hasViews.internalFindViewById(R.id.userBottomBarTab));
        arlImage = hasViews.internalFindViewById(R.id.arlImage);
        // imgTip and btnClose are kept only in locals and the $view fields, so the parent reaches
        // them only through the imgTip() and btnClose() click callbacks.
        GifImageView view_imgTip = ((GifImageView) hasViews.internalFindViewById(R.id.imgTip));
        Button view_btnClose = ((Button) hasViews.internalFindViewById(R.id.btnClose));
        // Listeners are attached only to views that exist, so a layout without one of these ids
        // skips that listener without failing.
        if (view_imgTip != null) {
            imgTip$view = view_imgTip;
            imgTip$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    imgTip();
                }

            }
            );
        }
        if (view_btnClose!= null) {
            btnClose$view = view_btnClose;
            btnClose$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnClose();
                }

            }
            );
        }
        if (indexBottomBarTab!= null) {
            indexBottomBarTab$view = indexBottomBarTab;
            // The listener passes the new checked state b to the parent's method of the same name,
            // on check and on uncheck alike.
            indexBottomBarTab$view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean b) {
                    indexBottomBarTab(b);
                }

            }
            );
        }
        if (searchBottomBarTab!= null) {
            searchBottomBarTab$view = searchBottomBarTab;
            searchBottomBarTab$view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean b) {
                    searchBottomBarTab(b);
                }

            }
            );
        }
        if (liveBottomBarTab!= null) {
            liveBottomBarTab$view = liveBottomBarTab;
            liveBottomBarTab$view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean b) {
                    liveBottomBarTab(b);
                }

            }
            );
        }
        if (carBottomBarTab!= null) {
            carBottomBarTab$view = carBottomBarTab;
            carBottomBarTab$view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean b) {
                    carBottomBarTab(b);
                }

            }
            );
        }
        if (userBottomBarTab!= null) {
            userBottomBarTab$view = userBottomBarTab;
            userBottomBarTab$view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean b) {
                    userBottomBarTab(b);
                }

            }
            );
        }
        // initViews runs last, after every view field and listener has been set up.
        initViews();
    }

    private void injectExtras_() {
        // Extras are optional: a missing bundle or key leaves prePosition and position at their
        // current values.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("prePosition")) {
                prePosition = extras_.getInt("prePosition");
            }
            if (extras_.containsKey("position")) {
                position = extras_.getInt("position");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again when a new intent replaces the current one; the views are not
        // rebuilt.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is routed, passing the result code to onOpenLoginForResult; other
        // codes reach only the superclass.
        switch (requestCode) {
            case  0 :
                onOpenLoginForResult(resultCode);
                break;
        }
    }

    /**
     * When the model is null this starts a background load but still returns the current value,
     * which is null on that call; the field is filled later on the executor thread.
     */
    public CartNumsModel_ getCartNumsModel() {
        if (cartNumsModel == null) {
            // With uid 42 and ticket abc the query is "uid=42&ticket=abc"; the orderBy "cartnums"
            // and the empty fields are passed through to the model.
            _load_cartNumsModel(
                this,
                ("uid="+ uid)+ "&ticket="+ ticket,
                "cartnums",
                "",
                null,
                null);
        }
        return cartNumsModel;
    }

    void _load_cartNumsModel(final Context context, final String query, final String orderBy, final String fields,  Runnable _onDone, OnFailedRunnable _onFailed) {
        // A null failure callback is replaced with a no-op, so a load error is dropped in that
        // case.
        final OnFailedRunnable onFailed = _onFailed!= null?_onFailed:new OnFailedRunnable () {
            @Override
            public void run() {
            }

            ;
        }
        ;
        final Runnable finalOnDone = _onDone;
        // The model is fetched and initialised on the executor, and finalOnDone and onFailed are
        // called from that same thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                // Any Throwable from getModel_, modelInit_ or the done callback itself is passed
                // to onFailed.
                try {
                    cartNumsModel = CartNumsModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[] { Annotation.class, com.ixrilix.declex.api.model.Model.class, com.ixrilix.declex.api.server.ServerModel.class }));
                    cartNumsModel.modelInit_(query, orderBy, fields);
                    if (finalOnDone!= null) {
                        finalOnDone.run();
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
     * Reloads the cart count: the action holder gets the current model and a done callback that
     * posts the result and sets the badge, then the loader is given the holder's done and failed
     * callbacks, and finally execute runs the holder.
     */
    public void $updateCartNumsFromServer() {
        LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(this);
        loadModel.init(cartNumsModel);
        loadModel.build(new Runnable() {


            @Override
            public void run() {
                // Subscribers to this tag receive the reloaded model before the badge changes.
                EventBus.getDefault().post("tag_update_car_num_result", new Object[] { cartNumsModel });
                // With code 1, a count of "0" hides the badge, and any other count is shown as
                // text only when GlobalConfig.user is set; otherwise the badge is left as it is.
                // Any other code hides the badge. Example: code 1, count "3", user set gives the
                // badge "3".
                if (cartNumsModel.getCode() == 1) {
                    if (android.text.TextUtils.equals(cartNumsModel.getCart_nums(), "0")) {
                        carBottomBarTab.hiddenBadge();
                    } else {
                        if (GlobalConfig.user!= null) {
                            carBottomBarTab.showTextBadge(cartNumsModel.getCart_nums());
                        }
                    }
                } else {
                    carBottomBarTab.hiddenBadge();
                }
            }

        }
        , null);
        _load_cartNumsModel(
                this,
                ("uid="+ uid)+ "&ticket="+ ticket,
                "cartnums",
                "",
                loadModel.getDone(),
                loadModel.getFailed());
        loadModel.execute();
    }

    @Override
	public void updateCartNumsFromServer() {
        // The parent's update entry point delegates to the reload above.
        $updateCartNumsFromServer();
    }

    private void ensureImports() {
    }

    /**
     * These keys match the ones read in injectExtras_ and written by IntentBuilder_.
     */
    public static final String PRE_POSITION_EXTRA = "prePosition";

    public static final String POSITION_EXTRA = "position";

    /**
     * Remembers the fragment it was built from, so startForResult can return the result to that
     * fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainTabActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainTabActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainTabActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainTabActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context. The options overloads need JELLY_BEAN or later. A non-Activity context
            // cannot receive a result, so it just starts the activity and the request code is not
            // used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The value goes under "prePosition", which injectExtras_ reads back in the launched
         * activity.
         */
        public MainTabActivity_.IntentBuilder_ prePosition(int prePosition) {
            return super.extra("prePosition", prePosition);
        }

        public MainTabActivity_.IntentBuilder_ position(int position) {
            return super.extra("position", position);
        }

    }

}
