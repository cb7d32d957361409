/*
 * Bukkit plugin that, once enabled, loads its config, prepares the shared einstellungen data store
 * and, on each join, records the player's name against a key built from their IP and the current
 * time, then saves the store.
 */
package de.garneTro.www;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {

	/**
	 * Shared singleton; setup(this) in onEnable must run before onJoin calls getData().
	 */
	einstellungen settings = einstellungen.getInstance();
	FileConfiguration config;

	// Loggers
	private static Logger log = Logger.getLogger("GarneTro");

	File dfile;

	@Override
	public void onDisable() {
		PluginDescriptionFile desc = this.getDescription();
		log.info(desc.getName() + " " + desc.getVersion() + "  "
				+ " Wird ausgeschaltet!");
	}

	public HashMap<Player, Player> stumm = new HashMap<>();

	public void onEnable() {
		config = this.getConfig();
		// Keys missing from the loaded config are filled from the bundled defaults.
		config.options().copyDefaults(true);

		settings.setup(this);

		this.getServer().getPluginManager().registerEvents(this, this);
		PluginDescriptionFile p = getDescription();
		log.info(p.getName() + " " + p.getVersion() + " "
				+ getConfig().getString("PluginDownload") + " ist aktiviert!");
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(this, this);
		saveDefaultConfig();
		saveConfig();

	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {

		Date now = new Date();
		SimpleDateFormat format = new SimpleDateFormat(
				"dd-MM-yyyy HH:mm:ss");

		Player p = e.getPlayer();

		String ip = p.getAddress().getAddress().getHostAddress();
		String time = format.format(now);
		time = time.replace("-", ":");
		ip = ip.replace(".", "-");

		// The key includes the time to the second, so it matches only a repeat join by the same
		// name within that second.
		if (!p.getName().equals(settings.getData().getString(
				"IPs." + ip + ".Time" + " " + format.format(now)))) {

			// Entries are written in both directions, name to key and key to name.
			settings.getData().set(
					p.getName(),
					" IPs." + ip + ".Time" + " " + format.format(now)
							+ "");
			settings.getData().set(
					"IPs." + ip + ".Time" + " " + format.format(now)
							+ "", p.getName());
			settings.saveData();
		}

	}

}
