package com.melsator.plantas.models;

/**
 * Values of a notification's element_type; toString() is compared with the stored string.
 */
public enum NotificationType {
    /**
     * Constant names must match the stored element_type strings exactly, including lowercase and
     * the underscore.
     */
    specie, geo_plant, nursery, park, category
}
