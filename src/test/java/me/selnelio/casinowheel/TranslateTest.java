/*
 * Checks the slot maps of Utils.translate. The 28 page indexes land on distinct slots that
 * isInList accepts, and index 28 is out of range. The 24 torch positions land on distinct slots
 * that alternate between skull1Values and skull2Values.
 */
package me.selnelio.casinowheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import me.selnelio.casinowheel.Utils.translate;

import org.junit.jupiter.api.Test;

/** The slot maps that the menus' pages and the roll's winner rest on. */
class TranslateTest {

    @Test
    void pageIndexesFillTheInnerBlockOnce() {
        Set<Integer> slots = new HashSet<>();
        for (int i = 0; i < 28; i++) {
            assertTrue(translate.isInList(translate.translateToGUIFormat(i)), "index " + i);
            slots.add(translate.translateToGUIFormat(i));
        }
        assertEquals(28, slots.size());
        // One past the last page index maps to no slot at all.
        assertNull(translate.translateToGUIFormat(28));
    }

    @Test
    void theTorchAlternatesBetweenTheTwoHeadsAllRound() {
        Set<Integer> slots = new HashSet<>();
        for (int position = 0; position < 24; position++) {
            int slot = translate.translateToSideFormat(position);
            // Even positions must fall in skull1Values and odd ones in skull2Values, so each step
            // moves the torch to the other list.
            int[] owner = position % 2 == 0 ? translate.skull1Values : translate.skull2Values;
            assertTrue(translate.contains(owner, slot), "position " + position + " at slot " + slot);
            slots.add(slot);
        }
        assertEquals(24, slots.size());
    }
}
