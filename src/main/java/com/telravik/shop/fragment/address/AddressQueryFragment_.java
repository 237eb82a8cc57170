/*
 * Wires AddressQueryFragment into the fragment lifecycle: onCreate injects the arguments, string
 * resources and adapter, and onViewCreated triggers onViewChanged, which binds the views and click
 * listeners and then calls initViews. It also replaces updataAddressModelFromServer with a chain
 * of callbacks: a progress dialog, then a background model load, then success or failure handling
 * on the loaded addressModel. Callers create it through FragmentBuilder_ with the type and adr_id
 * arguments. onDestroyView clears the view references so the next view creation binds them again.
 */
package com.telravik.shop.fragment.address;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.activeandroid.query.Delete;
import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.adapter.AddressListAdapter_;
import com.telravik.shop.rpc.AddressModel_;
import com.telravik.shop.rpc.bean.item.AddressListItemBean_;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.PersonInfoHelper;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("address_query")
public final class AddressQueryFragment_
        extends AddressQueryFragment
        implements HasViews,
        OnViewChangedListener {

    /**
     * These Bundle keys match the ones FragmentBuilder_ writes and injectFragmentArguments_ reads.
     */
    public static final String ADR_ID_ARG = "adr_id";
    public static final String TYPE_ARG = "type";

    private Button Address_query_adbtn$view;
    private TextView manage_address_select$view;
    /**
     * Per-instance notifier; listeners registered during onCreate attach here and are called once
     * the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one while init_ registers the listener, then
        // restores the previous one so objects created later register with their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Arguments, resources and the adapter are in place before the base onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any lookup in those windows
        // binds null fields.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the base class supplies no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_address_query, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the old views be released; onViewChanged binds fresh ones for the
        // next view.
        contentView_ = null;
        toolbar = null;
        manage_address_select = null;
        Address_query_adbtn = null;
        Address_query_listview = null;
        select_address_press = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Needs an attached activity, which a fragment has by the time onCreate runs.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        progress_message = resources_.getString(R.string.progress_message);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        adapter = AddressListAdapter_.getInstance_(getActivity());
        // Starts null so the first getAddressModel call or load creates it.
        addressModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, and through it initViews, once the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        manage_address_select = (TextView) hasViews.internalFindViewById(R.id.manage_address_select);
        Address_query_adbtn = (Button) hasViews.internalFindViewById(R.id.Address_query_adbtn);
        Address_query_listview = (RecyclerViewFinal) hasViews.internalFindViewById(R.id.Address_query_listview);
        select_address_press = (ProgressBar) hasViews.internalFindViewById(R.id.select_address_press);

        // Click listeners are attached only to views present in the layout; a missing view leaves
        // its field null.
        if (Address_query_adbtn != null) {
            Address_query_adbtn$view = Address_query_adbtn;
            Address_query_adbtn$view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Address_query_adbtn();
                }
            });
        }
        if (manage_address_select != null) {
            manage_address_select$view = manage_address_select;
            manage_address_select$view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    manage_address_select();
                }
            });
        }
        // initViews runs last so it sees every bound view and attached listener.
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // Only keys that are present overwrite the fields; a missing key leaves the field as it
        // was, null on first creation.
        if (args != null) {
            if (args.containsKey("type")) {
                type = args.getString("type");
            }
            if (args.containsKey("adr_id")) {
                adr_id = args.getString("adr_id");
            }
        }
    }

    /**
     * Starts a background load when no model exists but returns at once, so the first call returns
     * null.
     */
    public AddressModel_ getAddressModel() {
        if (addressModel == null) {
            _load_addressModel(getActivity(), "uid=" + uid + "&ticket=" + ticket, "address", "", null, null);
        }
        return addressModel;
    }
    
    void _load_addressModel(final Context context, final String query, final String orderBy,
            final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
    	
    	// A missing failure handler is replaced by one that does nothing, so load errors are then
    	// dropped silently.
    	final OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable() {
    	    public void run() {
    	    }
    	};
    	// Builds the model off the main thread and assigns the field before calling onDone, so
    	// done callbacks see the new model; any Throwable goes to onFailed instead.
    	BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
    	    public void execute() {
    	        try {
    	            addressModel = AddressModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[]{Annotation.class, Model.class, ServerModel.class}));
    	            addressModel.modelInit_(query, orderBy, fields);
    	
    	            if (onDone != null) onDone.run();
    	        } catch (Throwable e) {
    	            if (onFailed != null) onFailed.onFailed(e);
    	            else Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    	        }
    	    }
    	});
    }
    
    private void ensureImports() {
    }

    public void $updataAddressModelFromServer() {

        // Holds dialog as a field so the nested callbacks can share it once it is assigned below.
        Runnable sharedVariablesHolder = new Runnable() {

            Dialog dialog;

            public void run() {
                ProgressDialogActionHolder_ progressDialogHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressDialogHolder.init();
                progressDialogHolder.message(progress_message);
                progressDialogHolder.build(new Runnable() {

                    @Override
                    public void run() {

                        // Uses the dialog that was assigned after build returned.
                        dialog.setCanceledOnTouchOutside(true);
                        LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getActivity());
                        loadModelHolder.init(addressModel);
                        loadModelHolder.build(new Runnable() {

                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (addressModel.getCode() == 1) {
                                    select_address_press.setVisibility(View.GONE);
                                    items = addressModel.getList();
                                    Collections.sort(items, new Comparator<AddressListItemBean_>() {
                                        @Override
                                        public int compare(AddressListItemBean_ o1, AddressListItemBean_ o2) {
                                            return (Integer.valueOf(o1.getIs_on()) > Integer.valueOf( o2.getIsOn())) ? 1 : 0;
                                        }
                                    });
                                    new Delete().from(AddressListItemBean_.class).execute();
                                    for(int i=0; i<items.size(); i++){
                                        items.get(i).save();
                                    }
                                    adapter.setList(items);
                                } else if (addressModel.getCode() == 40006) {
                                    PersonInfoHelper.clean();
                                    new JudgeHelper().showMsg(getActivity(), dialog);
                                } else {
                                    ToastActionHolder_ toastHolder = ToastActionHolder_.getInstance_(getActivity());
                                    toastHolder.init(addressModel.getMsg());
                                    toastHolder.build(null);
                                    toastHolder.execute();
                                }
                            }
                        }, new OnFailedRunnable() {

                            // A load failure dismisses the dialog and shows toast_error_message;
                            // the list and the progress bar are left as they were.
                            @Override
                            public void run() {
                                dialog.dismiss();
                                ToastActionHolder_ errorToastHolder = ToastActionHolder_.getInstance_(getActivity());
                                errorToastHolder.init(toast_error_message);
                                errorToastHolder.build(null);
                                errorToastHolder.execute();
                            }
                        });

                        // The holder's own done and failed callbacks go to the background load, so
                        // the handlers defined above run when the load finishes.
                        _load_addressModel(getActivity(), "uid=" + uid + "&ticket=" + ticket, "address", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
                        loadModelHolder.execute();
                    }
                }, null, null);
                // Assigned after build and before execute, so the callback above reads the created
                // dialog.
                dialog = progressDialogHolder.dialog();
                progressDialogHolder.execute();
            }
        };

        // Runs at once on the calling thread; only the model load itself moves to the background.
        sharedVariablesHolder.run();
    }

    @Override
    public void updataAddressModelFromServer() {
        $updataAddressModelFromServer();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, AddressQueryFragment> {

        @Override
        public AddressQueryFragment build() {
            // Creates this subclass so the lifecycle wiring above runs; args carries whatever type
            // and adr_id were set.
            AddressQueryFragment_ fragment_ = new AddressQueryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ type(String type) {
            // The key matches the one injectFragmentArguments_ reads.
            args.putString("type", type);
            return this;
        }

        public FragmentBuilder_ adr_id(String adr_id) {
            args.putString("adr_id", adr_id);
            return this;
        }
    }
}
