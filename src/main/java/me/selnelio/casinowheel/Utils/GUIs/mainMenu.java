/*
 * Builds the 54-slot main menu with three entries: a player head for seeing and creating wheels,
 * an eye of ender for public wheels, and a chest for collecting won items. Each entry gets lore in
 * English when the language is "en", and the other text for any other setting. The entries sit on
 * a frame from glassFrame.createFrame made of two stained glass panes. createGui only returns the
 * inventory and does not open it. getName exposes the fixed title.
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

public class mainMenu {

  	/**
  	 * Used as the inventory title and returned by getName, so both always agree.
  	 */
  	private static final String name = "§6§lWHEELS";
  
  	public mainMenu() { }
  
  	public static String getName() { return name; }
  
  	/**
  	 * The player is both the inventory's holder and the source of the skull owner's name, so the
  	 * head shown is that player's.
  	 */
  	public Inventory createGui(Player player) {
		
    	Inventory gui = Bukkit.createInventory(player, 54, name);
    	
    	// The two panes differ only by data value and go to createFrame as its two glass items.
    	ItemStack glass1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 4);
        ItemStack glass2 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1);
        
        // Using SkullType.PLAYER's ordinal as the data value selects the player-head variant of
        // SKULL_ITEM, which is what allows the cast to SkullMeta and setOwner.
        ItemStack playerSkull = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
    	SkullMeta meta = (SkullMeta)playerSkull.getItemMeta();
    	meta.setOwner(player.getName());
    	playerSkull.setItemMeta(meta);
    	List<String> playerSkullLore = new ArrayList<String>();
    	playerSkullLore.add(" ");
    	  
        if (CasinoWheel.language.equals("en")) {
        	playerSkullLore.add("§7§oClick here to open the menu,");
        	playerSkullLore.add("§7§oto see and create wheels.");
  		    // The name is set inside each branch because it changes with the language, unlike the
  		    // eye of ender, which has one name for both.
  		    changeProperties.setNameAndLore("§3§lSEE AND CREATE", playerSkullLore, playerSkull);
    	} else {
        	playerSkullLore.add("§7§oKlik her for at åbne menuen,");
        	playerSkullLore.add("§7§otil at se og oprette wheels.");
    		changeProperties.setNameAndLore("§3§LSE OG OPRET", playerSkullLore, playerSkull);
    	}
 		
    	ItemStack EyeofEnder = new ItemStack(Material.EYE_OF_ENDER, 1);
    	List<String> EyeofEnderLore = new ArrayList<String>();
    	EyeofEnderLore.add(" ");
    	  
        if (CasinoWheel.language.equals("en")) {
	    	EyeofEnderLore.add("§7§oClick here to open the menu,");
	    	EyeofEnderLore.add("§7§oto see all public wheels.");
        } else {
	    	EyeofEnderLore.add("§7§oKlik her for at åbne menuen,");
	    	EyeofEnderLore.add("§7§otil at se alle offentlige wheels.");
        }
    	changeProperties.setNameAndLore("§5§lPUBLIC WHEELS", EyeofEnderLore, EyeofEnder);
    	
    	ItemStack chest = new ItemStack(Material.CHEST, 1);
    	List<String> chestLore = new ArrayList<String>();
    	chestLore.add(" ");
    	  
        if (CasinoWheel.language.equals("en")) {
        	chestLore.add("§7§oClick here to open the menu,");
        	chestLore.add("§7§owhere you can collect the");
        	chestLore.add("§7§oitems that you've won.");
    		// The English name has the same text as collectMenu.name.
    		changeProperties.setNameAndLore("§6§lCOLLECT YOUR ITEMS", chestLore, chest);
    	} else {
        	chestLore.add("§7§oKlik her for at åbne menuen,");
        	chestLore.add("§7§ohvor du kan hente alle");
        	chestLore.add("§7§oitems du har vundet.");
    		changeProperties.setNameAndLore("§6§lHENT DINE ITEMS", chestLore, chest);
    	}
    	
    	
    	// The frame is built first, so setMenuIndex then puts the three entries in place of
    	// whatever the frame holds at 20, 24 and 31.
    	ItemStack[] menu = glassFrame.createFrame(glass1, glass2);
    	
    	changeProperties.setMenuIndex(20, playerSkull, menu);
    	changeProperties.setMenuIndex(24, EyeofEnder, menu);
    	changeProperties.setMenuIndex(31, chest, menu);
    	
    	gui.setContents(menu);
    	
    	return gui;
    	
  	}
  
  
}
