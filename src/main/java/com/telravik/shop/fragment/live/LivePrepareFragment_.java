/*
 * Runs the screen for preparing a live stream. It inflates the layout, binds its views and click
 * handlers, and fills the avatar and category spinner from the server's prepare data. It then
 * checks the entered title and description and sends a create request; on success it opens a
 * chatroom conversation and leaves the screen. onCreate swaps in this fragment's notifier so that
 * init_ registers it, and onViewCreated then fires onViewChanged, which binds the views and calls
 * initViews. Server models load on BackgroundExecutor and are chained through action holders: a
 * progress dialog leads to a load or put, which leads to done or failed callbacks. Those steps
 * share the dialog field and the model fields.
 */
package com.telravik.shop.fragment.live;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrilix.declex.action.builtin.LoadModelActionHolder_;
import com.ixrilix.declex.action.builtin.ProgressDialogActionHolder_;
import com.ixrilix.declex.action.builtin.PutModelActionHolder_;
import com.ixrilix.declex.action.builtin.ToastActionHolder_;
import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.action.structure.ActionResult;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.ixririx.libs.utils.AppUtils;
import com.squareup.picasso.Picasso;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.activity.rongyun.httpService.StartRong;
import com.telravik.shop.picasso.transform.CircleTransform;
import com.telravik.shop.rpc.LiveCreateModel_;
import com.telravik.shop.rpc.LivePrepareModel_;
import com.telravik.shop.rpc.LivePrepareTipsModel_;
import com.telravik.shop.rpc.bean.item.LiveCategoryItemsBean;

import io.rong.imlib.model.Conversation;

import java.lang.annotation.Annotation;
import java.util.Arrays;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.json.JSONException;
import org.json.JSONObject;

public final class LivePrepareFragment_
  extends LivePrepareFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * References to the views that received click listeners in onViewChanged; each is set only when
   * its view was found.
   */
  private Button btnStart$view;
  /**
   * Root view from onCreateView; internalFindViewById searches only inside it and returns null
   * while it is null, before creation and after onDestroyView.
   */
  private View contentView_;
  private ImageView imgClose$view;
  private TextView tvAddProduct$view;
  /**
   * This fragment's own notifier: init_ registers the fragment on it, and onViewCreated fires it
   * to bind views.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Starts true, becomes false once a view exists and true again after onDestroyView; initData
   * reads it because load callbacks can arrive after the view is gone.
   */
  private volatile boolean viewDestroyed_ = true;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap must come before init_, because registerOnViewChangedListener attaches to whichever
    // notifier is current; restoring the previous one afterwards leaves other components'
    // registration unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public<T extends View> T internalFindViewById(int id)
  {
    if (this.contentView_ == null)
      return null;
    return this.contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The superclass may supply its own view; the layout is inflated only when it returns null.
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null)
      this.contentView_ = inflater.inflate(R.layout.fragment_live_prepare_layout, container, false);
    this.viewDestroyed_ = false;
    return this.contentView_;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Drops every view reference so a destroyed view is not kept alive; viewDestroyed_ is set last
    // so initData stops touching views.
    this.contentView_ = null;
    this.imgHeader = null;
    this.imgClose = null;
    this.tvName = null;
    this.tvTips = null;
    this.tvAddProduct = null;
    this.etTitle = null;
    this.etDesc = null;
    this.etName = null;
    this.btnStart = null;
    this.spinnerType = null;
    this.viewDestroyed_ = true;
  }

  private void init_(Bundle savedInstanceState)
  {
    // Needs an attached activity, which onCreate provides; the strings are read once, before any
    // view exists.
    Resources resources = getActivity().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.progress_message = resources.getString(R.string.progress_message);
    this.toast_error_message = resources.getString(R.string.toast_error_message);
    // Models start null; the getters and _load_ methods fill them on a background thread.
    this.liveTxtModel = null;
    this.liveCreateModel = null;
    this.livePrepareModel = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Must follow super.onViewCreated: it triggers onViewChanged, which binds the view fields and
    // calls initViews.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Any lookup yields null if its id is missing from the inflated layout; only non-null views
    // get click listeners.
    this.imgHeader = ((ImageView)hasViews.internalFindViewById(R.id.imgHeader));
    this.imgClose = ((ImageView)hasViews.internalFindViewById(R.id.imgClose));
    this.tvName = ((TextView)hasViews.internalFindViewById(R.id.tvName));
    this.tvTips = ((TextView)hasViews.internalFindViewById(R.id.tvTips));
    this.tvAddProduct = ((TextView)hasViews.internalFindViewById(R.id.tvAddProduct));
    this.etTitle = ((EditText)hasViews.internalFindViewById(R.id.etTitle));
    this.etDesc = ((EditText)hasViews.internalFindViewById(R.id.etDesc));
    this.etName = ((EditText)hasViews.internalFindViewById(R.id.etName));
    this.btnStart = ((Button)hasViews.internalFindViewById(R.id.btnStart));
    this.spinnerType = ((Spinner)hasViews.internalFindViewById(R.id.spinnerType));
    if (this.imgClose != null)
    {
      this.imgClose$view = this.imgClose;
      this.imgClose$view.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LivePrepareFragment_.this.imgClose();
        }
      });
    }
    if (this.tvAddProduct != null)
    {
      this.tvAddProduct$view = this.tvAddProduct;
      this.tvAddProduct$view.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LivePrepareFragment_.this.tvAddProduct();
        }
      });
    }
    if (this.btnStart != null)
    {
      this.btnStart$view = this.btnStart;
      this.btnStart$view.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LivePrepareFragment_.this.btnStart();
        }
      });
    }
    // initViews runs only after every field is bound and every listener is attached, so it can use
    // them.
    initViews();
  }

  @Override
  void initData()
  {
    // With no view, the only UI work left is closing the progress dialog; filling the views is
    // skipped.
    if (this.viewDestroyed_)
    {
      if (this.dialog != null)
        this.dialog.dismiss();
      return;
    }
    $initData();
  }

  /**
   * The lazy load runs in the background and this returns at once, so the first call returns null
   * and the field is set later from another thread.
   */
  public LivePrepareTipsModel_ getLiveTxtModel()
  {
    if (this.liveTxtModel == null)
      _load_liveTxtModel(getActivity(), "", "liveTxt", "", null, null);
    return this.liveTxtModel;
  }

  /**
   * On a background task, fetches the model with getModel_, initialises it with the same query,
   * orderBy and fields, then runs onDone on that thread. When no failure handler is passed, a
   * no-op one is used, so such a failure is ignored.
   */
  void _load_liveTxtModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed)
  {
    final OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable()
    {
      @Override
      public void run()
      {
      }
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          LivePrepareFragment_.this.liveTxtModel = LivePrepareTipsModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[] { Annotation.class, ServerModel.class, Model.class }));
          LivePrepareFragment_.this.liveTxtModel.modelInit_(query, orderBy, fields);
          if (onDone != null)
            onDone.run();
        }
        catch (Throwable e)
        {
          if (onFailed != null)
          {
            onFailed.onFailed(e);
            return;
          }
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Same lazy pattern as getLiveTxtModel: the first call starts a load and returns null.
   */
  public LiveCreateModel_ getLiveCreateModel()
  {
    if (this.liveCreateModel == null)
      _load_liveCreateModel(getActivity(), "", "liveCreate", "", null, null);
    return this.liveCreateModel;
  }

  void _load_liveCreateModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed)
  {
    final OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable()
    {
      @Override
      public void run()
      {
      }
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          LivePrepareFragment_.this.liveCreateModel = LiveCreateModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[] { Annotation.class, ServerModel.class, Model.class }));
          LivePrepareFragment_.this.liveCreateModel.modelInit_(query, orderBy, fields);
          if (onDone != null)
            onDone.run();
        }
        catch (Throwable e)
        {
          if (onFailed != null)
          {
            onFailed.onFailed(e);
            return;
          }
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Same lazy pattern: returns null until the background load has stored the model.
   */
  public LivePrepareModel_ getLivePrepareModel()
  {
    if (this.livePrepareModel == null)
      _load_livePrepareModel(getActivity(), "", "livePrepare", "", null, null);
    return this.livePrepareModel;
  }

  void _load_livePrepareModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed)
  {
    final OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable()
    {
      @Override
      public void run()
      {
      }
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          LivePrepareFragment_.this.livePrepareModel = LivePrepareModel_.getModel_(context, query, orderBy, fields, Arrays.asList(new Class[] { Annotation.class, ServerModel.class, Model.class }));
          LivePrepareFragment_.this.livePrepareModel.modelInit_(query, orderBy, fields);
          if (onDone != null)
            onDone.run();
        }
        catch (Throwable e)
        {
          if (onFailed != null)
          {
            onFailed.onFailed(e);
            return;
          }
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void btnStart()
  {
    $btnStart();
  }

  /**
   * Empty-title and empty-description checks each show a toast whose done runnable marks
   * btnStartResult finished. The early return happens only if that runnable has already run when
   * execute returns; otherwise control falls through to the next check and then to the upload.
   */
  public void $btnStart()
  {
    final ActionResult btnStartResult = new ActionResult();
    if (TextUtils.isEmpty(this.etTitle.getText().toString()))
    {
      ToastActionHolder_ noTitleToast = ToastActionHolder_.getInstance_(getActivity());
      noTitleToast.init(this.toast_error_message_notitle);
      noTitleToast.build(new Runnable()
      {
        @Override
        public void run()
        {
          btnStartResult.finished = true;
        }
      });
      noTitleToast.execute();
      if (btnStartResult.finished)
        return;
    }
    // Shares btnStartResult with the title check, which would already have returned if it had set
    // finished.
    if (TextUtils.isEmpty(this.etDesc.getText().toString()))
    {
      ToastActionHolder_ noContentToast = ToastActionHolder_.getInstance_(getActivity());
      noContentToast.init(this.toast_error_message_nocontent);
      noContentToast.build(new Runnable()
      {
        @Override
        public void run()
        {
          btnStartResult.finished = true;
        }
      });
      noContentToast.execute();
      if (btnStartResult.finished)
        return;
    }
    // Reached only when both fields are non-empty, or when a toast did not finish synchronously.
    uploadLiveCreateModelToServer();
  }

  @Override
  public void updateLiveTextModelFromServer()
  {
    $updateLiveTextModelFromServer();
  }

  public void $updateLiveTextModelFromServer()
  {
    // The load action is built before _load_liveTxtModel, so its done and failed callbacks exist
    // to pass to the background load.
    final LoadModelActionHolder_ $LoadModel0 = LoadModelActionHolder_.getInstance_(getActivity());
    $LoadModel0.init(this.liveTxtModel);
    $LoadModel0.build(new Runnable()
    {
      @Override
      public void run()
      {
        // Code 1 is treated as success; any other code leaves tvTips unchanged.
        if (LivePrepareFragment_.this.liveTxtModel.getCode() == 1)
          LivePrepareFragment_.this.tvTips.setText(LivePrepareFragment_.this.liveTxtModel.getData().getTxt());
      }
    }
    , null);
    _load_liveTxtModel(getActivity(), "", "liveTxt", "", $LoadModel0.getDone(), $LoadModel0.getFailed());
    $LoadModel0.execute();
  }

  @Override
  public void uploadLiveCreateModelToServer()
  {
    $uploadLiveCreateModelToServer();
  }

  public void $uploadLiveCreateModelToServer()
  {
    // Runs at once; the anonymous Runnable only gives the nested callbacks a shared jsonObject
    // field.
    Runnable sharedVariablesHolder = new Runnable()
    {
      JSONObject jsonObject;

      @Override
      public void run()
      {
        // A new model is built on every submit from the form fields, the global user and the live
        // id from livePrepareModel, so livePrepareModel must have loaded first.
        LivePrepareFragment_.this.liveCreateModel = new LiveCreateModel_();
        LivePrepareFragment_.this.liveCreateModel.setUid(GlobalConfig.user.getUid());
        LivePrepareFragment_.this.liveCreateModel.setLiveTitle(LivePrepareFragment_.this.etTitle.getText().toString());
        LivePrepareFragment_.this.liveCreateModel.setLiveId(LivePrepareFragment_.this.livePrepareModel.getLive_id());
        LivePrepareFragment_.this.liveCreateModel.setTicket(GlobalConfig.user.getTicket());
        LivePrepareFragment_.this.liveCreateModel.setLiveDesc(LivePrepareFragment_.this.etDesc.getText().toString());
        LivePrepareFragment_.this.liveCreateModel.setNickname(LivePrepareFragment_.this.etName.getText().toString());
        // type is the selected category id kept as text, for example "3" for id 3.
        LivePrepareFragment_.this.liveCreateModel.setTypeId(LivePrepareFragment_.this.type);
        ProgressDialogActionHolder_ progressDialog = ProgressDialogActionHolder_.getInstance_(LivePrepareFragment_.this.getActivity());
        progressDialog.init();
        progressDialog.message(LivePrepareFragment_.this.progress_message);
        // The put chain starts inside the progress dialog's build callback, so the dialog is set
        // up before the request.
        progressDialog.build(new Runnable()
        {
          @Override
          public void run()
          {
            PutModelActionHolder_ putModel = PutModelActionHolder_.getInstance_(LivePrepareFragment_.this.getActivity());
            putModel.init(LivePrepareFragment_.this.liveCreateModel);
            putModel.build(new Runnable()
            {
              @Override
              public void run()
              {
                // The dialog is closed before the result is inspected, whatever the code.
                LivePrepareFragment_.this.dialog.dismiss();
                if (LivePrepareFragment_.this.liveCreateModel.getCode() == 1)
                {
                  jsonObject = new JSONObject();
                  try
                  {
                    // The response data is serialised with Gson and nested under "data", giving a
                    // payload such as {"data":{...}}.
                    jsonObject.put("data", new JSONObject(new Gson().toJson(LivePrepareFragment_.this.liveCreateModel.getData())));
                    // The chatroom id is "chatroom" followed by the live id; for example, live id
                    // 42 gives "chatroom42".
                    String chatroomId = "chatroom" + LivePrepareFragment_.this.livePrepareModel.getLive_id();
                    StartRong.getInstance().startConversationWithValue(AppUtils.getApplication(), Conversation.ConversationType.CHATROOM, chatroomId, LivePrepareFragment_.this.etTitle.getText().toString(), "liveCreate", jsonObject.toString(), LivePrepareFragment_.this.livePrepareModel.getLive_id());
                    // Leaves this screen after starting the conversation. On a JSONException only
                    // a stack trace is printed: no toast and no pop.
                    LivePrepareFragment_.this.pop();
                    return;
                  }
                  catch (JSONException e)
                  {
                    e.printStackTrace();
                    return;
                  }
                }
                // A non-1 code shows the server's own message.
                ToastActionHolder_ messageToast = ToastActionHolder_.getInstance_(LivePrepareFragment_.this.getActivity());
                messageToast.init(LivePrepareFragment_.this.liveCreateModel.getMsg());
                messageToast.build(null);
                messageToast.execute();
              }
            }
            , new OnFailedRunnable()
            {
              @Override
              public void run()
              {
                // On failure the generic error toast runs first; its done runnable then closes the
                // dialog.
                ToastActionHolder_ errorToast = ToastActionHolder_.getInstance_(LivePrepareFragment_.this.getActivity());
                errorToast.init(LivePrepareFragment_.this.toast_error_message);
                errorToast.build(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    LivePrepareFragment_.this.dialog.dismiss();
                  }
                });
                errorToast.execute();
              }
            });
            // The put receives putModel's done and failed callbacks, so execute follows the
            // background request.
            LivePrepareFragment_.this._put_liveCreateModel("", "liveCreate", "", putModel.getDone(), putModel.getFailed());
            putModel.execute();
          }
        }
        , null, null);
        // dialog is stored before execute so that every later callback can close it.
        LivePrepareFragment_.this.dialog = progressDialog.dialog();
        progressDialog.execute();
      }
    };
    sharedVariablesHolder.run();
  }

  /**
   * On a background task, calls putModel_ on liveCreateModel. A null result counts as failure and
   * goes to onFailed with a RuntimeException; onDone runs only on a non-null result.
   */
  void _put_liveCreateModel(final String query, final String orderBy, final String fields, final Runnable onDone, OnFailedRunnable _onFailed)
  {
    final OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable()
    {
      @Override
      public void run()
      {
      }
    };
    Runnable putModelRunnable = new Runnable()
    {
      @Override
      public void run()
      {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
        {
          @Override
          public void execute()
          {
            try
            {
              if (LivePrepareFragment_.this.liveCreateModel.putModel_(query, orderBy, fields) == null)
              {
                if (onFailed != null)
                  onFailed.onFailed(new RuntimeException("Put operation over field \"liveCreateModel\" failed"));
                return;
              }
              if (onDone != null)
              {
                onDone.run();
                return;
              }
            }
            catch (Throwable e)
            {
              if (onFailed != null)
              {
                onFailed.onFailed(e);
                return;
              }
              Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
          }
        });
      }
    };
    putModelRunnable.run();
  }

  @Override
  public void updateLivePrepareModelFromServer()
  {
    $updateLivePrepareModelFromServer();
  }

  /**
   * Shows a progress dialog, then loads livePrepareModel. Success leads to initData; failure
   * closes the dialog if one is set and shows the generic error toast.
   */
  public void $updateLivePrepareModelFromServer()
  {
    ProgressDialogActionHolder_ progressDialog = ProgressDialogActionHolder_.getInstance_(getActivity());
    progressDialog.init();
    progressDialog.message(this.progress_message);
    progressDialog.build(new Runnable()
    {
      @Override
      public void run()
      {
        LoadModelActionHolder_ loadModel = LoadModelActionHolder_.getInstance_(LivePrepareFragment_.this.getActivity());
        loadModel.init(LivePrepareFragment_.this.livePrepareModel);
        loadModel.build(new Runnable()
        {
          @Override
          public void run()
          {
            LivePrepareFragment_.this.initData();
          }
        }
        , new OnFailedRunnable()
        {
          @Override
          public void run()
          {
            if (LivePrepareFragment_.this.dialog != null)
              LivePrepareFragment_.this.dialog.dismiss();
            ToastActionHolder_ errorToast = ToastActionHolder_.getInstance_(LivePrepareFragment_.this.getActivity());
            errorToast.init(LivePrepareFragment_.this.toast_error_message);
            errorToast.build(null);
            errorToast.execute();
          }
        });
        // The load receives loadModel's callbacks; loadModel.execute then runs the chain.
        LivePrepareFragment_.this._load_livePrepareModel(LivePrepareFragment_.this.getActivity(), "", "livePrepare", "", loadModel.getDone(), loadModel.getFailed());
        loadModel.execute();
      }
    }
    , null, null);
    // Stored before execute so that initData and the failure callback can close it.
    this.dialog = progressDialog.dialog();
    progressDialog.execute();
  }

  public void $initData()
  {
    Runnable sharedVariablesHolder = new Runnable()
    {
      String url;

      @Override
      public void run()
      {
        // Closes the dialog opened in $updateLivePrepareModelFromServer, so dialog must be
        // non-null by this point.
        LivePrepareFragment_.this.dialog.dismiss();
        if (LivePrepareFragment_.this.livePrepareModel.getCode() == 1)
        {
          // An empty or null URL falls back to the default image; both images are drawn with
          // CircleTransform.
          this.url = LivePrepareFragment_.this.livePrepareModel.getUser().getImg();
          if (!TextUtils.isEmpty(this.url))
            Picasso.with(LivePrepareFragment_.this.getContext()).load(this.url).transform(new CircleTransform()).into(LivePrepareFragment_.this.imgHeader);
          else
            Picasso.with(LivePrepareFragment_.this.getContext()).load(R.mipmap.bg_img_default).transform(new CircleTransform()).into(LivePrepareFragment_.this.imgHeader);
          // Until the spinner changes it, the default category is the first entry, stored as text;
          // an id of 3 becomes "3". An empty category list leaves it unset.
          if (!LivePrepareFragment_.this.livePrepareModel.getCategory().isEmpty())
            LivePrepareFragment_.this.type = (LivePrepareFragment_.this.livePrepareModel.getCategory().get(0).getId() + "");
          // The spinner lists the category list copied into an array; an empty list gives an empty
          // spinner.
          LivePrepareFragment_.this.adapter = new ArrayAdapter<>(LivePrepareFragment_.this.getContext(), R.layout.view_item_sppiner_layout, LivePrepareFragment_.this.livePrepareModel.getCategory().toArray(new LiveCategoryItemsBean[0]));
          LivePrepareFragment_.this.adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          LivePrepareFragment_.this.spinnerType.setAdapter(LivePrepareFragment_.this.adapter);
        }
        else
        {
          // Any code other than 1 shows the server's message, and the views stay unfilled.
          ToastActionHolder_ messageToast = ToastActionHolder_.getInstance_(LivePrepareFragment_.this.getActivity());
          messageToast.init(LivePrepareFragment_.this.livePrepareModel.getMsg());
          messageToast.build(null);
          messageToast.execute();
        }
      }
    };
    sharedVariablesHolder.run();
  }

  /**
   * Builds this subclass rather than LivePrepareFragment, so the view binding and loading above
   * apply, and passes the collected arguments along.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LivePrepareFragment>
  {
    @Override
    public LivePrepareFragment build()
    {
      LivePrepareFragment_ fragment = new LivePrepareFragment_();
      fragment.setArguments(this.args);
      return fragment;
    }
  }
}
