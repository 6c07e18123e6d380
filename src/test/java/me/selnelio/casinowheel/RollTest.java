/*
 * Runs the wheel plugin under Harness and checks what answering a request from Bob to Alice does.
 * An accept rolls the wheel, sends the win and loss messages, leaves the torch on a head slot and
 * puts both stakes in the winner's collect list. A deny hands the stake back to the sender. Each
 * test builds its own Harness, and the roll test builds one per case, so collect lists and the
 * published collection never carry over between checks.
 */
package me.selnelio.casinowheel;

import static me.selnelio.casinowheel.Harness.lastOpened;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Accept rolls the wheel and the winner's collect list gets both items; deny hands the stake back. */
class RollTest {

    @Test
    void theHeadTheTorchStopsOnWinsBothItems() throws Exception {
        // rounds2 one above rounds1 fixes the step count: 45 steps stop on slot 18, one of the owner's
        // heads; 46 stop on slot 9, one of the sender's.
        String[][] rolls = {{"45", "Alice", "Bob", "18"}, {"46", "Bob", "Alice", "9"}};
        // Each row holds rounds1, the winner, the loser and the slot in Alice's view that the
        // torch ends on.
        for (String[] roll : rolls) {
            // Each row gets a fresh Harness; for the first row the config text reads rounds1: 45
            // and rounds2: 46.
            try (Harness server = new Harness("rounds1: " + roll[0] + "\nrounds2: " + (Integer.parseInt(roll[0]) + 1) + "\n")) {
                server.requestSwordForPickaxe();
                String rolled = server.run("cmd Alice wheel accept Bob");
                assertEquals("ROLLING...", lastOpened(rolled));
                assertTrue(rolled.contains(roll[1] + "> [CasinoWheel] You've won 1 diamond sword(s) against " + roll[2] + "!"), rolled);
                // Only the start of the loser's line is checked, so the name of the lost item is
                // not pinned.
                assertTrue(rolled.contains(roll[2] + "> [CasinoWheel] You've lost 1 "));
                assertTrue(server.run("show Alice").contains("\n    " + roll[3] + ": REDSTONE_TORCH_ON"));
                assertEquals(List.of("DIAMOND_PICKAXE", "DIAMOND_SWORD"), server.collectList(roll[1]));
                assertEquals(List.of(), server.collectList(roll[2]));
                // No published document is left after an accept, while the deny test expects one
                // to remain.
                assertEquals(0, server.published().countDocuments());

                List<Integer> steps = new ArrayList<>();
                // Server.print stamps every line with the current tick, so each firework sound
                // Alice hears gives the tick it played at.
                Matcher step = Pattern.compile("\\[(\\d+)\\] Alice hears FIREWORK_BLAST2").matcher(rolled);
                while (step.find()) {
                    steps.add(Integer.parseInt(step.group(1)));
                }
                int last = steps.size() - 1;
                // Compares the first gap with the last; a slowing wheel plays its sounds farther
                // apart at the end, e.g. ticks 0, 1, …, 40, 46 give 1 < 6. It needs at least two
                // sounds, or get(1) throws.
                assertTrue(steps.get(1) - steps.get(0) < steps.get(last) - steps.get(last - 1), "the wheel slows down");
            }
        }
    }

    @Test
    void twoRollsThatEndTogetherAddAllFourItems() throws Exception {
        try (Harness server = new Harness("rounds1: 45\nrounds2: 46\n")) {
            server.run("join Alice", "join Bob", "join Carol", "give Alice diamond 1", "give Alice emerald 1", "give Bob iron_ingot 1",
                    "give Carol gold_ingot 1");
            server.publish("Alice", 81);
            server.publish("Alice", 82);
            server.request("Bob", 10, 81);
            server.request("Carol", 11, 81);
            // Both accepts call the command directly, with no drain between them, so the two rolls
            // are in progress together before drain lets them finish.
            for (String sender : new String[] {"Bob", "Carol"}) {
                server.plugin.getCommand("wheel").execute(server.host.getServer().getPlayerExact("Alice"), "wheel", new String[] {"accept", sender});
            }
            server.host.drain();
            assertEquals(List.of("IRON_INGOT", "GOLD_INGOT", "DIAMOND", "EMERALD"), server.collectList("Alice"));
        }
    }

    @Test
    void denyHandsTheStakeBackAndOnlyTheOwnerAnswers() throws Exception {
        try (Harness server = new Harness()) {
            server.requestSwordForPickaxe();
            server.run("join Carol");
            // Carol is online but was sent nothing, so both of her answers are refused.
            assertTrue(server.run("cmd Carol wheel accept Bob").contains("Carol> [CasinoWheel] You have no request from Bob."));
            assertTrue(server.run("cmd Carol wheel deny Bob").contains("Carol> [CasinoWheel] You have no request from Bob."));
            String denied = server.run("cmd Alice wheel deny Bob");
            assertTrue(denied.contains("Alice> [CasinoWheel] You've denied Bob's request."));
            assertTrue(denied.contains("Bob> [CasinoWheel] Alice denied your request, your item is in your collect menu."));
            assertEquals(List.of("DIAMOND_PICKAXE"), server.collectList("Bob"));
            assertEquals(1, server.published().countDocuments());
            // The deny used up the request, so a second answer finds none.
            assertTrue(server.run("cmd Alice wheel accept Bob").contains("You have no request from Bob."));
        }
    }
}
