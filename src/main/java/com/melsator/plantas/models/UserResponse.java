package com.melsator.plantas.models;

import com.melsator.plantas.models.client.Client;

import io.realm.RealmList;

/**
 * A user's profile: the user, the plant types (with is_selected for this user), the favourite
 * species and the clients the user is linked to.
 */
public class UserResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private UserData user;
        /**
         * RealmList, so the parsed lists can be kept in Realm; as parsed they hold plain,
         * unmanaged objects.
         */
        private RealmList<Type> types;
        private RealmList<Species> species;
        private RealmList<Client> clients;

        public UserData getUser() {
            return user;
        }

        public RealmList<Type> getTypes() {
            return types;
        }

        public RealmList<Species> getSpecies() {
            return species;
        }

        public RealmList<Client> getClients() {
            return clients;
        }
    }

    /**
     * The user part; id is numeric.
     */
    public static class UserData {

        /**
         * A long here, while RegisterResponse sends the user id as a numeric string: parse "42"
         * before comparing it with 42L.
         */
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
