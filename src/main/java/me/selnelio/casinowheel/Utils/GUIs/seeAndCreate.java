/*
 * Opens the two menus of the wheel-publishing flow: a hub that links to wheel creation and to the
 * player's own wheels, and a create screen where the player lays down an item to publish. Both
 * methods take the same path. An asynchronous task builds the localized items, starts from
 * glassFrame.createFrame, overwrites chosen slots and copies the array into a new 54-slot
 * inventory. It then schedules a synchronous task that opens the inventory for the player. The
 * title constants are the names given to those inventories.
 */
package me.selnelio.casinowheel.Utils.GUIs;

import java.util.ArrayList;
import java.util.List;

import me.selnelio.casinowheel.CasinoWheel;
import me.selnelio.casinowheel.Utils.GUIs.Blueprints.changeProperties;
import me.selnelio.casinowheel.Utils.GUIs.Blueprints.glassFrame;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class seeAndCreate {

    /**
     * The § sequences are formatting codes and are part of the title string itself. In English the
     * create button's display name equals createName exactly.
     */
    public static final String name = "§3§lSEE & CREATE";
    public static final String createName = "§3§lCREATE WHEEL";
    /**
     * These are the inner slots of rows 1 to 4, columns 1 to 7, except 13 and the slots
     * openCreateGui fills (20, 22, 24, 30, 32, 40). Slot 31, the space between the chests, is in
     * the set.
     */
    public static final Integer[] middleOfCreateGUI = new Integer[]{10, 11, 12, 14, 15, 16, 19, 21, 23, 25, 28, 29, 31, 33, 34, 37, 38, 39, 41, 42, 43};


    /**
     * Lays out the hub: the create anvil at 20 (row 2, column 2), the player's own head at 24 (row
     * 2, column 6) and a home barrier at 49.
     */
    public static void openGui(Player player) {
        // All item and inventory building runs off the main thread; only the openInventory call is
        // handed back to it below.
        Bukkit.getScheduler().runTaskAsynchronously(CasinoWheel.getPlugin(), new Runnable() {
            @Override
            public void run() {
                // 9*6 gives six rows of nine, so the highest slot is 53, which matches the frame's
                // bottom-right corner.
                Inventory gui = Bukkit.createInventory(player, 9*6, name);
                // The two panes differ only in their damage value, which selects the pane colour.
                ItemStack glass1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 3);
                ItemStack glass2 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 11);
                ItemStack createMenu = new ItemStack(Material.ANVIL, 1);
                ItemStack frontPage = new ItemStack(Material.BARRIER, 1);
                List<String> frontPageLore = new ArrayList<>();
                if(CasinoWheel.language.equals("en")) {
                    frontPageLore.add(" ");
                    frontPageLore.add("§7§oClick here to go back");
                    frontPageLore.add("§7§oto the home page.");
                } else {
                    frontPageLore.add(" ");
                    frontPageLore.add("§7§oKlik her for at gå tilbage");
                    frontPageLore.add("§7§otil forsiden.");
                }
                if(CasinoWheel.language.equals("en")) {
                    changeProperties.setNameAndLore("§4§lBACK TO THE HOME PAGE", frontPageLore, frontPage);
                } else {
                    changeProperties.setNameAndLore("§4§lTILBAGE TIL FORSIDEN", frontPageLore, frontPage);
                }
                // The damage value SkullType.PLAYER.ordinal() selects the player-head variant of
                // the skull item.
                ItemStack playerSkull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
                List<String> playerSkullLore = new ArrayList<>();
                if(CasinoWheel.language.equals("en")) {
                    playerSkullLore.add(" ");
                    playerSkullLore.add("§7§oClick here to view your");
                    playerSkullLore.add("§7§opublished wheels.");
                } else {
                    playerSkullLore.add(" ");
                    playerSkullLore.add("§7§oKlik her for at se dine");
                    playerSkullLore.add("§7§ooffentliggjorte wheels.");
                }
                // getItemMeta hands back a copy, so setOwner only shows this player's skin once
                // the meta is written back with setItemMeta.
                SkullMeta meta = (SkullMeta) playerSkull.getItemMeta();
                meta.setOwner(player.getName());
                playerSkull.setItemMeta(meta);
                if(CasinoWheel.language.equals("en")) {
                    changeProperties.setNameAndLore("§3§lSEE YOUR WHEELS", playerSkullLore, playerSkull);
                } else {
                    changeProperties.setNameAndLore("§3§lSE DINE WHEELS", playerSkullLore, playerSkull);
                }
                List<String> createMenuLore = new ArrayList<>();
                if(CasinoWheel.language.equals("en")) {
                    createMenuLore.add(" ");
                    createMenuLore.add("§7§oClick here to create a wheel");
                    createMenuLore.add("§7§oby publishing an item.");
                } else {
                    createMenuLore.add(" ");
                    createMenuLore.add("§7§oKlik her for at opret et wheel");
                    createMenuLore.add("§7§oved at offentliggøre en item.");
                }
                if(CasinoWheel.language.equals("en")) {
                    changeProperties.setNameAndLore("§3§lCREATE WHEEL", createMenuLore, createMenu);
                } else {
                    changeProperties.setNameAndLore("§3§lOPRET WHEEL", createMenuLore, createMenu);
                }
                // The frame is built before the buttons so that the barrier placed at 49 replaces
                // the glass1 pane createFrame put there.
                ItemStack[] menu = glassFrame.createFrame(glass1, glass2);
                changeProperties.setMenuIndex(20, createMenu, menu);
                changeProperties.setMenuIndex(24, playerSkull, menu);
                changeProperties.setMenuIndex(49, frontPage, menu);
                gui.setContents(menu);
                // Opening an inventory must happen on the main server thread, so the finished
                // inventory is passed back through runTask instead of being opened from the async
                // task.
                Bukkit.getScheduler().runTask(CasinoWheel.getPlugin(), new Runnable() {
                    @Override
                    public void run() {
                        player.openInventory(gui);
                    }
                });
            }
        });
    }


    /**
     * Layout: confirm pane at 20, info item at 22, deny pane at 24, and chests at 30, 32 and 40.
     * Slot 31 gets nothing here. It lies directly under the info item (22 + 9) and between the
     * chests, which is where the info text asks the player to put the item.
     */
    public static void openCreateGui(Player player) {
        Bukkit.getScheduler().runTaskAsynchronously(CasinoWheel.getPlugin(), new Runnable() {
            @Override
            public void run() {
                Inventory gui = Bukkit.createInventory(player, 9*6, createName);
                ItemStack glass1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 3);
                ItemStack glass2 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 11);
                // Confirm and deny, like the frame panes, differ only in damage value, which
                // selects their colour.
                ItemStack confirmGlass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
                ItemStack denyGlass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
                ItemStack info = new ItemStack(Material.RABBIT_HIDE, 1);
                ItemStack chest1 = new ItemStack(Material.CHEST, 1);
                ItemStack chest2 = new ItemStack(Material.CHEST, 1);
                ItemStack chest3 = new ItemStack(Material.CHEST, 1);
                // None of the slots set below overlap the frame's slots, so every frame pane stays
                // in place.
                ItemStack[] menu = glassFrame.createFrame(glass1, glass2);
                List<String> infoLore = new ArrayList<>();
                infoLore.add(" ");
                if(CasinoWheel.language.equals("en")) {
                    infoLore.add("§7§oPut an item under this, between the chests,");
                    infoLore.add("§7§owhen you then click on §2§lCONFIRM§7§o,");
                    infoLore.add("§7§othe item will be put on the public wheels,");
                    infoLore.add("§7§owhere people can roll your items with theirs.");
                } else {
                    infoLore.add("§7§oPut en item under denne, mellem kisterne");
                    infoLore.add("§7§oderefter klik på §2§lGODKEND§7§o,");
                    infoLore.add("§7§ohvor din item så bliver offentliggjort,");
                    infoLore.add("§7§opå offentlige wheels.");
                }
                // The display name is the same in both languages; only the lore changes with the
                // language setting.
                changeProperties.setNameAndLore("§6§lPUT THE ITEM BETWEEN THE CHESTS", infoLore, info);
                List<String> confirmLore = new ArrayList<>();
                confirmLore.add(" ");
                if(CasinoWheel.language.equals("en")) {
                    confirmLore.add("§7§oWhen you click here, the item in the middle of the");
                    confirmLore.add("§7§ochests, will be §a§opublished§7§o, and there's a chance that you'll");
                    confirmLore.add("§7§olose it forever.");
                } else {
                    // The second-language confirm lore has four lines, one more than the English,
                    // ending in a warning line.
                    confirmLore.add("§7§oNår du klikker her, ville itemen mellem kisterne");
                    confirmLore.add("§7§oblive §a§ooffentliggjort§8§o, §7§oog der er nu en chance");
                    confirmLore.add("§7§ofor at du ville miste den.");
                    confirmLore.add("§c§oDEN KAN IKKE TAGES NED IGEN!");
                }
                changeProperties.setNameAndLore("§2§lCONFIRM", confirmLore, confirmGlass);
                List<String> denyLore = new ArrayList<>();
                denyLore.add(" ");
                if(CasinoWheel.language.equals("en")) {
                    denyLore.add("§7§oIf you click here, you'll get your item back and");
                    denyLore.add("§7§othe menu will §c§oclose§7§o.");
                } else {
                    denyLore.add("§7§oKlikker du her ville du få itemen mellem kisterne");
                    denyLore.add("§7§otilbage og menuen §c§olukker§7§o.");
                }
                if(CasinoWheel.language.equals("en")) {
                    changeProperties.setNameAndLore("§4§lDENY", denyLore, denyGlass);
                } else {
                    changeProperties.setNameAndLore("§4§lAFVIS", denyLore, denyGlass);
                }
                // The chest names point at slot 31: chest1 at 30 points right, chest2 at 32 points
                // left, and chest3 at 40 points up, using its name plus two bar lines of lore.
                changeProperties.setName("§8§l-->", chest1);
                changeProperties.setName("§8§l<--", chest2);
                List<String> chest3Lore = new ArrayList<>();
                chest3Lore.add(" §8§l|");
                chest3Lore.add(" §8§l|");
                changeProperties.setNameAndLore("§8§l^", chest3Lore, chest3);
                changeProperties.setMenuIndex(30, chest1, menu);
                changeProperties.setMenuIndex(32, chest2, menu);
                changeProperties.setMenuIndex(40, chest3, menu);
                changeProperties.setMenuIndex(20, confirmGlass, menu);
                changeProperties.setMenuIndex(22, info, menu);
                changeProperties.setMenuIndex(24, denyGlass, menu);
                gui.setContents(menu);
                // This scheduling is the same as in openGui: the inventory is built off-thread and
                // opened on the main thread.
                Bukkit.getScheduler().runTask(CasinoWheel.getPlugin(), new Runnable() {
                    @Override
                    public void run() {
                        player.openInventory(gui);
                    }
                });
            }
        });
    }
}
