/*
 * Adds view binding, argument injection, resource strings and background load and save flows to
 * the address-entry fragment. onCreate reads resources and arguments and registers the fragment
 * for view notifications. onCreateView keeps or inflates the layout, and onViewCreated triggers
 * onViewChanged, which binds the widgets, attaches the two click handlers and then calls
 * initViews. Loading province data shows a progress dialog, fetches the model on a background task
 * and flattens it into three parallel picker lists. Saving copies the form into a new item model,
 * puts it on a background task, and on success sets result 153 and pops the fragment.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.bean.CityListBean;
import com.telravik.shop.bean.ProvinceListBean;
import com.telravik.shop.rpc.AddressDataModel_;
import com.telravik.shop.rpc.bean.item.AddressListItemBean_;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Annotated so the activity router can resolve this fragment by the key address_add.
 */
@Router("address_add")
public final class AddressAddFragment_
    extends AddressAddFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key used both by injectFragmentArguments_ and by FragmentBuilder_.title, so both
     * sides must read and write this same constant.
     */
    public final static String TITLE_ARG = "title";
    /**
     * Root view returned from onCreateView. internalFindViewById searches only inside it and
     * returns null while it is unset, which is the case before onCreateView and after
     * onDestroyView.
     */
    private View contentView_;
    /**
     * Collects listeners registered during onCreate and fires them from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ so that the static registerOnViewChangedListener
        // call inside init_ lands on this fragment's notifier; the previous one is restored
        // afterwards. init_ runs before super.onCreate, so title, the strings and the reset models
        // are already set when the superclass's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returning null when no content view exists gives widget lookups null instead of an
        // exception.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view; fragment_add_address is inflated only when it
        // returns null, with attachToRoot false because the fragment manager attaches the view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_add_address, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so the root view and every bound widget are cleared
        // here; onViewChanged binds them again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        address_add_name = null;
        address_add_phone = null;
        address_add_detail = null;
        address_add_code = null;
        address_add_address = null;
        check_select = null;
        address_add_savebtn = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Uses getActivity, so this needs the fragment to be attached, as it is during onCreate.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Strings are resolved once per creation from the activity resources.
        toast_error_message = resources_.getString(R.string.toast_error_message);
        add_address_su = resources_.getString(R.string.add_address_su);
        progress_message = resources_.getString(R.string.progress_message);
        // Both models are reset to null so the lazy getters below start a fresh load on first
        // access.
        addressDataModel = null;
        addressSaveModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the superclass has handled the view; by then onCreateView has
        // set contentView_, so lookups find the widgets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the layout, and each cast requires
        // the widget in the layout to have the matching type.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        address_add_name = ((EditText) hasViews.internalFindViewById(R.id.address_add_name));
        address_add_phone = ((EditText) hasViews.internalFindViewById(R.id.address_add_phone));
        address_add_detail = ((EditText) hasViews.internalFindViewById(R.id.address_add_detail));
        address_add_code = ((EditText) hasViews.internalFindViewById(R.id.address_add_code));
        address_add_address = ((TextView) hasViews.internalFindViewById(R.id.address_add_address));
        check_select = ((CheckBox) hasViews.internalFindViewById(R.id.check_select));
        address_add_savebtn = ((Button) hasViews.internalFindViewById(R.id.address_add_savebtn));
        {
            // Listeners are attached only when the view exists, so a layout lacking one of these
            // ids leaves that action unbound rather than failing.
            View view = hasViews.internalFindViewById(R.id.address_add_savebtn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddressAddFragment_.this.address_add_savebtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.address_add_address);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AddressAddFragment_.this.address_add_address();
                    }

                }
                );
            }
        }
        // initViews runs last so that it sees every widget bound above.
        initViews();
    }

    private void injectFragmentArguments_() {
        // Only the title argument is read; a missing bundle or key leaves title unchanged.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(TITLE_ARG)) {
                title = args_.getString(TITLE_ARG);
            }
        }
    }

    /**
     * When the field is null this only starts a background load and returns at once, so the first
     * call returns null and the model appears once the background task assigns it.
     */
    public AddressDataModel_ getAddressDataModel() {
        if (this.addressDataModel == null) {
            _load_addressDataModel(getActivity(), "", "addressData", "", null, null);
        }
        return this.addressDataModel;
    }

    /**
     * Fetches the model through getModel_ with the given query, order and field strings, then
     * initializes it with the same three values; onDone runs on the background thread after the
     * field is assigned. A null _onFailed is replaced by an empty handler, so a caller that passes
     * none sees failures ignored.
     */
    void _load_addressDataModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed != null)?_onFailed:new OnFailedRunnable () {
            @Override
            public void run() {

            }
        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddressAddFragment_ .this.addressDataModel = AddressDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    AddressAddFragment_ .this.addressDataModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (final Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Same lazy pattern as getAddressDataModel, using the order key addressSave for the save
     * model.
     */
    public AddressListItemBean_ getAddressSaveModel() {
        if (this.addressSaveModel == null) {
            _load_addressSaveModel(getActivity(), "", "addressSave", "", null, null);
        }
        return this.addressSaveModel;
    }

    /**
     * Same flow as _load_addressDataModel, but builds an AddressListItemBean_ into
     * addressSaveModel.
     */
    void _load_addressSaveModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed != null)?_onFailed:new OnFailedRunnable () {
            @Override
            public void run() {

            }
        }
        ;
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddressAddFragment_ .this.addressSaveModel = AddressListItemBean_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    AddressAddFragment_ .this.addressSaveModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (final Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    private void ensureImports() {
    }

    /**
     * Chains a progress dialog, a model load and result handling. The local holder class lets the
     * nested callbacks share the dialog and the province list, since anonymous classes can only
     * capture effectively final locals.
     */
    public void $updateAddressDataFromServer() {
        class sharedVariablesHolder
        {
            Dialog dialog;
            List<ProvinceListBean> listProvinceBean;
        }
        final sharedVariablesHolder sharedVariablesHolder = new sharedVariablesHolder();
        Runnable action_ = new Runnable() {
            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(AddressAddFragment_.this.getActivity());
                $ProgressDialog0 .init();
                $ProgressDialog0 .message(AddressAddFragment_.this.progress_message);
                // The dialog is built with a callback that registers done and failed handlers on
                // the load action, starts the background load with them and then executes that
                // action.
                $ProgressDialog0 .build(new Runnable() {
                    public void run() {
                        LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(AddressAddFragment_.this.getActivity());
                        $LoadModel1 .init(AddressAddFragment_.this.addressDataModel);
                        $LoadModel1 .build(new Runnable() {
                            public void run() {
                                // The dialog is dismissed before the result is checked; code 1
                                // counts as success, and any other code shows the server's message
                                // in a toast.
                                sharedVariablesHolder.dialog.dismiss();
                                if (AddressAddFragment_.this.addressDataModel.getCode() == 1) {
                                    sharedVariablesHolder.listProvinceBean = AddressAddFragment_.this.addressDataModel.getList();
                                    // The three lists are rebuilt in step so picker indexes line
                                    // up: for province i, mListCity.get(i) holds its city names
                                    // and mListArea.get(i).get(j) holds the areas of city j. For
                                    // example, one province with two cities yields one province
                                    // name, one list of two city names and one list of two area
                                    // lists.
                                    AddressAddFragment_.this.mListProvince = new ArrayList<>();
                                    AddressAddFragment_.this.mListCity = new ArrayList<>();
                                    AddressAddFragment_.this.mListArea = new ArrayList<>();
                                    for (ProvinceListBean provinceListBean:sharedVariablesHolder.listProvinceBean) {
                                        AddressAddFragment_.this.mListProvince.add(provinceListBean.getName());
                                        // These raw casts require getCityList and getAreaList to
                                        // return ArrayList instances; any other list type throws
                                        // ClassCastException here.
                                        final ArrayList<CityListBean> listCityBean = ((ArrayList) provinceListBean.getCityList());
                                        final ArrayList<String> listCity = new ArrayList<String>();
                                        final ArrayList<List<String>> listArea = new ArrayList<List<String>>();
                                        for (CityListBean cityListBean:listCityBean) {
                                            listCity.add(cityListBean.getName());
                                            final ArrayList<String> listAreaBean = ((ArrayList) cityListBean.getAreaList());
                                            listArea.add(listAreaBean);
                                        }
                                        AddressAddFragment_.this.mListCity.add(listCity);
                                        AddressAddFragment_.this.mListArea.add(listArea);
                                    }
                                    // The picker receives all three levels together, so their
                                    // sizes must match as built above.
                                    AddressAddFragment_.this.optionsPickerView.setPicker(AddressAddFragment_.this.mListProvince, AddressAddFragment_.this.mListCity, AddressAddFragment_.this.mListArea);
                                } else {
                                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(AddressAddFragment_.this.getActivity());
                                    $Toast3 .init(AddressAddFragment_.this.addressDataModel.getMsg());
                                    $Toast3 .build(null);
                                    $Toast3 .execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            // On a failed load the generic error is shown, and the runnable passed
                            // to build dismisses the dialog and pops the fragment, leaving the
                            // screen.
                            public void run() {
                                ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(AddressAddFragment_.this.getActivity());
                                $Toast2 .init(AddressAddFragment_.this.toast_error_message);
                                $Toast2 .build(new Runnable() {
                                    public void run() {
                                        sharedVariablesHolder.dialog.dismiss();
                                        AddressAddFragment_.this.pop();
                                    }
                                })
;
                                $Toast2 .execute();
                            }
                        })
;
                        // The load is started with the action's own done and failed runnables so
                        // the callbacks above run; it reloads even when a model is already
                        // present.
                        AddressAddFragment_.this._load_addressDataModel(AddressAddFragment_.this.getActivity(), "", "addressData", "", $LoadModel1 .getDone(), $LoadModel1 .getFailed());
                        $LoadModel1 .execute();
                    }
                }, null, null);
                // The dialog is captured before execute so that both load callbacks can dismiss
                // it.
                sharedVariablesHolder.dialog=$ProgressDialog0 .dialog();
                $ProgressDialog0 .execute();
            }
        };
        action_.run();
    }

    @Override
    public void updateAddressDataFromServer() {
        // Public entry point; all the work is in $updateAddressDataFromServer.
        $updateAddressDataFromServer();
    }

    public void $updateSaveAddress() {
        // A fresh model is built from the form on every save, replacing any previously loaded one;
        // empty text fields are sent as empty strings.
        this.addressSaveModel = new  AddressListItemBean_();
        this.addressSaveModel.setName(this.address_add_name.getText().toString());
        this.addressSaveModel.setTicket(this.ticket);
        this.addressSaveModel.setUid(this.uid);
        this.addressSaveModel.setAddress(this.address_add_detail.getText().toString());
        this.addressSaveModel.setTel(this.address_add_phone.getText().toString());
        // Province, city and area come from the selection fields rather than from the text views.
        this.addressSaveModel.setProvince(this.province_select);
        this.addressSaveModel.setCity(this.city_select);
        this.addressSaveModel.setArea(this.area_select);
        // is_on becomes "1" when the box is checked and "0" otherwise.
        if (this.check_select.isChecked()) {
            this.addressSaveModel.setIs_on("1");
        } else {
            if (this.check_select.isChecked() == false) {
                this.addressSaveModel.setIs_on("0");
            }
        }
        this.addressSaveModel.setZip(this.address_add_code.getText().toString());
        // Email and add time are always sent empty.
        this.addressSaveModel.setEmail("");
        this.addressSaveModel.setAddtime("");
        PutModelActionHolder_ $PutModel0 = PutModelActionHolder_.getInstance_(getActivity());
        $PutModel0 .init(this.addressSaveModel);
        // On code 1 the success string is shown and its callback sets result 153 and pops; other
        // codes show the server message and keep the form open, and a put failure shows the
        // generic error.
        $PutModel0 .build(new Runnable() {
            public void run() {
                if (AddressAddFragment_.this.addressSaveModel.getCode() == 1) {
                    ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(AddressAddFragment_.this.getActivity());
                    $Toast2 .init(AddressAddFragment_.this.add_address_su);
                    $Toast2 .build(new Runnable() {
                        public void run() {
                            AddressAddFragment_.this.setResult(153);
                            AddressAddFragment_.this.pop();
                        }
                    });
                    $Toast2 .execute();
                } else {
                    ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(AddressAddFragment_.this.getActivity());
                    $Toast3 .init(AddressAddFragment_.this.addressSaveModel.getMsg());
                    $Toast3 .build(null);
                    $Toast3 .execute();
                }
            }
        }, new OnFailedRunnable() {
            public void run() {
                ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(AddressAddFragment_.this.getActivity());
                $Toast1 .init(AddressAddFragment_.this.toast_error_message);
                $Toast1 .build(null);
                $Toast1 .execute();
            }
        });
        // Starts the put with the action's done and failed runnables so the callbacks above run.
        _put_addressSaveModel("", "addressSave", "", $PutModel0 .getDone(), $PutModel0 .getFailed());
        $PutModel0 .execute();
    }

    @Override
    public void updateSaveAddress() {
        // Public entry point; all the work is in $updateSaveAddress.
        $updateSaveAddress();
    }

    /**
     * Runs putModel_ on a background task and reads addressSaveModel only when the task runs, so
     * the field must already be set, as $updateSaveAddress does. A null return counts as failure
     * and is reported with a RuntimeException naming the field; otherwise onDone runs.
     */
    void _put_addressSaveModel(final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed = (_onFailed != null)?_onFailed:new OnFailedRunnable () {
            @Override
            public void run() {

            }
        }
        ;
        Runnable putModelRunnable = new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (AddressAddFragment_ .this.addressSaveModel.putModel_(query, orderBy, fields) == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"addressSaveModel\" failed"));
                                }
                            } else {
                                if (onDone!= null) {
                                    onDone.run();
                                }
                            }
                        } catch (final Throwable e) {
                            if (onFailed!= null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }
        ;
        // The runnable is invoked at once, so the background task is queued before this method
        // returns.
        putModelRunnable.run();
    }

    /**
     * Collects arguments in args and produces a fragment carrying them.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<AddressAddFragment_ .FragmentBuilder_, AddressAddFragment>
    {


        @Override
        public AddressAddFragment build() {
            // Always creates this subclass, so the result gets argument injection and view
            // binding.
            AddressAddFragment_ fragment_ = new AddressAddFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the title under TITLE_ARG and returns the builder for chaining.
         */
        public AddressAddFragment_ .FragmentBuilder_ title(String title) {
            args.putString(TITLE_ARG, title);
            return this;
        }

    }

}
