/*
 * Subclass of LiveLivingFragment that reads the fragment arguments, inflates the layout, binds the
 * view fields and listeners, and loads three server models on a background thread. onCreate makes
 * its own notifier current so that init_ registers this fragment into it, and onViewCreated later
 * fires that notifier, which runs onViewChanged to bind views and then initViews. The $-prefixed
 * methods pair a LoadModelActionHolder_ with a background load, so the holder's done or failed
 * callback runs after the matching model field has been filled. FragmentBuilder_ stores the
 * arguments that injectFragmentArguments_ reads back.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.UIThreadActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.pili.pldroid.player.widget.PLVideoView;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.adapter.LiveMessageAdapter_;
import com.telravik.shop.rpc.HomeGoodsModel_;
import com.telravik.shop.rpc.LiveJoinModel_;
import com.telravik.shop.rpc.NoDataModel_;
import com.telravik.shop.rpc.bean.LiveJoinBean;
import com.telravik.shop.rpc.bean.item.HomeGoodsItemsBean;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveLivingFragment_
    extends LiveLivingFragment
    implements HasViews, OnViewChangedListener
{
    /**
     * Bundle keys shared by the builder and injectFragmentArguments_; the literals "data" and
     * "liveid" used there have the same values, so changing one side alone stops the arguments
     * from arriving.
     */
    public final static String DATA_ARG = "data";
    public final static String LIVEID_ARG = "liveid";
    /**
     * Collects the listeners registered while it is the current notifier in onCreate, and is fired
     * once per onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Root of the fragment's view, set in onCreateView and cleared in onDestroyView; while it is
     * null every view lookup returns null.
     */
    private View contentView_;
    /**
     * Separate references to the four views that get listeners in onViewChanged, assigned only
     * when the lookup finds the view.
     */
    private TextView btnComplain$view;
    private ImageView imgClose$view;
    private BGABadgeImageView imgProduct$view;
    private EditText etMessage$view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current, so this
        // one must be swapped in first; the previous notifier is put back afterwards so that later
        // registrations go where they went before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the arguments and the message adapter are already set
        // when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may build the view itself; only if it returns null is the layout inflated
        // here, with attachToRoot false because the fragment manager attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_live_living_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops every bound view reference so that a fragment kept alive without its view, for
        // example on the back stack, does not hold the old view hierarchy.
        super.onDestroyView();
        contentView_ = null;
        videoView = null;
        imgHeader = null;
        imgShare = null;
        imgClose = null;
        imgCustomerOne = null;
        imgCustomerTwo = null;
        imgCustomerThree = null;
        imgGift = null;
        imgLove = null;
        imgProductHead = null;
        tvName = null;
        tvUid = null;
        tvCustomerNums = null;
        btnComplain = null;
        tvProductName = null;
        tvProductPrice = null;
        tvProductOldPrice = null;
        btnAttention = null;
        imgProduct = null;
        messageList = null;
        etMessage = null;
        arlProduct = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers into onViewChangedNotifier_, because onCreate made it current just before this
        // call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // The adapter is obtained from the activity, so getActivity() must already be non-null
        // when onCreate runs.
        messageAdapter = LiveMessageAdapter_.getInstance_(getActivity());
        // The models start out null, so the first call to each getter starts a background load.
        liveGoodsListModel = null;
        liveInfoModel = null;
        liveOutModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged(this), which binds the fields through internalFindViewById against
        // the view just created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        videoView = ((PLVideoView) hasViews.internalFindViewById(R.id.videoView));
        imgHeader = ((ImageView) hasViews.internalFindViewById(R.id.imgHeader));
        imgShare = ((ImageView) hasViews.internalFindViewById(R.id.imgShare));
        imgClose = ((ImageView) hasViews.internalFindViewById(R.id.imgClose));
        imgCustomerOne = ((ImageView) hasViews.internalFindViewById(R.id.imgCustomerOne));
        imgCustomerTwo = ((ImageView) hasViews.internalFindViewById(R.id.imgCustomerTwo));
        imgCustomerThree = ((ImageView) hasViews.internalFindViewById(R.id.imgCustomerThree));
        imgGift = ((ImageView) hasViews.internalFindViewById(R.id.imgGift));
        imgLove = ((ImageView) hasViews.internalFindViewById(R.id.imgLove));
        imgProductHead = ((ImageView) hasViews.internalFindViewById(R.id.imgProductHead));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvUid = ((TextView) hasViews.internalFindViewById(R.id.tvUid));
        tvCustomerNums = ((TextView) hasViews.internalFindViewById(R.id.tvCustomerNums));
        btnComplain = ((TextView) hasViews.internalFindViewById(R.id.btnComplain));
        tvProductName = ((TextView) hasViews.internalFindViewById(R.id.tvProductName));
        tvProductPrice = ((TextView) hasViews.internalFindViewById(R.id.tvProductPrice));
        tvProductOldPrice = ((TextView) hasViews.internalFindViewById(R.id.tvProductOldPrice));
        btnAttention = ((Button) hasViews.internalFindViewById(R.id.btnAttention));
        imgProduct = ((BGABadgeImageView) hasViews.internalFindViewById(R.id.imgProduct));
        messageList = ((RecyclerView) hasViews.internalFindViewById(R.id.messageList));
        etMessage = ((EditText) hasViews.internalFindViewById(R.id.etMessage));
        // No cast is written because internalFindViewById infers T from the type of the field it
        // is assigned to.
        arlProduct = hasViews.internalFindViewById(R.id.arlProduct);
        {
            View view = hasViews.internalFindViewById(R.id.imgClose);
            if (view!= null) {
                imgClose$view = ((ImageView) view);
                imgClose$view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LiveLivingFragment_.this.imgClose();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnComplain);
            if (view!= null) {
                btnComplain$view = ((TextView) view);
                btnComplain$view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LiveLivingFragment_.this.btnComplain();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.imgProduct);
            if (view!= null) {
                imgProduct$view = ((BGABadgeImageView) view);
                imgProduct$view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LiveLivingFragment_.this.imgProduct();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.etMessage);
            if (view!= null) {
                etMessage$view = ((EditText) view);
                // The listener returns true for every action, so the editor never falls back to
                // its default handling; etMessage(actionId) decides what each action id does.
                etMessage$view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        LiveLivingFragment_.this.etMessage(actionId);
                        return true;
                    }
                });
            }
        }
        // Runs last, so initViews sees every field and listener already set.
        initViews();
    }

    private void injectFragmentArguments_() {
        // With no arguments, or a missing key, data and liveid keep whatever value they had.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("data")) {
                data = ((LiveJoinBean) args_.getSerializable("data"));
            }
            if (args_.containsKey("liveid")) {
                liveid = args_.getString("liveid");
            }
        }
    }

    public HomeGoodsModel_ getLiveGoodsListModel() {
        // The load runs asynchronously, so this returns at once; on the first call the result is
        // still null and the field is filled later by the background task.
        if (liveGoodsListModel == null) {
            // With uid 7 and liveid "12" the query becomes "uid=7&live_id=12&user_role=1", and
            // "liveProduct" goes in the orderBy slot.
            _load_liveGoodsListModel(getActivity(), ("uid="+ GlobalConfig.user.getUid()+"&live_id="+ liveid+"&user_role=1"), "liveProduct", "", null, null);
        }
        return liveGoodsListModel;
    }

    /**
     * Runs on BackgroundExecutor: it fetches the model, assigns it to liveGoodsListModel, calls
     * modelInit_, then runs onDone on that same background thread; any Throwable in those steps
     * goes to the failure handler.
     */
    void _load_liveGoodsListModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed;
        // A null failure handler is replaced by an OnFailedRunnable whose run() is empty.
        if (_onFailed == null) {
            onFailed = new OnFailedRunnable() {

                @Override
                public void run() {
                }

            }
            ;
        } else {
            onFailed = _onFailed;
        }
        // Task with an empty id, a delay of 0 and an empty serial.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    liveGoodsListModel = HomeGoodsModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    // The field is assigned before modelInit_ and onDone, so callbacks that read
                    // liveGoodsListModel see the new instance.
                    liveGoodsListModel.modelInit_(query, orderBy, fields);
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

    public LiveJoinModel_ getLiveInfoModel() {
        if (liveInfoModel == null) {
            // Same query shape as the product list without user_role, for example
            // "uid=7&live_id=12", with "liveInfo" in the orderBy slot.
            _load_liveInfoModel(getActivity(), ("uid="+ GlobalConfig.user.getUid()+"&live_id="+ liveid), "liveInfo", "", null, null);
        }
        return liveInfoModel;
    }

    /**
     * Works like the product list load, filling liveInfoModel before onDone runs on the background
     * thread.
     */
    void _load_liveInfoModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed;
        if (_onFailed == null) {
            onFailed = new OnFailedRunnable() {

                @Override
                public void run() {
                }

            }
            ;
        } else {
            onFailed = _onFailed;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    liveInfoModel = LiveJoinModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    liveInfoModel.modelInit_(query, orderBy, fields);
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

    public NoDataModel_ getLiveOutModel() {
        if (liveOutModel == null) {
            // Only the live id goes in the query, for example "live_id=12", with "liveOut" in the
            // orderBy slot.
            _load_liveOutModel(getActivity(), ("live_id="+ liveid), "liveOut", "", null, null);
        }
        return liveOutModel;
    }

    /**
     * Works like the other two loads, filling liveOutModel before onDone runs.
     */
    void _load_liveOutModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed;
        if (_onFailed == null) {
            onFailed = new OnFailedRunnable() {

                @Override
                public void run() {
                }

            }
            ;
        } else {
            onFailed = _onFailed;
        }
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    liveOutModel = NoDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, ServerModel.class, Model.class));
                    liveOutModel.modelInit_(query, orderBy, fields);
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
     * Runs the holder Runnable synchronously at once; the Runnable only gives the nested callbacks
     * a shared homeGoodsItemsBeanList field.
     */
    public void $uploadLiveProductListFromServer() {
        Runnable sharedVariablesHolder = new Runnable() {

            List<HomeGoodsItemsBean> homeGoodsItemsBeanList;

            @Override
            public void run() {
                LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());

                // Given the current field value, which is null before any load has finished.
                $LoadModel0.init(liveGoodsListModel);

                // Registers the done and failed callbacks; the load below receives them through
                // getDone() and getFailed(), so they fire after liveGoodsListModel has been
                // replaced.
                $LoadModel0.build(new Runnable() {
                    @Override
                    public void run() {
                        // Any code other than 1 does nothing, leaving the badge and product area
                        // as they were.
                        if (liveGoodsListModel.getCode()==1) {
                            // The done callback is reached from the background load, so view
                            // changes are moved onto the UI thread here.
                            UIThreadActionHolder_ $UIThread1 = UIThreadActionHolder_.getInstance_(getActivity());
                            $UIThread1.init();

                            $UIThread1.build(new Runnable() {
                                @Override
                                public void run() {
                                    homeGoodsItemsBeanList = liveGoodsListModel.getList();
                                    // A null or empty list hides the badge and the product area.
                                    if (homeGoodsItemsBeanList == null ||
                                            homeGoodsItemsBeanList.isEmpty()) {
                                        imgProduct.hiddenBadge();
                                        arlProduct.setVisibility(View.INVISIBLE);
                                    } else {
                                        // The badge shows the item count as text, for example "3"
                                        // for three items, and the first item becomes the product
                                        // shown.
                                        imgProduct.showTextBadge( homeGoodsItemsBeanList.size() + "");
                                        homeGoodsItemsBean = homeGoodsItemsBeanList.get(0);
                                        initProductInfo();
                                        arlProduct.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                            $UIThread1.execute();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        // When the load fails the product area is hidden.
                        arlProduct.setVisibility(View.INVISIBLE);
                    }
                });

                // Starts a fresh load even if liveGoodsListModel is already set, so every call
                // fetches the list again.
                _load_liveGoodsListModel(getActivity(), ("uid="+ GlobalConfig.user.getUid()+"&live_id="+ liveid+"&user_role=1"),  "liveProduct", "", $LoadModel0.getDone(), $LoadModel0.getFailed());

                // Called after the load has been queued, with the callbacks already bound to it.
                $LoadModel0.execute();
            }
        };
        sharedVariablesHolder.run();
    }

    @Override
    public void uploadLiveProductListFromServer() {
        // Delegates to the $ method that does the work.
        $uploadLiveProductListFromServer();
    }

    private void ensureImports() {
    }

    public void $updateLiveOutFromServer() {
        LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());

        $LoadModel0.init(liveOutModel);

        // No done or failed callbacks, so the only result of this load is the new liveOutModel.
        $LoadModel0.build(null, null);

        // Starts the background request with the holder's callbacks passed in.
        _load_liveOutModel(getActivity(), ("live_id="+ liveid), "liveOut", "", $LoadModel0.getDone(), $LoadModel0.getFailed());

        $LoadModel0.execute();
    }

    @Override
    public void updateLiveOutFromServer() {
        // Delegates to the $ method that does the work.
        $updateLiveOutFromServer();
    }

    public void $uploadLiveInfoModelToServer() {
        Runnable sharedVariablesHolder = new Runnable() {

            LiveJoinBean liveJoinBean;

            @Override
            public void run() {
                LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());

                $LoadModel0.init(liveInfoModel);

                $LoadModel0.build(new Runnable() {
                    @Override
                    public void run() {
                        // When the code is 1, the returned LiveJoinBean is passed to
                        // initCustomerHeaderAndImg; any other code does nothing.
                        if (liveInfoModel.getCode() == 1) {
                            liveJoinBean = liveInfoModel.getData();
                            initCustomerHeaderAndImg(liveJoinBean);
                        }
                    }
                }, null);

                // Uses the same query as getLiveInfoModel and starts a fresh load on every call.
                _load_liveInfoModel(getActivity(), ("uid="+ GlobalConfig.user.getUid()+"&live_id="+ liveid), "liveInfo", "", $LoadModel0.getDone(), $LoadModel0.getFailed());

                $LoadModel0.execute();
            }
        };
        sharedVariablesHolder.run();
    }

    @Override
    public void uploadLiveInfoModelToServer() {
        // Delegates to the $ method that does the work.
        $uploadLiveInfoModelToServer();
    }

    /**
     * Builds LiveLivingFragment_ instances; each setter writes one entry into the inherited args
     * Bundle under the key that injectFragmentArguments_ reads.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<LiveLivingFragment_ .FragmentBuilder_, LiveLivingFragment>
    {


        @Override
        public LiveLivingFragment build() {
            // Each build() makes a new fragment with the Bundle set as its arguments, so the
            // values are read back in onCreate.
            LiveLivingFragment_ fragment_ = new LiveLivingFragment_();
            fragment_.setArguments(this.args);
            return fragment_;
        }

        public LiveLivingFragment_ .FragmentBuilder_ data(LiveJoinBean data) {
            // Stored under DATA_ARG, which equals "data", the key injectFragmentArguments_ checks.
            this.args.putSerializable(LiveLivingFragment_.DATA_ARG, data);
            return this;
        }

        public LiveLivingFragment_ .FragmentBuilder_ liveid(String liveid) {
            // Stored under LIVEID_ARG, which equals "liveid", the key injectFragmentArguments_
            // checks.
            this.args.putString(LiveLivingFragment_.LIVEID_ARG, liveid);
            return this;
        }

    }

}
