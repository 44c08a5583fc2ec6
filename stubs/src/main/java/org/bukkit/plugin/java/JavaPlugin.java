// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: a plugin's description, data folder,
// bundled resources, commands and enabled state, set up by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private Logger logger;
    private boolean enabled;

    /** Called by the stand-in server once, before onLoad. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.logger = Logger.getLogger(description.getName());
    }

    @Override
    public final PluginDescriptionFile getDescription() { return description; }

    @Override
    public final String getName() { return description.getName(); }

    @Override
    public final File getDataFolder() { return dataFolder; }

    @Override
    public final Server getServer() { return server; }

    @Override
    public Logger getLogger() { return logger; }

    @Override
    public final boolean isEnabled() { return enabled; }

    /** Called by the stand-in server around onEnable and onDisable. */
    public final void setEnabled(boolean enabled) { this.enabled = enabled; }

    /**
     * Looks up the name as given, unlike Bukkit, which lowercases it and also tries the
     * plugin-name-prefixed form.
     */
    public PluginCommand getCommand(String name) {
        PluginCommand command = server.getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    public void saveResource(String path, boolean replace) {
        File out = new File(dataFolder, path);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
            // Returns silently here, where Bukkit logs a warning that the file already exists.
            if (out.exists() && !replace) return;
            Files.createDirectories(out.getParentFile().toPath());
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            getLogger().severe("Could not save " + out + ": " + e);
        }
    }

    @Override
    public void onLoad() {}

    @Override
    public void onEnable() {}

    @Override
    public void onDisable() {}
}
