// Stand-in for the server's plugin manager: plugins by name, and events handed to the
// @EventHandler methods of registered listeners in EventPriority order.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class StandInPluginManager implements PluginManager {
    private final Map<String, Plugin> plugins = new ConcurrentHashMap<>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private final StandInScheduler scheduler;

    StandInPluginManager(StandInScheduler scheduler) { this.scheduler = scheduler; }

    private static final class Registration {
        final Listener listener;
        final Plugin plugin;
        final Method method;
        final EventHandler handler;

        Registration(Listener listener, Plugin plugin, Method method) {
            this.listener = listener;
            this.plugin = plugin;
            this.method = method;
            this.handler = method.getAnnotation(EventHandler.class);
        }
    }

    void add(Plugin plugin) { plugins.put(plugin.getName(), plugin); }

    @Override
    public Plugin getPlugin(String name) { return plugins.get(name); }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Unlike Bukkit, no PluginDisableEvent is fired and no services are unregistered.
        if (!plugin.isEnabled()) return;
        ((org.bukkit.plugin.java.JavaPlugin) plugin).setEnabled(false);
        try {
            plugin.onDisable();
        } finally {
            scheduler.cancelTasks(plugin);
            registrations.removeIf(registration -> registration.plugin == plugin);
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only the class's own methods are scanned, so inherited public handlers are missed,
        // unlike Bukkit. Nor does registering refuse a disabled plugin, as Bukkit does.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                registrations.add(new Registration(listener, plugin, method));
            }
        }
    }

    public void unregister(Listener listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    @Override
    public void callEvent(Event event) {
        List<Registration> handlers = registrations.stream()
                .filter(registration -> registration.method.getParameterTypes()[0].isInstance(event))
                .sorted(Comparator.comparing(registration -> registration.handler.priority()))
                .collect(Collectors.toList());
        for (Registration registration : handlers) {
            if (registration.handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                registration.method.invoke(registration.listener, event);
            } catch (InvocationTargetException e) {
                System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + registration.plugin.getName());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
