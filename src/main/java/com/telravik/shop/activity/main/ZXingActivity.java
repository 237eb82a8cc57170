/*
 * Runs a full-screen ZXingScannerView as the only content. The camera is started in onResume with
 * this activity as the result handler and stopped in onPause. The first decoded result finishes
 * the screen.
 */
package com.telravik.shop.activity.main;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;
import com.telravik.base.BaseActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.androidannotations.annotations.EActivity;

/**
 * 扫一扫：识别到二维码/条码后以结果码 153 返回，文字放在 ZXING_RESULT 中
 */
@EActivity
public class ZXingActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    public static final String ZXING_RESULT = "zxing_result";
    public static final int RESULT_CODE_ZXING = 153;

    ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scanner view is built in code and set as the content, so no layout resource is
        // involved.
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    public boolean isHaveToolBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set before the camera starts on every resume, so a decode can always
        // reach handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        Intent data = new Intent();
        data.putExtra(ZXING_RESULT, result.getText());
        // This code is used instead of RESULT_OK, so callers must compare resultCode with
        // RESULT_CODE_ZXING.
        setResult(RESULT_CODE_ZXING, data);
        finish();
    }
}
