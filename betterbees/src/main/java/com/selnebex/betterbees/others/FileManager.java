package com.selnebex.betterbees.others;

import com.selnebex.betterbees.BetterBees;

/**
 * Holds the plugin's configuration files; config.yml is the only one.
 */
public class FileManager {
	private Configuration configuration;

	public FileManager(BetterBees plugin) {
		configuration = new Configuration(plugin, "config");
	}

	public Configuration getConfiguration() {
		return configuration;
	}
}
