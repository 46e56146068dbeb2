package com.melsator.plantas.models;

/**
 * Reply of a profile update or push token registration. status "-1" means error; data holds the
 * updated profile, the same user part as in UserResponse.
 */
public class UserProfileResponse {

    /**
     * A string, unlike the int status of other replies, so compare with "-1" using equals.
     */
    private String status;
    private UserResponse.UserData data;

    public String getStatus() {
        return status;
    }

    public UserResponse.UserData getData() {
        return data;
    }
}
