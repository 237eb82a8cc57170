/*
 * Shows the signed-in user's ally counts and referrer as loaded from the server, and links each
 * section to its own screen. When a connection exists, initParams posts the user id to the ally
 * endpoint on a worker thread. The reply string comes back as a Message to a Handler, which parses
 * the JSON, fills the text views and hides the progress bar. initListeners wires six clickable
 * areas through click1, each launching an activity with an "ally" extra. These methods use the
 * widget fields, so those fields must already be bound when the methods run.
 */
package com.telravik.shop.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.personal.CustomServiceActivity;
import com.telravik.shop.activity.personal.TwoDimenCodeActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面名称：我的盟友
 */
public class MyAllyActivity extends OgowBaseActivity {

    //我的盟友
    @Bind(R.id.tv_myally_totalnumber)
    TextView tv_myally_totalnumber;

    @Bind(R.id.Myally_first_txt)
    TextView Myally_first_txt;
    @Bind(R.id.Myally_first)
    LinearLayout Myally_first;

    @Bind(R.id.Myally_second_txt)
    TextView Myally_second_txt;
    @Bind(R.id.Myally_second)
    LinearLayout Myally_second;

    @Bind(R.id.Myally_thrid_txt)
    TextView Myally_thrid_txt;
    @Bind(R.id.Myally_thrid)
    LinearLayout Myally_thrid;

    @Bind(R.id.myally_myReferee_txt)
    TextView myally_myReferee_txt;
    @Bind(R.id.Myally_MyReferee)
    LinearLayout Myally_MyReferee;

    @Bind(R.id.ll_remote_learn)
    LinearLayout ll_remote_learn;

    @Bind(R.id.iv_myally_spread)
    ImageView iv_myally_spread;
    @Bind(R.id.rl_myally_spread)
    RelativeLayout rl_myally_spread;

    @Bind(R.id.pb_myally)
    ProgressBar pb_myally;

    // 定义接口我的盟友路径
    private String url_myally = GlobelVariable.App_url + "ally";
    // 定义数据集合
    List<NameValuePair> list_myally;
    /**
     * A single "uid" parameter carrying the id from PersonInfoHelper. It is the only entry
     * initData puts in list_myally.
     */
    NameValuePair userid;
    // 定义一个提示语
    private String getMessage = "";
    // 定义一个标识
    private String state = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ally;
    }

    /**
     * The list is created before initData is called, because initData appends to it.
     */
    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);

        // 初始化集合
        list_myally = new ArrayList<NameValuePair>();
        // 我的盟友数据解析
        initData();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        //启动监听事件
        setListeners();
    }

    //启动监听事件
    private void setListeners() {
        // Levels one to three all open AllyActivity and differ only in the "ally" extra, which is
        // "1", "2" or "3". The other three screens receive "0".
        click1(Myally_first, AllyActivity.class, "1");
        click1(Myally_second, AllyActivity.class, "2");
        click1(Myally_thrid, AllyActivity.class, "3");
        click1(Myally_MyReferee, MyRefereeActivity.class, "0");
        click1(ll_remote_learn, CustomServiceActivity.class, "0");
        click1(rl_myally_spread, TwoDimenCodeActivity.class, "0");
    }

    // 动态获取我的盟友

    private void initData() {

        // 获取用户信息
        if (this != null) {

            // 用户ID
            userid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
            // Each call to initData appends another uid pair, so the list holds exactly one pair
            // only while initData runs once per instance.
            list_myally.add(userid);

            // With no connection, no request is sent, so the progress bar is hidden here because
            // the handler never runs.
            if (NetworkUtils
                    .checkNetworkConnection(getApplicationContext())) {
                // The progress bar stays visible until the handler runs after the reply.
                interactive(url_myally, list_myally);
            } else {
                OgowUtils.toastLong("请打开网络连接");
                pb_myally.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Takes a raw Class so any activity can be the target. The extra key is always "ally", with
     * str as its value.
     */
    private void click1(View view, final Class tClass, final String str) {

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyAllyActivity.this, tClass);
                intent.putExtra("ally", str);
                startActivity(intent);
            }
        });
    }

    /**
     * 创建线程 解析json 我的盟友
     */

    private void interactive(final String url,
                             final List<NameValuePair> list) {
        // The no-argument Handler is tied to the looper of the thread that calls interactive.
        // handleMessage therefore runs on that thread and updates the views there, while the
        // request itself runs on the worker thread below.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String state2 = (String) msg.obj;
                try {
                    // Keys are read one after another, so a missing key throws JSONException and
                    // leaves every view after it unchanged. For example, without "my_ally" neither
                    // the counts nor the referrer are set, and only the error toast appears.
                    JSONObject mJsonObject = new JSONObject(state2);
                    getMessage = mJsonObject.getString("msg");
                    state = mJsonObject.getString("code");
                    // 总人数
                    tv_myally_totalnumber.setText(mJsonObject.getString("my_ally"));
                    // 我的推荐人
                    if (mJsonObject.getString("my_affiliate_name").equals("null")) {
                        // getString returns the text "null" for a JSON null, so a reply such as
                        // {"my_affiliate_name": null} shows 无 instead of the word null.
                        myally_myReferee_txt.setText("无");
                    } else {
                        myally_myReferee_txt.setText(mJsonObject.getString("my_affiliate_name"));
                    }
                    // 一级盟友人数
                    Myally_first_txt.setText(mJsonObject.getString("my_frist"));
                    // 二级盟友人数
                    Myally_second_txt.setText(mJsonObject.getString("my_second"));
                    // 三级盟友人数
                    Myally_thrid_txt.setText(mJsonObject.getString("my_thrid"));

                } catch (JSONException e) {
                    // json 解析异常
                    e.printStackTrace();
                    // Replaces the server's message with a generic network-error text before
                    // showing it, since a failed parse may leave no usable "msg".
                    getMessage = "网络出错";
                    OgowUtils.toastLong(getMessage);
                }
                // A raw reply of exactly "1" is not a JSON object. It therefore reaches this check
                // after the catch block has already shown the error toast.
                if (state2.equals("1")) {
                    getMessage = "网络出错";
                }
                // 进度条消失
                pb_myally.setVisibility(View.GONE);
            }
        };

        // Each call starts a new thread for the POST. Whatever string doPost returns is handed
        // back unchanged in msg.obj for handleMessage to parse.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer server = new LandServer();
                String str = server.doPost(url, list,
                        getApplicationContext());
                Message msg = new Message();
                msg.obj = str;
                handler.sendMessage(msg);
            }
        }).start();
    }

}
