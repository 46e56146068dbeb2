/*
 * Realm entity for one notification, which can also be built locally from push data by
 * initNotification. The public getters and setters go through the realmGet$ and realmSet$
 * accessors rather than the fields, so on a managed object Realm's proxy serves them from the
 * database; the field bodies here only serve unmanaged objects. getBadgeNumber scans a list of
 * these to count the unread ones.
 */
package com.melsator.plantas.models;

import java.io.Serializable;

import io.realm.NotificationsRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model for a notification. is_read is 1 when read and 0 when not. Serializable so a push
 * can carry it in an intent. Also read by Gson from the notifications response.
 */
public class Notifications extends RealmObject implements Serializable, NotificationsRealmProxyInterface {

    /**
     * initNotification never assigns an id, so a notification built from a push keeps id 0.
     */
    private long id;
    private long user_id;
    private String title;
    private String message;
    private String element_id;
    private String element_type;
    /**
     * Stored as a byte flag; getBadgeNumber treats only 0 as unread, so any nonzero value counts
     * as read.
     */
    private byte is_read;

    /**
     * Realm's managed proxy subclass gets its object context injected here before use; an object
     * made with new skips this.
     */
    public Notifications() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds an unread, unmanaged notification from a push message. A null userId gives user 0.
     */
    public static Notifications initNotification(String title, String message, Long userId, String elementId, String elementType) {
        // Made with new, so Realm does not manage it until it is copied into a Realm; until then
        // changes are not stored.
        Notifications notification = new Notifications();
        notification.setTitle(title);
        notification.setMessage(message);
        // Unboxing a null Long would throw NullPointerException, so the null case is mapped to 0
        // first.
        notification.setUser_id(userId == null ? 0 : userId);
        notification.setElement_id(elementId);
        notification.setElement_type(elementType);
        notification.setIs_read((byte) 0);
        return notification;
    }

    /**
     * Counts the unread notifications (is_read == 0).
     */
    public static int getBadgeNumber(RealmList<Notifications> notifications) {
        // Example: is_read values 0, 1, 0 give 2; an empty list gives 0, and a null list throws
        // when the loop starts.
        int count = 0;
        for (Notifications notification : notifications) {
            if (notification.is_read() == 0) {
                count++;
            }
        }
        return count;
    }

    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public long getUser_id() {
        return realmGet$user_id();
    }

    public void setUser_id(long user_id) {
        realmSet$user_id(user_id);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getMessage() {
        return realmGet$message();
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    public String getElement_id() {
        return realmGet$element_id();
    }

    public void setElement_id(String element_id) {
        realmSet$element_id(element_id);
    }

    public String getElement_type() {
        return realmGet$element_type();
    }

    public void setElement_type(String element_type) {
        realmSet$element_type(element_type);
    }

    /**
     * Reads through the accessor, so a managed object returns the stored value and not the proxy's
     * unused field.
     */
    public byte is_read() {
        return realmGet$is_read();
    }

    public void setIs_read(byte is_read) {
        realmSet$is_read(is_read);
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
    public long realmGet$user_id() {
        return user_id;
    }

    @Override
    public void realmSet$user_id(long value) {
        this.user_id = value;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public void realmSet$message(String value) {
        this.message = value;
    }

    @Override
    public String realmGet$element_id() {
        return element_id;
    }

    @Override
    public void realmSet$element_id(String value) {
        this.element_id = value;
    }

    @Override
    public String realmGet$element_type() {
        return element_type;
    }

    @Override
    public void realmSet$element_type(String value) {
        this.element_type = value;
    }

    @Override
    public byte realmGet$is_read() {
        return is_read;
    }

    @Override
    public void realmSet$is_read(byte value) {
        this.is_read = value;
    }
}
