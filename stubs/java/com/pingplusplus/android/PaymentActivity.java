// Stand-in for the Ping++ payment SDK's PaymentActivity (not served by any registry). No payment channel
// can be reached, so every charge (alipay, wx, upacp, ...) comes back unpaid: RESULT_OK with pay_result
// "cancel" (or "invalid" when the charge is missing or is not JSON), plus error_msg and extra_msg.
// Only code under src/test may set testPaid, which makes a valid charge come back "success".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    /** Test switch: set only by code under src/test. */
    public static volatile boolean testPaid;

    /** The last charge handed over, for tests. */
    public static volatile String lastCharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        lastCharge = charge;
        String result;
        String error;
        String channel = "";
        try {
            channel = new JSONObject(charge).optString("channel");
            result = testPaid ? "success" : "cancel";
            error = testPaid ? "" : "user_cancelled";
        } catch (JSONException | NullPointerException e) {
            result = "invalid";
            error = "invalid_charge";
        }
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", error);
        data.putExtra("extra_msg", channel);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
