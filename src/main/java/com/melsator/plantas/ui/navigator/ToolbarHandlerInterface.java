/*
 * Declares one callback for setting the toolbar's title and ToolbarType.
 */
package com.melsator.plantas.ui.navigator;

import com.melsator.plantas.models.ToolbarType;

public interface ToolbarHandlerInterface {

    void setToolbar(String title, ToolbarType type);
}
