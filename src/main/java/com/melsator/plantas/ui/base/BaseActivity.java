/*
 * Base activity that routes fragment navigation through a single AddFragmentHandler and records in
 * active the last fragment it placed. On each resume it tints the toolbar from a stored Dynamic
 * setting. The lookup helpers read the support FragmentManager's fragment list and treat its last
 * entry as the current fragment.
 */
package com.melsator.plantas.ui.base;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.models.dynamic.Dynamic;
import com.melsator.plantas.models.dynamic.DynamicEnum;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    public AddFragmentHandler fragmentHandler;
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        fragmentHandler = new AddFragmentHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the first Dynamic row whose name is the BackgroundTitle key and parses its param
        // as a color string such as "#4CAF50". A missing toolbar leaves the color unchanged, and
        // so does a bad value, because the exception is swallowed.
        Dynamic background = ApplicationPlants.getRealm().where(Dynamic.class).equalTo("name", DynamicEnum.BackgroundTitle.key()).findFirst();
        if (background != null) {
            try {
                int color = Color.parseColor(background.getParam());
                Toolbar toolbar = findViewById(R.id.toolbar);
                if (toolbar != null) {
                    toolbar.setBackgroundColor(color);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Set by every add and replace method but never by the pop methods, so after a pop it can
     * still name a fragment that is gone.
     */
    protected Fragment active = null;


    public void addTabFragment(BaseFragment fragment) {
        fragmentHandler.replace(getSupportFragmentManager(), fragment, true);
        active = fragment;
    }

    public void add(BaseFragment fragment) {
        fragmentHandler.add(getSupportFragmentManager(), fragment);
        active = fragment;
    }

    public void addWithBackStack(BaseFragment fragment) {
        fragmentHandler.addWithBackStack(getSupportFragmentManager(), fragment);
        active = fragment;
    }

    public void replace(BaseFragment fragment) {
        fragmentHandler.replace(getSupportFragmentManager(), fragment, false);
        active = fragment;
    }

    public void popToInitFragment() {
        fragmentHandler.popToInitFragment(getSupportFragmentManager());
    }

    public void pop() {
        fragmentHandler.pop(getSupportFragmentManager());
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getVisibleFragment reads this field rather than calling getSupportFragmentManager, so it
        // can only be used between onCreate and onDestroy.
        fragmentManager = null;
    }

    public Fragment getCurrentFragment() {
        // Gives a result only while a back-stack entry exists. After replace, which empties the
        // back stack, this returns null even though a fragment is showing.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1);
        }

        return null;
    }

    public BaseFragment getParentFragment() {
        BaseFragment currentFragment = null;

        try {
            // An empty list (index -1) or a last fragment that is not a BaseFragment throws here;
            // the exception is caught and null is returned.
            currentFragment =
                    (BaseFragment) getSupportFragmentManager().getFragments().get(
                            getSupportFragmentManager().getFragments().size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentFragment;
    }

    public Fragment getVisibleFragment() {
        // Returns the first visible fragment in manager order. After addWithBackStack both
        // fragments can be visible, so this may return the lower one.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }


    public void showMessage(CoordinatorLayout layout, String message) {
        Snackbar.make(layout, message, Snackbar.LENGTH_LONG).show();
    }

}
