/*
 * Checks how the main menu WHEELS opens and where each of its buttons leads. It compares the title
 * of the last inventory each console line opens.
 */
package me.selnelio.casinowheel;

import static me.selnelio.casinowheel.Harness.lastOpened;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** Opening the menu, and every button of WHEELS, SEE & CREATE and YOUR WHEELS. */
class MenuTest {

    @Test
    void theNpcOrTheCommandOpensTheMenu() throws Exception {
        try (Harness server = new Harness()) {
            server.run("join Alice");
            // Interacting with an NPC named casinowheel opens the menu, a villager with another
            // name opens nothing, and the namespaced command works like the plain one.
            assertEquals("WHEELS", lastOpened(server.run("npc Alice casinowheel")));
            assertNull(lastOpened(server.run("close Alice", "npc Alice Villager")));
            assertEquals("WHEELS", lastOpened(server.run("cmd Alice /casinowheel:wheel")));
        }
    }

    @Test
    void everyButtonLeadsWhereItSays() throws Exception {
        try (Harness server = new Harness()) {
            server.run("join Alice", "cmd Alice wheel");
            // Each pair is a slot to click and the title it must open. Each click lands in the
            // menu the previous step opened, so the order matters: 20 and 24 move forward, 31
            // opens the collect list, and 49 goes back one level.
            String[][] steps = {{"20", "SEE & CREATE"}, {"49", "WHEELS"}, {"24", "PUBLIC WHEELS (1)"}, {"49", "WHEELS"},
                {"31", "COLLECT YOUR ITEMS (1)"}, {"49", "WHEELS"}, {"20", "SEE & CREATE"}, {"20", "CREATE WHEEL"},
                {"24", "SEE & CREATE"}, {"24", "YOUR WHEELS"}, {"49", "SEE & CREATE"}};
            for (String[] step : steps) {
                assertEquals(step[1], lastOpened(server.run("click Alice " + step[0])), "click " + step[0]);
            }
        }
    }
}
