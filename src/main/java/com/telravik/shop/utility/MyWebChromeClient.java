package com.telravik.shop.utility;

import android.webkit.WebChromeClient;

/**
 * 页面共用的 WebChromeClient；需要进度等回调的页面继承后重写
 */
public class MyWebChromeClient extends WebChromeClient {
}
