package me.selnelio.casinowheel.Utils;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.UpdateOptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import me.selnelio.casinowheel.CasinoWheel;

import net.minecraft.server.v1_8_R3.NBTBase;
import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bson.Document;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Stores items a player can collect later in the MongoDB collection userdata.collectableItems, one
 * document per player keyed by UUID string with an "items" array.
 */
public class collect {

    public static String convertItemStackToString(ItemStack what) {
        String serializedObject = "";
        try{
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream so = new ObjectOutputStream(bo);

            so.writeObject(what);
            so.flush();
            // The bytes are turned into text with the platform charset, so binary serialization
            // output may not survive the round trip back through getBytes.
            serializedObject = bo.toString();

            return serializedObject;
        } catch(Exception e){
            System.out.println(e);
            // Callers receive null on any serialization failure.
            return null;
        }
    }

    public static ItemStack convertStringToItemStack(String data) {
        try {
            byte [] b=data.getBytes();
            ByteArrayInputStream bi=new ByteArrayInputStream(b);
            ObjectInputStream si=new ObjectInputStream(bi);

            return (ItemStack) si.readObject();
        } catch(Exception e){
            System.out.println(e);
            return null;
        }
    }

    /**
     * Compares only type, amount, data, enchantments and display name, so lore and other meta
     * differences are ignored.
     */
    private static Boolean compareItems(ItemStack item1, ItemStack item2) {
        // Fixes so we compare properly
        ItemStack newItem1 = new ItemStack(item1.getType(), item1.getAmount());
        ItemStack newItem2 = new ItemStack(item2.getType(), item2.getAmount());
        newItem1.setData(item1.getData());
        newItem2.setData(item2.getData());
        // Enchantments are copied onto the new item before its meta is taken, so the meta set
        // back below still holds them for isSimilar.
        newItem1.addEnchantments(item1.getItemMeta().getEnchants());
        newItem2.addEnchantments(item2.getItemMeta().getEnchants());
        ItemMeta item1Meta = newItem1.getItemMeta();
        ItemMeta item2Meta = newItem2.getItemMeta();
        item1Meta.setDisplayName(item1.getItemMeta().getDisplayName());
        item2Meta.setDisplayName(item2.getItemMeta().getDisplayName());
        newItem1.setItemMeta(item1Meta);
        newItem2.setItemMeta(item2Meta);
        // isSimilar leaves the amount out, so it is compared here.
        return newItem1.isSimilar(newItem2) && newItem1.getAmount() == newItem2.getAmount();
    }

    /**
     * Amount and data are stored as strings; convertToItemStack parses them back with parseInt and
     * parseShort.
     */
    private static Document convertToDocument(ItemStack item){
        Document itemDoc = new Document();
        itemDoc.put("type",item.getType().name());
        String displayName = item.getItemMeta().getDisplayName();
        itemDoc.put("amount", Integer.toString(item.getAmount()));
        // Takes the text between the first parentheses of the MaterialData string, e.g. "STONE(0)"
        // gives "0".
        itemDoc.put("data",  item.getData().toString().split("\\(")[1].split("\\)")[0]);

        if(displayName != null) {
            itemDoc.put("DisplayName", displayName);
        }

        // Checks if it is a skull with an owner or a texture and changes the process a bit then
        if(item.getType() == Material.SKULL_ITEM && publishItem.hasOwnerOrTexture(item)){
            SkullMeta meta = (SkullMeta) item.getItemMeta();
            UUID owner = null;
            // Named skulls keep only the owner's UUID; unnamed skulls keep their raw texture value
            // instead.
            if(meta.getOwner() != null && !meta.getOwner().equals("")){
                owner = Bukkit.getOfflinePlayer(meta.getOwner()).getUniqueId();
                if(owner != null) {
                    itemDoc.put("skullOwner", owner.toString());
                }
            } else {
                net.minecraft.server.v1_8_R3.ItemStack nmsSkull = CraftItemStack.asNMSCopy(item);
                NBTTagCompound skullCompound = nmsSkull.hasTag() ? nmsSkull.getTag() : new NBTTagCompound();
                NBTBase base =  skullCompound.getCompound("SkullOwner").getCompound("Properties").get("textures");
                // Takes the first quoted part of the NBT text, i.e. the texture value string.
                itemDoc.put("textureNBT",base.toString().split("\"")[1]);
            }
            // Owned and textured skulls return early, so durability and enchantments are never
            // stored for them.
            return itemDoc;
        }

        itemDoc.put("durability", item.getDurability());

        Map<Enchantment, Integer> enchantMap = item.getEnchantments();
        Document enchants = new Document();
        for(Map.Entry<Enchantment, Integer> enchant : enchantMap.entrySet()){
            // Keys the enchantment by the id inside its string form, e.g. "Enchantment[16,
            // DAMAGE_ALL]" gives "16", matching getById on load.
            enchants.put(enchant.getKey().toString().split("\\[")[1].split(",")[0], enchant.getValue());
        }
        if(enchants.size() > 0){
            itemDoc.put("enchants",enchants);
        }

        return itemDoc;
    }

    private static ItemStack convertToItemStack(Document doc){
        String type = (String) doc.get("type");
        String displayName = (String) doc.get("DisplayName");
        // Amount
        int amount = Integer.parseInt((String) doc.get("amount"));
        // Data / item type
        short data = Short.parseShort((String) doc.get("data"));
        // Creates item
        ItemStack item = new ItemStack(Objects.requireNonNull(Material.getMaterial(type)), amount, data);

        if(type.equals("SKULL_ITEM")){
            SkullMeta skullMeta = (SkullMeta) item.getItemMeta();
            if(displayName != null) {
                skullMeta.setDisplayName(displayName);
            }
            if(doc.get("skullOwner") != null) {
                // The stored UUID is looked up back to a name because setOwner takes a player
                // name.
                skullMeta.setOwner(Bukkit.getOfflinePlayer(UUID.fromString(String.valueOf(doc.get("skullOwner")))).getName());
                item.setItemMeta(skullMeta);
                return item;
            } else if (doc.get("textureNBT") != null){
                // Fake UUID to apply the base64 string
                String texture = (String) doc.get("textureNBT");
                // A random UUID with an empty name only carries the texture property; the skull is
                // not tied to any real account.
                GameProfile profile = new GameProfile(UUID.randomUUID(), "");
                profile.getProperties().put("textures", new Property("textures", texture));

                Field profileField = null;
                try {
                    // SkullMeta has no public setter for a profile, so its private "profile" field
                    // is set by reflection.
                    profileField = skullMeta.getClass().getDeclaredField("profile");
                    profileField.setAccessible(true);
                    profileField.set(skullMeta, profile);
                } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e1) {
                    e1.printStackTrace();
                }
                item.setItemMeta(skullMeta);
                return item;
            }
        }

        // Skulls without an owner or texture are stored as ordinary items, so they fall through
        // here with their durability.
        short durability = Short.parseShort(String.valueOf(doc.get("durability")));
        // Zero is the default, so only positive values are applied.
        if(durability > 0) {
            item.setDurability(durability);
        }
        // Get ItemMeta so we can apply extra properties
        ItemMeta meta = item.getItemMeta();
        if(doc.containsKey("enchants")) {
            Document enchantsDoc = (Document) doc.get("enchants");
            for(Map.Entry<String, Object> enchant : enchantsDoc.entrySet()) {
                Enchantment enchantment = Enchantment.getById(Integer.parseInt(enchant.getKey()));
                // addEnchant and fix the level
                meta.addEnchant(enchantment, Integer.parseInt(String.valueOf(enchant.getValue())), true);
            }
        }
        if(displayName != null) {
            meta.setDisplayName(displayName);
        }
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Reads the player's items off the main thread and always calls back on the main thread, with
     * null when the player has no entry.
     */
    public static void getItems(Player player, FindOneCallback callback){
        Bukkit.getScheduler().runTaskAsynchronously(CasinoWheel.getPlugin(), new Runnable() {
            @Override
            public void run() {
                MongoDatabase db = CasinoWheel.mongoClient.getDatabase("userdata");
                MongoCollection<Document> col = db.getCollection("collectableItems");
                Document stored = col.find(new Document("_id", String.valueOf(player.getUniqueId()))).first();
                if(stored == null) {
                    Bukkit.getScheduler().runTask(CasinoWheel.getPlugin(), new Runnable() {
                        @Override
                        public void run() {
                            callback.onQueryDone(null);
                        }
                    });
                } else {
                    // Conversion happens on the async thread; only the callback touches the game.
                    ArrayList<Document> docs = (ArrayList<Document>) stored.get("items");
                    ArrayList<ItemStack> items = new ArrayList<>();
                    for(Document doc : docs){
                        items.add(convertToItemStack(doc));
                    }
                    // Makes sure the answer is run back in main thread
                    Bukkit.getScheduler().runTask(CasinoWheel.getPlugin(), new Runnable() {
                        @Override
                        public void run() {
                            callback.onQueryDone(items.toArray(new ItemStack[items.size()]));
                        }
                    });
                }
            }
        });
    }

    /**
     * Removes one stored item matching the given item and returns it, or null when AIR, no entry,
     * no match, or another write changed the list meanwhile; this runs blocking database calls on
     * the calling thread.
     */
    public static ItemStack findAndRemoveItem(ItemStack item, Player player){
        if(item.getType() == Material.AIR){
            return null;
        }
        ItemStack savedItem =  new ItemStack(Material.AIR);
        MongoDatabase db = CasinoWheel.mongoClient.getDatabase("userdata");
        MongoCollection<Document> col = db.getCollection("collectableItems");
        Document stored = col.find(new Document("_id", String.valueOf(player.getUniqueId()))).first();
        if(stored == null) {
            System.out.println("UNEXPECTED ERROR OCCURED, CONTACT SAMPLEDEV#0001 WITH THE CODE: 0203548");
            return null;
        }
        ArrayList<Document> docs = (ArrayList<Document>) stored.get("items");
        ArrayList<Document> items = new ArrayList<>();
        Boolean isFound = false;
        for(Document doc : docs){
            ItemStack convertedItem = convertToItemStack(doc);

            // Every item is re-encoded, so non-matching items are rewritten in normalized form.
            if(!compareItems(convertedItem, item)) {
                items.add(convertToDocument(convertedItem));
            } else {
                // Makes sure the saved item only gets removed once
                if(isFound){
                    items.add(convertToDocument(convertedItem));
                } else {
                    // The returned item is decoded from the stored document, not the one passed
                    // in.
                    savedItem = convertToItemStack(doc);
                    isFound = true;
                }
            }
        }

        // Items collected; the list is only written if no other write has changed it since it was
        // read, else nothing is handed out and the click can be made again.
        if(items.size()+1 == docs.size() && col.updateOne(Filters.and(Filters.eq("_id", String.valueOf(player.getUniqueId())), Filters.eq("items", docs)), new Document("$set", new Document("items", items))).getModifiedCount() == 1){
            cleanup(player);
            return savedItem;
        } else {
            // Nothing was removed, so no item is handed out
            cleanup(player);
            return null;
        }
    }

    /**
     * Appends an item to the player's stored list; AIR is ignored. The write is async and appends on
     * the database ($push, creating the entry when there is none), so two close calls, or a collect in
     * between, keep each other's changes.
     */
    public static void addItem(ItemStack item, Player player){
        if(item.getType() == Material.AIR){
            return;
        }
        MongoDatabase db = CasinoWheel.mongoClient.getDatabase("userdata");
        MongoCollection<Document> col = db.getCollection("collectableItems");
        Bukkit.getScheduler().runTaskAsynchronously(CasinoWheel.getPlugin(), new Runnable() {
            @Override
            public void run() {
                // The first item for this player creates the document with the UUID string as _id.
                try {
                    col.updateOne(Filters.eq("_id", String.valueOf(player.getUniqueId())), new Document("$push", new Document("items", convertToDocument(item))), new UpdateOptions().upsert(true));
                } catch(Exception err){
                    System.out.println(err);
                }
            }
        });
    }

    // Removes the player's entry if it holds no items
    public static Boolean cleanup(Player player){
        // Removes the users entry in collectableItems
        MongoDatabase db = CasinoWheel.mongoClient.getDatabase("userdata");
        MongoCollection<Document> col = db.getCollection("collectableItems");
        Document stored = col.find(new Document("_id", String.valueOf(player.getUniqueId()))).first();
        if(stored != null){
            // A document holding only _id has no item list.
            if(stored.size() == 1){
                col.deleteOne(stored);
                return true;
            }
            try {
                ArrayList<Document> items = (ArrayList<Document>) stored.get("items");
                if (items.size() < 1) {
                    col.deleteOne(stored);
                    return true;
                }
            } catch (NullPointerException err){
                System.out.println("No items found - null");
                col.deleteOne(stored);
                return true;
            }
            return false;
        }
        return false;
    }

    public interface FindOneCallback {
        void onQueryDone(ItemStack[] items);
    }
}
