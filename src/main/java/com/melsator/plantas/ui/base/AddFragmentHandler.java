/*
 * Wraps FragmentManager transactions that place a BaseFragment in the R.id.container view and pop
 * the back stack. The fragment's title serves as both its tag and its back-stack entry name. Every
 * commit allows state loss, so a transaction issued after the state is saved is still applied
 * instead of throwing.
 */
package com.melsator.plantas.ui.base;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melsator.plantas.R;

public class AddFragmentHandler {

    public void add(FragmentManager manager, BaseFragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getTitle());
        transaction.addToBackStack(fragment.getTitle());
        transaction.commitAllowingStateLoss();
    }

    public void addWithBackStack(FragmentManager manager, BaseFragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        // Unlike add, this overlays the new fragment on the current one rather than removing it.
        transaction.add(R.id.container, fragment, fragment.getTitle());
        transaction.addToBackStack(fragment.getTitle());
        transaction.commitAllowingStateLoss();
    }

    public void replace(FragmentManager manager, BaseFragment fragment, boolean isFromTab) {
        // Passing null with INCLUSIVE empties the whole back stack synchronously before the swap,
        // so the new fragment becomes the root and Back cannot return to earlier screens.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, fragment, fragment.getTitle());
        transaction.commitAllowingStateLoss();
    }

    public void popToInitFragment(FragmentManager manager) {
        manager
                .popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void pop(FragmentManager manager) {
        manager.popBackStack();
    }
}
