/*
 * Stores users through UserController and reads them back as the user of the logged-in session,
 * which logIn sets by writing a session for that id. One test checks that a second update of the
 * same id replaces the fields and lists, stores a null list as empty, and still leaves one record.
 * The other checks the species and client lookups, and that deleting one favourite keeps the rest
 * in order.
 */
package com.melsator.plantas.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.models.Species;
import com.melsator.plantas.models.Type;
import com.melsator.plantas.models.User;
import com.melsator.plantas.models.client.Client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.RealmList;

/** The stored user as the profile, favourites and private audio read it. */
@RunWith(RobolectricTestRunner.class)
public class UserControllerTest {

    @Test
    public void updateUserRebuildsEachListAndEmptiesOneThatComesNull() {
        UserController.updateUser(user("7", 5, 1, 2));
        // Same id "7", with types and clients null and only species 3, so the stored user is
        // expected to end with empty types and clients lists and that single species.
        UserController.updateUser(new User("7", "Ana María", "", "", "", null, species(3), null, "", ""));
        logIn("7");

        User stored = UserController.getUser();
        assertEquals("Ana María", stored.getName());
        assertEquals(1, stored.getSpecies().size());
        assertEquals("Especie 3", stored.getSpecies().get(0).getName());
        assertTrue(stored.getTypes().isEmpty());
        assertTrue(stored.getClients().isEmpty());
        // A count of one shows that the second update replaced user 7 and did not add another
        // record.
        assertEquals(1, ApplicationPlants.getRealm().where(User.class).equalTo("id", "7").findAll().size());
    }

    @Test
    public void favouritesAndClientsMatchThroughTheSessionUserAndDeletingKeepsTheOthers() {
        UserController.updateUser(user("7", 5, 1, 2, 3));
        UserController.updateUser(user("8", 6, 4));
        logIn("7");

        // User 8 holds species 4 and client 6, so the false results show that the lookups read
        // only the session's user 7.
        assertTrue(UserController.userHasSpecie(2));
        assertFalse(UserController.userHasSpecie(4));
        assertTrue(UserController.userHasClient(5));
        assertFalse(UserController.userHasClient(6));

        // Removing species 2 from 1, 2, 3 is expected to leave 1 and then 3.
        UserController.deleteUserSpecie("7", 2);
        RealmList<Species> kept = UserController.getUser().getSpecies();
        assertEquals(2, kept.size());
        assertEquals("Especie 1", kept.get(0).getName());
        assertEquals(3, kept.get(1).getId());
        assertFalse(UserController.userHasSpecie(2));
    }

    private static void logIn(String id) {
        new SessionPreferences(ApplicationPlants.getContext()).createLoginSession(id, "", "", "", true, false);
    }

    /** A user with one type, the given client and the given favourite species. */
    private static User user(String id, long client, int... species) {
        // Each user gets one blank Type and one Client carrying the given id, which is the id
        // userHasClient matches.
        RealmList<Type> types = new RealmList<>();
        types.add(new Type());
        RealmList<Client> clients = new RealmList<>();
        clients.add(new Client());
        clients.get(0).setId(client);
        return new User(id, "Ana", "", id + "@plantas.test", "", types, species(species), clients, "", "");
    }

    private static RealmList<Species> species(int... ids) {
        RealmList<Species> list = new RealmList<>();
        for (int id : ids) {
            list.add(new Species(id, "11", "Familia", "Género", "especie", "", "Especie " + id, "", id * 10));
        }
        return list;
    }
}
