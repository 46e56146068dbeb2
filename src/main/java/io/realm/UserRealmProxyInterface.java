/*
 * Declares how an implementing class reads and writes each persisted property of the User model. A
 * property named x is read with realmGet$x and written with realmSet$x, with x spelled exactly as
 * the model field. Nine of the thirteen pairs carry plain Strings, and four carry lists of other
 * models.
 */
package io.realm;

import com.melsator.plantas.models.Notifications;
import com.melsator.plantas.models.Species;
import com.melsator.plantas.models.Type;
import com.melsator.plantas.models.client.Client;

/**
 * One getter and setter pair for each persisted User field; types, species, notifications and
 * clients are RealmLists of linked rows, and every other field is a String.
 */
public interface UserRealmProxyInterface {
    /**
     * Each getter returns the same type its setter takes, so a value round-trips without
     * conversion.
     */
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$firebase_token();
    public void realmSet$firebase_token(String value);
    public String realmGet$device_id();
    public void realmSet$device_id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$username();
    public void realmSet$username(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public RealmList<Type> realmGet$types();
    public void realmSet$types(RealmList<Type> value);
    public RealmList<Species> realmGet$species();
    public void realmSet$species(RealmList<Species> value);
    public RealmList<Notifications> realmGet$notifications();
    public void realmSet$notifications(RealmList<Notifications> value);
    public RealmList<Client> realmGet$clients();
    public void realmSet$clients(RealmList<Client> value);
    /**
     * Both created_at and show_confirm_alert are Strings here, not date or boolean types, so any
     * parsing happens outside these accessors.
     */
    public String realmGet$created_at();
    public void realmSet$created_at(String value);
    public String realmGet$show_confirm_alert();
    public void realmSet$show_confirm_alert(String value);
}
