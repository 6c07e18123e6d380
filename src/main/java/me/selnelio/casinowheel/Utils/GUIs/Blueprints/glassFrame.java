/*
 * Builds item arrays for six-row, nine-column chest menus, where slot n sits at row n / 9 and
 * column n % 9. For example, 4 is top centre and 49 is bottom centre. Each method makes its
 * decoration items, takes an array from createEmptyGui or from the caller, and hands fixed slot
 * numbers to changeProperties to fill. createFrame gives a two-tone border with an info sign at
 * the top, and createPagedFrame gives a border with previous, home and next buttons on the bottom
 * row. createSkullFrame rings a roll anvil with alternating heads. Button texts are English only
 * when CasinoWheel.language equals "en"; any other value selects the second set of texts.
 */
package me.selnelio.casinowheel.Utils.GUIs.Blueprints;

import java.util.ArrayList;
import java.util.List;

import me.selnelio.casinowheel.CasinoWheel;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class glassFrame {

    /**
     * Returns a fresh array from createEmptyGui. glass1 covers the top corners (0, 1, 7, 8), the
     * side edges of rows 1 and 2, and bottom slots 48 to 50. glass2 covers the side edges of row 4
     * and the bottom corners. Callers may overwrite slots afterwards: seeAndCreate puts a barrier
     * over the glass at 49.
     */
    public static ItemStack[] createFrame(ItemStack glass1, ItemStack glass2) {
        // Setup
        empty Gui = new empty();
        ItemStack infoSign = new ItemStack(Material.SIGN, 1);
        // The sign's lore comes from CasinoWheel.info_sign, so its text is not chosen by language
        // here.
        changeProperties.setNameAndLore("§6§lINFO", CasinoWheel.info_sign, infoSign);
        // Both panes are renamed to a single space, so hovering over the border shows no useful
        // label.
        changeProperties.setName(" ", glass1);
        changeProperties.setName(" ", glass2);
        ItemStack[] menu = Gui.createEmptyGui();
        // Glass
        changeProperties.setMenuIndexes(
                new Integer[]{0, 1, 7, 8, 9, 17, 18, 26, 48, 49, 50},
                glass1, menu);
        changeProperties.setMenuIndexes(
                new Integer[]{36, 44, 45, 46, 52, 53},
                glass2, menu);
        // Info
        changeProperties.setMenuIndex(4, infoSign, menu);
        return menu;
    }

    /**
     * frameItem covers top slots 0 to 2 and 6 to 8 plus the side edges of rows 1 to 4, and
     * bottomItem covers the bottom corners 45, 46, 52 and 53. The buttons go at 47 (previous), 49
     * (home) and 51 (next). Top slots 3 to 5 and bottom slots 48 and 50 get nothing from this
     * method.
     */
    public static ItemStack[] createPagedFrame(ItemStack frameItem, ItemStack bottomItem) {
        // Setup
        empty Gui = new empty();
        ItemStack goBack = new ItemStack(Material.MAGMA_CREAM, 1);
        ItemStack nextSlide = new ItemStack(Material.SLIME_BALL, 1);
        ItemStack frontPage = new ItemStack(Material.BARRIER, 1);
        List<String> frontPageLore = new ArrayList<>();
        frontPageLore.add(" ");
        // All three button blocks test the same language value, so the home, next and previous
        // texts always switch together.
        if(CasinoWheel.language.equals("en")) {
            frontPageLore.add("§7§oClick here to go back");
            frontPageLore.add("§7§oto the home page.");
            changeProperties.setNameAndLore("§4§lBACK TO THE HOME PAGE", frontPageLore, frontPage);
        } else {
            frontPageLore.add("§7§oKlik her for at gå");
            frontPageLore.add("§7§otilbage til forsiden.");
            changeProperties.setNameAndLore("§4§lTILBAGE TIL FORSIDEN", frontPageLore, frontPage);
        }
        List<String> nextSlideLore = new ArrayList<>();
        nextSlideLore.add(" ");
        if(CasinoWheel.language.equals("en")) {
            nextSlideLore.add("§7§oClick here to go to the next slide.");
            changeProperties.setNameAndLore("§a§lNEXT SLIDE", nextSlideLore, nextSlide);
        } else {
            nextSlideLore.add("§7§oKlik her for at gå til næste side.");
            changeProperties.setNameAndLore("§a§lNÆSTE SIDE", nextSlideLore, nextSlide);
        }
        List<String> goBackLore = new ArrayList<>();
        goBackLore.add(" ");
        if(CasinoWheel.language.equals("en")) {
            goBackLore.add("§7§oClick here to go to the previous slide.");
            changeProperties.setNameAndLore("§c§lPREVIOUS SLIDE", goBackLore, goBack);
        } else {
            goBackLore.add("§7§oKlik her for at gå til den forrige side.");
            changeProperties.setNameAndLore("§c§LFORRIGE SIDE", goBackLore, goBack);
        }

        // Frame
        frameItem = changeProperties.setName(" ", frameItem);
        bottomItem = changeProperties.setName(" ", bottomItem);
        ItemStack[] menu = Gui.createEmptyGui();
        changeProperties.setMenuIndexes(
                new Integer[]{0, 1, 2, 6, 7, 8, 9, 17, 18, 26, 27, 35, 36, 44},
                frameItem, menu);
        changeProperties.setMenuIndexes(new Integer[]{52, 53, 45, 46},
                bottomItem, menu);

        // Arrows
        changeProperties.setMenuIndex(47, goBack, menu);
        changeProperties.setMenuIndex(51, nextSlide, menu);

        // Home page
        changeProperties.setMenuIndex(49, frontPage, menu);
        return menu;
    }

    /**
     * Writes into the caller's menu and returns that same array, so slots it does not touch keep
     * their earlier contents. skull1 and skull2 alternate around the 24-slot border of rows 0 to
     * 4, for example 0 skull1, 1 skull2, 2 skull1 along the top. item1 and item2 sit at 20 and 24,
     * with the anvil between them at 22.
     */
    public static ItemStack[] createSkullFrame(ItemStack skull1, ItemStack skull2, ItemStack item1, ItemStack item2, ItemStack[] menu, int position) {
        // Setup
        ItemStack anvil = new ItemStack(Material.ANVIL, 1);
        ItemStack redstoneTorch = new ItemStack(Material.REDSTONE_TORCH_ON, 1);
        List<String> anvilLore = new ArrayList<>();
        anvilLore.add(" ");
        if(CasinoWheel.language.equals("en")) {
            anvilLore.add("§7The head that the §credstone torch §7hits" );
            anvilLore.add("§7will §awin §7both items!" );
        } else {
            anvilLore.add("§7Hovedet som §credstone torchen §7rammer" );
            anvilLore.add("§7ville §avinde §7begge items!" );
        }
        changeProperties.setNameAndLore("§6§lROLL", anvilLore, anvil);

        // Skulls
        changeProperties.setMenuIndexes(new Integer[]{0, 2, 4, 6, 8, 18, 26, 36, 38, 40, 42, 44},
                skull1, menu);
        changeProperties.setMenuIndexes(new Integer[]{1, 3, 5, 7, 9, 17, 27, 35, 37, 39, 41, 43},
                skull2, menu);
        // position picks the border slot whose head the redstone torch replaces. Because the torch
        // goes in before the three centre items, a position of 20, 22 or 24 would be written over
        // by them.
        changeProperties.setMenuIndex(position, redstoneTorch, menu);
        changeProperties.setMenuIndex(20, item1, menu);
        changeProperties.setMenuIndex(24, item2, menu);
        changeProperties.setMenuIndex(22, anvil, menu);
        return menu;
    }

}
