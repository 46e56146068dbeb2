/*
 * Callback reporting a tapped preparation together with its position in the list.
 */
package com.melsator.plantas.ui.interfaces;

import com.melsator.plantas.models.Preparation;

public interface PreparationsInterface {
    void onClickPreparation(int position, Preparation preparation);
}
