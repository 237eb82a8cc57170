/*
 * Robolectric tests of the balance screen for the account that setUp logs in, after first calling
 * JobSupport.servers(). One test polls until the balance text holds the stub server's amount. The
 * other logs the same account in again through logInElsewhere and taps withdraw. It then expects
 * GlobalConfig.user to be cleared, MainTabActivity_ to be started with FLAG_ACTIVITY_CLEAR_TOP,
 * and no saved UserLoginBean_ row to remain.
 */
package com.telravik.shop.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.rpc.bean.UserLoginBean_;

import com.telravik.shop.JobSupport;
import com.telravik.shop.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBalanceActivityTest {

    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.logIn("13800000001", "abc12345");
    }

    @Test
    public void balanceShowsTheServersAmount() {
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        TextView amount = (TextView) balance.findViewById(R.id.tv_mybalance_balancecontent);
        // Uses contains rather than equals, so both "500" and a formatted "500.00" pass.
        JobSupport.idleUntil(() -> amount.getText().toString().contains("500"));
    }

    @Test
    public void aStaleTicketLogsOutOnWithdraw() {
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        JobSupport.logInElsewhere("13800000001", "abc12345");
        balance.findViewById(R.id.rl_Withdrawals).performClick();
        JobSupport.idleUntil(() -> GlobalConfig.user == null);
        Intent main = JobSupport.nextStarted();
        assertEquals(MainTabActivity_.class.getName(), main.getComponent().getClassName());
        // Tests only the single flag bit, so other flags set on the intent do not affect the
        // check.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(!new Select().from(UserLoginBean_.class).exists());
    }
}
