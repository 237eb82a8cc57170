/*
 * Loads drawable resources and sizes them against the screen: by width with the picture's ratio
 * kept, by usable height, as a rescaled bitmap, or blurred first. Each method decodes the resource
 * to read its pixel size, then derives bounds or a scale factor from a screen measure times sc.
 */
package com.telravik.shop.utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import com.ixririx.libs.utils.FastBlur;
import com.ixririx.libs.utils.ScreenUtil;

public class DrawableHelper {
    /**
     * Width is sc times the screen width, and height keeps the picture's ratio; a 400x200 picture
     * on a 1080-wide screen with sc 0.5 gets bounds of 540x270.
     */
    public static BitmapDrawable getResource(int id, Activity activity,float sc) {

        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), id);
        float pich = bitmap.getHeight();
        float picw = bitmap.getWidth();
        float width=ScreenUtil.getScreenWidth(activity);
        float f=ScreenUtil.getScreenHeight(activity)-ScreenUtil.getStatusHeight(activity);
        BitmapDrawable draw = (BitmapDrawable) activity.getResources().getDrawable(id);
        int h=(int)(pich/picw*width*sc);
        int w=(int)(width*sc);
        draw.setBounds(0, 0,w, h);
        return draw;

    }

    /**
     * Height is sc times the screen height minus the status bar, and width keeps the ratio; a
     * 200x400 picture with 1800 usable pixels and sc 0.5 gets 450x900. Returns null when the
     * resource cannot be decoded.
     */
    public static BitmapDrawable getResource2(int id, Activity activity,float sc) {
        BitmapDrawable draw=null;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), id);
        if(bitmap!=null) {
        float pich = bitmap.getHeight();
        float picw = bitmap.getWidth();
        float f = ScreenUtil.getScreenWidth(activity);
        float height = ScreenUtil.getScreenHeight(activity) - ScreenUtil.getStatusHeight(activity);
        draw = (BitmapDrawable) activity.getResources().getDrawable(id);
        int h = (int) (height * sc);
        int w = (int) (picw / pich * height * sc);
        draw.setBounds(0, 0, w, h);
    }
        return draw;

    }




    public static Bitmap getBitmmap(int id, Activity activity,float sc) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), id);
        float pich = bitmap.getHeight();
        int picw = bitmap.getWidth();
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int heightPixels = metric.heightPixels;  // 屏幕高度（像素）

// 计算缩放比例
        Matrix matrix = new Matrix();

        // The same factor on both axes keeps the proportions; a 540-wide picture on a 1080-wide
        // screen with sc 1 is doubled. The float cast makes the division fractional.
        matrix.postScale((float)width*sc/picw,
                (float)width*sc/picw);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);

        return resizeBmp;
    }
    public static BitmapDrawable getGaosi(int id, Activity activity,float sc) {

        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), id);
        // Passes 200 and true to FastBlur.doBlur; the drawable below wraps this blurred bitmap and
        // is sized as in getResource.
        Bitmap bitmap2 = FastBlur.doBlur(bitmap, 200, true);
        float pich = bitmap2.getHeight();
        float picw = bitmap2.getWidth();
        float width=ScreenUtil.getScreenWidth(activity);
        float f=ScreenUtil.getScreenHeight(activity)-ScreenUtil.getStatusHeight(activity);
        BitmapDrawable draw = new BitmapDrawable(activity.getResources(), bitmap2);
        int h=(int)(pich/picw*width*sc);
        int w=(int)(width*sc);
        draw.setBounds(0, 0,w, h);
        return draw;

    }
}
