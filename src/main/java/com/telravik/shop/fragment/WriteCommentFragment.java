/*
 * Shows an order-comment form and submits it to the server. The fragment arguments fill the
 * header, the rating bar sets getStar, the tag checkboxes fill listTags, the body field keeps
 * restLength, and the picture grid mirrors allSelectedPicture. On publish, a form with no picture
 * is saved directly. Otherwise the first picture is Base64-encoded and uploaded, the returned
 * image id goes into idPic, and only then is the comment saved. If the save fails while a picture
 * exists, removeCommentPic runs before the fragment closes.
 */
package com.telravik.shop.fragment;

import static com.ixrilix.declex.Action.*;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.github.mzule.activityrouter.annotation.Router;
import com.ixririx.libs.utils.OgowUtils;
import com.ixririx.libs.utils.ScreenUtil;
import com.squareup.picasso.Picasso;
import com.telravik.base.BaseFragment;
import com.telravik.shop.R;
import com.telravik.shop.activity.personal.SelectPictureActivity;
import com.telravik.shop.adapter.view.CommentPicItemView;
import com.telravik.shop.adapter.view.CommentPicItemView_;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.request.entity.base.RbEntity;
import com.telravik.shop.request.interfaces.IRespondMsg;
import com.telravik.shop.rpc.CommentTagsModel_;
import com.telravik.shop.rpc.SaveCommentModel_;
import com.telravik.shop.rpc.UploadCommentModel_;
import com.telravik.shop.rpc.UploadCommentPicModel;
import com.telravik.shop.rpc.bean.CommentTagBean;
import com.telravik.shop.service.ImageHelper;
import com.telravik.shop.service.PersonInfoHelper;
import com.telravik.shop.view.RectangleGridLayout;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 订单评论界面
 */

@EFragment(R.layout.activity_write_comment_new)
@Router("write_comment")
public class WriteCommentFragment extends BaseFragment {

    //头部
    @ViewById Toolbar toolbar;
    //图片
    @ViewById GridView noScrollgridview;
    //选择图片
    @ViewById ImageView imagebutton_comment_camara;
    //商品评分
    @ViewById
    XLHRatingBar list_comment_ratingbar;
    //评分文字
    @ViewById TextView list_comment_tv_show;
    //商品图片
    @ViewById ImageView list_coment_im_goods;
    //商品名字
    @ViewById TextView list_coment_name;
    //评价标签
    @ViewById RectangleGridLayout comment_tags_gridlayout;
    //输入评论
    @ViewById EditText write_comment_body;
    //输入评论剩余字数
    @ViewById TextView tv_feedback_restnum;
    //上传图片
    @ViewById RectangleGridLayout gridlayout_pic;
    //提交
    @ViewById
    TextView write_comment_publish;

    //标题
    @FragmentArg String title;
    //商品图片链接
    @FragmentArg String img_url;
    //商品名字
    @FragmentArg String name;
    //商品订单编号
    @FragmentArg String order_sn;
    //商品评论回复id
    @FragmentArg String replycomment_id;
    //传入评论id
    @FragmentArg String comment_id;
    //当前列表item位置
    @FragmentArg String pos;
    //商品id
    @FragmentArg String g_id;
    @FragmentArg String activityType;
    private Dialog dialog = null;
    int index = 0;
    /**
     * Request code for the picture picker; onActivityResult does not compare it, so any RESULT_OK
     * result is read as a picture selection.
     */
    final private static int REQUEST_PICK = 0;
    // 进度条消息
    @StringRes String progress_message;
    @StringRes String progress_message_save;
    @StringRes String comment_failure;
    //所有选中拍照图片路径
    ArrayList<String> allSelectedPicture = new ArrayList<String>();
    //被选中的图片路径集合
    private ArrayList<String> selectedPicture = new ArrayList<String>();
    /**
     * Sent as the star value; it stays "5" when the rating bar is never touched, and only the
     * rating listener in initViews changes it.
     */
    String getStar = "5";//获取的星星个数
    //输入评论剩余字数
    int restLength;
    List<String> list_id;
    //获得评论标签数据
    @Model(async = true, lazy = true, orderBy = "commenttags", query = "g_id={g_id}&uid={uid}&page=1")
    @ServerModel
    CommentTagsModel_ commentTagsModel;
    // 上传订单评论的内容请求
    @Model(async = true, lazy = true, orderBy = "savecomment", query = "{stringBuilder.toString()}")
    @ServerModel
    SaveCommentModel_ saveCommentModel;
    // 上传订单评论的图片请求
    @Model(async = true, lazy = true, orderBy = "uploadCommentPic")
    @ServerModel
    UploadCommentModel_ uploadCommentPicModel;
    // 删除评论的图片请求
    @Model(async = true, lazy = true, orderBy = "removeCommmentPic")
    @ServerModel
    UploadCommentModel_ removeCommmentPicModel;

    /**
     * The savecomment model's query template reads {stringBuilder.toString()}, so
     * updataSavaComment rebuilds this builder before each $PutModel.
     */
    StringBuilder stringBuilder;
    String dialog_message_upload = "图片正在上传";
    /**
     * Ids of the checked comment tags, kept in step with the tag checkboxes and sent as tags[]
     * entries when saving.
     */
    List<String> listTags;
    /**
     * Image id from a successful picture upload; write_comment_publish resets it to null on each
     * submit, and it is sent as the id[] entry.
     */
    String idPic;
    private Context context;
    /**
     * uid and ticket are read once in initViews; uid must be set before updataCommentTags because
     * the tag model's query uses {uid}.
     */
    String uid;
    String ticket;

    /**
     * Runs once the views are bound: fills the header from the fragment arguments, wires the
     * rating bar and picture grid, and loads the tags last, after uid has been assigned.
     */
    @AfterViews
    void initViews() {
        context = getContext();
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        list_coment_name.setText(name);
        if (!TextUtils.isEmpty(img_url)) {
            Picasso.with(getContext()).load(img_url).into(list_coment_im_goods);
        }
        list_id = new ArrayList<String>();
        listTags = new ArrayList<>();
        uid = PersonInfoHelper.getId();
        ticket = PersonInfoHelper.getTicket();

        list_comment_ratingbar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int CountSelected) {
                // Maps 1 to 5 stars to the string sent as star and to a label; any other count
                // leaves both unchanged.
                if (CountSelected == 1) {
                    getStar = "1";
                    list_comment_tv_show.setText("非常不满意，各方面都很差");
                } else if (CountSelected == 2) {
                    getStar = "2";
                    list_comment_tv_show.setText("不满意，比较差");
                } else if (CountSelected == 3) {
                    getStar = "3";
                    list_comment_tv_show.setText("一般，还需改善");
                } else if (CountSelected == 4) {
                    getStar = "4";
                    list_comment_tv_show.setText("比较满意，仍可改善");
                } else if (CountSelected == 5) {
                    getStar = "5";
                    list_comment_tv_show.setText("非常满意，无可挑剔");
                }
            }
        });

        //添加图片
        gridlayout_pic.setOnItemViewCreate(new RectangleGridLayout.OnItemViewSimpleCreate<String>() {

            @Override
            public View onItemViewCreate(final String picPath) {
                final CommentPicItemView commentPicItemView = CommentPicItemView_.build(getContext());
                commentPicItemView.bindData("file://" + picPath);
                commentPicItemView.setOnButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting a picture rebinds the grid to the shortened list; when the list
                        // becomes empty the grid is cleared directly instead.
                        allSelectedPicture.remove(picPath);
                        if (allSelectedPicture.isEmpty()) {
                            gridlayout_pic.removeAllViews();
                        } else {
                            gridlayout_pic.setList(allSelectedPicture);
                        }
                    }
                });
                return commentPicItemView;
            }
        });

        updataCommentTags();
    }

    /**
     * Runs after each edit of the body; restLength is 200 minus the current length, and
     * write_comment_publish refuses to send while it is negative.
     */
    @AfterTextChange
    void write_comment_body(Editable arg0) {//输入内容变化后更新剩余字数
        restLength = 200 - arg0.length();
        if (restLength < 0) {
            // Over the limit, the count shows in red and "/200" in grey: 215 characters give 200 -
            // 215 = -15, shown as "-15/200".
            tv_feedback_restnum.setText(Html.fromHtml(setTextColor("" + restLength, "#ff6d42") + setTextColor("/200", "#999999")));
        } else {
            tv_feedback_restnum.setTextColor(getResources().getColor(R.color.grey2));
            tv_feedback_restnum.setText(restLength + "/200");
        }
    }

    void updataCommentTags() {

        final Dialog dialog = $ProgressDialog().message(progress_message).dialog();
        // Fetches the tags using the g_id and uid placeholders; on failure a toast is shown, and
        // either way the dialog is dismissed before the code is checked.
        $LoadModel(
                commentTagsModel
        );

        if ($LoadModel.Failed) {
            $Toast(R.string.toast_error_message);
            dialog.dismiss();
        }
        dialog.dismiss();
        // Tags are laid out only when the server code is 1 and the list is non-empty; otherwise
        // the tag grid is left untouched.
        if (commentTagsModel.getCode() == 1) {
            //更新数据
            List<CommentTagBean> list = commentTagsModel.getData();
            if (list != null && !list.isEmpty()) {
                comment_tags_gridlayout.setList(list, new RectangleGridLayout.OnItemViewSimpleCreate<CommentTagBean>() {
                    @Override
                    public View onItemViewCreate(final CommentTagBean commentTagBean) {
                        View view = getActivity().getLayoutInflater().inflate(R.layout.view_item_comment_tags, null);

                        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.text);
                        checkBox.setText(commentTagBean.getTags());
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Checking adds the tag's id to listTags and unchecking removes
                                // one occurrence of it, so listTags tracks exactly the boxes that
                                // are ticked.
                                if (!checkBox.isChecked()) {
                                    listTags.remove(commentTagBean.getId());
                                } else {
                                    listTags.add(commentTagBean.getId());
                                }
                            }
                        });

                        return view;
                    }
                });

            }
        }
    }

    /**
     * Wraps str in a font tag for Html.fromHtml; a null or empty str yields "", so nothing is
     * drawn for that part.
     */
    String setTextColor(String str, String color) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            return "<font color=\"" + color + "\">" + str + "</font>";
        }
    }

    //将图片文件转换为Base64字符串
    String bitmaptoString(String filePath) {
        // Returns "" when the file cannot be opened or read; updataUploadCommentPic treats that
        // empty result as a failure and stops.
        String string = "";
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The 100 KB array is scratch space for decoding; RGB_565 stores 2 bytes per pixel with no
        // alpha, against 4 for ARGB_8888.
        opts.inTempStorage = new byte[100 * 1024];
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        FileInputStream is = null;
        try {
            is = new FileInputStream(filePath);
            // The decoded bitmap is passed with size 400 to ImageHelper.centerSquareScaleBitmap
            // before encoding.
            Bitmap bitmap = ImageHelper.centerSquareScaleBitmap(BitmapFactory.decodeStream(is, null, opts), 400);


            // A missing or recycled result is replaced by the img_default drawable, so an encoded
            // image is still produced.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = drawableToBitmap(getResources().getDrawable(R.drawable.img_default));
            }
            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
            byte[] b = bStream.toByteArray();
            bStream.toByteArray().clone();
            // Base64.DEFAULT wraps the text with line breaks, and this string is what goes into
            // the imgdata field.
            string = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return string;
    }

    Bitmap drawableToBitmap(Drawable drawable) {// drawable 转换成bitmap
        int width = drawable.getIntrinsicWidth();// 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // Drawables that are not fully opaque get ARGB_8888 to keep transparency; opaque ones use
        // the smaller RGB_565.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565; // 取 drawable 的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);// 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);// 建立对应 bitmap 的画布
        // Setting the bounds to the full bitmap size makes the drawable fill the whole canvas when
        // drawn.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);// 把 drawable 内容画到画布中
        return bitmap;
    }

    @Click
    void imagebutton_comment_camara() {
        selectClick();
    }

    @Click
    void write_comment_publish() {
        // Returns without acting when ScreenUtil.isFastClick(1000) reports true.
        if (ScreenUtil.isFastClick(1000)) {
            return;
        }

        // Checks run in order: an empty body first, then a body over 200 characters (restLength
        // below 0); only after both pass is anything sent.
        if (write_comment_body.getText().toString().equals("")) {
            OgowUtils.toastShort("评论内容不能为空");
        } else if (restLength < 0) {
            OgowUtils.toastShort("评价内容最大长度200");
        } else {
            // Clears per-attempt state so an image id from an earlier attempt is never reused in a
            // new save.
            list_id.clear();
            index = 0;
            idPic = null;
            // With no picture the comment is saved at once; otherwise the upload runs first and
            // starts the save from its success callback.
            if (allSelectedPicture.size() == 0) {
                updataSavaComment();
            } else {
                updataUploadCommentPic();
            }
        }
    }

    private void selectClick() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SelectPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("allSelectedPicture", allSelectedPicture);
        intent.putExtras(bundle);
        // The picker opens only while no picture is chosen; with one or more pictures the tap does
        // nothing.
        if (allSelectedPicture.size() < 1) {
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == android.app.Activity.RESULT_OK) {
            selectedPicture = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
            boolean isRemoveHis = data.getBooleanExtra("isRemoveHis", false);
            // When isRemoveHis is set, the list is replaced by the "from" extra; in both branches
            // new paths are appended only if absent, so duplicates are skipped.
            if (isRemoveHis) {
                allSelectedPicture = (ArrayList<String>) data.getSerializableExtra("from");
                for (String s : selectedPicture) {
                    if (!allSelectedPicture.contains(s)) {
                        allSelectedPicture.add(s);
                        gridlayout_pic.setList(allSelectedPicture);
                    }
                }
            } else {
                for (String s : selectedPicture) {
                    if (!allSelectedPicture.contains(s)) {
                        allSelectedPicture.add(s);
                        gridlayout_pic.setList(allSelectedPicture);
                    }
                }
            }
        }
    }

    void updataSavaComment() {

        final Dialog dialog = $ProgressDialog().message(progress_message_save).dialog();
        // A fresh model is built on every call, so no field from a previous attempt leaks into the
        // request.
        saveCommentModel = new SaveCommentModel_();
        saveCommentModel.setUid(uid);
        saveCommentModel.setTicket(ticket);
        saveCommentModel.setOrder_sn(order_sn);
        // The incoming comment_id is sent as P_id and rate is always sent empty.
        saveCommentModel.setP_id(comment_id);
        saveCommentModel.setRate("");
        saveCommentModel.setStar(getStar);
        saveCommentModel.setBody(write_comment_body.getText().toString());
        // For tags "3" and "7" with idPic "12", the builder holds "&tags[]=3&tags[]=7&id[]=12".
        stringBuilder = new StringBuilder();
        for (String s : listTags) {
            stringBuilder.append("&tags[]=" + s);
        }
        stringBuilder.append("&id[]=" + idPic);

        $PutModel(
                saveCommentModel
        );

        if ($PutModel.Failed) {
            dialog.dismiss();
            $Toast(R.string.toast_error_message);
        }
        dialog.dismiss();
        // Code 1 shows the server message and closes; otherwise, with a picture attached
        // removeCommentPic runs, and without one a failure toast shows before closing.
        if (saveCommentModel.getCode() == 1) {
            $Toast(saveCommentModel.getMsg());
            pop();
        } else {
            if (allSelectedPicture.size() != 0) {
                removeCommentPic();
            } else {
                $Toast(comment_failure);
                pop();
            }
        }

    }

    //上传图片
    void updataUploadCommentPic() {
        // Only the first selected picture is encoded and uploaded.
        String imgdata = bitmaptoString(allSelectedPicture.get(0));
        if (TextUtils.isEmpty(imgdata)) {
            Toast.makeText(getContext(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = $ProgressDialog().message(dialog_message_upload).dialog();
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("imgdata", imgdata);
        // Sends uid and the Base64 image as a form map; the response is parsed as
        // UploadCommentPicModel.
        MyRequest.postRequest("", "https://api.shop.example/interface?action=uploadCommentPic", map, new IRespondMsg() {
            @Override
            public void doRequest(int tag, @Nullable Object... objs) {

            }

            @Override
            public void onRequestSuccess(RbEntity response) {
                dialog.dismiss();
                UploadCommentPicModel uploadCommentModel = (UploadCommentPicModel) response.data;
                // The save is chained here, so the comment is sent only after the upload returns
                // an image id.
                idPic = uploadCommentModel.getData().getImg_id();
                updataSavaComment();
            }

            @Override
            public void onRequestFail(RbEntity error) {
                dialog.dismiss();
                // On failure no save is attempted, and the server's extra text is shown only when
                // it is non-empty.
                if (!TextUtils.isEmpty(error.extra)) {
                    Toast.makeText(getContext(), error.extra, Toast.LENGTH_SHORT).show();
                }
            }
        }, UploadCommentPicModel.class, false);

    }

    //评论保存失败后删除已上传的图片
    void removeCommentPic() {
        removeCommmentPicModel = new UploadCommentModel_();
        removeCommmentPicModel.setUid(uid);
        // Re-encodes the same first picture and sends it with uid through removeCommmentPicModel.
        removeCommmentPicModel.setImgdata(bitmaptoString(allSelectedPicture.get(0)));

        $PutModel(
                removeCommmentPicModel
        );

        if ($PutModel.Failed) {
            $Toast(R.string.toast_error_message);
        }

        // Only code 1 shows the failure toast and closes; any other result leaves the form open.
        if (removeCommmentPicModel.getCode() == 1) {
            $Toast(comment_failure);
            pop();
        }
    }
}
