/*
 * Follows a scan started from the home tab. scan taps the scan icon, then builds the requested
 * ZXingActivity_ from its intent. It feeds that activity a decoded QR result and hands the
 * scanner's result code and intent back to home. Finally it returns whatever home starts next. A
 * URL comes back as an ACTION_VIEW intent carrying the same URL. Plain text instead opens a
 * container whose ZXingResultFragment_ shows the text and copies it to the clipboard on tap.
 */
package com.telravik.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telravik.shop.JobSupport;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.main.ZXingActivity_;
import com.telravik.shop.constant.GlobelVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Scan a QR code from home. */
@RunWith(RobolectricTestRunner.class)
public class ZXingResultFragmentTest {

    private MainTabActivity_ main;

    @Test
    public void scannedUrlOpensTheBrowserAndTextItsResultPage() {
        JobSupport.servers();
        GlobelVariable.SHOW_AD = true;
        main = Robolectric.buildActivity(MainTabActivity_.class).setup().get();
        Intent browser = scan("https://www.shop.example/s?a=1&b=2");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.shop.example/s?a=1&b=2", browser.getDataString());

        // The text mixes &, = and %, which url or query encoding would change, yet it must be
        // shown and copied back unchanged.
        String text = "口令 a&b=1 100%";
        ContainerActivity_ result = JobSupport.container(scan(text));
        assertTrue(result.getTopFragment() instanceof ZXingResultFragment_);
        assertEquals(text, ((TextView) result.findViewById(R.id.tvResult)).getText().toString());
        result.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getText().toString());
    }

    /** Taps scan, lets the scanner decode text and hands its result back; returns what home opened. */
    private Intent scan(String text) {
        main.findViewById(R.id.imgScan).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ZXingActivity_.class.getName(), request.intent.getComponent().getClassName());
        ZXingActivity_ scanner = Robolectric.buildActivity(ZXingActivity_.class, request.intent).setup().get();
        // The result carries only the text and the QR_CODE format, with no raw bytes and no result
        // points.
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        // Robolectric does not pass results between activities, so the scanner's code and intent
        // are handed to home directly.
        shadowOf(main).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Drains pending work so home has started its next screen before nextStarted reads it.
        JobSupport.idleUntil(() -> true);
        return JobSupport.nextStarted();
    }
}
