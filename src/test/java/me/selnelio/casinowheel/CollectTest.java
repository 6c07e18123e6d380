/*
 * Drives the COLLECT YOUR ITEMS menu through Harness console lines and checks both the menu output
 * and the stored collect list. Slot 31 of the main menu opens the list, items are shown from slot
 * 10 with "Click here to collect!" lore, and clicking one hands it over or drops it at the
 * player's feet. The tests cover handing items over one at a time, a deny arriving during a
 * collect, keeping each item's properties through the round trip, and page breaks after 28 items.
 */
package me.selnelio.casinowheel;

import static me.selnelio.casinowheel.Harness.lastOpened;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.selnelio.casinowheel.Utils.translate;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** COLLECT YOUR ITEMS, what the collect list keeps, and handing items over. */
class CollectTest {

    /**
     * Written over the config defaults, this setting makes an accepted roll end with both stakes
     * in the owner's collect list, as the first test shows.
     */
    static final String OWNER_WINS = "rounds1: 45\nrounds2: 46\n";

    @Test
    void wonItemsAreHandedOverAndDroppedWhenTheInventoryIsFull() throws Exception {
        try (Harness server = new Harness(OWNER_WINS)) {
            server.requestSwordForPickaxe();
            server.run("cmd Alice wheel accept Bob");
            // After the roll, Alice's list holds Bob's pickaxe at slot 10 and her own sword, with
            // its enchantment, at slot 11.
            String menu = server.run("cmd Alice wheel", "click Alice 31");
            assertTrue(menu.contains("10: DIAMOND_PICKAXE:0 x1 \"Digger\" lore[  | Click here to collect!]"));
            assertTrue(menu.contains("11: DIAMOND_SWORD:0 x1 lore[  | Click here to collect!] ench{Enchantment[16, DAMAGE_ALL]=5}"));
            String collected = server.run("click Alice 11");
            assertTrue(collected.contains("Alice> [CasinoWheel] You recieved 1 diamond sword(s)!"));
            // Collecting reopens the first page, which now lists only the pickaxe.
            assertEquals("COLLECT YOUR ITEMS (1)", lastOpened(collected));
            assertFalse(collected.contains("11: DIAMOND_SWORD"));
            assertTrue(server.run("inv Alice").contains(": DIAMOND_SWORD:0 x1 ench{Enchantment[16, DAMAGE_ALL]=5}\n"));
            // With the sword in one slot, 35 more single dirt gives leave no free inventory slot,
            // so the next item collected must be dropped.
            for (int i = 0; i < 35; i++) {
                server.run("give Alice dirt 1");
            }
            assertTrue(server.run("click Alice 10").contains("world: DIAMOND_PICKAXE:0 x1 \"Digger\" dropped at Alice's feet"));
            // A dropped item still counts as collected and leaves the stored list.
            assertEquals(List.of(), server.collectList("Alice"));
        }
    }

    @Test
    void aSecondClickWhileOneIsUnderWayIsRefused() throws Exception {
        try (Harness server = new Harness(OWNER_WINS)) {
            server.requestSwordForPickaxe();
            // After this line Alice's collect menu is open, listing the pickaxe at 10 and the
            // sword at 11.
            server.run("cmd Alice wheel accept Bob", "cmd Alice wheel", "click Alice 31");
            int start = server.printed().length();
            Player alice = server.host.getServer().getPlayerExact("Alice");
            // Clicking on the Player directly, without draining, makes both clicks arrive before
            // the first collect's scheduled work has finished.
            alice.click(10);
            alice.click(11);
            server.host.drain();
            String clicks = server.printed().substring(start);
            assertTrue(clicks.contains("Alice> [CasinoWheel] Let the item get collected! You can only collect one at a time."));
            // Splitting on "You recieved" gives two parts when the phrase appears exactly once, so
            // only the first click handed an item over.
            assertEquals(2, clicks.split("You recieved").length);
            assertEquals(List.of("DIAMOND_SWORD"), server.collectList("Alice"));
        }
    }

    @Test
    void aStakeHandedBackWhileTheLastItemIsCollectedIsKept() throws Exception {
        try (Harness server = new Harness()) {
            server.requestSwordForPickaxe();
            // The deny returns Bob's pickaxe to his collect list before he stakes the emeralds.
            server.run("cmd Alice wheel deny Bob", "give Bob emerald 2");
            server.request("Bob", 10, 81);
            server.run("cmd Bob wheel", "click Bob 31");
            int start = server.printed().length();
            server.host.getServer().getPlayerExact("Bob").click(10);
            // The deny runs straight through the command executor rather than run, so it lands
            // while Bob's collect of the pickaxe is still pending. The stake it returns must
            // survive that collect's write to the list.
            server.plugin.getCommand("wheel").execute(server.host.getServer().getPlayerExact("Alice"), "wheel", new String[] {"deny", "Bob"});
            server.host.drain();
            assertTrue(server.printed().substring(start).contains("Bob> [CasinoWheel] You recieved 1 diamond pickaxe(s)!"));
            assertEquals(List.of("EMERALD"), server.collectList("Bob"));
        }
    }

    @Test
    void itemsComeBackAsTheyWentInAndOnlyOneOfTwoAlike() throws Exception {
        try (Harness server = new Harness()) {
            server.run("join Alice", "join Bob", "join Carol", "give Alice diamond 1", "give Bob emerald 5", "give Bob emerald 5",
                    "give Bob diamond_sword 1", "give Bob diamond_sword 1 0 ench=16:5", "give Bob gold_ingot 1 0 name=Bar",
                    "give Bob skull_item 1 3 owner=Carol");
            server.giveTexturedHead("Bob", "dGV4dHVyZQ==");
            server.run("give Bob skull_item 1 2");
            server.publish("Alice", 81);
            for (int slot = 81; slot <= 88; slot++) {
                server.request("Bob", 10, slot);
                server.run("cmd Alice wheel deny Bob");
            }
            String[] items = {"EMERALD:0 x5", "EMERALD:0 x5", "DIAMOND_SWORD:0 x1", "DIAMOND_SWORD:0 x1", "GOLD_INGOT:0 x1 \"Bar\"",
                "SKULL_ITEM:3 x1 owner=Carol", "SKULL_ITEM:3 x1 texture=dGV4dHVyZQ==", "SKULL_ITEM:2 x1"};
            String menu = server.run("cmd Bob wheel", "click Bob 31");
            for (int i = 0; i < items.length; i++) {
                assertTrue(menu.contains(translate.translateToGUIFormat(i) + ": " + items[i] + " lore[  | Click here to collect!]"), items[i]);
            }
            // Slot 13 is the fourth entry, the enchanted sword, which is collected first.
            assertTrue(server.run("click Bob 13", "inv Bob").contains(": DIAMOND_SWORD:0 x1 ench{Enchantment[16, DAMAGE_ALL]=5}"));
            String first = server.run("click Bob 10");
            // After the first emerald stack at 10 is taken, the second emerald stack moves to 10
            // and the plain sword to 11. So only one of the two alike stacks left, and the
            // enchanted sword's removal did not take the plain one.
            assertTrue(first.contains("10: EMERALD:0 x5 ") && first.contains("11: DIAMOND_SWORD:0 x1 lore[  | Click here to collect!]\n"));
            assertEquals(6, server.collectList("Bob").size());
            for (int i = 2; i < items.length; i++) {
            server.run("give Bob skull_item 1 2");
                server.run("click Bob 10");
            }
            String inventory = server.run("inv Bob");
            // Enchanted entries are followed by their ench text instead of a newline, so either
            // ending counts.
            for (String item : items) {
                assertTrue(inventory.contains(": " + item + "\n") || inventory.contains(": " + item + " ench"), item);
            }
            // Next page is refused once the list is empty.
            assertTrue(server.run("click Bob 51").contains("There are no more slides."));
        }
    }

    @Test
    void theSecondPageStartsAtThe29thItem() throws Exception {
        try (Harness server = new Harness()) {
            server.run("join Alice", "join Bob", "give Alice diamond 1");
            server.publish("Alice", 81);
            for (int amount = 1; amount <= 29; amount++) {
                server.run("give Bob emerald " + amount);
                server.request("Bob", 10, 81);
                server.run("cmd Alice wheel deny Bob");
            }
            assertTrue(server.run("cmd Bob wheel", "click Bob 31").contains("43: EMERALD:0 x28 "));
            String second = server.run("click Bob 51");
            // The second page holds only the 29th stack, at slot 10.
            assertTrue(second.contains("10: EMERALD:0 x29\n") && !second.contains("11: EMERALD"));
            String emptied = server.run("click Bob 10");
            assertTrue(emptied.contains("You recieved 29 emerald(s)!"));
            assertTrue(server.run("inv Bob").contains(": EMERALD:0 x29\n"));
            // Emptying the second page reopens that page, now empty, without a WARN line in the
            // output. Previous page then returns to page 1.
            assertEquals("COLLECT YOUR ITEMS (2)", lastOpened(emptied));
            assertFalse(emptied.contains("WARN"));
            assertEquals("COLLECT YOUR ITEMS (1)", lastOpened(server.run("click Bob 47")));
        }
    }
}
