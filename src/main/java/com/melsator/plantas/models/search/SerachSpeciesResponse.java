/*
 * Carries a species search reply (a status, a message and a list of SearchSpecie) and parcels it
 * so it can move between Android components. writeToParcel and the Parcel constructor handle
 * status, msg and data in that same order.
 */
package com.melsator.plantas.models.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SerachSpeciesResponse implements Parcelable {

    private Integer status;
    private String msg;
    private ArrayList<SearchSpecie> data;

    public SerachSpeciesResponse() {
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<SearchSpecie> getData() {
        return data;
    }

    public void setData(ArrayList<SearchSpecie> data) {
        this.data = data;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null status survives the round trip
        // instead of failing on unboxing.
        dest.writeValue(status);
        dest.writeString(msg);
        dest.writeList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected SerachSpeciesResponse(Parcel in) {
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        msg = in.readString();
        // readList fills a freshly created list, so data is never null after unparcelling.
        data = new ArrayList<>();
        in.readList(data, SearchSpecie.class.getClassLoader());
    }

    public static final Creator<SerachSpeciesResponse> CREATOR = new Creator<SerachSpeciesResponse>() {
        @Override
        public SerachSpeciesResponse createFromParcel(Parcel in) {
            return new SerachSpeciesResponse(in);
        }

        @Override
        public SerachSpeciesResponse[] newArray(int size) {
            return new SerachSpeciesResponse[size];
        }
    };
}
