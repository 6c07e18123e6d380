// Stand-in for the server's own item stack (host stand-in, not the real server): only its NBT tag.
package net.minecraft.server.v1_8_R3;

public class ItemStack {
    private final NBTTagCompound tag;

    public ItemStack(NBTTagCompound tag) { this.tag = tag; }

    public boolean hasTag() { return tag != null; }

    public NBTTagCompound getTag() { return tag; }
}
