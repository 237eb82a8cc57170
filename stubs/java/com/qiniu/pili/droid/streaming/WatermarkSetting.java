// Stand-in for the Qiniu PLDroid media streaming SDK (not served by any registry): a watermark (the stand-in draws no frames, so it is not kept).
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public class WatermarkSetting {
    public enum WATERMARK_LOCATION {
        NORTH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST
    }

    public enum WATERMARK_SIZE {
        SMALL, MEDIUM, LARGE
    }

    public WatermarkSetting(Context context) {
    }

    public WatermarkSetting setResourceId(int resourceId) {
        return this;
    }

    public WatermarkSetting setLocation(WATERMARK_LOCATION location) {
        return this;
    }

    public WatermarkSetting setSize(WATERMARK_SIZE size) {
        return this;
    }

    public WatermarkSetting setCustomPosition(float x, float y) {
        return this;
    }
}
