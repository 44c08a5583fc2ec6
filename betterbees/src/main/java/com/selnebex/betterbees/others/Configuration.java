/*
 * Wraps one YAML file in the plugin's data folder. The constructor normalises the name, copies the
 * bundled resource of that name into the folder if the file is absent, then loads it. save writes
 * the in-memory configuration back to disk, reload re-reads it from disk, and get hands out that
 * shared configuration object.
 */
package com.selnebex.betterbees.others;

import com.selnebex.betterbees.BetterBees;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration {
	private BetterBees plugin;
	private String fileName;
	private FileConfiguration fileConfiguration=null;
	private File file = null;
	
	public Configuration(BetterBees plugin, String name) {
		this.plugin = plugin;
		// Appends the extension only when missing, e.g. "config" becomes "config.yml" and
		// "config.yml" stays unchanged.
		this.fileName=(name.endsWith(".yml"))?name:(name+".yml");
		init();
	}
	
	private void init() {
		file = new File(plugin.getDataFolder(),fileName);
		if(!file.exists()) {
			// With false, an existing file is never overwritten, so edits made on disk survive
			// restarts.
			plugin.saveResource(fileName, false);
		}
		this.fileConfiguration = YamlConfiguration.loadConfiguration(file);
	}
	
	public Configuration saveDefaults() {
		file = new File(plugin.getDataFolder(),fileName);
		// True overwrites the file on disk with the bundled copy, but the in-memory configuration
		// is not re-read here; call reload afterwards to see the defaults.
		plugin.saveResource(fileName,true);
		return this;
	}
	
	public Configuration save() {
		if(this.fileConfiguration==null || this.file==null) {
			return this;
		}
		
		try {
			// getKeys(true) counts keys at every depth, so a configuration with no keys at all is
			// never written over the file.
			if(fileConfiguration.getConfigurationSection("").getKeys(true).size()!=0) {
				fileConfiguration.save(file);
			}
		} catch (IOException ex) {
			// Write failures are printed and swallowed, so callers still get this back for
			// chaining.
			ex.printStackTrace();
		}
		return this;
	}
	
	public Configuration reload() {
		if(file==null) {
			file = new File(plugin.getDataFolder(),fileName);
		}
		this.fileConfiguration = YamlConfiguration.loadConfiguration(file);
		return this;
	}
	
	public FileConfiguration get() {
		return fileConfiguration;
	}
}
