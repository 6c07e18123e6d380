/*
 * Builds the paged 54-slot inventory where a player collects stored items. Each method asks
 * collect.getItems for the player's items and does all its work in the callback. The callback lays
 * the items onto a frame from glassFrame.createPagedFrame, using a fresh chest and hopper. Pages
 * hold 28 items each. An item's position within its page becomes a slot through
 * translate.translateToGUIFormat and is placed with changeProperties.setMenuIndex. openGui builds
 * page 1 and also adds the collect lore; the other three methods work out each page's start index
 * from the page number.
 */
package me.selnelio.casinowheel.Utils.GUIs;

import java.util.ArrayList;
import java.util.List;

import me.selnelio.casinowheel.CasinoWheel;
import me.selnelio.casinowheel.Utils.GUIs.Blueprints.changeProperties;
import me.selnelio.casinowheel.Utils.GUIs.Blueprints.glassFrame;
import me.selnelio.casinowheel.Utils.collect;
import me.selnelio.casinowheel.Utils.translate;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class collectMenu  {
	
	/**
	 * Every title built here starts with this string, followed by the page number in brackets, so
	 * page 3 ends in "(3)".
	 */
	public static String name = "§6§lCOLLECT YOUR ITEMS";

	/**
	 * num is the page now shown; the built page is num + 1 and its items start at index 28 * num.
	 */
	public static void nextSlide(final Player player, final Integer num) {
		
		// The page can only be built inside the callback, because the items arrive through
		// collect.getItems and are not returned.
		collect.getItems(player, new collect.FindOneCallback() {

			@Override
			public void onQueryDone(ItemStack[] items) {
				
				int slideNum = num + 1;
				int fNum = num;
				
				// The title uses slideNum, the page being opened, while fNum still points at the
				// page's index range.
				Inventory gui = Bukkit.createInventory(player, 54, name + " §8(§b" + slideNum + "§8)");
		        
		        ItemStack chest = new ItemStack(Material.CHEST, 1);
		        ItemStack hopper = new ItemStack(Material.HOPPER, 1);
		        
		        // New chest and hopper stacks are made on every call and handed to
		        // createPagedFrame; that method decides where they go.
		        ItemStack[] menu = glassFrame.createPagedFrame(chest, hopper);
        	
	        	// With num 2 and 57 items, 57 > 56 so the page is built; with exactly 56 items, or
	        	// none stored (null), nothing is left and the player is told so instead.
	        	if (items == null || items.length <= 28 * fNum) {
		        	if (CasinoWheel.language.equals("en")) {
				    	player.sendMessage(CasinoWheel.prefix + " §cThere are no more slides.");
			    	} else {
				    	player.sendMessage(CasinoWheel.prefix + " §cDer er ikke flere sider.");
			    	}
		        	// After the message and sound the method returns, so no new inventory is
		        	// opened.
		        	player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1.0f, 1.0f);
		        	return;
	        	}
				
				int index = 0;
				
				// index counts every stored item, so items before this page's range are skipped
				// but still move it forward.
				for (ItemStack item : items) {
					
					Integer slot = 0;
					
					// 28 indices are taken per page, as on page 1.
					if (index >= 28 * fNum && index < 28 * (fNum + 1)) {
									
						// With fNum 1, item index 30 becomes position 2 within the page before it
						// is turned into a slot.
						slot = translate.translateToGUIFormat(index - (28 * fNum));
						
						// The bound grows with fNum; for fNum 1 it is 43, the same bound openGui
						// uses.
						if (slot <= 43 * fNum) {
							changeProperties.setMenuIndex(slot, item, menu);
						}
											
						index++;
						
					} else {
						index++;
					}
					
				}
		        
				// setContents replaces the whole inventory with the frame array, items included.
				gui.setContents(menu);
		        // runTask moves the open onto the server's main thread, whichever thread the
		        // callback runs on.
		        Bukkit.getScheduler().runTask(CasinoWheel.getPlugin(), new Runnable(){
		        	public void run(){
		        		player.openInventory(gui);
		        	}
		        });   		
				
			}
			
		});
		
		
		
	}
	
	/**
	 * num is the page now shown; it rebuilds page num - 1 from index 28 * (num - 1) but titles it
	 * with num.
	 */
	public static void previousSlide(final Player player, final Integer num) {
		
		collect.getItems(player, new collect.FindOneCallback() {

			@Override
			public void onQueryDone(ItemStack[] items) {
				
				int slideNum = num;
				int fNum = num;
				
				Inventory gui = Bukkit.createInventory(player, 54, name + " §8(§b" + slideNum + "§8)");
		        
		        ItemStack chest = new ItemStack(Material.CHEST, 1);
		        ItemStack hopper = new ItemStack(Material.HOPPER, 1);
		        
		        ItemStack[] menu = glassFrame.createPagedFrame(chest, hopper);
        	
	        	// From here fNum is num - 1, so with num 3 the loop fills indices 28 to 55.
	        	fNum--;
		        
	        	// A null result still opens the empty frame, as in openGui.
	        	if (items == null) { items = new ItemStack[0]; }
				int index = 0;
				
				for (ItemStack item : items) {
					
					Integer slot = 0;
					
					if (index >= 28 * fNum && index < 28 * (fNum + 1)) {
									
						slot = translate.translateToGUIFormat(index - (28 * fNum));
						
						if (slot <= 43 * fNum) {
							changeProperties.setMenuIndex(slot, item, menu);
						}
											
						index++;
						
					} else {
						index++;
					}
					
				}
		        
				gui.setContents(menu);
		        Bukkit.getScheduler().runTask(CasinoWheel.getPlugin(), new Runnable(){
		        	public void run(){
		        		player.openInventory(gui);
		        	}
		        });   		
				
			}
			
		});
		
		
		
	}
	
	public static void updateMenu(final Player player, final Integer num) {
		
		int slideNum = num;
		
		// Page 1 goes through openGui so that it gets the collect lore and the "(1)" title.
		if (num == 1) {
			
			openGui(player);
			return;
			
		}
		
		collect.getItems(player, new collect.FindOneCallback() {

			@Override
			public void onQueryDone(ItemStack[] items) {
				
				// Lowered below so page num starts at index 28 * (num - 1); page 2 starts at 28.
				int fNum = num;
				
				// slideNum is num, so the refreshed page keeps its own number in the title.
				Inventory gui = Bukkit.createInventory(player, 54, name + " §8(§b" + slideNum + "§8)");
		        
		        ItemStack chest = new ItemStack(Material.CHEST, 1);
		        ItemStack hopper = new ItemStack(Material.HOPPER, 1);
		        
		        ItemStack[] menu = glassFrame.createPagedFrame(chest, hopper);
        	
	        	fNum--;
		        
	        	// A null result still opens the empty frame, as in openGui.
	        	if (items == null) { items = new ItemStack[0]; }
				int index = 0;
				
				for (ItemStack item : items) {
					
					Integer slot = 0;
					
					if (index >= 28 * fNum && index < 28 * (fNum + 1)) {
									
						slot = translate.translateToGUIFormat(index - (28 * fNum));
						
						if (slot <= 43 * fNum) {
							changeProperties.setMenuIndex(slot, item, menu);
						}
											
						index++;
						
					} else {
						index++;
					}
					
				}
		        
				gui.setContents(menu);
				// Unlike the other three methods, this one opens the inventory directly instead of
				// going through runTask.
				player.openInventory(gui);  		
				
			}
			
		});
		
		
		
	}
	
	/**
	 * Builds page 1 from the first 28 stored items and gives each a blank line plus a click hint
	 * as lore. A null result opens only the frame.
	 */
	public static void openGui(final Player player) {
		
		collect.getItems(player, new collect.FindOneCallback() {

			@Override
			public void onQueryDone(ItemStack[] items) {
				
				Inventory gui = Bukkit.createInventory(player, 54, name + " §8(§b1§8)");
		        
		        ItemStack chest = new ItemStack(Material.CHEST, 1);
		        ItemStack hopper = new ItemStack(Material.HOPPER, 1);
		        
		        ItemStack[] menu = glassFrame.createPagedFrame(chest, hopper);
		        
		        if (items != null) {
		        	
		        	int index = 0;
					
					for (ItemStack item : items) {
						
						Integer slot = 0;
						
						// Indices 0 to 27 are the 28 items of page 1; later items are counted but
						// not shown.
						if (index <= 27) {
										
							slot = translate.translateToGUIFormat(index);
							
							if (slot <= 43) {
								
								// This lore replaces any lore the item had; an "en" language
								// setting gets the English hint, and any other setting gets the
								// second text.
								List<String> lore = new ArrayList<String>();
						        lore.add(" ");
						        
						        if (CasinoWheel.language.equals("en")) {
						        	lore.add("§e§oClick here to collect!");
						        } else {
						        	lore.add("§e§oKlik her for at få itemen!");
						        }
						        
						        // The meta is changed on the ItemStack from the callback's array
						        // itself, so the stack passed to setMenuIndex already carries the
						        // lore.
						        ItemMeta meta = item.getItemMeta();
						        meta.setLore(lore);
						        item.setItemMeta(meta);
								
								changeProperties.setMenuIndex(slot, item, menu);
								
							}
												
							index++;
							
						} else {
							index++;
						}
						
					}
		        	
		        }
		        
				gui.setContents(menu);
		        Bukkit.getScheduler().runTask(CasinoWheel.getPlugin(), new Runnable(){
		        	public void run(){
		        		player.openInventory(gui);
		        	}
		        });   
		        
				
			}
			
		});
		
		
		
	}
	
	
}
