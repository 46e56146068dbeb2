/*
 * Defines a stored user record that Android can also pass between components as a Parcelable. Each
 * public getter and setter forwards to the matching realmGet$ or realmSet$ method from the proxy
 * interface. On a plain instance those methods just read or assign the field, and a
 * RealmObjectProxy subclass can override them to reach the stored row. Parcelling carries only the
 * nine string fields, in one fixed order shared by writeToParcel and the Parcel constructor, and
 * leaves the four lists out. getAnalyticClientsName is the only method that derives a value: it
 * joins the clients' analytics names.
 */
package com.melsator.plantas.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsator.plantas.models.client.Client;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * The constructors and public methods touch fields only through the proxy interface's accessors,
 * never directly, so a proxy subclass sees every read and write.
 */
public class User extends RealmObject implements Parcelable, UserRealmProxyInterface {

    /**
     * Realm keeps id values unique among stored Users, so two objects with the same id refer to
     * the same stored record.
     */
    @PrimaryKey
    private String id;
    private String firebase_token;
    private String device_id;
    private String name;
    private String avatar;
    private String username;
    private String description;
    /**
     * The list fields are public, but getTypes and the other list getters go through the realmGet$
     * methods, and reading these fields directly bypasses them.
     */
    public RealmList<Type> types;
    public RealmList<Species> species;
    public RealmList<Notifications> notifications;
    public RealmList<Client> clients;
    private String created_at;
    private String show_confirm_alert;

    protected User(Parcel in) {
        // Only a proxy instance has an object context to set up; for a plain User the check fails
        // and nothing runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Strings are read in exactly the order writeToParcel writes them, id first and
        // show_confirm_alert last; moving one read without its matching write shifts every later
        // field.
        realmSet$id(in.readString());
        realmSet$firebase_token(in.readString());
        realmSet$device_id(in.readString());
        realmSet$name(in.readString());
        realmSet$avatar(in.readString());
        realmSet$username(in.readString());
        realmSet$description(in.readString());
        realmSet$created_at(in.readString());
        realmSet$show_confirm_alert(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No list is written, so a User rebuilt through createFromParcel has types, species,
        // notifications and clients all null.
        dest.writeString(realmGet$id());
        dest.writeString(realmGet$firebase_token());
        dest.writeString(realmGet$device_id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$avatar());
        dest.writeString(realmGet$username());
        dest.writeString(realmGet$description());
        dest.writeString(realmGet$created_at());
        dest.writeString(realmGet$show_confirm_alert());
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a User, which delegates to the Parcel constructor,
     * and calls newArray to allocate typed arrays.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Realm needs a public no-argument constructor; it sets no field, so every value starts null.
     */
    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets every field except firebase_token, device_id and notifications, which stay null until
     * their setters run.
     */
    public User(String id,
                String name,
                String avatar,
                String username,
                String description,
                RealmList<Type> types,
                RealmList<Species> species,
                RealmList<Client> clients,
                String created_at,
                String show_confirm_alert) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$name(name);
        realmSet$avatar(avatar);
        realmSet$username(username);
        realmSet$description(description);
        realmSet$types(types);
        realmSet$species(species);
        realmSet$clients(clients);
        realmSet$created_at(created_at);
        realmSet$show_confirm_alert(show_confirm_alert);
    }

    /**
     * Description comes before username here, the reverse of the longer constructor, but each
     * argument still goes to its own field; the lists, token, device id, date and alert flag stay
     * null.
     */
    public User(String id,
                String name,
                String avatar,
                String description,
                String username) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$name(name);
        realmSet$avatar(avatar);
        realmSet$username(username);
        realmSet$description(description);
    }

    public String getCreated_at() {
        return realmGet$created_at();
    }

    public void setCreated_at(String created_at) {
        realmSet$created_at(created_at);
    }

    public String getShow_confirm_alert() {
        return realmGet$show_confirm_alert();
    }

    public void setShow_confirm_alert(String show_confirm_alert) {
        realmSet$show_confirm_alert(show_confirm_alert);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getFirebase_token() {
        return realmGet$firebase_token();
    }

    public void setFirebase_token(String firebase_token) {
        realmSet$firebase_token(firebase_token);
    }

    public String getDevice_id() {
        return realmGet$device_id();
    }

    public void setDevice_id(String device_id) {
        realmSet$device_id(device_id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public String getUsername() {
        return realmGet$username();
    }

    public void setUsername(String username) {
        realmSet$username(username);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public RealmList<Type> getTypes() {
        return realmGet$types();
    }

    public void setTypes(RealmList<Type> types) {
        realmSet$types(types);
    }

    public RealmList<Species> getSpecies() {
        return realmGet$species();
    }

    public void setSpecies(RealmList<Species> species) {
        realmSet$species(species);
    }

    public RealmList<Notifications> getNotifications() {
        return realmGet$notifications();
    }

    public void setNotifications(RealmList<Notifications> notifications) {
        realmSet$notifications(notifications);
    }

    public RealmList<Client> getClients() {
        return realmGet$clients();
    }

    public void setClients(RealmList<Client> clients) {
        realmSet$clients(clients);
    }

    // Comma-separated analytics names of all clients
    public String getAnalyticClientsName() {
        // Puts ", " between the analytics names, so clients A, B and C give "A, B, C", a single
        // client gives just its name and an empty list gives "". The clients list must be set,
        // because a null list throws NullPointerException at size().
        String names = "";
        for (int i = 0; i < realmGet$clients().size(); i++) {
            Client client = realmGet$clients().get(i);
            // Only the last index skips the separator, so the result has no trailing comma.
            if (i < realmGet$clients().size() - 1) {
                names += client.getAnalyticsName() + ", ";
            } else {
                names += client.getAnalyticsName();
            }
        }
        return names;
    }

    /**
     * The realmGet$ methods below simply return the backing field on an unmanaged User; a proxy
     * subclass can replace them.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public RealmList<Client> realmGet$clients() {
        return clients;
    }

    @Override
    public String realmGet$created_at() {
        return created_at;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$device_id() {
        return device_id;
    }

    @Override
    public String realmGet$firebase_token() {
        return firebase_token;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public RealmList<Notifications> realmGet$notifications() {
        return notifications;
    }

    @Override
    public String realmGet$show_confirm_alert() {
        return show_confirm_alert;
    }

    @Override
    public RealmList<Species> realmGet$species() {
        return species;
    }

    @Override
    public RealmList<Type> realmGet$types() {
        return types;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    /**
     * The realmSet$ methods only assign the field on an unmanaged User; the public setters and
     * constructors call them.
     */
    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$clients(RealmList<Client> clients) {
        this.clients = clients;
    }

    @Override
    public void realmSet$created_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$device_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public void realmSet$firebase_token(String firebase_token) {
        this.firebase_token = firebase_token;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$notifications(RealmList<Notifications> notifications) {
        this.notifications = notifications;
    }

    @Override
    public void realmSet$show_confirm_alert(String show_confirm_alert) {
        this.show_confirm_alert = show_confirm_alert;
    }

    @Override
    public void realmSet$species(RealmList<Species> species) {
        this.species = species;
    }

    @Override
    public void realmSet$types(RealmList<Type> types) {
        this.types = types;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

}
