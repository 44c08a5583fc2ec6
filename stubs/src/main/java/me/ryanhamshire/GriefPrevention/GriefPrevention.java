// Stand-in for the GriefPrevention plugin: its instance and its store of claims.
package me.ryanhamshire.GriefPrevention;

import org.bukkit.plugin.java.JavaPlugin;

public class GriefPrevention extends JavaPlugin {
    public static GriefPrevention instance;
    public DataStore dataStore = new DataStore();

    public GriefPrevention() { instance = this; }
}
