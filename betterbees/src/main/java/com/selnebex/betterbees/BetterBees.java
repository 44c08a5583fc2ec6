/*
 * Bukkit plugin entry point. On load it registers WorldGuard flags when WorldGuard is present. On
 * enable it checks for NBTAPI and server support, creates the file manager and fills in missing
 * config defaults. It then detects optional hooks, reads colours and WorldGuard defaults from
 * config, and registers listeners, the command, metrics and the updater. Hook booleans, parsed
 * colours and listener references are kept in public fields and getters, and reloadMessages can be
 * called again to refresh the config-derived values. canInteract answers region permission checks
 * through the custom WorldGuard flag.
 */
package com.selnebex.betterbees;

import com.selnebex.betterbees.commands.MainCommand;
import com.selnebex.betterbees.libraries.worldguardwrapper.WorldGuardWrapper;
import com.selnebex.betterbees.libraries.worldguardwrapper.flag.IWrappedFlag;
import com.selnebex.betterbees.libraries.worldguardwrapper.flag.WrappedState;
import com.selnebex.betterbees.libraries.worldguardwrapper.region.IWrappedRegion;
import com.selnebex.betterbees.listeners.BlockListener;
import com.selnebex.betterbees.listeners.DamageListener;
import com.selnebex.betterbees.listeners.PlayerListener;
import com.selnebex.betterbees.listeners.SpawnListener;
import com.selnebex.betterbees.metrics.Metrics;
import com.selnebex.betterbees.others.FileManager;
import com.selnebex.betterbees.utils.AlonsoUtils;
import com.selnebex.betterbees.utils.AlonsoUtils.Updater;
import com.selnebex.betterbees.utils.LocalUtils;
import com.selnebex.betterbees.utils.WorldGuardUtils;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import me.angeschossen.lands.api.integration.LandsIntegration;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BetterBees extends JavaPlugin implements AlonsoUtils.AlonsoPlugin {
    /**
     * Set at the very start of onEnable, so getInstance and getMain return null until then; it is
     * set even when the plugin then disables itself for lack of NBTAPI.
     */
    private static BetterBees instance;
    private AlonsoUtils.PluginUtils pluginUtils;
    private FileManager fileManager;
    /**
     * Hook flags start false and are only turned on in onEnable when the matching plugin is
     * present and, for WorldGuard, GriefPrevention and Lands, its config Hook option is also true;
     * v1_8 is not set anywhere in this class.
     */
    public boolean protocolLib = false, griefPrevention = false, worldGuard = false, lands = false, slimefunHooked = false, v1_8 = false, debugMode = false;
    /**
     * Passed to Metrics; metrics are only started when this is non-zero.
     */
    private int bStatsID = 6244;
    /**
     * Filled by reloadMessages from hex strings in config, falling back to fixed defaults when a
     * string is not valid.
     */
    public Color hivePathColor, flowerPathColor;
    public Updater updater = null;
    public DamageListener damageListener = null;
    public PlayerListener playerListener = null;
    public BlockListener blockListener = null;
    public SpawnListener spawnListener = null;
    public LandsIntegration landsAPI = null;
    /**
     * worldGuardSupport is first set in onLoad from plugin presence alone, then replaced in
     * onEnable by the config-gated worldGuard flag; canInteract checks it.
     * defaultFlagIfNotSelected is the answer canInteract gives when the custom flag has no usable
     * value.
     */
    public boolean worldGuardSupport, defaultFlagIfNotSelected;

    @Override
    public void onLoad() {
        // Runs in the load phase, before any plugin's onEnable, so the custom flag is registered
        // while WorldGuard still accepts new flags.
        worldGuardSupport = (getServer().getPluginManager().getPlugin("WorldGuard") != null);
        if (worldGuardSupport) {
            LocalUtils.logp("WorldGuard found! Registering custom flag(s)..");
            WorldGuardUtils.registerFlags(this);
        }
    }

    @Override
    public void onEnable() {
        instance = this;

        // Without NBTAPI the plugin disables itself and returns before creating any manager,
        // listener or hook.
        if(!Bukkit.getPluginManager().isPluginEnabled("NBTAPI")) {
            LocalUtils.loge("================================================================================");
            LocalUtils.loge("This plugin requires NBTAPI. It's needed for this plugin to work.");
            LocalUtils.loge("NBTAPI couldn't be found in your server. Disabling plugin..");
            LocalUtils.loge("Download latest version of NBTAPI in https://plugins.example/NBTAPI");
            LocalUtils.loge("Please install NBTAPI to use this plugin or it won't work.");
            LocalUtils.loge("For more questions join us on https://plugins.example/discord");
            LocalUtils.loge("================================================================================");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        AlonsoUtils.sendEnableText(this);

        // Returns before pluginUtils and fileManager are set, so nothing below runs on an
        // unsupported server.
        if(!AlonsoUtils.isSupported()) {
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        //plugin stuff
        pluginUtils = new AlonsoUtils.PluginUtils(this);
        // Must exist before updateConfiguration and every config read below, since getFiles
        // returns this field.
        fileManager = new FileManager(this);
        slimefunHooked = getServer().getPluginManager().getPlugin("Slimefun") != null;
        if(slimefunHooked) {
            try {
                // Presence of the Slimefun plugin alone is not enough; the hook stays on only if
                // this class can be loaded, and catching Throwable also covers linkage errors, not
                // only ClassNotFoundException.
                Class.forName("me.mrCookieSlime.Slimefun.api.BlockStorage");
                LocalUtils.log("Slimefun found. Hooking..");
            }catch (Throwable e) {
                slimefunHooked = false;
                LocalUtils.log("Slimefun found. Error hooking..");
            }
        }
        // Runs before any hook option is read, so keys it adds or forces (such as the WorldGuard
        // Hook) take effect in this same startup.
        updateConfiguration();

        //api hooks
        if(getServer().getPluginManager().getPlugin("ProtocolLib") != null) {
            LocalUtils.log("ProtocolLib found! Hooking..");
            protocolLib = true;
        }else LocalUtils.log("ProtocolLib not found! Skipping..");

        //WorldGuard
        if(getServer().getPluginManager().getPlugin("WorldGuard") != null) {
            LocalUtils.log("WorldGuard found! Checking hook..");
            if(getFiles().getConfiguration().get().getBoolean("Options.Hooks.WorldGuard.Hook", false)) {
                LocalUtils.log("WorldGuard hooked!");
                worldGuard = true;
            }else LocalUtils.log("WorldGuard hook not enabled in config. Skipping..");
        }else LocalUtils.log("WorldGuard not found! Ignoring..");

        // Overrides the presence-only value from onLoad: if WorldGuard is installed but its hook
        // option is false, canInteract allows everything.
        worldGuardSupport = worldGuard;

        //GriefPrevention
        if(getServer().getPluginManager().getPlugin("GriefPrevention") != null) {
            LocalUtils.log("GriefPrevention found! Checking hook..");
            if(getFiles().getConfiguration().get().getBoolean("Options.Hooks.GriefPrevention.Hook", false)) {
                LocalUtils.log("GriefPrevention hooked!");
                griefPrevention = true;
            }else LocalUtils.log("GriefPrevention hook not enabled in config. Skipping..");
        }else LocalUtils.log("GriefPrevention not found! Ignoring..");

        //Lands
        if(getServer().getPluginManager().getPlugin("Lands") != null) {
            LocalUtils.log("Lands found! Checking hook..");
            if(getFiles().getConfiguration().get().getBoolean("Options.Hooks.Lands.Hook", false)) {
                LocalUtils.log("Lands hooked!");
                lands = true;
                landsAPI = new LandsIntegration(this, false);
            }else LocalUtils.log("Lands hook not enabled in config. Skipping..");
        }else LocalUtils.log("Lands not found! Ignoring..");

        //lets reload our configurations and set static variables
        reloadMessages();

        //we register our listeners
        if(isGriefPreventionHooked() && getFiles().getConfiguration().get().getBoolean("Options.Hooks.GriefPrevention.Prevent-damage", false))
            damageListener = new DamageListener(this);
        // The damage listener above is only created when GriefPrevention is hooked and
        // Prevent-damage is true, so damageListener stays null otherwise; the other listeners and
        // the command are always created.
        playerListener = new PlayerListener(this);
        new MainCommand(this);
        blockListener = new BlockListener(this);
        spawnListener = new SpawnListener(this);

        //our metrics
        if(bStatsID != 0) {
            Metrics metrics = new Metrics(this, bStatsID);

            //custom charts:
            metrics.addCustomChart(new Metrics.SimplePie("serverType", () -> LocalUtils.firstCase(AlonsoUtils.serverType.name())));
            // Chart values are suppliers, evaluated when metrics data is gathered rather than
            // here.
            metrics.addCustomChart(new Metrics.SimplePie("protocolLibHooked", () -> (protocolLib?"Yes":"No")));

        }

        // Update checks run by default when the key is missing; Permission and Message are passed
        // as null when absent.
        if(getFiles().getConfiguration().get().getBoolean("Updates.Check-updates", true)) {
            //we start our updater
            updater = new Updater(this, "74233",
                    getFiles().getConfiguration().get().getBoolean("Updates.Notify-updates"),
                    getFiles().getConfiguration().get().getString("Updates.Permission", null),
                    getFiles().getConfiguration().get().getString("Updates.Message", null));
        }

    }

    /**
     * Re-reads debug mode, the WorldGuard default answer and both path colours from the current
     * config; debugMode is set first so the colour messages below already follow the new value.
     */
    public void reloadMessages() {
        this.debugMode = getFiles().getConfiguration().get().getBoolean("Options.Debug-mode", false);
        this.defaultFlagIfNotSelected = getFiles().getConfiguration().get().getBoolean("Options.Hooks.WorldGuard.Default-value", false);

        // Every '#' is removed, so "#EBDC13" and "EBDC13" both become "EBDC13"; a missing key
        // yields the default string, which then passes the check.
        String hivePathColorString = getFiles().getConfiguration().get().getString("Options.Bees.Path-to-hive.Color", "ebdc13").replace("#", "");
        String flowerPathColorString = getFiles().getConfiguration().get().getString("Options.Bees.Path-to-flower.Color", "eb2113").replace("#", "");

        // Exactly six hex digits are required; shorthand like "fff" or an eight-digit value falls
        // back to 235,220,19, the RGB of the default "ebdc13".
        if(!hivePathColorString.matches("[a-fA-F0-9]{6}")) {
            hivePathColor = Color.fromRGB(235,220,19);
            LocalUtils.log("Color in 'Options.Bees.Path-to-hive.Color' path is not valid. Using default color..");
        }else {
            // Example: "ebdc13" decodes to ARGB 0xFFEBDC13, and masking leaves 0xEBDC13, that is
            // red 235, green 220, blue 19.
            try {
                // strip the alpha bits that java.awt.Color adds, Bukkit only accepts 24-bit RGB
                hivePathColor = Color.fromRGB(java.awt.Color.decode("#"+hivePathColorString).getRGB() & 0xFFFFFF);
                LocalUtils.log("Color in 'Options.Bees.Path-to-hive.Color' path is valid. Using '"+hivePathColorString+"' color..");
            }catch (Throwable e) {
                // The regex has already passed, so this fallback only covers a failure in decoding
                // or in Color.fromRGB; debug mode adds the exception message.
                hivePathColor = Color.fromRGB(235,220,19);
                if(debugMode)
                    LocalUtils.log("Color in 'Options.Bees.Path-to-hive.Color' path is not valid. Using default color: "+e.getMessage());
                else
                    LocalUtils.log("Color in 'Options.Bees.Path-to-hive.Color' path is not valid. Using default color..");
            }
        }

        // Same validation as the hive colour, with the fallback 235,33,19 matching the default
        // "eb2113".
        if(!flowerPathColorString.matches("[a-fA-F0-9]{6}")) {
            flowerPathColor = Color.fromRGB(235,33,19);
            LocalUtils.log("Color in 'Options.Bees.Path-to-flower.Color' path is not valid. Using default color..");
        }else {
            try {
                flowerPathColor = Color.fromRGB(java.awt.Color.decode("#"+flowerPathColorString).getRGB() & 0xFFFFFF);
                LocalUtils.log("Color in 'Options.Bees.Path-to-flower.Color' path is valid. Using '"+flowerPathColorString+"' color..");
            }catch (Throwable e) {
                flowerPathColor = Color.fromRGB(235,33,19);
                if(debugMode)
                    LocalUtils.log("Color in 'Options.Bees.Path-to-flower.Color' path is not valid. Using default color: "+e.getMessage());
                else
                    LocalUtils.log("Color in 'Options.Bees.Path-to-flower.Color' path is not valid. Using default color..");
            }
        }
    }

    /**
     * Written as the config file header only when updateConfiguration actually added or changed
     * something.
     */
    private final String HEADER = "               ___      _   _           ___                              Our plugins: https://plugins.example/plugins\n"
            +"              | _ ) ___| |_| |_ ___ _ _| _ ) ___ ___ ___                 Support server: https://plugins.example/discord\n"
            +"              | _ \\/ -_)  _|  _/ -_) '_| _ \\/ -_) -_|_-<                 Youtube: https://plugins.example/play\n"
            +"              |___/\\___|\\__|\\__\\___|_| |___/\\___\\___/__/                 Test server: play.plugins.example\n"
            +"                           by PluginAuthor                               Twitch: https://plugins.example/twitch\n"
            +"         Considering donating? https://plugins.example/donate           Thanks for using my plugin! <3";

    /**
     * Adds each missing default key to the loaded config, leaving present values untouched, and
     * saves once at the end if anything changed; setting Auto-update-configuration to false skips
     * all of it.
     */
    private void updateConfiguration() {
        if(getFiles().getConfiguration().get().getBoolean("Updates.Auto-update-configuration", true)) {
            boolean updated = false;
            // addConfig sits before the || so it always runs; written as updated || addConfig(...)
            // it would short-circuit and skip every key after the first addition.
            updated = addConfig(getFiles().getConfiguration().get(), "Updates.Auto-update-configuration", true) || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Lore.Enabled", true) || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Lore.Message", Arrays.asList("&7Honey level: &6{HONEYLEVEL}&7/&65", "&7Bees: &6{BEES}", "", "&9Generated by BetterBees.")) || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Auto-name.Enabled", true) || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Auto-name.Hooks.Global", true) || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Auto-name.Hooks.GriefPrevention", true) || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Auto-name.Hooks.Lands", true) || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Auto-name.Format-global", "&e{BEENAME}") || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Auto-name.Format-owner.GriefPrevention", "&e{BEENAME} &f- &6{OWNER}&e's bee") || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Auto-name.Format-owner.Lands", "&e{BEENAME}") || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Auto-name.Available-names", Arrays.asList("Michael", "Sunflower", "Mike", "Peter", "Honey", "Buzzy", "Bumble", "Pollen", "Beeny", "Daisy", "&d&lQueen")) || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Bees.Path-to-hive.Color", "ebdc13") || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Bees.Path-to-flower.Color", "eb2113") || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Bees.Path-to-hive.Time", 2) || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Bees.Path-to-flower.Time", 2) || updated;
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Debug-mode", false) || updated;

            // Keyed on the absence of Default-value: Hook is set to true, overwriting any existing
            // value, only on the run that also adds Default-value below; once that key exists this
            // branch is skipped.
            if(!getFiles().getConfiguration().get().contains("Options.Hooks.WorldGuard.Default-value")) {
                getFiles().getConfiguration().get().set("Options.Hooks.WorldGuard.Hook", true);
                updated = true;
            }
            updated = addConfig(getFiles().getConfiguration().get(), "Options.Hooks.WorldGuard.Default-value", false) || updated;


            // The file is saved only when something changed, so an up-to-date file is not
            // rewritten; the up-to-date message prints either way.
            if(updated) {
                getFiles().getConfiguration().get().options().header(HEADER);
                getFiles().getConfiguration().save();
            }
            LocalUtils.logc("§6[Auto-update] §eConfiguration is up-to-date!");
        }else {
            LocalUtils.logp("Configuration auto-update is not enabled!");
        }
    }

    /**
     * Returns true only when the path was absent and the value was written; an existing value,
     * even of another type, is kept.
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
        // Only sends the disable text; no hook state or config is saved or cleared here.
        AlonsoUtils.sendDisableText();
    }

    /**
     * Get the BetterBees instance
     * @return plugin instance
     */
    public static BetterBees getInstance() {
        return instance;
    }

    /**
     * Is ProtocolLib hooked?
     * @return true or false
     */
    public boolean isProtocolLibHooked() {
        return protocolLib;
    }

    /**
     * Is GriefPrevention hooked?
     * @return true or false
     */
    public boolean isGriefPreventionHooked() {
        return griefPrevention;
    }

    /**
     * Is Lands hooked?
     * @return true or false
     */
    public boolean isLandsHooked() {
        return lands;
    }

    /**
     * Is WorldGuard hooked?
     * @return true or false
     */
    public boolean isWorldGuardHooked() {
        return worldGuard;
    }

    @Override
    public AlonsoUtils.PluginUtils getPluginUtils() {
        return pluginUtils;
    }

    @Override
    public FileManager getFiles() {
        return fileManager;
    }

    @Override
    public JavaPlugin getPlugin() {
        return this;
    }

    @Override
    public BetterBees getMain() {
        // Returns the static instance rather than this, so it is null if called before onEnable.
        return instance;
    }

    /**
     * Returns true without WorldGuard support or outside any region; inside a region it looks for
     * betterbees-can-interact among the flags applicable to the player and returns true only for
     * ALLOW, using defaultFlagIfNotSelected when no flags apply, the flag is absent, or its value
     * is not a WrappedState.
     */
    public boolean canInteract(Player player, Location location) {
        if(worldGuardSupport) {
            IWrappedFlag<?> flag = null;
            WrappedState state = null;
            // Region emptiness is checked first, so locations outside every region are allowed
            // regardless of the configured default.
            Set<IWrappedRegion> regions = WorldGuardWrapper.getInstance().getRegions(location);
            if(!regions.isEmpty()){
                Map<IWrappedFlag<?>, Object> flags = WorldGuardWrapper.getInstance().queryApplicableFlags(player, location);
                if(!flags.isEmpty()){
                    for(Map.Entry<IWrappedFlag<?>, Object> entry : flags.entrySet()){
                        // Debug output is broadcast to every online player, once per applicable
                        // flag checked.
                        if(debugMode) Bukkit.broadcastMessage("§c["+player.getName()+"] §bChecking flag '" + entry.getKey().getName() + "' with value: §6" + entry.getValue().toString());
                        if(entry.getKey().getName().equals("betterbees-can-interact")) {
                            flag = entry.getKey();
                            // A value that is not a state ends the search at once with the
                            // configured default rather than looking further.
                            if(!(entry.getValue() instanceof WrappedState)) return defaultFlagIfNotSelected;
                            state = (WrappedState) entry.getValue();
                            break;
                        }
                    }
                    if(state == null) {
                        if(debugMode) Bukkit.broadcastMessage("§c["+player.getName()+"] §eValue of 'betterbees-can-interact' flag is: §a"+state);
                        return defaultFlagIfNotSelected;
                    }
                    if(debugMode) Bukkit.broadcastMessage("§c["+player.getName()+"] §eValue of 'betterbees-can-interact' flag is: §a"+state+" §eName: §a"+flag.getName()+" §etoString: §a"+flag.toString()+" §2Class name: §b"+state.getClass().getName());
                    // Example: a DENY value gives false and an ALLOW value gives true.
                    return state == WrappedState.ALLOW;
                }else {
                    if(debugMode) Bukkit.broadcastMessage("§c["+player.getName()+"] §eValue of 'betterbees-can-interact' flag is: §a"+state+" §cNo flags selected specified for the regions.");
                    return defaultFlagIfNotSelected;
                }
            }
            // Reached only when the location has no regions.
            return true;
        }
        return true;
    }
    
}
