/*
 * Callbacks the home screen's host implements for showLocation and getBadgeNumber.
 */
package com.melsator.plantas.ui.interfaces;

public interface HomeInterface {
    void showLocation();

    void getBadgeNumber();
}
