// Stand-in for the Minecraft server that hosts the plugin: it loads the plugin found through
// plugin.yml on the classpath (data folder plugins/<name>), starts stand-in plugins by name,
// dispatches commands, and fires the events of players joining, clicking, breaking, crafting and
// of bees spawning.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import me.ryanhamshire.GriefPrevention.GriefPrevention;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {
    public final StandInWorld world = new StandInWorld("world");
    private final File root;
    private final String bukkitVersion;
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInPluginManager pluginManager = new StandInPluginManager(scheduler);
    private final StandInConsole console = new StandInConsole();
    private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<>();
    private final List<StandInPlayer> players = new CopyOnWriteArrayList<>();

    public StandInServer(File root) { this(root, "1.16.5-R0.1-SNAPSHOT"); }

    public StandInServer(File root, String bukkitVersion) {
        this.root = root;
        this.bukkitVersion = bukkitVersion;
        Bukkit.setServer(this);
    }

    @Override
    public String getName() { return "StandIn"; }

    @Override
    public String getVersion() { return "StandIn (MC: " + bukkitVersion.split("-")[0] + ")"; }

    @Override
    public String getBukkitVersion() { return bukkitVersion; }

    @Override
    public boolean getOnlineMode() { return false; }

    @Override
    public Collection<StandInPlayer> getOnlinePlayers() { return players; }

    @Override
    public StandInPluginManager getPluginManager() { return pluginManager; }

    @Override
    public StandInScheduler getScheduler() { return scheduler; }

    @Override
    public StandInConsole getConsoleSender() { return console; }

    @Override
    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    /**
     * Every player receives it here, while Bukkit sends only to senders holding
     * bukkit.broadcast.user, which players have by default.
     */
    @Override
    public int broadcastMessage(String message) {
        players.forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size() + 1;
    }

    private <T extends JavaPlugin> T load(T plugin, PluginDescriptionFile description) {
        plugin.init(this, description, new File(new File(root, "plugins"), description.getName()));
        // Commands are registered at load, so getPluginCommand already finds them during onLoad,
        // while Bukkit registers them only when the plugin is enabled.
        for (String command : description.getCommands().keySet()) {
            commands.put(command.toLowerCase(), new PluginCommand(command, plugin));
        }
        plugins.add(plugin);
        pluginManager.add(plugin);
        plugin.onLoad();
        return plugin;
    }

    /** Loads and enables the stand-in of the named plugin. */
    public JavaPlugin startStandIn(String name) {
        JavaPlugin plugin;
        switch (name) {
            case "GriefPrevention": plugin = new GriefPrevention(); break;
            case "Lands": plugin = new LandsStandIn(); break;
            case "WorldGuard": plugin = new WorldGuardStandIn(); break;
            case "Slimefun": plugin = new SlimefunStandIn(); break;
            default: plugin = new StandInPlugin();
        }
        return enable(load(plugin, new PluginDescriptionFile(name, "stand-in", plugin.getClass().getName())));
    }

    /** Loads the plugin that plugin.yml on the classpath names: its onLoad runs, it is not enabled yet. */
    public JavaPlugin loadPlugin() throws IOException, ReflectiveOperationException {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IOException("No plugin.yml on the classpath");
            PluginDescriptionFile description = new PluginDescriptionFile(in);
            return load((JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance(), description);
        }
    }

    /**
     * Unlike Bukkit, no PluginEnableEvent is fired.
     */
    public JavaPlugin enable(JavaPlugin plugin) {
        plugin.setEnabled(true);
        try {
            plugin.onEnable();
        } catch (Throwable t) {
            console.sendMessage("Error occurred while enabling " + plugin.getName() + ": " + t);
            t.printStackTrace();
            pluginManager.disablePlugin(plugin);
        }
        return plugin;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        // A disabled plugin's command counts as unknown here, while Bukkit throws a
        // CommandException. There are also no aliases, no plugin.yml permission check and no usage
        // message on a false result.
        if (command == null || command.getExecutor() == null || !command.getPlugin().isEnabled()) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        return command.getExecutor().onCommand(sender, command, words[0], args);
    }

    public <T extends Event> T callEvent(T event) {
        pluginManager.callEvent(event);
        return event;
    }

    public StandInPlayer join(String name) {
        StandInPlayer player = new StandInPlayer(name, new Location(world, 0, 64, 0));
        players.add(player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** A bee appears at the location; a spawn that a plugin cancels leaves it dead. */
    public StandInBee spawnBee(Location location, String customName) {
        StandInBee bee = new StandInBee(location);
        // The bee joins world.bees before the event and stays there, only dead, when the spawn is
        // cancelled, while Bukkit never adds a cancelled spawn to the world.
        world.bees.add(bee);
        bee.setCustomName(customName);
        if (callEvent(new CreatureSpawnEvent(bee)).isCancelled()) bee.kill();
        return bee;
    }

    /**
     * The player breaks the block with what he holds: unless a plugin cancels it or clears the block,
     * the held item wears, a hive broken without silk touch releases its bees, the block drops its
     * items unless a plugin turned that off, and it becomes air.
     */
    public void breakBlock(Player player, StandInBlock block) {
        BlockBreakEvent event = callEvent(new BlockBreakEvent(block, player));
        if (event.isCancelled() || block.getType() == Material.AIR) return;
        ItemStack tool = player.getInventory().getItemInMainHand();
        // Any held item takes one damage, ignoring Unbreaking and whether it can be damaged at
        // all, unlike Minecraft.
        if (tool != null) tool.setDurability((short) (tool.getDurability() + 1));
        if (tool == null || !tool.containsEnchantment(Enchantment.SILK_TOUCH)) {
            for (int i = block.getBeesInside(); i > 0; i--) spawnBee(block.getLocation(), null);
        }
        if (event.isDropItems()) block.getDrops(tool).forEach(drop -> world.dropItemNaturally(block.getLocation(), drop));
        block.setType(Material.AIR);
    }

    /** The crafting grid shows the result; plugins may change it. Returns the result shown. */
    public ItemStack craft(ItemStack result) {
        ItemStack[] slot = {result};
        callEvent(new PrepareItemCraftEvent(new CraftingInventory() {
            @Override
            public ItemStack getResult() { return slot[0]; }

            @Override
            public void setResult(ItemStack item) { slot[0] = item; }
        }));
        return slot[0];
    }

    public void shutdown() {
        List<JavaPlugin> reversed = new ArrayList<>(plugins);
        Collections.reverse(reversed);
        reversed.forEach(pluginManager::disablePlugin);
        scheduler.shutdown();
    }
}
