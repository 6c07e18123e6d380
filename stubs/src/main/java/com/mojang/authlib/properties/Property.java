// Stand-in for authlib's Property (host stand-in, not the real library).
package com.mojang.authlib.properties;

public class Property {
    private final String value;

    /** Only the value is read back; the name is the key it is stored under. */
    public Property(String name, String value) { this.value = value; }

    public String getValue() { return value; }
}
