// Stand-in for the Fragmentation 1.x library (not served by Maven Central): an AppCompatActivity
// whose support FragmentManager holds the fragment stack; start() places fragments in the
// container given to loadRootFragment, back pops the stack or finishes.
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
    private int containerId;

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, false);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        this.containerId = containerId;
        SupportFragment.loadRoots(getSupportFragmentManager(), containerId, 0, addToBackStack, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        this.containerId = containerId;
        SupportFragment.loadRoots(getSupportFragmentManager(), containerId, showPosition, false, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        SupportFragment.showHide(getSupportFragmentManager(), showFragment, hideFragment);
    }

    public ISupportFragment getTopFragment() {
        return SupportFragment.top(getSupportFragmentManager());
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        SupportFragment.push(getSupportFragmentManager(), containerId, toFragment, launchMode, null, 0);
    }

    /** The fragment now on top receives the result when toFragment pops. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment.push(fm, containerId, toFragment, ISupportFragment.STANDARD, SupportFragment.top(fm), requestCode);
    }

    public void startWithPop(ISupportFragment toFragment) {
        SupportFragment top = SupportFragment.top(getSupportFragmentManager());
        if (top != null) {
            top.startWithPop(toFragment);
        } else {
            start(toFragment);
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** The top fragment (and its children first) may consume back; otherwise pop, or finish at the root. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        SupportFragment top = SupportFragment.top(fm);
        if (top != null && top.dispatchBack()) {
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            SupportFragment.popTop(fm);
        } else {
            finish();
        }
    }
}
