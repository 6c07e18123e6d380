package me.selnelio.casinowheel.Utils.GUIs;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoCursor;
import com.mongodb.client.MongoDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.selnelio.casinowheel.CasinoWheel;
import me.selnelio.casinowheel.Utils.GUIs.Blueprints.changeProperties;
import me.selnelio.casinowheel.Utils.GUIs.Blueprints.empty;
import me.selnelio.casinowheel.Utils.GUIs.Blueprints.glassFrame;
import me.selnelio.casinowheel.Utils.collect;
import me.selnelio.casinowheel.Utils.translate;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class publicWheels {
	
	/**
	 * The page titles build on this name, and click handling elsewhere may compare titles.
	 * Changing the text can change which menus are recognised.
	 */
	public static String name = "§9§lPUBLIC WHEELS";
	public static String selectItemToRollName = "§9§lSELECT ITEM TO ROLL";
	// Written by openGui off the main thread and read by the slide changes, so it is a concurrent map.
	public static Map<Player, ArrayList<ItemStack>> itemsList = new ConcurrentHashMap<Player, ArrayList<ItemStack>>();
    
	/**
	 * The cursor is closed in finally, so it is released even if reading a document throws. An
	 * empty collection gives an empty list.
	 */
	public static List<Document> getAllDocuments(final MongoCollection<Document> col) {
		List<Document> docs = new ArrayList<>();        
	    FindIterable<Document> fi = col.find();
	    MongoCursor<Document> cursor = fi.iterator();
	    try {
	        while(cursor.hasNext()) {
	            docs.add(cursor.next());
	        }
	    } finally {
	        cursor.close();
	    }
	    return docs;
	}
    
	private static Boolean checkIfOnline(UUID uuid) {
		Player player = Bukkit.getPlayer(uuid);
		if (player == null) {
			return false;
		} else {
			return true;
		}
	}
	
	//Lets next slide on publicWheels GUI
	public static void nextSlide(Player player, Integer num) { // player = viewer
		int slideNum = num + 1;
		Inventory gui = Bukkit.createInventory(player, 54, name+ " §8(§b" +slideNum +"§8)");
		
		ItemStack enderpearl = new ItemStack(Material.ENDER_PEARL, 1);
		ItemStack enderchest = new ItemStack(Material.ENDER_CHEST, 1);
		ItemStack[] menu = glassFrame.createPagedFrame(enderpearl, enderchest);
		
		// This list is only filled by openGui, so it must run for this viewer before any slide
		// change, or items is null here.
		ArrayList<ItemStack> items = itemsList.get(player);
		
		// num is the index of the slide being left, counting from 0. For num = 1 the next slide
		// shows items from index 28 onward, and it is refused when there are 28 or fewer items.
		if (items.size() <= 28 * num) {
			if (CasinoWheel.language.equals("en")) {
				player.sendMessage(CasinoWheel.prefix + " §cThere are no more slides.");
			} else {
				player.sendMessage(CasinoWheel.prefix + " §cDer er ikke flere sider.");	
			}
			player.playSound(player.getLocation(), Sound.ANVIL_BREAK, 1f, 1f);
			return;
		}

		
		int index = 0;
		for(ItemStack item : items) {
			// For num = 1 the window covers indexes 28 through 55 inclusive. Each index is then
			// shifted back to 0 through 27 before being mapped to a slot.
			if (index >= (28 * num) && index < (28 * (num + 1))) { //If index is at or past the start of this slide, but not past the start of the next slide.
				
				Integer slot = translate.translateToGUIFormat(index - (28 * num)); //Position within the current slide.
				if (slot <= (43 * num)) {
					changeProperties.setMenuIndex(slot, item, menu);
				}
				index ++;
				continue;
			}
			index ++;
		}
		gui.setContents(menu);
		player.openInventory(gui);
	}
	
	
	//Lets previous slide on publicWheels GUI
	public static void previousSlide(Player player, Integer num) { // player = viewer
		int slideNum = num;
		// The menu is built off the main thread. The inventory is then opened through runTask,
		// because Bukkit inventory calls belong on the server thread.
		Bukkit.getScheduler().runTaskAsynchronously(CasinoWheel.getPlugin(), new Runnable() {
			public void run() {
				int fNum = num;
				Inventory gui = Bukkit.createInventory(player, 54, name+ " §8(§b" + (slideNum) +"§8)");
				
				ItemStack enderpearl = new ItemStack(Material.ENDER_PEARL, 1);
				ItemStack enderchest = new ItemStack(Material.ENDER_CHEST, 1);
				ItemStack[] menu = glassFrame.createPagedFrame(enderpearl, enderchest);
				
				ArrayList<ItemStack> items = itemsList.get(player);
				// fNum is lowered, so the items shown are those of the slide before num, while the
				// title shows num itself.
				fNum--;
				int index = 0;
				for(ItemStack item : items) {
					
					Integer slot = 0;
					
					if (index >= (28 * fNum) && index < (28 * (fNum + 1))) { //If index is at or past the start of this slide, but not past the start of the next slide.
						slot = translate.translateToGUIFormat(index - (28 * fNum)); //Position within the current slide.
						
						if (slot <= (43 * fNum)) {
							changeProperties.setMenuIndex(slot, item, menu);
						}
						index ++;
						continue;
					}
					index ++;
				}
				
				gui.setContents(menu);
				Bukkit.getScheduler().runTask(CasinoWheel.getPlugin(), new Runnable() {
					public void run() {
						player.openInventory(gui);
					}
				});
			}
		});
	}
	
	//Rolls playersItem against requestersItem and opens the roll GUI for player.
	public static void roll(Player player, Player target, ItemStack playersItem, ItemStack requestersItem, ObjectId id) {
		
		//Creates roll GUI with the two items.
		Inventory gui = Bukkit.createInventory(player, 45, "§eR§6O§eL§6L§eI§6N§eG§6.§e.§6.");
		
		// The PLAYER skull type's ordinal is the damage value that makes a player head, which
		// setOwner then needs.
		ItemStack playerSkull = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
		ItemStack requesterSkull = new ItemStack(Material.SKULL_ITEM, 1, (short)SkullType.PLAYER.ordinal());
		SkullMeta playerSkullMeta = (SkullMeta) playerSkull.getItemMeta();
		SkullMeta requesterSkullMeta = (SkullMeta) requesterSkull.getItemMeta();
		playerSkullMeta.setOwner(player.getName());
		requesterSkullMeta.setOwner(target.getName());
		playerSkullMeta.setDisplayName(" ");
		requesterSkullMeta.setDisplayName(" ");
		playerSkull.setItemMeta(playerSkullMeta);
		requesterSkull.setItemMeta(requesterSkullMeta);
		
		empty empty = new empty();
		ItemStack[] emptyMenu = empty.createEmptyRollGui();
		ItemStack[] menu = glassFrame.createSkullFrame(playerSkull, requesterSkull, playersItem, requestersItem, emptyMenu, 0);
		gui.setContents(menu);
		player.openInventory(gui); //Opens roll GUI for the first player.
		
		//Picks a random round count between rounds1 and rounds2; the slot the torch stops on decides the winner.
		Random rand = new Random();
		// nextInt needs a positive bound, so rounds2 must be greater than rounds1 or this throws.
		// The result runs from rounds1 to rounds2 - 1, so with rounds1 = 60 and rounds2 = 100 the
		// torch takes 60 to 99 steps.
		int randomNumber = rand.nextInt(CasinoWheel.rounds2 - CasinoWheel.rounds1) + CasinoWheel.rounds1;
		System.out.println("[CASINOWHEELS] Winning number: "+ randomNumber);

        //Deletes the rolled item from the public pool.
		Bukkit.getScheduler().runTaskAsynchronously(CasinoWheel.getPlugin(), new Runnable() {
			public void run() {
				MongoDatabase db = CasinoWheel.mongoClient.getDatabase("published");
				MongoCollection<Document> col = db.getCollection("items");
				// The lookup goes by _id alone; the deleteOne call then matches the whole found
				// document.
				Document found = col.find(new Document("_id", id)).first();
				
				if (found != null) {
					col.deleteOne(found);
				}
			}	
		});
		
	
		//Fires the rollAnimation method which moves the torch one slot per step and stops after the winning number of steps.
		//Starts delay at 1 tick, multiplied by 1.05 every step (1.005 while times is 58 or more).
		rollAnimation(player, target, gui, playerSkull, requesterSkull, playersItem, requestersItem, 1, randomNumber, 1);
	}
	
	private static void rollAnimation(Player player, Player requester, Inventory gui, ItemStack skull1, ItemStack skull2, ItemStack playersItem, ItemStack requestersItem, float delay, int times, int position) {
		CasinoWheel.getPlugin().getServer().getScheduler().runTaskLater(CasinoWheel.getPlugin(), new Runnable() {
			public void run() {
				// The top inventory is read fresh on each step, because the viewer may have closed
				// or switched menus between ticks.
				Inventory inv = player.getOpenInventory().getTopInventory();
				int pos = translate.translateToSideFormat(position);
				
				//If inventory is roll menu, set last position to either head and place the redstone torch on the current position.
				if (inv.getName().equals("§eR§6O§eL§6L§eI§6N§eG§6.§e.§6.")) {
			        ItemStack redstoneTorch = new ItemStack(Material.REDSTONE_TORCH_ON, 1); 
			        
			        // Position 0 follows the wrap from 23, so the slot restored here is slot 9,
			        // which always gets skull2.
			        if (position == 0) {
			        	inv.setItem(9, skull2);
			        	
			        } else {
			        	//Restores the skull on the previous position.
						int lastPos = translate.translateToSideFormat(position - 1);
						// The previous slot is restored to whichever head owns it, so each slot's
						// owner must be kept in skull1Values.
						if (translate.contains(translate.skull1Values, lastPos)) {
			        		inv.setItem(lastPos, skull1);
			        	} else {
			        		inv.setItem(lastPos, skull2);
			        	}
			        }
			        inv.setItem(pos, redstoneTorch);
			        
			        player.updateInventory();
				} else {
					//Otherwise just update GUI and set redstone torch at current position.
					empty empty = new empty();
					ItemStack[] emptyMenu = empty.createEmptyRollGui();
					// Here the torch is drawn through the frame builder at pos, not with setItem
					// as in the open-menu branch.
					ItemStack[] menu = glassFrame.createSkullFrame(skull1, skull2, playersItem, requestersItem, emptyMenu, pos);
					gui.setContents(menu);
					player.openInventory(gui);
					player.updateInventory();
				}
				
				
				//Decreases times by 1 and runs loop again.
				if (times > 0) {
					player.playSound(player.getLocation(), Sound.FIREWORK_BLAST2, 1, 6);
					
					float newDelay;
					// The delay grows slowly for the early steps and faster once fewer than 58 are
					// left, so the wheel slows near the end. From delay 1, fourteen steps at 1.05
					// give about 1.98, which rounds to a 2 tick wait.
					if (times >= 58) {
						newDelay = (float) (delay * 1.005);
					} else {
						newDelay = (float) (delay * 1.05);
					}
					
					// The position wraps from 23 back to 0, so the torch cycles through 24 side
					// positions. The stop position is therefore the step count modulo 24, as every
					// roll starts at position 1.
					rollAnimation(player, requester, gui, skull1, skull2, playersItem, requestersItem, newDelay, (times - 1), ((position <= 22) ? ((position + 1)) : (0)));
				} else { //When times is down to 0, stop animation and determine winner.
					Sound winningSound = Sound.FIREWORK_LARGE_BLAST;
					Sound losingSound = Sound.ZOMBIE_DEATH;
					// The requester is removed from publicWheelRequesting before the winner is
					// worked out, so they can request again once the roll ends.
					CasinoWheel.publicWheelRequesting.remove(requester.getUniqueId());
					
					//If the last position is one of skull1's slots, the first player wins.
					if (translate.contains(translate.skull1Values, pos)) {
						//Messages first player
						if (CasinoWheel.language.equals("en")) {
							player.sendMessage(CasinoWheel.prefix +" §aYou've won §2" + playersItem.getAmount() +" "+ playersItem.getType().name().toLowerCase().replace('_', ' ') +"(s) §aagainst §2" + requester.getName() + "! - §a§oAll the items have been added to your collect menu!");	
							requester.sendMessage(CasinoWheel.prefix + " §cYou've lost §4" + requestersItem.getAmount() + " "+ requestersItem.getType().name().toLowerCase().replace('_', ' ') + " §cand §4" + playersItem.getAmount() + " "+  playersItem.getType().name().toLowerCase().replace('_', ' ') + " §cagainst §4" + player.getName() + "§c!");
						} else {
							player.sendMessage(CasinoWheel.prefix + " §aDu har vundet §2" + playersItem.getAmount() +" "+ playersItem.getType().name().toLowerCase().replace('_', ' ') +"(s) §aimod §2" + requester.getName() + "! - §a§oAlle itemsne er blevet tilføjet til din §6§lHENT DINE ITEMS§a§o, menu!");
							requester.sendMessage(CasinoWheel.prefix + " §cDu har tabt §4" + requestersItem.getAmount() + " "+ requestersItem.getType().name().toLowerCase().replace('_', ' ') + " §cog §4" + playersItem.getAmount() + " "+ playersItem.getType().name().toLowerCase().replace('_', ' ') + " §cimod §4" + player.getName() +  "§c!");
						}
						
						//Gives first player both second players item and his own item that was used for the roll. 
						try {
							collect.addItem(requestersItem, player);
							// The second item goes into the collect menu 20 ticks (one second)
							// later and off the main thread. An exception thrown there is not
							// caught by this try block.
							Bukkit.getScheduler().runTaskLaterAsynchronously(CasinoWheel.getPlugin(), new Runnable() {
								public void run() {
									collect.addItem(playersItem, player);
								}
							}, 20);
						} catch(Exception err) {
							System.out.println("CRITICAL ERROR: at CasinoWheel.publicWheels.java, rollAnimation method, collect.addItem(player, player)");
							if (CasinoWheel.language.equals("en")) {
								player.sendMessage(CasinoWheel.prefix + " §cCritical error occured, please contact an admin of the server!");
							} else {
								player.sendMessage(CasinoWheel.prefix + " §cEn kritisk fejl opstod, kontakt venligst en administrator på serveren.!");
							}
						}
						player.playSound(player.getLocation(), winningSound, 3, 1);
						requester.playSound(requester.getLocation(), losingSound, 1, 1);
					
					//Otherwise the last position is one of skull2's slots and the second player wins.
					} else {
						
						//Messages second player (which is player that requested the roll)
						if (CasinoWheel.language.equals("en")) {
							requester.sendMessage(CasinoWheel.prefix +" §aYou've won §2" + playersItem.getAmount() +" "+ playersItem.getType().name().toLowerCase().replace('_', ' ') +"(s) §aagainst §2" + player.getName() + "! - §a§oAll the items have been added to your collect menu!");
							player.sendMessage(CasinoWheel.prefix + " §cYou've lost §4" + playersItem.getAmount() + " "+ playersItem.getType().name().toLowerCase().replace('_', ' ') + " §cand §4" + requestersItem.getAmount() + " "+  requestersItem.getType().name().toLowerCase().replace('_', ' ') + " §cagainst §4" + requester.getName() + "§c!");
						} else {
							requester.sendMessage(CasinoWheel.prefix + " §aDu har vundet §2" + playersItem.getAmount() +" "+ playersItem.getType().name().toLowerCase().replace('_', ' ') +"(s) §aimod §2" + player.getName() + "! - §a§oAlle itemsne er blevet tilføjet til din §6§lHENT DINE ITEMS§a§o, menu!");
							player.sendMessage(CasinoWheel.prefix + " §cDu har tabt §4" + playersItem.getAmount() + " "+ playersItem.getType().name().toLowerCase().replace('_', ' ') + " §cog §4" + requestersItem.getAmount() + " "+ requestersItem.getType().name().toLowerCase().replace('_', ' ') + " §cimod §4" + requester.getName() +  "§c!");
						}
						
						//Gives second player both first players item and his own item that was used for the roll.
						try {
							collect.addItem(requestersItem, requester);
							Bukkit.getScheduler().runTaskLaterAsynchronously(CasinoWheel.getPlugin(), new Runnable() {
								public void run() {
									collect.addItem(playersItem, requester);
								}
							}, 20);
						} catch(Exception err) {
							System.out.println("CRITICAL ERROR: at CasinoWheel.publicWheels.java, rollAnimation method, collect.addItem(player, player)");
							if (CasinoWheel.language.equals("en")) {
								requester.sendMessage(CasinoWheel.prefix + " §cCritical error occured, please contact an admin of the server!");
							} else {
								requester.sendMessage(CasinoWheel.prefix + " §cEn kritisk fejl opstod, kontakt venligst en administrator på serveren.!");
							}
						}
						
						requester.playSound(requester.getLocation(), winningSound, 3, 1);
						player.playSound(player.getLocation(), losingSound, 1, 1);
					}
				}
			}
		}, Math.round(delay));
	}
	
	public static void openGui(Player player) {
		// The database read and item building happen asynchronously, and the result is opened back
		// on the main thread below.
		Bukkit.getScheduler().runTaskAsynchronously(CasinoWheel.getPlugin(), new Runnable() {
			public void run() {
				Inventory gui = Bukkit.createInventory(player, 54, name+ " §8(§b1§8)");
				
				ItemStack enderpearl = new ItemStack(Material.ENDER_PEARL, 1);
				ItemStack enderchest = new ItemStack(Material.ENDER_CHEST, 1);
				ItemStack[] menu = glassFrame.createPagedFrame(enderpearl, enderchest);
				
				ArrayList<ItemStack> items = new ArrayList<ItemStack>();
				
				//Load items from public pool.
				MongoDatabase db = CasinoWheel.mongoClient.getDatabase("published");
				MongoCollection<Document> coll = db.getCollection("items");
				List<Document> docs = getAllDocuments(coll);
				for (Document i : docs) {
					
					//Only shows items whose owner is online.
					Player user = Bukkit.getPlayer(UUID.fromString(String.valueOf(i.get("uuid"))));
					if (user != null) {
					
						//Converts name from document into Material
						Material mat = Material.getMaterial(String.valueOf(i.get("name")));
						
						//Converts data from document into short.
						short data = Short.parseShort((String) i.get("data"));
						
						//Creates item
						ItemStack item = new ItemStack(mat, Integer.parseInt(String.valueOf(i.get("amount"))), data);
						
						
						//Check if item is skull.
						//IS SKULL
						if (Boolean.parseBoolean(String.valueOf(i.get("isSkull")))) {
							UUID owner = null;
							if (i.get("skullOwner") != null) {
								owner = UUID.fromString(String.valueOf(i.get("skullOwner")));
							}
							
					    	SkullMeta skullMeta = (SkullMeta) item.getItemMeta();
							if (owner != null) {
					    		// The owner's name comes from getOfflinePlayer, so a head can show
					    		// a player who is not online.
					    		skullMeta.setOwner(Bukkit.getOfflinePlayer(owner).getName());
					    		item.setItemMeta(skullMeta);
							} else {
								
								//Gives skull custom head from custom texture.
								String texture = (String) i.get("textureNBT");
								// With no skullOwner, the head takes its look from the stored
								// texture property on a profile with a random UUID.
								GameProfile profile = new GameProfile(UUID.randomUUID(), "");
					    		profile.getProperties().put("textures", new Property("textures", texture));
					    		
					    		Field profileField = null; 
					    		
					    		try {
					    		    // The profile is written into the meta's private "profile"
					    		    // field by reflection. If that fails, the stack trace is
					    		    // printed and the head keeps its default look.
					    		    profileField = skullMeta.getClass().getDeclaredField("profile");
					    		    profileField.setAccessible(true);
					    		    profileField.set(skullMeta, profile);
					    		    
					    		} catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e) {
					    		    e.printStackTrace();
					    		}
							}
							List<String> lore = new ArrayList<String>();
				        	lore.add(" ");
				        	// Identity comparison works because Bukkit.getPlayer returns the live
				        	// Player object for an online player.
				        	if (user == player) {
				        		lore.add("§fPlayer§8: §aYOU");
				        	} else {
				        		lore.add("§fPlayer§8: §c"+ user.getName());
				        	}
				        	skullMeta.setLore(lore);
				        	
				    		//If there is any set also set displayname of skull.
				        	if (i.get("displayname") != null) {
				        		skullMeta.setDisplayName(String.valueOf(i.get("displayname")));
				        	}
				        	item.setItemMeta(skullMeta);
							items.add(item);
							continue;
						} else { 
							//IS NOT SKULL
							ItemMeta meta = item.getItemMeta();
							
					    	//If there is any set also set displayname of item. 
					    	if (i.get("displayname") != null) {
					    			meta.setDisplayName(String.valueOf(i.get("displayname")));
					    	}
					    	
					    	//Set durability of item.
					    	short durability = Short.parseShort(String.valueOf(i.get("durability")));
					    	// Durability 0 is left untouched, so only damaged items get a value
					    	// set.
					    	if(durability > 0) {
					    		item.setDurability(durability);
					    	}
					    	
					    	//If item have enchants, add them.
					    	if(i.containsKey("enchants")) {
					    		Document enchantsDoc = (Document) i.get("enchants");
					    		for (Map.Entry<String, Object> enchant : enchantsDoc.entrySet()) {
					    			// Enchant keys are numeric enchantment ids stored as strings,
					    			// and the values are levels. The true flag lets levels above
					    			// the normal maximum through.
					    			Enchantment enchantment = Enchantment.getById(Integer.parseInt(enchant.getKey()));
					    			meta.addEnchant(enchantment, Integer.parseInt(String.valueOf(enchant.getValue())), true);
					            }
					    	}
					    	
					    	//Adds lore row with the name of the player that own the item.
							List<String> lore = new ArrayList<String>();
				        	lore.add(" ");
				        	if (user == player) {
				        		lore.add("§fPlayer§8: §aYOU");
				        	} else {
				        		lore.add("§fPlayer§8: §c"+ user.getName());
				        	}
				        	meta.setLore(lore);
				        	
				        	//Sets the item meta and adds item to list of items to display.
				        	item.setItemMeta(meta);
							items.add(item);
						}
					}
				}
				// Each viewer's list is replaced on every open, so later slide changes page
				// through this snapshot and not the live collection.
				if (itemsList.containsKey(player)) {
					itemsList.replace(player, items);
				} else {
					itemsList.put(player, items);
				}
				int index = 0;
				for(ItemStack item : items) {
					Integer slot = 0;
					// The first slide takes indexes 0 through 27, which matches the window that
					// nextSlide and previousSlide use.
					if (index <= 27) {
						slot = translate.translateToGUIFormat(index);
						if (slot <= 43) {
							changeProperties.setMenuIndex(slot, item, menu);
						}
						index ++;
						continue;			
					}
					index ++;
				}
				gui.setContents(menu);
				
				Bukkit.getScheduler().runTask(CasinoWheel.getPlugin(), new Runnable() {
					public void run() {
						player.openInventory(gui);
					}
				});
			}
		});
	}
	
	//GUI for choosing items from the publicWheels menu and adding the item to roll against.
	public static void selectItemToRoll(Player player, String id, Player target, ItemStack againstItem) {
		
		Inventory gui = Bukkit.createInventory(player, 54, selectItemToRollName);
		
		ItemStack enderpearl = new ItemStack(Material.ENDER_PEARL, 1);
		ItemStack enderchest = new ItemStack(Material.ENDER_CHEST, 1);
		ItemStack[] menu = glassFrame.createPagedFrame(enderpearl, enderchest);
		
		// Slots 47 and 51 are overwritten with the ender chest, so this menu has no page arrows.
		changeProperties.setMenuIndexes(new Integer[] {47,51}, enderchest, menu);
		
		ItemStack info = new ItemStack(Material.RABBIT_HIDE, 1);
		ItemStack confirmGlass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
		ItemStack denyGlass = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
		
		ArrayList<ItemStack> items = new ArrayList<ItemStack>();
		
		ItemStack chest1 = new ItemStack(Material.CHEST, 1);
		ItemStack chest2 = new ItemStack(Material.CHEST, 1);
		ItemStack chest3 = new ItemStack(Material.CHEST, 1);
		
		changeProperties.setName("§8§l-->", chest1);
		changeProperties.setName("§8§l<--", chest2);
		List<String> chest3Lore = new ArrayList<String>();
		chest3Lore.add(" §8§l|");
		chest3Lore.add(" §8§l|");
		changeProperties.setNameAndLore("§8§l^", chest3Lore, chest3);
		
		List<String> infoLore= new ArrayList<String>();
		infoLore.add(" ");
		if (CasinoWheel.language.equals("en")) {
			infoLore.add("§7§oPut an item under this, between the chests,");
			infoLore.add("§7§Owhen you click confirm, a roll request will be");
			infoLore.add("§7§osend to §c§o"+ target.getName() + "§7§.");
			infoLore.add("§7§owhen you rejoin the request will, be canceled");
			infoLore.add("§7§oand you'll receive your item back.");
			changeProperties.setNameAndLore("§6§lPUT THE ITEM BETWEEN THE CHESTS", infoLore, info);
		} else {
			infoLore.add("§7§oPut en item under denn, mellem kisterne");
			infoLore.add("§7§Onår du så klikker på godkend, ville din roll anmodning");
			infoLore.add("§7§oblive sendt til §c§o"+ target.getName() + "§7§.");
			infoLore.add("§7§orejoiner du, ville din anmodning blive aflyst");
			infoLore.add("§7§oog du ville få din item tilbage.");
			changeProperties.setNameAndLore("§6§lPUT EN ITEM MELLEM KISTERNE", infoLore, info);
		}
		List<String> confirmGlassLore = new ArrayList<String>();
		List<String> denyGlassLore = new ArrayList<String>();
		if (CasinoWheel.language.equals("en")) {
			confirmGlassLore.add(" ");
			confirmGlassLore.add("§7§oWhen you click here, you'll send a request to");
			confirmGlassLore.add("§c§o"+ target.getName() +" §7§oif the player doesn't");
			confirmGlassLore.add("§7§oaccept, you'll get your item back");
			confirmGlassLore.add("§7§oin the §8\"§6collect your items§8\" §7§omenu.");
		} else {
			confirmGlassLore.add(" ");
			confirmGlassLore.add("§7§oNår du klikker her, sender du en anmodning til");
			confirmGlassLore.add("§c§o"+ target.getName() + " §7§ohvis spilleren ikke");
			confirmGlassLore.add("§7§ogodkender, ville du få din item tilbage");
			confirmGlassLore.add("§7§oi §8\"§6HENT DINE ITEMS§8\" §7§omenuen.");
		}
		if (CasinoWheel.language.equals("en")) {
			denyGlassLore.add(" ");
			denyGlassLore.add("§7§oWhen you click here you'll get the item");
			denyGlassLore.add("§7§obetween the chests back and then you'll be");
			denyGlassLore.add("§7§osend back to the public wheels menu.");
		} else {
			denyGlassLore.add(" ");
			denyGlassLore.add("§7§oNår du klikker her ville du modtage itemen");
			denyGlassLore.add("§7§omellem kisterne og du ville");
			denyGlassLore.add("§7§oblive sendt tilbage til den offentlige menu.");
		}
		
		
		
		if (CasinoWheel.language.equals("en")) {
			changeProperties.setNameAndLore("§a§lCONFIRM", confirmGlassLore, confirmGlass);
			changeProperties.setNameAndLore("§4§lDENY", denyGlassLore, denyGlass);
		} else {
			changeProperties.setNameAndLore("§a§lGODKEND", confirmGlassLore, confirmGlass);
			changeProperties.setNameAndLore("§4§lAFVIS", denyGlassLore, denyGlass);			
		}

		// The confirm, deny and info slots, along with the chest markers at 30, 32 and 40, frame
		// slot 31 as the place for the offered item.
		changeProperties.setMenuIndex(20, confirmGlass, menu);
		changeProperties.setMenuIndex(24, denyGlass, menu);
		changeProperties.setMenuIndex(22, info, menu);
		
		changeProperties.setMenuIndex(30, chest1, menu);
		changeProperties.setMenuIndex(32, chest2, menu);
		changeProperties.setMenuIndex(40, chest3, menu);
		
		List<String> againstItemLore = new ArrayList<String>();
		againstItemLore.add(" ");
		if (CasinoWheel.language.equals("en")) {
			againstItemLore.add("§7§oThis is the item you're rolling against");
		} else {
			againstItemLore.add("§7§oDette er itemen du roller imod");

		}
		// The name and lore are written onto the passed-in againstItem itself, so the caller's
		// stack carries this label afterwards.
		changeProperties.setNameAndLore("§6"+target.getName()+"'s §eitem", againstItemLore, againstItem);
		changeProperties.setMenuIndex(13, againstItem, menu);


		gui.setContents(menu);
		player.openInventory(gui);
	}
}
