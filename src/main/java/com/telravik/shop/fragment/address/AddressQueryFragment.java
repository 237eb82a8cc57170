/*
 * Shows the signed-in user's delivery addresses in a list. Depending on the type argument, a click
 * either returns the picked address to the caller or opens the edit route for it. initViews binds
 * the toolbar, the list and the click handling, and then starts the first load. Each load fetches
 * the address model for the current uid and ticket, sorts its list, replaces the locally stored
 * copies and hands the list to the adapter. Later reloads come from onResume in editable mode and
 * from results of the add, edit and manage screens, all through refreshUI.
 */
package com.telravik.shop.fragment.address;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.activeandroid.query.Delete;
import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.adapter.AddressListAdapter;
import com.telravik.shop.rpc.AddressModel_;
import com.telravik.shop.rpc.bean.item.AddressListItemBean;
import com.telravik.shop.rpc.bean.item.AddressListItemBean_;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.PersonInfoHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_address_query)
@Router("address_query")
public class AddressQueryFragment extends BaseFragment {
    /**
     * The two accepted values of the type argument: normal returns a picked address to the caller,
     * editable opens the edit route for a picked address.
     */
    public static final String TAG_ADDRESS_NORMAL = "tag_address_normal";
    public static final String TAG_ADDRESS_EDITABLE = "tag_address_editable";
    /**
     * Static fields shared by every instance; the click handler fills them only when the clicked
     * item's sid equals the adr_id argument, and leaves them untouched otherwise.
     */
    public static String name_str;
    public static String tel_str;
    public static String pro_str;
    public static String cit_str;
    public static String are_str;
    public static String cus_str;
    public static String cod_str;
    /**
     * Must be supplied as a fragment argument, since initViews and the click handler call equals
     * on it.
     */
    @FragmentArg
    String type;
    /**
     * sid of the address to match in the click handler; initViews copies it into address_id.
     */
    @FragmentArg
    String adr_id;
    @ViewById
    Toolbar toolbar;
    @ViewById
    RecyclerViewFinal Address_query_listview;
    @ViewById
    TextView manage_address_select;
    @ViewById
    Button Address_query_adbtn;
    @ViewById
    ProgressBar select_address_press;
    @StringRes
    String progress_message;
    @StringRes
    String toast_error_message;
    /**
     * Set in initViews from PersonInfoHelper before the first load, and substituted into the model
     * query uid={uid}&ticket={ticket}.
     */
    String uid;
    String ticket;
    /**
     * Lazy, asynchronous server model ordered by address; it stays null until a load creates it.
     */
    @Model(async = true, orderBy = "address", query = "uid={uid}&ticket={ticket}", lazy = true)
    @ServerModel
    AddressModel_ addressModel;
    @Bean
    AddressListAdapter adapter;
    /**
     * Null until the first successful load; item clicks index into it by adapter position.
     */
    List<AddressListItemBean_> items = null;
    String address_id;
    Intent intent;
    private String sid;
    private String is_on;
    String addressProvince;
    String addressCity;
    String addressArea;
    String addressCustom;
    private String is_far;
    private String s_id;
    AlertDialog.Builder builder;

    @AfterViews
    void initViews() {

        toolbar.setTitle("收货地址");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        // The manage link is shown only in normal mode, because it opens this same screen in
        // editable mode.
        if (type.equals(TAG_ADDRESS_NORMAL)) {
            this.manage_address_select.setVisibility(View.VISIBLE);
        } else {
            this.manage_address_select.setVisibility(View.GONE);
        }
        uid = PersonInfoHelper.getId();
        ticket = PersonInfoHelper.getTicket();
        address_id = adr_id;

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        Address_query_listview.setLayoutManager(manager);
        Address_query_listview.setAdapter(adapter);
        Address_query_listview.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // Each click overwrites these fields with the clicked item's values, so they
                // describe the last clicked address.
                intent = new Intent();
                AddressListItemBean item = items.get(position);
                sid = item.getSid();
                is_on = item.getIs_on();
                addressProvince = item.getProvince();
                addressCity = item.getCity();
                addressArea = item.getArea();
                addressCustom = item.getAddress();
                is_far = item.getIs_far();
                s_id = item.getSid();
                // address_id is null when no adr_id was passed; equals then returns false and the
                // static fields keep their previous values.
                if (item.getSid().equals(address_id)) {
                    name_str = item.getName();
                    tel_str = item.getTel();
                    pro_str = item.getProvince();
                    cit_str = item.getCity();
                    are_str = item.getArea();
                    cus_str = item.getAddress();
                    cod_str = item.getZip();
                }
                // Returns the address to the caller in a Bundle and closes this fragment; address2
                // is a plain concatenation, so province A, city B, area C and street D give ABCD,
                // and type is sent as editable.
                if (type.equals(TAG_ADDRESS_NORMAL)) {
                    Bundle b = new Bundle();
                    b.putString("name", item.getName());
                    b.putString("phone", item.getTel());
                    b.putString("type", TAG_ADDRESS_EDITABLE);
                    b.putString("address2", addressProvince + addressCity + addressArea + addressCustom);
                    b.putString("addressProvince", addressProvince);
                    b.putString("addressCity", addressCity);
                    b.putString("addressArea", addressArea);
                    b.putString("addressCustom", addressCustom);
                    b.putString("code", item.getZip());
                    b.putString("is_far", is_far);
                    b.putString("s_id", s_id);
                    setResult(AppCompatActivity.RESULT_OK, b);
                    pop();
                } else if (type.equals(TAG_ADDRESS_EDITABLE)) {
                    Routers.openForResult(AddressQueryFragment.this, "ylmg://container?url="
                            + Uri.encode("ylmg://address_manage?title=修改收货地址%26name="
                            + item.getName() + "%26phone=" + item.getTel()
                            + "%26address2=" + addressCustom + "%26scode="
                            + item.getZip() + "%26sid=" + sid
                            + "%26addressProvince=" + addressProvince
                            + "%26addressCity=" + addressCity
                            + "%26addressArea=" + addressArea
                            + "%26is_on=" + is_on), 2);
                }
            }
        });
        builder = new AlertDialog.Builder(getContext());
        // Loads only after the views and click listener are bound, because the load callbacks
        // touch the progress bar and the adapter.
        updataAddressModelFromServer();
    }


    /**
     * -----------------------------
     * 初始化界面显示
     * -----------------------------
     */
    @Override
    public void onResume() {
        super.onResume();
        // Editable mode reloads on every resume so changes made on other screens show up; normal
        // mode relies on the load started from initViews.
        if (TextUtils.equals(type, TAG_ADDRESS_EDITABLE)) {
            refreshUI();
        }
    }

    /**
     * 从服务器加载Model(连接服务器)
     */
    void updataAddressModelFromServer() {
        // In AddressQueryFragment_ this method is overridden to run the same steps as chained
        // callbacks, so the branches below run after the background load finishes.
        final Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        dialog.setCanceledOnTouchOutside(true);
        Action.$LoadModel(addressModel);
        if (Action.$LoadModel.Failed) {
            dialog.dismiss();
            Action.$Toast(toast_error_message);
        }
        dialog.dismiss();
        // Code 1 is success; 40006 clears PersonInfoHelper's stored data and shows a message
        // through JudgeHelper with the dialog; any other code shows the server's msg as a toast.
        if (this.addressModel.getCode() == 1) {
            select_address_press.setVisibility(View.GONE);
            items = this.addressModel.getList();
            // The comparator gives 1 when o1's is_on is numerically greater and 0 otherwise, so
            // is_on 1 against 0 gives 1 and 0 against 1 gives 0; both values must parse as
            // integers or Integer.valueOf throws.
            Collections.sort(items, new Comparator<AddressListItemBean_>() {
                @Override
                public int compare(AddressListItemBean_ o1, AddressListItemBean_ o2) {
                    return (Integer.valueOf(o1.getIs_on()) >Integer.valueOf( o2.getIsOn())) ? 1 : 0;
                }
            });
            // Every stored AddressListItemBean_ row is deleted before the fresh list is saved, so
            // the local table holds only the latest response.
            new Delete().from(AddressListItemBean_.class).execute();
            for (int i = 0; i < items.size(); i++) {
                items.get(i).save();
            }
            adapter.setList(items);
        } else if (this.addressModel.getCode() == 40006){
            PersonInfoHelper.clean();
            new JudgeHelper().showMsg(getActivity(),dialog);
        }else {
            Action.$Toast(this.addressModel.getMsg());
        }
    }


    /**
     * -----------------------------
     * 接收其他界面返回的数据
     * -----------------------------
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Request 2 is the edit route and 3 is the add route or the manage screen; codes 2 and 4
        // reload only with result 153, while 3 reloads for any result code.
        if (requestCode == 2 && resultCode == 153) {
            refreshUI();
        } else if (requestCode == 4 && resultCode == 153) {
            refreshUI();
        } else if (requestCode == 3) {
            refreshUI();
        }
    }


    /**
     * The add and edit screens open through the container route as Activities, so their results
     * arrive here; they are handled like fragment results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the Intent is null, onFragmentResult gets a null Bundle; none of its branches read
        // it.
        onFragmentResult(requestCode, resultCode, data == null ? null : data.getExtras());
    }

    private void refreshUI() {
        // The load is asynchronous, so the progress bar shown next stays visible until the success
        // branch hides it.
        updataAddressModelFromServer();
        select_address_press.setVisibility(View.VISIBLE);
    }

    /**
     * -----------------------------
     * 添加收货地址
     * -----------------------------
     */
    @Click
    void Address_query_adbtn() {
        // Request code 3 makes onFragmentResult reload whatever result the add screen returns.
        Routers.openForResult(this, "ylmg://container?url="
                + Uri.encode("ylmg://address_add?title=新增收货地址"), 3);
    }

    /**
     * -----------------------------
     * 管理收货地址
     * -----------------------------
     */
    @Click
    void manage_address_select() {
        // Opens a second instance in editable mode with request code 3, so returning from it
        // reloads this list.
        startForResult(AddressQueryFragment_.builder().type(TAG_ADDRESS_EDITABLE).build(),3);
    }
}
