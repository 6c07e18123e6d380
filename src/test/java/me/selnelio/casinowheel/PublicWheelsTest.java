/*
 * Checks PUBLIC WHEELS: which published items it lists and how they are labelled. It also covers
 * choosing another player's item, and paging 28 items at a time with slot 51 for next and slot 47
 * for previous.
 */
package me.selnelio.casinowheel;

import static me.selnelio.casinowheel.Harness.lastOpened;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** PUBLIC WHEELS, its owners, its pages, and picking an item to roll against. */
class PublicWheelsTest {

    @Test
    void onlineOwnersItemsAreListedAndAnotherPlayersOpensTheSelection() throws Exception {
        try (Harness server = new Harness()) {
            server.run("join Alice", "join Bob", "join Carol", "give Alice diamond_sword 1", "give Bob diamond 2", "give Carol emerald 3");
            for (String player : new String[] {"Alice", "Bob", "Carol"}) {
                server.publish(player, 81);
            }
            // Carol is offline after this, so her published emerald is left off the list.
            server.run("quit Carol");
            String wheels = server.run("cmd Bob wheel", "click Bob 24");
            assertTrue(wheels.contains("10: DIAMOND_SWORD:0 x1 lore[  | Player: Alice]"));
            // The viewer's own items are labelled YOU, and clicking one is refused.
            assertTrue(wheels.contains("11: DIAMOND:0 x2 lore[  | Player: YOU]"));
            assertFalse(wheels.contains("EMERALD"));
            assertTrue(server.run("click Bob 11").contains("Bob> [CasinoWheel] You can't roll against your own items."));
            String selected = server.run("click Bob 10");
            assertEquals("SELECT ITEM TO ROLL", lastOpened(selected));
            // The selection menu shows the chosen item in slot 13, named after its owner.
            assertTrue(selected.contains("13: DIAMOND_SWORD:0 x1 \"Alice's item\""));
        }
    }

    @Test
    void eachPageHolds28Items() throws Exception {
        // The raised item limit lets one player publish 57 items. CREATE WHEEL stays open, so each
        // confirm publishes the next emerald, with amounts 1 to 57 marking their order.
        try (Harness server = new Harness("max_amount_of_items: 60\n")) {
            server.run("join Alice", "join Bob");
            server.create("Alice");
            for (int amount = 1; amount <= 57; amount++) {
                server.run("give Alice emerald " + amount);
                server.confirm("Alice", 81);
            }
            String first = server.run("cmd Bob wheel", "click Bob 24");
            // Page 1 ends with the 28th item at slot 43; the 29th must not appear.
            assertTrue(first.contains("43: EMERALD:0 x28 ") && !first.contains("x29 "));
            String second = server.run("click Bob 51");
            assertEquals("PUBLIC WHEELS (2)", lastOpened(second));
            assertTrue(second.contains("10: EMERALD:0 x29 ") && second.contains("43: EMERALD:0 x56 ") && !second.contains("x28 "));
            String third = server.run("click Bob 51");
            assertTrue(third.contains("10: EMERALD:0 x57 ") && !third.contains("11: EMERALD"));
            // Page 3 holds only the 57th item, so another next click is refused, and 47 goes back
            // down to page 1, where going back further is refused.
            assertTrue(server.run("click Bob 51").contains("There are no more slides."));
            String back = server.run("click Bob 47");
            assertEquals("PUBLIC WHEELS (2)", lastOpened(back));
            assertTrue(back.contains("10: EMERALD:0 x29 ") && back.contains("43: EMERALD:0 x56 "));
            assertEquals("PUBLIC WHEELS (1)", lastOpened(server.run("click Bob 47")));
            assertTrue(server.run("click Bob 47").contains("You can't go any more slides back."));
        }
    }
}
