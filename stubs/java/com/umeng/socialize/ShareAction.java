// Stand-in for the Umeng social share SDK (not served by any registry). A share is recorded in
// ShareAction.shared (readable by tests) instead of reaching a platform app. open() shows the share
// board as a list dialog (lastOpened, for tests); a pick goes to the board listener when one is set,
// otherwise this content is shared to the picked platform.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareAction {
    /** Every share made, oldest first. */
    public static final List<ShareAction> shared = new CopyOnWriteArrayList<>();
    /** The share board opened last. */
    public static volatile ShareAction lastOpened;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private Object media;
    private final List<SnsPlatform> board = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        board.clear();
        for (SHARE_MEDIA m : list) {
            board.add(new SnsPlatform(m.getShowWord(), m.name(), m));
        }
        return this;
    }

    /** showWord may name a string resource. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    /** A UMImage or a UMWeb. */
    public Object getMedia() {
        return media;
    }

    public void share() {
        shared.add(this);
    }

    public void open() {
        lastOpened = this;
        final List<SnsPlatform> items = new ArrayList<>(board);
        items.addAll(buttons);
        CharSequence[] words = new CharSequence[items.size()];
        for (int i = 0; i < words.length; i++) {
            int id = activity.getResources().getIdentifier(items.get(i).mShowWord, "string", activity.getPackageName());
            words[i] = id != 0 ? activity.getString(id) : items.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity).setItems(words, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                pick(items.get(which));
            }
        }).show();
    }

    private void pick(SnsPlatform p) {
        if (boardListener != null) {
            boardListener.onclick(p, p.mPlatform);
        } else if (p.mPlatform != null) {
            ShareAction a = new ShareAction(activity).setPlatform(p.mPlatform).withText(text);
            a.media = media;
            a.share();
        }
    }
}
