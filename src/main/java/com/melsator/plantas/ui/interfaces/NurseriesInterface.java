/*
 * Callbacks that let nurseries views show or hide the main loader and the tab loader.
 */
package com.melsator.plantas.ui.interfaces;

public interface NurseriesInterface {

    void showLoader();

    void hideLoader();

    void showTabLoader();

    void hideTabLoader();
}
