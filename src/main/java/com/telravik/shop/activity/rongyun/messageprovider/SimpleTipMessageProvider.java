/*
 * Shows a centered chat row without a portrait for SimpleTipMessage content and, when tapped,
 * looks up the red packet named in the message's JSON extra and opens its detail screen. newView
 * inflates the layout and stores a ViewHolder in the view tag, and bindView reads that holder back
 * to fill two text views based on message direction and the global peer name. onItemClick parses
 * extra into creatbean, picks name and img, then calls the red-packet service. On success, and
 * only when the packet status is "2", the callback calls checkPacketDetail, which reads the shared
 * fields and the activity field set earlier in that click.
 */
package com.telravik.shop.activity.rongyun.messageprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telravik.shop.OGGWApplication;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.Bean.CreateBean;
import com.telravik.shop.activity.rongyun.Bean.GetRedBean;
import com.telravik.shop.activity.rongyun.activity.ConversationFramentActivity;
import com.telravik.shop.activity.rongyun.activity.SendMoneyDetailActivity;
import com.telravik.shop.activity.rongyun.httpService.GetRedService;
import com.telravik.shop.activity.rongyun.httpService.HttpResultCallBack;
import com.telravik.shop.activity.rongyun.model.SimpleTipMessage;
import com.telravik.shop.constant.GlobelVariable;
import com.telravik.shop.service.PersonInfoHelper;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = SimpleTipMessage.class, centerInHorizontal = true, showPortrait = false)
public class SimpleTipMessageProvider extends IContainerItemProvider.MessageProvider<SimpleTipMessage> {

    /**
     * Read again from ConversationFramentActivity.activity on every click and used by
     * checkPacketDetail to start the detail screen; it stays null until the first click.
     */
    Activity activity;
    CreateBean creatbean;
    private GetRedBean.DataBean packetData;

    /**
     * These fields are shared between onItemClick and the asynchronous callback, so a second click
     * before the first response arrives overwrites the values that the first callback will send.
     */
    String name = "";
    String subject = "";
    String sum = "";
    String img = "";
    String extra = "";

    @Override
    public void bindView(View view, int i, SimpleTipMessage simpleMessage, UIMessage uiMessage) {
        Context context = OGGWApplication.getApplication().getApplicationContext();

        // The holder comes from the tag that newView set, so bindView only works on views created
        // by newView.
        final ViewHolder holder = (ViewHolder) view.getTag();

        // For a sent message the first text is "you" and the second is the peer's name from
        // persion_name, or "the other party" when that name is empty. For a received message the
        // roles swap and the second text is always "your".
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {

            if (!TextUtils.isEmpty(GlobelVariable.persion_name)) {

                holder.message.setText("你");
                holder.message2.setText(GlobelVariable.persion_name + "的");
            } else {
                holder.message.setText("你");
                holder.message2.setText("对方" + "的");
            }

        } else {
            if (!TextUtils.isEmpty(GlobelVariable.persion_name)) {

                holder.message.setText(GlobelVariable.persion_name);
                holder.message2.setText("你" + "的");
            } else {
                holder.message.setText("对方");
                holder.message2.setText("你" + "的");
            }

        }
    }

    @Override
    public Spannable getContentSummary(SimpleTipMessage simpleMessage) {

        return new SpannableString(simpleMessage.getContent());
    }

    @Override
    public void onItemClick(View view, int i, SimpleTipMessage simpleMessage, UIMessage uiMessage) {

        // Taken from a static field each time, so the detail screen is started from whichever
        // conversation activity was last stored there.
        activity = ConversationFramentActivity.activity;

        // A null or empty extra makes the tap do nothing.
        if (!TextUtils.isEmpty(simpleMessage.getExtra())) {
            extra = simpleMessage.getExtra();
            Gson gson = new Gson();

            try {
                // Malformed JSON prints the stack trace and ends the click before any request is
                // made.
                creatbean = gson.fromJson(extra, CreateBean.class);

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return;
            }

            // For sent messages the name and image come from the message's user map, reset to
            // empty first so values from an earlier click don't remain when the map is missing.
            // For received messages they come from PersonInfoHelper.
            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {

                name = "";
                img = "";
                if (simpleMessage.getUser() != null) {
                    name = simpleMessage.getUser().get("name");
                    img = simpleMessage.getUser().get("img");
                }
            } else {
                name = PersonInfoHelper.getNickname();
                img = PersonInfoHelper.getImg_s();
            }

            // Requests "getRedPacket" for the packet id from the parsed extra, with the current
            // user's id and ticket.
            new GetRedService(activity, "getRedPacket", PersonInfoHelper.getId(), PersonInfoHelper.getTicket(), creatbean.getId(),
                    new HttpResultCallBack<GetRedBean>() {

                        @Override
                        public void httpResultSuccess(int SuccessCode, String msg, GetRedBean data) {

                            Log.v("idc", data.getData().getId());

                            packetData = data.getData();

                            subject = packetData.getSubject();
                            sum = packetData.getTotal_amount();
                            // Only status "2" opens the detail screen, and any other status makes
                            // the tap do nothing visible.
                            if (packetData.getStatus().equals("2")) {

                                // The action passed to the detail screen is 1 for a received
                                // packet and 2 for a sent one.
                                if (uiMessage.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                                    checkPacketDetail(1);
                                } else {
                                    checkPacketDetail(2);
                                }
                            }
                        }

                        @Override
                        public void httpResultError(int errorCode, String msg) {

                            // Failures are only logged, and the user sees no feedback.
                            Log.v("idc", "fall");

                        }
                    });

        }
    }

    /**
     * Sends the action and the name, img, subject and sum fields to SendMoneyDetailActivity.
     * NEW_TASK is set on the intent, and activity must be non-null when this runs.
     */
    private void checkPacketDetail(int action) {
        Intent mIntent = new Intent();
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
    public void onItemLongClick(View view, int i, SimpleTipMessage simpleMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        // Inflates with no parent, and the item container attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_ac_money_tip, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(R.id.rc_ic_money_tip_text);
        holder.message2 = (TextView) view.findViewById(R.id.rc_ic_money_tip_text2);
        view.setTag(holder);
        return view;
    }


    class ViewHolder {

        TextView message;
        TextView message2;
    }


}
