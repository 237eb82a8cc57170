/*
 * Form for adding a shipping address. initViews sets up the toolbar, reads the user's id and
 * ticket, builds a three-level province, city and area picker, then loads the region lists from
 * the server into it. The save click checks the fields in a fixed order and shows a toast for the
 * first failing check. Only if every check passes does updateSaveAddress copy the fields into
 * addressSaveModel, put it to the server, and close the fragment when the reply code is 1.
 */
package com.telravik.shop.fragment.address;

import android.app.Dialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.bean.CityListBean;
import com.telravik.shop.bean.ProvinceListBean;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.rpc.AddressDataModel_;
import com.telravik.shop.rpc.bean.item.AddressListItemBean_;
import com.telravik.shop.service.PersonInfoHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_add_address)
@Router("address_add")
public class AddressAddFragment extends BaseFragment {
	@FragmentArg
	String title;

	@ViewById
	Toolbar toolbar;

	/**
	 * Read once in initViews and copied into every save request.
	 */
	String uid;
	String ticket;

	// --------------------收货地址信息------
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
	Button address_add_savebtn;

	@ServerModel
	@Model(orderBy = "addressSave", async = true, lazy = true)
	AddressListItemBean_ addressSaveModel;

	@StringRes
	String add_address_su;

	@StringRes
	String progress_message;
	@StringRes
	String toast_error_message;

	@ServerModel
	@Model(orderBy = "addressData", async = true, lazy = true)
	AddressDataModel_ addressDataModel;

	/*
	 * ------------------城市三级联动选择器--------------------
	 */
	OptionsPickerView<String> optionsPickerView;
	/**
	 * Parallel nested lists. mListCity.get(p) holds the cities of mListProvince.get(p), and
	 * mListArea.get(p).get(c) holds the areas of that city, so all three levels must be built
	 * together.
	 */
	List<String> mListProvince;
	List<List<String>> mListCity;
	List<List<List<String>>> mListArea;
	/**
	 * These stay null until the user confirms a choice in the picker.
	 */
	String province_select;
	String city_select;
	String area_select;

    @AfterViews
    void initViews() {
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });

        uid = PersonInfoHelper.getId();
        ticket = PersonInfoHelper.getTicket();

		/*
		 * ------------初始化选择地区----------------------
		 */
		optionsPickerView = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View arg3) {
				// 返回的分别是三个级别的选中位置
				String province = mListProvince.get(options1);
				String city = mListCity.get(options1).get(option2);
				String area = mListArea.get(options1).get(option2).get(options3);

				address_add_address.setText(province+city+area);

				province_select = province;
				city_select = city;
				area_select = area;
			}
		}).build();

		// The picker has no data until this load succeeds and setPicker runs.
		updateAddressDataFromServer();
    }

	void updateAddressDataFromServer() {
		Dialog progressDialog = Action.$ProgressDialog()
				.message(progress_message)
				.dialog();

		Action.$LoadModel(addressDataModel);
		if (Action.$LoadModel.Failed) {
			Action.$Toast(toast_error_message);
			progressDialog.dismiss();
			pop();
		}

		progressDialog.dismiss();
		// A code of 1 means the lists are usable. Any other code shows the server's message and
		// leaves the picker empty.
		if ( addressDataModel.getCode()==1 ) {
			List<ProvinceListBean> listProvinceBean = addressDataModel.getList();

			mListProvince = new ArrayList<>();
			mListCity = new ArrayList<>();
			mListArea = new ArrayList<>();

			// Example: a province with two cities adds one name to mListProvince, a two-name list
			// to mListCity, and a two-entry list of area lists to mListArea.
			for (ProvinceListBean provinceListBean : listProvinceBean) {
				mListProvince.add(provinceListBean.getName());

				// These casts throw ClassCastException if the bean returns a List that is not an
				// ArrayList.
				ArrayList<CityListBean> listCityBean = (ArrayList<CityListBean>) provinceListBean.getCityList();
				List<String> listCity = new ArrayList<>();
				List<List<String>> listArea = new ArrayList<>();
				for ( CityListBean cityListBean : listCityBean ) {
					listCity.add(cityListBean.getName());

					ArrayList<String> listAreaBean = (ArrayList<String>) cityListBean.getAreaList();
					// The bean's area list is added by reference, not copied.
					listArea.add(listAreaBean);
				}

				mListCity.add(listCity);
				mListArea.add(listArea);
			}

			optionsPickerView.setPicker(mListProvince, mListCity, mListArea);
		} else {
			Action.$Toast(addressDataModel.getMsg());
		}
	}

	@Click
	void address_add_savebtn() {
		// This flag is set before validation, so it is true even when a check below fails.
		GlobelVariable.refresh_AddressQueryUI_Id = true;//更新收货地址列表

		//检查状态
		if (TextUtils.isEmpty(address_add_name.getText().toString())) {
			OgowUtils.toastShort("请填写收货人姓名");
		} else if (TextUtils.isEmpty(address_add_phone.getText().toString())) {
			OgowUtils.toastShort("请填写手机号");
		} else if (!address_add_phone.getText().toString().substring(0, 1).equals("1")
										|| address_add_phone.getText().toString().length() != 11) {
			OgowUtils.toastShort("请填写正确的手机号");
		} else if (address_add_address.getText().toString().equals("") || address_add_address.getText().toString().equals("选择地区")) {
			OgowUtils.toastShort("请选择地区");
		} else if (TextUtils.isEmpty(address_add_detail.getText().toString())) {
			OgowUtils.toastShort("请填写详细地址");
		} else if (TextUtils.isEmpty(address_add_detail.getText().toString().replaceAll(" ", ""))) {
			OgowUtils.toastShort("详细地址不能为全空格");
		} else if (address_add_detail.getText().toString().length() > 50) {
			OgowUtils.toastShort("详细地址最大50位");
		} else if (address_add_code.getText().toString().length() != 0 && address_add_code.getText().toString().length() != 6) {
			OgowUtils.toastShort("请正确填写邮编");
		} else {
			updateSaveAddress();
		}
	}

	@Click
	void address_add_address() {
		// This is null until initViews has built the picker.
		if ( optionsPickerView!=null ) {
			optionsPickerView.show();
		}
	}

	void updateSaveAddress() {
		addressSaveModel = new AddressListItemBean_();
		addressSaveModel.setName(address_add_name.getText().toString());
		addressSaveModel.setTicket(ticket);
		addressSaveModel.setUid(uid);
		addressSaveModel.setAddress(address_add_detail.getText().toString());
		addressSaveModel.setTel(address_add_phone.getText().toString());
		addressSaveModel.setProvince(province_select);
		addressSaveModel.setCity(city_select);
		addressSaveModel.setArea(area_select);

		// The checkbox maps to the string "1" when checked and "0" otherwise.
		if (check_select.isChecked()) {
			addressSaveModel.setIs_on("1");
		} else if (!check_select.isChecked()) {
			addressSaveModel.setIs_on("0");
		}

		addressSaveModel.setZip(address_add_code.getText().toString());
		addressSaveModel.setEmail("");
		addressSaveModel.setAddtime("");

		// The reply is read back through the same model, so getCode and getMsg below reflect the
		// server's answer.
		Action.$PutModel(addressSaveModel);
		if (Action.$PutModel.Failed) {
			Action.$Toast(toast_error_message);
		}

		// On code 1 the fragment sets result 153 and closes. Any other code shows the server's
		// message and keeps the form open.
		if ( addressSaveModel.getCode()==1 ) {
			Action.$Toast(add_address_su);
			setResult(153);
			pop();
		} else {
			Action.$Toast(addressSaveModel.getMsg());
		}
	}
}
