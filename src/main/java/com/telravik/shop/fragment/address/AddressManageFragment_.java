/*
 * Adds argument injection, view binding, string resources and background model loading and saving
 * to AddressManageFragment, whose methods call into these pieces. onCreate makes this fragment's
 * notifier current so init_ can register it as the view listener, read the Bundle arguments and
 * string resources; onViewCreated then fires onViewChanged, which looks up the views, attaches
 * click handlers and calls initViews last. The address data, delete and save flows each fill or
 * send one model field from a BackgroundExecutor task. An action holder wraps each of those tasks
 * to show toasts or a progress dialog and to run the success or failure callback. FragmentBuilder_
 * packs the same argument keys into a Bundle for a new instance.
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

import com.activeandroid.query.Select;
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
import com.telravik.shop.rpc.DeleteAddressModel_;
import com.telravik.shop.rpc.bean.item.AddressListItemBean_;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.BackgroundExecutor.Task;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Registers this class with the activityrouter library under the route name "address_manage".
 */
@Router("address_manage")
public final class AddressManageFragment_
        extends AddressManageFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle keys for the fragment arguments; each one is written by a FragmentBuilder_ setter and
     * read back in injectFragmentArguments_, so a Bundle built by hand must use these same
     * strings.
     */
    public static final String ADDRESS2_ARG = "address2";
    public static final String SCODE_ARG = "scode";
    public static final String NAME_ARG = "name";
    public static final String SID_ARG = "sid";
    public static final String ADDRESS_CITY_ARG = "addressCity";
    public static final String TITLE_ARG = "title";
    public static final String PHONE_ARG = "phone";
    public static final String ADDRESS_AREA_ARG = "addressArea";
    public static final String ADDRESS_PROVINCE_ARG = "addressProvince";
    public static final String IS_ON_ARG = "is_on";

    /**
     * Holds the listeners registered during init_ and is fired from onViewCreated, which is how
     * onViewChanged gets called once the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; internalFindViewById searches only this view, and onDestroyView
     * sets it back to null so lookups return null while no view exists.
     */
    private View contentView_;
    /**
     * Each $view field keeps the same widget that received a click listener in onViewChanged.
     */
    private TextView address_add_address$view;
    private Button address_manage_save$view;
    private Button delete_address_btn$view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ current while init_ runs, so the
        // registerOnViewChangedListener call inside init_ attaches to it; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so arguments and resource strings are already in the
        // parent's fields when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields null
        // and onViewChanged leaves the matching fields null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes precedence; only when it returns null is fragment_address_manage
        // inflated, with attachToRoot false because the fragment manager adds the view to
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_address_manage, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After the parent tears down its view, every bound view field is nulled; they stay null
        // until onViewChanged binds the next view tree.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        address_add_name = null;
        address_add_phone = null;
        address_add_detail = null;
        address_add_code = null;
        address_add_address = null;
        check_select = null;
        delete_address_btn = null;
        address_manage_save = null;
        Address_manage_btn_addresss = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registration and argument injection come before the resource strings; all four strings
        // are loaded once per onCreate from the activity's resources.
        Resources resources_ = this.getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        progress_message = resources_.getString(R.string.progress_message);
        toast_error_message = resources_.getString(R.string.toast_error_message);
        toast_address_delete_success = resources_.getString(R.string.toast_address_delete_success);
        toast_address_modify_success = resources_.getString(R.string.toast_address_modify_success);
        // Starting each model at null makes the matching getter schedule a background load on its
        // first call.
        addressDataModel = null;
        addressDelModel = null;
        addressSaveModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on each listener registered with this notifier, here this fragment,
        // after the parent's onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments, e.g.
     * builder().sid("7").title("Edit").build().
     */
    public static AddressManageFragment_.FragmentBuilder_ builder() {
        return new AddressManageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null when the id is not in the layout, and click listeners are
        // attached only to views that were found; initViews runs last, after every field has been
        // assigned.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        address_add_name = (EditText) hasViews.internalFindViewById(R.id.address_add_name);
        address_add_phone = (EditText) hasViews.internalFindViewById(R.id.address_add_phone);
        address_add_detail = (EditText) hasViews.internalFindViewById(R.id.address_add_detail);
        address_add_code = (EditText) hasViews.internalFindViewById(R.id.address_add_code);
        address_add_address = (TextView) hasViews.internalFindViewById(R.id.address_add_address);
        check_select = (CheckBox) hasViews.internalFindViewById(R.id.check_select);
        delete_address_btn = (Button) hasViews.internalFindViewById(R.id.delete_address_btn);
        address_manage_save = (Button) hasViews.internalFindViewById(R.id.address_manage_save);
        Address_manage_btn_addresss = (AutoLinearLayout) hasViews.internalFindViewById(R.id.Address_manage_btn_addresss);
        if (delete_address_btn != null) {
            delete_address_btn$view = delete_address_btn;
            // A click on the delete button calls the parent's delete_address_btn().
            delete_address_btn$view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressManageFragment_.this.delete_address_btn();
                }
            });
        }
        if (address_manage_save != null) {
            address_manage_save$view = address_manage_save;
            // A click on the save button calls the parent's address_manage_save().
            address_manage_save$view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressManageFragment_.this.address_manage_save();
                }
            });
        }
        if (address_add_address != null) {
            address_add_address$view = address_add_address;
            // A click on the address text calls the parent's address_add_address(), not a plain
            // text edit.
            address_add_address$view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddressManageFragment_.this.address_add_address();
                }
            });
        }
        initViews();
    }

    private void injectFragmentArguments_() {
        // Only keys present in the Bundle overwrite their fields; an absent key, or a null Bundle,
        // leaves whatever value the parent set.
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(TITLE_ARG)) {
                title = (getArguments().getString(TITLE_ARG));
            }
	        if (args_.containsKey(NAME_ARG)) {
		        name = (getArguments().getString(NAME_ARG));
	        }
	        if (args_.containsKey(PHONE_ARG)) {
		        phone = (getArguments().getString(PHONE_ARG));
	        }
            if (args_.containsKey(ADDRESS2_ARG)) {
                address2 = (getArguments().getString(ADDRESS2_ARG));
            }
            if (args_.containsKey(SCODE_ARG)) {
                scode = (getArguments().getString(SCODE_ARG));
            }
	        if (args_.containsKey(SID_ARG)) {
		        sid = (getArguments().getString(SID_ARG));
	        }
            if (args_.containsKey(ADDRESS_PROVINCE_ARG)) {
            	addressProvince = (getArguments().getString(ADDRESS_PROVINCE_ARG));
            }
            if (args_.containsKey(ADDRESS_CITY_ARG)) {
            	addressCity = (getArguments().getString(ADDRESS_CITY_ARG));
            }
            if (args_.containsKey(ADDRESS_AREA_ARG)) {
            	addressArea = (getArguments().getString(ADDRESS_AREA_ARG));
            }
	        if (args_.containsKey(IS_ON_ARG)) {
		        is_on = (getArguments().getString(IS_ON_ARG));
	        }
        }
    }

    /**
     * Returns the field as it is now; when it is null this only schedules a background load, so
     * that call still returns null and the model is set later when the task has run.
     */
    public AddressDataModel_ getAddressDataModel() {
        if (addressDataModel == null) {
            // Loads with an empty query and fields and "addressData" as orderBy, with no done or
            // failure callback.
            _load_addressDataModel(getActivity(), "", "addressData", "", null, null);
        }
        return addressDataModel;
    }

    /**
     * Substitutes an OnFailedRunnable with an empty run() when the caller passes null, so the
     * catch block below always hands errors to some handler.
     */
    void _load_addressDataModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed;
        if (_onFailed != null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {
                @Override
                public void run() {
                }
            };
        }

        // Task built with empty id and serial and a delay of 0 ms; BackgroundExecutor.execute runs
        // it off the calling thread, so this method returns before the model is assigned.
        Task task = new Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // getModel_ builds the model from query, orderBy and fields, passing the
                    // Annotation, Model and ServerModel classes along; modelInit_ then runs with
                    // the same three strings, and onDone runs only if both finish without
                    // throwing.
                    addressDataModel = AddressDataModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    addressDataModel.modelInit_(query, orderBy, fields);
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
        };
        BackgroundExecutor.execute(task);
    }

    /**
     * Same lazy pattern as getAddressDataModel: the first call returns null and only starts the
     * load with orderBy "addressDel".
     */
    public DeleteAddressModel_ getAddressDelModel() {
        if (addressDelModel == null) {
            _load_addressDelModel(getActivity(), "", "addressDel", "", null, null);
        }
        return addressDelModel;
    }

    /**
     * Same steps as _load_addressDataModel, but it fills addressDelModel with a
     * DeleteAddressModel_.
     */
    void _load_addressDelModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed;
        if (_onFailed != null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {
                @Override
                public void run() {
                }
            };
        }

        Task task = new Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    addressDelModel = DeleteAddressModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    addressDelModel.modelInit_(query, orderBy, fields);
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
        };
        BackgroundExecutor.execute(task);
    }

    /**
     * The first call returns null and schedules a load keyed by the sid.
     */
    public AddressListItemBean_ getAddressSaveModel() {
        if (addressSaveModel == null) {
            // The query is the sid turned into text: sid "42" gives query "42", and a null sid
            // gives the text "null".
            _load_addressSaveModel(getActivity(), "" + sid, "addressSave", "", null, null);
        }
        return addressSaveModel;
    }

    /**
     * Same steps as the other loaders, but it fills addressSaveModel with an AddressListItemBean_.
     */
    void _load_addressSaveModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed;
        if (_onFailed != null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {
                @Override
                public void run() {
                }
            };
        }

        Task task = new Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    addressSaveModel = AddressListItemBean_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    addressSaveModel.modelInit_(query, orderBy, fields);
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
        };
        BackgroundExecutor.execute(task);
    }

    private void ensureImports() {

    }

    /**
     * Save or Update address.
     */
    public void $updateSaveAddress() {
        // Runs at once on the calling thread; it picks the bean to send, fills it from the form
        // and sends it with a put action.
        new Runnable() {
            boolean isExist;

            @Override
            public void run() {
                // Checks ActiveAndroid's local table for a bean with this sid; if one exists it is
                // reused, so its other stored columns carry over, otherwise a new bean is started.
                isExist = new Select().from(AddressListItemBean_.class).where("sid=?", sid).exists();
                if (isExist) {
                    addressSaveModel = new Select().from(AddressListItemBean_.class).where("sid=?", sid).executeSingle();
                } else {
                    addressSaveModel = new AddressListItemBean_();
                }
                // Every field is then overwritten from the form, the parent's ticket and uid, and
                // the province, city and area chosen in the picker.
                addressSaveModel.setName(address_add_name.getText().toString());
                addressSaveModel.setTicket(ticket);
                addressSaveModel.setSid(sid);
                addressSaveModel.setUid(uid);
                addressSaveModel.setAddress(address_add_detail.getText().toString());
                addressSaveModel.setTel(address_add_phone.getText().toString());
                addressSaveModel.setProvince(province_select);
                addressSaveModel.setCity(city_select);
                addressSaveModel.setArea(area_select);
                // is_on becomes "1" when the checkbox is ticked and "0" when it is not.
                if (check_select.isChecked()) {
                    addressSaveModel.setIs_on("1");
                } else if (!check_select.isChecked()) {
                    addressSaveModel.setIs_on("0");
                }
                addressSaveModel.setZip(address_add_code.getText().toString());
                // Email and add time are always sent as empty strings.
                addressSaveModel.setEmail("");
                addressSaveModel.setAddtime("");

                // The holder gets the success and failure callbacks through build; getDone and
                // getFailed, read after build, hand those callbacks to _put_addressSaveModel, and
                // execute() then runs the holder.
                PutModelActionHolder_ putModelHolder = PutModelActionHolder_.getInstance_(getActivity());
                putModelHolder.init(addressSaveModel);
                putModelHolder.build(new Runnable() {
                    @Override
                    public void run() {
                        // A server code of 1 counts as success: a success toast is shown, and when
                        // the toast action completes, setResult(153) and pop() run; any other code
                        // shows the server's msg and stays on the screen.
                        if (addressSaveModel.getCode() == 1) {
                            ToastActionHolder_ successToast = ToastActionHolder_.getInstance_(getActivity());
                            successToast.init(toast_address_modify_success);
                            successToast.build(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(153);
                                    pop();
                                }
                            });
                            successToast.execute();
                        } else {
                            ToastActionHolder_ failureToast = ToastActionHolder_.getInstance_(getActivity());
                            failureToast.init(addressSaveModel.getMsg());
                            failureToast.build(null);
                            failureToast.execute();
                        }
                    }
                }, new OnFailedRunnable() {
                    @Override
                    public void run() {
                        // Reached when the put throws or putModel_ returns null; shows the generic
                        // toast_error_message.
                        ToastActionHolder_ errorToast = ToastActionHolder_.getInstance_(getActivity());
                        errorToast.init(toast_error_message);
                        errorToast.build(null);
                        errorToast.execute();
                    }
                });
                // Sends the sid as query with "addressSave" as orderBy, matching the key used by
                // getAddressSaveModel.
                _put_addressSaveModel("" + sid, "addressSave", "", putModelHolder.getDone(), putModelHolder.getFailed());
                putModelHolder.execute();
            }
        }.run();
    }

    @Override
    public void updateSaveAddress() {
        // The parent's updateSaveAddress call lands here and runs the save flow.
        $updateSaveAddress();
    }

    /**
     * Requires addressSaveModel to be non-null, which $updateSaveAddress ensures just before
     * calling; a null from putModel_ becomes a RuntimeException naming the field, passed to
     * onFailed, and a non-null result runs onDone.
     */
    void _put_addressSaveModel(final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed;
        if (_onFailed != null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {
                @Override
                public void run() {
                }
            };
        }

        Runnable putModelRunnable = new Runnable() {
            public void run() {
                Task task = new Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (addressSaveModel.putModel_(query, orderBy, fields) == null) {
                                if (onFailed != null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"addressSaveModel\" failed"));
                                }
                            } else {
                                if (onDone != null) {
                                    onDone.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailed != null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                };
                BackgroundExecutor.execute(task);
            }
        };
        // The wrapper Runnable is run immediately, so the background task is queued before this
        // method returns.
        putModelRunnable.run();
    }

    /**
     * Delete address from server.
     */
    public void $deleteAddressFromServer() {
        // A new DeleteAddressModel_ is made for each request, carrying only sid, uid and ticket,
        // so the callbacks read the code and msg of this request.
        addressDelModel = new DeleteAddressModel_();
        addressDelModel.setSid(sid);
        addressDelModel.setUid(uid);
        addressDelModel.setTicket(ticket);

        PutModelActionHolder_ putModelHolder = PutModelActionHolder_.getInstance_(getActivity());
        putModelHolder.init(addressDelModel);
        putModelHolder.build(new Runnable() {
            @Override
            public void run() {
                // Same rule as saving: code 1 gives the success toast, then setResult(153) and
                // pop(); other codes show the server msg.
                if (addressDelModel.getCode() == 1) {
                    ToastActionHolder_ successToast = ToastActionHolder_.getInstance_(getActivity());
                    successToast.init(toast_address_delete_success);
                    successToast.build(new Runnable() {
                        @Override
                        public void run() {
                            setResult(153);
                            pop();
                        }
                    });
                    successToast.execute();
                } else {
                    ToastActionHolder_ failureToast = ToastActionHolder_.getInstance_(getActivity());
                    failureToast.init(addressDelModel.getMsg());
                    failureToast.build(null);
                    failureToast.execute();
                }
            }
        }, new OnFailedRunnable() {
            @Override
            public void run() {
                ToastActionHolder_ errorToast = ToastActionHolder_.getInstance_(getActivity());
                errorToast.init(toast_error_message);
                errorToast.build(null);
                errorToast.execute();
            }
        });
        // The query is empty here, unlike the save path; the sid travels inside the model itself.
        _put_addressDelModel("", "addressDel", "", putModelHolder.getDone(), putModelHolder.getFailed());
        putModelHolder.execute();
    }

    @Override
    public void deleteAddressFromServer() {
        // The parent's deleteAddressFromServer call lands here.
        $deleteAddressFromServer();
    }

    /**
     * Same steps as _put_addressSaveModel, applied to addressDelModel, which must already be set
     * by $deleteAddressFromServer.
     */
    void _put_addressDelModel(final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed) {
        final OnFailedRunnable onFailed;
        if (_onFailed != null) {
            onFailed = _onFailed;
        } else {
            onFailed = new OnFailedRunnable() {
                @Override
                public void run() {
                }
            };
        }

        Runnable putModelRunnable = new Runnable() {
            public void run() {
                Task task = new Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            if (addressDelModel.putModel_(query, orderBy, fields) == null) {
                                if (onFailed != null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"addressDelModel\" failed"));
                                }
                            } else {
                                if (onDone != null) {
                                    onDone.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailed != null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                };
                BackgroundExecutor.execute(task);
            }
        };
        putModelRunnable.run();
    }

    /**
     * Update AddressManageFragment address data from server.
     */
    public void $updateAddressDataFromServer() {
        // Shows a progress dialog; in its callback a load holder is set up whose done and failed
        // callbacks are passed to _load_addressDataModel, which replaces addressDataModel in the
        // background.
        new Runnable() {
            List<ProvinceListBean> listProvinceBean;
            Dialog dialog;

            @Override
            public void run() {
                ProgressDialogActionHolder_ progressDialogHolder = ProgressDialogActionHolder_.getInstance_(getActivity());
                progressDialogHolder.init();
                progressDialogHolder.message(progress_message);
                progressDialogHolder.build(new Runnable() {
                    public void run() {
                        LoadModelActionHolder_ loadModelHolder = LoadModelActionHolder_.getInstance_(getActivity());
                        loadModelHolder.init(addressDataModel);
                        loadModelHolder.build(new Runnable() {
                            public void run() {
                                // The dialog is dismissed before the code is checked, so it closes
                                // both on success and on a server error code.
                                dialog.dismiss();
                                if (addressDataModel.getCode() == 1) {
                                    listProvinceBean = addressDataModel.getList();

                                    // Rebuilds three index-aligned lists: mListCity.get(i) holds
                                    // the city names of province i, and mListArea.get(i).get(j)
                                    // holds the area names of city j in that province. Example:
                                    // provinces [A, B] with A's cities [A1, A2] give mListProvince
                                    // [A, B], mListCity.get(0) [A1, A2] and two area lists in
                                    // mListArea.get(0).
                                    mListProvince = new ArrayList<>();
                                    mListCity = new ArrayList<>();
                                    mListArea = new ArrayList<>();
                                    for (ProvinceListBean provinceListBean : listProvinceBean) {
                                        /* Add province for 1st data list. */
                                        mListProvince.add(provinceListBean.getName());
                                        // These casts need getCityList and getAreaList to return
                                        // ArrayList instances; any other List type throws
                                        // ClassCastException inside the callback.
                                        ArrayList<CityListBean> listCityBean = (ArrayList<CityListBean>) provinceListBean.getCityList();
                                        /* Add city for 2nd data list. */
                                        ArrayList<String> listCity = new ArrayList<>();
                                        /* Add area for 3rd data list. */
                                        ArrayList<List<String>> listArea = new ArrayList<>();
                                        for (CityListBean cityListBean : listCityBean) {
                                            listCity.add(cityListBean.getName());
                                            ArrayList<String> listAreaBean = (ArrayList<String>) cityListBean.getAreaList();
                                            listArea.add(listAreaBean);
                                        }
                                        mListCity.add(listCity);
                                        mListArea.add(listArea);
                                    }

                                    // All three levels go to the picker together, so the lists
                                    // must stay aligned by index.
                                    optionsPickerView.setPicker(mListProvince, mListCity, mListArea);
                                } else {
                                    ToastActionHolder_ failureToast = ToastActionHolder_.getInstance_(getActivity());
                                    failureToast.init(addressDataModel.getMsg());
                                    failureToast.build(null);
                                    failureToast.execute();
                                }
                            }
                        }, new OnFailedRunnable() {
                            @Override
                            public void run() {
                                // On a load failure, the error toast's completion dismisses the
                                // dialog and pops the fragment, whereas a non-1 code only shows
                                // the msg and keeps the screen open.
                                ToastActionHolder_ errorToast = ToastActionHolder_.getInstance_(getActivity());
                                errorToast.init(toast_error_message);
                                errorToast.build(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        pop();
                                    }
                                });
                                errorToast.execute();
                            }
                        });
                        // The loader replaces addressDataModel with a freshly built model; on
                        // success, the done callback reads its code and list.
                        _load_addressDataModel(getActivity(), "", "addressData", "", loadModelHolder.getDone(), loadModelHolder.getFailed());
                        loadModelHolder.execute();
                    }
                }, null, null);
                // The dialog is fetched before execute(), so it is already set by the time the
                // load callbacks run and dismiss it.
                dialog = progressDialogHolder.dialog();
                progressDialogHolder.execute();
            }
        }.run();
    }

    @Override
    public void updateAddressDataFromServer() {
        // The parent's updateAddressDataFromServer call lands here.
        $updateAddressDataFromServer();
    }

    /**
     * Collects arguments in the inherited args Bundle; each setter stores one key and returns this
     * for chaining.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<AddressManageFragment_.FragmentBuilder_, AddressManageFragment> {

        @Override
        public AddressManageFragment build() {
            // Always creates this subclass, so argument injection and view binding happen;
            // sid("7").title("Edit") gives a Bundle holding just those two keys, and the other
            // fields keep the parent's values.
            AddressManageFragment_ fragment_ = new AddressManageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

	    /**
	     * Each setter writes under the same constant that injectFragmentArguments_ reads, so
	     * calling one twice keeps only the last value.
	     */
	    public AddressManageFragment_.FragmentBuilder_ title(String title) {
		    args.putString(AddressManageFragment_.TITLE_ARG, title);
		    return this;
	    }

	    public AddressManageFragment_.FragmentBuilder_ name(String name) {
		    args.putString(AddressManageFragment_.NAME_ARG, name);
		    return this;
	    }

	    public AddressManageFragment_.FragmentBuilder_ phone(String phone) {
		    args.putString(AddressManageFragment_.PHONE_ARG, phone);
		    return this;
	    }

        public AddressManageFragment_.FragmentBuilder_ address2(String address2) {
            args.putString(AddressManageFragment_.ADDRESS2_ARG, address2);
            return this;
        }

        public AddressManageFragment_.FragmentBuilder_ scode(String scode) {
            args.putString(AddressManageFragment_.SCODE_ARG, scode);
            return this;
        }

	    public AddressManageFragment_.FragmentBuilder_ sid(String sid) {
		    args.putString(AddressManageFragment_.SID_ARG, sid);
		    return this;
	    }

        public AddressManageFragment_.FragmentBuilder_ addressProvince(String addressProvince) {
        	args.putString(AddressManageFragment_.ADDRESS_PROVINCE_ARG, addressProvince);
        	return this;
        }

        public AddressManageFragment_.FragmentBuilder_ addressCity(String addressCity) {
        	args.putString(AddressManageFragment_.ADDRESS_CITY_ARG, addressCity);
        	return this;
        }

        public AddressManageFragment_.FragmentBuilder_ addressArea(String addressArea) {
        	args.putString(AddressManageFragment_.ADDRESS_AREA_ARG, addressArea);
        	return this;
        }

	    public AddressManageFragment_.FragmentBuilder_ is_on(String is_on) {
		    args.putString(AddressManageFragment_.IS_ON_ARG, is_on);
		    return this;
	    }
    }

}
