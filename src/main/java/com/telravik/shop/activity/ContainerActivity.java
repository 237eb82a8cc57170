/*
 * Hosts whatever fragment a router URL names: on creation it decodes the url extra and loads the
 * matching fragment into the container view. An intent that reaches the already-running activity
 * opens its url on top of the current top fragment, for a result when a request code was supplied.
 * Activity results are also passed on to the share SDK.
 */
package com.telravik.shop.activity;

import android.content.Intent;
import android.net.Uri;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.umeng.socialize.UMShareAPI;
import com.telravik.base.BaseActivity;
import com.telravik.shop.R;

import me.yokeyword.fragmentation.SupportFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_container)
@Router("container")
public class ContainerActivity extends BaseActivity {

    @Extra
    String url;
    @Extra
    int requestCode = -1;

    @AfterViews
    void initViews() {
        url = Uri.decode(url);
        Routers.load(this, url, R.id.container);
    }

    @Override
    public boolean isHaveToolBar() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored before url is decoded, so later reads of the intent see this
        // one rather than the launching intent.
        setIntent(intent);
        url = Uri.decode(url);
        if (requestCode == -1) {
            Routers.open((SupportFragment) getTopFragment(), url);
        } else {
            Routers.openForResult((SupportFragment) getTopFragment(), url, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
