/*
 * Runs a product comment screen: it reads its arguments into fields, binds views and listeners
 * once the view exists, loads selectable comment tags, and submits the comment with an optional
 * picture. onCreate runs init_ with this fragment's notifier swapped in, so argument values and
 * strings are set before the parent's onCreate, and onViewCreated later triggers onViewChanged to
 * bind views and call initViews. Submitting is a chain: updataUploadCommentPic posts the first
 * selected picture and stores its image id in idPic, then updataSavaComment puts the comment with
 * tag ids and idPic in its query. If the save reports a non-1 code while pictures are selected,
 * removeCommentPic runs. Background work runs through BackgroundExecutor, and results come back
 * through the action holders' done and failed callbacks.
 */
package com.telravik.shop.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;
import com.telravik.shop.request.MyRequest;
import com.telravik.shop.request.entity.base.RbEntity;
import com.telravik.shop.request.interfaces.IRespondMsg;
import com.telravik.shop.rpc.CommentTagsModel_;
import com.telravik.shop.rpc.SaveCommentModel_;
import com.telravik.shop.rpc.UploadCommentModel_;
import com.telravik.shop.rpc.UploadCommentPicModel;
import com.telravik.shop.rpc.bean.CommentTagBean;
import com.telravik.shop.view.RectangleGridLayout;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("write_comment")
public final class WriteCommentFragment_
    extends WriteCommentFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys; injectFragmentArguments_ and the builder's setters use the same literal
     * strings, so a key renamed here must also change in both places.
     */
    public static final String TITLE_ARG = "title";
    public static final String IMG_URL_ARG = "img_url";
    public static final String NAME_ARG = "name";
    public static final String ORDER_SN_ARG = "order_sn";
    public static final String REPLYCOMMENT_ID_ARG = "replycomment_id";
    public static final String COMMENT_ID_ARG = "comment_id";
    public static final String POS_ARG = "pos";
    public static final String ACTIVITY_TYPE_ARG = "activityType";
    public static final String G_ID_ARG = "g_id";
    /**
     * Root view returned by onCreateView; it is cleared in onDestroyView, which makes
     * internalFindViewById return null between view lifecycles.
     */
    private View contentView_;
    private ImageView imagebutton_comment_camara$view;
    private TextView write_comment_publish$view;
    /**
     * Notifier owned by this instance; init_ registers this fragment on it, and onViewCreated
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current so the registration inside init_ attaches to
        // it; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs first so argument fields and resource strings are already set when the
        // parent's onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so lookups in onViewChanged
        // made at those times give null views.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent may build its own view; only when it returns null is the default layout
        // inflated.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.activity_write_comment_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All view references are dropped with the view, so a fragment instance that outlives its
        // view does not keep the old hierarchy alive.
        contentView_ = null;
        toolbar = null;
        list_coment_im_goods = null;
        list_coment_name = null;
        list_comment_tv_show = null;
        tv_feedback_restnum = null;
        write_comment_publish = null;
        list_comment_ratingbar = null;
        write_comment_body = null;
        noScrollgridview = null;
        comment_tags_gridlayout = null;
        gridlayout_pic = null;
        imagebutton_comment_camara = null;
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() is used because init_ runs inside onCreate, when the fragment is attached.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before the strings and models so that the lazy getters later build
        // their queries from argument values such as g_id.
        injectFragmentArguments_();
        progress_message = resources_.getString(R.string.progress_message);
        progress_message_save = resources_.getString(R.string.progress_message_save);
        comment_failure = resources_.getString(R.string.comment_failure);
        // Models start as null; each getter starts a background load only while its field is still
        // null.
        commentTagsModel = null;
        uploadCommentPicModel = null;
        saveCommentModel = null;
        removeCommmentPicModel = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier calls onViewChanged on each listener registered in init_, after
        // contentView_ has been set by onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout has no such id; click and text listeners below are
        // attached only to views that were found.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        list_coment_im_goods = ((ImageView) hasViews.internalFindViewById(R.id.list_coment_im_goods));
        list_coment_name = ((TextView) hasViews.internalFindViewById(R.id.list_coment_name));
        list_comment_tv_show = ((TextView) hasViews.internalFindViewById(R.id.list_comment_tv_show));
        tv_feedback_restnum = ((TextView) hasViews.internalFindViewById(R.id.tv_feedback_restnum));
        write_comment_publish = ((TextView) hasViews.internalFindViewById(R.id.write_comment_publish));
        list_comment_ratingbar = ((XLHRatingBar) hasViews.internalFindViewById(R.id.list_comment_ratingbar));
        write_comment_body = ((EditText) hasViews.internalFindViewById(R.id.write_comment_body));
        noScrollgridview = ((GridView) hasViews.internalFindViewById(R.id.noScrollgridview));
        comment_tags_gridlayout = ((RectangleGridLayout) hasViews.internalFindViewById(R.id.comment_tags_gridlayout));
        gridlayout_pic = ((RectangleGridLayout) hasViews.internalFindViewById(R.id.gridlayout_pic));
        imagebutton_comment_camara = ((ImageView) hasViews.internalFindViewById(R.id.imagebutton_comment_camara));
        if (imagebutton_comment_camara!= null) {
            imagebutton_comment_camara$view = imagebutton_comment_camara;
            // A tap on the camera image calls imagebutton_comment_camara() on this fragment.
            imagebutton_comment_camara$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WriteCommentFragment_.this.imagebutton_comment_camara();
                }

            });
        }
        if (write_comment_publish!= null) {
            write_comment_publish$view = write_comment_publish;
            // A tap on the publish text calls write_comment_publish(), the entry point for
            // submitting.
            write_comment_publish$view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WriteCommentFragment_.this.write_comment_publish();
                }

            });
        }
        {
            // The body field is looked up again as a TextView so a watcher can be attached; it
            // does not change write_comment_body.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.write_comment_body));
            if (view != null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // After every edit the current Editable is passed to
                        // write_comment_body(s); the other two watcher callbacks do nothing.
                        WriteCommentFragment_.this.write_comment_body(s);
                    }

                });
            }
        }
        // initViews runs last, so every view field above is already bound when it runs.
        initViews();
    }

    private void injectFragmentArguments_() {
        // Only keys present in the bundle overwrite their fields; for example
        // builder().order_sn("A1").build() sets order_sn alone and leaves the other fields at
        // their defaults. A null bundle changes nothing.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("title")) {
                title = args_.getString("title");
            }
            if (args_.containsKey("img_url")) {
                img_url = args_.getString("img_url");
            }
            if (args_.containsKey("name")) {
                name = args_.getString("name");
            }
            if (args_.containsKey("order_sn")) {
                order_sn = args_.getString("order_sn");
            }
            if (args_.containsKey("replycomment_id")) {
                replycomment_id = args_.getString("replycomment_id");
            }
            if (args_.containsKey("comment_id")) {
                comment_id = args_.getString("comment_id");
            }
            if (args_.containsKey("pos")) {
                pos = args_.getString("pos");
            }
            if (args_.containsKey("activityType")) {
                activityType = args_.getString("activityType");
            }
            if (args_.containsKey("g_id")) {
                g_id = args_.getString("g_id");
            }
        }
    }

    /**
     * The first call starts a background load and returns the field, which is still null at that
     * moment; later calls return the model once the task has assigned it. With g_id "12" and uid
     * "5" the query is "g_id=12&uid=5&page=1".
     */
    public CommentTagsModel_ getCommentTagsModel() {
        if (commentTagsModel == null) {
            // First call, create the model and load it
            _load_commentTagsModel(getActivity(), "g_id=" + g_id+"&uid=" + uid+"&page=1", "commenttags", "", null, null);
        }
        return commentTagsModel;
    }

    /**
     * Load the model with the provided params in a background thread.
     */
    void _load_commentTagsModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        // If the caller passes no failure handler, an empty one stands in, so a failure is handed
        // to an OnFailedRunnable whose run() does nothing.
        OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {

            public void run() {
            }

        };
        // The task is given an empty id, zero delay and an empty serial key, so it is queued to
        // start at once without waiting behind other serial tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The field is assigned and initialised on the background thread before onDone
                    // runs, so a done callback reads the newly loaded model through the field.
                    commentTagsModel = CommentTagsModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    commentTagsModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
                    // A failure anywhere in fetching, initialising or onDone lands here and goes
                    // to the failure handler.
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Lazy loader for the picture upload model, with an empty query and "uploadCommentPic" as the
     * orderBy value; the first call returns null while the load runs.
     */
    public UploadCommentModel_ getUploadCommentPicModel() {
        if (uploadCommentPicModel == null) {
            // First call, create the model and load it
            _load_uploadCommentPicModel(getActivity(), "", "uploadCommentPic", "", null, null);
        }
        return uploadCommentPicModel;
    }

    /**
     * Load the model with the provided params in a background thread.
     */
    void _load_uploadCommentPicModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {

            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // This field holds an UploadCommentModel_, the same type the removal model
                    // uses.
                    uploadCommentPicModel = UploadCommentModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    uploadCommentPicModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * The query is the text of stringBuilder, which $updataSavaComment fills with tag and
     * picture-id parameters; the empty-string prefix turns it into a String.
     */
    public SaveCommentModel_ getSaveCommentModel() {
        if (saveCommentModel == null) {
            // First call, create the model and load it
            _load_saveCommentModel(getActivity(), ""+stringBuilder.toString(), "savecomment", "", null, null);
        }
        return saveCommentModel;
    }

    /**
     * Load the model with the provided params in a background thread.
     */
    void _load_saveCommentModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {

            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Same load steps as the other models: getModel_ fetches with the given query,
                    // orderBy and fields, and modelInit_ stores them on the model.
                    saveCommentModel = SaveCommentModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    saveCommentModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    /**
     * Lazy loader for the removal model, with an empty query and "removeCommmentPic" as the
     * orderBy value.
     */
    public UploadCommentModel_ getRemoveCommmentPicModel() {
        if (removeCommmentPicModel == null) {
            // First call, create the model and load it
            _load_removeCommmentPicModel(getActivity(), "", "removeCommmentPic", "", null, null);
        }
        return removeCommmentPicModel;
    }

    /**
     * Load the model with the provided params in a background thread.
     */
    void _load_removeCommmentPicModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {

            public void run() {
            }

        };
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    removeCommmentPicModel = UploadCommentModel_.getModel_(context, query, orderBy, fields, Arrays.asList(Annotation.class, Model.class, ServerModel.class));
                    removeCommmentPicModel.modelInit_(query, orderBy, fields);
                    if (onDone!= null) {
                        onDone.run();
                    }
                } catch (Throwable e) {
                    if (onFailed!= null) {
                        onFailed.onFailed(e);
                    } else {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            }
        });
    }

    private void ensureImports() {
    }

    public void $updataCommentTags() {
        // The anonymous Runnable serves as a holder so the nested callbacks can share its dialog
        // and list fields; it is run at once below.
        Runnable sharedVariablesHolder = new Runnable() {

            Dialog dialog;
            List<CommentTagBean> list;

            @Override
            public void run() {
                // The progress dialog shows progress_message; the Runnable given to build holds
                // the tag loading step.
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
                $ProgressDialog0.init();
                $ProgressDialog0.message(WriteCommentFragment_.this.progress_message);
                $ProgressDialog0.build(new Runnable() {

                    @Override
                    public void run() {
                        final LoadModelActionHolder_ $LoadModel1 = LoadModelActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
                        // The load holder is initialised with the current field value, which can
                        // still be null on first use.
                        $LoadModel1.init(WriteCommentFragment_.this.commentTagsModel);
                        $LoadModel1.build(new Runnable() {

                            @Override
                            public void run() {
                                // Done path: the dialog is closed first, and the grid is filled
                                // only when the model's code is 1. Any other code closes the
                                // dialog and does nothing more.
                                dialog.dismiss();
                                if (WriteCommentFragment_.this.commentTagsModel.getCode() == 1) {
                                    list = WriteCommentFragment_.this.commentTagsModel.getData();
                                    // A null or empty tag list leaves the grid as it was.
                                    if (((list!= null)&&(!list.isEmpty()))) {
                                        // For each tag bean, the grid asks for a view: a checkbox
                                        // labelled with the tag text.
                                        WriteCommentFragment_.this.comment_tags_gridlayout.setList(list, new RectangleGridLayout.OnItemViewSimpleCreate<CommentTagBean>() {

                                            @Override
                                            public View onItemViewCreate(final CommentTagBean commentTagBean) {
                                                // Inflated with a null parent; RectangleGridLayout
                                                // places the returned view.
                                                View view = WriteCommentFragment_.this.getActivity().getLayoutInflater().inflate(R.layout.view_item_comment_tags, null);
                                                final CheckBox checkBox = ((CheckBox) view.findViewById(R.id.text));
                                                checkBox.setText(commentTagBean.getTags());
                                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                                    @Override
                                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                        // Unchecking removes the tag id from listTags and
                                                        // checking adds it, so listTags follows the ticked
                                                        // boxes; it is read when a save is built.
                                                        if (!checkBox.isChecked()) {
                                                            WriteCommentFragment_.this.listTags.remove(commentTagBean.getId());
                                                        } else {
                                                            WriteCommentFragment_.this.listTags.add(commentTagBean.getId());
                                                        }
                                                    }

                                                });
                                                return view;
                                            }

                                        });
                                    }
                                }
                            }

                        }
                        , new OnFailedRunnable() {

                            @Override
                            public void run() {
                                // Failure path: shows the generic error toast, and the toast's
                                // build Runnable dismisses the progress dialog.
                                final ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
                                $Toast2.init(R.string.toast_error_message);
                                $Toast2.build(new Runnable() {

                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                    }

                                });
                                $Toast2.execute();
                            }

                        });
                        // The holder's done and failed runnables are passed into the load, so its
                        // results reach the callbacks defined above; the query has the same form
                        // as in getCommentTagsModel.
                        WriteCommentFragment_.this._load_commentTagsModel(WriteCommentFragment_.this.getActivity(), "g_id=" + WriteCommentFragment_.this.g_id+"&uid=" + WriteCommentFragment_.this.uid+"&page=1", "commenttags", "", $LoadModel1.getDone(), $LoadModel1.getFailed());
                        $LoadModel1.execute();
                    }

                }
                , null, null);
                // The dialog is taken from the holder before execute, so the callbacks that
                // dismiss it have a reference when they run.
                dialog = $ProgressDialog0.dialog();
                $ProgressDialog0.execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void updataCommentTags() {
        $updataCommentTags();
    }

    public void $updataSavaComment() {
        Runnable sharedVariablesHolder = new Runnable() {

            Dialog dialog;

            @Override
            public void run() {
                // Save flow: shows progress_message_save, then builds and puts a fresh save model
                // inside the build Runnable.
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
                $ProgressDialog0.init();
                $ProgressDialog0.message(WriteCommentFragment_.this.progress_message_save);
                $ProgressDialog0.build(new Runnable() {

                    @Override
                    public void run() {
                        // A new model is made on every save, so fields from an earlier attempt are
                        // not carried over.
                        WriteCommentFragment_.this.saveCommentModel = new SaveCommentModel_();
                        WriteCommentFragment_.this.saveCommentModel.setUid(WriteCommentFragment_.this.uid);
                        WriteCommentFragment_.this.saveCommentModel.setTicket(WriteCommentFragment_.this.ticket);
                        WriteCommentFragment_.this.saveCommentModel.setOrder_sn(WriteCommentFragment_.this.order_sn);
                        // comment_id from the arguments is sent as the p_id value.
                        WriteCommentFragment_.this.saveCommentModel.setP_id(WriteCommentFragment_.this.comment_id);
                        WriteCommentFragment_.this.saveCommentModel.setRate("");
                        WriteCommentFragment_.this.saveCommentModel.setStar(WriteCommentFragment_.this.getStar);
                        // Reads the body straight from the EditText, so this flow requires the
                        // view to be bound.
                        WriteCommentFragment_.this.saveCommentModel.setBody(WriteCommentFragment_.this.write_comment_body.getText().toString());
                        // A new builder on every save keeps tags from an earlier attempt out of
                        // the query. With listTags "3" and "7" and idPic "42", the text becomes
                        // "&tags[]=3&tags[]=7&id[]=42".
                        WriteCommentFragment_.this.stringBuilder = new StringBuilder();
                        for (String tags : WriteCommentFragment_.this.listTags) {
                            WriteCommentFragment_.this.stringBuilder.append(("&tags[]="+ tags));
                        }
                        // The id[] parameter is always appended, whatever idPic holds; string
                        // concatenation writes a null idPic as "null".
                        WriteCommentFragment_.this.stringBuilder.append(("&id[]="+ WriteCommentFragment_.this.idPic));
                        final PutModelActionHolder_ $PutModel1 = PutModelActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
                        $PutModel1.init(WriteCommentFragment_.this.saveCommentModel);
                        $PutModel1.build(new Runnable() {

                            @Override
                            public void run() {
                                // Done path: code 1 shows the server message and then pops the
                                // screen.
                                dialog.dismiss();
                                if (WriteCommentFragment_.this.saveCommentModel.getCode() == 1) {
                                    final ToastActionHolder_ $Toast3 = ToastActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
                                    $Toast3.init(WriteCommentFragment_.this.saveCommentModel.getMsg());
                                    $Toast3.build(new Runnable() {

                                        @Override
                                        public void run() {
                                            WriteCommentFragment_.this.pop();
                                        }

                                    });
                                    $Toast3.execute();
                                } else {
                                    // On any other code with pictures selected, the picture
                                    // removal put runs; with none selected, comment_failure is
                                    // shown and the screen is popped.
                                    if (WriteCommentFragment_.this.allSelectedPicture.size() != 0) {
                                        WriteCommentFragment_.this.removeCommentPic();
                                    } else {
                                        final ToastActionHolder_ $Toast4 = ToastActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
                                        $Toast4.init(WriteCommentFragment_.this.comment_failure);
                                        $Toast4.build(new Runnable() {

                                            @Override
                                            public void run() {
                                                WriteCommentFragment_.this.pop();
                                            }

                                        });
                                        $Toast4.execute();
                                    }
                                }
                            }

                        }
                        , new OnFailedRunnable() {

                            @Override
                            public void run() {
                                // A failed put closes the dialog and shows the generic error toast
                                // but does not pop, so the user stays on the form.
                                dialog.dismiss();
                                final ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
                                $Toast2.init(R.string.toast_error_message);
                                $Toast2.build(null);
                                $Toast2.execute();
                            }

                        });
                        // The tag and picture parameters go in the query string, not in model
                        // fields.
                        WriteCommentFragment_.this._put_saveCommentModel(""+WriteCommentFragment_.this.stringBuilder.toString(), "savecomment", "", $PutModel1.getDone(), $PutModel1.getFailed());
                        $PutModel1.execute();
                    }

                }
                , null, null);
                dialog = $ProgressDialog0.dialog();
                $ProgressDialog0.execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void updataSavaComment() {
        $updataSavaComment();
    }

    void _put_saveCommentModel(final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {

            public void run() {
            }

        };
        // The Runnable is run at once; the actual put happens on a background task.
        Runnable putModelRunnable = new Runnable() {

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            // A null result from putModel_ counts as failure and is reported with
                            // a RuntimeException naming the field; any other result runs onDone.
                            // saveCommentModel must already be set, as it is in
                            // $updataSavaComment.
                            if (saveCommentModel.putModel_(query, orderBy, fields) == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"saveCommentModel\" failed"));
                                }
                            } else {
                                if (onDone!= null) {
                                    onDone.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailed!= null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }
        ;
        putModelRunnable.run();
    }

    public void $updataUploadCommentPic() {
        // Only the first selected picture is encoded, so allSelectedPicture must hold at least one
        // entry or get(0) throws.
        final String imgdata = bitmaptoString(allSelectedPicture.get(0));
        // An empty encoding shows the error toast and returns before any dialog or request.
        if (TextUtils.isEmpty(imgdata)) {
            Toast.makeText(getContext(), R.string.toast_error_message, Toast.LENGTH_SHORT).show();
            return;
        }
        Runnable sharedVariablesHolder = new Runnable() {

            Dialog dialog;
            Map<String, String> params;

            @Override
            public void run() {
                ProgressDialogActionHolder_ $ProgressDialog0 = ProgressDialogActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
                $ProgressDialog0.init();
                $ProgressDialog0.message(WriteCommentFragment_.this.dialog_message_upload);
                $ProgressDialog0.build(new Runnable() {

                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<String, String>();
                        // The map is kept in the holder's params field as well as the local
                        // variable.
                        params = map;
                        params.put("uid", WriteCommentFragment_.this.uid);
                        params.put("imgdata", imgdata);
                        // Posts uid and the encoded image and parses the reply as
                        // UploadCommentPicModel.
                        MyRequest.postRequest("", "https://api.shop.example/interface?action=uploadCommentPic", params, new IRespondMsg() {


                            @Override
                            public void onRequestSuccess(RbEntity entity) {
                                dialog.dismiss();
                                // On success the returned image id is stored in idPic and the save
                                // flow starts, so the save query carries this id. For example, an
                                // img_id of "42" ends up as "&id[]=42".
                                UploadCommentPicModel uploadCommentModel = ((UploadCommentPicModel) entity.data);
                                WriteCommentFragment_.this.idPic = uploadCommentModel.getData().getImg_id();
                                WriteCommentFragment_.this.updataSavaComment();
                            }

                            @Override
                            public void onRequestFail(RbEntity error) {
                                dialog.dismiss();
                                // On failure the dialog is closed and the server's extra text is
                                // shown if there is any; the save is not attempted.
                                if (!TextUtils.isEmpty(error.extra)) {
                                    Toast.makeText(WriteCommentFragment_.this.getContext(), error.extra, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void doRequest(int flag, @Nullable Object... extra) {
                            }

                        }
                        , UploadCommentPicModel.class, false);
                    }

                }
                , null, null);
                dialog = $ProgressDialog0.dialog();
                $ProgressDialog0.execute();
            }

        }
        ;
        sharedVariablesHolder.run();
    }

    @Override
    public void updataUploadCommentPic() {
        $updataUploadCommentPic();
    }

    public void $removeCommentPic() {
        // Builds a new removal model with uid and the first selected picture encoded again; unlike
        // the other flows, no progress dialog is shown.
        WriteCommentFragment_.this.removeCommmentPicModel = new UploadCommentModel_();
        WriteCommentFragment_.this.removeCommmentPicModel.setUid(WriteCommentFragment_.this.uid);
        WriteCommentFragment_.this.removeCommmentPicModel.setImgdata(WriteCommentFragment_.this.bitmaptoString(WriteCommentFragment_.this.allSelectedPicture.get(0)));
        final PutModelActionHolder_ $PutModel0 = PutModelActionHolder_.getInstance_(getActivity());
        $PutModel0.init(WriteCommentFragment_.this.removeCommmentPicModel);
        $PutModel0.build(new Runnable() {

            @Override
            public void run() {
                // Code 1 shows comment_failure and pops the screen; any other code gives no
                // feedback, and the screen stays open.
                if (WriteCommentFragment_.this.removeCommmentPicModel.getCode() == 1) {
                    final ToastActionHolder_ $Toast2 = ToastActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
                    $Toast2.init(WriteCommentFragment_.this.comment_failure);
                    $Toast2.build(new Runnable() {

                        @Override
                        public void run() {
                            WriteCommentFragment_.this.pop();
                        }

                    });
                    $Toast2.execute();
                }
            }

        }
        , new OnFailedRunnable() {

            // A failed put shows the generic error toast only.
            @Override
            public void run() {
                final ToastActionHolder_ $Toast1 = ToastActionHolder_.getInstance_(WriteCommentFragment_.this.getActivity());
                $Toast1.init(R.string.toast_error_message);
                $Toast1.build(null);
                $Toast1.execute();
            }

        });
        WriteCommentFragment_.this._put_removeCommmentPicModel("", "removeCommmentPic", "", $PutModel0.getDone(), $PutModel0.getFailed());
        $PutModel0.execute();
    }

    @Override
    public void removeCommentPic() {
        $removeCommentPic();
    }

    void _put_removeCommmentPicModel(final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
        OnFailedRunnable onFailed = (_onFailed!= null)?_onFailed:new OnFailedRunnable() {

            public void run() {
            }

        };
        Runnable putModelRunnable = new Runnable() {

            @Override
            public void run() {
                BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


                    @Override
                    public void execute() {
                        try {
                            // Same put rules as _put_saveCommentModel: a null result is reported
                            // as failure and any other result runs onDone.
                            if (removeCommmentPicModel.putModel_(query, orderBy, fields) == null) {
                                if (onFailed!= null) {
                                    onFailed.onFailed(new RuntimeException("Put operation over field \"removeCommmentPicModel\" failed"));
                                }
                            } else {
                                if (onDone!= null) {
                                    onDone.run();
                                }
                            }
                        } catch (Throwable e) {
                            if (onFailed!= null) {
                                onFailed.onFailed(e);
                            } else {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }
                    }
                });
            }
        }
        ;
        putModelRunnable.run();
    }

    /**
     * Fluent builder: each setter stores one string argument under the key that
     * injectFragmentArguments_ reads, and build attaches the bundle to a new fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<WriteCommentFragment_.FragmentBuilder_, WriteCommentFragment>
    {


        @Override
        public WriteCommentFragment build() {
            WriteCommentFragment_ fragment_ = new WriteCommentFragment_();
            // The builder's bundle is set as the arguments, to be read later in init_ during
            // onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Repeated calls for one key keep only the last value, because putString replaces an
         * existing entry.
         */
        public FragmentBuilder_ title(String title) {
            args.putString("title", title);
            return this;
        }

        public FragmentBuilder_ img_url(String img_url) {
            args.putString("img_url", img_url);
            return this;
        }

        public FragmentBuilder_ name(String name) {
            args.putString("name", name);
            return this;
        }

        public FragmentBuilder_ order_sn(String order_sn) {
            args.putString("order_sn", order_sn);
            return this;
        }

        public FragmentBuilder_ replycomment_id(String replycomment_id) {
            args.putString("replycomment_id", replycomment_id);
            return this;
        }

        public FragmentBuilder_ comment_id(String comment_id) {
            args.putString("comment_id", comment_id);
            return this;
        }

        public FragmentBuilder_ pos(String pos) {
            args.putString("pos", pos);
            return this;
        }

        public FragmentBuilder_ activityType(String activityType) {
            args.putString("activityType", activityType);
            return this;
        }

        public FragmentBuilder_ g_id(String g_id) {
            args.putString("g_id", g_id);
            return this;
        }

    }

}
