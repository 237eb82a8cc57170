/*
 * Draws SimpleMessage red-packet bubbles and drives the tap flow: look up the packet, then open
 * it, show details or warn that it has expired. onItemClick stores the sender and extra data in
 * fields, asks GetRedService for the packet and branches on its status and the message direction.
 * A receiver tapping an unopened packet gets the getPacket dialog, whose open button calls
 * OpenRedService, sends a SimpleTipMessage and then shows the details. The fields carry state from
 * a tap to these later asynchronous callbacks.
 */
package com.telravik.shop.activity.rongyun.messageprovider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixririx.libs.utils.ImageUtils;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.Bean.CreateBean;
import com.telravik.shop.activity.rongyun.Bean.GetRedBean;
import com.telravik.shop.activity.rongyun.Bean.OpenPacketBean;
import com.telravik.shop.activity.rongyun.activity.ConversationFramentActivity;
import com.telravik.shop.activity.rongyun.activity.SendMoneyDetailActivity;
import com.telravik.shop.activity.rongyun.httpService.GetRedService;
import com.telravik.shop.activity.rongyun.httpService.HttpResultCallBack;
import com.telravik.shop.activity.rongyun.httpService.OpenRedService;
import com.telravik.shop.activity.rongyun.model.SimpleMessage;
import com.telravik.shop.activity.rongyun.model.SimpleTipMessage;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.PersonInfoHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

@ProviderTag(messageContent = SimpleMessage.class)
public class SimpleMessageProvider extends IContainerItemProvider.MessageProvider<SimpleMessage> {


    /**
     * name, img and uid describe the sender of the last tapped packet. They keep their old values
     * when a tapped message has no user map.
     */
    String name="";
    String img="";
    /**
     * subject and sum are filled from the server's packet data in the GetRedService callback and
     * stay null until then.
     */
    String subject;
    String sum;
    /**
     * extra holds the raw JSON of the last tapped message and is copied into the tip message sent
     * after opening; extra2 receives the server message.
     */
    String extra="";
    String extra2="";
    String uid="";
    CreateBean creatbean;
    /**
     * Read from ConversationFramentActivity's static field on each tap and used for dialogs,
     * services and intents.
     */
    Activity activity;
    Context context;
    private GetRedBean.DataBean packetData;

    @Override
    public void bindView(View v, int position, SimpleMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.image.setImageResource(R.drawable.rc_ic_money_item_default);
        } else {
            holder.image.setImageResource(R.drawable.rc_ic_money_item_opposite);
        }
        // Unlike GeneralcontractMessageProvider there is no default text, so content must be
        // non-null. Text over ten characters shows its first nine plus "..", so "ABCDEFGHIJKL"
        // becomes "ABCDEFGHI..".
        if (content.getContent().length() > 10) {
            holder.message.setText(content.getContent().substring(0, 9) + "..");
        } else {
            holder.message.setText(content.getContent());
        }
    }

    @Override
    public Spannable getContentSummary(SimpleMessage content) {
        return new SpannableString(content.getContent());
    }

    @Override
    public void onItemClick(View view, int i, SimpleMessage content, final UIMessage message) {
        activity = ConversationFramentActivity.activity;
        // A message without extra data is ignored. The extra must parse as a CreateBean whose id
        // names the packet, and a parse failure also ends the tap without feedback.
        if (!TextUtils.isEmpty(content.getExtra())) {
            extra=content.getExtra();
            Gson gson=new Gson();
            try {
                creatbean = gson.fromJson(extra, CreateBean.class);
            } catch (JsonSyntaxException e) {
                creatbean = null;
                e.printStackTrace();
            }
            if(content.getUser()!=null){
                name=content.getUser().get("name");
                img=content.getUser().get("img");
                uid=content.getUser().get("uid");
            }
            if(creatbean!=null){
                // The request runs as the signed-in user from PersonInfoHelper, with the packet id
                // carried in the message's extra.
                new GetRedService(activity, "getRedPacket",
                        PersonInfoHelper.getId(), PersonInfoHelper.getTicket(),creatbean.getId(), new HttpResultCallBack<GetRedBean>() {

                    @Override
                    public void httpResultSuccess(int SuccessCode, String msg, GetRedBean data) {
                        Log.v("idc",data.getData().getId());
                        packetData=data.getData();
                        subject=packetData.getSubject();
                        sum=packetData.getTotal_amount();
                        extra2=msg;
                        // For "-2" and "-1", SEND shows details with action 3 and other directions
                        // get a toast. For "0", RECEIVE opens getPacket and other directions see
                        // action 0. For "2", RECEIVE sees action 2 and others action 1, while "1"
                        // and any other value do nothing.
                        if (packetData.getStatus().equals("-2")) {
                            if(message.getMessageDirection()== io.rong.imlib.model.Message.MessageDirection.SEND) {
                                checkPacketDetail(3);
                            }else{
                                promptFailure();
                            }
                        } else if (packetData.getStatus().equals("-1")) {
                            if(message.getMessageDirection()== io.rong.imlib.model.Message.MessageDirection.SEND) {
                                checkPacketDetail(3);
                            }else{
                                promptFailure();
                            }
                        } else if (packetData.getStatus().equals("0")) {
                            // This test is on RECEIVE, so any direction other than RECEIVE gets
                            // the detail screen; the branches above test SEND.
                            if (message.getMessageDirection() == io.rong.imlib.model.Message.MessageDirection.RECEIVE) {
                                getPacket(packetData.getId());
                            } else {
                                checkPacketDetail(0);
                            }
                        } else if (packetData.getStatus().equals("1")) {

                        } else if (packetData.getStatus().equals("2")) {
                            if(message.getMessageDirection()== io.rong.imlib.model.Message.MessageDirection.RECEIVE){
                                checkPacketDetail(2);
                            }else{
                                checkPacketDetail(1);
                            }
                        }
                    }

                    @Override
                    public void httpResultError(int errorCode, String msg) {
                        // Failures are only logged, and the user sees nothing.
                        Log.v("idc","fall");
                    }
                });
            }
        }
    }

    /**
     * Shows a short toast with a fixed text when a receiver taps a packet in status -1 or -2.
     */
    private void promptFailure() {
        OgowUtils.toastShort("该红包已失效");

    }

    private void getPacket(final String packet_id) {
        // The dialog is shown before its window gets the custom layout. AlertDialog builds its own
        // content when first shown, which would replace a layout set earlier.
        final AlertDialog packetDialog = new AlertDialog.Builder(activity, R.style.CustomDialog).create();
        packetDialog.show();
        Window window = packetDialog.getWindow();
        window.setContentView(R.layout.dialog_packet);
        // The window takes 4/5 of the screen width and 3/5 of the height with integer division, so
        // a 1080 by 1920 screen gives 864 by 1152 pixels.
        window.setLayout(ScreenUtil.getScreenWidth(activity) * 4 / 5, ScreenUtil.getScreenHeight(activity) * 3 / 5);

        RelativeLayout rl_get_packet_back = (RelativeLayout) window.findViewById(R.id.rl_get_packet_back);
        final SimpleDraweeView iv_get_packet_portrait = (SimpleDraweeView) window.findViewById(R.id.iv_get_packet_portrait);
        final ImageView iv_get_packet_open = (ImageView) window.findViewById(R.id.iv_get_packet_open);
        final TextView tv_get_packet_sender = (TextView) window.findViewById(R.id.tv_get_packet_sender);
        final TextView tv_get_packet_message = (TextView) window.findViewById(R.id.tv_get_packet_message);
        tv_get_packet_sender.setText(name);
        tv_get_packet_message.setText(subject);
        ImageUtils.getInstance().load(iv_get_packet_portrait,img);
        iv_get_packet_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The packet id is the final parameter from the status-0 reply, so a later tap
                // that rewrites the fields cannot change which packet is opened.
                new OpenRedService(activity, "openRedPacket",
                        PersonInfoHelper.getId(), PersonInfoHelper.getTicket(),packet_id, new HttpResultCallBack<OpenPacketBean>() {
                    @Override
                    public void httpResultSuccess(int errorCode, String msg, OpenPacketBean data) {
                        packetDialog.dismiss();
                        // After a successful open, a tip message carrying the original extra and
                        // the packet sender's user map goes out as a private message to
                        // GlobelVariable.persion_id.
                        SimpleTipMessage message = new SimpleTipMessage("恭喜发财");
                        message.setExtra(extra);

                        final Map<String,String> user=new HashMap<String,String>();
                        user.put("name",name);
                        user.put("img",img);
                        user.put("uid",uid);
                        message.setUser(user);
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, GlobelVariable.persion_id, message, "", "", null);


                        // Shows details with action 2, the same screen a receiver gets when
                        // tapping a status-2 packet.
                        checkPacketDetail(2);
                    }

                    @Override
                    public void httpResultError(int errorCode, String msg) {
                        packetDialog.dismiss();
                    }
                });
            }
        });

        // Tapping the back area closes the dialog without opening the packet.
        rl_get_packet_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                packetDialog.dismiss();
            }
        });
    }

    /**
     * Builds the detail screen from the stored fields, so it must run after a GetRedService reply
     * has set subject and sum. This class passes actions 0 to 3.
     */
    private void checkPacketDetail(int action) {
        Intent mIntent=new Intent();
        mIntent.setClass(activity, SendMoneyDetailActivity.class);
        mIntent.putExtra("action", action);
        mIntent.putExtra("name", name);
        mIntent.putExtra("img", img);
        mIntent.putExtra("subject", subject);
        mIntent.putExtra("sum", sum);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mIntent);
    }


    @Override
    public void onItemLongClick(View view, int i, SimpleMessage simpleTipMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Uses the same bubble layout and holder as GeneralcontractMessageProvider, and bindView
        // relies on the tag stored here.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_ac_money_first, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView)view.findViewById(R.id.rc_ic_money_first_text);
        holder.image = (ImageView) view.findViewById(R.id.rc_ic_money_first_image);
        view.setTag(holder);
        return view;
    }

    class ViewHolder {
        TextView message;
        ImageView image;
    }
}
