/*
 * Fragment behind the "user_login_with_code" route that drives a phone-and-verification-code login
 * form. It hands text edits and clicks to handler methods in its parent class. onCreate registers
 * the fragment with its own notifier, and onViewCreated fires it once the root view exists.
 * onViewChanged then stores six views, attaches two text watchers and three click listeners, and
 * calls initViews. onDestroyView releases those references, and the builder only creates the
 * fragment with its arguments bundle.
 */
package com.telravik.shop.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.telravik.shop.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Router("user_login_with_code")
public final class UserLoginWithCodeFragment_
    extends UserLoginWithCodeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view kept for internalFindViewById; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ and the parent's onCreate run, this fragment's notifier is the current one,
        // so the registration lands on it rather than on one shared with other objects. The
        // previous notifier is restored right after.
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
        // If the parent class returns a view, that view is kept; otherwise the code-login layout
        // is inflated, without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_user_login_with_code_layout, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the root and each field lets the old view tree go once it is destroyed; a
        // recreated view is looked up afresh through onViewChanged.
        contentView_ = null;
        etPhone = null;
        etCode = null;
        toolbar = null;
        btnValite = null;
        btnLogin = null;
        tvDesc = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires only after the parent's onViewCreated, when contentView_ already
        // points at the inflated layout, so the lookups below find real views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static UserLoginWithCodeFragment_.FragmentBuilder_ builder() {
        return new UserLoginWithCodeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field is left null when its id is missing from the layout.
        etPhone = ((EditText) hasViews.internalFindViewById(R.id.etPhone));
        etCode = ((EditText) hasViews.internalFindViewById(R.id.etCode));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        btnValite = ((Button) hasViews.internalFindViewById(R.id.btnValite));
        btnLogin = ((Button) hasViews.internalFindViewById(R.id.btnLogin));
        tvDesc = ((TextView) hasViews.internalFindViewById(R.id.tvDesc));
        {
            // The edit field is fetched as a TextView, which is enough to attach a watcher; a
            // missing id skips the wiring rather than throwing.
            final TextView view = ((TextView) hasViews.internalFindViewById(R.id.etPhone));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // After each change the whole current text is passed to etPhone; the two
                        // earlier callbacks are left empty.
                        etPhone(s);
                    }

                }
                );
            }
        }
        {
            // The code field follows the same pattern, with each finished edit passed to etCode.
            final TextView view = ((TextView) hasViews.internalFindViewById(R.id.etCode));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        etCode(s);
                    }

                }
                );
            }
        }
        {
            // Each click listener is attached only when its view exists and calls the parent's
            // no-argument method of the same name.
            View view_btnValite = hasViews.internalFindViewById(R.id.btnValite);
            if (view_btnValite!= null) {
                view_btnValite.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        btnValite();
                    }

                }
                );
            }
        }
        {
            // Login button clicks go to btnLogin.
            View view_btnLogin = hasViews.internalFindViewById(R.id.btnLogin);
            if (view_btnLogin!= null) {
                view_btnLogin.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        btnLogin();
                    }

                }
                );
            }
        }
        {
            // tvDesc is also stored as a field above; here it is given a click listener that calls
            // the parent's tvDesc method.
            View view_tvDesc = hasViews.internalFindViewById(R.id.tvDesc);
            if (view_tvDesc!= null) {
                view_tvDesc.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        tvDesc();
                    }

                }
                );
            }
        }
        // Called only after all fields are assigned and all listeners attached.
        initViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<UserLoginWithCodeFragment_.FragmentBuilder_, UserLoginWithCodeFragment>
    {


        @Override
        public UserLoginWithCodeFragment build() {
            // No fragment-specific setters exist on this builder, so the arguments are only what
            // the base builder gathered.
            UserLoginWithCodeFragment_ fragment_ = new UserLoginWithCodeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }


    }

}
