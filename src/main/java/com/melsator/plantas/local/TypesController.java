/*
 * Static helpers that read and write Type rows in the application's shared Realm. saveData adds a
 * new row for each call. getArrayData gathers every row into one list, clearData deletes all rows
 * in a single transaction, and getData checks whether any row has a given id.
 */
package com.melsator.plantas.local;

import android.util.Log;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.models.Type;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

public class TypesController {

  private static final String TAG = "TypesController";
  private static TypesController instance = null;
  /**
   * The Realm is fetched once, when the class loads, and every method uses it. The class must
   * therefore be loaded on a thread where that Realm is usable.
   */
  private static Realm realm = ApplicationPlants.getRealm();

  /**
   * Every method is static, so the singleton holds no state of its own.
   */
  public static TypesController with() {
    if (instance == null) {
      instance = new TypesController();
    }
    return instance;
  }

  public static void saveData(Type typeParam){
    try {
      Log.d(TAG, "saveData" + typeParam.getId());

      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          // No primary key is given, so saving the same id twice stores two rows.
          Type type = realm.createObject(Type.class);
          type.setId(typeParam.getId());
          type.setIs_selected(typeParam.getIs_selected());
          type.setName(typeParam.getName());
          type.setImage_selected(typeParam.getImage_selected());
          type.setImage_no_selected(typeParam.getImage_no_selected());
        }
      });
    } catch (Exception e){
      // Any failure, including one thrown inside the transaction, is logged and not rethrown to
      // the caller.
      Log.e(TAG, "saveData " + e.getMessage());
    }
  }

  public static RealmList<Type> getArrayData(){
    final RealmResults<Type> results = realm.where(Type.class).findAll();
    // The new list is not stored in Realm; it only holds the managed Type rows found by the query.
    RealmList<Type> realmList = new RealmList<>();
    for (int i = 0; i < results.size(); i++) {
      realmList.add(results.get(i));
    }
    return realmList;
  }

  public static void clearData(){
    final RealmResults<Type> results = realm.where(Type.class).findAll();
    realm.executeTransaction(new Realm.Transaction() {
      @Override
      public void execute(Realm realm) {
        results.deleteAllFromRealm();
      }
    });
  }

  /**
   * The result is true when at least one Type row has this id.
   */
  public static boolean getData(long id){
    final Type result = realm.where(Type.class).equalTo("id", id).findFirst();
    Log.d(TAG, "getData "+ String.valueOf(id));
    if (result == null) {
      Log.d(TAG, "getData null "+ String.valueOf(id));
      return false;
    } else {
      Log.d(TAG, "getData no null "+ String.valueOf(id));
      return true;
    }
  }

}
