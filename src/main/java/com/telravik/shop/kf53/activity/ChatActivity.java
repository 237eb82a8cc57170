/*
 * Runs a customer-service chat screen. On creation it reads optional product extras from the
 * launching intent, loads stored chat rows from a local DAO into a RecyclerView-backed list, and
 * then sends either a link request or a product card through the static TcpClient. Each outgoing
 * text, image or product message is first inserted as a history row. The returned row id and a
 * package id then go into the TCP message, so later VanishProgressBarEvent posts can find the
 * matching list item by that id. Images are uploaded over HTTP multipart before their returned
 * reference is sent, and incoming traffic arrives through ChatReceiver, registered on the dispatch
 * handler. Background threads pass bitmaps back to the main thread through a static Handler.
 */
package com.telravik.shop.kf53.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.ixririx.libs.util.PreferenceUtils;
import com.telravik.shop.AppConfig;
import com.telravik.shop.OGGWApplication_;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.kf53.adapter.ChatAdapter;
import com.telravik.shop.kf53.listener.EmoticonClickListener;
import com.telravik.shop.kf53.util.BitmapComposer;
import com.telravik.shop.kf53.util.DaoSessionProvider;
import com.telravik.shop.kf53.util.EmoticonUtils;
import com.telravik.shop.kf53.util.IdGenerator;
import com.telravik.shop.kf53.util.ImageUtils;
import com.telravik.shop.kf53.util.KfConfig;
import com.telravik.shop.kf53.util.SignUtils;
import com.telravik.shop.kf53.entity.BaseItemEntity;
import com.telravik.shop.kf53.entity.ChatMessageHistory;
import com.telravik.shop.kf53.entity.ChatMessageHistoryDao;
import com.telravik.shop.kf53.entity.Constants;
import com.telravik.shop.kf53.entity.EmojiBean;
import com.telravik.shop.kf53.entity.EmoticonEntity;
import com.telravik.shop.kf53.entity.ImgBean;
import com.telravik.shop.kf53.entity.ImgItemLeft;
import com.telravik.shop.kf53.entity.ImgItemRight;
import com.telravik.shop.kf53.entity.ItemType;
import com.telravik.shop.kf53.entity.Product_modles;
import com.telravik.shop.kf53.entity.TextItemLeft;
import com.telravik.shop.kf53.entity.TextItemRight;
import com.telravik.shop.kf53.entity.TimeStampItem;
import com.telravik.shop.kf53.response.ResponseILOK;
import com.telravik.shop.kf53.response.ResponseIQST;
import com.telravik.shop.kf53.response.ResponseISWH;
import com.telravik.shop.kf53.response.ResponseIULN;
import com.telravik.shop.kf53.response.ResponseIWAIT;
import com.telravik.shop.kf53.response.ResponseJQST;
import com.telravik.shop.kf53.response.ResponseNO;
import com.telravik.shop.kf53.service.ILNK;
import com.telravik.shop.kf53.service.IQST;
import com.telravik.shop.kf53.service.MessageDispatchHandler;
import com.telravik.shop.kf53.service.MessageManager;
import com.telravik.shop.kf53.service.SanReceive;
import com.telravik.shop.kf53.service.TcpClient;
import com.telravik.shop.kf53.service.TcpMessage;
import com.telravik.shop.kf53.view.EmoticonsEditText;
import com.telravik.shop.kf53.view.FuncLayout;
import com.telravik.shop.kf53.view.ImagePickerDialog;
import com.telravik.shop.kf53.view.KeyBoardViewGroup;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements FuncLayout.FuncLayoutListener {
    /**
     * Path of the most recent cropped photo saved to external storage. It is set in
     * onActivityResult and read later, both by the upload callback and by the MSG_IMAGE_SENT
     * branch, so a second crop made before the first upload returns replaces the value both of
     * them read.
     */
    private String photoPath = "";
    /**
     * Raw "kf_list" extra from the launching intent; it is only forwarded into the ILNK link
     * request.
     */
    private String kfList = "";
    /**
     * A single IQST reused by every sendText call; its fields are overwritten on each send, so
     * sends must stay on one thread.
     */
    private IQST textRequest = new IQST();
    /**
     * Backing list handed to ChatAdapter in initRecyclerView; every add here is followed by a
     * notifyItemInserted call so the adapter sees the change.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Receives a ChatReceiver at the end of onCreate, which routes incoming chat commands into
     * this activity.
     */
    private MessageDispatchHandler dispatchHandler = new MessageDispatchHandler();
    private ChatAdapter chatAdapter;
    public static final int REQUEST_CROP = 2;
    /**
     * Rows loaded once in onCreate, ordered by time ascending, and replayed into items by
     * loadHistory.
     */
    private List<ChatMessageHistory> historyList;
    /**
     * Message codes for messageHandler: this one is sent after a cropped photo's upload succeeds,
     * and MSG_IMAGE_RECEIVED after an incoming image has been downloaded and saved.
     */
    private static final int MSG_IMAGE_SENT = 1000;
    private static final int MSG_IMAGE_RECEIVED = 2000;
    /**
     * Static, and replaced on every onCreate; it is built on the main thread without an explicit
     * Looper, so its callback runs on the main thread even when messages are sent from OkHttp or
     * plain worker threads.
     */
    private static Handler messageHandler;
    Intent intent;
    private ChatMessageHistoryDao historyDao;
    /**
     * Written by the download thread in receiveIqstMsg just before it sends MSG_IMAGE_RECEIVED,
     * and read by the handler when it builds the left-side image item.
     */
    private String receivedImagePath = "";
    private KeyBoardViewGroup keyBoardView;
    /**
     * Product extras; they keep their empty defaults unless the intent carries a "pid" extra.
     * sendLinkRequest and receiveIokMsg join them into the product card text and history row.
     */
    private String pid = "", title = "", imgUrl = "", price = "", url = "", exParams = "";
    /**
     * The pid stored by the previous launch. It is read in onCreate before that preference is
     * overwritten with the new pid, so sendLinkRequest can skip resending the same product.
     */
    String savedPid;
    /**
     * Map from the id carried in an ILOK response to an initial message. receiveIokMsg shows the
     * entry whose key matches, or the default reply when that entry is empty.
     */
    HashMap<String, String> guestMessages;
    /**
     * Filled only when the intent has a "pid" extra; receiveIokMsg branches on whether its
     * getPid() is null.
     */
    Product_modles productModel = new Product_modles();
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    /**
     * Bitmap returned by the crop activity; MSG_IMAGE_SENT composes it into the right-side bubble
     * after the upload finishes.
     */
    private Bitmap photoBitmap;

    /**
     * Order matters here: the views and the DAO are set up first, then the adapter, then history
     * is replayed, and only after that is the link request sent and the receiver attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Read before the "pid" extra is stored below, so savedPid holds the value from the
        // previous launch rather than the current one.
        savedPid = PreferenceUtils.getString(this, "pid", "");
        // On API 23 and later the storage write permission is requested at runtime; the list has
        // one entry, so at most one request is made, with code 101.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String permissionItem : mPermissionList) {
                if (checkSelfPermission(permissionItem) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(mPermissionList, 101);
                }
            }
        }
        keyBoardView = (KeyBoardViewGroup) findViewById(R.id.ek_bar);
        // Created here on the main thread so that worker-thread messages are handled where the
        // list and adapter may be touched.
        messageHandler = new Handler(new MessageHandlerCallback());
        // Init db operations
        historyDao = DaoSessionProvider.getInstance(this).getDaoSession().getChatMessageHistoryDao();
        recyclerView = (RecyclerView) findViewById(R.id.list_view_chatfriend);
        intent = getIntent();
        kfList = intent.getStringExtra("kf_list");
        guestMessages = (HashMap) intent.getSerializableExtra("");

        // Product fields are copied from the intent and persisted only when a "pid" extra exists;
        // otherwise productModel keeps its initial state and the string fields stay empty.
        if (intent.hasExtra("pid")) {
            pid = intent.getStringExtra("pid");
            PreferenceUtils.putString(this, "pid", pid);
            title = intent.getStringExtra("title");
            imgUrl = intent.getStringExtra("imgUrl");
            price = intent.getStringExtra("price");
            url = intent.getStringExtra("url");
            exParams = intent.getStringExtra("exParams");

            productModel.setPid(pid);
            productModel.setTitle(title);
            productModel.setImgUrl(imgUrl);
            productModel.setPrice(price);
            productModel.setUrl(url);
            productModel.setExParams(exParams);
        }

        initToolbar();
        // The push device id is used twice: it is stored in KfConfig, and it is passed as the
        // token in the link request below.
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        KfConfig.setDeviceId(cloudPushService.getDeviceId());
        initInputBar();
        // initRecyclerView must run before loadHistory, because loadHistory calls
        // chatAdapter.notifyItemInserted, which needs the adapter built here.
        initRecyclerView();

        //load records in DB
        historyList = historyDao.queryBuilder()
                .whereOr(ChatMessageHistoryDao.Properties.Company_id.eq(KfConfig.getCompanyId()), ChatMessageHistoryDao.Properties.Guest_id.eq(KfConfig.getPrefs(this).getString("GuestID")))
                .orderAsc(ChatMessageHistoryDao.Properties.Time).list();
        // historyList comes from a query matching either the configured company id or the stored
        // GuestID, sorted by the Time column ascending, so messages replay in the order they were
        // sent.
        loadHistory();
        //发送链接请求
        sendLinkRequest(cloudPushService.getDeviceId(), "Android");
        // The receiver is attached only after the link request has been written.
        dispatchHandler.setWuSanReceive(new ChatReceiver());
    }

    /**
     * Rows whose guest id equals the stored GuestID are drawn on the right as the user's own
     * messages; all other rows are drawn on the left. Within each side the type string selects the
     * item: "2" is an image file path, "4" a product card (right side only), "3" a timestamp (left
     * side only), and anything else is text.
     */
    private void loadHistory() {
        if (historyList != null) {
            for (int i = 0; i < historyList.size(); i++) {
                ChatMessageHistory h = historyList.get(i);
                if (KfConfig.getPrefs(this).getString("GuestID").equals(h.getGuest_id())) {
                    if (h.getType().equals("2")) {
                        // Own images are decoded with a 1200 by 1200 bound, then composed over the
                        // rihgpho drawable. If decoding fails, the null bitmap is passed to the
                        // item unchanged.
                        Bitmap bitmap1 = ImageUtils.decodeScaled(h.getMsg(), 1200, 1200);
                        Bitmap bg = BitmapFactory.decodeResource(this.getResources(), R.drawable.rihgpho);
                        if (bitmap1 != null) {
                            bitmap1 = BitmapComposer.compose(bg, bitmap1, bitmap1.getWidth(), bitmap1.getHeight());
                        }
                        items.add(new ImgItemRight(h.getMsg(), bitmap1, "", "", h.getIsSent(), "", false));
                        chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
                        scrollToBottom();
                    } else if (h.getType().equals("4")) {
                        // Product rows are stored as "imgUrl,title,price,pid". For example,
                        // "a.png,Cup,9.9,77" splits into four parts, which become the image url,
                        // title, price and pid of the card, in the same order sendLinkRequest and
                        // receiveIokMsg write them.
                        String[] arr = h.getMsg().split(",");
                        if (arr.length != 0) {
                            items.add(new Product_modles(h.getMsg(), "", "", "", h.getIsSent(), "", h.getIsError(),
                                    arr[0], arr[1], arr[2], arr[3]));
                            chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
                            scrollToBottom();
                        }
                    } else {
                        items.add(new TextItemRight(h.getMsg(), "", "", h.getIsSent(), "", h.getIsError()));
                        chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
                    }
                } else {
                    if (h.getType().equals("2")) {
                        Log.i("---chatmessahistory", h.getMsg());
                        // Left-side images are decoded at full size from the stored path, unlike
                        // the scaled decode used for the user's own images.
                        Bitmap bitmap1 = BitmapFactory.decodeFile(h.getMsg());
                        Bitmap bg = BitmapFactory.decodeResource(this.getResources(), R.drawable.rihgpho);
                        if (bitmap1 != null) {
                            bitmap1 = BitmapComposer.compose(bg, bitmap1, bitmap1.getWidth(), bitmap1.getHeight());
                        }
                        items.add(new ImgItemLeft(h.getMsg(), bitmap1, "", ""));
                        chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
                        scrollToBottom();
                    } else if (h.getType().equals("3")) {
                        // Timestamp rows only add an item; the adapter is notified by later
                        // inserts in the loop or by the adapter's initial bind.
                        items.add(new TimeStampItem(h.getMsg()));
                    } else {
                        items.add(new TextItemLeft(h.getMsg(), "", KfConfig.getPrefs(OGGWApplication_.getInstance()).getString("")));
                        chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
                    }
                }
                // Called once per replayed row, so each row posts a scroll that ends on the newest
                // item.
                scrollToBottom();
            }
        }
    }

    /**
     * The activity is registered with EventBus only while started, so VanishProgressBarEvent posts
     * made while it is stopped do not reach onReceiveVanishProgressBarEvent.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Chooses its branch by the preference that sendText also uses as the talk id and that
     * receiveIunMsg clears. When that value is empty, a guest registration GET and an ILNK link
     * packet are sent. Otherwise the only action is to send a product card, and only when this
     * launch carried a pid different from the one saved by the previous launch.
     */
    private void sendLinkRequest(String token, String sys) {
        if (KfConfig.getPrefs(this).getString("").equals("")) {
            // The HTTP registration runs on its own thread because execute() blocks. It is not
            // awaited, so the TCP link packet below may be written before or after the request
            // completes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each query value is passed through Uri.encode, so nicknames with spaces or
                    // '&' do not break the parameter list.
                    Request request = new Request.Builder().url("https://" + KfConfig.getHost() + "/kfapi_guest.php?" +
                            "company_id=" + Uri.encode(String.valueOf(KfConfig.getCompanyId()))
                            + "&u_cust_id=" + Uri.encode(String.valueOf(AppConfig.userInfo.getUid()))
                            + "&u_cust_name=" + Uri.encode(String.valueOf(AppConfig.userInfo.getNickname()))
                            + "&guest_id=" + Uri.encode(String.valueOf(KfConfig.getPrefs(ChatActivity.this).getString("GuestID")))).get().build();
                    try {
                        // Only the Response object's toString() is logged; the body is never read
                        // here.
                        String responseMessage = new OkHttpClient().newCall(request).execute().toString();
                        Log.i("responseMessage", "test" + responseMessage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            ILNK iLNK = new ILNK();
            iLNK.setCmd("");
            iLNK.setGuest_id(KfConfig.getPrefs(this).getString("GuestID"));
            iLNK.setKf_list(kfList);
            iLNK.setCompany_id(KfConfig.getCompanyId());
            iLNK.setStyle_id("1");
            iLNK.setToken(token);
            iLNK.setSystem(sys);
            iLNK.setU_stat_id(AppConfig.userInfo.getUid());
            // The ILNK object is serialized to JSON and wrapped by MessageManager.buildMessage
            // before being written to the TCP client.
            TcpClient.writeAndFlush(MessageManager.buildMessage(new Gson().toJson(iLNK)));
        } else {
            Log.i("pid", "" + pid);
            if (!"".equals(pid)) {
                // Resending is skipped when the pid matches the one saved by the previous launch,
                // so reopening the chat for the same product does not post the card again.
                if (!savedPid.equals(pid)) {
                    IQST iqstProduct = new IQST();
                    iqstProduct.setTalkid(KfConfig.getPrefs(this).getString(""));
                    iqstProduct.setCmd("");
                    iqstProduct.setGuest_id(KfConfig.getPrefs(this).getString("GuestID"));
                    iqstProduct.setId6d(KfConfig.getPrefs(this).getString(""));
                    iqstProduct.setCompany_id(KfConfig.getCompanyId());
                    iqstProduct.setMsg(title + price + imgUrl);
                    // A message is built here only to read the package id from its header. That id
                    // is stored on the request and then passed to buildTypeMessage together with
                    // the history row id.
                    iqstProduct.setPackage_id(MessageManager.buildMessage(new Gson().toJson(iqstProduct)).getHeader().getPackageId());

                    ChatMessageHistory productHistory = new ChatMessageHistory();
                    productHistory.setGuest_id(KfConfig.getPrefs(this).getString("GuestID"));
                    productHistory.setCompany_id(KfConfig.getCompanyId());
                    productHistory.setMsg(imgUrl + "," + title + "," + price + "," + pid);
                    productHistory.setType("4");
                    productHistory.setIsSent(false);
                    productHistory.setTime(Calendar.getInstance().getTimeInMillis());
                    // The history row is inserted before sending, because its generated row id is
                    // part of the typed TCP message.
                    long rowId = historyDao.insert(productHistory);
                    TcpMessage tcpMessage = MessageManager.buildTypeMessage(new Gson().toJson(iqstProduct), rowId, iqstProduct.getPackage_id());
                    TcpClient.writeAndFlush(tcpMessage);
                    // The card text joins title, price and imgUrl without separators; the
                    // structured fields are passed separately so the adapter can render them.
                    items.add(new Product_modles(title + price + imgUrl, "", "", "", false, tcpMessage.getHeader().getPackageId(),
                            false, imgUrl, title, price, pid));
                    scrollToBottom();
                    chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
                }
            }
        }
    }

    /**
     * Sets the toolbar title and back-arrow icon, then hands the toolbar to setupToolbar from the
     * base class.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        TextView textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText("正与客服聊天");
        setupToolbar(toolbar, null, true);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        chatAdapter = new ChatAdapter(this, items);
        recyclerView.setAdapter(chatAdapter);
        // Starting a drag on the list calls keyBoardView.reset(); the other scroll states are
        // ignored.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        keyBoardView.reset();
                        break;
                }
            }
        });
        chatAdapter.setOnMessageClickListener(new ChatAdapter.OnMessageClickListener() {
            @Override
            public void onItemClick(View view, MultiItemEntity data) {
                // Both image item types open PictureActivity with a shared-element transition
                // named "picture". If that throws IllegalArgumentException, the activity is
                // started again without the animation.
                if (data.getItemType() == ItemType.IMG_LEFT) {
                    Intent i = PictureActivity.createIntent(ChatActivity.this, ((ImgItemLeft) data).getUrl());
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(ChatActivity.this, view, "picture");
                    try {
                        ActivityCompat.startActivity(ChatActivity.this, i, options.toBundle());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        startActivity(i);
                    }
                } else if (data.getItemType() == ItemType.IMG_RIGHT) {
                    Intent i = PictureActivity.createIntent(ChatActivity.this, ((ImgItemRight) data).getUrl());
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(ChatActivity.this, view, "picture");
                    try {
                        ActivityCompat.startActivity(ChatActivity.this, i, options.toBundle());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        startActivity(i);
                    }
                } else if (data.getItemType() == ItemType.PRODUCT_MODEL) {
                    // Product cards open the hybrid product page only when the card carries a pid.
                    // Cards rebuilt from history take their pid from the fourth comma-separated
                    // field of the stored row.
                    final Product_modles mData = (Product_modles) data;
                    if (mData.getPid() != null) {
                        ContainerActivity_.intent((Context) ChatActivity.this).url("ylmg://hybrid?type=hybrid_type_product_detail" +
                                "&urlParam=" + Uri.encode("http://www.shop.example/appactivitynew/goodsDetail?id=" + mData.getPid()) +
                                "&goods_id=" + mData.getPid()).start();
                    }
                }
            }
        });
    }

    private void initInputBar() {
        // Wires the emoji edit text, the emoticon page adapter and this activity as the
        // function-panel listener. It also keeps the newest message in view whenever the input
        // field changes size.
        EmoticonUtils.bindEditText(keyBoardView.getEtChat());
        keyBoardView.setAdapter(EmoticonUtils.createAdapter(this, emoticonListener));
        keyBoardView.addFuncLayoutListener(ChatActivity.this);
        keyBoardView.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                scrollToBottom();
            }
        });
        keyBoardView.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared right after sendText; sendText ignores empty input, so
                // pressing send on an empty field does nothing.
                sendText(keyBoardView.getEtChat().getText().toString());
                keyBoardView.getEtChat().setText("");
            }
        });
        keyBoardView.getIvPhoto().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh id is generated before the picker opens, and it becomes the package id
                // of the image item and of its TCP message.
                currentPackageId = IdGenerator.generateId();
                String status = Environment.getExternalStorageState();
                // The picker opens only when external storage is mounted and both storage
                // permissions are already granted. Otherwise a toast is shown, or the permissions
                // are requested with PERMISSION_REQUEST_CODE and the user must tap again.
                if (!status.equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(ChatActivity.this, "当前存储卡不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        &&
                        ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        ) {
                    final ImagePickerDialog dialog = new ImagePickerDialog(ChatActivity.this, ChatActivity.this);
                    // At most one image can be picked, so the loop below normally runs once.
                    dialog.setMaxCount(1);
                    dialog.show();
                    dialog.setListener(new ImagePickerDialog.ImagePickListener() {
                        @Override
                        public void onImagesPicked(List<ImgBean> lists) {
                            for (int i = 0; i < lists.size(); i++) {
                                final String path = lists.get(i).getPath();

                                final File imageFile = new File(path);
                                // Captured into a local so the failure events posted from the
                                // worker thread carry the id this image started with.
                                final String packageId = currentPackageId;
                                // Each picked image is uploaded on its own worker thread.
                                // Meanwhile a local preview item is added right away below, so the
                                // message shows up before the upload finishes.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                                                .setType(MultipartBody.FORM);
                                        if (imageFile != null) {
                                            requestBody.addFormDataPart("file", imageFile.getName(), RequestBody.create(ImageUtils.MEDIA_TYPE, imageFile));
                                        }
                                        requestBody.addFormDataPart("type", "img");
                                        // The sign field is computed from the current time in
                                        // milliseconds at the moment of the upload.
                                        requestBody.addFormDataPart("sign", SignUtils.sign("", "" + Calendar.getInstance().getTimeInMillis()));
                                        MultipartBody body = requestBody.build();
                                        Request request = new Request.Builder()
                                                .url("https://www4.53kf.com/fastdfs_upload.php")
                                                .post(body)
                                                .build();
                                        try {

                                            // The upload client gets a 60-second connect timeout;
                                            // execute() blocks this worker thread until the
                                            // response arrives.
                                            Response response = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS).build().newCall(request).execute();
                                            Log.i("---data", "data");
                                            // The body can be read only once, so it is kept as a
                                            // string for both logging and JSON parsing.
                                            String responseData = response.body().string();
                                            Log.i("----data", responseData);
                                            JSONObject jsonObject = new JSONObject(responseData);
                                            String code = jsonObject.getString("");
                                            // Only a code of "1" counts as success. Its "data"
                                            // value is wrapped in [IMG] tags and sent over TCP,
                                            // and the history row keeps the local file path rather
                                            // than that value.
                                            if (code.equals("1")) {
                                                String data = jsonObject.getString("data");
                                                IQST iqst = new IQST();
                                                iqst.setTalkid(KfConfig.getPrefs(ChatActivity.this).getString(""));
                                                iqst.setCmd("");
                                                iqst.setGuest_id(KfConfig.getPrefs(ChatActivity.this).getString("GuestID"));
                                                iqst.setId6d(KfConfig.getPrefs(OGGWApplication_.getInstance()).getString(""));
                                                iqst.setCompany_id(KfConfig.getCompanyId());
                                                iqst.setMsg("[IMG]" + data + "[/IMG]");
                                                iqst.setPackage_id(currentPackageId);

                                                ChatMessageHistory history = new ChatMessageHistory();
                                                history.setGuest_id(KfConfig.getPrefs(ChatActivity.this).getString("GuestID"));
                                                history.setCompany_id(KfConfig.getCompanyId());
                                                history.setMsg(path);
                                                history.setType("2");
                                                history.setIsSent(false);
                                                history.setTime(Calendar.getInstance().getTimeInMillis());
                                                // The row id goes into the typed message together
                                                // with the package id, so later delivery events can
                                                // be matched back to this item.
                                                long rowID = historyDao.insert(history);
                                                TcpClient.writeAndFlush(MessageManager.buildTypeMessage(new Gson().toJson(iqst), rowID, iqst.getPackage_id()));
                                            } else {
                                                // On a rejected upload, a network error or
                                                // unparseable JSON, an error event is posted for
                                                // this package id so the preview item is marked as
                                                // failed. The toast goes through runOnUiThread
                                                // because this runs on the worker thread.
                                                EventBus.getDefault().post(new MessageDispatchHandler.VanishProgressBarEvent(packageId, true));
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(ChatActivity.this, "", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        } catch (IOException e) {
                                            Log.i("----dataee", e.toString());
                                            e.printStackTrace();
                                            EventBus.getDefault().post(new MessageDispatchHandler.VanishProgressBarEvent(packageId, true));
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ChatActivity.this, R.string.toast_error_message, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            EventBus.getDefault().post(new MessageDispatchHandler.VanishProgressBarEvent(packageId, true));
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ChatActivity.this, "", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                }).start();
                                // The preview is composed on the UI thread from the picked file,
                                // scaled to fit within 1200 by 1200, over the rihgpho bubble. It
                                // is tagged with currentPackageId so later events find it.
                                Bitmap bitmap1 = BitmapFactory.decodeResource(ChatActivity.this.getResources(), R.drawable.rihgpho);
                                Bitmap bitmap2 = ImageUtils.decodeScaled(path, 1200, 1200);
                                items.add(new ImgItemRight(path, BitmapComposer.compose(bitmap1, bitmap2, bitmap2.getWidth(),
                                        bitmap2.getHeight()), "", "", false, currentPackageId, false));
                                chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
                                scrollToBottom();
                            }
                        }
                    });
                } else {
                    ActivityCompat.requestPermissions(ChatActivity.this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, PERMISSION_REQUEST_CODE);
                }
            }
        });
    }

    /**
     * The delete key removes one character. Clicks on the big-image type are ignored. Any other
     * emoji or emoticon inserts its text at the cursor; for example, with the cursor at index 3 in
     * "abcdef", the text goes in between "c" and "d".
     */
    EmoticonClickListener emoticonListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                EmoticonUtils.deleteChar((EditText) keyBoardView.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonEntity) {
                    }
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    // Null or empty content, from an unknown object type or a blank emoticon,
                    // leaves the field unchanged.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    int index = keyBoardView.getEtChat().getSelectionStart();
                    Editable editable = keyBoardView.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        }
    };
    /**
     * Request code used when the photo button asks for the storage read and write permissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 3;
    /**
     * Static, so it is shared by every instance of this activity. Each photo-button tap replaces
     * it, and the upload success path reads it when it sends.
     */
    private static String currentPackageId = "";

    /**
     * Sends non-empty text. First the request's package id is taken from a message built once for
     * that purpose. Then a history row typed "1" is inserted, the message is rebuilt with the row
     * id, and it is written to TCP. Last, a pending right-side item with the same package id is
     * added.
     */
    private void sendText(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // angle brackets are stripped only from the outgoing message, not from the local copy
            String filtered = msg.replace("<", "");
            // For example, "a<b>c" is sent as "abc", while the history row and the bubble keep
            // "a<b>c".
            filtered = filtered.replace(">", "");
            textRequest.setTalkid(KfConfig.getPrefs(this).getString(""));
            textRequest.setCmd("");
            textRequest.setGuest_id(KfConfig.getPrefs(this).getString("GuestID"));
            textRequest.setId6d(KfConfig.getPrefs(this).getString(""));
            textRequest.setCompany_id(KfConfig.getCompanyId());
            textRequest.setMsg(filtered);

            // The JSON serialized here does not have the new package id yet; the message built at
            // this step serves only to obtain that id from its header.
            TcpMessage tcpMessage = MessageManager.buildMessage(new Gson().toJson(textRequest));
            textRequest.setPackage_id(tcpMessage.getHeader().getPackageId());

            ChatMessageHistory history = new ChatMessageHistory();
            history.setGuest_id(KfConfig.getPrefs(this).getString("GuestID"));
            history.setCompany_id(KfConfig.getCompanyId());
            history.setMsg(msg);
            history.setType("1");
            history.setIsSent(false);
            history.setTime(Calendar.getInstance().getTimeInMillis());
            long rowID = historyDao.insert(history);
            // Rebuilt from the updated request so the JSON now contains the package id, and the
            // typed header now carries the history row id.
            tcpMessage = MessageManager.buildTypeMessage(new Gson().toJson(textRequest), rowID, textRequest.getPackage_id());
            TcpClient.writeAndFlush(tcpMessage);

            chatAdapter.addData(new TextItemRight(msg, "", "", false, tcpMessage.getHeader().getPackageId(), false));
            scrollToBottom();
        }
    }

    /**
     * requestLayout() is called first and the scroll is posted, so it runs after pending inserts
     * have been laid out and reaches the real last position.
     */
    private void scrollToBottom() {
        recyclerView.requestLayout();
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            }
        });
    }

    /**
     * Keeps the newest message in view when the emoticon or function panel changes height.
     */
    @Override
    public void onFuncHeightChanged(int height) {
        scrollToBottom();
    }

    @Override
    public void onFuncClosed() {

    }


    /**
     * Runs on the main thread. It scans items from newest to oldest and updates every item whose
     * packet id matches the event. An error event sets error to true and sent to false; any other
     * event sets sent to true. Each change is re-bound with payload 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVanishProgressBarEvent(MessageDispatchHandler.VanishProgressBarEvent event) {
        for (int position = items.size() - 1; position >= 0; position--) {
            MultiItemEntity data = items.get(position);
            if (data instanceof BaseItemEntity) {
                if (((BaseItemEntity) data).getPacketID().equals(event.packetID)) {
                    if (event.isError) {
                        ((BaseItemEntity) data).setError(event.isError);
                        ((BaseItemEntity) data).setSent(false);
                    } else {
                        ((BaseItemEntity) data).setSent(true);
                    }
                    chatAdapter.notifyItemChanged(position, 1);
                }
            }
        }
    }

    /**
     * Turns worker-thread results into list items on the main thread. Each branch composes the
     * bitmap over the rihgpho drawable and then scrolls. It returns false, so the Handler may
     * still pass the message to its own handleMessage.
     */
    private class MessageHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_IMAGE_SENT: {
                    // The TCP message is only used for its package id. The path and bitmap come
                    // from the photoPath and photoBitmap fields set when the crop result arrived.
                    TcpMessage tcpMessage = (TcpMessage) message.obj;
                    Bitmap bitmap1 = BitmapFactory.decodeResource(ChatActivity.this.getResources(), R.drawable.rihgpho);
                    items.add(new ImgItemRight(photoPath, BitmapComposer.compose(bitmap1, photoBitmap, photoBitmap.getWidth(),
                            photoBitmap.getHeight()), "", "", false, tcpMessage.getHeader().getPackageId(), false));
                    chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
                    scrollToBottom();
                }
                break;
                case MSG_IMAGE_RECEIVED: {
                    // The bitmap arrives in message.obj, but the path comes from
                    // receivedImagePath, which the download thread set just before sending.
                    Bitmap bitmap1 = (Bitmap) message.obj;
                    Bitmap bitmap2 = BitmapFactory.decodeResource(ChatActivity.this.getResources(), R.drawable.rihgpho);
                    items.add(new ImgItemLeft(receivedImagePath, BitmapComposer.compose(bitmap2, bitmap1, bitmap1.getWidth()
                            , bitmap1.getHeight()), "", KfConfig.getPrefs(OGGWApplication_.getInstance()).getString("")));
                    chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
                    scrollToBottom();
                }
                break;
            }
            return false;
        }
    }

    /**
     * Handles two successful results. A picked image URI goes to the crop activity. The crop
     * result is saved as a PNG and uploaded asynchronously; on success it is sent over TCP and
     * shown through MSG_IMAGE_SENT.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CROP:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The crop intent asks for return-data, so the cropped bitmap arrives as
                        // the "data" parcelable instead of as a file.
                        photoBitmap = extras.getParcelable("data");
                        // Save To file
                        photoPath = Environment.getExternalStorageDirectory() + "/53kf/cache/";
                        File file = new File(photoPath);
                        if (!file.exists()) {
                            // The cache folder is created on first use; mkdirs also creates any
                            // missing parent folders.
                            file.mkdirs();
                        }
                        // Named after the current time in milliseconds, giving
                        // ".../cache/<millis>.png", so crops taken at different milliseconds do
                        // not overwrite each other.
                        photoPath += System.currentTimeMillis() + ".png";
                        ImageUtils.saveBitmap(this, photoBitmap, photoPath);
                        File filenew = new File(photoPath);

                        OkHttpClient mOkHttpClient = new OkHttpClient();
                        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM);
                        if (filenew != null) {
                            requestBody.addFormDataPart("file", filenew.getName(), RequestBody.create(ImageUtils.MEDIA_TYPE, filenew));
                        }
                        requestBody.addFormDataPart("type", "img");
                        requestBody.addFormDataPart("sign", SignUtils.sign("", "" + Calendar.getInstance().getTimeInMillis()));
                        MultipartBody body = requestBody.build();
                        Request requests = new Request.Builder()
                                .url("https://" + KfConfig.getHost() + "/fastdfs_upload.php")
                                .post(body)
                                .build();

                        Call call = mOkHttpClient.newCall(requests);

                        // enqueue() runs the upload on OkHttp's own threads, so every UI update in
                        // these callbacks goes through runOnUiThread or messageHandler.
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(OGGWApplication_.getInstance(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String responseData = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    String code = jsonObject.getString("");
                                    if (code.equals("1")) {
                                        String data = jsonObject.getString("data");
                                        IQST iqst = new IQST();
                                        iqst.setTalkid(KfConfig.getPrefs(ChatActivity.this).getString(""));
                                        iqst.setCmd("");
                                        iqst.setGuest_id(KfConfig.getPrefs(ChatActivity.this).getString("GuestID"));
                                        iqst.setId6d(KfConfig.getPrefs(OGGWApplication_.getInstance()).getString(""));
                                        iqst.setCompany_id(KfConfig.getCompanyId());
                                        iqst.setMsg("[IMG]" + data + "[/IMG]");
                                        // As in sendText, a message is built just to read its
                                        // package id, and that id is reused in the typed message
                                        // that also carries the history row id.
                                        iqst.setPackage_id(MessageManager.buildMessage(new Gson().toJson(iqst)).getHeader().getPackageId());

                                        ChatMessageHistory history = new ChatMessageHistory();
                                        history.setGuest_id(KfConfig.getPrefs(ChatActivity.this).getString("GuestID"));
                                        history.setCompany_id(KfConfig.getCompanyId());
                                        history.setMsg(photoPath);
                                        history.setType("2");
                                        history.setIsSent(false);
                                        history.setTime(Calendar.getInstance().getTimeInMillis());
                                        long rowID = historyDao.insert(history);
                                        TcpMessage tcpMessage = MessageManager.buildTypeMessage(new Gson().toJson(iqst), rowID, iqst.getPackage_id());
                                        TcpClient.writeAndFlush(tcpMessage);

                                        // The list item is added only after a successful upload
                                        // and send, unlike the picker path, which shows its
                                        // preview immediately.
                                        Message message = Message.obtain();
                                        message.what = MSG_IMAGE_SENT;
                                        message.obj = tcpMessage;
                                        messageHandler.sendMessage(message);
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(ChatActivity.this, "", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(ChatActivity.this, "", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                    break;
                case Constants.SET_REQUESTCODE_HEADICON:
                    startCrop(data.getData());
                    break;
            }
        }
    }

    /**
     * Asks the system crop activity for a 1:1 crop scaled to 300 by 300 pixels, returned inline.
     * The result comes back as REQUEST_CROP and is handled in onActivityResult.
     */
    private void startCrop(Uri data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        int size = 300;

        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Callbacks invoked through dispatchHandler for each incoming command type. Each one adds a
     * left-side item and scrolls; some also store a history row or send follow-up TCP messages.
     */
    private class ChatReceiver extends SanReceive {
        @Override
        public void receiveIqstMsg(ResponseIQST response) {
            // A message containing "[IMG]" is treated as an image. For example, "[IMG]x.png[/IMG]"
            // becomes "x.png", which is downloaded on a worker thread. If the download gives no
            // bitmap, the message is dropped without any item or history row.
            if (response.getMsg().contains("[IMG]")) {
                final String imageUrl = response.getMsg().replace("[IMG]", "").replace("[/IMG]", "");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = ImageUtils.loadFromUrl(imageUrl);
                        if (bitmap == null) {
                            return;
                        }
                        receivedImagePath = Environment.getExternalStorageDirectory() + "/53kf/cache/" + System.currentTimeMillis() + ".png";
                        ImageUtils.saveBitmap(ChatActivity.this, bitmap, receivedImagePath);

                        // The saved file path is stored as a history row, so loadHistory can show
                        // this image again later.
                        ChatMessageHistory history = new ChatMessageHistory(null, KfConfig.getPrefs(OGGWApplication_.getInstance()).getString(""),
                                KfConfig.getCompanyId(), "2", receivedImagePath, Calendar.getInstance().getTimeInMillis(), false, true);
                        historyDao.insert(history);
                        Message message = new Message();
                        message.what = MSG_IMAGE_RECEIVED;
                        message.obj = bitmap;
                        messageHandler.sendMessage(message);
                    }
                }).start();
            } else {
                // Plain text goes through ImageUtils.parseText before display; the sender id is
                // taken from the response.
                items.add(new TextItemLeft(ImageUtils.parseText(response.getMsg(), true), "", response.getId6d()));
                scrollToBottom();
                chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
            }
        }

        @Override
        public void receiveIokMsg(final ResponseILOK response) {
            Calendar c = Calendar.getInstance();
            // Month, day, hour and minute are joined without separators or padding. For example,
            // month index 10, day 12, hour 8 and minute 30 give "1112830".
            String junkTime = c.get(Calendar.MONTH) + 1 + "" + c.get(Calendar.DATE) + "" + c.get(Calendar.HOUR_OF_DAY)
                    + "" + c.get(Calendar.MINUTE) + "";
            items.add(new TimeStampItem(junkTime));
            Iterator iter = guestMessages.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                // Only the map entry whose key equals the response's id is used; entries with
                // other keys are skipped.
                if (response.getId6d().equals(key)) {
                    if (!guestMessages.get(key).equals("")) {
                        items.add(new TextItemLeft(guestMessages.get(key), "", response.getId6d()));
                        historyDao.insert(new ChatMessageHistory(null, KfConfig.getPrefs(OGGWApplication_.getInstance()).getString(""),
                                KfConfig.getCompanyId(), "1", guestMessages.get(key), Calendar.getInstance().getTimeInMillis(), false, true));
                    } else {
                        items.add(new TextItemLeft(KfConfig.getDefaultReply(), "", response.getId6d()));
                        historyDao.insert(new ChatMessageHistory(null, KfConfig.getPrefs(OGGWApplication_.getInstance()).getString(""),
                                KfConfig.getCompanyId(), "1", KfConfig.getDefaultReply(), Calendar.getInstance().getTimeInMillis(), false, true));
                    }
                }
            }
            Log.i("systemPid", "" + productModel.getPid());
            // With a pid from the intent, the card is sent, stored as a type "4" row and shown.
            // The else branch sends and stores the card when only the title, price or image text
            // is present, but adds no list item.
            if (productModel.getPid() != null) {
                IQST iqstProduct = new IQST();
                iqstProduct.setTalkid(KfConfig.getPrefs(ChatActivity.this).getString(""));
                iqstProduct.setCmd("");
                iqstProduct.setGuest_id(KfConfig.getPrefs(ChatActivity.this).getString("GuestID"));
                iqstProduct.setId6d(KfConfig.getPrefs(ChatActivity.this).getString(""));
                iqstProduct.setCompany_id(KfConfig.getCompanyId());
                iqstProduct.setMsg(title + price + imgUrl);
                iqstProduct.setPackage_id(MessageManager.buildMessage(new Gson().toJson(iqstProduct)).getHeader().getPackageId());

                ChatMessageHistory productHistory = new ChatMessageHistory();
                productHistory.setGuest_id(KfConfig.getPrefs(ChatActivity.this).getString("GuestID"));
                productHistory.setCompany_id(KfConfig.getCompanyId());
                productHistory.setMsg(imgUrl + "," + title + "," + price + "," + pid);
                productHistory.setType("4");
                productHistory.setIsSent(false);
                productHistory.setTime(Calendar.getInstance().getTimeInMillis());
                long rowId = historyDao.insert(productHistory);
                TcpMessage tcpMessage = MessageManager.buildTypeMessage(new Gson().toJson(iqstProduct), rowId, iqstProduct.getPackage_id());
                TcpClient.writeAndFlush(tcpMessage);
                items.add(new Product_modles(title + price + imgUrl, "", "", "", false, tcpMessage.getHeader().getPackageId(),
                        false, imgUrl, title, price, pid));
                scrollToBottom();
                chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
            } else if (!TextUtils.isEmpty(title + price + imgUrl)) {
                IQST iqstProduct = new IQST();
                iqstProduct.setTalkid(KfConfig.getPrefs(ChatActivity.this).getString(""));
                iqstProduct.setCmd("");
                iqstProduct.setGuest_id(KfConfig.getPrefs(ChatActivity.this).getString("GuestID"));
                iqstProduct.setId6d(KfConfig.getPrefs(ChatActivity.this).getString(""));
                iqstProduct.setCompany_id(KfConfig.getCompanyId());
                iqstProduct.setMsg(title + price + imgUrl);
                iqstProduct.setPackage_id(MessageManager.buildMessage(new Gson().toJson(iqstProduct)).getHeader().getPackageId());

                ChatMessageHistory productHistory = new ChatMessageHistory();
                productHistory.setGuest_id(KfConfig.getPrefs(ChatActivity.this).getString("GuestID"));
                productHistory.setCompany_id(KfConfig.getCompanyId());
                productHistory.setMsg(imgUrl + "," + title + "," + price + "," + pid);
                productHistory.setType("4");
                productHistory.setIsSent(false);
                productHistory.setTime(Calendar.getInstance().getTimeInMillis());
                long rowId = historyDao.insert(productHistory);
                TcpMessage tcpMessage = MessageManager.buildTypeMessage(new Gson().toJson(iqstProduct), rowId, iqstProduct.getPackage_id());
                TcpClient.writeAndFlush(tcpMessage);
                scrollToBottom();
                chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
            }
        }

        @Override
        public void receiveIwaitMsg(final ResponseIWAIT iwait) {
            // Adds a fixed notice from the service side when a wait response arrives; nothing is
            // stored in history.
            items.add(new TextItemLeft("抱歉，当前客服已满，请排队,但是你可以通过发消息留言", "哈哈哈", ""));
            chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
            scrollToBottom();
        }

        @Override
        public void receiveIunMsg(final ResponseIULN response) {
            // Clears the preference used as the talk id, so the next sendLinkRequest takes the
            // link branch again and sends ILNK.
            KfConfig.getPrefs(ChatActivity.this).putString("", null);
            items.add(new TextItemLeft("抱歉，当前对话已断开", "哈哈", ""));
            chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
            scrollToBottom();
        }

        @Override
        public void receiveIswhMsg(final ResponseISWH response) {
            // Shows the id carried in the response inside a fixed notice on the service side.
            items.add(new TextItemLeft("您好,您的会话由" + response.getId6d() + "", "哈哈", ""));
            chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
            scrollToBottom();
        }

        @Override
        public void receiveJqstMsg(ResponseJQST response) {
            // Shows the message text and id from the response as a left-side item without storing
            // it in history.
            items.add(new TextItemLeft(response.getMsg(), "哈哈", response.getId6d()));
            chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
            scrollToBottom();
        }

        @Override
        public void receiveNoMsg(ResponseNO response) {
            // Unlike the other notices, this one is also saved as a history row, so it appears
            // again when the chat is reopened.
            items.add(new TextItemLeft("抱歉，当前没有客服在线，但是你可以留言给客服", "哈哈哈", ""));
            historyDao.insert(new ChatMessageHistory(null, KfConfig.getPrefs(OGGWApplication_.getInstance()).getString(""),
                    KfConfig.getCompanyId(), "1", "抱歉，当前没有客服在线，但是你可以留言给客服",
                    Calendar.getInstance().getTimeInMillis(), false, true));
            chatAdapter.notifyItemInserted(chatAdapter.getItemCount());
            scrollToBottom();
        }
    }
}
