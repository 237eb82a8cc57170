/*
 * Maps a level string to a badge drawable resource: null, or a string containing "尉", gives the
 * lieutenant drawable; otherwise the first of "校", "将", "帅" found decides, falling back to
 * lieutenant.
 */
package com.telravik.shop.live;

import com.telravik.shop.R;

public class LiveUtils {
    public static int getBackgroundColor(String level) {
        int color = R.drawable.lieutenant;
        if (level != null && !level.contains("尉")) {
            if (level.contains("校")) color = R.drawable.colonel;
            else if (level.contains("将")) color = R.drawable.general;
            else if (level.contains("帅")) color = R.drawable.commander;
        }
        return color;
    }
}
