// Stand-in for the server's NBT tag (host stand-in, not the real server): a tag printed as NBT text.
package net.minecraft.server.v1_8_R3;

public class NBTBase {
    private final String text;

    public NBTBase(String text) { this.text = text; }

    @Override
    public String toString() { return text; }
}
