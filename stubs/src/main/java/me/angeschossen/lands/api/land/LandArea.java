// Stand-in for a Lands area: a box with an optional land name.
package me.angeschossen.lands.api.land;

import org.bukkit.Location;

import standin.Box;

public class LandArea {
    private final Box box;
    private final String name;

    public LandArea(Box box, String name) {
        this.box = box;
        this.name = name;
    }

    public boolean contains(Location location) { return box.contains(location, false); }

    public String getName() { return name; }
}
