/*
 * Hosts a live-stream screen and chooses its root fragment from the launch extras. With isAnchor
 * true it loads LivePrepareFragment_ at once. Otherwise it requests the join data for the current
 * user and liveid behind a progress dialog, then loads LiveBackFragment_ when the data's
 * is_huifang value is 1 and LiveLivingFragment_ for any other value. The model is declared lazy
 * and async, so it is filled in only when the upload step asks for it.
 */
package com.telravik.shop.activity;

import android.app.Dialog;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.base.BaseActivity;
import com.telravik.shop.R;
import com.telravik.shop.fragment.live.LiveBackFragment_;
import com.telravik.shop.fragment.live.LiveLivingFragment_;
import com.telravik.shop.fragment.live.LivePrepareFragment_;
import com.telravik.shop.rpc.LiveJoinModel_;
import com.telravik.shop.rpc.bean.LiveJoinBean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_live_layout)
@Router(value = "live", booleanParams = {"isAnchor"})
public class LiveContainActivity extends BaseActivity {

    @Extra
    String liveid;
    // The query combines the signed-in user's uid with this screen's liveid, so liveid must
    // already be injected before the load runs.
    @Model(query = "uid={com.telravik.shop.GlobalConfig.user.getUid()}&" +
            "live_id={liveid}",
            orderBy = "liveJoin", async = true, lazy = true)
    LiveJoinModel_ liveJoinModel;
    @StringRes
    String progress_message;
    @StringRes
    String toast_error_message;
    @Extra
    boolean isAnchor = false;

    @AfterViews
    void initViews() {
        if (isAnchor) {
            loadRootFragment(R.id.container, LivePrepareFragment_.builder().build());
        } else {
            uploadLiveJoinModelToServer();
        }
    }

    @Override
    public boolean isHaveToolBar() {
        return false;
    }

    // Written as straight-line steps, but LiveContainActivity_ runs them as callbacks. The
    // progress dialog opens, the model loads, and the fragment choice runs only after loading
    // succeeds; on failure the error toast is shown instead. A fragment is loaded only when the
    // response code is 1.
    void uploadLiveJoinModelToServer() {
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$LoadModel(liveJoinModel);
        if (Action.$LoadModel.Failed) {
            Action.$Toast(toast_error_message);
            dialog.dismiss();
        }
        dialog.dismiss();
        if (liveJoinModel.getCode() == 1) {
            LiveJoinBean liveJoinBean = liveJoinModel.getData();
            if (liveJoinBean.getIs_huifang() == 1) {
                loadRootFragment(R.id.container, LiveBackFragment_.builder().data(liveJoinModel.getData()).liveid(liveid).build());
            } else {
                loadRootFragment(R.id.container, LiveLivingFragment_.builder().data(liveJoinModel.getData()).liveid(liveid).build());
            }
        }
    }
}
