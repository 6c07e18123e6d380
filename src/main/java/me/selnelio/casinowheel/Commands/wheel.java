/*
 * Routes every form of the wheel command. Console senders are refused, a bare command opens the
 * main menu, and every other form needs exactly two arguments. show_item and show_item_r open a
 * 9-slot view of one item: the first looks it up among published items, the second in the
 * in-memory CasinoWheel.showItem map. accept and deny answer a pending request stored under the
 * sender's UUID. accept hands both items to publicWheels.roll, while deny drops the request and
 * returns the stake through collect. Each message is sent in English when CasinoWheel.language is
 * "en" and in the alternate text otherwise.
 */
package me.selnelio.casinowheel.Commands;

import me.selnelio.casinowheel.CasinoWheel;
import me.selnelio.casinowheel.Utils.GUIs.mainMenu;
import me.selnelio.casinowheel.Utils.GUIs.publicWheels;
import me.selnelio.casinowheel.Utils.collect;
import me.selnelio.casinowheel.Utils.publishItem;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * /wheel opens the main menu; show_item, show_item_r, accept and deny are run by the clickable parts
 * of a roll request.
 */
public class wheel implements CommandExecutor {

    public String cmd1 = "wheel";

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returning true even on refusal keeps the platform from also printing the usage line.
        if(!(sender instanceof Player)) {
            if(CasinoWheel.language.equals("en")) { sender.sendMessage(CasinoWheel.consolePrefix + " Only players can use this command."); }
            else { sender.sendMessage(CasinoWheel.consolePrefix + " Kun spillere kan bruge denne kommando."); }
            return true;
        }
        Player player = (Player) sender;
        // The main menu opened here is the entry point for every GUI flow; the clickable request
        // parts only ever use the two-argument forms below.
        if(args.length == 0) {
            mainMenu menu = new mainMenu();
            player.openInventory(menu.createGui(player));
            return true;
        }
        // One argument, or three or more, returns false, which makes the platform print the
        // command's usage from plugin.yml.
        if(args.length != 2) { return false; }
        if(args[0].equalsIgnoreCase("show_item") || args[0].equalsIgnoreCase("show_item_r")) {
            // The published item may have been rolled away since the request was sent.
            ItemStack item = null;
            // ObjectId.isValid must run before new ObjectId or getDoc, because the ObjectId
            // constructor throws on a malformed hex string. A well-formed id such as
            // 0123456789abcdef01234567 that matches no published document makes getDoc return
            // null, so item stays null and the not-found message is sent.
            if(ObjectId.isValid(args[1]) && args[0].equalsIgnoreCase("show_item_r")) {
                item = CasinoWheel.showItem.get(new ObjectId(args[1]));
            } else if(ObjectId.isValid(args[1]) && publishItem.getDoc(args[1]) != null) {
                item = publishItem.getItemFromID(args[1]);
            }
            if(item == null) {
                if(CasinoWheel.language.equals("en")) { player.sendMessage(CasinoWheel.prefix + " §cThis item couldn't be found."); }
                else { player.sendMessage(CasinoWheel.prefix + " §cDenne item kunne ikke findes."); }
                player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1F, 1F);
                return true;
            }
            // The §6 and §3 colour codes keep a published item's view and a staked item's view
            // apart, though both are titled SHOW ITEM. The item sits in slot 4, the middle of the
            // single row.
            Inventory gui = Bukkit.createInventory(player, 9, args[0].equalsIgnoreCase("show_item") ? "§6§lSHOW ITEM" : "§3§lSHOW ITEM");
            gui.setItem(4, item);
            player.openInventory(gui);
            return true;
        }
        // From here, only accept and deny are valid first arguments.
        if(!args[0].equalsIgnoreCase("accept") && !args[0].equalsIgnoreCase("deny")) { return false; }
        // The request is kept under the sender's UUID, and only the owner of the wheel may answer it.
        Player target = Bukkit.getPlayerExact(args[1]);
        // getPlayerExact returns null for an offline sender, which is treated like having no
        // request. A request that the sender made to a different owner fails the ownerUUID check
        // and gets the same reply.
        Document request = target == null ? null : CasinoWheel.publicWheelRequesting.get(target.getUniqueId());
        if(request == null || !player.getUniqueId().equals(request.get("ownerUUID"))) {
            if(CasinoWheel.language.equals("en")) { player.sendMessage(CasinoWheel.prefix + " §cYou have no request from §4" + args[1] + "§c."); }
            else { player.sendMessage(CasinoWheel.prefix + " §cDu har ingen anmodning fra §4" + args[1] + "§c."); }
            player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1F, 1F);
            return true;
        }
        // The stored _id is passed along, so roll can tell which published item is being rolled
        // for.
        if(args[0].equalsIgnoreCase("accept")) {
            // roll removes the request when the wheel stops.
            publicWheels.roll(player, target, (ItemStack) request.get("item"), (ItemStack) request.get("againstItem"), (ObjectId) request.get("_id"));
            return true;
        }
        // Deny: the stake goes back to the sender through the collect menu.
        CasinoWheel.publicWheelRequesting.remove(target.getUniqueId());
        // The stake goes into the sender's collect list rather than their inventory, so it is kept
        // even if their inventory is full.
        collect.addItem((ItemStack) request.get("againstItem"), target);
        if(CasinoWheel.language.equals("en")) {
            player.sendMessage(CasinoWheel.prefix + " §fYou've denied §a" + target.getName() + "'s §frequest.");
            target.sendMessage(CasinoWheel.prefix + " §c" + player.getName() + " §fdenied your request, your item is in your §6collect menu§f.");
        } else {
            player.sendMessage(CasinoWheel.prefix + " §fDu har afvist §a" + target.getName() + "'s §fanmodning.");
            target.sendMessage(CasinoWheel.prefix + " §c" + player.getName() + " §fafviste din anmodning, din item er i din §6HENT DINE ITEMS§f menu.");
        }
        // Only the sender hears the refusal sound; the owner who denied only gets a message.
        target.playSound(target.getLocation(), Sound.ANVIL_BREAK, 1F, 1F);
        return true;
    }
}
