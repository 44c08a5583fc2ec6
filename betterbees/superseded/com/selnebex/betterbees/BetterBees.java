/*
 * Plugin entry point that, on enable, loads the configuration, fills in missing configuration
 * keys, probes the server for optional plugins and API classes, records what it finds in public
 * flags, and then creates listeners, the command, metrics and an update checker. The flags, parsed
 * path colors and listener references live on the single instance reached through getInstance,
 * where other code can read them. The order of steps matters: the file manager must exist before
 * any configuration read, missing keys are added before the colors are parsed, and the hook flags
 * are set before the listeners are built.
 */
package com.selnebex.betterbees;

import com.selnebex.betterbees.commands.MainCommand;
import com.selnebex.betterbees.listeners.BlockListener;
import com.selnebex.betterbees.listeners.DamageListener;
import com.selnebex.betterbees.listeners.PlayerListener;
import com.selnebex.betterbees.listeners.SpawnListener;
import com.selnebex.betterbees.metrics.Metrics;
import com.selnebex.betterbees.others.FileManager;
import com.selnebex.betterbees.updater.Updater;
import com.selnebex.betterbees.utils.AlonsoUtils;
import com.selnebex.betterbees.utils.LocalUtils;
import com.selnebex.betterbees.utils.ProtocolLibUtils;

import java.util.Arrays;

import me.angeschossen.lands.api.integration.LandsIntegration;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class BetterBees extends JavaPlugin {
    /**
     * Set at the very start of onEnable, so it is null before the plugin is enabled.
     */
    private static BetterBees instance;
    /**
     * Created only after the support check passes; if that check fails it stays null and getFiles
     * returns null.
     */
    private FileManager fileManager;
    /**
     * Hook flags start false and onEnable sets them from what it detects on the server and reads
     * from the config.
     */
    public boolean protocolLib = false;
    public boolean protocolActionBar = false;
    public boolean griefPrevention = false;
    public boolean worldGuard = false;
    public boolean lands = false;
    public boolean slimefunHooked = false;
    public boolean bungeeActionBar = false;
    /**
     * v1_8 is true only for 1.8 servers, which also count as legacy; the version scan marks 1.8 to
     * 1.12 as legacy.
     */
    public boolean v1_8 = false;
    public boolean legacy = false;
    /**
     * Both path colors are null until reloadMessages runs, which always assigns them, using
     * defaults on bad input.
     */
    public Color hivePathColor;
    public Color flowerPathColor;
    public Updater updater = null;
    /**
     * These stay null when not created; damageListener is built only when the GriefPrevention hook
     * and its Prevent-damage option are both on.
     */
    public DamageListener damageListener = null;
    public PlayerListener playerListener = null;
    public BlockListener blockListener = null;
    public SpawnListener spawnListener = null;
    public LandsIntegration landsAPI = null;

    @Override
    public void onEnable() {
        // Assigned first so getInstance already works for anything constructed later in this
        // method.
        instance = this;

        AlonsoUtils.sendEnableText(this);
        // On an unsupported server the method returns here, leaving no file manager, hooks,
        // listeners, command or metrics.
        if(!AlonsoUtils.isSupported()) {
            return;
        }

        this.fileManager = new FileManager(this);

        slimefunHooked = (getServer().getPluginManager().getPlugin("Slimefun") != null);
        if(slimefunHooked) {
            // The plugin being present is not enough: the BlockStorage class must also load,
            // otherwise the flag is cleared again.
            try {
                Class.forName("me.mrCookieSlime.Slimefun.api.BlockStorage");
                LocalUtils.log("Slimefun found. Hooking..");
            } catch(NoClassDefFoundError | ClassNotFoundException ignored) {
                slimefunHooked = false;
                LocalUtils.log("Slimefun found. Error hooking..");
            }
        }

        // Runs before reloadMessages so that any color keys it adds are present when the colors
        // are read.
        updateConfiguration();

        // All three classes must load; if any is missing the catch leaves bungeeActionBar false.
        try {
            Class.forName("org.spigotmc.SpigotConfig");
            Class.forName("net.md_5.bungee.api.chat.BaseComponent");
            Class.forName("net.md_5.bungee.api.ChatMessageType");
            LocalUtils.log("BungeeCord action bar available. Hooking..");
            bungeeActionBar = true;
        } catch (NoClassDefFoundError | ClassNotFoundException ignored) {}

        if(getServer().getPluginManager().getPlugin("ProtocolLib") != null) {
            LocalUtils.log("ProtocolLib found! Hooking..");
            protocolLib = true;
            // Action bar support through ProtocolLib is decided separately from the hook flag
            // itself.
            protocolActionBar = ProtocolLibUtils.isProtocolActionBarAvailable();
        } else {
            LocalUtils.log("ProtocolLib not found! Skipping..");
        }

        if(getServer().getPluginManager().getPlugin("WorldGuard") != null) {
            LocalUtils.log("WorldGuard found! Checking hook..");
            if(getFiles().getConfiguration().get().getBoolean("Options.Hooks.WorldGuard.Hook",false)) {
                LocalUtils.log("WorldGuard hooked!");
                worldGuard = true;
                LocalUtils.log("There aren't checks to make with this API yet. Ignoring regions..");
            } else {
                LocalUtils.log("WorldGuard hook not enabled in config. Skipping..");
            }
            worldGuard = false;
        } else {
            LocalUtils.log("WorldGuard not found! Ignoring..");
        }

        if(getServer().getPluginManager().getPlugin("GriefPrevention") != null) {
            LocalUtils.log("GriefPrevention found! Checking hook..");
            if(getFiles().getConfiguration().get().getBoolean("Options.Hooks.GriefPrevention.Hook",false)) {
                LocalUtils.log("GriefPrevention hooked!");
                griefPrevention = true;
            } else {
                LocalUtils.log("GriefPrevention hook not enabled in config. Skipping..");
            }
        } else {
            LocalUtils.log("GriefPrevention not found! Ignoring..");
        }

        if(getServer().getPluginManager().getPlugin("Lands") != null) {
            LocalUtils.log("Lands found! Checking hook..");
            if(getFiles().getConfiguration().get().getBoolean("Options.Hooks.Lands.Hook",false)) {
                LocalUtils.log("Lands hooked!");
                lands = true;
                landsAPI = new LandsIntegration(this, false);
            } else {
                LocalUtils.log("Lands hook not enabled in config. Skipping..");
            }
        } else {
            LocalUtils.log("Lands not found! Ignoring..");
        }
        
        // Versions are matched by substring in the order listed and the first match wins; a
        // version matching none leaves legacy and v1_8 at false.
        String version = Bukkit.getBukkitVersion().trim();
        if(version.contains("1.8")) {
            legacy = true;
            v1_8 = true;
            // On 1.8 the BungeeCord action bar is switched off even though its classes were found
            // above.
            if(bungeeActionBar) {
                LocalUtils.log("BungeeCord action bar not available in 1.8.x! Skipping..");
                bungeeActionBar = false;
            }
        } else if(version.contains("1.9")) {
            legacy = true;
        } else if(version.contains("1.10")) {
            legacy = true;
        } else if(version.contains("1.11")) {
            legacy = true;
        } else if(version.contains("1.12")) {
            legacy = true;
        } else if(version.contains("1.13")) {
            legacy = false;
        } else if(version.contains("1.14")) {
            legacy = false;
        } else if(version.contains("1.15")) {
            legacy = false;
        } else if(version.contains("1.16")) {
            legacy = false;
        } else if(version.contains("1.17")) {
            legacy = false;
        } else if(version.contains("1.18")) {
            legacy = false;
        }

        reloadMessages();

        // getBoolean without a default gives false when Prevent-damage is absent, so the listener
        // is then not created.
        if(isGriefPreventionHooked() && getFiles().getConfiguration().get()
                .getBoolean("Options.Hooks.GriefPrevention.Prevent-damage")){
            damageListener = new DamageListener(this);
        }
        playerListener = new PlayerListener(this);
        new MainCommand(this);
        blockListener = new BlockListener(this);
        spawnListener = new SpawnListener(this);

        // The chart lambdas run when metrics data is collected, so they report the values at that
        // time, not at registration.
        Metrics metrics = new Metrics(this);
        metrics.addCustomChart(new Metrics.SimplePie("serverType",
                () -> LocalUtils.firstCase(AlonsoUtils.getServerType().toString())));
        metrics.addCustomChart(new Metrics.SimplePie("protocolLibHooked", () -> (protocolLib ? "Yes" : "No")));

        // Update checks default to on when the key is missing, while the permission and message
        // default to null.
        if(getFiles().getConfiguration().get().getBoolean("Updates.Check-updates",true)) {
            this.updater = new Updater(this, "YOUR_RESOURCE_ID",
                    getFiles().getConfiguration().get().getBoolean("Updates.Notify-updates"),
                    getFiles().getConfiguration().get().getString("Updates.Permission",null),
                    getFiles().getConfiguration().get().getString("Updates.Message",null));
        }
    }

    /**
     * Reads both path colors from the config, strips every '#', and accepts only a string of
     * exactly six hex digits. For example '#ebdc13' becomes 'ebdc13', which parses to 0xEBDC13 =
     * 15457299, giving RGB 235, 220, 19. A value such as 'fff' fails the pattern and the fallback
     * is used. The in-code defaults ebdc13 and eb2113 equal the fallback triples 235/220/19 and
     * 235/33/19, so a missing key and an invalid value give the same color.
     */
    public void reloadMessages() {
        final String hivePathColorString = getFiles().getConfiguration().get()
                .getString("Options.Bees.Path-to-hive.Color", "ebdc13").replace("#","");
        final String flowerPathColorString = getFiles().getConfiguration().get()
                .getString("Options.Bees.Path-to-flower.Color", "eb2113").replace("#","");
        if(!hivePathColorString.matches("[A-Fa-f0-9]{6}")) {
            hivePathColor = Color.fromRGB(235, 220, 19);
            LocalUtils.log("Color in 'Options.Bees.Path-to-hive.Color'"+
                    " path is not valid. Using default color..");
        } else {
            try {
                // Radix 16 reads the six digits as one 24-bit RGB value, high byte red, low byte
                // blue.
                hivePathColor = Color.fromRGB(Integer.parseInt(hivePathColorString, 16));
                LocalUtils.log("Color in 'Options.Bees.Path-to-hive.Color'"+
                        " path is valid. Using '"+hivePathColorString+"' color..");
            } catch(Throwable throwable) {
                hivePathColor = Color.fromRGB(235, 220, 19);
                LocalUtils.log("Color in 'Options.Bees.Path-to-hive.Color'"+
                        " path is not valid. Using default color..");
            }
        }
        // Same steps as the hive color; the fallback eb2113 splits into 235, 33, 19.
        if(!flowerPathColorString.matches("[A-Fa-f0-9]{6}")) {
            flowerPathColor = Color.fromRGB(235, 33, 19);
            LocalUtils.log("Color in 'Options.Bees.Path-to-flower.Color'"+
                    " path is not valid. Using default color..");
        } else {
            try {
                flowerPathColor = Color.fromRGB(Integer.parseInt(flowerPathColorString, 16));
                LocalUtils.log("Color in 'Options.Bees.Path-to-flower.Color'"+
                        " path is valid. Using '"+flowerPathColorString+"' color..");
            } catch(Throwable throwable) {
                flowerPathColor = Color.fromRGB(235, 33, 19);
                LocalUtils.log("Color in 'Options.Bees.Path-to-flower.Color'"+
                        " path is not valid. Using default color..");
            }
        }
    }

    /**
     * Only when Auto-update-configuration is true, adds each listed key that is missing, with its
     * default value, and saves the file once if anything was added.
     */
    private void updateConfiguration() {
        if(getFiles().getConfiguration().get().getBoolean("Updates.Auto-update-configuration")) {
            boolean updated = false;
            // The call sits before '|| updated' so it always runs; written the other way round,
            // short-circuiting would skip every addConfig after the first one that returned true.
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Updates.Auto-update-configuration",false) || updated;
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Options.Lore.Enabled",true) || updated;
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Options.Lore.Message",Arrays.asList("&7Honey level: &6{HONEYLEVEL}&7/&65",
                            "&7Bees: &6{BEES}","","&9Generated by BetterBees.")) || updated;
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Options.Auto-name.Enabled",true) || updated;
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Options.Auto-name.Hooks.Global",true) || updated;
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Options.Auto-name.Hooks.GriefPrevention",true) || updated;
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Options.Auto-name.Hooks.Lands",true) || updated;
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Options.Auto-name.Format-global","&e{BEENAME}") || updated;
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Options.Auto-name.Format-owner.GriefPrevention","&e{BEENAME} &f- &6{OWNER}&e's bee") || updated;
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Options.Auto-name.Format-owner.Lands","&e{BEENAME}") || updated;
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Options.Auto-name.Available-names",Arrays.asList("Michael","Sunflower","Mike",
                            "Peter","Honey","Buzzy","Bumble","Pollen","Beeny","Daisy","&d&lQueen")) || updated;
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Options.Bees.Path-to-hive.Color","ebdc13") || updated;
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Options.Bees.Path-to-flower.Color","eb2113") || updated;
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Options.Bees.Path-to-hive.Time",2) || updated;
            updated = addConfig(getFiles().getConfiguration().get(),
                    "Options.Bees.Path-to-flower.Time",2) || updated;

            // Saving only when at least one key was added keeps an up-to-date file from being
            // rewritten.
            if(updated) {
                getFiles().getConfiguration().save();
            }
            // Logged whether or not keys were added, since either way the file now holds every
            // listed key.
            LocalUtils.logc("§6[Auto-update] §eConfiguration is up-to-date!");
        } else {
            LocalUtils.logp("Configuration auto-update is not enabled!");
        }
    }

    /**
     * Sets the path to the given value only when the configuration does not already contain it, so
     * existing values are not overwritten; returns true exactly when it wrote a value.
     */
    private boolean addConfig(FileConfiguration configuration, String path, Object object) {
        if(!configuration.contains(path)) {
            configuration.set(path, object);
            LocalUtils.log(String.format("[Auto-update] Adding default configuration in path: %s", path));
            return true;
        }
        return false;
    }

    @Override
    public void onDisable() {
        // Only the disable message is sent; hooks and listeners are left to the server's own
        // plugin shutdown.
        AlonsoUtils.sendDisableText();
    }

    /**
     * Returns null until onEnable has run.
     */
    public static BetterBees getInstance() { return instance; }

    /**
     * These getters return the flags as onEnable left them; before onEnable, or after an early
     * return on an unsupported server, they are false.
     */
    public boolean isProtocolLibHooked() { return protocolLib; }

    public boolean isGriefPreventionHooked() { return griefPrevention; }

    public boolean isLandsHooked() { return lands; }

    public boolean isWorldGuardHooked() { return worldGuard; }

    /**
     * Null if onEnable returned early because the server is unsupported.
     */
    public FileManager getFiles() { return fileManager; }
}
