// Stand-in for the RongCloud IMKit 2.x SDK (not served by any registry): the conversation list as a
// plain fragment. Each of the user's conversations (chat rooms left out) is listed on its own, latest
// first, with the peer's name, the unread count and the last message; a click goes to the
// ConversationListBehaviorListener and, unless it handles it, opens the conversation.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's conversations as plain text rows in a ListView that refreshes when the client
 * calls its watchers; the IMKit fragment draws its own rows with portraits and unread badges.
 */
public class ConversationListFragment extends Fragment implements Runnable {
    private Uri uri;
    private List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static ConversationListFragment getInstance() {
        return new ConversationListFragment();
    }

    /** rong://<package>/conversationlist?<type>=<aggregate>; the stand-in never aggregates. */
    public void setUri(Uri uri) {
        // The uri is stored but never read, so every conversation type except chat rooms is
        // listed; IMKit shows only the types named in the uri's query.
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = conversations.get(position);
                RongIM.ConversationListBehaviorListener l = RongIM.getInstance().getConversationListBehaviorListener();
                if (l == null || !l.onConversationClick(getContext(), view, new UIConversation(c))) {
                    RongIM.getInstance().startConversation(getContext(), c.getConversationType(), c.getTargetId(), title(c));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener l = RongIM.getInstance().getConversationListBehaviorListener();
                return l != null && l.onConversationLongClick(getContext(), view, new UIConversation(conversations.get(position)));
            }
        });
        return list;
    }

    private String title(Conversation c) {
        UserInfo u = RongIM.getInstance().getUserInfo(c.getTargetId());
        return u != null && u.getName() != null ? u.getName() : c.getTargetId();
    }

    @Override
    public void run() {
        if (adapter == null) {
            return;
        }
        conversations = RongIMClient.getInstance().getConversationList();
        adapter.clear();
        for (Conversation c : conversations) {
            adapter.add(title(c) + (c.getUnreadMessageCount() > 0 ? " (" + c.getUnreadMessageCount() + ")" : "")
                    + "\n" + RongIM.getInstance().getSummary(c.getLatestMessage()));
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
}
