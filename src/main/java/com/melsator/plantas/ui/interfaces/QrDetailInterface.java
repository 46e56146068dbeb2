package com.melsator.plantas.ui.interfaces;

import com.melsator.plantas.models.Park;

import java.util.List;

public interface QrDetailInterface {
    void goToPlantDetail(int plant_id);

    void goToOrigins(List<Park> origins);

    void goToNursery(int nursery_id);

    void goToPark(int park_id);

    void goToCategory(int category_id);

    void goToPreparations(int plant_id);

    void goToRecommendProducts(int plant_id);

    /**
     * Receives the QR's geo plant id and opens the map on it.
     */
    void goToMapsss(int geo_plant_id);

    /**
     * Takes a string naming the action, for event tracking.
     */
    void trackQrActionEvent(String method_type);
}
