// Stand-in for a plugin that the project only asks for by name (NBTAPI, ProtocolLib), and the base
// of the stand-ins that keep data (WorldGuard, Lands, Slimefun).
package standin;

import org.bukkit.plugin.java.JavaPlugin;

public class StandInPlugin extends JavaPlugin {
}
