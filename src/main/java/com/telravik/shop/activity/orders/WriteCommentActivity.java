/*
 * Lets the user rate a product from an order, write up to 200 characters, attach at most four
 * pictures and publish the review. Publishing either saves the comment at once, or first uploads
 * the pictures one at a time and then saves with each returned image id as an id[] pair. Every
 * server reply goes to one Handler, keyed by msg.arg1: 1 is a picture upload, 2 the save, 3 the
 * review points and JI_FEN (4) the share points. After a first review is saved, the points reply
 * can start a WeChat Moments share. The share's success broadcast then requests share points and
 * closes the screen.
 */
package com.telravik.shop.activity.orders;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.callback.BitmapCallback;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.activity.personal.SelectPictureActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.service.ImageHelper;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.LandServer;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.EmojiFilter;
import com.telravik.shop.utility.MainUtils;
import com.telravik.shop.utility.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 写评论
 */
public class WriteCommentActivity extends OgowBaseActivity {

    Button back;
    Button write_comment_publish;
    /**
     * Holds the extras of the launching intent. They are read in getObj and intview, and again in
     * showShare for img_url.
     */
    Bundle b;

    TextView Write_comment_title;

    TextView tv_feedback_restnum;

    @Bind(R.id.list_coment_im_goods)
    SimpleDraweeView list_coment_im_goods;
    @Bind(R.id.cb_share)
    CheckBox cb_share;
    @Bind(R.id.cb_ignore)
    CheckBox cb_ignore;
    @Bind(R.id.ll_share)
    LinearLayout ll_share;
    @Bind(R.id.ll_ignore)
    LinearLayout ll_ignore;

    TextView list_coment_name;
    EditText Write_comment_body;
    RadioGroup writecomment_rate;
    NameValuePair uid;//请求参数之参与者id
    NameValuePair ticket;//请求参数之ticket
    NameValuePair order_sn;//请求参数之订单号
    NameValuePair rate;//请求参数之评论等级
    NameValuePair body;//请求参数之评论内容
    NameValuePair imgdata;//请求参数之图片
    NameValuePair p_id;//请求参数之商品id
    private GridView noScrollgridview;
    private GridAdapter adapter;
    private AlertDialog mAlertDialog;
    private static final int REQUEST_PICK = 0;
    private static final int TAKE_PICTURE = 1;
    private static final String TAG = "WriteCommentActivity";
    private String path = "";
    private Context context;
    NameValuePair id;
    NameValuePair id2;
    private String url_uploadcommment = GlobelVariable.App_url + "uploadCommentPic";// 上传图片的url
    private String url_savecomment = GlobelVariable.App_url + "saveComment";// 保存评论的url
    private String url_jfpingjia = GlobelVariable.App_url + "jfpingjia";//评价的积分接口
    private String getMessage = "";
    private String state = "";
    List<String> list_id;// 用来保存几张照片的id号
    List<NameValuePair> list_uploadcomment;//请求参数之图片上传
    List<NameValuePair> list_savecomment;//请求参数之评论内容
    List<NameValuePair> list_jfpingjia;//积分请求参数
    /**
     * Holds the rate value sent to the server: 1, 0 or -1 depending on the radio button. It starts
     * at 1, so a review posted without touching the group is sent as high.
     */
    String getrate = "1";// 高，中，低评价
    String pic_id;
    NameValuePair isHiddenName;//是否匿名
    ThreadHelper mThreadHelper = new ThreadHelper();
    /**
     * Index in allSelectedPicture of the picture the next upload sends. It is reset to 0 on each
     * publish and advanced in handler case 1.
     */
    int i = 0;
    private Dialog dialog = null;// Loading动画
    /**
     * Paths of every attached picture, in grid order. The list drives the adapter's cell count and
     * the upload loop, and selectClick keeps it to at most four when adding through the picker.
     */
    private ArrayList<String> allSelectedPicture = new ArrayList<String>();
    private ArrayList<String> selectedPicture = new ArrayList<String>();// 选择显示的图片

    private String goods_url;//分享跳转的url

    NameValuePair comment_id;
    /**
     * At most one instance is registered at a time. iniBbroad replaces it and onDestroy
     * unregisters it.
     */
    private BroadcastReceiver broadcastReceiver = null;
    List<NameValuePair> list_jfshare;
    NameValuePair id_order_share;
    private String id_order;
    private String url_jfshare = GlobelVariable.App_url + "jfshare";

    //评论内容剩余可输入长度
    int restLength;
    //积分
    private final int JI_FEN = 4;
    /**
     * Loading dialog shown while showShare downloads the product image. Both download callbacks
     * dismiss it unless the activity is finishing.
     */
    private Dialog alertDialog = null;
    //判断是否评价订单
    public static String on_WriteCommentActivity = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_comment;
    }

    /**
     * getObj must run before intview. intview reads b, the lists and the pairs that getObj
     * creates.
     */
    @Override
    protected void initViews() {
        super.initViews();
        getObj();
        intview();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 获取控件实例
     */
    public void getObj() {
        // GridAdapter's constructor inflates through context, so context must be set before
        // intview builds the adapter.
        context = this;
        // Loading dialog for picture uploads. It is dismissed on a raw reply of '1' or when the
        // save reply arrives.
        dialog = new Dialog(WriteCommentActivity.this, R.style.dialog);
        // All later reads of b assume the launching intent carried extras. Without them b is null
        // and the next line throws.
        b = getIntent().getExtras();
        goods_url = b.getString("goods_url");
        id_order = b.getString("order_sn");
        list_id = new ArrayList<String>();// 用来保存图片的id号
        list_uploadcomment = new ArrayList<NameValuePair>();//请求参数之图片上传
        list_savecomment = new ArrayList<NameValuePair>();//请求参数之评论内容
        list_jfpingjia = new ArrayList<NameValuePair>();//积分请求参数
        uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());//请求参数之参与者id
        ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());//请求参数之ticket
        order_sn = new BasicNameValuePair("order_sn", id_order);//请求参数之订单号
        // The p_id parameter takes its value from the comment_id extra.
        p_id = new BasicNameValuePair("p_id", b.getString("comment_id"));//请求参数之商品id
        back = (Button) findViewById(R.id.Write_comment_back);
        write_comment_publish = (Button) findViewById(R.id.write_comment_publish);
        writecomment_rate = (RadioGroup) findViewById(R.id.writecomment_rate);
        Write_comment_title = (TextView) findViewById(R.id.Write_comment_title);
        tv_feedback_restnum = (TextView) findViewById(R.id.tv_feedback_restnum);

        list_coment_name = (TextView) findViewById(R.id.list_coment_name);
        Write_comment_body = (EditText) findViewById(R.id.Write_comment_body);
        // 监听评论内容,更新剩余字数
        Write_comment_body.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed after any edit, so restLength matches the current text whenever
                // publish is pressed after typing.
                setNickLength();


            }
        });

        // setFilters replaces every filter set on the field, including any length cap from the
        // layout. Only EmojiFilter applies, so text longer than 200 can be typed; it is rejected
        // at publish.
        Write_comment_body.setFilters(new InputFilter[]{new EmojiFilter(this)});
        // The title comes from the static GlobelVariable.comment_title. Much of the screen
        // branches on its text: '追加评价' hides the share and anonymity rows, while '写评论' and '评价'
        // allow sharing and the review-points request.
        Write_comment_title.setText(GlobelVariable.comment_title);
        if (!Write_comment_title.getText().toString().equals("追加评价")) {
            ll_share.setVisibility(View.VISIBLE);
            ll_ignore.setVisibility(View.VISIBLE);
        } else {
            ll_share.setVisibility(View.GONE);
            ll_ignore.setVisibility(View.GONE);
        }


    }

    private void setNickLength() {
        // Counts UTF-16 chars through String.length(). Example: 205 chars gives -5, shown as an
        // orange '-5' followed by a grey '/200'; 150 chars gives '50/200' in grey2.
        restLength = 200 - Write_comment_body.getText().toString().length();
        if (restLength < 0) {
            tv_feedback_restnum.setText(Html.fromHtml(setTextColor(restLength + "", "#ff6d42") + setTextColor("/" + 200, "#999999")));
        } else {
            tv_feedback_restnum.setTextColor(getResources().getColor(R.color.grey2));
            tv_feedback_restnum.setText(restLength + "/" + 200);
        }


    }

    /**
     * 生成带颜色的html文字
     */
    public String setTextColor(String text, String color) {
        // Null or empty text yields an empty string, so no empty font tag is built. The color and
        // text are inserted as given.
        return TextUtils.isEmpty(text) ? "" : "<font color=\"" + color + "\">" + text + "</font>";
    }

    /**
     * 初始化组件数据
     */
    public void intview() {
        list_coment_name.setText(b.getString("name"));// 商品名字的展示
        // img_url is fetched again in showShare as the share thumbnail.
        ImageUtils.getInstance().load(list_coment_im_goods, b.getString("img_url"));


        /**
         * 返回按钮的监听事件
         */
        new BackHelper(back, this);
        new BackHelper(write_comment_publish, this);

        // Only uid goes into the upload list here; imgdata is swapped in per picture. The first
        // four save-list entries added below are the fixed part that publish keeps with subList(4,
        // ...).
        list_uploadcomment.add(uid);
        list_savecomment.add(uid);//请求参数之参与者id
        list_savecomment.add(ticket);//请求参数之ticket
        list_savecomment.add(order_sn);//请求参数之订单号
        list_savecomment.add(p_id);//请求参数之商品id
        // 选择的图片
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        // A transparent selector removes the press highlight from grid cells.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter();
        noScrollgridview.setAdapter(adapter);

        /**
         * 评价等级的单选按钮
         */
        writecomment_rate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The share row shows only for a high rating under the '写评论' or '评价' titles; mid
                // and low hide it under any title. cb_share keeps its checked state while hidden,
                // and the share decision still reads it.
                switch (checkedId) {

                    case R.id.highcoment:// 高评价

                        getrate = "1";
                        if (!(Write_comment_title.getText().toString().equals("写评论") || Write_comment_title.getText().toString().equals("评价"))) {
                            ll_share.setVisibility(View.GONE);
                        } else {
                            ll_share.setVisibility(View.VISIBLE);
                        }

                        break;
                    case R.id.midcoment:// 中评价

                        getrate = "0";
                        if (!(Write_comment_title.getText().toString().equals("写评论") || Write_comment_title.getText().toString().equals("评价"))) {
                            ll_share.setVisibility(View.GONE);
                        } else {
                            ll_share.setVisibility(View.GONE);
                        }

                        break;
                    case R.id.lowcoment:// 低评价

                        getrate = "-1";
                        if (!(Write_comment_title.getText().toString().equals("写评论") || Write_comment_title.getText().toString().equals("评价"))) {
                            ll_share.setVisibility(View.GONE);
                        } else {
                            ll_share.setVisibility(View.GONE);
                        }

                        break;
                }
            }
        });

        /**
         * 提交评论内容的监听事件
         */
        write_comment_publish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ScreenUtil.isFastClick(1000) drops a repeated tap, so one press starts one
                // request chain.
                if (ScreenUtil.isFastClick(1000)) {
                    return;
                }
                // The empty check must come first, because restLength is still 0 before any edit
                // and would pass the length test.
                if (Write_comment_body.getText().toString().equals("")) {
                    OgowUtils.toastShort("评论内容不能为空");
                } else if (restLength < 0) {
                    OgowUtils.toastShort("评价内容最大长度200");
                } else {
                    // Resets what a previous attempt left behind: list_id and i restart, and the
                    // save list shrinks back to its four fixed pairs. Example: after an attempt
                    // that added rate, body, isHiddenName and two id[] pairs, the size is 9 and
                    // drops to 4. subList throws if intview has not added the four pairs.
                    list_id.clear();
                    i = 0;
                    list_savecomment.subList(4, list_savecomment.size()).clear();// 只留 intview 加入的 uid、ticket、order_sn、p_id
                    // With no pictures, the save parameters are built directly and one request is
                    // sent. Its last argument, 2, is the action that handler treats as the save
                    // reply.
                    if (allSelectedPicture.size() == 0) {
                        rate = new BasicNameValuePair("rate", getrate);
                        body = new BasicNameValuePair("body", Write_comment_body.getText().toString());
                        list_savecomment.add(rate);
                        list_savecomment.add(body);

                        // A first review sends isHiddenName as 1 or 0 from cb_ignore. An appended
                        // review sends no isHiddenName, and its two rows are hidden.
                        if (!(Write_comment_title.getText().toString().equals("追加评价"))) {
                            ll_share.setVisibility(View.VISIBLE);
                            ll_ignore.setVisibility(View.VISIBLE);
                            if (cb_ignore.isChecked()) {
                                isHiddenName = new BasicNameValuePair("isHiddenName", "1");
                                list_savecomment.add(isHiddenName);
                            } else {
                                isHiddenName = new BasicNameValuePair("isHiddenName", "0");
                                list_savecomment.add(isHiddenName);
                            }
                        } else {
                            ll_share.setVisibility(View.GONE);
                            ll_ignore.setVisibility(View.GONE);
                        }

                        // 不需要上传图片促使客户端交互
                        mThreadHelper.interactive(WriteCommentActivity.this, url_savecomment, list_savecomment, handler, true, 2);
                    } else {
                        /**
                         * 上传的时候先把照片进行转码，转码之后封装上传接口的参数列表
                         */
                        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                            // Only picture 0 is sent here. Handler case 1 sends each next picture
                            // after the previous reply, so uploads run one at a time in list
                            // order.
                            JudgeHelper.dialogtext(WriteCommentActivity.this, dialog, "图片正在上传中");
                            // Removing the old imgdata pair leaves the upload list as uid plus
                            // exactly one picture. On the first attempt imgdata is null and the
                            // list holds no null, so the removal changes nothing.
                            list_uploadcomment.remove(imgdata);
                            // bitmaptoString decodes, scales and encodes the picture on the main
                            // thread before the request is sent.
                            imgdata = new BasicNameValuePair("imgdata", bitmaptoString(allSelectedPicture.get(0)));
                            list_uploadcomment.add(imgdata);
                            mThreadHelper.interactive(WriteCommentActivity.this, url_uploadcommment, list_uploadcomment, handler, false, 1);
                        } else {
                            OgowUtils.toastShort("请打开网络连接");
                        }


                    }

                }
            }
        });
    }

    /**
     * 处理所有网络请求的返回结果
     */
    final Handler handler = new Handler() {
        // Runs on the main thread, with msg.obj holding the raw reply text and msg.arg1 the
        // action. Raw replies '1' and '2' both mean a network error, and only '1' dismisses the
        // loading dialog. A JSONException in any branch is only printed, and the remaining steps
        // of that branch are skipped.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String json = (String) msg.obj;
            final int id = msg.arg1;
            if (json.equals("2")) {
                getMessage = "网络出错";
                OgowUtils.toastShort(getMessage);
            } else if (json.equals("1")) {
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                getMessage = "网络出错";
                OgowUtils.toastShort(getMessage);
            } else {
                try {
                    switch (id) {
                        // 图片上传返回后执行下面的语句
                        case 1: {
                            JSONObject mJsonObject = new JSONObject(json);
                            // The image id sits in a nested JSON string: data is read as a string
                            // and parsed again before img_id is taken.
                            pic_id = new JSONObject(mJsonObject.getString("data")).getString("img_id");
                            // While list_id holds fewer ids than there are pictures, the returned
                            // id is stored and the picture at index i is sent. i advances only
                            // while ids are still missing, so for n pictures it stops at n - 1.
                            // Saving starts on a reply that arrives when list_id already holds one
                            // id per picture.
                            if (list_id.size() < allSelectedPicture.size()) {
                                list_id.add(pic_id);
                                if (list_id.size() < allSelectedPicture.size()) {
                                    i++;

                                }

                                if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                                    list_uploadcomment.remove(imgdata);
                                    imgdata = new BasicNameValuePair("imgdata", bitmaptoString(allSelectedPicture.get(i)));
                                    list_uploadcomment.add(imgdata);
                                    mThreadHelper.interactive(WriteCommentActivity.this, url_uploadcommment, list_uploadcomment, handler, false, 1);
                                } else {
                                    // Without a network the chain stops here, and nothing is saved
                                    // until publish is pressed again.
                                    OgowUtils.toastShort("请打开网络连接");
                                }


                            } else {
                                /**
                                 * 上传评价内容和评价等级
                                 */
                                rate = new BasicNameValuePair("rate", getrate);
                                // Uses the same rate, body and isHiddenName rules as the path
                                // without pictures, plus one id[] pair per stored id in upload
                                // order.
                                body = new BasicNameValuePair("body", Write_comment_body.getText().toString());
                                list_savecomment.add(rate);
                                list_savecomment.add(body);
                                if (!(Write_comment_title.getText().toString().equals("追加评价"))) {
                                    isHiddenName = new BasicNameValuePair("isHiddenName", cb_ignore.isChecked() ? "1" : "0");
                                    list_savecomment.add(isHiddenName);
                                }
                                // This loop's i is local and hides the field i.
                                for (int i = 0; i < list_id.size(); i++) {
                                    list_savecomment.add(new BasicNameValuePair("id[]", list_id.get(i)));
                                }
                                mThreadHelper.interactive(WriteCommentActivity.this, url_savecomment, list_savecomment, handler, false, 2);

                            }

                            break;
                        }
                        case 2: {
                            if (dialog != null && !isFinishing()) {
                                dialog.dismiss();
                            }
                            JSONObject mJsonObject2 = new JSONObject(json);
                            getMessage = mJsonObject2.getString("msg");
                            // Only code '1' counts as saved. Any other code shows the server's
                            // msg, sets on_WriteCommentActivity to 'no' and leaves the screen open
                            // for another try.
                            if (mJsonObject2.getString("code").equals("1")) {
                                //只有评论成功在请求积分接口
                                list_jfpingjia.add(order_sn);

                                // A public static flag, so code outside this activity can read it
                                // after the screen closes.
                                on_WriteCommentActivity = "yes";
                                int pos = -1;
                                try {
                                    // getIntExtra returns -1 when there is no pos extra.
                                    pos = getIntent().getIntExtra("pos", -1);
                                } catch (Exception e1) {

                                }
                                String activityType = "";
                                try {
                                    activityType = getIntent().getStringExtra("activityType");
                                } catch (Exception e1) {

                                }

                                // getStringExtra returns null when the extra is absent; turning
                                // that into an empty string keeps the equals calls below from
                                // throwing.
                                if (activityType == null)
                                    activityType = "";

                                // activityType decides which broadcast carries the real position.
                                // '1' sends pos and the new comment_id with RefundSuccess and -1
                                // to the waiting list; '4' sends -1 with RefundSuccess and pos to
                                // the waiting list; any other value sends -1 to both.
                                if (activityType.equals("1")) {
                                    Intent i = new Intent().setAction("RefundSuccess");
                                    i.putExtra("pos", pos);
                                    // If data has no comment_id, this throws JSONException before
                                    // any broadcast goes out. The outer catch prints it, so no
                                    // points request follows and the screen stays open.
                                    i.putExtra("comment_id", new JSONObject(json).getJSONObject("data").getString("comment_id"));
                                    getApplicationContext().sendBroadcast(i);

                                    Intent intent = new Intent().setAction("to.refush.WaittingEvaluateActivity");
                                    intent.putExtra("pos", -1);
                                    getApplicationContext().sendBroadcast(intent);

                                } else if (activityType.equals("4")) {
                                    Intent i = new Intent().setAction("RefundSuccess");
                                    i.putExtra("pos", -1);
                                    getApplicationContext().sendBroadcast(i);

                                    Intent intent = new Intent().setAction("to.refush.WaittingEvaluateActivity");
                                    intent.putExtra("pos", pos);
                                    getApplicationContext().sendBroadcast(intent);

                                } else {
                                    Intent intent = new Intent().setAction("to.refush.WaittingEvaluateActivity");
                                    intent.putExtra("pos", -1);
                                    getApplicationContext().sendBroadcast(intent);

                                    Intent i = new Intent().setAction("RefundSuccess");
                                    i.putExtra("pos", -1);
                                    getApplicationContext().sendBroadcast(i);

                                }
                                // Points are requested only under the '写评论' and '评价' titles; other
                                // titles toast and finish at once. This local ThreadHelper hides
                                // the field of the same name.
                                if (Write_comment_title.getText().toString().equals("写评论") || Write_comment_title.getText().toString().equals("评价")) {
                                    ThreadHelper mThreadHelper = new ThreadHelper();
                                    mThreadHelper.interactive(WriteCommentActivity.this, url_jfpingjia, list_jfpingjia, handler, false, 3);

                                } else {
                                    OgowUtils.toastShort("评价成功");
                                    finish();
                                }


                            } else {
                                on_WriteCommentActivity = "no";

                                OgowUtils.toastShort(getMessage);
                            }

                            break;
                        }
                        case 3: {

                            JSONObject jsonObject = new JSONObject(json);
                            // optString returns an empty string for a missing key, so this branch
                            // does not throw on absent fields.
                            String msg_pj = jsonObject.optString("msg");
                            if (jsonObject.optString("code").equals("1")) {
                                // Example: a score of 10 gives '+10 积分'.
                                String content = "+" + jsonObject.optString("score") + " 积分";
                                Intent i = new Intent();
                                i.setClass(WriteCommentActivity.this, PointDialogActivity.class);
                                i.putExtra("content", content);
                                i.putExtra("title", "评价成功");
                                startActivity(i);
                                // The share begins after the points dialog is started, and this
                                // screen stays open for the share-points reply to finish it. If
                                // showShare stops early, for example with no WeChat client or no
                                // network, nothing finishes the screen.
                                if (cb_share.isChecked()) {
                                    String share_title = "我在示例商城购买了一件好货:" + list_coment_name.getText().toString();
                                    showShare(share_title, share_title, goods_url);
                                } else {
                                    finish();
                                }

                            } else {
                                // On a failed points reply, only the message is shown and the
                                // screen stays open.
                                OgowUtils.toastShort(msg_pj);
                            }
                            break;
                        }
                        case JI_FEN: {
                            JSONObject jsonObject = new JSONObject(json);

                            if (jsonObject.optString("code").equals("1")) {

                                Intent i = new Intent();
                                i.setClass(WriteCommentActivity.this, PointDialogActivity.class);
                                i.putExtra("title", "分享成功");
                                startActivity(i);

                            }
                            // The screen finishes whether or not share points were granted; the
                            // dialog appears only for code '1'.
                            finish();
                        }
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * s 为 null 时返回空字符串，否则返回 null
     *
     * @param s
     * @return
     */
    public String getString(String s) {
        String path = null;
        if (s == null) {

            path = "";
            return path;
        }
        for (int i = s.length() - 1; i > 0; i--) {
            s.charAt(i);
        }
        return path;
    }

    /**
     * Holds the views of one grid cell; it is cached in the cell's tag so reused cells skip
     * findViewById.
     */
    public class ViewHolder {
        public SimpleDraweeView image;
        public Button btn;

    }

    /**
     * Shows one cell per attached picture plus a trailing add cell. Positions 0 to n-1 map to
     * allSelectedPicture, and position n is the add cell. Example: two pictures give three cells,
     * and the third opens the picker. The adapter reads the field allSelectedPicture on every
     * call, so replacing that list is picked up on the next refresh.
     */
    public class GridAdapter extends BaseAdapter {

        public LayoutInflater layoutInflater;// 视图容器

        public GridAdapter() {
            // context must already be set by getObj, or this call fails.
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return (allSelectedPicture.size() + 1);// 多出一项用于显示添加图片的加号
        }

        @Override
        public Object getItem(int position) {
            // Items carry no data beyond their position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {

                // Inflating with a null parent ignores the layout_ attributes on the root of
                // childgrid_item.
                convertView = layoutInflater.inflate(R.layout.childgrid_item, null);
                holder = new ViewHolder();
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.child_iv);
                holder.btn = (Button) convertView.findViewById(R.id.child_delete);
                holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 展示添加图片的图片加号

            // 当图片的个数和gridView的容纳最大个数相等的时候就不再显示添加图片的图片加号
            if (position == allSelectedPicture.size()) {
                // The add icon is decoded again each time this cell is bound.
                holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_addpic));
                holder.btn.setVisibility(View.GONE);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        selectClick();
                    }
                });

                // With four pictures the add cell sits at position 4 and is hidden, matching the
                // picker limit in selectClick.
                if (position == 4) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // 展示选择的添加图片的
                ImageUtils.getInstance().load(holder.image, "file://" + allSelectedPicture.get(position));
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when this cell was bound.
                        // notifyDataSetChanged then rebinds every cell, so each delete button gets
                        // its new position.
                        allSelectedPicture.remove(position);
                        adapter.notifyDataSetChanged();

                    }
                });

            }
            return convertView;
        }
    }

    /**
     * Passes the current list so the picker can show what is already attached.
     */
    private void selectClick() {

        Intent intent = new Intent();
        intent.setClass(this, SelectPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("allSelectedPicture", allSelectedPicture);
        intent.putExtras(bundle);
        // The picker opens only while fewer than four pictures are attached; tapping the add cell
        // at the limit does nothing.
        if (allSelectedPicture.size() < 4) {
            startActivityForResult(intent, REQUEST_PICK);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancel, leaves the pictures unchanged.
        if (resultCode == RESULT_OK) {

            // intent_selected_picture holds the newly chosen paths.
            selectedPicture = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
            boolean isRemoveHis = data.getBooleanExtra("isRemoveHis", false);
            // With isRemoveHis, the list is first replaced by the picker's 'from' list, so
            // pictures removed in the picker drop out. Without it, new paths are appended to the
            // current list. In both cases contains() skips duplicates; example: [a, b] plus [b, c]
            // gives [a, b, c].
            if (isRemoveHis) {
                allSelectedPicture = (ArrayList<String>) data.getSerializableExtra("from");
                for (String path : selectedPicture) {
                    if (!allSelectedPicture.contains(path)) {// 判断重复的加
                        allSelectedPicture.add(path);
                        // setAdapter makes the grid rebuild every cell from the adapter, so the
                        // new count and paths are shown.
                        noScrollgridview.setAdapter(adapter);
                    }
                }
                noScrollgridview.setAdapter(adapter);
            } else {
                for (String path : selectedPicture) {
                    if (!allSelectedPicture.contains(path)) {// 判断重复的加
                        allSelectedPicture.add(path);
                        noScrollgridview.setAdapter(adapter);
                    }
                }
            }

        }
    }

    /**
     * 请求线程
     *
     * @param url
     * @param list
     * @param action
     */
    private void interactive(final String url, final List<NameValuePair> list, final int action) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                LandServer server = new LandServer();
                String result = server.doPost(url, list, getApplicationContext());
                Message msg = new Message();
                msg.obj = result;
                msg.arg1 = action;
                handler.sendMessage(msg);

            }
        }).start();
    }// 关于服务器交互的方法


    /**
     * 没有图片的时候，加载默认的图片
     */
    public void showNoImg_s(String title, String msg, String url) {
        // Uses the default drawable as the share thumbnail; drawableToBitmap needs that drawable
        // to have an intrinsic size.
        Bitmap template = drawableToBitmap(getResources().getDrawable(R.drawable.img_default));
        if (template != null) {
            share(title, msg, template, url);
        }
    }

    /**
     * 分享
     *
     * @param title
     * @param msg
     * @param template
     * @param url
     */
    public void share(String title, String msg, Bitmap template, String url) {
        // Shares a web link card to WeChat Moments with the bitmap as its thumbnail; msg is used
        // both as the share text and as the card description.
        UMImage image = new UMImage(this, template);
        UMWeb web = new UMWeb(url, title, msg, image);

        ShareAction sha = new ShareAction(this);
        sha.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        sha.withText(msg);
        sha.withMedia(web);
        sha.share();

        // The receiver is registered after the share is started, and its broadcast triggers the
        // share-points request.
        iniBbroad();
    }

    /**
     * 广播通知，积分；只留最近一次分享的接收者
     */
    private void iniBbroad() {
        // Unregistering the previous receiver first keeps only one registered, so one success
        // broadcast leads to one points request.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("moon.share.sucess")) {
                    integral();
                }
            }
        };
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("moon.share.sucess");
        // From Android 13 an export flag is passed. RECEIVER_NOT_EXPORTED delivers only broadcasts
        // sent from within this app.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, mIntentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered on this activity, so it must be removed here or it outlives
        // the activity.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 发送积分请求
     */
    private void integral() {
        // Builds a fresh list each time holding only order_sn. The reply comes back as action
        // JI_FEN, whose branch finishes the screen.
        list_jfshare = new ArrayList<NameValuePair>();
        id_order_share = new BasicNameValuePair("order_sn", id_order);
        list_jfshare.add(id_order_share);
        ThreadHelper mThreadHelper = new ThreadHelper();
        mThreadHelper.interactive(WriteCommentActivity.this, url_jfshare, list_jfshare, handler, false, JI_FEN);
    }

    /**
     * 分享前检测
     *
     * @param title
     * @param msg
     * @param url
     */
    public void showShare(final String title, final String msg, final String url) {

        //判断是否安装微信客户端
        if (MainUtils.hasWX()) {
            // The checks run in order: WeChat installed, Img_s from PersonInfoHelper non-empty,
            // network up. Only when all pass is the product image downloaded.
            String Img_s = PersonInfoHelper.getImg_s();
            // An empty Img_s skips the download and shares with the default image.
            if (!TextUtils.isEmpty(Img_s)) {
                if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {

                    alertDialog = new Dialog(WriteCommentActivity.this, R.style.dialog);
                    JudgeHelper.networkloading(WriteCommentActivity.this, alertDialog, true);
                    // Downloads the product image from the img_url extra. A null bitmap or an
                    // error falls back to the default image, so once this request is sent a share
                    // is always attempted.
                    MyRequest.requestBitmap(this, b.getString("img_url"), new BitmapCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap, Call call, Response response) {
                            //关闭加载的dialog
                            if (alertDialog != null && !isFinishing()) {
                                alertDialog.dismiss();
                            }

                            //请求完成后判断是否有图片
                            if (bitmap != null) {
                                share(title, msg, bitmap, url);
                            } else {
                                showNoImg_s(title, msg, url);
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            //关闭加载的dialog
                            if (alertDialog != null && !isFinishing()) {
                                alertDialog.dismiss();
                            }

                            showNoImg_s(title, msg, url);
                        }
                    });
                } else {//没网
                    OgowUtils.toastShort("请打开网络连接");
                }
            } else {
                //无头像
                showNoImg_s(title, msg, url);
            }
        } else {
            //未安装微信
            OgowUtils.toastShort("请先安装微信客户端");
        }


    }


    /**
     * Turns a picture file into the Base64 text sent as imgdata. The file is decoded as RGB_565 (2
     * bytes per pixel) and passed to ImageHelper.centerSquareScaleBitmap with 400. A null or
     * recycled result is replaced by the default drawable, and the bitmap is compressed to PNG and
     * encoded. If the file cannot be opened, the result is an empty string. Base64.DEFAULT inserts
     * line breaks into the output.
     */
    public String bitmaptoString(String filePath) {
        String string = "";
        // 将图片文件转换成Base64字符串
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Gives the decoder a 100 KB scratch buffer.
        bitmapOptions.inTempStorage = new byte[100 * 1024];
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmapOptions.inPurgeable = true;
        bitmapOptions.inInputShareable = true;
        FileInputStream fs = null;


        try {
            fs = new FileInputStream(filePath);

            Bitmap bmp = BitmapFactory.decodeStream(fs, null, bitmapOptions);
            Bitmap bb = ImageHelper.centerSquareScaleBitmap(bmp, 400);
            if (bb == null || bb.isRecycled()) {
                bb = drawableToBitmap(getResources().getDrawable(R.drawable.img_default));
            }
            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bb.compress(Bitmap.CompressFormat.PNG, 100, bStream);
            byte[] bytes = bStream.toByteArray();
            bytes = bStream.toByteArray().clone();
            string = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;

    }

    /**
     * Renders a drawable into a new bitmap of its intrinsic size. The drawable must report a
     * positive width and height: drawables without an intrinsic size report -1, and createBitmap
     * rejects sizes that are not positive.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   //获取drawable的宽
        int height = drawable.getIntrinsicHeight();
        //获取drawable的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        //创建对应的bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);       //创建对应的bitmap的画布
        // Bounds must be set before draw, or the drawable paints into whatever bounds it already
        // had rather than the whole bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      //把drawable内容画到画布中
        return bitmap;

    }

}
