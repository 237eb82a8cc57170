/*
 * Fragment base class that requires each subclass to report an integer position.
 */
package com.telravik.shop.fragment;

import com.telravik.base.BaseFragment;

public abstract class BaseHomeIndexFragment extends BaseFragment {
    public abstract int getPosition();
}
