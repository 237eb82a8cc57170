/*
 * Edits or deletes one saved delivery address. The existing address arrives as intent extras and
 * is copied into the form. The region can be re-chosen in a three-column province/city/area picker
 * built from the area.json asset. Save or delete builds form pairs and posts them from a worker
 * thread; the reply is parsed on a Handler, and success broadcasts "set.address.change" with the
 * form values and finishes the screen. The field type, set when a button is clicked, tells the
 * reply handler which toast to show; count tells the save whether the region pairs came from the
 * picker or from the prefilled text.
 */
package com.telravik.shop.activity.orders;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.bean.Cityinfo;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.EmojiFilter;
import com.telravik.shop.utility.FileUtil;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 地址管理
 */

public class AddressManageActivity extends OgowBaseActivity implements View.OnClickListener {
   
    /**
     * Both builders are created in getObj; builder is also used to create mAlertDialog.
     */
    AlertDialog.Builder builder;
    AlertDialog.Builder builder2;

    EditText name;
    EditText phone;
    EditText address2;
    EditText code;
    Button delete_address_btn;
    Button address_manage_save;
    private TextView province_select;
    private TextView city_select;
    private TextView area_select;
    /**
     * Cascading picker whose three columns are filled by initViews from parallel lists of
     * provinces, cities per province and areas per city.
     */
    OptionsPickerView<Cityinfo>optionsPickerView;
    Button back;
    /**
     * Set in getObj to 19/20 of the screen width and 1/3 of its height; for example, a
     * 1080-pixel-wide screen gives 1026.
     */
    int width;
    int height;
    CheckBox check_select;
    /**
     * Intent extras read in intview and kept for later, because delete, save and the success
     * broadcast all read "sid" from here. intview calls getString on it directly, so the activity
     * must be launched with extras that include "is_on".
     */
    Bundle b;
    AlertDialog mAlertDialog;
    Button dialog_sure;
    Button select_address_cancel;
    private AlertDialog addressDeleteDialog;
    private AlertDialog dialog = null;
    private String normal_address;
   
    private LinearLayout Address_manage_btn_addresss;
    /**
     * Endpoints are formed by appending a path to GlobelVariable.App_url.
     */
    private String url_address_delete = GlobelVariable.App_url + "del_address";// 删除地址
    private String url_address_add = GlobelVariable.App_url + "add_address";// 添加地址
    /**
     * list_address_add carries the delete request and list_address_addsave the save request; each
     * is rebuilt on every request.
     */
    List<NameValuePair>list_address_add,list_address_addsave;
    NameValuePair uid ,ticket,sid;
    
    BasicNameValuePair address_add_name_value;
    BasicNameValuePair address_add_phone_value;

    BasicNameValuePair address_add_detail_value;
    BasicNameValuePair address_add_code_value;
    /**
     * Region pairs are set by the picker listener after a selection, or by address_manage_save
     * from the text views when no selection has been confirmed.
     */
    BasicNameValuePair province;
    BasicNameValuePair city;
    BasicNameValuePair area;
    BasicNameValuePair email;
    BasicNameValuePair addtime;
    BasicNameValuePair is_on;
    
    /**
     * getMessage holds the server's "msg" or a local network-error text; state holds the server's
     * "code" from the last reply.
     */
    private String getMessage = "";
    private String state = "";
    /**
     * Number of confirmed picker selections; zero means the region pairs must still be built from
     * the prefilled text views.
     */
    private int count=0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void initViews() {
        // getObj must run before intview, because intview writes the extras into the views that
        // getObj looks up.
        super.initViews();
        getObj();
        intview();

        // The asset is parsed as a tree of Cityinfo nodes: provinces whose children are cities,
        // whose children are areas.
        String area_str= FileUtil.readAssets(this,"area.json");
        Gson gson = new Gson();
        final List<Cityinfo>provinceInfos = gson.fromJson(area_str, new TypeToken<ArrayList<Cityinfo> >() {}.getType());

        // These lists share provinceInfos' indexes: cityInfos[i] holds the cities of province i,
        // and areaInfos[i][j] holds the areas of city j in that province.
        final List<List<Cityinfo>> cityInfos = new ArrayList<>();//缓存城市
        final List<List<List<Cityinfo>>> areaInfos = new ArrayList<>();//缓存地区

        for(Cityinfo province:provinceInfos){
            List<List<Cityinfo>> areass = new ArrayList<>();
            // Holds the province's children, which are its cities.
            List<Cityinfo>provinces = province.getChildren();

            for(Cityinfo city : provinces){
                List<Cityinfo> areas = city.getChildren();
                // A city with no area children gets a single placeholder area, so the third picker
                // column is never empty and options3 = 0 still indexes a real item.
                if(areas == null || areas.isEmpty()){
                    //无区县级情况
                    areas = new ArrayList<>();
                    Cityinfo item = new Cityinfo();
                    item.setId("000000");
                    item.setCity_name("市辖区");
                    areas.add(item);
                }
                areass.add(areas);
            }

            // The same child list that was iterated above is added, so city positions line up with
            // the area lists in areass.
            cityInfos.add(province.getChildren());
            areaInfos.add(areass);
        }

        optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
            	// Marks that the region pairs now come from this listener rather than from the
            	// prefilled text.
            	count++;
                // The three indexes walk the parallel lists; for example, options1 = 2, options2 =
                // 0 and options3 = 1 select the third province, its first city and that city's
                // second area.
                String province = provinceInfos.get(options1).getCity_name();
                String city = cityInfos.get(options1).get(options2).getCity_name();
                String area = areaInfos.get(options1).get(options2).get(options3).getCity_name();

                // The whole path is shown in province_select and the city and area views are
                // cleared, so a later save or broadcast carries the combined path as the province
                // text and empty city and area texts.
                province_select.setText(province+city+area);
                city_select.setText("");
                area_select.setText("");
                // Qualified with the outer instance because the local Strings above shadow the
                // province, city and area fields.
                AddressManageActivity.this.province = new BasicNameValuePair("province",province);
                AddressManageActivity.this.city = new BasicNameValuePair("city",city);
                AddressManageActivity.this.area = new BasicNameValuePair("area",area);
            }
        }).build();

        // Passing the three parallel lists lets the picker change the city and area columns
        // whenever the province or city changes.
        optionsPickerView.setPicker(provinceInfos, cityInfos, areaInfos);

    }

    public void getObj() {
        province_select = (TextView) findViewById(R.id.province_select);
        city_select = (TextView) findViewById(R.id.city_select);
        area_select = (TextView) findViewById(R.id.area_select);
        back = (Button) findViewById(R.id.Address_manage_back);
        name = (EditText) findViewById(R.id.Address_manage_edt_name);
        phone = (EditText) findViewById(R.id.Address_manage_edt_phone);
        address2 = (EditText) findViewById(R.id.Address_manage_edt_addresss2);
        code = (EditText) findViewById(R.id.code);
        Address_manage_btn_addresss = (LinearLayout) findViewById(R.id.Address_manage_btn_addresss);
        delete_address_btn = (Button) findViewById(R.id.delete_address_btn);
        address_manage_save = (Button) findViewById(R.id.address_manage_save);
        check_select = (CheckBox) findViewById(R.id.checkBox_add_address);
       
        // Only the name and the detailed address get the emoji filter; phone and zip code do not.
        name.setFilters(new InputFilter[]{new EmojiFilter(this)});//设置姓名过滤表情
        address2.setFilters(new InputFilter[]{new EmojiFilter(this)});//设置详细地址过滤表情
        width = getResources().getDisplayMetrics().widthPixels * 19 / 20;
        height = getResources().getDisplayMetrics().heightPixels * 1 / 3;
        builder = new AlertDialog.Builder(this);
        builder2 = new AlertDialog.Builder(this);
        // mAlertDialog is created here, but nothing in this class shows it.
        mAlertDialog = builder.create();
        // Only the delete button is wired here; the save button and region row are wired in
        // intview.
        delete_address_btn.setOnClickListener(this);
    }

    public void intview() {
        new BackHelper(back, this);

        b = getIntent().getExtras();
        name.setText(b.getString("name"));
        phone.setText(b.getString("phone"));
        province_select.setText(b.getString("addressProvince"));
       
        city_select.setText(b.getString("addressCity"));
        area_select.setText(b.getString("addressArea"));
        address2.setText(b.getString("address2"));
        code.setText(b.getString("code"));
        // Only the exact string "1" checks the default-address box; any other value leaves it
        // unchecked.
        if (b.getString("is_on").equals("1")) {
            check_select.setChecked(true);
        } else {
            check_select.setChecked(false);
        }

        // Tapping anywhere in the region row opens the picker.
        click(Address_manage_btn_addresss);
        address_manage_save.setOnClickListener(this);
    }

    private void click(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	
                optionsPickerView.show();

            }
        });
    }

    /**
     * Read later on the Handler when the reply arrives, so the toast and the broadcast reflect the
     * button clicked last before that reply.
     */
    int type; //判断按钮的类型 1为删除地址  2为修改保存地址

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_address_btn:
                type=1;//判断为删除地址
                // The dialog is shown before its content view and size are set. Its size is 2/3 of
                // the screen width by 1/6 of its height; for example, 1080x1920 gives 720x320.
                addressDeleteDialog = new AlertDialog.Builder(this).create();
                addressDeleteDialog.show();
                addressDeleteDialog.getWindow().setContentView(R.layout.dialog_addressdelete);
                addressDeleteDialog.getWindow().setLayout(ScreenUtil.getScreenWidth(this) * 2 / 3, ScreenUtil.getScreenHeight(this) / 6);
                // Both buttons are looked up from the dialog's window, so this must follow
                // setContentView.
                Button bt_ensure_ad = (Button) addressDeleteDialog.getWindow().findViewById(
                        R.id.bt_ensure_ad);
                Button bt_cancel_ad = (Button) addressDeleteDialog.getWindow().findViewById(
                        R.id.bt_cancel_ad);

                bt_ensure_ad.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	//设置正在刷新的地址列表的界面为true
                		GlobelVariable.refresh_AddressQueryUI_Id=true;
                    	// The delete request needs only sid, uid and ticket; sid comes from the
                    	// launch extras.
                    	list_address_add = new ArrayList<>();
                    	uid = new BasicNameValuePair("uid",
                                PersonInfoHelper.getId());
                        ticket = new BasicNameValuePair("ticket",
                                PersonInfoHelper.getTicket());
                        sid = new BasicNameValuePair("sid",
                                b.getString("sid"));
                        list_address_add.add(sid);
                        list_address_add.add(uid);
                        list_address_add.add(ticket);

                        // Without a connection only a toast is shown, but the refresh flag above
                        // has already been set to true.
                        if (NetworkUtils.checkNetworkConnection(getApplicationContext()))
                            interactive(url_address_delete,list_address_add);
                        else {
                            OgowUtils.toastLong("请打开网络连接");
                        }
                        
                        // The dialog closes at once; the server reply is handled later by
                        // interactive's Handler.
                        addressDeleteDialog.dismiss();
                       
                    }
                });

                bt_cancel_ad.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        addressDeleteDialog.dismiss();
                    }
                });
                break;
            case R.id.address_manage_save:
            	
                // A click that ScreenUtil.isFastClick(3000) reports as fast is ignored entirely,
                // with no toast.
                if(!ScreenUtil.isFastClick(3000)){
                	 type=2;//判断为修改保存地址
                	//设置正在刷新的地址列表的界面为true
            		GlobelVariable.refresh_AddressQueryUI_Id=true;
                	 // The phone number is checked first. An empty phone gives the fill-in-phone
                	 // toast. Otherwise it must start with "1" and be exactly 11 characters:
                	 // "13800000000" passes, while a 10-digit number or one starting with "2"
                	 // reaches the wrong-number toast at the end of this chain.
                	 if(phone.getText().toString().equals("")&&!name.getText().toString().equals("")&&!province_select.getText().toString().equals("")&&!address2.getText().toString().equals("")){
                		 OgowUtils.toastShort("请填写手机号");
            			}else if(TextUtils.isEmpty(phone.getText().toString())){

            				OgowUtils.toastShort("请填写手机号");

            			}else if(phone.getText().toString().substring(0, 1).equals("1")&&phone.getText().toString().length()==11){
                	 
                	 //收货人
 	                if(name.getText().toString().equals("")&&!phone.getText().toString().equals("")&&!province_select.getText().toString().equals("")&&!address2.getText().toString().equals("")){
 	                	 OgowUtils.toastShort("请填写收货人姓名");
 	   			}else {
 	   				// Each break leaves the whole switch, so the later checks and the save below
 	   				// are skipped for that click.
 	   				if(TextUtils.isEmpty(name.getText().toString())) {
 	   				OgowUtils.toastShort("请填写收货人姓名");
 	   				break;
 	   				}
 	   				if(TextUtils.isEmpty(name.getText().toString().replaceAll(" ", ""))){
 	   				OgowUtils.toastShort("收货人姓名不能为全空格");
 	   				break;
 	   				}
 	   				// Names longer than 10 characters are rejected; the count is of Java chars.
 	   				if(name.getText().toString().length() > 10){
 	   					OgowUtils.toastShort("收货人姓名最大10位");
 	   					break;
 	   				}

 	                //省市区
 	               if(province_select.getText().toString().equals("")&&!phone.getText().toString().equals("")&&!name.getText().toString().equals("")&&!address2.getText().toString().equals("")){
 	 	                 // These two branches catch one missing field (region or detail) while the
 	 	                 // other three are filled.
 	 	                 OgowUtils.toastShort("请选择区域");
 	 	    			}else if(!province_select.getText().toString().equals("")&&!phone.getText().toString().equals("")&&!name.getText().toString().equals("")&&address2.getText().toString().equals("")){
 	 	    				 OgowUtils.toastShort("请填写详细地址");
 	 	    			}else {
 	               
 	              //详细地址
 	             if(TextUtils.isEmpty(address2.getText().toString())){
                         OgowUtils.toastShort("请填写详细地址");
                         break;
                         }
                         if(TextUtils.isEmpty(address2.getText().toString().replaceAll(" ", ""))){
                         OgowUtils.toastShort("详细地址不能为全空格");
                         break;
                         }
                         // Detailed addresses longer than 50 characters are rejected.
                         if(address2.getText().toString().length() > 50){
                         OgowUtils.toastShort("详细地址最大50位");
                         break;
                         }
                    //  收货信息
                  if(phone.getText().toString().equals("")&&name.getText().toString().equals("")&&!province_select.getText().toString().equals("")&&!address2.getText().toString().equals("")){
				            	 OgowUtils.toastShort("请完善收货信息");
				    	    }else if(phone.getText().toString().equals("")&& province_select.getText().toString().equals("")&&!name.getText().toString().equals("")&&!address2.getText().toString().equals("")){
			            	 OgowUtils.toastShort("请完善收货信息");
			    	        }else if(phone.getText().toString().equals("")&&!province_select.getText().toString().equals("")&&!name.getText().toString().equals("")&&address2.getText().toString().equals("")){
				    	  	 OgowUtils.toastShort("请完善收货信息");
				    	    }else if(phone.getText().toString().equals("")&& province_select.getText().toString().equals("")&&!name.getText().toString().equals("")&&!address2.getText().toString().equals("")){
				    	  	 OgowUtils.toastShort("请完善收货信息");
				    	    }else if(!phone.getText().toString().equals("")&&!province_select.getText().toString().equals("")&&name.getText().toString().equals("")&&address2.getText().toString().equals("")){
				    	  	 OgowUtils.toastShort("请完善收货信息");
				    	    }else if(!phone.getText().toString().equals("")&&province_select.getText().toString().equals("")&&!name.getText().toString().equals("")&&address2.getText().toString().equals("")){
				    	  	 OgowUtils.toastShort("请完善收货信息");
				    	    }else if(!phone.getText().toString().equals("")&&!province_select.getText().toString().equals("")&&name.getText().toString().equals("")&&!address2.getText().toString().equals("")){
				    	  	 OgowUtils.toastShort("请完善收货信息");
				    	    }else if(phone.getText().toString().equals("")&&!province_select.getText().toString().equals("")&&!name.getText().toString().equals("")&&!address2.getText().toString().equals("")){
				    	  	 OgowUtils.toastShort("请完善收货信息");
				    	    }else if(!phone.getText().toString().equals("")&& province_select.getText().toString().equals("")&&!name.getText().toString().equals("")&&!address2.getText().toString().equals("")){
				    	  	 OgowUtils.toastShort("请完善收货信息");
				    	    }else if(!phone.getText().toString().equals("")&&!province_select.getText().toString().equals("")&&!name.getText().toString().equals("")&&address2.getText().toString().equals("")){
				    	  	 OgowUtils.toastShort("请完善收货信息");
				    	    }else if(phone.getText().toString().equals("")&&province_select.getText().toString().equals("")&&name.getText().toString().equals("")&&address2.getText().toString().equals("")){
				    	  	 OgowUtils.toastShort("请完善收货信息");
				    	    }
 	 	    			}
 	   			}
            			}else{
            				OgowUtils.toastShort("请填写正确的手机号");
            			}

            		// The save decision is separate from the checks above and runs even after they
            		// showed a toast, so it re-checks phone, name, region and detail itself. A
            		// non-empty zip must be exactly 6 characters ("100000" saves, "1000" gives the
            		// zip-code toast). An empty zip saves when the other fields pass.
            		if(code.getText().toString().length()!=0){	
            			 				if(!phone.getText().toString().equals("")&&phone.getText().toString().substring(0, 1).equals("1")
            			                            &&phone.getText().toString().length()==11 
            			                            &&!name.getText().toString().equals("")
            			                            &&!province_select.getText().toString().equals("")&&!address2.getText().toString().equals("")
            			                            &&code.getText().toString().length()==6){
            							address_manage_save(); 	
            			                }else if(code.getText().toString().length()!=0&&code.getText().toString().length()!=6){
            			    								OgowUtils.toastShort("请正确填写邮编");
            			    		     								}
            									}else if(code.getText().toString().length()==0&&
            											!phone.getText().toString().equals("")&&
            											 phone.getText().toString().substring(0, 1).equals("1")&&
            			                                 phone.getText().toString().length()==11&&
            			                                 !name.getText().toString().equals("")&&
            			                                 !province_select.getText().toString().equals("")&&
            			                                 !address2.getText().toString().equals("")){
            										address_manage_save();	
            			                }
                }
              break;
        }
    }

    // 保存地址
    private void address_manage_save() {

    	 // Builds 13 pairs: sid, addtime, uid, ticket, name, tel, address, zip, province, city,
    	 // area, email and is_on; email and addtime are always sent empty.
    	 list_address_addsave = new ArrayList<>();
         uid = new BasicNameValuePair("uid",
                 PersonInfoHelper.getId());
         ticket = new BasicNameValuePair("ticket",
                 PersonInfoHelper.getTicket());
         // The checkbox maps to "1" for checked and "0" otherwise.
         if(check_select.isChecked()){
        	 is_on = new BasicNameValuePair("is_on","1");
         }else if(!check_select.isChecked()){
        	 is_on = new BasicNameValuePair("is_on","0");
         }
         
         sid = new BasicNameValuePair("sid", b.getString("sid"));
         address_add_name_value = new BasicNameValuePair("name", name.getText().toString());
         address_add_phone_value = new BasicNameValuePair("tel", phone.getText().toString());
         address_add_detail_value = new BasicNameValuePair("address", address2.getText().toString());
         address_add_code_value = new BasicNameValuePair("zip", code.getText().toString());
         // With no confirmed picker selection, the region pairs take the text views' current
         // values, which still hold the province, city and area extras set in intview.
         if(count==0){
        	
         province = new BasicNameValuePair("province", province_select.getText().toString());
         
         city = new BasicNameValuePair("city", city_select.getText().toString());
         area = new BasicNameValuePair("area", area_select.getText().toString());
         }
         email = new BasicNameValuePair("email", "");
         addtime = new BasicNameValuePair("addtime", "");
                 
         list_address_addsave.add(sid);
         list_address_addsave.add(addtime);
         list_address_addsave.add(uid);
         list_address_addsave.add(ticket);
         list_address_addsave.add(address_add_name_value);
         list_address_addsave.add(address_add_phone_value);
         list_address_addsave.add(address_add_detail_value);
         list_address_addsave.add(address_add_code_value);
         list_address_addsave.add(province);
         list_address_addsave.add(city);
         list_address_addsave.add(area);
         list_address_addsave.add(email);
         list_address_addsave.add(is_on);
        

        // Without a connection only a toast is shown, and no request is sent.
        if (NetworkUtils.checkNetworkConnection(getApplicationContext()))
            interactive(url_address_add,list_address_addsave);
        else {
            OgowUtils.toastShort("请打开网络连接");
        }
    }

    /**
     * Posts the pairs to url on a new worker thread. The Handler, created here on the calling UI
     * thread, receives the reply string and updates views, shows toasts and finishes the activity.
     */
    private void interactive(final String url,final List<NameValuePair> list) {
    	
    	final Handler handler=new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                String str=(String) msg.obj;
                // The reply "1" is treated as a network failure; this branch only sets getMessage
                // and shows nothing.
                if (str.equals("1")) {
                    getMessage = "网络出错";
                } else {

                    JSONObject mJsonObject;
                    try {

                        mJsonObject = new JSONObject(str);
                        getMessage = mJsonObject.getString("msg");
                        state = mJsonObject.getString("code");

                        // A code of "1" means success. "40006" clears the stored login data and
                        // passes the dialog field to JudgeHelper.showMsg. Any other code shows the
                        // server's msg.
                        if(state.equals("1")){

                        	if(type==1){
                        	OgowUtils.toastShort("地址删除成功");
                        	}else if(type==2){
                        		OgowUtils.toastShort("修改地址成功");
                        	}
                       	
                        //选择后点击了提交传回的数据
                        String pro_select = province_select.getText().toString();
                		// The broadcast goes out through the application context and carries type,
                		// sid and the form values. The detailed address goes in "addressCustom",
                		// while "address2" is sent empty.
                		Intent intent = new Intent().setAction("set.address.change");
                		intent.putExtra("type",type);
                		intent.putExtra("sid",b.getString("sid"));
                		intent.putExtra("name", name.getText().toString());
                		intent.putExtra("phone", phone.getText().toString());
                		intent.putExtra("Activity", "AddressManageActivity");
                		intent.putExtra("address2", "");

                		intent.putExtra("addressProvince", pro_select);
                		intent.putExtra("addressCity", city_select.getText().toString());
                		intent.putExtra("addressArea", area_select.getText().toString());
                		intent.putExtra("addressCustom", address2.getText().toString());
                		intent.putExtra("code", code.getText().toString());

                		// is_far becomes "1" when the province text contains 新疆 or 西藏. After a
                		// picker selection that text is the whole province-city-area path.
                		String is_far ="0";
                		if (pro_select.contains("新疆")||pro_select.contains("西藏")){
                			is_far ="1";
                		}
                		intent.putExtra("is_far",is_far );
                		getApplicationContext().sendBroadcast(intent);
                        	finish();
                        	
                        }else if(state.equals("40006")){
                            PersonInfoHelper.clean();
                            JudgeHelper mJudgeHelper = new JudgeHelper();
                            mJudgeHelper.showMsg(AddressManageActivity.this, dialog);
                        }else{
                        	if(type==1){
                        	OgowUtils.toastShort(getMessage);
                        	}else if(type==2){
                        	OgowUtils.toastShort(getMessage);
                        	}
                        	
                        }

                    } catch (Exception e) {
                        // A reply that fails to parse as JSON sets getMessage and shows it as a
                        // toast.
                        getMessage = "网络出错";
                        OgowUtils.toastShort(getMessage);
                    }
                }
            }
        };
    	// Each request starts its own thread; no reference to it is kept, so it cannot be
    	// cancelled.
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				LandServer mLandServer = new LandServer();
		        String str = mLandServer.doPost(url, list, getApplicationContext());
		        Message msg=new Message();
                msg.obj=str;
                // Sending through the Handler moves the result back to the thread that created it,
                // where touching views is allowed.
                handler.sendMessage(msg);
			}
		}).start();

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press outside the focused EditText the soft keyboard is hidden, and then the event
        // is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's bounds from getLocationInWindow, using strict
     * comparisons. For an EditText at left 40, top 300, sized 500x100, a touch at (100, 350)
     * returns false, while a touch at (100, 400), exactly on the bottom edge, returns true. Views
     * that are null or not EditText always return false.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
