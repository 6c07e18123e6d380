// Stand-in for CraftBukkit's CraftItemStack (host stand-in, not the real server): a head's profile
// becomes the SkullOwner tag, {Properties: {textures: [{Value: "..."}]}}.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.v1_8_R3.NBTBase;
import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public final class CraftItemStack {
    private CraftItemStack() { }

    /**
     * Only a head's profile becomes a tag here; CraftBukkit copies every item's full NBT,
     * including enchantments and names.
     */
    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack item) {
        if (!(item.getItemMeta() instanceof SkullMeta meta) || meta.getProfile() == null) {
            return new net.minecraft.server.v1_8_R3.ItemStack(null);
        }
        GameProfile profile = meta.getProfile();
        NBTTagCompound owner = new NBTTagCompound();
        NBTTagCompound properties = new NBTTagCompound();
        profile.getProperties().forEach((name, property) ->
                properties.set(name, new NBTBase("[0:{Value:\"" + property.getValue() + "\"}]")));
        owner.set("Properties", properties);
        NBTTagCompound tag = new NBTTagCompound();
        tag.set("SkullOwner", owner);
        return new net.minecraft.server.v1_8_R3.ItemStack(tag);
    }
}
