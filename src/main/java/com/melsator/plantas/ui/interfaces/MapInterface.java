/*
 * Callbacks a map view uses to open a plant by id, toggle loaders, and dispatch registration.
 */
package com.melsator.plantas.ui.interfaces;

public interface MapInterface {
    void goToPlantDetail(int id);

    void showLoader();

    void hideLoader();

    void showTabLoader();

    void hideTabLoader();

    void dispatchRegister();
}
