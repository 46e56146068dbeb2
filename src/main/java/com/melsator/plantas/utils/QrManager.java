/*
 * Holds one process-wide set of ids and park origins, so that one screen can record a scanned QR
 * code or a map selection and another can read it later. getInstance creates the object on first
 * use. clear resets every id to 0 and replaces the origins with a new empty list.
 */
package com.melsator.plantas.utils;

import com.melsator.plantas.models.Park;

import java.util.ArrayList;
import java.util.List;

public class QrManager {

    private static QrManager instance;

    private int qrId;
    private int mapSpecieId;
    private int mapParkId;
    private int nurseryId;
    private List<Park> origins = new ArrayList<>();

    public static QrManager getInstance() {
        if(instance == null) instance = new QrManager();
        return instance;
    }

    public int getQrId() {
        return qrId;
    }

    public void setQrId(int qrId) {
        this.qrId = qrId;
    }

    public int getMapSpecieId() {
        return mapSpecieId;
    }

    public void setMapSpecieId(int mapSpecieId) {
        this.mapSpecieId = mapSpecieId;
    }

    public int getMapParkId(){
        return mapParkId;
    }

    public void setMapParkId(int mapParkId){
        this.mapParkId = mapParkId;
    }

    public int getNurseryId(){
        return nurseryId;
    }

    public void setNurseryId(int nurseryId){
        this.nurseryId = nurseryId;
    }

    public List<Park> getMapOrigins(){
        return origins;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getMapOrigins.
     */
    public void setMapOrigins(List<Park> origins){
        this.origins = origins;
    }

    public void clear(){
        this.qrId = 0;
        this.mapSpecieId = 0;
        this.mapParkId = 0;
        this.nurseryId = 0;
        this.origins = new ArrayList<>();
    }
}
