// Stand-in for the RongCloud IMKit 2.x SDK (not served by any registry): input-bar plugins; an
// ExtendProvider is a button of the conversation view's plugin row.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;

public abstract class InputProvider {
    private final RongContext context;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    public abstract static class ExtendProvider extends InputProvider {
        private ConversationFragment host;

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        /** Called by the conversation view that shows this plugin. */
        public void setHost(ConversationFragment host) {
            this.host = host;
        }

        /** The result comes back to onActivityResult through the conversation view. */
        public void startActivityForResult(Intent intent, int requestCode) {
            if (host != null) {
                host.startActivityForResult(this, intent, requestCode);
            }
        }
    }
}
