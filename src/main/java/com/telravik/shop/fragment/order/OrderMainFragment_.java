/*
 * Fragment behind the "order_main" route that shows a toolbar, a MagicIndicator and a ViewPager,
 * and takes an int "index" parameter. During onCreate it registers itself with its own change
 * notifier and copies the "index" argument into the inherited field. Once the view exists,
 * onViewCreated fires that notifier, and onViewChanged looks up the three views and calls
 * initViews. onDestroyView drops those references again. FragmentBuilder_ writes the index into
 * the arguments bundle before it creates the fragment.
 */
package com.telravik.shop.fragment.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router(value = "order_main", intParams = {"index"})
public final class OrderMainFragment_
    extends OrderMainFragment
    implements HasViews, OnViewChangedListener
{

    // The builder and injectFragmentArguments_ both use this key, so a value written by one is
    // found by the other.
    public final static String INDEX_ARG = "index";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one while init_ and the parent's onCreate
        // run, so the registration is recorded here. The previous notifier is restored afterwards
        // so objects being set up elsewhere keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before onCreateView and after onDestroyView.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent takes priority; the fixed layout is inflated, without
        // attaching it to the container, only when the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_order_main_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets a destroyed view tree be released while the fragment lives on; the
        // next onViewChanged assigns them again.
        contentView_ = null;
        toolbar = null;
        magicIndicator = null;
        viewPager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires after the parent's onViewCreated, when contentView_ is already set, so the
        // lookups in onViewChanged search the real layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderMainFragment_.FragmentBuilder_ builder() {
        return new OrderMainFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null if the layout lacks its id; initViews runs only after all three are
        // assigned.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        magicIndicator = ((MagicIndicator) hasViews.internalFindViewById(R.id.magicIndicator));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        initViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // With no arguments bundle or no "index" key, index keeps the value the parent class gave
        // it.
        if (args_!= null) {
            if (args_.containsKey(INDEX_ARG)) {
                index = args_.getInt(INDEX_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<OrderMainFragment_.FragmentBuilder_, OrderMainFragment>
    {


        @Override
        public OrderMainFragment build() {
            OrderMainFragment_ fragment_ = new OrderMainFragment_();
            // Example: builder().index(2).build() returns a fragment whose arguments hold index 2,
            // which injectFragmentArguments_ copies into index during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public OrderMainFragment_.FragmentBuilder_ index(int index) {
            args.putInt(INDEX_ARG, index);
            return this;
        }

    }

}
