/*
 * Opens a 54-slot inventory listing the items this player has published. The whole build runs in
 * an asynchronous task. It reads every document in the "items" collection of the "published"
 * MongoDB database through publicWheels.getAllDocuments, keeps those whose uuid belongs to this
 * player, and rebuilds an ItemStack from each one's fields. Heads get an owner or a texture
 * profile; other items get a display name, durability and enchantments. Both kinds get a lore line
 * with the date taken from the document's ObjectId. The first 28 items are placed as on
 * collectMenu's page 1, and the inventory is opened back on the main thread.
 */
package me.selnelio.casinowheel.Utils.GUIs;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.selnelio.casinowheel.CasinoWheel;
import me.selnelio.casinowheel.Utils.GUIs.Blueprints.changeProperties;
import me.selnelio.casinowheel.Utils.GUIs.Blueprints.glassFrame;
import me.selnelio.casinowheel.Utils.translate;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class privateWheels {
	
	/**
	 * Used as the title of the inventory built here.
	 */
	public static String name = "§5§lYOUR WHEELS";
	
	@SuppressWarnings("deprecation")
	public static void openGui(final Player player) {
		
		// The database read and the item building happen off the main thread; only openInventory
		// is sent back with runTask.
		Bukkit.getScheduler().runTaskAsynchronously(CasinoWheel.getPlugin(), new Runnable() {
	        public void run() {
		
				Inventory gui = Bukkit.createInventory(player, 54, name);
		    	
		    	ItemStack glass1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 2);
		        ItemStack glass2 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 10);
		        
		        ItemStack goBack = new ItemStack(Material.BARRIER, 1);
		    	List<String> goBackLore = new ArrayList<String>();
		    	goBackLore.add(" ");
		    	  
		        if (CasinoWheel.language.equals("en")) {
		        	goBackLore.add("§7§oClick here to go back.");
		    		changeProperties.setNameAndLore("§4§lGO BACK", goBackLore, goBack);
		    	} else {
		    		goBackLore.add("§7§oKlik her for at gå tilbage.");
		    		changeProperties.setNameAndLore("§4§lGÅ TILBAGE", goBackLore, goBack);
		    	}
		    	
		    	ItemStack[] menu = glassFrame.createFrame(glass1, glass2);
		    	
		    	// The go-back barrier is placed before any items, and the item loop fills slots no
		    	// higher than 43.
		    	changeProperties.setMenuIndex(49, goBack, menu);
		        
		    	
		    	ArrayList<ItemStack> items = new ArrayList<ItemStack>();
		    	
		    	MongoDatabase db = CasinoWheel.mongoClient.getDatabase("published");
		    	MongoCollection<Document> coll = db.getCollection("items");
		    	
		    	List<Document> docs = publicWheels.getAllDocuments(coll);
		    	
		    	for (Document i : docs) {
		    		
		    		// Bukkit.getPlayer gives the online Player for the stored uuid, so a document
		    		// matches only when that object is this player. Documents whose owner is
		    		// offline give null and are skipped.
		    		Player user = Bukkit.getPlayer(UUID.fromString(String.valueOf(i.get("uuid"))));
		    		
		    		if (user == player) {
		    		
				    	// The material is looked up by the enum name stored in "name". "data" is
				    	// cast to String, so it must be stored as a string, while "amount" goes
				    	// through String.valueOf and only has to print as an integer.
				    	Material mat = Material.getMaterial(String.valueOf(i.get("name")));
				    	short data = Short.parseShort((String) i.get("data"));
					    ItemStack item = new ItemStack(mat, Integer.parseInt(String.valueOf(i.get("amount"))), data);
				    	
					    // String.valueOf followed by parseBoolean accepts either a stored boolean
					    // or the text "true"; a missing field prints as "null" and counts as
					    // false.
					    if (Boolean.parseBoolean(String.valueOf(i.get("isSkull")))) {
					    	
							UUID owner = null;
							
							// A stored skullOwner takes precedence; without it the head is built
							// from textureNBT instead.
							if (i.get("skullOwner") != null) {
								owner = UUID.fromString(String.valueOf(i.get("skullOwner")));
							}
							 
							SkullMeta skullMeta = (SkullMeta) item.getItemMeta();
					    	
					    	if (owner != null) {
					            // The owner's UUID is turned into a name through getOfflinePlayer,
					            // because setOwner takes a name.
					            skullMeta.setOwner(Bukkit.getOfflinePlayer(owner).getName());
					            item.setItemMeta(skullMeta);
					    	} else {
					    		String texture = (String) i.get("textureNBT");
					    		// A GameProfile with a random UUID carries the stored texture as
					    		// its "textures" property, and reflection then writes it into the
					    		// meta's declared "profile" field.
					    		GameProfile profile = new GameProfile(UUID.randomUUID(), "");
					            profile.getProperties().put("textures", new Property("textures", texture));
					            Field profileField = null;
					            try {
					                profileField = skullMeta.getClass().getDeclaredField("profile");
					                profileField.setAccessible(true);
					                profileField.set(skullMeta, profile);
					            } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e) {
					                // If reflection fails, the stack trace is printed and the head
					                // is still listed, only without the texture.
					                e.printStackTrace();
					            }
					    	}
					    	
				        	List<String> lore = new ArrayList<String>();
				        	// An ObjectId embeds its creation time, and getDate returns it, so
				        	// "Added on" shows when the document was created.
				        	ObjectId objId = (ObjectId) i.get("_id");
				        	lore.add(" ");
				            
				            if (CasinoWheel.language.equals("en")) {
				    		   lore.add("§7Added on: " + objId.getDate());
				            } else {
				    		   lore.add("§7Tilføjede den: " + objId.getDate());
				            }
				            
						    // The lore is replaced with just the blank line and the date.
						    skullMeta.setLore(lore);
						    item.setItemMeta(skullMeta);
						    items.add(item);
				            
				            
				    	} else {
				    		
				    		ItemMeta meta = item.getItemMeta();
				    		
					    	// The display name is only set when one is stored; otherwise the
					    	// material's default name stays.
					    	if (i.get("displayname") != null) {
					    		
					    		meta.setDisplayName(String.valueOf(i.get("displayname")));
					    			
					    	}
					    	  
					    	// A durability field is required here: a missing field becomes the
					    	// text "null", which parseShort rejects.
					    	short durability = Short.parseShort(String.valueOf(i.get("durability")));  
					    	
					    	// Only positive values are applied; 0 leaves the item at the
					    	// durability it was created with.
					    	if (durability > 0)
					    		item.setDurability(durability);
					    			
					    	if (i.containsKey("enchants")) {
					    		Document enchantsDoc = (Document) i.get("enchants");
					    			
					    		// Each key is a numeric enchantment id and each value a level. The
					    		// true flag lets levels go past the enchantment's normal maximum.
					    		for (Map.Entry<String, Object> enchant : enchantsDoc.entrySet()) {
					    	        Enchantment enchantment = Enchantment.getById(Integer.parseInt(enchant.getKey()));
					    	        meta.addEnchant(enchantment, Integer.parseInt(String.valueOf(enchant.getValue())), true);
					    	    }
					    			
					    	}
					    	
				        	List<String> lore = new ArrayList<String>();
				        	ObjectId objId = (ObjectId) i.get("_id");
				        	lore.add(" ");
				            
				            if (CasinoWheel.language.equals("en")) {
				    		   lore.add("§7Added on: " + objId.getDate());
				            } else {
				    		   lore.add("§7Tilføjede den: " + objId.getDate());
				            }
				            
					    	meta.setLore(lore);
					    	item.setItemMeta(meta);
					    	items.add(item);
				            
				    	}
		    		}
		    	}
		    	
		    	// Same placement as collectMenu.openGui: indices 0 to 27 are shown, later items
		    	// are counted and dropped.
		    	int index = 0;
				
				for (ItemStack item : items) {
					
					Integer slot = 0;
					
					if (index <= 27) {
									
						slot = translate.translateToGUIFormat(index);
						
						if (slot <= 43) {
							changeProperties.setMenuIndex(slot, item, menu);
						}
											
						index++;
						
					} else {
						index++;
					}
					
				}
		    	
		    	gui.setContents(menu);
		        // The inventory is opened on the main thread, because this task is running
		        // asynchronously.
		        Bukkit.getScheduler().runTask(CasinoWheel.getPlugin(), new Runnable(){
		        	public void run(){
		        		player.openInventory(gui);
		        	}
		        });  
	        }
		});
		
	}
	
	
}
