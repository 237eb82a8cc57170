// Stand-in for the Fragmentation 1.x library (not served by Maven Central): a support-v4 Fragment
// with a fragment stack kept in its FragmentManager's back stack (start adds on top of the
// container and hides the previous top, pop reverses it), fragment results handed to the fragment
// that called startForResult when the started one pops, and nested stacks in the child manager.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class SupportFragment extends Fragment implements ISupportFragment {
    private static int sequence;

    private SupportFragment requester;
    private int requestCode;
    private int resultCode;
    private Bundle resultData;
    /** Loaded alone into its container: popping it closes its host. */
    private boolean soleRoot;

    public void start(ISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        push(getFragmentManager(), getId(), toFragment, launchMode, null, 0);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        push(getFragmentManager(), getId(), toFragment, STANDARD, this, requestCode);
    }

    /** Pops this stack's top, then starts toFragment; at the root it replaces this fragment. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            int container = getId();
            fm.popBackStackImmediate();
            push(fm, container, toFragment, STANDARD, null, 0);
        } else {
            replaceFragment(toFragment, false);
        }
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        SupportFragment to = (SupportFragment) toFragment;
        String tag = tagFor(to);
        FragmentTransaction ft = getFragmentManager().beginTransaction().replace(getId(), to, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        } else {
            to.soleRoot = soleRoot;
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Pops the top of this fragment's stack. With nothing started, a fragment loaded alone as a
     * root closes its host (the parent fragment, or the activity); one of several roots stays.
     */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            popTop(fm);
        } else if (soleRoot) {
            if (getParentFragment() instanceof SupportFragment) {
                ((SupportFragment) getParentFragment()).pop();
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, false);
    }

    /**
     * allowAnim is ignored here, while Fragmentation uses it to decide whether the root plays its
     * enter animation.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        loadRoots(getChildFragmentManager(), containerId, 0, addToBackStack, toFragment);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        loadRoots(getChildFragmentManager(), containerId, showPosition, false, toFragments);
    }

    /** Shows one child fragment and hides every other one. */
    public void showHideFragment(ISupportFragment showFragment) {
        showHide(getChildFragmentManager(), showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Return true to consume the back press. */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    boolean dispatchBack() {
        if (isAdded()) {
            FragmentManager children = getChildFragmentManager();
            SupportFragment child = top(children);
            if (child != null && child.dispatchBack()) {
                return true;
            }
            if (children.getBackStackEntryCount() > 0) {
                popTop(children);
                return true;
            }
        }
        return onBackPressedSupport();
    }

    private static String tagFor(Fragment fragment) {
        return fragment.getClass().getName() + "#" + (++sequence);
    }

    static void loadRoots(FragmentManager fm, int containerId, int showPosition, boolean addToBackStack,
                          ISupportFragment... toFragments) {
        FragmentTransaction ft = fm.beginTransaction();
        String tag = null;
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment f = (SupportFragment) toFragments[i];
            f.soleRoot = toFragments.length == 1 && !addToBackStack;
            tag = tagFor(f);
            if (toFragments.length == 1) {
                ft.replace(containerId, f, tag);
            } else {
                ft.add(containerId, f, tag);
            }
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    static void showHide(FragmentManager fm, ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) showFragment);
        if (hideFragment == null) {
            List<Fragment> all = fm.getFragments();
            if (all != null) {
                for (Fragment f : all) {
                    if (f != null && f != showFragment && f.isAdded() && !f.isHidden()) {
                        ft.hide(f);
                    }
                }
            }
        } else if (hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /** The last fragment started in this manager, or else its visible root. */
    static SupportFragment top(FragmentManager fm) {
        int n = fm.getBackStackEntryCount();
        if (n > 0) {
            Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(n - 1).getName());
            if (f instanceof SupportFragment) {
                return (SupportFragment) f;
            }
        }
        SupportFragment top = null;
        List<Fragment> all = fm.getFragments();
        if (all != null) {
            for (Fragment f : all) {
                if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                    top = (SupportFragment) f;
                }
            }
        }
        return top;
    }

    static void push(FragmentManager fm, int containerId, ISupportFragment toFragment, int launchMode,
                     SupportFragment requester, int requestCode) {
        SupportFragment to = (SupportFragment) toFragment;
        SupportFragment top = top(fm);
        // A matching top is kept and told nothing in this stub, while Fragmentation passes the new
        // fragment's arguments to it through onNewBundle.
        if (launchMode == SINGLETOP && top != null && top.getClass() == to.getClass()) {
            return;
        }
        if (launchMode == SINGLETASK) {
            for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
                String name = fm.getBackStackEntryAt(i).getName();
                Fragment f = fm.findFragmentByTag(name);
                if (f != null && f.getClass() == to.getClass()) {
                    // The fragment found here is shown again without the onNewBundle call that
                    // Fragmentation's SINGLETASK makes.
                    fm.popBackStack(name, 0);
                    return;
                }
            }
        }
        to.requester = requester;
        to.requestCode = requestCode;
        String tag = tagFor(to);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, to, tag);
        if (top != null && top.getId() == containerId) {
            ft.hide(top);
        }
        ft.addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Pops the top entry; its requester, if any, gets onFragmentResult once the pop has run. */
    static void popTop(FragmentManager fm) {
        final SupportFragment top = top(fm);
        fm.popBackStack();
        if (top != null && top.requester != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    top.requester.onFragmentResult(top.requestCode, top.resultCode, top.resultData);
                }
            });
        }
    }
}
