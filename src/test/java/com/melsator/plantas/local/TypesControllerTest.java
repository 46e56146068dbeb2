/*
 * Saves two Type records through TypesController and expects them back in the order saved, with
 * their fields. It then checks the lookup by id and that clearing leaves an empty list.
 */
package com.melsator.plantas.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsator.plantas.models.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.RealmList;

/** The types loaded at start, as a guest's profile lists them. */
@RunWith(RobolectricTestRunner.class)
public class TypesControllerTest {

    @Test
    public void savesListsAndClearsTheTypes() {
        TypesController.saveData(type(5, "Frutales", 1));
        TypesController.saveData(type(2, "Nativas", 0));

        RealmList<Type> types = TypesController.getArrayData();
        assertEquals(2, types.size());
        assertEquals("Frutales", types.get(0).getName());
        assertEquals(1, types.get(0).getIs_selected());
        assertEquals("nativas-no.png", types.get(1).getImage_no_selected());
        // getData tells whether a type with that id is stored: id 5 was saved and id 6 never was.
        assertTrue(TypesController.getData(5));
        assertFalse(TypesController.getData(6));

        TypesController.clearData();
        assertTrue(TypesController.getArrayData().isEmpty());
    }

    /**
     * Derives both image names from the lower-cased name, so "Nativas" gets "nativas-no.png", the
     * value asserted above.
     */
    private static Type type(int id, String name, int selected) {
        Type type = new Type();
        type.setId(id);
        type.setName(name);
        type.setIs_selected(selected);
        type.setImage_selected(name.toLowerCase() + "-si.png");
        type.setImage_no_selected(name.toLowerCase() + "-no.png");
        return type;
    }
}
