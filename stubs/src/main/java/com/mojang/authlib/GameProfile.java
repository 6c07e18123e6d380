// Stand-in for authlib's GameProfile (host stand-in, not the real library): name and properties.
package com.mojang.authlib;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.properties.Property;

public class GameProfile {
    private final String name;
    private final Map<String, Property> properties = new HashMap<>();

    /** The id is not read back by anyone here. */
    public GameProfile(UUID id, String name) { this.name = name; }

    public String getName() { return name; }

    public Map<String, Property> getProperties() { return properties; }
}
