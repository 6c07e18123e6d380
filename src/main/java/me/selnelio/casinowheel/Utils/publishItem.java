/*
 * Stores players' items as documents in the "items" collection of the "published" MongoDB
 * database, rebuilds them as ItemStacks, and sends clickable roll-against requests. Items enter
 * through publish, which counts the player's documents against max_amount_of_items before addToDB
 * writes one. Heads with an owner or texture keep skullOwner or textureNBT instead of durability
 * and enchantments. getItemFromID and findItem read documents back, rebuild each one and compare
 * it with isSimilar. sendRequest keeps one pending request per sender in
 * CasinoWheel.publicWheelRequesting and parks the against item in CasinoWheel.showItem for its
 * click command.
 */
package me.selnelio.casinowheel.Utils;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.Filters;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import me.selnelio.casinowheel.CasinoWheel;
import me.selnelio.casinowheel.Utils.GUIs.publicWheels;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.minecraft.server.v1_8_R3.NBTBase;
import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

import static me.selnelio.casinowheel.CasinoWheel.consolePrefix;
import static me.selnelio.casinowheel.CasinoWheel.language;
import static me.selnelio.casinowheel.CasinoWheel.max_amount_of_items;
import static me.selnelio.casinowheel.CasinoWheel.mongoClient;
import static me.selnelio.casinowheel.CasinoWheel.prefix;

@SuppressWarnings("unused")
public class publishItem {
    /**
     * Checks only the material's enum name, so data value, meta and amount never affect the
     * answer; a DIAMOND_SWORD passes only if "DIAMOND_SWORD" is in allowed_items.
     */
    public static Boolean isItemAllowed(ItemStack item) {
        if (CasinoWheel.allowed_items.contains(item.getType().name())) { return true; }
        return false;
    }

    /**
     * amount and data are cast to String before parsing, so they must be stored as strings, as
     * addToDB writes them; a material name Material.getMaterial does not know makes requireNonNull
     * throw.
     */
    private static ItemStack convertToItemStack(Document doc) {
        String type = (String) doc.get("name");
        String displayName = (String) doc.get("displayname");
        int amount = Integer.parseInt((String) doc.get("amount"));
        short data;
        data = Short.parseShort((String) doc.get("data"));

        ItemStack item = new ItemStack(Objects.requireNonNull(Material.getMaterial(type)), amount, data);
        // A head document returns early only when it has skullOwner or textureNBT; a head with
        // neither falls through to the durability and enchantment path below.
        if (type.equals("SKULL_ITEM")) {
            SkullMeta skullMeta = (SkullMeta) item.getItemMeta();
            if (displayName != null) {
                skullMeta.setDisplayName(displayName);
            }
            if (doc.get("skullOwner") != null) {
                // The owner is stored as a UUID and turned back into the player's current name,
                // since setOwner takes a name.
                skullMeta.setOwner(Bukkit.getOfflinePlayer(UUID.fromString(String.valueOf(doc.get("skullOwner")))).getName());
                item.setItemMeta(skullMeta);
                return item;
            } else if (doc.get("textureNBT") != null) {
                String texture = (String) doc.get("textureNBT");
                // The texture goes into a GameProfile with a random UUID and empty name, which is
                // written into the meta's "profile" field by reflection; if that fails the stack
                // trace is printed and the head is returned without its texture.
                GameProfile profile = new GameProfile(UUID.randomUUID(), "");
                profile.getProperties().put("textures", new Property("textures", texture));
                Field profileField = null;
                try {
                    profileField = skullMeta.getClass().getDeclaredField("profile");
                    profileField.setAccessible(true);
                    profileField.set(skullMeta, profile);
                } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException |
                         SecurityException e) {
                    e.printStackTrace();
                }
                item.setItemMeta(skullMeta);
                return item;
            }
        }
        // Read through String.valueOf because addToDB stores durability as a number, not a string;
        // only a positive value is applied, so 0 keeps the default.
        short durability = Short.parseShort(String.valueOf(doc.get("durability")));
        if(durability > 0) { item.setDurability(durability); }
        ItemMeta meta = item.getItemMeta();

        // Keys of the enchants subdocument are numeric enchantment ids as text, values are levels;
        // {"16": 5} adds the enchantment with id 16 at level 5, and the true flag lets levels pass
        // beyond the usual maximum.
        if (doc.containsKey("enchants")) {
            Document enchantsDoc = (Document) doc.get("enchants");
            for (Map.Entry<String, Object> enchant : enchantsDoc.entrySet()) {
                Enchantment enchantment = Enchantment.getById(Integer.parseInt(enchant.getKey()));
                meta.addEnchant(enchantment, Integer.parseInt(String.valueOf(enchant.getValue())), true);
            }
        }

        if (displayName != null) {
            meta.setDisplayName(displayName);
        }
        item.setItemMeta(meta);

        return item;
    }
    /**
     * Resolves a hex id string through getDoc; if no document matches, getDoc returns null and the
     * rebuild throws on it.
     */
    public static ItemStack getItemFromID(String objectId) {
        Document doc = getDoc(objectId);
        return convertToItemStack(doc);
    }

    /**
     * Returns false only when this sender already has a pending request to the same owner; any
     * other pending request of the sender is dropped and replaced. Otherwise the owner gets a
     * clickable message and the request is stored, returning true.
     */
    public static Boolean sendRequest(UUID uuid, Player sender, ItemStack item, ItemStack againstItem, ObjectId objectID) {
        Document doc = CasinoWheel.publicWheelRequesting.get(sender.getUniqueId());
        if(doc != null) {
            // The stored UUIDs go through String.valueOf and back so the comparison works on UUID
            // values.
            UUID ownerUUID = UUID.fromString(String.valueOf(doc.get("ownerUUID")));
            UUID senderUUID = UUID.fromString(String.valueOf(doc.get("senderUUID")));
            if(senderUUID.equals(sender.getUniqueId()) && ownerUUID.equals(uuid)) {
                return false;
            }
            CasinoWheel.publicWheelRequesting.remove(sender.getUniqueId());
            System.out.println("[CasinoWheel] removed old request from " + sender.getUniqueId() + ".");
        }
        Player requestedPlayer = Bukkit.getPlayer(uuid);

        TextComponent message = new TextComponent("");
        if(CasinoWheel.language.equals("en")) {
            message.addExtra(CasinoWheel.prefix + " §a" + sender.getName() + " §fhas requested to roll against your ");
        } else {
            message.addExtra(CasinoWheel.prefix + " §a" + sender.getName() + " §fanmoder at roll imod din ");
        }

        // DIAMOND_SWORD becomes "diamond sword"; clicking runs show_item with the published
        // document's id.
        TextComponent itemType = new TextComponent(item.getType().name().toLowerCase().replace('_', ' '));
        itemType.setColor(ChatColor.GREEN);
        if(CasinoWheel.language.equals("en")) {
            itemType.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§eClick here to view the item!").create()));
        } else {
            itemType.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§eKlik her for at se itemen!").create())); }
        itemType.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/casinowheel:wheel show_item " + objectID));

        message.addExtra(itemType); // item type
        if(item.getItemMeta().hasDisplayName()) { message.addExtra(" §8(§f§o" + item.getItemMeta().getDisplayName() + "§8) "); }
        if(CasinoWheel.language.equals("en")) { message.addExtra(" §fwith §a"); } else { message.addExtra(" §fmed sin §a"); }
        // The against item has no stored document, so it is kept in showItem under a fresh
        // ObjectId, and show_item_r is given that key instead.
        ObjectId randomObjectId = new ObjectId();
        CasinoWheel.showItem.put(randomObjectId, againstItem);
        TextComponent againstItemType = new TextComponent(againstItem.getType().name().toLowerCase().replace('_', ' '));
        againstItemType.setColor(ChatColor.GREEN);
        if(CasinoWheel.language.equals("en")) {
            againstItemType.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§eClick here to view the item!").create()));
        } else {
            againstItemType.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§eKlik her for at se itemen!!").create())); }
        againstItemType.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/casinowheel:wheel show_item_r " + randomObjectId));

        message.addExtra(againstItemType);
        if(againstItem.getItemMeta().hasDisplayName()) { message.addExtra(" §8(§f§o" + againstItem.getItemMeta().getDisplayName() + "§8) "); }

        TextComponent accept;
        if(CasinoWheel.language.equals("en")) {
            accept = new TextComponent("§8[§aACCEPT§8]");
        } else {
            accept = new TextComponent("§8[§aGODKEND§8]");
        }
        TextComponent deny;
        if(CasinoWheel.language.equals("en")) {
            deny = new TextComponent("§8[§cDENY§8]");
        } else {
            deny = new TextComponent("§8[§cAFVIS§8]");
        }
        // Accept and deny carry the sender's name, which is how the owner's click picks out the
        // request.
        accept.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/casinowheel:wheel accept " + sender.getName()));
        if (CasinoWheel.language.equals("en")) {
            accept.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§fClick here to §aACCEPT §2" + sender.getName() + "'s §frequest!").create()));
        } else {
            accept.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§fKlik her for at §aGODKENDE §2" + sender.getName() + "'s §fanmodning!").create()));
        }
        deny.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/casinowheel:wheel deny " + sender.getName()));
        if (CasinoWheel.language.equals("en")) {
            deny.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§fClick here to §cDENY §4" + sender.getName() + "'s §frequest").create()));
        } else {
            deny.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§fKlik her for at §cAFVISE §4" + sender.getName() + "'s §fanmodning").create()));
        }
        message.addExtra(new TextComponent(" "));
        message.addExtra(accept);
        message.addExtra(new TextComponent(" "));
        message.addExtra(deny);

        requestedPlayer.spigot().sendMessage(message);
        // In-memory record keyed by sender UUID; _id is the published item's id, and the two
        // ItemStacks are kept as objects rather than serialised.
        Document request = new Document();
        request.append("ownerUUID", uuid)
                .append("senderUUID", sender.getUniqueId())
                .append("item", item)
                .append("againstItem", againstItem)
                .append("_id", objectID);
        CasinoWheel.publicWheelRequesting.put(sender.getUniqueId(), request);

        return true;
    }

    /**
     * new ObjectId throws IllegalArgumentException for a string that is not a valid 24-hex-digit
     * id; first() gives null when nothing matches.
     */
    public static Document getDoc(String objectID) {
        MongoDatabase db = mongoClient.getDatabase("published");
        MongoCollection<Document> col = db.getCollection("items");
        return col.find(Filters.eq("_id", new ObjectId(objectID))).first();
    }
    /**
     * Builds fresh player heads (data 3) carrying only amount, display name and owner name, so
     * lore, enchantments and other meta on the inputs are ignored; isSimilar ignores amount, so
     * the result is true when display name and owner agree.
     */
    @SuppressWarnings("deprecation")
    private static Boolean comparePlayerSkulls(ItemStack skull1, ItemStack skull2) {
        ItemStack cSkull1 = new ItemStack(Material.SKULL_ITEM, skull1.getAmount(), (short)3);
        ItemStack cSkull2 = new ItemStack(Material.SKULL_ITEM, skull2.getAmount(), (short)3);
        SkullMeta cSkull1Meta = (SkullMeta) cSkull1.getItemMeta();
        SkullMeta cSkull2Meta = (SkullMeta) cSkull2.getItemMeta();
        if(skull1.getItemMeta().getDisplayName() != null) {
            cSkull1Meta.setDisplayName(skull1.getItemMeta().getDisplayName());
        }
        if(skull2.getItemMeta().getDisplayName() != null) {
            cSkull2Meta.setDisplayName(skull2.getItemMeta().getDisplayName());
        }
        SkullMeta skull1Meta = (SkullMeta) skull1.getItemMeta();
        SkullMeta skull2Meta = (SkullMeta) skull2.getItemMeta();
        cSkull1Meta.setOwner(skull1Meta.getOwner());
        cSkull2Meta.setOwner(skull2Meta.getOwner());
        cSkull1.setItemMeta(cSkull1Meta);
        cSkull2.setItemMeta(cSkull2Meta);
        if(cSkull1.isSimilar(cSkull2)) {
            return true;
        }
        return false;
    }
    /**
     * Compares rebuilt display names as comparePlayerSkulls does, and also the texture strings
     * from each head's SkullOwner.Properties.textures NBT entry; both heads must carry that entry.
     */
    private static Boolean compareTexturedSkulls(ItemStack skull1, ItemStack skull2) {
        System.out.println("ran this function wot");
        ItemStack cSkull1 = new ItemStack(Material.SKULL_ITEM, skull1.getAmount(), (short)3);
        ItemStack cSkull2 = new ItemStack(Material.SKULL_ITEM, skull2.getAmount(), (short)3);
        ItemMeta cSkull1Meta = cSkull1.getItemMeta();
        ItemMeta cSkull2Meta = cSkull2.getItemMeta();
        // The literal text "null" is skipped because findItem's texture branch can set it as a
        // display name from String.valueOf; skipping it keeps such a head comparable with an
        // unnamed one.
        if(!skull1.getItemMeta().getDisplayName().equals("null") && skull1.getItemMeta().getDisplayName() != null) {
            System.out.println("ran hej1");
            cSkull1Meta.setDisplayName(skull1.getItemMeta().getDisplayName());
        }
        if(skull2.getItemMeta().getDisplayName() != null && !skull2.getItemMeta().getDisplayName().equals("null")) {
            System.out.println("ran hej2");
            cSkull2Meta.setDisplayName(skull2.getItemMeta().getDisplayName());
        }

        // asNMSCopy exposes the raw NBT tag; a head with no tag is given an empty compound.
        net.minecraft.server.v1_8_R3.ItemStack nmsSkull = CraftItemStack.asNMSCopy(skull1);
        NBTTagCompound skullCompound = nmsSkull.hasTag() ? nmsSkull.getTag() : new NBTTagCompound();

        NBTBase base = skullCompound.getCompound("SkullOwner").getCompound("Properties").get("textures");
        // Splitting on double quotes and taking index 1 keeps the text inside the first pair of
        // quotes of the tag's string form.
        String texture1 = base.toString().split("\"")[1];

        net.minecraft.server.v1_8_R3.ItemStack nmsSkull2 = CraftItemStack.asNMSCopy(skull2);
        NBTTagCompound skullCompound2 = nmsSkull2.hasTag() ? nmsSkull2.getTag() : new NBTTagCompound();

        NBTBase base2 = skullCompound2.getCompound("SkullOwner").getCompound("Properties").get("textures");
        String texture2 = base2.toString().split("\"")[1];

        cSkull1.setItemMeta(cSkull1Meta);
        cSkull2.setItemMeta(cSkull2Meta);
        // Both must hold: rebuilt meta alike and textures equal.
        if(cSkull1.isSimilar(cSkull2) && texture1.equals(texture2)) {
            return true;
        }
        return false;
    }



    /**
     * Loads every document in the collection and checks only those whose uuid is the owner's; each
     * is rebuilt and compared with the held item, and the first match's _id is returned as a
     * string, or null when none matches.
     */
    public static String findItem(ItemStack item, Player owner) {
        String ownerUUID = String.valueOf(owner.getUniqueId());
        MongoDatabase db = mongoClient.getDatabase("published");
        MongoCollection<Document> col = db.getCollection("items");
        List<Document> docs = publicWheels.getAllDocuments(col);
        for(Document doc : docs) {
            String uuid = String.valueOf(doc.get("uuid"));
            if(uuid.equals(ownerUUID)) {
                // String.valueOf turns a missing displayname into the text "null", which is why
                // the branches below test for that text.
                String displayname = String.valueOf(doc.get("displayname"));
                String type = String.valueOf(doc.get("name"));
                short data = Short.parseShort(String.valueOf(doc.get("data")));
                Integer amount = Integer.parseInt(String.valueOf(doc.get("amount")));

                ItemStack i = new ItemStack(Material.getMaterial(type), amount ,data);

                // Clears the held item's lore before any comparison, so lore never blocks a match;
                // the caller's item loses its lore as a side effect.
                ItemMeta meta2 = item.getItemMeta();
                List<String> lore = new ArrayList<>();
                meta2.setLore(lore);
                item.setItemMeta(meta2);

                if(Boolean.parseBoolean(String.valueOf(doc.get("isSkull")))) {
                    // A skull document is only compared against a skull item with an owner or a
                    // texture; other items skip straight to the next document.
                    if(item.getType() != Material.SKULL_ITEM || !hasOwnerOrTexture(item)) continue;
                    UUID skullOwner = null;
                    // skullOwner selects the owner branch; otherwise the head is taken as a
                    // texture head and textureNBT is used.
                    if(doc.get("skullOwner") != null) { skullOwner = UUID.fromString(String.valueOf(doc.get("skullOwner"))); }

                    SkullMeta skullMeta = (SkullMeta) i.getItemMeta();
                    if(skullOwner != null) {
                        skullMeta.setOwner(Bukkit.getOfflinePlayer(skullOwner).getName());
                        skullMeta.setLore(lore);
                        if (displayname != null && !displayname.equals("null")) {
                            System.out.println("display was set while it's null?");
                            skullMeta.setDisplayName(displayname);
                        }
                        i.setItemMeta(skullMeta);
                        if(comparePlayerSkulls(i, item)) {
                            return String.valueOf(doc.get("_id"));
                        }
                    } else {
                        // Same reflection as convertToItemStack; here the display name is set
                        // whenever it is not Java null, so the text "null" can land on it and
                        // compareTexturedSkulls ignores it.
                        String texture = (String) doc.get("textureNBT");
                        GameProfile profile = new GameProfile(UUID.randomUUID(), "");
                        profile.getProperties().put("textures", new Property("textures", texture));
                        Field profileField = null;
                        try {
                            profileField = skullMeta.getClass().getDeclaredField("profile");
                            profileField.setAccessible(true);
                            profileField.set(skullMeta, profile);
                        } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e) {
                            e.printStackTrace();
                        }
                        skullMeta.setLore(lore);
                        if (displayname != null) {
                            skullMeta.setDisplayName(displayname);
                        }
                        i.setItemMeta(skullMeta);
                        if(compareTexturedSkulls(i, item)) {
                            return String.valueOf(doc.get("_id"));
                        }
                    }
                } else {
                    ItemMeta meta = i.getItemMeta();


                    // Durability defaults to 0 when absent and only a positive value is applied,
                    // matching convertToItemStack.
                    short durability = 0;
                    if(doc.get("durability") != null) {
                       durability = Short.parseShort(String.valueOf(doc.get("durability")));
                    }
                    if(durability > 0) { i.setDurability(durability); }

                    if(doc.containsKey("enchants")) {
                        Document enchantsDoc = (Document) doc.get("enchants");
                        for(Map.Entry<String, Object> enchant : enchantsDoc.entrySet()) {
                            Enchantment enchantment = Enchantment.getById(Integer.parseInt(enchant.getKey()));
                            meta.addEnchant(enchantment, Integer.parseInt(String.valueOf(enchant.getValue())), true);
                        }
                    }
                    if(displayname != null && !displayname.equals("null")) {
                        meta.setDisplayName(displayname);
                    }
                    i.setItemMeta(meta);
                    // isSimilar checks type, durability and meta but not amount, so a stack of 10
                    // matches a stored stack of 64.
                    if(i.isSimilar(item)) {
                        return String.valueOf(doc.get("_id"));
                    }
                }
            }
        }
        return null;
    }

    /**
     * A head keeps its look through an owner or a texture. One with neither (a skeleton, zombie or
     * creeper head, or a plain player head) is stored as an ordinary item, with its data value.
     */
    public static Boolean hasOwnerOrTexture(ItemStack skull) {
        // The cast needs a SKULL_ITEM; an owner name is checked first, then a textures entry under
        // SkullOwner.Properties in the NBT.
        net.minecraft.server.v1_8_R3.ItemStack nmsSkull = CraftItemStack.asNMSCopy(skull);
        return ((SkullMeta) skull.getItemMeta()).getOwner() != null || (nmsSkull.hasTag() && nmsSkull.getTag().getCompound("SkullOwner").getCompound("Properties").get("textures") != null);
    }

    /**
     * Writes one document and returns false when the insert throws or the owner lookup gives null,
     * true otherwise. Owner or texture heads store data "3" and no durability or enchantments;
     * other items take the path further down.
     */
    @SuppressWarnings("deprecation")
    public static Boolean addToDB(ItemStack item, Player player) {
        MongoDatabase db = mongoClient.getDatabase("published");
        MongoCollection<Document> col = db.getCollection("items");
        if(item.getType() == Material.SKULL_ITEM && hasOwnerOrTexture(item)) {
            System.out.println(consolePrefix + "Skull saver is running.");
            Document doc = new Document();
            SkullMeta meta = (SkullMeta) item.getItemMeta();
            UUID owner = null;
            String texture = null;
            // Skulls without an owner name are saved by their texture. The texture string is the
            // text between the first pair of double quotes in the NBT "textures" entry.
            if(meta.getOwner() == null) {
                net.minecraft.server.v1_8_R3.ItemStack nmsSkull = CraftItemStack.asNMSCopy(item);
                NBTTagCompound skullCompound = nmsSkull.hasTag() ? nmsSkull.getTag() : new NBTTagCompound();

                NBTBase base = skullCompound.getCompound("SkullOwner").getCompound("Properties").get("textures");
                texture = base.toString().split("\"")[1];
            } else {
                // The owner name is stored as a UUID, which convertToItemStack and findItem turn
                // back into a name.
                owner = Bukkit.getOfflinePlayer(meta.getOwner()).getUniqueId();
                if(owner == null) return false;
            }
            doc
                    .append("uuid", String.valueOf(player.getUniqueId()))
                    .append("name", item.getType().name())
                    .append("isSkull", true)
                    .append("displayname", item.getItemMeta().getDisplayName())
                    .append("data", "3")
                    .append("amount", String.valueOf(item.getAmount()));
            // Only one of skullOwner and textureNBT is written.
            if(owner != null) {
                doc.append("skullOwner", owner.toString());
            } else {
                doc.append("textureNBT", texture);
            }
            try {
                col.insertOne(doc);
            } catch (Exception err) {
                System.out.println(err);
                return false;
            }
            return true;
        } else {
            Map<Enchantment, Integer> enchantMap = item.getEnchantments();
            Document enchants = new Document();
            for (Map.Entry<Enchantment, Integer> enchant : enchantMap.entrySet()) {
                // The enchantment id is the text after the first "[" up to the next comma in the
                // enchantment's string form, later read back as a numeric key.
                enchants.put(enchant.getKey().toString().split("\\[")[1].split(",")[0], enchant.getValue());
            }
            Document doc = new Document();
            // The two branches differ only in whether "enchants" is written; with no enchantments
            // the field is left out, so the readers' containsKey checks skip it.
            if (enchants.size() > 0) {
                doc
                        .append("uuid", String.valueOf(player.getUniqueId()))
                        .append("isSkull", false)
                        .append("name", item.getType().name())
                        .append("displayname", item.getItemMeta().getDisplayName())
                        .append("data", item.getData().toString().split("\\(")[1].split("\\)")[0])
                        .append("durability", item.getDurability())
                        .append("amount", String.valueOf(item.getAmount()))
                        .append("enchants", enchants);
            } else {
                doc
                        .append("uuid", String.valueOf(player.getUniqueId()))
                        .append("isSkull", false)
                        .append("name", item.getType().name())
                        .append("displayname", item.getItemMeta().getDisplayName())
                        .append("data", item.getData().toString().split("\\(")[1].split("\\)")[0])
                        .append("durability", item.getDurability())
                        .append("amount", String.valueOf(item.getAmount()));
            }
            try {
            col.insertOne(doc);
            } catch (Exception err) {
                System.out.println(err);
                return false;
            }
            return true;
        }
    }
        /**
         * Counts the player's documents by iterating the cursor; three published items give 3.
         */
        public static Integer amountOfItemsOnPublicWheels(Player player) {
            MongoDatabase db = mongoClient.getDatabase("published");
            MongoCollection<Document> col = db.getCollection("items");
            FindIterable<Document> iterables = col.find(new Document("uuid", String.valueOf(player.getUniqueId())));
            Integer amount = 0;
            for (Document i : iterables) {
                amount++;
            }
            return amount;
        }

        /**
         * With a limit of 5, a player already holding 5 published items is refused with a message
         * in the configured language; otherwise the result is addToDB's. Counting and inserting
         * are separate calls.
         */
        public static Boolean publish(ItemStack item, Player player) {
            Integer amount = amountOfItemsOnPublicWheels(player);
            if (amount >= max_amount_of_items) {
                if (language.equals("en")) {
                    player.sendMessage(prefix + " §cYou can't have more than §4" + max_amount_of_items + " §citems, published at a time.");
                } else {
                    player.sendMessage(prefix + " §cDu kan ikke have mere end §4" + max_amount_of_items + " §citems, offentliggjort på samme tidspunkt.");
                }
                return false;
            }
            if (addToDB(item, player)) {
                return true;
            }
            return false;
        }
    }
