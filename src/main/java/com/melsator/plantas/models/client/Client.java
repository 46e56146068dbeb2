/*
 * Keeps one client in three forms: a Realm row, a Gson target and a Parcelable. Every read and
 * write goes through the realmGet$ and realmSet$ accessors, including in the Parcel constructor
 * and writeToParcel, so parcelling a managed proxy takes its stored values rather than the raw
 * fields. A Client rebuilt from a Parcel is a new plain object, not the managed one it was written
 * from.
 */
package com.melsator.plantas.models.client;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.ClientRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model for a client (an institution whose members unlock private audio). Also read by Gson
 * and carried in bundles as a Parcelable.
 */
public class Client extends RealmObject implements Parcelable, ClientRealmProxyInterface {

    private long id;
    private String name;
    private String terms;
    private String input_placeholder;
    private String input_info;

    public Client() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Client(Parcel in) {
        // The Parcel constructor checks for a proxy just as the default one does. It then sets
        // values through realmSet$ so that a proxy would receive them.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // These reads must follow writeToParcel's order: id as a long first, then the four
        // strings. Swapping two strings would silently exchange their values.
        realmSet$id(in.readLong());
        realmSet$name(in.readString());
        realmSet$terms(in.readString());
        realmSet$input_placeholder(in.readString());
        realmSet$input_info(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(realmGet$id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$terms());
        dest.writeString(realmGet$input_placeholder());
        dest.writeString(realmGet$input_info());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a Client through the protected Parcel constructor. newArray returns an array whose
     * slots are null.
     */
    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getTerms() {
        return realmGet$terms();
    }

    public void setTerms(String terms) {
        realmSet$terms(terms);
    }

    /**
     * input_placeholder and input_info have getters but no plain setters. They are filled by Gson,
     * the Parcel constructor or realmSet$.
     */
    public String getInput_placeholder() {
        return realmGet$input_placeholder();
    }

    public String getInput_info() {
        return realmGet$input_info();
    }

    /**
     * Id and name joined by a space, as Plant.getAnalyticsName does.
     */
    public String getAnalyticsName() {
        // A long plus a String concatenates: id 7 and name "Vivero" give "7 Vivero", and a null
        // name gives "7 null".
        return realmGet$id() + " " + realmGet$name();
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long value) {
        this.id = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$terms() {
        return terms;
    }

    @Override
    public void realmSet$terms(String value) {
        this.terms = value;
    }

    @Override
    public String realmGet$input_placeholder() {
        return input_placeholder;
    }

    @Override
    public void realmSet$input_placeholder(String value) {
        this.input_placeholder = value;
    }

    @Override
    public String realmGet$input_info() {
        return input_info;
    }

    @Override
    public void realmSet$input_info(String value) {
        this.input_info = value;
    }
}
