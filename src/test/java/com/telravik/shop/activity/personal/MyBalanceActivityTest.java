package com.telravik.shop.activity.personal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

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
    public void W5_balanceShowsTheServersAmount() {
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        TextView amount = (TextView) balance.findViewById(R.id.tv_mybalance_balancecontent);
        JobSupport.idleUntil(() -> amount.getText().toString().contains("500"));
    }
}
