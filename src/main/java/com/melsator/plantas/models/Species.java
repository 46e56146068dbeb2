/*
 * Holds a favourite species both as a Realm row and as a Gson target. Its values are set either by
 * Gson from the fields or by the nine-argument constructor, which converts loosely typed inputs to
 * the stored columns. Every public accessor then goes through the realmGet$ or realmSet$ methods,
 * so a managed proxy can read and write the stored row in place of the fields. In this class,
 * variety and category_info have no public getter or setter, only the realm accessors.
 */
package com.melsator.plantas.models;

import io.realm.RealmObject;
import io.realm.SpeciesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm model for a user's favourite species. Also read by Gson from the user response, so the
 * field names are the JSON keys.
 */
public class Species extends RealmObject implements SpeciesRealmProxyInterface {

    private int id;
    private int category;
    private int relation_id;
    private String genre;
    private String specie;
    private String variety;
    private String family;
    private Category_Info category_info;
    private String photo;
    private String name;

    public Species() {
        // Only a RealmObjectProxy instance gets its object context injected. A plain new Species()
        // keeps its values in the fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The ids arrive as longs and are narrowed to the int columns. category is kept only when it
     * is a number, since callers pass a category name or null.
     */
    public Species(long id, String category, String family, String genre, String specie, String variety, String name, String photo, long relationId) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The cast keeps only the low 32 bits: 5L stays 5, but 4294967301L also becomes 5.
        realmSet$id((int) id);
        // parseInt throws NumberFormatException for null, for a name such as "Cactus" and for text
        // with spaces such as " 12", and each of these falls back to 0. "12" is stored as 12.
        try {
            realmSet$category(Integer.parseInt(category));
        } catch (NumberFormatException e) {
            realmSet$category(0);
        }
        // category_info is not set here and stays null on a new object.
        realmSet$family(family);
        realmSet$genre(genre);
        realmSet$specie(specie);
        realmSet$variety(variety);
        realmSet$name(name);
        realmSet$photo(photo);
        // relationId is narrowed to int the same way as id.
        realmSet$relation_id((int) relationId);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getCategory() {
        return realmGet$category();
    }

    /**
     * On a managed instance, setters must run inside a Realm write transaction.
     */
    public void setCategory(int category) {
        realmSet$category(category);
    }

    public String getSpecie() {
        return realmGet$specie();
    }

    public void setSpecie(String specie) {
        realmSet$specie(specie);
    }

    public String getFamily() {
        return realmGet$family();
    }

    public void setFamily(String family) {
        realmSet$family(family);
    }

    public String getGenre() {
        return realmGet$genre();
    }

    public void setGenre(String genre) {
        realmSet$genre(genre);
    }

    public String getPhoto() {
        return realmGet$photo();
    }

    public void setPhoto(String photo) {
        realmSet$photo(photo);
    }

    public int getRelation_id() {
        return realmGet$relation_id();
    }

    public void setRelation_id(int relation_id) {
        realmSet$relation_id(relation_id);
    }

    /**
     * The realm accessors are the only code that reads or writes the fields directly. The
     * constructors and the public getters and setters above all delegate to them.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public int realmGet$category() {
        return category;
    }

    @Override
    public void realmSet$category(int value) {
        this.category = value;
    }

    @Override
    public int realmGet$relation_id() {
        return relation_id;
    }

    @Override
    public void realmSet$relation_id(int value) {
        this.relation_id = value;
    }

    @Override
    public String realmGet$genre() {
        return genre;
    }

    @Override
    public void realmSet$genre(String value) {
        this.genre = value;
    }

    @Override
    public String realmGet$specie() {
        return specie;
    }

    @Override
    public void realmSet$specie(String value) {
        this.specie = value;
    }

    @Override
    public String realmGet$variety() {
        return variety;
    }

    @Override
    public void realmSet$variety(String value) {
        this.variety = value;
    }

    @Override
    public String realmGet$family() {
        return family;
    }

    @Override
    public void realmSet$family(String value) {
        this.family = value;
    }

    @Override
    public Category_Info realmGet$category_info() {
        return category_info;
    }

    @Override
    public void realmSet$category_info(Category_Info value) {
        this.category_info = value;
    }

    @Override
    public String realmGet$photo() {
        return photo;
    }

    @Override
    public void realmSet$photo(String value) {
        this.photo = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }
}
