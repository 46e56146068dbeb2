package com.melsator.plantas.models;

/**
 * The actions a scanned QR can offer. key() is the map key QrActionsAdapter matches on.
 */
public enum QrActionEnum {
    specieId, geoPlantId, parkId, nurseryId, recommendProductsId, categoryId, origins, preparationsId;

    /**
     * Returns the constant's name, so renaming a constant changes the key matched on.
     */
    public String key() {
        return name();
    }
}
