package com.melsator.plantas.models;

/**
 * The toolbar layouts a screen can ask HomeActivity for.
 */
public enum ToolbarType {
    /**
     * Reordering these changes each constant's ordinal().
     */
    TITLE_TOOLBAR, TITLE_WITH_BACK_NAVIGATION_TOOLBAR, SEARCH_TOOLBAR, HIDDEN_TOOLBAR
}
