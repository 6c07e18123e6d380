/*
 * Checks publishing from CREATE WHEEL, where the item placed in slot 31, between the chests, is
 * confirmed with slot 20. Denying with slot 24 or closing the menu hands it back. The tests also
 * check what each stored document holds for plain, enchanted and skull items, and that YOUR WHEELS
 * lists only the viewer's own items.
 */
package me.selnelio.casinowheel;

import static me.selnelio.casinowheel.Harness.lastOpened;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

/** Publishing from CREATE WHEEL and what is stored; YOUR WHEELS. */
class PublishTest {

    @Test
    void theItemBetweenTheChestsIsPublished() throws Exception {
        try (Harness server = new Harness()) {
            server.run("join Alice", "give Alice diamond_sword 1 0 ench=16:5 name=Lucky_Blade");
            server.create("Alice");
            assertTrue(server.confirm("Alice", 81).contains("Alice> [CasinoWheel] You've published your diamond sword."));
            Document stored = server.published().find().first();
            assertEquals(Server.uuidOf("Alice").toString(), stored.get("uuid"));
            assertEquals("Lucky Blade", stored.get("displayname"));
            assertEquals(new Document("16", 5), stored.get("enchants"));
            // After publishing, slot 31 is empty and the sword is gone from Alice's inventory.
            assertFalse(server.run("show Alice").contains("\n    31:"));
            assertFalse(server.run("inv Alice").contains("DIAMOND_SWORD"));
        }
    }

    @Test
    void emptyRefusedAndTooManyItemsAreNotPublished() throws Exception {
        // With the limit set to 1, an empty slot 31 is refused and dirt is refused by name. The
        // dirt is then put back at raw slot 81, and after the diamonds are published the emerald
        // is refused over the limit, leaving one stored document.
        try (Harness server = new Harness("max_amount_of_items: 1\n")) {
            server.run("join Alice", "give Alice dirt 3", "give Alice diamond 2", "give Alice emerald 1");
            server.create("Alice");
            assertTrue(server.run("click Alice 20").contains("There are no item between the chests."));
            assertTrue(server.confirm("Alice", 81).contains("You can't publish this item (dirt)"));
            server.run("click Alice 31", "click Alice 81");
            assertTrue(server.confirm("Alice", 82).contains("You've published 2 diamond."));
            assertTrue(server.confirm("Alice", 83).contains("You can't have more than 1 items, published at a time."));
            assertEquals(1, server.published().countDocuments());
        }
    }

    @Test
    void denyOrClosingHandsTheItemBack() throws Exception {
        // Denying with slot 24 returns the emeralds and goes back to SEE & CREATE; closing the
        // menu also returns them, and nothing is stored.
        try (Harness server = new Harness()) {
            server.run("join Alice", "give Alice emerald 5");
            server.create("Alice");
            server.run("click Alice 81", "click Alice 31");
            assertEquals("SEE & CREATE", lastOpened(server.run("click Alice 24")));
            assertTrue(server.run("inv Alice").contains("EMERALD:0 x5"));
            server.create("Alice");
            server.run("click Alice 81", "click Alice 31", "close Alice");
            assertTrue(server.run("inv Alice").contains("EMERALD:0 x5"));
            assertEquals(0, server.published().countDocuments());
            // With the player's inventory full, the item is dropped at their feet.
            server.create("Alice");
            server.run("click Alice 81", "click Alice 31");
            // Thirty-six single dirt gives fill the emptied inventory, so the returned emeralds
            // are dropped at Alice's feet.
            for (int i = 0; i < 36; i++) {
                server.run("give Alice dirt 1");
            }
            assertTrue(server.run("close Alice").contains("world: EMERALD:0 x5 dropped at Alice's feet"));
            server.create("Alice");
            // The dirt moved into slot 31 frees one inventory slot, and the next give fills it
            // again. So the deny path also drops the item when it cannot be returned.
            server.run("click Alice 81", "click Alice 31", "give Alice dirt 1");
            assertTrue(server.run("click Alice 24").contains("world: DIRT:0 x1 dropped at Alice's feet"));
        }
    }

    @Test
    void plainEnchantedAndSkullItemsAreStoredAndFoundAgain() throws Exception {
        // Five kinds of stack are published, in order: emeralds, an enchanted named sword, a head
        // with an owner, a head with a texture, and a head with data value 2. Each is then found
        // again through show_item and the PUBLIC WHEELS selection.
        try (Harness server = new Harness("max_amount_of_items: 5\n")) {
            server.run("join Alice", "join Bob", "join Carol", "give Alice emerald 5",
                    "give Alice diamond_sword 1 0 ench=16:5 name=Lucky_Blade", "give Alice skull_item 1 3 owner=Carol");
            server.giveTexturedHead("Alice", "dGV4dHVyZQ==");
            server.run("give Alice skull_item 1 2");
            server.create("Alice");
            for (int slot = 81; slot <= 85; slot++) {
                assertTrue(server.confirm("Alice", slot).contains("You've published"));
            }
            List<Document> stored = server.published().find().into(new ArrayList<>());
            // The data value is stored as a string. An owner head stores the owner's UUID as
            // skullOwner, and a textured head stores its texture value as textureNBT.
            assertEquals("0", stored.get(0).get("data"));
            assertEquals(Server.uuidOf("Carol").toString(), stored.get(2).get("skullOwner"));
            assertEquals("dGV4dHVyZQ==", stored.get(3).get("textureNBT"));
            assertEquals("2", stored.get(4).get("data"));
            // show_item with a stored _id rebuilds the owner head exactly as published.
            assertTrue(server.run("cmd Bob wheel show_item " + stored.get(2).getObjectId("_id")).contains("4: SKULL_ITEM:3 x1 owner=Carol\n"));
            server.run("cmd Bob wheel", "click Bob 24");
            String[] shown = {"EMERALD:0 x5", "DIAMOND_SWORD:0 x1", "SKULL_ITEM:3 x1 owner=Carol", "SKULL_ITEM:3 x1 texture=dGV4dHVyZQ==",
                "SKULL_ITEM:2 x1"};
            for (int i = 0; i < shown.length; i++) {
                String selected = server.run("click Bob " + (10 + i));
                assertEquals("SELECT ITEM TO ROLL", lastOpened(selected));
                assertTrue(selected.contains("13: " + shown[i] + " \"Alice's item\""), selected);
                // Slot 24 in the selection menu goes back to PUBLIC WHEELS, so the next loop pass
                // can click the next item.
                server.run("click Bob 24");
            }
        }
    }

    @Test
    void yourWheelsListsOnlyYourOwnItems() throws Exception {
        try (Harness server = new Harness()) {
            server.run("join Alice", "join Bob", "give Alice emerald 5", "give Bob diamond 1");
            server.publish("Alice", 81);
            server.publish("Bob", 81);
            String wheels = server.run("cmd Alice wheel", "click Alice 20", "click Alice 24");
            // YOUR WHEELS shows Alice's emeralds with an "Added on:" lore line and leaves out
            // Bob's diamond.
            assertTrue(wheels.contains("10: EMERALD:0 x5 lore[  | Added on: "));
            assertFalse(wheels.contains("DIAMOND:0"));
        }
    }
}
