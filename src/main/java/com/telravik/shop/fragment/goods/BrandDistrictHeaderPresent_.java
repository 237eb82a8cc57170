/*
 * Concrete brand presenter created through getInstance_ with a Context. getBrandModel starts a
 * lazy background load keyed by uid. loadDataList is rerouted to $loadDataList, which registers
 * success and failure callbacks on a LoadModelActionHolder_ and passes them to _load_brandModel.
 * loadImage and loadExtraList are posted to the UI thread, so the success callback can call them
 * from whatever thread runs it.
 */
package com.telravik.shop.fragment.goods;

import android.content.Context;

import com.ixrilix.declex.api.action.runnable.OnFailedRunnable;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.shop.R;
import com.telravik.shop.rpc.BrandIndexModel_;
import com.telravik.shop.rpc.bean.BrandIndexBrandListBean;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class BrandDistrictHeaderPresent_ extends BrandDistrictHeaderPresent {
  private Context context_;

  private BrandDistrictHeaderPresent_(Context context) {
    context_ = context;
    init_();
  }

  @SuppressWarnings("unchecked")
  public static BrandDistrictHeaderPresent_ getInstance_(Context context) {
    return new BrandDistrictHeaderPresent_(context);
  }

  /**
   * rebind also resets brandModel through here, so the next load fetches again with the new
   * Context.
   */
  private void init_() {
    context = context_;
brandModel = null;
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  /**
   * Returns null until the background load assigns the field; for uid 42 the query is uid=42 with
   * order brand.
   */
  public BrandIndexModel_ getBrandModel() {
    if (brandModel == null) {
      _load_brandModel(context_,"uid=" + uid,"brand","",null,null);
    }
    return brandModel;
  }

  void _load_brandModel(final Context context, final String query, final String orderBy, final String fields, final Runnable onDone, final OnFailedRunnable _onFailed) {
    // With this empty fallback, a throwable always goes to onFailed and never to the default
    // uncaught handler.
    final OnFailedRunnable onFailed = _onFailed != null ? _onFailed : new OnFailedRunnable() {
      @Override
      public void run() {
      }
    };
    BackgroundExecutor.execute(new BackgroundExecutor.Task("",0L,"") {
      @Override
      public void execute() {
        try {
          brandModel = BrandIndexModel_.getModel_(context,query,orderBy, fields, Arrays.asList(Annotation.class,Model.class,ServerModel.class));
          brandModel.modelInit_(query, orderBy, fields);
          if(onDone != null) onDone.run();
        } catch (Throwable e) {
          if(onFailed != null) onFailed.onFailed(e);
          else Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e);
        }
      }
    });
  }

  /**
   * Both overrides post to the UI thread with no delay, since banner and header updates touch
   * views.
   */
  @Override
  public void loadImage(final List<String> urls) {
    UiThreadExecutor.runTask("",new Runnable() {
      @Override
      public void run() {
        BrandDistrictHeaderPresent_.super.loadImage(urls);
      }
    }, 0L);
  }

  @Override
  public void loadExtraList(final List<BrandIndexBrandListBean> brandList) {
    UiThreadExecutor.runTask("",new Runnable() {
      @Override
      public void run() {
        BrandDistrictHeaderPresent_.super.loadExtraList(brandList);
      }
    }, 0L);
  }

  public void $loadDataList() {
    Runnable sharedVariablesHolder = new Runnable() {
      // A field of the holder rather than a local, so the nested success callback can assign it; a
      // captured local would have to be effectively final.
      ArrayList urls;
      @Override
      public void run() {
        final com.ixrilix.declex.action.builtin.LoadModelActionHolder_ $LoadModel0 = com.ixrilix.declex.action.builtin.LoadModelActionHolder_.getInstance_(context_);
                $LoadModel0.init(brandModel);

          $LoadModel0.keepCallingThread();

          // Success path: stops the loading indicator. On code 1 it fills the banner with two
          // URLs, the header with the brand list and the list with recommendations; any other code
          // shows the server message.
          $LoadModel0.build(new Runnable() {
            @Override
            public void run() {
              goodsView.onLoadDataComplete();
        if (brandModel.getCode() == 1) {

            urls = new ArrayList<>();
            urls.add(brandModel.getBrand().getImagea());
            urls.add(brandModel.getBrand().getImageb());

            loadImage(urls);
            loadExtraList(brandModel.getBrandList());
            goodsView.setDataList(brandModel.getRecommendList());
        } else {
            final com.ixrilix.declex.action.builtin.ToastActionHolder_ $Toast2 = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(context_);
                        $Toast2.init(brandModel.getMsg());
                        $Toast2.build(null);
                        $Toast2.execute();
        }

            }
          }, new OnFailedRunnable() {
            // Failure path: stops the loading indicator and shows the fixed error string.
            @Override
            public void run() {
              goodsView.onLoadDataComplete();
            final com.ixrilix.declex.action.builtin.ToastActionHolder_ $Toast1 = com.ixrilix.declex.action.builtin.ToastActionHolder_.getInstance_(context_);
                        $Toast1.init(R.string.toast_error_message);
                        $Toast1.build(null);
                        $Toast1.execute();

            }
          });

        // Loading starts only after build has registered both callbacks, and execute follows it.
        _load_brandModel(context_,"uid=" + uid,"brand", "", $LoadModel0.getDone(), $LoadModel0.getFailed());
            $LoadModel0.execute();

      }
    };
    sharedVariablesHolder.run();
  }

  @Override
  public void loadDataList() {
$loadDataList();
  }

  private void ensureImports(){
  }

}
