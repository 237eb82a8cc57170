/*
 * Edits one stored shipping address. The fragment fills its form from the arguments it was opened
 * with, then loads a province, city and area tree from the server to feed a three-level picker. On
 * save it checks the form and sends the address; on delete it sends a delete request after a
 * confirmation dialog. province_select, city_select and area_select start as the region arguments,
 * each picker selection overwrites them, and save sends them. initViews must run before any click
 * handler, because it reads uid and ticket and builds the picker.
 */
package com.telravik.shop.fragment.address;

import static com.ixrilix.declex.Action.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.bigkoo.pickerview.OptionsPickerView;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.bean.CityListBean;
import com.telravik.shop.bean.ProvinceListBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.rpc.AddressDataModel_;
import com.telravik.shop.rpc.DeleteAddressModel_;
import com.telravik.shop.rpc.bean.item.AddressListItemBean_;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.EmojiFilter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_address_manage)
@Router("address_manage")
public class AddressManageFragment extends BaseFragment {
    @ViewById
    Toolbar toolbar;

    @FragmentArg
    String title;
    @FragmentArg
    String name;
    @FragmentArg
    String phone;
    @FragmentArg
    String addressProvince;
    @FragmentArg
    String addressCity;
    @FragmentArg
    String addressArea;
    @FragmentArg
    String address2;
    @FragmentArg
    String scode;
    @FragmentArg
    String sid;
    @FragmentArg
    String is_on;
    @ViewById
    EditText address_add_name;
    @ViewById
    EditText address_add_phone;
    @ViewById
    TextView address_add_address;
    @ViewById
    EditText address_add_detail;
    @ViewById
    EditText address_add_code;
    @ViewById
    CheckBox check_select;
    @ViewById
    AutoLinearLayout Address_manage_btn_addresss;

    /**
     * Replaced by a new instance on every delete request in deleteAddressFromServer, so no state
     * carries over between requests.
     */
    @Model(async = true, orderBy = "addressDel", lazy = true)
    @ServerModel
    DeleteAddressModel_ addressDelModel;

    @StringRes
    String progress_message;
    @StringRes
    String toast_error_message;
    @StringRes
    String toast_address_delete_success;
    @StringRes
    String toast_address_modify_success;

    /**
     * Read from PersonInfoHelper in initViews and sent with both the save and the delete request.
     */
    String uid;
    String ticket;

    /**
     * The region that a save sends, kept apart from the label text; it starts as the region
     * arguments and changes only when the picker reports a selection.
     */
    String province_select;
    String city_select;
    String area_select;
    @ViewById
    Button delete_address_btn;
    @ViewById
    Button address_manage_save;

    /**
     * The three lists run in parallel: mListCity.get(i) holds the cities of mListProvince.get(i),
     * and mListArea.get(i).get(j) holds the areas of that city, so the picker's three indices
     * address all of them. They stay null until region data loads with code 1.
     */
    OptionsPickerView<String> optionsPickerView;
    AlertDialog mAlertDialog;
    List<String> mListProvince;
    List<List<String>> mListCity;
    List<List<List<String>>> mListArea;

    /**
     * updateSaveAddress replaces this with the locally stored row for sid, or with a new bean if
     * none is stored.
     */
    @Model(async = true, orderBy = "addressSave", lazy = true, query = "{sid}")
    @ServerModel
    AddressListItemBean_ addressSaveModel;

    @Model(async = true, orderBy = "addressData", lazy = true)
    @ServerModel
    AddressDataModel_ addressDataModel;

    /**
     * Set in initViews to 19/20 of the screen width and a third of its height.
     */
    int width;
    int height;
    AlertDialog addressDeleteDialog;

    @AfterViews
    void  initViews(){
        //设置toolbar标题
        toolbar.setTitle(title);
        // The toolbar's navigation icon pops this fragment, the same way a completed save or
        // delete leaves.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        //初始化值
        uid=PersonInfoHelper.getId();
        ticket=PersonInfoHelper.getTicket();

        // The region arguments seed the selection, so saving without opening the picker keeps the
        // original region.
        province_select=addressProvince;
        city_select=addressCity;
        area_select=addressArea;
        // 填充控件值
        address_add_name.setText(name);
        address_add_phone.setText(phone);
        // The label joins the three names with no separator, for example province "A", city "B"
        // and area "C" show as "ABC".
        address_add_address.setText(addressProvince + addressCity + addressArea);
        address_add_detail.setText(address2);
        address_add_code.setText(scode);
        // Only "1" checks the box; any other value leaves it unchecked.
        if (is_on.equals("1")) {
            check_select.setChecked(true);
        } else {
            check_select.setChecked(false);
        }
        // The emoji filter applies only to the name and the detail address. Phone and postcode
        // have no filter here.
        address_add_name.setFilters(new InputFilter[]{new EmojiFilter(getActivity())});
        address_add_detail.setFilters(new InputFilter[]{new EmojiFilter(getActivity())});

        // Integer arithmetic multiplies before dividing: a 1080 px width gives 1080 * 19 / 20 =
        // 1026, and a 1920 px height gives 640.
        width = getResources().getDisplayMetrics().widthPixels * 19 / 20;
        height = getResources().getDisplayMetrics().heightPixels * 1 / 3;
        mAlertDialog=new AlertDialog.Builder(getActivity()).create();

        // The selected indices read straight from the three lists, so this listener relies on
        // updateAddressDataFromServer having filled them.
        optionsPickerView =new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                province_select = mListProvince.get(options1);
                city_select = mListCity.get(options1).get(options2);
                area_select = mListArea.get(options1).get(options2).get(options3);
                address_add_address.setText(province_select + city_select + area_select);
            }
        }).build();
        // Runs last because a successful load calls setPicker on the picker built just above.
        updateAddressDataFromServer();
    }
    @Click
    void delete_address_btn(){
        //删除地址对话框
        addressDeleteDialog=new AlertDialog.Builder(getContext()).create();
        addressDeleteDialog.show();
        addressDeleteDialog.getWindow().setContentView(R.layout.dialog_addressdelete);
        addressDeleteDialog.getWindow().setLayout(ScreenUtil.getScreenWidth(getContext()) * 2 / 3, ScreenUtil.getScreenHeight(getContext()) / 6);

        Button bt_ensure_ad = (Button) addressDeleteDialog.getWindow().findViewById(R.id.bt_ensure_ad);
        Button bt_cancel_ad = (Button) addressDeleteDialog.getWindow().findViewById(R.id.bt_cancel_ad);


        bt_ensure_ad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The refresh flag is set before the request, so it is set whether or not the
                // delete succeeds.
                GlobelVariable.refresh_AddressQueryUI_Id = true;
                addressDeleteDialog.dismiss();
                deleteAddressFromServer();
            }
        });
        bt_cancel_ad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                addressDeleteDialog.dismiss();
            }
        });
    }
    @Click
    void address_manage_save(){
        // 修改地址
        // 先对数据的正确性进行判断
        GlobelVariable.refresh_AddressQueryUI_Id = true;
        // 收货人姓名
        if (TextUtils.isEmpty(address_add_name.getText().toString())) {
            // The checks run in order and only the first failing one shows a toast: name, phone
            // present, phone format, then region, detail address and postcode.
            OgowUtils.toastShort("请填写收货人姓名");
        } else if (TextUtils.isEmpty(address_add_phone.getText().toString())) {
            // 手机号码
            OgowUtils.toastShort("请填写手机号");
        } else if (address_add_phone.getText().toString().substring(0, 1).equals("1")
                && address_add_phone.getText().toString().length() == 11) {
            // 所在地区
            if (address_add_address.getText().toString().equals("")
                    || address_add_address.getText().toString().equals("选择地区")) {
                // The label still counts as unset when it is empty or still shows the placeholder
                // text "选择地区".
                OgowUtils.toastShort("请选择地区");
            } else if (TextUtils.isEmpty(address_add_detail.getText().toString())) {
                // 详细地址
                OgowUtils.toastShort("请填写详细地址");
            } else if (TextUtils.isEmpty(address_add_detail.getText().toString().replaceAll(" ",""))) {
                // 详细地址
                OgowUtils.toastShort("详细地址不能为全空格");
            } else if (address_add_detail.getText().toString().length() > 50) {
                // 详细地址
                OgowUtils.toastShort("详细地址最大50位");
            } else if (address_add_code.getText().toString().length() != 0
                    && address_add_code.getText().toString().length() != 6) {
                // 邮编
                OgowUtils.toastShort("请正确填写邮编");
            } else {
                // Reached only when the phone starts with "1" and has exactly 11 characters, a
                // region is shown, and the detail address is non-empty, not all spaces and at most
                // 50 characters. The postcode must also be empty or exactly 6 characters.
                updateSaveAddress();
            }
        } else {
            // A phone fails here when it does not start with "1" or is not 11 characters long, for
            // example "1380013800" with 10 digits. An empty phone was already caught above, so
            // substring(0, 1) has a character to read.
            OgowUtils.toastShort("请填写正确的手机号");
        }
    }
    @Click
    void  address_add_address(){
        // Guards the click in case the picker was not yet built.
        if (optionsPickerView!=null){
            optionsPickerView.show();
        }
    }
    void updateSaveAddress() {
        // An existing local row for sid is reused, so any field not set below keeps its stored
        // value; otherwise a fresh bean starts with every unset field at its default.
        boolean isExist = new Select().from(AddressListItemBean_.class).where("sid=?", sid).exists();
        if(isExist){
            addressSaveModel=new Select().from(AddressListItemBean_.class).where("sid=?",sid).executeSingle();
        }else{
            addressSaveModel = new AddressListItemBean_();
        }
        addressSaveModel.setName(address_add_name.getText().toString());
        addressSaveModel.setTicket(ticket);
        addressSaveModel.setSid(sid);
        addressSaveModel.setUid(uid);
        addressSaveModel.setAddress(address_add_detail.getText().toString());
        addressSaveModel.setTel(address_add_phone.getText().toString());
        addressSaveModel.setProvince(province_select);
        addressSaveModel.setCity(city_select);
        addressSaveModel.setArea(area_select);
        // The checkbox maps back to the same "1"/"0" encoding that initViews reads from is_on.
        if (check_select.isChecked() == true) {
            addressSaveModel.setIs_on("1");
        } else if (check_select.isChecked() == false) {
            addressSaveModel.setIs_on("0");
        }
        addressSaveModel.setZip(address_add_code.getText().toString());
        // Email and add time are always sent as empty strings from this screen.
        addressSaveModel.setEmail("");
        addressSaveModel.setAddtime("");

        $PutModel(addressSaveModel);
        if ($PutModel.Failed) {
            $Toast(toast_error_message);
        }
        // A code of 1 counts as success: it shows a toast, returns result 0x99 (153) to the caller
        // and pops. Any other code shows the server's own message.
        if (addressSaveModel.getCode() == 1) {
            $Toast( toast_address_modify_success);
            setResult(0x99);
            pop();
        } else {
            $Toast(addressSaveModel.getMsg());
        }
    }

    void deleteAddressFromServer() {
        // The delete request carries only sid, uid and ticket.
        addressDelModel = new DeleteAddressModel_();
        addressDelModel.setSid(sid);
        addressDelModel.setUid(uid);
        addressDelModel.setTicket(ticket);
        $PutModel(addressDelModel);
        if ($PutModel.Failed) {
            $Toast(toast_error_message);
        }
        if (addressDelModel.getCode() == 1) {
            $Toast(toast_address_delete_success);
            setResult(0x99);
            pop();
        } else {
            $Toast(addressDelModel.getMsg());
        }
    }
    void updateAddressDataFromServer() {
        // A progress dialog stays up while the region data loads and is dismissed on both the
        // failure path and the normal path.
        Dialog dialog=$ProgressDialog().message(progress_message).dialog();
        $LoadModel(addressDataModel);
        if ($LoadModel.Failed) {
            $Toast(toast_error_message);
            dialog.dismiss();
            //加载地区失败的话返回上一页
            pop();
        }
        dialog.dismiss();
        // Only code 1 builds the picker data. Any other code shows the server message and leaves
        // the lists null, so the picker gets no options.
        if (addressDataModel.getCode() == 1) {
            List<ProvinceListBean> listProvinceBean = addressDataModel.getList();
            mListProvince = new ArrayList<>();
            mListCity = new ArrayList<>();
            mListArea = new ArrayList<>();
            // Example: a province P with cities C1 (areas a, b) and C2 (area c) adds P to
            // mListProvince, [C1, C2] to mListCity and [[a, b], [c]] to mListArea.
            for (ProvinceListBean provinceListBean : listProvinceBean) {
                mListProvince.add(provinceListBean.getName());
                ArrayList<CityListBean> listCityBean = (ArrayList<CityListBean>) provinceListBean.getCityList();

                ArrayList<String> listCity = new ArrayList();
                ArrayList<List<String>> listArea=new ArrayList<>();
                for (CityListBean cityListBean : listCityBean) {
                    listCity.add(cityListBean.getName());

                    // Each city's area list is added as returned, not copied element by element.
                    ArrayList<String> listAreaBean=(ArrayList<String>) cityListBean.getAreaList();
                    listArea.add(listAreaBean);
                }
                mListCity.add(listCity);
                mListArea.add(listArea);
            }
            optionsPickerView.setPicker(mListProvince,mListCity,mListArea);
        } else {
            $Toast(addressDataModel.getMsg());
        }
    }
}
