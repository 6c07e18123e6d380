// Stand-in for Bukkit's SkullMeta (host stand-in, not the real server API). Like the server's own class
// it keeps the head's GameProfile in a field named "profile".
package org.bukkit.inventory.meta;

import java.util.Objects;

import com.mojang.authlib.GameProfile;

public class SkullMeta extends ItemMeta {
    private GameProfile profile;

    /** No owner, or an owner with an empty name, reads back null. */
    public String getOwner() {
        return profile == null || profile.getName() == null || profile.getName().isEmpty() ? null : profile.getName();
    }

    /**
     * This always returns true here, whereas Bukkit returns false for a name over 16 characters.
     */
    public boolean setOwner(String owner) {
        this.profile = owner == null ? null : new GameProfile(null, owner);
        return true;
    }

    public GameProfile getProfile() { return profile; }

    @Override
    public boolean sameAs(ItemMeta other) {
        return super.sameAs(other) && Objects.equals(getOwner(), ((SkullMeta) other).getOwner());
    }

    @Override
    public String toString() {
        String texture = profile == null || !profile.getProperties().containsKey("textures") ? ""
                : " texture=" + profile.getProperties().get("textures").getValue();
        return (getOwner() == null ? "" : " owner=" + getOwner()) + texture + super.toString();
    }
}
