// Stand-in for the RongCloud IMKit 2.x SDK (not served by any registry): the conversation screen as a
// plain fragment. The conversation comes from the host Activity's data URI
// (rong://<package>/conversation/<type>?targetId=...); it lists the messages (through the registered
// message providers where there is one), sends typed text, shows the input plugins as buttons and
// clears the conversation's unread count while shown.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment implements Runnable {
    private Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private List<Message> messages = new ArrayList<>();
    private BaseAdapter adapter;
    private ListView list;
    private InputProvider.ExtendProvider pending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        if (uri != null) {
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equalsIgnoreCase(uri.getLastPathSegment())) {
                    type = t;
                }
            }
            targetId = uri.getQueryParameter("targetId");
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(getContext());
        adapter = new BaseAdapter() {
            public int getCount() {
                return messages.size();
            }

            public Object getItem(int position) {
                return messages.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // The convertView argument is ignored, so each row and its provider view are built
                // anew on every call; IMKit's list reuses a row and only binds it again.
                return itemView(position, parent);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message m = messages.get(position);
                IContainerItemProvider.MessageProvider p = RongIM.getInstance().getMessageTemplate(m.getContent().getClass());
                if (p != null) {
                    p.onItemClick(view, position, m.getContent(), new UIMessage(m));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Message m = messages.get(position);
                IContainerItemProvider.MessageProvider p = RongIM.getInstance().getMessageTemplate(m.getContent().getClass());
                if (p != null) {
                    p.onItemLongClick(view, position, m.getContent(), new UIMessage(m));
                }
                return p != null;
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout plugins = new LinearLayout(getContext());
        for (final InputProvider.ExtendProvider p : RongIM.getInstance().getInputExtensionProviders(type)) {
            p.setHost(this);
            Button b = new Button(getContext());
            b.setText(p.obtainPluginTitle(getContext()));
            b.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    p.onPluginClick(v);
                }
            });
            plugins.addView(b);
        }
        root.addView(plugins);

        LinearLayout bar = new LinearLayout(getContext());
        final EditText input = new EditText(getContext());
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text.trim()) && targetId != null) {
                    input.setText("");
                    RongIM.getInstance().sendMessage(Message.obtain(targetId, type, new TextMessage(text)), null, null, null);
                }
            }
        });
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    private View itemView(int position, ViewGroup parent) {
        Message m = messages.get(position);
        IContainerItemProvider.MessageProvider p = RongIM.getInstance().getMessageTemplate(m.getContent().getClass());
        ProviderTag tag = p == null ? null : p.getClass().getAnnotation(ProviderTag.class);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL
                : m.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.RIGHT : Gravity.LEFT);
        // Where a portrait is wanted, this stub shows the sender's name (or the user id when no
        // name is known) as text, not the avatar image that IMKit draws.
        if (tag == null || tag.showPortrait()) {
            UserInfo u = RongIM.getInstance().getUserInfo(m.getSenderUserId());
            TextView name = new TextView(getContext());
            name.setText(u != null && u.getName() != null ? u.getName() : m.getSenderUserId());
            row.addView(name);
        }
        View content;
        if (p != null) {
            content = p.newView(getContext(), row);
            p.bindView(content, position, m.getContent(), new UIMessage(m));
        } else {
            TextView text = new TextView(getContext());
            text.setText(RongIM.getInstance().getSummary(m.getContent()));
            content = text;
        }
        row.addView(content);
        return row;
    }

    /** Refreshes the list from the stored conversation; the unread count is cleared while shown. */
    @Override
    public void run() {
        if (targetId == null || adapter == null) {
            return;
        }
        messages = RongIMClient.getInstance().getHistoryMessages(type, targetId);
        adapter.notifyDataSetChanged();
        if (RongIMClient.getInstance().getUnreadCount(type, targetId) > 0) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addWatcher(this);
        run();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeWatcher(this);
        super.onPause();
    }

    public void startActivityForResult(InputProvider.ExtendProvider provider, Intent intent, int requestCode) {
        pending = provider;
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pending != null) {
            pending.onActivityResult(requestCode, resultCode, data);
        }
    }
}
