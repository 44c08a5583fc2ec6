// Stand-in for the server console: prints each message to standard output, without colour codes,
// and keeps it.
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

public class StandInConsole implements ConsoleCommandSender {
    public final List<String> messages = new CopyOnWriteArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String permission) { return true; }

    @Override
    public boolean isOp() { return true; }

    @Override
    public String getName() { return "CONSOLE"; }
}
