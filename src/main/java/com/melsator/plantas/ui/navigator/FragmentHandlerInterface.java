/*
 * Declares the fragment navigation operations an implementer must provide: adding, replacing,
 * back-stack and tab adds, and popping.
 */
package com.melsator.plantas.ui.navigator;

import com.melsator.plantas.ui.base.BaseFragment;

public interface FragmentHandlerInterface {

    void add(BaseFragment fragment);
    void replace(BaseFragment fragment);
    void addWithBackStack(BaseFragment fragment);
    void addTabFragment(BaseFragment fragment);
    void pop();
    void popToInitFragment();
}
