/*
 * Shows a per-user image loaded from a URL built with PersonInfoHelper.getId(), and once it loads
 * offers three actions: save a screenshot to the gallery, share a second server image through a
 * platform panel, or share a server-issued link as a web card. initViews finds the views, then
 * intview finishes the URL, starts the load through img and attaches the share listeners. img
 * keeps the save button and share row hidden until the load succeeds. The link share has two
 * asynchronous stages: ThreadHelper's reply reaches handler, which parses it and then downloads
 * the user's thumbnail before calling share. onActivityResult passes results to UMShareAPI and,
 * for REQUEST_CODE_QRCORD, reloads the image from the returned qr_url extra.
 */
package com.telravik.shop.activity.personal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lzy.okgo.callback.BitmapCallback;
import com.ixririx.libs.utils.AppUtils;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telravik.shop.R;
import com.telravik.shop.activity.base.OgowBaseActivity;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.service.JudgeHelper;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.service.ThreadHelper;
import com.telravik.shop.utility.BackHelper;
import com.telravik.shop.utility.MainUtils;
import com.telravik.shop.utility.NetworkUtils;
import com.telravik.shop.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TwoDimenCodeActivity extends OgowBaseActivity{

    public final static  String TAG = "TwoDimenCodeActivity";
    public  static TwoDimenCodeActivity instance = null;
    /**
     * Static loading dialog used by both download flows; each flow creates a new Dialog before its
     * request and dismisses it in both the success and the error callback, skipping the dismiss
     * once the activity is finishing.
     */
    private static Dialog alertDialog = null;
    Button back,twocode_custom_btn;
    public Button btn_save;
    public ProgressBar two_code_press;
    LinearLayout llayoutShareimg,llayoutSharelink;

    /**
     * intview appends the user id once, so an id of 42 gives App_url + "userQrcode&uid=42"; a
     * second intview call would append the id again.
     */
    private String url_twocode = GlobelVariable.App_url+"userQrcode"+"&uid=";
    private String getMessage="";

    /**
     * The id is appended at request time in the image-share click, so this field itself stays
     * without an id.
     */
    private String url_img = GlobelVariable.App_url +"downQrcode"+"&uid=";
    private String url_link=GlobelVariable.App_url+"g_token_url";
    private String url_info = GlobelVariable.App_url + "myself";

    /**
     * Rebuilt on every link-share click, so each request carries the current ticket and version.
     */
    NameValuePair uid,ticket,appver,type;
    List<NameValuePair> list_img;
    /**
     * Checked in onActivityResult; a RESULT_OK with this code reloads the shown image from the
     * qr_url extra.
     */
    public final static int  REQUEST_CODE_QRCORD=0;

    ThreadHelper mThreadHelper=new ThreadHelper();
    /**
     * Set by TwoDimenCodeActivity$$ViewBinder.bind, not by getResoce.
     */
    @Bind(R.id.twocode_img)
    SimpleDraweeView twocode_img;

    AlertDialog dialog = null;
    LinearLayout llayoutShare;

    @Override
    protected int getLayoutId() { return R.layout.activity_two_dimen_code;}
    /**
     * getResoce must run before intview: intview calls img, which changes btn_save, two_code_press
     * and llayoutShare, and it attaches listeners to views that getResoce looks up.
     */
    @Override
    protected void initViews() {
        super.initViews();
        getResoce();
        intview();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getResoce(){
        back = (Button)findViewById(R.id.TwoCode_back);
        btn_save = (Button)findViewById(R.id.btn_save);
        two_code_press = (ProgressBar)findViewById(R.id.two_code_press);
        llayoutShareimg=(LinearLayout)findViewById(R.id.llayoutShareimg);
        llayoutSharelink=(LinearLayout)findViewById(R.id.llayoutSharelink);
        llayoutShare=(LinearLayout)findViewById(R.id.llayoutShare);
        // Saving captures the whole activity as a screenshot, not only the image, so the file
        // holds whatever is on screen at that moment.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path= OgowUtils.takeScreenShot(TwoDimenCodeActivity.this);
                // The gallery is told about the file only when the path is non-empty and contains
                // ".png"; otherwise the click does nothing visible.
                if(!TextUtils.isEmpty(path)&&path.contains(".png")){
                    Uri data = Uri.parse("file://" + path);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
                    showDialog("提示", "已存入手机相册");
                }
            }
        });

    }
    /**简易的提示框*/
    public void showDialog(String title,String content) {
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier; the window is then made full
        // width and as tall as its content.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tip);
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        TextView title_dialog=(TextView)window.findViewById(R.id.title_dialog);
        TextView tetxContent=(TextView)window.findViewById(R.id.tetxContent);
        tetxContent.setVisibility(View.VISIBLE);
        tetxContent.setText(content);
        title_dialog.setText(title);
        Button dialog_regist = (Button)window.findViewById(R.id.dialog_regist);
        dialog_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void intview(){
        new BackHelper(back, TwoDimenCodeActivity.this);
        url_twocode = url_twocode + PersonInfoHelper.getId();
        // The save button and share row stay hidden until img reports a final image.
        img(url_twocode,twocode_img);
        llayoutShareimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Two checks run in order, MainUtils.hasWX() and then connectivity, and each
                    // failure shows its own toast without making a request.
                    if (MainUtils.hasWX()) {
                        if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                            alertDialog = new Dialog(TwoDimenCodeActivity.this, R.style.dialog);
                            JudgeHelper.networkloading(TwoDimenCodeActivity.this,alertDialog,true);
                            // The shared image is a separate download from url_img plus the user
                            // id, not the bitmap already shown in twocode_img.
                            MyRequest.requestBitmap(TwoDimenCodeActivity.this, url_img + PersonInfoHelper.getId(), new BitmapCallback() {
                                @Override
                                public void onSuccess(Bitmap bitmap, Call call, Response response) {
                                    // bitmap 即为请求到的图片数据
                                    if(alertDialog!=null&&!isFinishing()) alertDialog.dismiss();
                                    // After the dialog is closed, a null bitmap ends the flow
                                    // without any message.
                                    if(bitmap!=null){
                                        share(bitmap);
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    // An error only closes the loading dialog; the user sees no
                                    // message.
                                    if(alertDialog!=null&&!isFinishing()) alertDialog.dismiss();
                                }
                            });
                        } else {
                            OgowUtils.toastShort("请打开网络连接");
                        }
                    } else {
                        OgowUtils.toastShort("请先安装微信客户端");
                    }
            }
        });
        llayoutSharelink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( MainUtils.hasWX()) {
                    if(NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                        // Request parameters: uid and ticket from PersonInfoHelper, appver as the
                        // raw version name, type fixed at "3", and iversion as the version name
                        // passed through StringUtils.GetDeleteShort.
                        uid = new BasicNameValuePair("uid", PersonInfoHelper.getId());
                        ticket = new BasicNameValuePair("ticket", PersonInfoHelper.getTicket());
                        appver=new BasicNameValuePair("appver", AppUtils.getVersionName(TwoDimenCodeActivity.this));
                        type=new BasicNameValuePair("type","3");
                        String codeStr= StringUtils.GetDeleteShort(AppUtils.getVersionName(TwoDimenCodeActivity.this));
                        NameValuePair iversion=new BasicNameValuePair("iversion",codeStr);
                        list_img = new ArrayList<>();
                        list_img.add(uid);
                        list_img.add(ticket);
                        list_img.add(appver);
                        list_img.add(type);
                        list_img.add(iversion);
                        // The reply comes back later through handler, whose switch handles only
                        // arg1 value 1, the value passed last here.
                        mThreadHelper.interactive(TwoDimenCodeActivity.this, url_link, list_img, handler, true, 1);
                    }else {
                        OgowUtils.toastShort("请打开网络连接");
                    }
                }else {
                    OgowUtils.toastShort("请先安装微信客户端");
                }

            }
        });

    }
    /**
     * Created in a field initializer, so it binds to the Looper of the thread that constructs the
     * activity, which is normally the main thread and lets it update views and show toasts.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a String: the literal "1" means the request failed, and anything
            // else is parsed as JSON.
            String str = (String) msg.obj;
            if (str.equals("1")) {
                getMessage = "网络出错";
                OgowUtils.toastShort(getMessage);
            } else {
                try {
                    JSONObject mJsonObject = new JSONObject(str);
                    // org.json's getString throws when a key is missing, so a reply without code
                    // or msg goes to the catch and shows the generic error toast.
                    String state = mJsonObject.getString("code");
                    String msg_info=mJsonObject.getString("msg");
                    // Only code "1" counts as success; any other code shows msg as a toast when
                    // msg is non-empty.
                    if (state.equals("1")) {
                        switch (msg.arg1) {
                            case 1:
                              String url= mJsonObject.getJSONObject("data").getString("url");
                                String share_txt= mJsonObject.getJSONObject("data").getString("share_txt");

                                String Img_s=PersonInfoHelper.getImg_s();
                                // Nothing happens unless both the user's Img_s and the returned
                                // url are non-empty, because the card needs a thumbnail and a
                                // link.
                                if(!TextUtils.isEmpty(Img_s)&&!TextUtils.isEmpty(url)) {
                                    if (NetworkUtils.checkNetworkConnection(getApplicationContext())) {
                                        alertDialog = new Dialog(TwoDimenCodeActivity.this, R.style.dialog);
                                        JudgeHelper.networkloading(TwoDimenCodeActivity.this,alertDialog,true);
                                        // Copied into final locals because the anonymous
                                        // BitmapCallback below captures them.
                                        final String finalShare_txt = share_txt;
                                        final String finalUrl = url;
                                        // In this scope this refers to the anonymous Handler,
                                        // whereas the image-share flow passes the activity.
                                        MyRequest.requestBitmap(this,Img_s, new BitmapCallback() {
                                            @Override
                                            public void onSuccess(Bitmap bitmap, Call call, Response response) {
                                                if(alertDialog!=null&&!isFinishing()) alertDialog.dismiss();
                                                if (bitmap != null) {
                                                    // share_txt is used as both the title and the
                                                    // description of the web card.
                                                    share(finalShare_txt, finalShare_txt, finalUrl, bitmap);
                                                }
                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                super.onError(call, response, e);
                                                if(alertDialog!=null&&!isFinishing()) alertDialog.dismiss();
                                            }
                                        });
                                    } else {
                                        OgowUtils.toastShort("请打开网络连接");
                                    }
                                }
                                break;
                        }
                    } else {
                        if (!TextUtils.isEmpty(msg_info)) {
                            getMessage = msg_info;
                            OgowUtils.toastShort(getMessage);
                        }
                    }
                } catch (Exception ignored) {
                    // Any parse or type failure, including a reply that is not JSON, shows the
                    // same toast as the "1" failure signal.
                    OgowUtils.toastShort("网络出错");
                }
            }
        }
    };
    /**
     * Shares directly to WEIXIN_CIRCLE without a chooser; the bitmap becomes the thumbnail of a
     * UMWeb link card, and content is also attached as text.
     */
    public void share(String title,String content,String url,Bitmap bitmap){
        UMImage image = new UMImage(this,bitmap);
        UMWeb umWeb = new UMWeb(url, title,content,image);
        ShareAction sha=new ShareAction(this);
        sha.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        sha.withText(content);
        sha.withMedia(umWeb);
        sha.share();
    }

    /**
     * Opens a share panel limited to WEIXIN, WEIXIN_CIRCLE and QQ, with the bitmap as the only
     * media.
     */
    public void share(Bitmap bitmap){
        UMImage image = new UMImage(this,bitmap);
        new ShareAction(this).withMedia(image)
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ).open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on before the null check, so UMShareAPI still receives results whose data is
        // null.
        UMShareAPI.get(TwoDimenCodeActivity.this).onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // A reload replaces the shown image with the qr_url extra but leaves url_twocode as it
        // was.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_QRCORD) {
            String s = data.getStringExtra("qr_url");
            img(s,twocode_img);
        }
    }

    /**
     * Wraps an asynchronous image load: the progress bar is shown and the save button and share
     * row are hidden first, then the listener reveals them on a final image or only hides the
     * progress bar on failure.
     */
    public void img(String s, SimpleDraweeView img){
        two_code_press.setVisibility(View.VISIBLE);
        btn_save.setVisibility(View.GONE);
        llayoutShare.setVisibility(View.GONE);
        ImageUtils.getInstance().loadListener(img,s,new BaseControllerListener<ImageInfo>(){

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                two_code_press.setVisibility(View.GONE);
                // This is the only path that reveals btn_save and llayoutShare, so saving and
                // sharing are offered only after a successful load.
                btn_save.setVisibility(View.VISIBLE);
                llayoutShare.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                two_code_press.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                llayoutShare.setVisibility(View.GONE);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
                // An intermediate failure hides the same views as a final failure; if a final
                // image still arrives, onFinalImageSet shows the controls again.
                two_code_press.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                llayoutShare.setVisibility(View.GONE);
            }
        });
    }
}
