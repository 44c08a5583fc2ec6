/*
 * Static helpers used across the plugin: translating '&' colour codes, console and broadcast
 * logging with the prefixes from AlonsoUtils, action-bar delivery through Bungee chat or a
 * ProtocolLib packet, a class-presence probe, title-casing, held-item lookup across API versions,
 * and sampling points along a line between two locations.
 */
package com.selnebex.betterbees.utils;

import com.selnebex.betterbees.BetterBees;
import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class LocalUtils {

    public static String assertColorize(@Nonnull String string) {
        // Has no null guard, unlike colorize below, so the caller must pass a real string.
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    public static String colorize(String string) {
        // Null passes through as null, so optional configuration strings can be colourised without
        // a check first.
        return string == null ? null : ChatColor.translateAlternateColorCodes('&', string);
    }

    public static List<String> colorize(List<String> stringList) {
        // Each element goes through the null-tolerant overload, so null entries stay null in the
        // result.
        return stringList.stream().map(LocalUtils::colorize).collect(Collectors.toList());
    }

    public static List<String> colorize(String... strings) {
        return Stream.of(strings).map(LocalUtils::colorize).collect(Collectors.toList());
    }

    public static void log(String string) {
        Bukkit.getConsoleSender().sendMessage(colorize(AlonsoUtils.PREFIX+string));
    }
    
    public static void send(CommandSender sender, String string) {
        sender.sendMessage(colorize(string));
    }

    public static void logp(String string) {
		Bukkit.getConsoleSender().sendMessage(colorize(AlonsoUtils.PREFIX+string));
    }
    
    public static void logc(String string) {
		Bukkit.getConsoleSender().sendMessage(colorize(string));
    }
    
    public static void loge(String string) {
		// The red code comes first and the plain prefix follows, e.g. "x" becomes "&c[BetterBees]
		// x", so the whole line is red.
		Bukkit.getConsoleSender().sendMessage(colorize(String.format("&c%s%s", AlonsoUtils.PREFIXC,string)));
    }

    public static void logdebug(String string) {
        Bukkit.getConsoleSender().sendMessage(colorize(String.format("&e%s[DEBUG] %s",AlonsoUtils.PREFIXC,string)));
    }

    public static void logdebugBroadcast(String string) {
        Bukkit.getConsoleSender().sendMessage(colorize(String.format("&e%s[DEBUG] %s",AlonsoUtils.PREFIXC,string)));
        // The same text goes to the console and to every online player.
        Bukkit.broadcastMessage(colorize(String.format("&e%s[DEBUG] %s",AlonsoUtils.PREFIXC,string)));
    }
    
    /**
     * Returns as soon as one of the named classes loads, and throws ClassNotFoundException when
     * none does.
     */
    public static void findClasses(String... classNames) throws ClassNotFoundException {
        for (String className : classNames) {
            try {
                Class.forName(className);
                return;
            } catch (ClassNotFoundException ignored) {}
        }
        // The message lists every name that was tried, joined with ", ".
        throw new ClassNotFoundException(String.join(", ", classNames));
    }

    public static String firstCase(String string) {
        if(string==null) {
            return "";
        }

        String toCase = string.trim();
        // Empty or one-character input is only uppercased, e.g. " a " gives "A".
        if(toCase.length()<=1) {
            return toCase.toUpperCase();
        }
        
        // Only the first character is uppercased and the rest lowercased, e.g. "hONEY" gives
        // "Honey".
        return toCase.substring(0,1).toUpperCase()+toCase.substring(1).toLowerCase();
    }
    
    public static void sendActionBar(BetterBees plugin, Player player, String message) {
    	// BUNGEE wins whether or not ProtocolLib is hooked. PROTOCOL is used only when the hook is
    	// present as well.
    	if(plugin.getPluginUtils().getActionBarType() == AlonsoUtils.ActionBarType.BUNGEE) {
    		sendBungeeActionBar(player,message);
    	} else if(plugin.isProtocolLibHooked() && plugin.getPluginUtils().getActionBarType() == AlonsoUtils.ActionBarType.PROTOCOL) {
    		sendProtocolActionBar(player, message);
    	} else {
    		// Fall back to a plain chat message
    		player.sendMessage(message);
    	}
    }
    
    public static ItemStack getItemInHand(boolean v1_8, Player player) {
        if(v1_8) {
            // Uses the single-hand inventory call when v1_8 is true, and the main-hand call
            // otherwise.
            return player.getInventory().getItemInHand();
        } else {
            return player.getInventory().getItemInMainHand();
        }
    }
    
    public static void sendProtocolActionBar(Player player, String message) {
		ProtocolManager protocolManager = ProtocolLibrary.getProtocolManager();
		PacketContainer chatPacket = protocolManager.createPacket(PacketType.Play.Server.CHAT);
		chatPacket.getChatComponents().write(0, WrappedChatComponent.fromText(message));
		try {
			// Setting the chat type and sending both sit inside the try, so any failure is logged
			// to the console with the player's name and not thrown to the caller.
			chatPacket.getChatTypes().write(0, EnumWrappers.ChatType.GAME_INFO);
			protocolManager.sendServerPacket(player, chatPacket);
		} catch (Exception ex) {
			LocalUtils.logc(String.format("&c%s[ProtocolLib] Error sending Action Bar to %s",AlonsoUtils.PREFIXC,player.getName()));
	    }
    }
    
    public static void sendBungeeActionBar(Player player, String message) {
    	// fromLegacyText turns section-sign colour codes into chat components before sending to
    	// the action-bar slot.
    	player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
    }
    
	public static List<Location> getLocationsInLine(final Location start, final Location end) {
		return getLocationsInLine(start, end, 1);
	}
	
	/**
	 * A point is added before each step while the covered length is below the distance. Example:
	 * points 2.5 apart with interval 1 give three points, at 0, 1 and 2. The end point is not
	 * included, and equal start and end give an empty list.
	 */
	public static List<Location> getLocationsInLine(final Location start, final Location end, double interval) {
		// toVector returns a new vector, so the add calls in the loop do not move start.
		final Vector startVector = start.toVector();
		final Vector targetVector = end.toVector();
		final double distance = start.distance(end);
		final Vector vector = targetVector.clone().subtract(startVector).normalize().multiply(interval);
		double length = 0;
		final List<Location> locations = new ArrayList<>();
		while (length < distance) {
			// Each call builds a new Location, so the list holds separate snapshots of the moving
			// vector.
			locations.add(startVector.toLocation(start.getWorld()));
			length += interval;
			startVector.add(vector);
		}
		return locations;
	}
}
