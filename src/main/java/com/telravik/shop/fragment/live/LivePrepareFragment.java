/*
 * Screen for preparing a live broadcast. After its views are bound it styles the controls, fills
 * in the nickname, then loads the tips text and the preparation data (live id, avatar, category
 * list) from the server. The preparation result drives the avatar, the category spinner and the
 * default type; the spinner listener and initData both write the shared type field that the create
 * request later sends. The start button validates the title and description, then puts a create
 * request carrying the prepared live id. On success it opens a chat-room conversation named after
 * that id and pops this screen.
 */
package com.telravik.shop.fragment.live;

import static com.ixrilix.declex.Action.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.ixririx.libs.utils.AppUtils;
import com.squareup.picasso.Picasso;
import com.telravik.base.BaseFragment;
import com.telravik.base.utils.SelectorFactory;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.picasso.transform.CircleTransform;
import com.telravik.shop.rpc.LiveCreateModel_;
import com.telravik.shop.rpc.LivePrepareModel_;
import com.telravik.shop.rpc.LivePrepareTipsModel_;
import com.telravik.shop.rpc.bean.item.LiveCategoryItemsBean;

import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_live_prepare_layout)
public class LivePrepareFragment extends BaseFragment {
    @ViewById
    TextView tvName, tvAddProduct, tvTips;
    @ViewById
    ImageView imgHeader, imgClose;
    @ViewById
    EditText etName, etTitle, etDesc;
    @ViewById
    Spinner spinnerType;
    @ViewById
    Button btnStart;
    /**
     * Lazy, asynchronous server models. livePrepareModel supplies the live id used by add-product,
     * create and the chat room, so those paths depend on it having loaded.
     */
    @Model(async = true, lazy = true, orderBy = "livePrepare")
    @ServerModel
    LivePrepareModel_ livePrepareModel;
    @Model(async = true, lazy = true, orderBy = "liveCreate")
    @ServerModel
    LiveCreateModel_ liveCreateModel;
    @Model(async = true, lazy = true, orderBy = "liveTxt")
    @ServerModel
    LivePrepareTipsModel_ liveTxtModel;

    /**
     * Progress dialog shared by both requests; each request stores a new reference here and later
     * dismisses the one it opened.
     */
    Dialog dialog;
    /**
     * Built in initData from the category list; the spinner listener reads items from it by
     * position.
     */
    ArrayAdapter<LiveCategoryItemsBean> adapter;
    /**
     * Category id as a string, sent as the create request's type id; stays null until a category
     * list arrives or the user picks an entry.
     */
    String type;
    @StringRes(R.string.toast_error_message)
    String toast_error_message;
    /**
     * Hard-coded toasts for an empty title and an empty description, both checked in btnStart.
     */
    String toast_error_message_notitle = "标题不能为空！";
    String toast_error_message_nocontent = "内容不能为空！";
    @StringRes(R.string.progress_message)
    String progress_message;

    @AfterViews
    void initViews() {
        // The add-product link and start button get the same rounded selector: white with a stroke
        // of width 2 at rest, and a different fill while pressed.
        tvAddProduct.setBackgroundDrawable(SelectorFactory.newShapeSelector()
                .setCornerRadius(5)
                .setDefaultBgColor(Color.WHITE)
                .setStrokeWidth(2)
                .setDefaultStrokeColor(0xffeeeeee)
                .setPressedBgColor(0xfffe6765)
                .create());
        btnStart.setBackgroundDrawable(SelectorFactory.newShapeSelector()
                .setCornerRadius(5)
                .setDefaultBgColor(Color.WHITE)
                .setStrokeWidth(2)
                .setDefaultStrokeColor(0xffeeeeee)
                .setPressedBgColor(0xfffe6765)
                .create());
        etName.setBackgroundDrawable(SelectorFactory.newShapeSelector()
                .setCornerRadius(2)
                .setDefaultBgColor(Color.WHITE)
                .create());
        // Both the header label and the editable name field start from the logged-in user's
        // nickname; the edited field value is what the create request sends.
        tvName.setText(GlobalConfig.user.getNickname());
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the numeric category id into its string form, e.g. id 3 becomes "3".
                type = adapter.getItem(position).getId() + "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        etName.setText(GlobalConfig.user.getNickname());
        // Tips load first. The prepare load then opens the progress dialog that initData closes.
        updateLiveTextModelFromServer();
        updateLivePrepareModelFromServer();
    }

    @Click
    void imgClose() {
        // Asks for confirmation before leaving; only the positive button pops this fragment, while
        // the negative one just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否结束直播？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pop();
            }
        });
        builder.create().show();
    }

    @Click
    void tvAddProduct() {
        // Opens the goods list for the prepared live with user_role 2 and the current uid; this
        // relies on livePrepareModel already holding a live id.
        start(LiveGoodsListFragment_.builder().
                user_role(2).
                liveid(livePrepareModel.getLive_id()).uid(GlobalConfig.user.getUid()).build());
    }

    @Click
    void btnStart() {
        // Title is checked before description, so with both empty only the title toast appears;
        // whitespace-only text passes because isEmpty checks length only.
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            $Toast(toast_error_message_notitle);
        } else if (TextUtils.isEmpty(etDesc.getText().toString())) {
            $Toast(toast_error_message_nocontent);
        } else
            uploadLiveCreateModelToServer();
    }

    void updateLiveTextModelFromServer() {
        $LoadModel(liveTxtModel);
        if ($LoadModel.Failed) {

        }
        // Code 1 shows the tips text; any other code leaves tvTips unchanged.
        if (liveTxtModel.getCode() == 1) {
            tvTips.setText(liveTxtModel.getData().getTxt());
        }
    }

    void uploadLiveCreateModelToServer() {
        // Each press builds a new request model from the user, the form fields, the prepared live
        // id and the selected type.
        liveCreateModel = new LiveCreateModel_();
        liveCreateModel.setUid(GlobalConfig.user.getUid());
        liveCreateModel.setLiveTitle(etTitle.getText().toString());
        liveCreateModel.setLiveId(livePrepareModel.getLive_id());
        liveCreateModel.setTicket(GlobalConfig.user.getTicket());
        liveCreateModel.setLiveDesc(etDesc.getText().toString());
        liveCreateModel.setNickname(etName.getText().toString());
        liveCreateModel.setTypeId(type);
        // The progress dialog covers the create request and is dismissed once it returns.
        dialog = $ProgressDialog().message(progress_message).dialog();
        $PutModel(liveCreateModel);
        if ($PutModel.Failed) {
            $Toast(toast_error_message);
            dialog.dismiss();
        }
        dialog.dismiss();
        // Code 1 means the live was created. The response data is serialized with Gson and
        // reparsed into a JSONObject so it can be nested under a data key, giving {"data":{...}}.
        if (liveCreateModel.getCode() == 1) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("data", new JSONObject(new Gson().toJson(liveCreateModel.getData())));
                // Opens a chat-room conversation whose id is "chatroom" plus the live id (live id
                // 42 gives chatroom42), titled with the live title and tagged liveCreate with the
                // JSON payload; the screen pops only after this call.
                StartRong.getInstance().startConversationWithValue(AppUtils.getApplication(), Conversation.ConversationType.CHATROOM,
                        "chatroom" + livePrepareModel.getLive_id(), etTitle.getText().toString(), "liveCreate", jsonObject.toString(),livePrepareModel.getLive_id()
                );
                pop();
            } catch (JSONException e) {
                // A JSON failure skips both the conversation and the pop, leaving the user on this
                // screen.
                e.printStackTrace();
            }
        } else {
            // Any code other than 1 shows the server's message.
            $Toast(liveCreateModel.getMsg());
        }
    }


    void updateLivePrepareModelFromServer() {
        // The dialog opened here is dismissed in initData, or earlier if the load fails.
        dialog = $ProgressDialog().message(progress_message).dialog();
        $LoadModel(livePrepareModel);
        if ($LoadModel.Failed) {
            if (dialog != null)
                dialog.dismiss();
            $Toast(toast_error_message);
        }
        // initData runs even after a failed load and then branches on the model's code.
        initData();
    }

    /**
     * IgnoreWhen VIEW_DESTROYED turns this call into a no-op once the view has been destroyed, so
     * the avatar, spinner and toast updates only run against live views.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    void initData() {
        dialog.dismiss();
        if (livePrepareModel.getCode() == 1) {
            // The avatar uses the user's image URL when present, otherwise the bundled default,
            // cropped to a circle either way.
            String url = livePrepareModel.getUser().getImg();
            if (!TextUtils.isEmpty(url)) {
                Picasso.with(getContext())
                        .load(url)
                        .transform(new CircleTransform())
                        .into(imgHeader);
            } else {
                Picasso.with(getContext())
                        .load(R.mipmap.bg_img_default)
                        .transform(new CircleTransform())
                        .into(imgHeader);
            }
            // Defaults the category so a live can be created without touching the spinner. An
            // empty category list leaves it unset.
            if (!livePrepareModel.getCategory().isEmpty())
                type = livePrepareModel.getCategory().get(0).getId() + "";
            // Spinner items are the category beans themselves, so ArrayAdapter renders each one
            // through its toString; the dropdown uses the platform's simple layout.
            adapter = new ArrayAdapter<>(getContext(), R.layout.view_item_sppiner_layout,
                    livePrepareModel.getCategory().toArray(new LiveCategoryItemsBean[]{}));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerType.setAdapter(adapter);
        } else {
            // Any code other than 1 shows the server message and leaves the spinner without an
            // adapter.
            $Toast(livePrepareModel.getMsg());
        }
    }

}
