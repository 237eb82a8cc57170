/*
 * Binds a chat contact row. It loads a rounded avatar and shows the remark or the nickname. It
 * copies a non-empty remark into the local user-info record with a matching uid. It then asks
 * RongIM asynchronously for the latest private message with that contact and shows its text, or a
 * bracketed label for its type. The message view is tagged with the bound item, so a result that
 * arrives after the row has been rebound to another contact is dropped.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.telravik.base.adapter.ItemBinder;
import com.telravik.shop.R;
import com.telravik.shop.db.bean.LocalUserInfoDbModel_;
import com.telravik.shop.image.transform.RoundTransformation;
import com.telravik.shop.rpc.bean.IMChatContactsListInfoBean;
import com.zhy.autolayout.AutoRelativeLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_item_child_imchat_contacts_group_layout)
public class IMChatContactsGroupChildItemView extends AutoRelativeLayout implements ItemBinder<IMChatContactsListInfoBean> {

    @ViewById
    TextView nameText,  messageText;

    @ViewById
    ImageView avatarImage;

    public IMChatContactsGroupChildItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(final IMChatContactsListInfoBean item) {
        // An empty image URL falls back to the default image; both paths use rounding radius 16.
        if (!TextUtils.isEmpty(item.getImg())) {
            com.squareup.picasso.Picasso.with(getContext()).load(item.getImg()).transform(new RoundTransformation(16)).into(avatarImage);
        } else {
            com.squareup.picasso.Picasso.with(getContext()).load(R.mipmap.bg_img_default).transform(new RoundTransformation(16)).into(avatarImage);
        }
        // A non-empty remark takes precedence over the nickname.
        final String name = TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark();
        // Quotes are doubled so the uid stays a single SQL string literal
        final LocalUserInfoDbModel_ info = (LocalUserInfoDbModel_) new com.activeandroid.query.Select().from(LocalUserInfoDbModel_.class).where("uid=" + "'" + String.valueOf(item.getData()).replace("'", "''") + "'").executeSingle();
        // Only an existing record is updated; no record is created, and an empty remark never
        // overwrites a stored one.
        if (info != null && !TextUtils.isEmpty(item.getRemark())) {
            info.setRemark(item.getRemark());
            info.save();
        }
        nameText.setText(name);
        // The tag marks which contact this row now shows, and the text is cleared so the previous
        // contact's message doesn't stay visible while the request runs.
        messageText.setTag(item);
        messageText.setText("");
        // Asks for at most 1 message, the latest, from the private conversation whose target id is
        // item.getData().
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, item.getData(), 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messageList) {
                // Identity check: if the row was rebound, its tag now holds a different bean and
                // this result belongs to the old contact.
                if (messageText.getTag() != item) {
                    return;
                }
                if (messageList != null && !messageList.isEmpty()) {
                    MessageContent message = messageList.get(0).getContent();
                    // Text messages show their content; voice, image, location and file messages
                    // get fixed bracketed labels; any other type shows nothing.
                    if (message instanceof TextMessage) {
                        TextMessage textMessage = (TextMessage) message;
                        messageText.setText(textMessage.getContent());
                    } else if (message instanceof VoiceMessage) {
                        messageText.setText("[语音]");
                    } else if (message instanceof ImageMessage) {
                        messageText.setText("[图片]");
                    } else if (message instanceof LocationMessage) {
                        messageText.setText("[位置]");
                    } else if (message instanceof FileMessage) {
                        messageText.setText("[文件]");
                    } else {
                        messageText.setText("");
                    }
                } else {
                    messageText.setText("");
                }
            }

            // On error the message text stays empty, as it was set before the request.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
