/*
 * Checks how a stake in the selection menu becomes a request to the item's owner, and what the
 * clickable request message runs. It also covers refused stakes and the rule that each sender has
 * at most one pending request.
 */
package me.selnelio.casinowheel;

import static me.selnelio.casinowheel.Harness.lastOpened;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** A stake sends the owner a request, whose item names show the two items. */
class RequestTest {

    @Test
    void aStakeSendsTheOwnerARequestWhoseItemsCanBeShown() throws Exception {
        try (Harness server = new Harness()) {
            server.run("join Alice", "join Bob", "give Alice diamond_sword 1 0 name=Lucky_Blade", "give Bob diamond_pickaxe 1 0 name=Digger");
            server.publish("Alice", 81);
            String sent = server.request("Bob", 10, 81);
            // The owner gets both items' names, display names and clickable ACCEPT and DENY parts,
            // which run the namespaced accept and deny commands. The staked pickaxe leaves Bob's
            // inventory.
            assertTrue(sent.contains("Alice> [CasinoWheel] Bob has requested to roll against your diamond sword (Lucky Blade)  with diamond pickaxe (Digger)  [ACCEPT] [DENY]"), sent);
            assertTrue(sent.contains("click: /casinowheel:wheel accept Bob\n    click: /casinowheel:wheel deny Bob"));
            assertTrue(sent.contains("Bob> [CasinoWheel] Successfully send a request to Alice!"));
            assertFalse(server.run("inv Bob").contains("DIAMOND_PICKAXE"));

            // The regex matches both show_item and show_item_r commands. The first match opens the
            // published sword; the second opens the staked pickaxe, which lives only in memory.
            Matcher ids = Pattern.compile("click: /(casinowheel:wheel show_item_?r? \\w+)").matcher(sent);
            assertTrue(ids.find());
            String item = server.run("cmd Alice " + ids.group(1));
            assertEquals("SHOW ITEM", lastOpened(item));
            assertTrue(item.contains("4: DIAMOND_SWORD:0 x1 \"Lucky Blade\""));
            assertTrue(ids.find());
            String stake = server.run("cmd Alice " + ids.group(1));
            assertTrue(stake.contains("4: DIAMOND_PICKAXE:0 x1 \"Digger\""));
            server.run("click Alice 4");
            // Clicking the shown pickaxe does not take it out of the SHOW ITEM view.
            assertTrue(server.run("show Alice").contains("4: DIAMOND_PICKAXE"));
            // The id is well formed but matches no published item, so it is reported as not found.
            assertTrue(server.run("cmd Alice wheel show_item 0123456789abcdef01234567").contains("This item couldn't be found."));
        }
    }

    @Test
    void anEmptyOrRefusedStakeSendsNothingAndDenyOrClosingHandItBack() throws Exception {
        try (Harness server = new Harness()) {
            server.run("join Alice", "join Bob", "give Alice diamond 1", "give Bob dirt 1", "give Bob emerald 2");
            server.publish("Alice", 81);
            server.run("cmd Bob wheel", "click Bob 24", "click Bob 10");
            // An empty slot 31 and a dirt stake are both refused. Deny returns to PUBLIC WHEELS
            // with the dirt back in Bob's inventory, and a stake that is placed and then closed
            // over also comes back, so Alice never receives a request.
            assertTrue(server.run("click Bob 20").contains("There are no item between the chests."));
            assertTrue(server.confirm("Bob", 81).contains("You can't roll against a player with: DIRT!"));
            assertEquals("PUBLIC WHEELS (1)", lastOpened(server.run("click Bob 24")));
            assertTrue(server.run("inv Bob").contains("DIRT:0 x1"));
            server.run("click Bob 10", "click Bob 82", "click Bob 31", "close Bob");
            String inventory = server.run("inv Bob");
            assertTrue(inventory.contains("DIRT:0 x1") && inventory.contains("EMERALD:0 x2"));
            assertFalse(server.printed().contains("Alice> [CasinoWheel] Bob has requested"));
        }
    }

    @Test
    void aSecondRequestToTheSameOwnerIsRefusedAndOneToAnotherReplacesIt() throws Exception {
        try (Harness server = new Harness()) {
            // Bob stakes iron ingots of 1, 2 and 3 so each stake can be told apart. Alice
            // publishes two items and Carol one.
            server.run("join Alice", "join Bob", "join Carol", "give Alice diamond 1", "give Alice emerald 1", "give Carol gold_ingot 1",
                    "give Bob iron_ingot 1", "give Bob iron_ingot 2", "give Bob iron_ingot 3");
            server.publish("Alice", 81);
            server.publish("Alice", 82);
            server.publish("Carol", 81);
            assertTrue(server.request("Bob", 10, 81).contains("Successfully send a request to Alice!"));
            // A second request to the same owner, Alice, is refused.
            assertTrue(server.request("Bob", 11, 82).contains("The request wasn't successful."));
            // Splitting on the x2 stack gives two parts only if the refused stake came back
            // exactly once.
            assertEquals(2, server.run("inv Bob").split("IRON_INGOT:0 x2").length, "the refused stake comes back once");
            assertTrue(server.request("Bob", 12, 83).contains("Successfully send a request to Carol!"));
            // The request to Carol replaces the one Bob had sent Alice, so Alice no longer has a
            // request to accept.
            assertTrue(server.run("cmd Alice wheel accept Bob").contains("You have no request from Bob."));
        }
    }
}
