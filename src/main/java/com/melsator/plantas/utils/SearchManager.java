/*
 * Keeps a shared species name and keyword for map searches in a lazily created single instance.
 * Both start as null, and clear sets them to empty strings, so "no search" can appear as either
 * value.
 */
package com.melsator.plantas.utils;

public class SearchManager {

    private static SearchManager instance;

    private String mapSpecieName;
    private String mapSpecieKeyword;

    public static SearchManager getInstance(){
        if(instance == null) instance = new SearchManager();
        return instance;
    }

    public String getMapSpecieName() {
        return mapSpecieName;
    }

    public void setMapSpecieName(String mapSpecieName) {
        this.mapSpecieName = mapSpecieName;
    }

    public String getMapSpecieKeyword() {
        return mapSpecieKeyword;
    }

    public void setMapSpecieKeyword(String mapSpecieKeyword) {
        this.mapSpecieKeyword = mapSpecieKeyword;
    }

    public void clear(){
        this.mapSpecieName = "";
        this.mapSpecieKeyword = "";
    }
}
