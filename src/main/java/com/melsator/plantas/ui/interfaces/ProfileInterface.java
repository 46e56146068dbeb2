/*
 * Callbacks a profile screen fires when the user taps a species or a type.
 */
package com.melsator.plantas.ui.interfaces;

import com.melsator.plantas.models.Species;
import com.melsator.plantas.models.Type;

public interface ProfileInterface {
    void onClickPlant(Species species);

    void onClickType(Type type);
}
