/*
 * Shows the signed-in user's own profile next to up to three tiers of referrers fetched from the
 * server. initViews makes a dialog builder and wires the back button. If a network connection is
 * present, it then posts the user's uid and ticket to the ally_list endpoint through ThreadHelper,
 * handing it handler. handler takes the reply String, parses its "myself", "frist", "second" and
 * "thrid" objects, fills each tier's row of views, and hides rows that are missing or empty. Each
 * filled row gets a click listener that opens a RongIM private chat with that person, and
 * fl_referee_ui is made visible once a reply has been handled.
 */
package com.telravik.shop.activity.friend;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixririx.libs.event.OgowEvent;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.NetworkUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyRefereeActivity extends OgowBaseActivity {

    @Bind(R.id.user_textview)
    TextView user_textview;//------我的姓名
    @Bind(R.id.time_register)
    TextView time_register;//----我的注册时间
    @Bind(R.id.user_textview_one)
    TextView user_textview_one;//-----我的朋友姓名
    @Bind(R.id.time_register_one)
    TextView time_register_one;//----我的朋友注册时间
    @Bind(R.id.user_textview_three)
    TextView user_textview_three;//----我的第三级推荐人
    @Bind(R.id.time_register_three)
    TextView time_register_three;//---我的第三级推荐人的注册时间
    @Bind(R.id.user_textview_two)
    TextView user_textview_two;//----我的第二级推荐人
    @Bind(R.id.time_register_two)
    TextView time_register_two;//---我得第二级推荐人的时间
    @Bind(R.id.user_textview_one_provice)
    TextView user_textview_one_provice;//-------第一级推荐人省市
    @Bind(R.id.user_textview_one_city)
    TextView user_textview_one_city;//----------第一级推荐人省市
    @Bind(R.id.user_textview_two_provice)
    TextView user_textview_two_provice;//-------第二级推荐人省市
    @Bind(R.id.user_textview_two_city)
    TextView user_textview_two_city;//----------第二级推荐人省市
    @Bind(R.id.user_textview_three_provice)
    TextView user_textview_three_provice;//-------第三级推荐人省市
    @Bind(R.id.user_textview_three_city)
    TextView user_textview_three_city;//----------第三级推荐人省市
    @Bind(R.id.MyReferee_back)
    Button back;
    @Bind(R.id.sex_icon)
    ImageView sex_icon;//----我的性别
    @Bind(R.id.care_icon_one)
    ImageView care_icon_one;//-----------是否关注
    @Bind(R.id.care_icon_two)
    ImageView care_icon_two;//-----------是否关注
    @Bind(R.id.care_icon_three)
    ImageView care_icon_three;
    @Bind(R.id.sex_icon_one)
    ImageView sex_icon_one;//-------男女
    @Bind(R.id.sex_icon_two)
    ImageView sex_icon_two;
    @Bind(R.id.sex_icon_three)
    ImageView sex_icon_three;
    @Bind(R.id.head_icon)
    SimpleDraweeView head_icon;//-------我的头像
    @Bind(R.id.head_icon_one)
    SimpleDraweeView head_icon_one;//------朋友头像
    @Bind(R.id.head_icon_two)
    SimpleDraweeView head_icon_two;//-------第二级推荐人的头像
    @Bind(R.id.head_icon_three)
    SimpleDraweeView head_icon_three;//-------第三级推荐人的头像

    @Bind(R.id.fl_referee_ui)
    FrameLayout fl_referee_ui;//----推荐人的UI

    View main_view;
    /**
     * Filled in handler. jsonarray_one, _two and _three are read only when the matching judge flag
     * shows their own parse succeeded for the current reply.
     */
    JSONObject jsonarray_my, jsonarray_one, jsonarray_two, jsonarray_three;
    AlertDialog.Builder builder;


    @Bind(R.id.layout_one)
    RelativeLayout layout_one;//---------推荐人一
    @Bind(R.id.layout_two)
    RelativeLayout layout_two;//---------推荐人二
    @Bind(R.id.layout_three)
    RelativeLayout layout_three;//------推荐人三
    ListView Myreferee_list;

    /**
     * Runs the ally_list request and receives handler, which expects the reply as a String in
     * msg.obj.
     */
    ThreadHelper mThreadHelper = new ThreadHelper();
    /**
     * Request parameters, rebuilt from scratch on each NetworkConnection call with the current uid
     * and ticket from PersonInfoHelper.
     */
    List<NameValuePair> ally_referee_list;
    NameValuePair uid;
    NameValuePair ticket;
    private String url_myreferee = GlobelVariable.App_url + "ally_list";
    private String addtime, sex, nickname;
    /**
     * getMessage and state hold the msg and code of the last parsed reply, or the local error
     * text. state is only compared against "40006".
     */
    private String getMessage = "";
    private String state = "";
    /**
     * Stays null in the shown code and is passed as-is to JudgeHelper.showMsg.
     */
    private AlertDialog dialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_referee;
    }

    @Override
    protected void initViews() {
        super.initViews();
        getObj();
        intview();
    }

    public void getObj() {
        builder = new AlertDialog.Builder(this);

    }

    public void intview() {
        // BackHelper receives the back button and this activity, and the instance is not kept in a
        // field.
        BackHelper mBackHelper = new BackHelper(back, this);
        NetworkConnection();


    }

    /**
     * Without a connection this only toasts, so handler never runs and fl_referee_ui keeps
     * whatever visibility the layout gives it.
     */
    private void NetworkConnection() {
        ally_referee_list = new ArrayList<>();
        boolean NetState = NetworkUtils.checkNetworkConnection(getApplicationContext());
        if (NetState == true) {
            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
            ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
            ally_referee_list.add(uid);
            ally_referee_list.add(ticket);
            mThreadHelper.interactive(this,url_myreferee,ally_referee_list,handler,true,1);
        } else {
            OgowUtils.toastLong("请打开网络连接");
        }

    }

    /**
     * The Handler is created while the activity instance is built, so it is tied to that thread's
     * Looper and handleMessage runs where touching views is allowed. msg.obj is cast to String.
     * The literal "1" is treated as a request failure and anything else as a JSON reply.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            Log.v("refree", str);
            if (str.equals("1")) {
                getMessage = "网络出错";
                OgowUtils.toastLong(getMessage);
            } else {
                try {

                    JSONObject mJsonObject = new JSONObject(str);
                    getMessage = mJsonObject.getString("msg");
                    state = mJsonObject.getString("code");
                    // A 40006 code shows JudgeHelper's message but does not stop the handler.
                    // Parsing continues below, so a reply without "myself" still ends in the
                    // catch.
                    if (state.equals("40006")) {
                        new JudgeHelper().showMsg(MyRefereeActivity.this, dialog);
                    }

                    JSONObject jsonarray = mJsonObject;
                    // "myself" is required. If it is missing or not JSON object text, the
                    // exception jumps to the outer catch before any row is hidden or filled.
                    jsonarray_my = new JSONObject(jsonarray.getString("myself"));//我自己
                    boolean judge_one;
                    boolean judge_two;
                    boolean judge_three;
                    // Each tier is parsed in its own try, so a missing key or unparsable value
                    // clears only that tier's flag instead of aborting the whole reply.
                    try {
                        jsonarray_one = new JSONObject(jsonarray.getString("frist"));//第一例推荐人
                        judge_one = true;
                    } catch (Exception e) {
                        judge_one = false;
                    }
                    try {
                        jsonarray_two = new JSONObject(jsonarray.getString("second"));//第二例推荐人
                        judge_two = true;
                    } catch (Exception e) {
                        judge_two = false;
                    }
                    try {
                        jsonarray_three = new JSONObject(jsonarray.getString("thrid"));//第三例推荐人
                        judge_three = true;
                    } catch (Exception e) {
                        judge_three = false;
                    }
                    // A row is shown only when its object parsed and has at least one key, so an
                    // empty {} hides it like a missing one. The flag is tested first, so
                    // jsonarray_one is never dereferenced when it may be null or left from another
                    // reply.
                    if (judge_one && jsonarray_one.length() != 0) {
                        String name = jsonarray_one.getString("nickname");
                        String shortName;
                        if (!TextUtils.isEmpty(name)) {
                            // Names longer than five characters are cut: "abcdefgh" (8) becomes
                            // "abcde...", while "abcde" is shown whole. An empty or null name
                            // leaves the layout's text in place.
                            if (name.length() > 5) {
                                shortName = name.substring(0, 5) + "...";
                                user_textview_one.setText(shortName);
                            } else {
                                user_textview_one.setText(name);
                            }
                        }
                        // The tier label, two spaces, then addtime exactly as the server sent it.
                        time_register_one.setText("朋友" + "  " + jsonarray_one.getString("addtime"));
                        user_textview_one_provice.setText(jsonarray_one.getString("province"));
                        user_textview_one_city.setText("  " + jsonarray_one.getString("city"));
                        // Only "1" and "0" choose a follow icon, and any other value leaves the
                        // background untouched.
                        if (jsonarray_one.getString("subscribe").equals("1")) {
                            care_icon_one.setBackgroundResource(R.drawable.attention_referee);
                        } else if (jsonarray_one.getString("subscribe").equals("0")) {
                            care_icon_one.setBackgroundResource(R.drawable.attention_referee_no);
                        }
                        ImageUtils.getInstance().load(head_icon_one,jsonarray_one.getString("img_s"));
                        // sex "1" picks the man icon and "2" the woman icon, while other values
                        // keep the default background.
                        if (jsonarray_one.getString("sex").equals("1")) {
                            sex_icon_one.setBackgroundResource(R.drawable.man);
                        } else if (jsonarray_one.getString("sex").equals("2")) {
                            sex_icon_one.setBackgroundResource(R.drawable.woman);
                        }
                        // The chat gets the full nickname, not the truncated one shown in the row.
                        onclick(layout_one, jsonarray_one.getString("id"), jsonarray_one.getString("nickname"));
                    } else {
                        layout_one.setVisibility(View.GONE);
                    }

                    // The second tier is handled the same way as tier one, except for its label
                    // and views.
                    if (judge_two && jsonarray_two.length() != 0) {
                        String name = jsonarray_two.getString("nickname");
                        String shortName;
                        if (!TextUtils.isEmpty(name)) {
                            if (name.length() > 5) {
                                shortName = name.substring(0, 5) + "...";
                                user_textview_two.setText(shortName);
                            } else {
                                user_textview_two.setText(name);
                            }
                        }
                        time_register_two.setText("熟人"+ "  " + jsonarray_two.getString("addtime"));
                        user_textview_two_provice.setText(jsonarray_two.getString("province"));
                        user_textview_two_city.setText("  " + jsonarray_two.getString("city"));
                        if (jsonarray_two.getString("subscribe").equals("1")) {
                            care_icon_two.setBackgroundResource(R.drawable.attention_referee);
                        } else if (jsonarray_two.getString("subscribe").equals("0")) {
                            care_icon_two.setBackgroundResource(R.drawable.attention_referee_no);
                        }
                        ImageUtils.getInstance().load(head_icon_two,jsonarray_two.getString("img_s"));
                        if (jsonarray_two.getString("sex").equals("1")) {
                            sex_icon_two.setBackgroundResource(R.drawable.man);
                        } else if (jsonarray_two.getString("sex").equals("2")) {
                            sex_icon_two.setBackgroundResource(R.drawable.woman);
                        }
                        onclick(layout_two, jsonarray_two.getString("id"), jsonarray_two.getString("nickname"));
                    } else {
                        layout_two.setVisibility(View.GONE);
                    }
                    // The third tier repeats the same steps with its own label and views.
                    if (judge_three && jsonarray_three.length() != 0) {
                        String name = jsonarray_three.getString("nickname");
                        String shortName;
                        if (!TextUtils.isEmpty(name)) {
                            if (name.length() > 5) {
                                shortName = name.substring(0, 5) + "...";
                                user_textview_three.setText(shortName);
                            } else {
                                user_textview_three.setText(name);
                            }
                        }
                        time_register_three.setText("人脉"+"  " + jsonarray_three.getString("addtime"));
                        user_textview_three_provice.setText(jsonarray_three.getString("province"));
                        user_textview_three_city.setText("  " + jsonarray_three.getString("city"));
                        if (jsonarray_three.getString("subscribe").equals("1")) {
                            care_icon_three.setBackgroundResource(R.drawable.attention_referee);
                        } else if (jsonarray_three.getString("subscribe").equals("0")) {
                            care_icon_three.setBackgroundResource(R.drawable.attention_referee_no);
                        }
                        ImageUtils.getInstance().load(head_icon_three, jsonarray_three.getString("img_s"));
                        if (jsonarray_three.getString("sex").equals("1")) {
                            sex_icon_three.setBackgroundResource(R.drawable.man);
                        } else if (jsonarray_three.getString("sex").equals("2")) {
                            sex_icon_three.setBackgroundResource(R.drawable.woman);
                        }
                        onclick(layout_three, jsonarray_three.getString("id"), jsonarray_three.getString("nickname"));
                    } else {
                        layout_three.setVisibility(View.GONE);
                    }

                    // The user's own row is filled last, and its nickname is not truncated. A
                    // getString on a missing key in an earlier row, for example no "city" in tier
                    // two, throws to the catch and leaves this row unfilled.
                    user_textview.setText(jsonarray_my.getString("nickname"));
                    time_register.setText(jsonarray_my.getString("addtime"));
                    ImageUtils.getInstance().load(head_icon, jsonarray_my.getString("img_s"));
                    if (jsonarray_my.getString("sex").equals("1")) {
                        sex_icon.setBackgroundResource(R.drawable.man);
                    } else if (jsonarray_my.getString("sex").equals("2")) {
                        sex_icon.setBackgroundResource(R.drawable.woman);
                    }

                } catch (Exception e) {
                    // A parse failure sets getMessage and shows it. Views already filled keep
                    // their values.
                    getMessage = "网络出错";
                    OgowUtils.toastLong(getMessage);
                }
            }
            // Runs after both branches, so the container appears even when an error toast was
            // shown. The null check covers the field having been cleared by unbind.
            if (fl_referee_ui != null) {
                fl_referee_ui.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Posts list to url on a new thread so the network call stays off the handler's thread. It
     * then wraps the reply String in a Message and sends it to handler, which does the parsing and
     * view updates.
     */
    private void interactive(final String url, final List<NameValuePair> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LandServer mLandServer = new LandServer();
                String message = mLandServer.doPost(url, list, getApplicationContext());
                Message msg = new Message();
                msg.obj = message;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Attaches a click listener to a referrer row. id and nickname are captured when the row is
     * filled, while the user's own id is read at click time.
     */
    private void onclick(View layout, final String id, final String nickname) {

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing with the signed-in id blocks a chat with oneself and shows a short
                // toast instead.
                if (id.equals(PersonInfoHelper.getId())) {
                    OgowUtils.toastShort("自己不能和自己聊天");
                } else {

                    // Opens a RongIM private chat with id as the target and nickname as its title,
                    // then sets the shared OgowEvent.EVENT_CODE_SHARK_MSG to the string "false".
                    RongIM.getInstance().startPrivateChat(MyRefereeActivity.this, id, nickname);
                    OgowEvent.EVENT_CODE_SHARK_MSG="false";
                }
            }
        });
    }

}
