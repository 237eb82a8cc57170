/*
 * Shows the summary screen after a live stream ends and reports the stream's totals from the
 * server. initViews reads the CreateStreamBean passed under the extra key "creatStreamBean" and
 * copies its live id into liveid. It then wires the return button and sends the stop request at
 * once. On success the viewer count, total_jifen and total_quan are written into three TextViews.
 * On failure a toast appears and the last two views show a failure text instead. The return button
 * brings the main tab screen back to the front.
 */
package com.telravik.shop.live.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.MainTabActivity_;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.request.entity.CreateStreamBean;
import com.telravik.shop.request.entity.LiveStopBean;
import com.telravik.shop.request.entity.base.RbEntity;
import com.telravik.shop.request.interfaces.IRespondMsg;

import java.util.HashMap;
import java.util.Map;

public class BroadcastEndActivity extends OgowBaseActivity implements IRespondMsg, View.OnClickListener {
    private CreateStreamBean createStreamBean;
    /**
     * These default to empty strings. If the extra or its data is missing they stay empty, and the
     * stop request then posts an empty live_id.
     */
    private String url_2 = "";
    private String title = "";
    private String liveid = "";
    @Bind(R.id.view_people)
    TextView view_people; // 多少人观看
    @Bind(R.id.broadcast_end_hot_txt)
    TextView broadcast_end_hot_txt;  //直播热度
    @Bind(R.id.broadcast_end_quan_txt)
    TextView broadcast_end_quan_txt; //获得云联券
    @Bind(R.id.return_text)
    TextView return_text;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_broadcast_end;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This must run before initExtra and doRequest, because doRequest reads liveid, which
        // initExtra fills from this bean.
        createStreamBean=(CreateStreamBean) getIntent().getSerializableExtra("creatStreamBean");
        initExtra();
        return_text.setOnClickListener(this);
        doRequest(RbEntity.TAG.LIVE_STOP);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.return_text: // 返回首页
                Intent intent2 = new Intent(this, MainTabActivity_.class);
                // With CLEAR_TOP, if the main tab activity is already in the task, every activity
                // above it, this one included, is finished instead of a second copy being stacked.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
    /**
     * @Title: isNull
     * @Description:判断数据是否为null ,如果是设置为0
     */
    private String isNull(String data) {
        // Both a Java null and the literal text "null" become "0". For example, a total_quan of
        // "null" is shown as the coupon label followed by 0.
        if (data == null || data.equals("null")) {
            data = "0";
        }
        return data;
    }

    private void initExtra() {
        if (createStreamBean != null && createStreamBean.data != null) {
            url_2 = createStreamBean.data.url;
            title = createStreamBean.data.share_title;
            liveid = createStreamBean.data.live_id;
        }
    }

    @Override
    public void doRequest(int tag, @Nullable Object... objs) {
        Map<String, String> params = new HashMap<>();
        params.put("live_id", liveid);
        MyRequest.request( this, tag, RbEntity.url.LIVESTOP, params, this, LiveStopBean.class, true);
    }
    @Override
    public void onRequestSuccess(RbEntity response) {
        if (response != null && response.data != null) {
            LiveStopBean bean = (LiveStopBean) response.data;
            if (bean.data != null) {
                // total_user is concatenated as it is, without the isNull substitution that the
                // other two values get.
                view_people.setText(bean.data.total_user +"人次观看");
                broadcast_end_hot_txt.setText("本场直播热度："+isNull(bean.data.total_jifen));
                broadcast_end_quan_txt.setText("本场获云联券："+isNull(bean.data.total_quan));
            }
        }
    }

    @Override
    public void onRequestFail(RbEntity error) {
        // Any exception from the toast or the setText calls is printed, not rethrown. view_people
        // keeps its layout text on failure.
        try {
            OgowUtils.toastShort("获取信息失败");
            broadcast_end_hot_txt.setText("本场直播热度：获取失败");
            broadcast_end_quan_txt.setText("本场获云联券：获取失败");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
