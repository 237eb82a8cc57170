// Stand-in for the Aliyun mobile push SDK (not served by any registry): the Activity a tapped push notification
// opens. Once started, it hands the notice to onSysNoticeOpened when its Intent carries one: extras
// "title", "summary" and "extraMap" (the push's extra parameters as a JSON object of strings).
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AndroidPopupActivity extends Activity {
    private boolean noticeHandled;

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);

    @Override
    protected void onStart() {
        super.onStart();
        String ext = getIntent().getStringExtra("extraMap");
        if (noticeHandled || ext == null) {
            return;
        }
        noticeHandled = true;
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject o = new JSONObject(ext);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, o.getString(k));
            }
        } catch (JSONException e) {
            return;
        }
        onSysNoticeOpened(getIntent().getStringExtra("title"), getIntent().getStringExtra("summary"), map);
    }
}
