/*
 * Wraps a single Plant reply together with a numeric status and a message, and parcels all three
 * so the reply can be passed between Android components.
 */
package com.melsator.plantas.models.plant;

import android.os.Parcel;
import android.os.Parcelable;

public class PlantsResponse implements Parcelable {

    public Plant getData() {
        return data;
    }

    public void setData(Plant data) {
        this.data = data;
    }

    private Plant data;

    private int status;
    private String msg;

    public PlantsResponse() {
    }

    /**
     * The Codigo and Mensaje accessors read and write the status and msg fields.
     */
    public int getCodigo() {
        return status;
    }

    public void setCodigo(int codigo) {
        this.status = codigo;
    }

    public String getMensaje() {
        return msg;
    }

    public void setMensaje(String mensaje) {
        this.msg = mensaje;
    }

    /**
     * The write order status, msg, data must match the Parcel constructor. data is written as a
     * nested Parcelable, so Plant must round-trip through its own CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(msg);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected PlantsResponse(Parcel in) {
        status = in.readInt();
        msg = in.readString();
        // Plant's class loader is passed so the nested object's class can be resolved when it is
        // unparcelled.
        data = in.readParcelable(Plant.class.getClassLoader());

    }

    public static final Creator<PlantsResponse> CREATOR = new Creator<PlantsResponse>() {
        @Override
        public PlantsResponse createFromParcel(Parcel in) {
            return new PlantsResponse(in);
        }

        @Override
        public PlantsResponse[] newArray(int size) {
            return new PlantsResponse[size];
        }
    };
}
