package com.melsator.plantas.models;

/**
 * Reply of a profile update or push token registration. status "-1" means error; data holds the
 * updated profile.
 */
public class UserProfileResponse {

    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private long id;
        private String name;
        private String avatar;
        private String username;
        private String description;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getDescription() {
            return description;
        }
    }
}
