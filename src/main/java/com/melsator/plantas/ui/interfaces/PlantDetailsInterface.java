/*
 * Callbacks for plant details: report the chosen PreviewActionEnum action, and dispatch
 * registration.
 */
package com.melsator.plantas.ui.interfaces;

import com.melsator.plantas.models.plant.PreviewActionEnum;

public interface PlantDetailsInterface {
    void onClickAction(PreviewActionEnum actionEnum);

    void dispatchRegister();
}
