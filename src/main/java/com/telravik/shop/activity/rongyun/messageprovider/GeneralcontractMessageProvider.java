/*
 * Draws GeneralcontractMessage red-packet bubbles in a Rong IM conversation list and opens a
 * packet dialog when one is tapped. newView inflates the bubble layout and stores a ViewHolder as
 * the view's tag; bindView reads that tag back to set the icon by message direction and a possibly
 * shortened text. onItemClick pulls the sender's name and image from the user data and the subject
 * and total from the extra data. It then shows the open-packet dialog, whose callback starts
 * SendMoneyDetailActivity with action 4.
 */
package com.telravik.shop.activity.rongyun.messageprovider;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixririx.libs.utils.ActivityStack;
import com.ixririx.libs.utils.StringUtils;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.activity.ConversationFramentActivity;
import com.telravik.shop.activity.rongyun.activity.SendMoneyDetailActivity;
import com.telravik.shop.activity.rongyun.httpService.CommenCallBack;
import com.telravik.shop.activity.rongyun.model.GeneralcontractMessage;
import com.telravik.shop.popwindow.MyDialog;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = GeneralcontractMessage.class)
public class GeneralcontractMessageProvider extends IContainerItemProvider.MessageProvider<GeneralcontractMessage> {
    private StringUtils utils = new StringUtils();
    private AlertDialog alertDialog;
    @Override
    public void bindView(View v, int position, GeneralcontractMessage generalcontractMessage, UIMessage uiMessage) {
        // The holder is the tag set in newView, so the cast holds only for views created there.
        ViewHolder holder = (ViewHolder) v.getTag();
        String content;
        // Null or empty content falls back to a fixed nine-character default text.
        if (TextUtils.isEmpty(generalcontractMessage.getContent())) {
            content = "恭喜发财，大吉大利";
        } else {
            content = generalcontractMessage.getContent();
        }
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.image.setImageResource(R.drawable.rc_ic_money_item_default);
        } else {
            holder.image.setImageResource(R.drawable.rc_ic_money_item_opposite);
        }
        // Texts longer than ten characters show their first nine plus "..", so a 12-character
        // content appears as 11 characters, while a 10-character one is shown whole. The default
        // text is nine characters long, so this branch only ever sees the message's own content.
        if (content.length() > 10) {
            holder.message.setText(generalcontractMessage.getContent().substring(0, 9) + "..");
        } else {
            holder.message.setText(content);
        }
    }

    @Override
    public Spannable getContentSummary(GeneralcontractMessage generalcontractMessage) {
        // No summary text is provided for this message type.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, GeneralcontractMessage generalcontractMessage, UIMessage uiMessage) {
        final String name = utils.getString(utils.getMap(generalcontractMessage.getUser()).get("name"));
        final String img;
        // A missing image is passed on as the literal string "null" rather than as an empty value.
        if (TextUtils.isEmpty(utils.getMap(generalcontractMessage.getUser()).get("img"))){
            img = "null";
        }else{
            img = utils.getMap(generalcontractMessage.getUser()).get("img");
        }
        final String subject = utils.getString(utils.getMap(generalcontractMessage.getExtra()).get("subject"));
        final String total_amount = utils.getString(utils.getMap(generalcontractMessage.getExtra()).get("total_amount"));
        // The dialog only opens when the conversation screen is on top; a tap while any other
        // activity is on top does nothing.
        if(ActivityStack.getInstance().topActivity() instanceof ConversationFramentActivity){
            new MyDialog(ActivityStack.getInstance().topActivity()).dialog_open_packet(alertDialog,name,subject,img, new CommenCallBack() {
                @Override
                public void code() {
                    Intent mIntent=new Intent();
                    // The top activity is looked up again when the callback runs, not captured
                    // when the dialog opened.
                    mIntent.setClass(ActivityStack.getInstance().topActivity(), SendMoneyDetailActivity.class);
                    mIntent.putExtra("action", 4);
                    mIntent.putExtra("name",  name);
                    mIntent.putExtra("img", img);
                    mIntent.putExtra("subject", subject);
                    mIntent.putExtra("sum", total_amount);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityStack.getInstance().topActivity().startActivity(mIntent);
                }
            });
        }

    }

    @Override
    public void onItemLongClick(View view, int i, GeneralcontractMessage generalcontractMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied.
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
