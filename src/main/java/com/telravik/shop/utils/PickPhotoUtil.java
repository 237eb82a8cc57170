/*
 * Answers a web page's file-chooser request with the camera, the gallery or a general file picker.
 * promptDialog shows an action sheet, and each choice starts an activity from the fragment with
 * its own request code. The host must forward its onActivityResult here; that routes by request
 * code and hands the chosen file's Uri to whichever ValueCallback is set. Each callback is nulled
 * right after it is answered, so it gets at most one reply. The camera result carries no Uri, so
 * the file path is kept in the static photoPath between launch and result.
 */
package com.telravik.shop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.ValueCallback;

import com.telravik.shop.view.ActionSheetDialog;

import java.io.File;

/**
 *使用系统的选取图片和拍照片的app
 */
public class PickPhotoUtil {
    /**
     * Static, so it is shared by every instance; set before the camera starts, read by
     * takePhotoResult, and also overwritten when a picked file resolves to a path.
     */
    public static String photoPath;//拍照片的路径

    public static String photoPath2;//新的拍照片的路径

    /**
     * onActivityResult switches on these codes, so each must stay distinct from the others and
     * from any other code the host fragment uses.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 0x110;

    public static final int REQUEST_FILE_PICKER = 0x111;

    public static final int REQUEST_CODE_PICK_PHOTO = 0x112;

    public static final int REQUEST_CODE_PREVIEW_PHOTO = 0x113;

    /**
     * Multi-file callback; the result handlers check it before the single-Uri one.
     */
    public ValueCallback<Uri[]> mFilePathCallback;
    public ValueCallback<Uri> mFilePathCallback4;

    private Context context;//当前打开的对象

    private Fragment fragment;

    /**
     * Every launch goes through fragment.startActivityForResult, so fragment must not be null.
     */
    public PickPhotoUtil(Context context,Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public void setmFilePathCallback(ValueCallback<Uri[]> mFilePathCallback) {
        this.mFilePathCallback = mFilePathCallback;
    }

    public void setmFilePathCallback4(ValueCallback<Uri> mFilePathCallback4) {
        this.mFilePathCallback4 = mFilePathCallback4;
    }

    public void promptDialog(){
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context).builder().setCancelable(false)
                .setCanceledOnTouchOutside(false).addSheetItem("手机拍照",
                        ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        goToTakePhoto();
                    }
                }).addSheetItem("手机相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        goForPicFile();
                    }
                });
        actionSheetDialog.show();
        // The dialog's click listener answers the pending callback with null, so the page is not
        // left waiting for a reply.
        actionSheetDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelFilePathCallback();
            }
        });
    }

    /**
     * Only one callback is answered per call; here the single-Uri one takes priority, the reverse
     * of the result handlers.
     */
    private void cancelFilePathCallback() {
        if (mFilePathCallback4 != null) {
            mFilePathCallback4.onReceiveValue(null);
            mFilePathCallback4 = null;
        } else if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }

    }

    /**
     * 拍照片
     */
    private void goToTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File photoFile = new File(photoDir, System.currentTimeMillis() + ".jpg");
        // Recorded before launching because the camera writes to this file and returns no Uri for
        // takePhotoResult to use.
        photoPath = photoFile.getAbsolutePath();
        if (Build.VERSION.SDK_INT > 23) {
            Uri photoUri = FileProvider.getUriForFile(context, "com.telravik.shop", photoFile);
            context.grantUriPermission(context.getPackageName(), photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        fragment.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }


    /**
     * 选相片
     */
    private void goForPicFile() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }

    /**
     * 打开文件夹
     */
    public void openFileManager() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        fragment.startActivityForResult(Intent.createChooser(i, "选择文件"), REQUEST_FILE_PICKER);
    }

    /**
     * The file picker and the gallery share the same handling; the preview code only cancels, and
     * unknown codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                //调用相机返回
                takePhotoResult(resultCode);
                break;
            case REQUEST_FILE_PICKER: {
                //调用文件选取回调
                pickPhotoResult(resultCode, data);
            }
            break;
            case REQUEST_CODE_PICK_PHOTO: {
                //调用文件选取回调
                pickPhotoResult(resultCode, data);
            }
            break;
            case REQUEST_CODE_PREVIEW_PHOTO:
                //图片预览调用取消
                cancelFilePathCallback();
                break;
            default:

                break;
        }
    }

    /**
     * 文件选择
     *
     * @param resultCode
     * @param data
     */
    private void pickPhotoResult(int resultCode, Intent data) {


        if (mFilePathCallback != null) {

            // Null when the user cancelled or nothing came back, which leads to a null reply.
            Uri results = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

            if (results != null) {
                //ContentProvider 分享来的需要转
                String path = GetPathFromUri4kitkat.getPath(context, results);
                Uri uri = Uri.fromFile(new File(path));
                mFilePathCallback.onReceiveValue(new Uri[]{uri});
                mFilePathCallback = null;

                // Only the multi-file branch updates photoPath.
                photoPath = path;

            } else {
                // The field is cleared once the callback has been answered.
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        } else if (mFilePathCallback4 != null) {

            Uri results = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

            if (results != null) {
                //ContentProvider 分享来的需要转
                String path = GetPathFromUri4kitkat.getPath(context, results);
                Uri uri = Uri.fromFile(new File(path));
                mFilePathCallback4.onReceiveValue(uri);
                mFilePathCallback4 = null;

            } else {
                mFilePathCallback4.onReceiveValue(null);
                mFilePathCallback4 = null;
            }
        }

    }

    /**
     * 文件拍照
     *
     * @param resultCode
     */
    private void takePhotoResult(int resultCode) {

        // If neither callback is set the result is dropped. The Intent is ignored and photoPath is
        // used; for example RESULT_CANCELED replies with null.
        if (mFilePathCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                String path = photoPath;
                Uri uri = Uri.fromFile(new File(path));
                mFilePathCallback.onReceiveValue(new Uri[]{uri});
                mFilePathCallback = null;

            } else {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        } else if (mFilePathCallback4 != null) {
            if (resultCode == Activity.RESULT_OK) {
                String path = photoPath;
                Uri uri = Uri.fromFile(new File(path));
                mFilePathCallback4.onReceiveValue(uri);
                mFilePathCallback4 = null;

            } else {
                mFilePathCallback4.onReceiveValue(null);
                mFilePathCallback4 = null;
            }
        }

    }


}
