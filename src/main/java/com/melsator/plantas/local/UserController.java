/*
 * Stores and queries the signed-in user's record in the shared Realm, together with that user's
 * linked notifications, species, types and clients. Writers match the User by id inside a
 * transaction. Each linked item is copied field by field from the caller's object into a new Realm
 * object. Some writers create the user when it is missing, while others need it to exist already.
 * The read helpers take the current user id from SessionPreferences and turn it into a string
 * before querying. Writers log exceptions and swallow them, so the caller never sees a failed
 * write.
 */
package com.melsator.plantas.local;

import android.util.Log;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.models.Notifications;
import com.melsator.plantas.models.Species;
import com.melsator.plantas.models.Type;
import com.melsator.plantas.models.User;
import com.melsator.plantas.models.client.Client;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

public class UserController {

  private static final String TAG = "UserController";
  private static UserController instance = null;
  /**
   * This single Realm, taken when the class loads, is used by every method, so each call must come
   * from a thread where it is valid.
   */
  private static Realm realm = ApplicationPlants.getRealm();

  public static UserController with() {
    if (instance == null) {
      instance = new UserController();
    }
    return instance;
  }

  /**
   * Only the four profile fields are overwritten; the species, types, clients and notifications
   * lists are left as they are.
   */
  public static void updateUserProfileData(final User userParam) {
    try {
      Log.d(TAG, "updateUserProfileData userId: " + userParam.getId());

      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          // If no User has this id, findFirst gives null, and the next setter throws inside the
          // transaction. Realm then cancels the transaction, and the catch below logs the error.
          final User user = realm.where(User.class).equalTo("id", userParam.getId()).findFirst();
          user.setName(userParam.getName());
          user.setAvatar(userParam.getAvatar());
          user.setDescription(userParam.getDescription());
          user.setUsername(userParam.getUsername());
        }
      });
    } catch (Exception e) {
      Log.e(TAG, "updateUserProfileData Exception: " + e.getMessage());
    }
  }

  public static void updateUserFirebaseToken(final String userId, final String token, final String device) {
    try {
      Log.d(TAG, "updateUserFirebaseToken");

      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          User user = realm.where(User.class).equalTo("id", userId).findFirst();
          if (user == null) {
            // A missing user is created with userId as its primary key, so this method works as an
            // insert or an update.
            user = realm.createObject(User.class, userId);
          }
          user.setFirebase_token(token);
          user.setDevice_id(device);
        }
      });
    } catch (Exception e){
      Log.e(TAG, "updateUserFirebaseToken Exception: " + e.getMessage());
    }
  }

  public static void saveUserNotifications(final String userId, final RealmList<Notifications> notifications){
    try {
      Log.d(TAG, "saveUserNotifications userId: " + userId);
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          User user = realm.where(User.class).equalTo("id", userId).findFirst();
          if (user == null) {
            user = realm.createObject(User.class, userId);
          }
          // The user's notification list is replaced by an empty one and rebuilt from the
          // argument. An empty argument leaves the user with no linked notifications.
          user.setNotifications(new RealmList<Notifications>());
          for (int i = 0; i < notifications.size(); i++) {
            Notifications notification = realm.createObject(Notifications.class);
            notification.setId(notifications.get(i).getId());
            notification.setTitle(notifications.get(i).getTitle());
            notification.setMessage(notifications.get(i).getMessage());
            notification.setIs_read(notifications.get(i).is_read());
            notification.setUser_id(notifications.get(i).getUser_id());
            // A null element_id or element_type is stored as an empty string. The fields added by
            // the migration then hold a value for each new row.
            if (notifications.get(i).getElement_id() == null) {
              notification.setElement_id("");
            } else {
              notification.setElement_id(notifications.get(i).getElement_id());
            }
            if (notifications.get(i).getElement_type() == null) {
              notification.setElement_type("");
            } else {
              notification.setElement_type(notifications.get(i).getElement_type());
            }
            user.getNotifications().add(notification);
          }
        }
      });
    } catch (Exception e){
      Log.e(TAG, "saveUserNotifications Exception: " + e.getMessage());
    }
  }

  public static void updateUser(final User userParam){
    try {
      Log.d(TAG, "updateUser userId: " + userParam.getId());

      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          User user = realm.where(User.class).equalTo("id", userParam.getId()).findFirst();
          if (user == null) {
            // If the user is missing, it is created with the caller's id, so later steps always
            // have a managed user.
            user = realm.createObject(User.class, userParam.getId());
          }
          // Each list is reset before copying, so a null list in userParam ends up as an empty
          // list rather than keeping the old entries.
          user.setSpecies(new RealmList<Species>());
          if (userParam.getSpecies() != null) {
            for (int i = 0; i < userParam.getSpecies().size(); i++) {
              Species species = realm.createObject(Species.class);
              species.setName(userParam.getSpecies().get(i).getName());
              species.setId(userParam.getSpecies().get(i).getId());
              species.setCategory(userParam.getSpecies().get(i).getCategory());
              species.setSpecie(userParam.getSpecies().get(i).getSpecie());
              species.setSpecie(userParam.getSpecies().get(i).getSpecie());
              species.setFamily(userParam.getSpecies().get(i).getFamily());
              species.setGenre(userParam.getSpecies().get(i).getGenre());
              species.setPhoto(userParam.getSpecies().get(i).getPhoto());
              species.setRelation_id(userParam.getSpecies().get(i).getRelation_id());
              user.getSpecies().add(species);
            }
          }
          user.setTypes(new RealmList<Type>());
          if(userParam.getTypes() != null ) {
            for (int i = 0; i < userParam.getTypes().size(); i++) {
              Type type = realm.createObject(Type.class);
              type.setId(userParam.getTypes().get(i).getId());
              type.setIs_selected(userParam.getTypes().get(i).getIs_selected());
              type.setName(userParam.getTypes().get(i).getName());
              type.setImage_selected(userParam.getTypes().get(i).getImage_selected());
              type.setImage_no_selected(userParam.getTypes().get(i).getImage_no_selected());
              user.getTypes().add(type);
            }
          }
          user.setClients(new RealmList<Client>());
          if(userParam.getClients() != null ) {
            for (int i = 0; i < userParam.getClients().size(); i++) {
              // Only id, name and terms are copied for each client.
              Client client = realm.createObject(Client.class);
              client.setId(userParam.getClients().get(i).getId());
              client.setName(userParam.getClients().get(i).getName());
              client.setTerms(userParam.getClients().get(i).getTerms());
              user.getClients().add(client);
            }
          }
          // The plain profile fields are written last, after all three lists have been rebuilt.
          user.setName(userParam.getName());
          user.setAvatar(userParam.getAvatar());
          user.setDescription(userParam.getDescription());
          user.setUsername(userParam.getUsername());
        }
      });
    } catch (Exception e){
      Log.e(TAG, "updateUser Exception: " + e.getMessage());
    }
  }

  /**
   * This appends a new Species copy without checking for an existing one, so adding the same
   * species twice gives two entries. The user must already exist.
   */
  public static void addUserSpecie(final User userParam, final Species specieParam) {
    try {
      Log.d(TAG, "addUserSpecie userId: " + userParam.getId());

      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          final User user = realm.where(User.class).equalTo("id", userParam.getId()).findFirst();
          final Species species = realm.createObject(Species.class);
          species.setName(specieParam.getName());
          species.setId(specieParam.getId());
          species.setCategory(specieParam.getCategory());
          species.setFamily(specieParam.getFamily());
          species.setSpecie(specieParam.getSpecie());
          species.setGenre(specieParam.getGenre());
          species.setPhoto(specieParam.getPhoto());
          species.setRelation_id(specieParam.getRelation_id());
          user.getSpecies().add(species);
        }
      });
    } catch (Exception e) {
      Log.e(TAG, "addUserSpecie Exception: " + e.getMessage());
    }
  }

  public static void deleteUserSpecie(final String userId, final long specieId) {
    Log.d(TAG, "deleteUserSpecie specieId: " + specieId);
    try {
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          final User user = realm.where(User.class).equalTo("id", userId).findFirst();
          // The kept entries are fresh copies of the user's species. For ids [3, 5, 3] and
          // specieId 3, the list ends up with one copy of 5, so every match is removed.
          RealmList<Species> keptSpecies = new RealmList<>();
          for (int i = 0; i < user.getSpecies().size(); i++) {
            if (user.getSpecies().get(i).getId() != specieId){
              Species species = realm.createObject(Species.class);
              species.setName(user.getSpecies().get(i).getName());
              species.setId(user.getSpecies().get(i).getId());
              species.setCategory(user.getSpecies().get(i).getCategory());
              species.setSpecie(user.getSpecies().get(i).getSpecie());
              species.setSpecie(user.getSpecies().get(i).getSpecie());
              species.setFamily(user.getSpecies().get(i).getFamily());
              species.setGenre(user.getSpecies().get(i).getGenre());
              species.setPhoto(user.getSpecies().get(i).getPhoto());
              species.setRelation_id(user.getSpecies().get(i).getRelation_id());
              keptSpecies.add(species);
            }
          }
          // The old list is swapped out for the copies only after the loop, so the loop reads the
          // user's original list throughout.
          user.setSpecies(keptSpecies);
        }
      });
    } catch (Exception e) {
      Log.e(TAG, "deleteUserSpecie Exception: " + e.getMessage());
    }
  }

  public static boolean userHasSpecie(long specieId) {
    Log.d(TAG, "userHasSpecie specieId: " + specieId);
    SessionPreferences sessionPreferences = new SessionPreferences(ApplicationPlants.getContext());
    // The stored Long is turned into a string key; id 42 becomes "42", and with no stored id the
    // default 0 gives "0".
    String userId = "" + sessionPreferences.getId();
    // The link query "species.id" matches when any species in the user's list has this id, so
    // there is at most one matching user row.
    final RealmResults<User> result = realm.where(User.class).equalTo("id", userId).equalTo("species.id", specieId).findAll();
    if (result.size() == 0) {
      Log.d(TAG, "userHasSpecie false" + specieId);
      return false;
    } else {
      Log.d(TAG, "userHasSpecie true" + specieId);
      return true;
    }
  }

  public static void addUserClient(final String userId, final Client clientParam) {
    try {
      Log.d(TAG, "addUserClient userId: " + userId);

      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          final User user = realm.where(User.class).equalTo("id", userId).findFirst();
          // As with species, no duplicate check is made, and the user must already exist.
          final Client client = realm.createObject(Client.class);
          client.setId(clientParam.getId());
          client.setName(clientParam.getName());
          client.setTerms(clientParam.getTerms());
          user.getClients().add(client);
        }
      });
    } catch (Exception e) {
      Log.e(TAG, "addUserClient Exception: " + e.getMessage());
    }
  }

  public static boolean userHasClient(long clientId) {
    Log.d(TAG, "userHasClient clientId: " + clientId);
    SessionPreferences sessionPreferences = new SessionPreferences(ApplicationPlants.getContext());
    String userId = "" + sessionPreferences.getId();
    // The same pattern as userHasSpecie, applied to the clients list.
    final RealmResults<User> result = realm.where(User.class).equalTo("id", userId).equalTo("clients.id", clientId).findAll();
    if (result.size() == 0) {
      Log.d(TAG, "userHasClient false" + clientId);
      return false;
    } else {
      Log.d(TAG, "userHasClient true" + clientId);
      return true;
    }
  }

  public static User getUser(){
    SessionPreferences sessionPreferences = new SessionPreferences(ApplicationPlants.getContext());
    String userId = "" + sessionPreferences.getId();
    // This returns null when no User has the stored session id, for example after logoutUser
    // clears the preferences and the id falls back to "0".
    return realm.where(User.class)
      .equalTo("id", userId)
      .findFirst();
  }

}
