// Stand-in for Bukkit's org.bukkit.event.HandlerList: removes a listener from the stand-in server's plugin manager.
package org.bukkit.event;

import org.bukkit.Bukkit;

import standin.StandInPluginManager;

public class HandlerList {
    public static void unregisterAll(Listener listener) {
        ((StandInPluginManager) Bukkit.getPluginManager()).unregister(listener);
    }
}
