/*
 * Lets a signed-in user send written feedback with attached pictures. Each edit updates a
 * remaining-characters counter against a 200 limit, and a grid shows the chosen pictures plus an
 * add tile that opens a picture picker. On submit, pictures are uploaded one per request, each as
 * a Base64 PNG. The handler stores each returned id and then sends the next picture. After the
 * last id arrives, or straight away when no picture is attached, the text and the joined ids go to
 * the feedback endpoint. A success reply opens a dialog that closes the screen.
 */
package com.telravik.shop.activity.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.ImageHelper;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.EmojiFilter;
import com.telravik.shop.utility.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedBackActivity extends OgowBaseActivity {

    EditText Write_comment_body;//意见反馈体
    Button Write_comment_back;//返回
    Button btn_submit;//发表

    String getMessage;

    /**
     * Endpoint that receives the feedback text together with the ids of pictures already uploaded.
     */
    private String url_text = GlobelVariable.App_url + "feedback";
    /**
     * Endpoint that receives one picture per request; a success reply carries that picture's id in
     * data.id.
     */
    private String url_img = GlobelVariable.App_url + "feedback_img";
    ThreadHelper mThreadHelper = new ThreadHelper();

    /**
     * Loading dialog handed to JudgeHelper.networkloading before each request and dismissed by the
     * handler when a reply arrives.
     */
    private Dialog dialog = null;

    /**
     * Request parameters, rebuilt before every request; uid and ticket are read from
     * PersonInfoHelper each time rather than kept from an earlier request.
     */
    NameValuePair context;
    NameValuePair imgdata;
    NameValuePair uid;
    NameValuePair ticket;
    NameValuePair imgid;

    List<NameValuePair> list_text;
    List<NameValuePair> list_img;
    /**
     * Ids returned by the image endpoint, in upload order; cleared when an upload run starts and
     * joined into the imgid parameter.
     */
    List<String> list_id;
    //gridview加载图片
    GridView noScrollgridview;
    private GridAdapter adapter;
    private final static int REQUEST_PICK = 0;
    AlertDialog mdialog = null;
    TextView tv_feedback_restnum;//剩余字数

    /**
     * Stays in step with list_id: after k successful uploads it is k-1 until the handler
     * increments it to send picture k.
     */
    int count = 0;//当前上传图片的下标

    private boolean textFlag = true;

    /**
     * The grid adapter reads this field directly, so replacing the list in onActivityResult is
     * seen on the next bind.
     */
    private ArrayList<String> allSelectedPicture = new ArrayList<String>();
    /**
     * Paths returned by the most recent picker result only.
     */
    private ArrayList<String> selectedPicture = new ArrayList<String>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initViews() {
        super.initViews();
        dialog = new Dialog(FeedBackActivity.this, R.style.dialog);
        list_id = new ArrayList<>();
        Write_comment_body = (EditText) findViewById(R.id.Write_comment_body);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        Write_comment_back = (Button) findViewById(R.id.Write_comment_back);
        tv_feedback_restnum = (TextView) findViewById(R.id.tv_feedback_restnum);
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        // A transparent selector keeps the grid from drawing a highlight on tapped cells.
        noScrollgridview.setSelector(new ColorDrawable(0));
        adapter = new GridAdapter();
        noScrollgridview.setAdapter(adapter);
        // The keyboard request runs 100 ms later on the Timer's own background thread rather than
        // during setup.
        Timer nickTimer = new Timer();
        nickTimer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager immNick = (InputMethodManager) Write_comment_body.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                immNick.showSoftInput(Write_comment_body, 0);
            }
        },100);
        Write_comment_body.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit, so restLength is current whenever submit checks it.
            @Override
            public void afterTextChanged(Editable s) {
                //剩余字数
                setNickLength();
            }
        });
        //设置过滤表情
        Write_comment_body.setFilters(new InputFilter[]{new EmojiFilter(this)});
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        Write_comment_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ScreenUtil.isFastClick flags within its 1000 ms window are ignored, so
                // a double tap does not start two submissions.
                if (!ScreenUtil.isFastClick(1000)) {
                // Empty text is checked first, then restLength below zero, which means more than
                // 200 characters; for example, 205 characters gives restLength -5 and is rejected.
                if (TextUtils.isEmpty(Write_comment_body.getText().toString())) {
                    OgowUtils.toastShort("反馈内容不能为空");
                } else if (restLength < 0) {
                    OgowUtils.toastShort("反馈内容最大长度200");
                } else {
                    // With pictures, only the first one is sent here; the handler continues the
                    // chain for the rest and sends the text last.
                    if (allSelectedPicture.size() != 0) {//有图片参与上传
                        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                            new JudgeHelper().networkloading((Activity) mContext, dialog, true);
                            // Resetting list_id and count restarts from the first picture, so ids
                            // from an earlier attempt are not sent twice.
                            list_id.clear();
                            count = 0;
                            list_img = new ArrayList<>();
                            // The picture is decoded and encoded on the UI thread before the
                            // request starts.
                            imgdata = new BasicNameValuePair("imgdata", bitmaptoString(allSelectedPicture.get(count)));
                            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
                            ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
                            list_img.add(imgdata);
                            list_img.add(uid);
                            list_img.add(ticket);
                            // The trailing 2 matches case 2 of the handler's switch on msg.arg1,
                            // the image reply branch.
                            mThreadHelper.interactive((Activity) mContext, url_img, list_img, handler, false, 2);
                        } else {
                            OgowUtils.toastShort("请打开网络连接");
                        }
                    } else {
                        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                            new JudgeHelper().networkloading((Activity) mContext, dialog, true);
                            list_text = new ArrayList<>();
                            context = new BasicNameValuePair("context", Write_comment_body.getText().toString());
                            // Each id is followed by a semicolon, so ids 7 and 9 give "7;9;"; with
                            // no ids the parameter is an empty string.
                            String ImgList = "";
                            if(list_id.size()>0){
                                for(int i=0;i<list_id.size();i++){
                                    ImgList+=list_id.get(i)+";";
                                }
                            }
                            imgid = new BasicNameValuePair("imgid", ImgList);
                            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
                            ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
                            list_text.add(uid);
                            list_text.add(ticket);
                            list_text.add(context);
                            list_text.add(imgid);
                            // The trailing 1 matches case 1 of the handler's switch, the text
                            // reply branch.
                            mThreadHelper.interactive((Activity) mContext, url_text, list_text, handler, false, 1);
                        } else {
                            OgowUtils.toastShort("请打开网络连接");
                        }
                    }
                }
              }
            }
        });
    }

    //base64
    public String bitmaptoString(String filePath) {
        // Decodes the file, squares and scales it through ImageHelper.centerSquareScaleBitmap with
        // a size of 400, and returns it as PNG bytes in Base64 with DEFAULT flags, which insert
        // line breaks. When the file cannot be opened or read, or the scaled bitmap is null or
        // recycled, the img_default drawable is encoded instead of failing.
        String string = "";
        // 将图片文件转换成Base64字符串
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A 100 KB decode buffer and RGB_565 use two bytes per pixel instead of the four of
        // ARGB_8888, which keeps memory lower for large photos.
        opt.inTempStorage = new byte[100 * 1024];
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // These two flags only take effect on older Android releases; newer ones ignore them.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        try {
            FileInputStream fis = new FileInputStream(filePath);
            Bitmap bitmap0;
            try {
                bitmap0 = BitmapFactory.decodeStream(fis, null, opt);
            } finally {
                fis.close();
            }
            Bitmap bitmap1 = ImageHelper.centerSquareScaleBitmap(bitmap0, 400);
            if (bitmap1 == null || bitmap1.isRecycled()) {
                bitmap1 = drawableToBitmap(getResources().getDrawable(R.drawable.img_default));
            }
            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, bStream);
            byte[] bytes = bStream.toByteArray();
            string = Base64.encodeToString(bytes, Base64.DEFAULT);
            bytes = bStream.toByteArray().clone();
        } catch (IOException e) {
            e.printStackTrace();
            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
            drawableToBitmap(getResources().getDrawable(R.drawable.img_default)).compress(Bitmap.CompressFormat.PNG, 100, bStream);
            string = Base64.encodeToString(bStream.toByteArray(), Base64.DEFAULT);
        }
        return string;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Draws the drawable at its intrinsic size into a new bitmap, keeping an alpha channel
        // only when the drawable is not opaque. A drawable with no intrinsic size reports -1,
        // which Bitmap.createBitmap rejects with an exception.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread and can touch
     * views. msg.obj holds the reply text and msg.arg1 the request kind. A reply of exactly "1" or
     * "2" is shown as a network error; any other reply is parsed as JSON into info.
     */
    final Handler handler = new Handler() {//handler 与 server 交互
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = (String) msg.obj;
            // The loading dialog is dismissed for every reply, errors included, and skipped while
            // the activity is finishing.
            if (dialog != null && !isFinishing()) {
                dialog.dismiss();
            }
            if (str.equals("2")) {
                getMessage = "网络出错";
                OgowUtils.toastShort(getMessage);
            } else if (str.equals("1")) {
                getMessage = "网络出错";
                OgowUtils.toastShort(getMessage);
            } else {
                // An exception thrown while handling a reply, such as one from a reply with no
                // code field, ends in the 提交失败 toast.
                try {
                    switch (msg.arg1) {
                        case 1://文字提交反馈
                            if (dialog != null && !isFinishing()) {
                                dialog.dismiss();
                            }
                            System.out.println("str1///:"+str);
                            Gson gson = new Gson();
                            info minfo = null;
                            try {
                                // Unparseable JSON leaves minfo null, and nothing is shown for a
                                // text reply; only code "1" opens the success dialog, and other
                                // codes end with no message.
                                minfo = gson.fromJson(str,
                                        info.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (minfo != null) {
                                if (minfo.code.equals("1")) {
                                    ShowFinish();//反馈成功提示框
                                }
                            }
                            break;
                        case 2://图片上传并存入请求
                            System.out.println("str2///:"+str);
                            Gson gson2 = new Gson();
                            info minfo2 = null;
                            try {
                                minfo2 = gson2.fromJson(str,
                                        info.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (minfo2 != null) {
                                if (minfo2.code.equals("1")) {
                                    // Ids are appended in upload order, so index i of list_id
                                    // belongs to index i of allSelectedPicture.
                                    String pic_id = minfo2.data.id;
                                    list_id.add(pic_id);//将已上传的图片id存放list中
                                    // Example with three pictures: after the first reply list_id
                                    // has one entry and 1 < 3, so count becomes 1 and picture 1 is
                                    // sent; after the third reply 3 is not less than 3, and the
                                    // text request follows.
                                    if (list_id.size() < allSelectedPicture.size()) {//图片未全部上传时
                                        count = count + 1;
                                        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                                            list_img = new ArrayList<>();
                                            imgdata = new BasicNameValuePair("imgdata", bitmaptoString(allSelectedPicture.get(count)));
                                            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
                                            ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
                                            list_img.add(imgdata);
                                            list_img.add(uid);
                                            list_img.add(ticket);
                                            // The dialog was dismissed at the top of
                                            // handleMessage, so it is shown again before each
                                            // further request.
                                            new JudgeHelper().networkloading((Activity) mContext, dialog, true);
                                            mThreadHelper.interactive((Activity) mContext, url_img, list_img, handler, false, 2);
                                        } else {
                                            // Without a network the chain stops; the ids gathered
                                            // so far stay in list_id until the next submit clears
                                            // them.
                                            OgowUtils.toastShort("请打开网络连接");
                                            if (dialog != null && !isFinishing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }
                                    else {//图片全部上传,进行反馈功能
                                        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                                            list_text = new ArrayList<>();
                                            context = new BasicNameValuePair("context", Write_comment_body.getText().toString());
                                            String ImgList = "";
                                            if(list_id.size()>0){
                                                for(int i=0;i<list_id.size();i++){
                                                    ImgList+=list_id.get(i)+";";
                                                }
                                            }
                                            imgid = new BasicNameValuePair("imgid", ImgList);
                                            uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
                                            ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
                                            list_text.add(uid);
                                            list_text.add(ticket);
                                            list_text.add(context);
                                            list_text.add(imgid);
                                            new JudgeHelper().networkloading((Activity) mContext, dialog, true);
                                            mThreadHelper.interactive((Activity) mContext, url_text, list_text, handler, false, 1);
                                        } else {
                                            OgowUtils.toastShort("请打开网络连接");
                                            if (dialog != null && !isFinishing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }

                                } else {
                                    // A code other than "1" stops the chain; a later submit
                                    // restarts from the first picture.
                                    OgowUtils.toastShort("图片上传失败");
                                }
                            } else {
                                OgowUtils.toastShort("图片上传失败");
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    OgowUtils.toastShort("提交失败");
                }
            }
        }
    };

    /**
     * Opens a non-cancellable success dialog whose only exit is its button, which finishes the
     * activity.
     */
    public void ShowFinish() {//完成弹出框
        mdialog = new AlertDialog.Builder(mContext).create();
        mdialog.setCancelable(false);
        mdialog.show();
        Window window = mdialog.getWindow();
        // The layout is set on the window after show() because an AlertDialog installs its own
        // content when first shown, which would replace an earlier setContentView.
        window.setContentView(R.layout.dialog_sub_sucess);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Button dialog_regist = (Button) window.findViewById(R.id.dialog_regist);
        dialog_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    int restLength;

    /**
     * Counts Java chars, so the 200 limit is in UTF-16 units. For example, 150 chars shows 50/200
     * in grey2, while 203 chars shows -3 in #ff6d42 followed by /200 in #999999.
     */
    private void setNickLength() {//设置剩余多少字段可用
        int inputLength = Write_comment_body.getText().toString().length();
        restLength = 200 - inputLength;
        if (restLength < 0) {
            tv_feedback_restnum.setText(Html.fromHtml(setTextColor("" + restLength, "#ff6d42") + setTextColor("/200", "#999999")));
        } else {
            tv_feedback_restnum.setTextColor(getResources().getColor(R.color.grey2));
            tv_feedback_restnum.setText(restLength + "/200");
        }
    }

    /**
     * Builds an HTML font tag for Html.fromHtml; empty or null text yields an empty string, so
     * nothing is added.
     */
    public String setTextColor(String text, String color) {
        return TextUtils.isEmpty(text) ? "" : "<font color=\"" + color + "\">" + text + "</font>";
    }

    // 图片网格适配器
    public class GridAdapter extends BaseAdapter {
        public LayoutInflater layoutInflater;

        /**
         * The inflater is bound to the activity so inflated cells use its theme.
         */
        public GridAdapter() {
            this.layoutInflater = LayoutInflater.from(FeedBackActivity.this);
        }

        public int getCount() {
            // 根据图片数量设置列表长度(需要注意要加上添加按钮的)
            return allSelectedPicture.size() + 1;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.childgrid_item, null);
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.child_iv);
                holder.btn = (Button) convertView.findViewById(R.id.child_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The extra last position is the add tile. With four pictures it is position 4 and is
            // hidden, so the grid offers no way to add a fifth, matching the limit in selectClick.
            if (position == allSelectedPicture.size()) {
                // 添加图片按钮
                ImageUtils.getInstance().load(holder.image, "");
                holder.btn.setVisibility(View.GONE);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        selectClick();
                    }
                });
                if (position == 4) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // 设置点击删除图片的监听器
                ImageUtils.getInstance().load(holder.image, "file://" + allSelectedPicture
                        .get(position));
                holder.btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time; notifyDataSetChanged rebinds every
                        // cell, so the listeners get fresh positions after the removal.
                        allSelectedPicture.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Holds the two child views of a grid cell so a recycled cell skips findViewById.
     */
    public class ViewHolder {
        public SimpleDraweeView image;
        public Button btn;
    }

    /**
     * Passes the current paths to SelectPictureActivity under the key allSelectedPicture; the
     * picker opens only while fewer than four pictures are attached.
     */
    private void selectClick() {
        // 创建选择图片activity跳转对象
        Intent intent = new Intent();
        intent.setClass(FeedBackActivity.this, SelectPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("allSelectedPicture", allSelectedPicture);
        intent.putExtras(bundle);
        if (allSelectedPicture.size() < 4) {
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result leaves the list unchanged. With isRemoveHis the list is first
        // replaced by the picker's from list, then new paths are appended. Duplicates are skipped,
        // so [a, b] plus a choice of [b, c] becomes [a, b, c]. Setting the adapter again makes the
        // grid rebind and show the change.
        if (resultCode == RESULT_OK) {
            selectedPicture = (ArrayList<String>) data
                    .getSerializableExtra("intent_selected_picture");
            boolean isRemoveHis = data.getBooleanExtra("isRemoveHis", false);

            if (isRemoveHis) {
                // 用于删除将已加入的数据删除
                allSelectedPicture = (ArrayList<String>) data.getSerializableExtra("from");
                for (String str : selectedPicture) {
                    if (!allSelectedPicture.contains(str)) {
                        allSelectedPicture.add(str);
                        noScrollgridview.setAdapter(adapter);
                    }
                }
                noScrollgridview.setAdapter(adapter);
            } else {
                // 将得到的图片路径加入到allSelect中
                for (String str : selectedPicture) {
                    if (!allSelectedPicture.contains(str)) {// allSelectedPicture不包含str
                        allSelectedPicture.add(str);
                        noScrollgridview.setAdapter(adapter);
                    }
                }
            }
        }
    }

    /**
     * Reply shape of both endpoints as read by the handler: code "1" means success, and data.id
     * holds the stored picture id for an image upload.
     */
    class info {//意见反馈提交返回情况
        public String code;//返回代码
        public data data;//返回图片id
        public String msg;
    }
    class data{
        public String id;//图片id
    }
}
