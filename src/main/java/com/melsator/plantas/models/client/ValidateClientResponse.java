/*
 * Carries the status code of a client-validation reply and lets it pass between Android components
 * as a Parcelable. The parcel constructor and writeToParcel must stay in step, each handling the
 * single int.
 */
package com.melsator.plantas.models.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of validating a client identifier. status 200 means the user was accepted.
 */
public class ValidateClientResponse implements Parcelable {

    /**
     * Stays 0 with the no-argument constructor until something sets the field, and 0 is not the
     * accepted value.
     */
    private int status;

    public ValidateClientResponse() {
    }

    protected ValidateClientResponse(Parcel in) {
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<ValidateClientResponse> CREATOR = new Creator<ValidateClientResponse>() {
        @Override
        public ValidateClientResponse createFromParcel(Parcel in) {
            return new ValidateClientResponse(in);
        }

        @Override
        public ValidateClientResponse[] newArray(int size) {
            return new ValidateClientResponse[size];
        }
    };

    public int getStatus() {
        return status;
    }
}
