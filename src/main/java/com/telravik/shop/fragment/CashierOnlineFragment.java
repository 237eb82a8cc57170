/*
 * Collects an online cashier payment request: it validates the phone number, copies the form
 * inputs into fields, then loads a server model whose query placeholders read those fields. On
 * success the returned URL is opened in a container activity; otherwise the server message is
 * shown.
 */
package com.telravik.shop.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.base.BaseAddRightButtonFragment;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.rpc.CashierCenterAuthModel_;

import java.util.regex.Pattern;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_cashier_online_layout)
@Router("cashier_online")
public class CashierOnlineFragment extends BaseAddRightButtonFragment {

    @ViewById
    EditText et_cashier_online_money, et_cashier_online_des, et_cashier_online_tel;

    @ViewById
    RadioButton rb_ylh, rb_ylmg;

    @ViewById
    TextView tv_cashier_online_submit;


    /**
     * These fields fill the {uid}, {collectType}, {mobile}, {money} and {remark} placeholders in
     * the model query, so they must be set before the load starts.
     */
    String uid, collectType, mobile, money, remark;

    /**
     * lazy = true defers the request until updateCashierCenterCollectMoneyFromModel loads the
     * model, which is after the fields are filled.
     */
    @ServerModel
    @Model(lazy = true, query = "uid={uid}&collectType={collectType}&mobile={mobile}&money={money}&remark={remark}",
            orderBy = "cashier_center_collect_money", async = true)
    CashierCenterAuthModel_ cashierCenterCollectMoneyModel;

    @Override
    public void initViews() {
        super.initViews();
        toolbar.setTitle("在线收银");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        toolbar.setBackgroundResource(R.color.orange);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        // uid stays null when no user is stored.
        if (GlobalConfig.user != null) {
            uid = GlobalConfig.user.getUid();
        }
    }

    @Click
    void tv_cashier_online_submit() {
        String tel = et_cashier_online_tel.getText().toString();
        // Requires exactly 11 characters and then an 11-digit string starting with 1:
        // "12345678901" passes, while "22345678901" fails the pattern. Both failures show the same
        // toast.
        if (tel.length() == 11) {
            boolean isMatch = Pattern.matches("^1[0-9]{10}$", tel);
            if (isMatch) {
                // collectType is "1" only when rb_ylmg is checked, and "2" in every other case.
                if (rb_ylmg.isChecked()) {
                    collectType = "1";
                } else {
                    collectType = "2";
                }
                mobile = et_cashier_online_tel.getText().toString();
                // money and remark are URL-encoded because they are interpolated into the query
                // string; mobile has already been restricted to digits.
                money = Uri.encode(et_cashier_online_money.getText().toString());
                remark = Uri.encode(et_cashier_online_des.getText().toString());
                updateCashierCenterCollectMoneyFromModel();
            } else {
                Toast.makeText(getContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
        }
    }


    void updateCashierCenterCollectMoneyFromModel() {

        Action.$LoadModel(cashierCenterCollectMoneyModel);

        // The Failed branch handles a request that did not complete; the code after it reads the
        // loaded model.
        if (Action.$LoadModel.Failed) {
            Action.$Toast("提交失败，请稍后重试");
        }

        // With code 1, a non-empty URL opens the page, and missing data or an empty URL shows the
        // message and closes the screen. Any other code shows the message and leaves the form open
        // for another try.
        if (cashierCenterCollectMoneyModel.getCode() == 1) {
            if(cashierCenterCollectMoneyModel.getData()!=null) {
                String shouquanUrl = cashierCenterCollectMoneyModel.getData().getShouquanUrl();
                if(!TextUtils.isEmpty(shouquanUrl)) {
                    // Escapes "&" before Uri.encode, the same way as the cashier-center auth flow.
                    shouquanUrl = shouquanUrl.replace("&", "%26");
                    ContainerActivity_.intent(getContext()).url("ylmg://hybrid?title=云联惠&type=hybrid_type_normal_back_url&urlParam=" + Uri.encode(shouquanUrl)).start();
                } else {
                    Action.$Toast(cashierCenterCollectMoneyModel.getMsg());
                    pop();
                }
            } else {
                Action.$Toast(cashierCenterCollectMoneyModel.getMsg());
                pop();
            }
        } else {
            Action.$Toast(cashierCenterCollectMoneyModel.getMsg());
        }


    }

}
