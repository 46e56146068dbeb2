/*
 * Upgrades an older on-device Realm database file, step by step, to the schema version this app
 * expects. migrate reads the live schema and runs one block of steps for each version bump, in
 * ascending order. Each step first checks whether a class or field already exists, so the outcome
 * does not depend on which parts of the target schema the old file already had. Values that a step
 * makes required are filled in on existing rows before the field is locked down.
 */
package com.melsator.plantas.local;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * Realm calls migrate while opening a file whose stored schema version is below the configured
 * one; each version block can change classes that a later block uses.
 */
public class Migration implements RealmMigration {

  /**
   * Realm compares migrations when reusing a configuration, so every instance must be treated as
   * equal, with the same hash code.
   */
  @Override
  public boolean equals(Object object) {
    return object instanceof Migration;
  }

  @Override
  public int hashCode() {
    return Migration.class.hashCode();
  }

  @Override
  public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    RealmSchema schema = realm.getSchema();

    Log.d("RealmConfigurator", "oldVersion: " + oldVersion + " newVersion: " + newVersion);

    // The blocks use "<" rather than exact versions, so a file at version 9 runs this block and
    // then the version 12 block below it.
    if (oldVersion < 11) {
      // Fewer than 7 fields is taken to mean the two element fields are absent. For example, 5
      // fields become 7 after both are added.
      if (schema.get("Notifications").getFieldNames().size() < 7) {
        schema.get("Notifications")
                .addField("element_id", String.class)
                .addField("element_type", String.class);
      }

      // Three cases: only the old Types class exists, so it is renamed; both classes exist, so
      // Types is dropped; neither exists, so Type is created from scratch.
      if (schema.get("Types") != null) {
        if (schema.get("Type") == null) {
          schema.rename("Types", "Type");
        } else {
          // The User.types link to the old class is removed before Types itself; the step at 63
          // adds it back, pointing at Type.
          schema.get("User")
                  .removeField("types");
          schema.remove("Types");
        }
      } else {
        if (schema.get("Type") == null) {
          schema.create("Type")
            .addField("id", int.class)
            .addField("is_selected", int.class)
            .addField("name", String.class)
            .addField("image_selected", String.class)
            .addField("image_no_selected", String.class).transform((DynamicRealmObject obj) -> {
              obj.set("id", 0);
              obj.set("is_selected", 0);
            });
        }
      }

      // This runs after the branch above, so "types" is either still present or was just removed,
      // and it is re-added as a list of Type.
      if (!schema.get("User").getFieldNames().contains("types")) {
        schema.get("User")
          .addRealmListField("types", schema.get("Type"));
      }

      // Null ids are set to 0 first, so every row has a value by the time id becomes required.
      if (schema.get("Type").isNullable("id")) {
        schema.get("Type").transform((DynamicRealmObject obj) -> {
          if (obj.isNull("id")) {
            obj.set("id", 0);
          }
        });
        schema.get("Type")
                .setNullable("id", false);
      }

      // Rebuild the Type schema when it carries extra fields
      if (schema.get("Type").getFieldNames().size() > 5) {
        // Every field is dropped and the five standard fields are added back, so existing rows
        // keep no stored names or image values. The transform sets id and is_selected to 0 on each
        // row.
        for (String field: schema.get("Type").getFieldNames()){
          schema.get("Type").removeField(field);
        }

        schema.get("Type")
          .addField("id", int.class)
          .addField("is_selected", int.class)
          .addField("name", String.class)
          .addField("image_selected", String.class)
          .addField("image_no_selected", String.class).transform((DynamicRealmObject obj) -> {
            obj.set("id", 0);
            obj.set("is_selected", 0);
          });
      }

      // quantity and priceId use the boxed Integer type, so these fields can hold null, unlike the
      // int fields in Type.
      if (schema.get("LineItem") == null) {
        schema.create("LineItem")
                .addField("productId", String.class)
                .addField("productName", String.class)
                .addField("productPicture", String.class)
                .addField("categoryName", String.class)
                .addField("categoryPicture", String.class)
                .addField("quantity", Integer.class)
                .addField("priceId", Integer.class)
                .addField("priceDisplayName", String.class);
      }

      if (schema.get("Order") == null) {
        schema.create("Order")
                .addField("sync", boolean.class)
                .addField("sessionId", Long.class)
                .addRealmListField("lineItems", schema.get("LineItem"));
      } else {
        // Only an existing Order with a nullable sync field is changed. Nulls become false before
        // sync is made required.
        if (schema.get("Order").isNullable("sync")) {
          schema.get("Order").transform((DynamicRealmObject obj) -> {
            if (obj.isNull("sync")) {
              obj.set("sync", false);
            }
          });
          schema.get("Order")
                  .setNullable("sync", false);
        }
      }

      if (schema.get("Dynamic") == null) {
        // name is the primary key, so each Dynamic name can appear only once.
        schema.create("Dynamic")
                .addField("name", String.class, FieldAttribute.PRIMARY_KEY)
                .addField("type", String.class)
                .addField("param", String.class);
      }

    }


    // Migrate to version 12
    if (oldVersion < 12) {
      // Client must exist before the User.clients link below can refer to it.
      if (schema.get("Client") == null) {
        schema.create("Client")
          .addField("id", long.class)
          .addField("name", String.class)
          .addField("terms", String.class)
          .addField("input_placeholder", String.class)
          .addField("input_info", String.class);
      }

      if (!schema.get("User").getFieldNames().contains("clients")) {
        schema.get("User")
          .addRealmListField("clients", schema.get("Client"));
      }
    }
  }
}
