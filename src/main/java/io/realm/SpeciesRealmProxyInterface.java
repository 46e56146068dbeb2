/*
 * Declares get and set accessor pairs for ten fields of a species record, mostly strings and int
 * ids.
 */
package io.realm;

import com.melsator.plantas.models.Category_Info;

public interface SpeciesRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * Category appears both as this int and as the Category_Info object below; each has its own
     * setter, so nothing in this contract keeps them in step.
     */
    public int realmGet$category();
    public void realmSet$category(int value);
    public int realmGet$relation_id();
    public void realmSet$relation_id(int value);
    public String realmGet$genre();
    public void realmSet$genre(String value);
    public String realmGet$specie();
    public void realmSet$specie(String value);
    public String realmGet$variety();
    public void realmSet$variety(String value);
    public String realmGet$family();
    public void realmSet$family(String value);
    public Category_Info realmGet$category_info();
    public void realmSet$category_info(Category_Info value);
    public String realmGet$photo();
    public void realmSet$photo(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
