/*
 * Subclass of LiveTabFragment that supplies its layout, connects three tab CompoundButtons to the
 * parent's shopBarTab, liveBarTab and allLiveBarTab methods, and then calls initViews. onCreate
 * registers this fragment on its own notifier. onCreateView inflates fragment_live_tab_layout
 * unless the parent already returned a view. onViewCreated then fires the notifier so that
 * onViewChanged can look the tabs up in contentView_. Instances come from builder(), which sets
 * the arguments on a new LiveTabFragment_.
 */
package com.telravik.shop.fragment.live;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Registers this fragment under the route key live_tab with the activity router library, so that
 * key resolves to this class.
 */
@Router({"live_tab"})
public final class LiveTabFragment_ extends LiveTabFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in init_ reaches onViewChangedNotifier_ only while it is swapped in. The
    // previous notifier is restored after super.onCreate.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView. That makes the null checks in
    // onViewChanged skip attaching listeners.
    return (contentView_==null)?null:contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
      android.os.Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // A null from the parent means it supplies no view of its own, so the default layout is
    // inflated without being attached to container.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_live_tab_layout, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the view reference so lookups after the view is destroyed return null instead of stale
    // views.
    contentView_ = null;
  }

  private void init_(Bundle savedInstanceState) {
    // Register the onViewChanged listener to handle @AfterViews properly
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires only after super.onViewCreated, when contentView_ is already set, so each lookup in
    // onViewChanged can find its view.
    onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    {
      // A missing id leaves view null and that tab simply gets no listener. The same holds for the
      // two blocks below.
      CompoundButton view = hasViews.internalFindViewById(R.id.shopBarTab);
      if (view != null) {
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LiveTabFragment_.this.shopBarTab(isChecked);
          }
        });
      }
    }
    {
      CompoundButton view = hasViews.internalFindViewById(R.id.liveBarTab);
      if (view != null) {
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LiveTabFragment_.this.liveBarTab(isChecked);
          }
        });
      }
    }
    {
      CompoundButton view = hasViews.internalFindViewById(R.id.allLiveBarTab);
      if (view != null) {
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LiveTabFragment_.this.allLiveBarTab(isChecked);
          }
        });
      }
    }
    // Runs after all three listeners are attached, so a tab checked inside initViews already
    // reaches its handler.
    initViews();
  }

  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LiveTabFragment> {

    @Override
    public LiveTabFragment build() {
      // Creates the subclass rather than LiveTabFragment, so the layout and listener wiring above
      // take effect.
      LiveTabFragment_ fragment_ = new LiveTabFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

  }
}
