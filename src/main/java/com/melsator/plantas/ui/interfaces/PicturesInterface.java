/*
 * Callback receiving the URL of a tapped picture; InfoParkLayout calls it for slide and maximize
 * taps.
 */
package com.melsator.plantas.ui.interfaces;

public interface PicturesInterface {
    void onClickPicture(String imageUrl);
}
