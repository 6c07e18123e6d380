/*
 * Routes inventory clicks to the casino wheel menus by matching the top inventory's title against
 * each menu's name, then acting on the clicked slot. Most menus cancel every click so their items
 * stay put. The create and select-to-roll screens leave their middle slots free so the player can
 * put an item down, and slot 31 is read back as the item being offered. Two per-player structures
 * on CasinoWheel tie the screens together: publicWheelSelecting holds the id of the public item
 * picked in the public wheels menu until a request is sent or cancelled, and collectClicked
 * refuses a second collect while one is running. Any exception is caught and printed, so a bad
 * click never escapes the handler.
 */
package me.selnelio.casinowheel.Utils.GUIs.Events;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.selnelio.casinowheel.CasinoWheel;
import me.selnelio.casinowheel.Events.onClose;
import me.selnelio.casinowheel.Utils.GUIs.collectMenu;
import me.selnelio.casinowheel.Utils.GUIs.mainMenu;
import me.selnelio.casinowheel.Utils.GUIs.privateWheels;
import me.selnelio.casinowheel.Utils.GUIs.publicWheels;
import me.selnelio.casinowheel.Utils.GUIs.seeAndCreate;
import me.selnelio.casinowheel.Utils.collect;
import me.selnelio.casinowheel.Utils.publishItem;
import me.selnelio.casinowheel.Utils.translate;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Holds no instance state; each click is handled independently, apart from the shared static
 * collections on CasinoWheel.
 */
public class GUIClick implements Listener{

	/**
	 * Copied once when the class loads, so a later reassignment of CasinoWheel.prefix is not seen
	 * in these messages.
	 */
	private static String prefix = CasinoWheel.prefix;
	
	@EventHandler
	public void onClick(InventoryClickEvent e){
		try{
			// Clicks in an inventory titled with the default container.inventory name are left
			// alone before any slot checks.
			if(e.getInventory().getName().equalsIgnoreCase("container.inventory")){
				return;
			}
			// Clicks outside the window carry a negative raw slot, so the size check below would
			// not catch them on its own.
			if(e.getSlotType() == InventoryType.SlotType.OUTSIDE){
				return;
			}
			// Raw slots count the top inventory first, so a raw slot at or above its size is in the
			// player's own inventory. Those clicks are skipped.
			if(e.getRawSlot() >= e.getInventory().getSize()){
				return;
			}
			// getWhoClicked returns a HumanEntity; the cast assumes only players open these menus.
			Player player = (Player) e.getWhoClicked();
			String invName = e.getInventory().getName();
			// Because the raw slot is already known to be below the top inventory's size, the
			// local slot equals the raw slot here, e.g. raw 31 gives slot 31.
			int slotNum = e.getSlot();

			if(invName.equalsIgnoreCase(mainMenu.getName())){
				//MAIN MENU
				e.setCancelled(true);
				// Slot 20 leads to see-and-create, 24 to the public wheels and 31 to the collect
				// menu; any other slot is just cancelled.
				if(slotNum == 20){
					player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 1F, 1F);
					seeAndCreate.openGui(player);
					return;
				}
				if(slotNum == 24){
					player.playSound(player.getLocation(), Sound.ENDERDRAGON_WINGS, 2F, 1F);
					publicWheels.openGui(player);
					return;
				}
				if(slotNum == 31){
					collectMenu.openGui(player);
					player.playSound(player.getLocation(), Sound.CHEST_OPEN, 2F, 1F);
				}
			}else if(invName.equalsIgnoreCase("§6§lITEMS")){
				// The ITEMS and SHOW ITEM windows are display only, so clicks are cancelled and
				// nothing else happens.
				e.setCancelled(true);
				return;
			}else if(invName.equalsIgnoreCase("§6§lSHOW ITEM") || invName.equalsIgnoreCase("§3§lSHOW ITEM")){
				//SHOW GUIS
				e.setCancelled(true);
				return;
			}else if(invName.equalsIgnoreCase(seeAndCreate.name)){
				//SEE & CREATE
				e.setCancelled(true);
				// Same layout as the main menu: 20 opens the create screen, 24 the private wheels,
				// 49 goes back.
				if(slotNum == 20){
					player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 1F, 1F);
					seeAndCreate.openCreateGui(player);
					return;
				}
				if(slotNum == 24){
					player.playSound(player.getLocation(), Sound.BAT_TAKEOFF, 1F, 1F);
					privateWheels.openGui(player);
					return;
				}
				if(slotNum == 49){
					//GO BACK
					mainMenu m = new mainMenu();
					Inventory inv = m.createGui(player);
					player.playSound(player.getLocation(), Sound.CHEST_CLOSE, 2F, 1F);
					player.openInventory(inv);
				}
			}else if(invName.equalsIgnoreCase(privateWheels.name)){
				e.setCancelled(true);
				// Only the back button at 49 does anything in the private wheels list.
				if(slotNum == 49){
					seeAndCreate.openGui(player);
					player.playSound(player.getLocation(), Sound.CHEST_CLOSE, 2F, 1F);
				}
			}else if(invName.equalsIgnoreCase(seeAndCreate.createName)){
				// Slots in middleOfCreateGUI are left uncancelled so the player can drop the item
				// to publish into them; slotNum is autoboxed for the list lookup.
				if(!Arrays.asList(seeAndCreate.middleOfCreateGUI).contains(slotNum)){
					e.setCancelled(true);
				}
				if(slotNum == 20){
					// Slot 31 holds the offered item; a null result means the player put nothing
					// there.
					ItemStack publicItem = e.getClickedInventory().getItem(31);
					if(publicItem == null){
						if(CasinoWheel.language.equals("en")){
							player.sendMessage(prefix + " §cThere are no item between the chests.");
						}else{
							player.sendMessage(prefix + " §cDer er ingen item mellem kisterne.");
						}
						player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 2F, 1F);
						return;
					}
					// publish reports success as a Boolean; only on true is slot 31 emptied and
					// the player told, so a failed publish leaves the item where it was.
					if(publishItem.isItemAllowed(publicItem)){
						Boolean checker = publishItem.publish(publicItem, player);
						if(checker){
							// Emptying the slot after storing it keeps the same stack from
							// remaining in the menu once published.
							e.getClickedInventory().setItem(31, new ItemStack(Material.AIR));
                            if (publicItem.getAmount() > 1) {
                                if (CasinoWheel.language.equals("en")) {
                                	// The type name is made readable by swapping underscores for
                                	// spaces and lowering case, e.g. DIAMOND_SWORD becomes
                                	// "diamond sword".
                                	player.sendMessage(prefix + " §fYou've published §a" + publicItem.getAmount() + " " + publicItem.getType().name().replace('_', ' ').toLowerCase() + "§f.");
                                } else {
                                	player.sendMessage(prefix + " §fDu har nu lagt dine §a" + publicItem.getAmount() + " " + publicItem.getType().name().replace('_', ' ').toLowerCase() + " §fop.");
                                }
                            } else {
                                if (CasinoWheel.language.equals("en")) {
                                	player.sendMessage(prefix + " §fYou've published your §a" + publicItem.getType().name().replace('_', ' ').toLowerCase() + "§f.");
                                } else {
                                	player.sendMessage(prefix + " §fDu har nu lagt din §a" + publicItem.getType().name().replace('_', ' ').toLowerCase() + " §fop.");
                                }
                            }
                            player.playSound(player.getLocation(), Sound.ORB_PICKUP, 5F, 2F);
						}
						return;
					}else{
						if(CasinoWheel.language.equals("en")){
							player.sendMessage(prefix + " §cYou can't publish this item §8(§4"+publicItem.getType().name().replace('_', ' ').toLowerCase()+"§8)");
						}else{
							player.sendMessage(prefix + " §cDu kan ikke offentliggøre denne item §8(§4"+publicItem.getType().name().replace('_', ' ').toLowerCase()+"§8)");
						}
						player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1F, 1F);
						return;
					}
				}else if(slotNum == 24){
					//CANCEL
					ItemStack publicItem = e.getClickedInventory().getItem(31);
					// With nothing in slot 31 there is nothing to return, so the screen just goes
					// back to see-and-create.
					if(publicItem == null){
						player.closeInventory();
						seeAndCreate.openGui(player);
						player.playSound(player.getLocation(), Sound.CHEST_CLOSE, 2F, 1F);
						return;
					}
					// The slot is emptied before handBack gives the stack to the player, so the
					// item is not left in the menu while also being returned.
					e.getClickedInventory().setItem(31, new ItemStack(Material.AIR));
					onClose.handBack(player, publicItem);
					player.closeInventory();
					seeAndCreate.openGui(player);
					player.playSound(player.getLocation(), Sound.CHEST_CLOSE, 2F, 1F);
				}
			}else if(invName.equalsIgnoreCase(publicWheels.selectItemToRollName)){
				// The select-to-roll screen reuses the create screen's free middle slots for the
				// item the player stakes.
				if(!Arrays.asList(seeAndCreate.middleOfCreateGUI).contains(slotNum)){
					e.setCancelled(true);
				}
				if(slotNum == 49){
					//GO BACK
					mainMenu m = new mainMenu();
					Inventory inv = m.createGui(player);
					player.openInventory(inv);
					player.playSound(player.getLocation(), Sound.CHEST_CLOSE, 2F, 1F);
				}else if(slotNum == 20){
					//SEND REQUEST
					ItemStack publicItem = e.getClickedInventory().getItem(31);
					if(publicItem == null){
						if(CasinoWheel.language.equals("en")){
							player.sendMessage(prefix + " §cThere are no item between the chests.");
						}else{
							player.sendMessage(prefix + " §cDer er ingen item mellem kisterne.");
						}
						player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1F, 1F);
						return;
					}
					if(publishItem.isItemAllowed(publicItem)){
						// The id was stored in publicWheelSelecting when the player clicked a
						// public item, and getDoc looks the stored item up by it; the document's
						// uuid is the owner who receives the request.
						Document doc = publishItem.getDoc(CasinoWheel.publicWheelSelecting.get(player));
						String uuid = doc.get("uuid") == null ? null : String.valueOf(doc.get("uuid"));
						
						// Without an owner the request cannot be sent, so the staked item is
						// returned and slot 31 emptied before the menu closes.
						if(uuid == null){
							player.sendMessage(prefix + "§cSomething went wrong, try again! - If this keeps happening please contact an admin!");
							player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1F, 1F);
							System.out.println("CASINOWHEELS: ERROR OCCURED, UUID WAS NOT FOUND IN THE DATABASE");
							onClose.handBack(player, e.getClickedInventory().getItem(31));
							e.getClickedInventory().setItem(31, new ItemStack(Material.AIR));
							player.closeInventory();
							return;
						}
						// The public item is rebuilt from the document's name, data and amount,
						// e.g. name DIAMOND, data "0", amount "3" gives a stack of three diamonds
						// with data 0; data is cast to String, so it has to be stored as text.
						Material mat = Material.getMaterial(String.valueOf(doc.get("name")));
						short data = Short.parseShort((String) doc.get("data"));
						ItemStack item = new ItemStack(mat, Integer.parseInt(String.valueOf(doc.get("amount"))), data);
						// String.valueOf lets isSkull be stored as a boolean or text; a missing
						// field becomes "null" and parses as false.
						if(Boolean.parseBoolean(String.valueOf(doc.get("isSkull")))){
							//If item is a skull
						
							UUID owner = null;
							// When skullOwner is present the head shows that player's skin by
							// name; otherwise the stored texture value is used.
							if(doc.get("skullOwner") != null){
								owner = UUID.fromString(String.valueOf(doc.get("skullOwner")));
							}
							SkullMeta skullMeta = (SkullMeta)item.getItemMeta();
							if(doc.get("displayname") != null){
								skullMeta.setDisplayName(String.valueOf(doc.get("displayname")));
							}
							if(owner != null){
								skullMeta.setOwner(Bukkit.getOfflinePlayer(owner).getName());
							}else{
								String texture = (String) doc.get("textureNBT");
					            // A throwaway profile with a random UUID carries only the textures
					            // property, which is all the head needs to render.
					            GameProfile profile = new GameProfile(UUID.randomUUID(), "");
					            profile.getProperties().put("textures", new Property("textures", texture));
					            Field profileField = null;
					            try {
					            	// The texture profile is written into SkullMeta's private
					            	// profile field by reflection; if that fails the trace is
					            	// printed and the head keeps its default look.
					            	profileField = skullMeta.getClass().getDeclaredField("profile");
					                profileField.setAccessible(true);
					                profileField.set(skullMeta, profile);
					             } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException err) {
					               err.printStackTrace();
					             }	
							}
							item.setItemMeta(skullMeta);
							
							// sendRequest gets the owner, the requester, the rebuilt public item,
							// the staked item and the public item's ObjectId parsed from the
							// stored id string.
							Boolean req = publishItem.sendRequest(UUID.fromString(uuid), player, item, publicItem, new ObjectId(CasinoWheel.publicWheelSelecting.get(player)));
							// On failure the staked item is handed back and slot 31 emptied before
							// closing, so the player keeps it.
							if(req == false){
								if(CasinoWheel.language.equals("en")){
									player.sendMessage(prefix + " §cThe request wasn't successful. :( - Maybe you already have send this player a request?");
								}else{
									player.sendMessage(prefix + " §cAnmodningen var ikke succesfuld. :( - Måske har du allerede sendt en request til denne spiller?");
								}
								player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1F, 1F);
								onClose.handBack(player, e.getClickedInventory().getItem(31));
								e.getClickedInventory().setItem(31, new ItemStack(Material.AIR));
								player.closeInventory();
								return;
							}
							if(CasinoWheel.language.equals("en")){
								player.sendMessage(prefix + " §fSuccessfully send a request to §a" + Bukkit.getPlayer(UUID.fromString(uuid)).getName() + "§f!");
							}else{
								player.sendMessage(prefix + " §fEn anmodning er nu succesfuldt sendt til §a" + Bukkit.getPlayer(UUID.fromString(uuid)).getName() + "§f!");
							}
							player.playSound(player.getLocation(), Sound.ORB_PICKUP, 5F, 1F);
							// On success the staked item is not returned; it was passed to
							// sendRequest, and slot 31 is only cleared.
							e.getClickedInventory().setItem(31, new ItemStack(Material.AIR));
							player.closeInventory();
							return;
						}
						
						// If item isn't a skull
						
						short durability = Short.parseShort((String.valueOf(doc.get("durability"))));
						ItemMeta meta = item.getItemMeta();
						if(doc.get("displayname") != null){
							meta.setDisplayName(String.valueOf(doc.get("displayname")));
						}
						// Only a positive durability is applied, so 0 leaves a fresh item.
						if(durability > 0){
							item.setDurability(durability);
						}
						// The enchants subdocument maps enchantment ids stored as text to levels;
						// addEnchant's true flag keeps levels above the normal maximum.
						if(doc.containsKey("enchants")){
							Document enchantsDoc = (Document) doc.get("enchants");
							for(Map.Entry<String, Object> enchant : enchantsDoc.entrySet()){
								Enchantment enchantment = Enchantment.getById(Integer.parseInt(enchant.getKey()));
								meta.addEnchant(enchantment, Integer.parseInt(String.valueOf(enchant.getValue())), true);
							}
						}
						item.setItemMeta(meta);
						Boolean req = publishItem.sendRequest(UUID.fromString(uuid), player, item, publicItem, new ObjectId(CasinoWheel.publicWheelSelecting.get(player)));
						if(req == false){
							if(CasinoWheel.language.equals("en")){
								player.sendMessage(prefix + " §cThe request wasn't successful. :( - Maybe you already have send this player a request?");
							}else{
								player.sendMessage(prefix + " §cAnmodningen var ikke succesfuld. :( - Måske har du allerede sendt en request til denne spiller?");
							}
							// The selection is cleared on every outcome of this branch, so a later
							// click starts from a fresh pick in the public wheels menu.
							CasinoWheel.publicWheelSelecting.remove(player);
							player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1F, 1F);
							onClose.handBack(player, e.getClickedInventory().getItem(31));
							e.getClickedInventory().setItem(31, new ItemStack(Material.AIR));
							player.closeInventory();
							return;
						}
						player.playSound(player.getLocation(), Sound.ORB_PICKUP, 5F, 1F);
						if(CasinoWheel.language.equals("en")){
							player.sendMessage(prefix + " §fSuccessfully send a request to §a" + Bukkit.getPlayer(UUID.fromString(uuid)).getName() + "§f!");
						}else{
							player.sendMessage(prefix + " §fEn anmodning er nu succesfuldt sendt til §a" + Bukkit.getPlayer(UUID.fromString(uuid)).getName() + "§f!");
						}
						CasinoWheel.publicWheelSelecting.remove(player);
						e.getClickedInventory().setItem(31, new ItemStack(Material.AIR));
						player.closeInventory();
						return;
					}else{
						// A disallowed staked item stays in slot 31 and the selection is dropped;
						// the player can still take the item or cancel.
						player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1F, 1F);
						if(CasinoWheel.language.equals("en")){
							player.sendMessage(prefix + " §cYou can't roll against a player with§8: §4" + publicItem.getType().name() +"§c!");
						}else{
							player.sendMessage(prefix + " §cDu kan ikke roll imod en spiller med itemenh§8: §4" + publicItem.getType().name() +"§c!");
						}
						CasinoWheel.publicWheelSelecting.remove(player);
						return;
					}
				}else if(slotNum == 24){
					//CANCEL
					ItemStack publicItem = e.getClickedInventory().getItem(31);
					// Cancelling clears the selection before anything else, whether or not an item
					// was staked.
					CasinoWheel.publicWheelSelecting.remove(player);
					if(publicItem == null){
						player.closeInventory();
						publicWheels.openGui(player);
						player.playSound(player.getLocation(), Sound.CHEST_CLOSE, 2F, 1F);
						return;
					}
					e.getClickedInventory().setItem(31, new ItemStack(Material.AIR));
					onClose.handBack(player, publicItem);
					player.closeInventory();
					publicWheels.openGui(player);
					player.playSound(player.getLocation(), Sound.CHEST_CLOSE, 2F, 1F);
				}
			}else if(invName.regionMatches(true, 0, publicWheels.name, 0, publicWheels.name.length())){
				//PUBLIC WHEELS
				e.setCancelled(true);
				
				if(slotNum == 49){
					//GO BACK
					mainMenu m = new mainMenu();
					Inventory inv = m.createGui(player);
					player.openInventory(inv);
					player.playSound(player.getLocation(), Sound.CHEST_CLOSE, 2F, 1F);
				}else if(slotNum == 51){
					//NEXT SLIDE
					Integer slideNum = Integer.parseInt(invName.split("\\(§b")[1].split("§8\\)")[0]);
					publicWheels.nextSlide(player, slideNum);
					player.playSound(player.getLocation(), Sound.CLICK, 2F, 1F);
				}else if(slotNum == 47){
					//OLD SLIDE
					Integer slideNum = Integer.parseInt(invName.split("\\(§b")[1].split("§8\\)")[0]);
					// Page 1 has nothing before it; page 2 goes back through openGui, and from
					// page 4 previousSlide is called with 3.
					if(slideNum == 1){
						if(CasinoWheel.language.equals("en")){
							player.sendMessage(prefix + " §cYou can't go any more slides back.");
						}else{
							player.sendMessage(prefix + " §cDu kan ikke gå flere sider tilbage.");
						}
						player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1F, 1F);
						return;
					}else if(slideNum == 2){
						publicWheels.openGui(player);
						player.playSound(player.getLocation(), Sound.CLICK, 2F, 1F);
					}else{
						publicWheels.previousSlide(player, slideNum-1);
						player.playSound(player.getLocation(), Sound.CLICK, 2F, 1F);
					}
				}else if((slotNum >= 10 && slotNum <= 16) || (slotNum >= 19 && slotNum <= 25) || (slotNum >= 28 && slotNum <= 34) || (slotNum >= 37 && slotNum <= 43)){
					ItemStack item = e.getCurrentItem();
					// The owner's name is read from the second lore line after ": " with colours
					// removed; "YOU" marks the clicker's own listing.
					List<String> lore = item.getItemMeta().getLore();
					String targetName = translate.removeColors(lore.get(1).split(": ")[1]);
					
					if(targetName.equals("YOU")){
						if(CasinoWheel.language.equals("en")){
							player.sendMessage(prefix + " §cYou can't roll against your own items.");
						}else{
							player.sendMessage(prefix + " §cDu kan ikke roll mod dine egne items.");
						}
						player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1F, 1F);
						return;
					}
					
					// getPlayerExact returns null for a player who is not online, and that value
					// is passed on to findItem unchanged.
					Player target = Bukkit.getPlayerExact(targetName);
					String ID = publishItem.findItem(item, target);
					
					// Only a found id moves the player on; it is stored for the select-to-roll
					// screen to read when the request is sent.
					if(ID != null){
						CasinoWheel.publicWheelSelecting.put(player, ID);
						publicWheels.selectItemToRoll(player, ID, target, item);
						player.playSound(player.getLocation(), Sound.NOTE_PLING, 1F, 1F);
					}
				}
			}else if(invName.regionMatches(true, 0, collectMenu.name, 0, collectMenu.name.length())){
				e.setCancelled(true);
				// Paging and back buttons mirror the public wheels menu, using the collect menu's
				// own openers.
				if(slotNum == 49){
					//GO BACK
					mainMenu m = new mainMenu();
					Inventory inv = m.createGui(player);
					player.openInventory(inv);
					player.playSound(player.getLocation(), Sound.CHEST_CLOSE, 2F, 1F);
				}else if(slotNum == 51){
					//NEXT SLIDE
					Integer slideNum = Integer.parseInt(invName.split("\\(§b")[1].split("§8\\)")[0]);
					collectMenu.nextSlide(player, slideNum);
					player.playSound(player.getLocation(), Sound.CLICK, 2F, 1F);
				}else if(slotNum == 47){
					//OLD SLIDE
					Integer slideNum = Integer.parseInt(invName.split("\\(§b")[1].split("§8\\)")[0]);
					if(slideNum == 1){
						if(CasinoWheel.language.equals("en")){
							player.sendMessage(prefix + " §cYou can't go any more slides back.");
						}else{
							player.sendMessage(prefix + " §cDu kan ikke gå flere sider tilbage.");
						}
						player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1F, 1F);
						return;
					}else if(slideNum == 2){
						collectMenu.openGui(player);
						player.playSound(player.getLocation(), Sound.CLICK, 2F, 1F);
					}else{
						collectMenu.previousSlide(player, slideNum-1);
						player.playSound(player.getLocation(), Sound.CLICK, 2F, 1F);
					}
				}else if((slotNum >= 10 && slotNum <= 16) || (slotNum >= 19 && slotNum <= 25) || (slotNum >= 28 && slotNum <= 34) || (slotNum >= 37 && slotNum <= 43)){
					//COLLECT CLICKED:
					if(!CasinoWheel.collectClicked.contains(player)){
						CasinoWheel.collectClicked.add(player);
					}else{
						if(CasinoWheel.language.equals("en")){
							player.sendMessage(prefix + " §cLet the item get collected! You can only collect one at a time.");
						}else{
							player.sendMessage(prefix + " §cLad den anden item blive hentet! Du kan kun hente én ad gangen.");
						}
						player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1F, 1F);
						return;
					}
					// COLLECT ITEM!
					if(CasinoWheel.language.equals("en")){
						player.sendMessage(prefix + " §fDownloads your item and sends it to you, please stand by... (If this takes longer than expected, please close the menu and try again.)");
					}else{
						player.sendMessage(prefix + " §fHenter din item og sender den, vent venligst... (Tager dette længere end forventet, så luk menuen og prøv igen.");
					}
					// The lookup runs off the main thread; the clicked stack and title are read
					// from the event and the captured invName.
					Bukkit.getScheduler().runTaskAsynchronously(CasinoWheel.getPlugin(), new Runnable(){

						@Override
						public void run() {
							// findAndRemoveItem returns null when nothing matches; in that case no
							// message is sent and the rest of this block is skipped.
							ItemStack item = collect.findAndRemoveItem(e.getCurrentItem(), player);
							if(item != null){
								if(CasinoWheel.language.equals("en")){
									player.sendMessage(prefix + " §fYou recieved §2" + e.getCurrentItem().getAmount() + " §a" + e.getCurrentItem().getType().name().replace('_', ' ').toLowerCase() + "(s)§f!");
								}else{
									player.sendMessage(prefix + " §fDu modtog §2" + e.getCurrentItem().getAmount() + " §a" + e.getCurrentItem().getType().name().replace('_', ' ').toLowerCase() + "(s)§f!");
								}
								player.playSound(player.getLocation(), Sound.ITEM_PICKUP, 3F, 1F);
								// All lore is stripped from the returned stack before the player
								// gets it.
								ItemMeta meta = item.getItemMeta();
								List<String> lore = new ArrayList<String>();
								meta.setLore(lore);
								item.setItemMeta(meta);
								// Inventory changes have to happen on the main thread
								Bukkit.getScheduler().runTask(CasinoWheel.getPlugin(), new Runnable(){

									@Override
									public void run() {
										// firstEmpty returns -1 for a full inventory, in which
										// case the item is dropped at the player's feet instead.
										if(player.getInventory().firstEmpty() != -1){
											player.getInventory().addItem(item);
										}else{
											player.getWorld().dropItemNaturally(player.getLocation(), item);
										}
									}
									
								});
								
								// The menu is refreshed on the page the player was viewing, parsed
								// from the title the same way as the paging buttons.
								Integer slideNum = Integer.parseInt(invName.split("\\(§b")[1].split("§8\\)")[0]);
								collectMenu.updateMenu(player, slideNum);
								// Removing the mark only after the item is handed off lets the
								// player collect again.
								CasinoWheel.collectClicked.remove(player);
							}
						}
						
					});
				}
			}else{
				if(invName.equalsIgnoreCase("§eR§6O§eL§6L§eI§6N§eG§6.§e.§6.")){
					// The ROLLING... window only needs its clicks cancelled so its items cannot be
					// taken.
					e.setCancelled(true);
				}
			}
		}catch(Exception err){
			// Errors are only logged to the console with a fixed code; the click is not cancelled
			// here, so any menu whose setCancelled had not run yet lets the click through.
			System.out.println("ERROR OCCURRED IN CASINOWHEEL 24857 (contact sampleuser#0000 on discord with the code)");
			System.out.println(err);
		}
		
	}
	
}
