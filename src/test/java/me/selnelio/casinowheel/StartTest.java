/*
 * Starts the plugin through Harness with default or overridden config text. It checks the console
 * lines printed on enable and disable, the config.yml the plugin writes, and whether the wheel
 * command is still known.
 */
package me.selnelio.casinowheel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The plugin enables, writes its config and stops; the two config errors. */
class StartTest {

    @Test
    void enablesWithItsDefaultsAndStops() throws Exception {
        try (Harness server = new Harness()) {
            assertTrue(server.printed().contains("console> CasinoWheel is now successfully loaded!"));
            String config = Files.readString(new File(server.folder, "plugins/CasinoWheel/config.yml").toPath());
            // No config text was passed, yet the written file still holds default values such as
            // rounds2: 85.
            assertTrue(config.contains("rounds2: 85") && config.contains("- DIAMOND_SWORD") && config.contains("language: en"));
            assertTrue(server.run("join Alice", "cmd Alice wheel").contains("Alice opens WHEELS"));
            assertTrue(server.run("stop").contains("console> CasinoWheel is now diasbled!"));
            // After stop the command is gone, so the same command line from Alice now reports
            // Unknown command.
            assertTrue(server.run("cmd Alice wheel").contains("Unknown command"));
        }
    }

    @Test
    void unknownLanguageIsResetToEnglish() throws Exception {
        try (Harness server = new Harness("language: fr\n")) {
            assertTrue(server.printed().contains("Language fr is not a valid language, resetting to language \"en\"!"));
            // An unknown language only gives a warning, and the plugin still finishes loading.
            assertTrue(server.printed().contains("CasinoWheel is now successfully loaded!"));
        }
    }

    @Test
    void emptyDatabaseLinkDisablesThePlugin() throws Exception {
        try (Harness server = new Harness("databaseLink: ''\n")) {
            assertTrue(server.printed().contains("NO DATABASE WAS ENTERED IN THE CONFIG.YML"));
            assertTrue(server.printed().contains("CasinoWheel is now diasbled!"));
            // An empty link stops the enable itself, so the plugin ends disabled and Alice's wheel
            // command is unknown.
            assertFalse(server.plugin.isEnabled());
            assertTrue(server.run("join Alice", "cmd Alice wheel").contains("Unknown command"));
        }
    }
}
