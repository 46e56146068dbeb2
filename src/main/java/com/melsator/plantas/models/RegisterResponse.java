package com.melsator.plantas.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of a signup or login. codigo "1" means success; mensaje is the server's message and data
 * the user (its id is a numeric string). Parcelable so the broadcasts can carry it.
 */
public class RegisterResponse implements Parcelable {

    /**
     * A string, so compare with "1" using equals, not ==.
     */
    private String codigo;
    private String mensaje;
    private User data;

    public RegisterResponse() {
    }

    /**
     * Reads in the order writeToParcel writes. User's class loader lets readParcelable find User's
     * CREATOR; a null user comes back null.
     */
    protected RegisterResponse(Parcel in) {
        codigo = in.readString();
        mensaje = in.readString();
        data = in.readParcelable(User.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codigo);
        dest.writeString(mensaje);
        // Written last, matching the read order in the Parcel constructor.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RegisterResponse> CREATOR = new Creator<RegisterResponse>() {
        @Override
        public RegisterResponse createFromParcel(Parcel in) {
            return new RegisterResponse(in);
        }

        @Override
        public RegisterResponse[] newArray(int size) {
            return new RegisterResponse[size];
        }
    };

    public String getCodigo() {
        return codigo;
    }

    public String getMensaje() {
        return mensaje;
    }

    public User getData() {
        return data;
    }
}
