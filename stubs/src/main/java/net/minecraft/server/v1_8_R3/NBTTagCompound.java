// Stand-in for the server's NBTTagCompound (host stand-in, not the real server): named tags.
package net.minecraft.server.v1_8_R3;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> tags = new LinkedHashMap<>();

    /**
     * toString returns null here; the server's compound prints its tags as NBT text.
     */
    public NBTTagCompound() { super(null); }

    public void set(String key, NBTBase tag) { tags.put(key, tag); }

    public NBTBase get(String key) { return tags.get(key); }

    /** A missing or other tag reads as an empty compound. */
    public NBTTagCompound getCompound(String key) {
        return tags.get(key) instanceof NBTTagCompound compound ? compound : new NBTTagCompound();
    }
}
