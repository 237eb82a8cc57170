package com.telravik.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.telravik.shop.JobSupport;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.fragment.order.OrderDetailFragment_;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * BaseFragment registers its screens on the EventBus: the order detail screen (which never
 * registers itself) closes when a payment page posts its close tag on the way back to the order list.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    @Before
    public void setUp() {
        JobSupport.servers();
        JobSupport.freshEventBus();
        JobSupport.logIn("13800000001", "abc12345");
    }

    @Test
    public void theOrderDetailScreenClosesWhenThePaymentPageGoesBackToTheOrderList() throws Exception {
        ContainerActivity_ detail = JobSupport.container("ylmg://order_detail?orderSn=S2016070200001");
        assertTrue(detail.getTopFragment() instanceof OrderDetailFragment_);

        ContainerActivity_ pay = JobSupport.container(Uri.encode("ylmg://hybrid?type=hybrid_type_normal_back_url&title=支付&urlParam="
                + Uri.encode("http://www.shop.example/order/pay?order_sn=S2016070200001")));
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) pay.findViewById(com.telravik.shop.R.id.webView);
        assertFalse(detail.isFinishing());
        // the page sends backOrderList through the bridge: it loads the queue url, then hands over its queue
        web.getWebViewClient().shouldOverrideUrlLoading(web, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
        shadowOf((android.webkit.WebView) web.getView()).getLastEvaluatedJavascriptCallback()
                .onReceiveValue(JSONObject.quote("[{\"handlerName\":\"backOrderList\",\"data\":{}}]"));
        JobSupport.idleUntil(detail::isFinishing);
        assertTrue(pay.isFinishing());
        assertEquals("ylmg://order_main?index=3", JobSupport.nextStarted().getStringExtra("url"));
    }
}
