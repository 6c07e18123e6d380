/*
 * Checks what a pending request leaves behind when its sender quits. The stake goes to the
 * sender's collect list, the request is gone, and a one-time notice follows the next join.
 */
package me.selnelio.casinowheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Leaving with a request pending, and the notice on rejoining. */
class LeaveTest {

    @Test
    void theStakeGoesToCollectAndTheNoticeComesSevenTicksAfterRejoining() throws Exception {
        try (Harness server = new Harness()) {
            server.requestSwordForPickaxe();
            server.run("quit Bob");
            // Quitting hands Bob's pickaxe stake to his collect list and drops the request, so
            // Alice's accept afterwards finds nothing.
            assertEquals(List.of("DIAMOND_PICKAXE"), server.collectList("Bob"));
            assertTrue(server.run("cmd Alice wheel accept Bob").contains("Alice> [CasinoWheel] You have no request from Bob."));
            // The bracketed numbers are the tick counts the output prints before each line. The
            // notice's tick must be exactly 7 after the join line's.
            Matcher rejoined = Pattern.compile("\\[(\\d+)\\] Bob joined the game\\n(?s).*\\[(\\d+)\\] Bob> \\[CasinoWheel\\] You've recieved an item, in your collect menu!")
                    .matcher(server.run("join Bob"));
            assertTrue(rejoined.find());
            assertEquals(Integer.parseInt(rejoined.group(1)) + 7, Integer.parseInt(rejoined.group(2)));
            // The pickaxe is still uncollected, but the notice is not repeated on a later join.
            assertFalse(server.run("quit Bob", "join Bob").contains("You've recieved an item"));
        }
    }
}
