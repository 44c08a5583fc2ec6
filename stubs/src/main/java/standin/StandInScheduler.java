// Stand-in for the server's scheduler: sync tasks run on one main thread and async tasks on a
// pool, with delays and periods in ticks of 50 ms.
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
    public static final long TICK_MILLIS = 50;
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "Server thread"));
    private final ScheduledExecutorService async = Executors.newScheduledThreadPool(4, r -> daemon(r, "Async task"));
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    private class Task implements BukkitTask {
        private final int id;
        private final Plugin plugin;
        private final boolean periodic;
        private volatile boolean cancelled;
        private Future<?> future;

        Task(Plugin plugin, boolean periodic) {
            this.id = ids.incrementAndGet();
            this.plugin = plugin;
            this.periodic = periodic;
        }

        @Override
        public synchronized void cancel() {
            cancelled = true;
            tasks.remove(id);
            if (future != null) future.cancel(false);
        }
    }

    private BukkitTask schedule(ScheduledExecutorService executor, Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, period > 0);
        tasks.put(task.id, task);
        Runnable body = () -> {
            if (task.cancelled) return;
            try {
                runnable.run();
            } catch (Throwable t) {
                System.err.println("Task #" + task.id + " for " + plugin.getName() + " generated an exception");
                t.printStackTrace();
            } finally {
                if (!task.periodic) tasks.remove(task.id);
            }
        };
        synchronized (task) {
            task.future = task.periodic
                    ? executor.scheduleAtFixedRate(body, delay * TICK_MILLIS, period * TICK_MILLIS, TimeUnit.MILLISECONDS)
                    : executor.schedule(body, delay * TICK_MILLIS, TimeUnit.MILLISECONDS);
            if (task.cancelled) task.future.cancel(false);
        }
        return task;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(main, plugin, task, 0, 0); }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return schedule(async, plugin, task, 0, 0); }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // Any period below 1 repeats every tick here, while Bukkit turns 0 into 1 but a negative
        // period into a single run.
        return schedule(main, plugin, task, delay, Math.max(1, period));
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(async, plugin, task, delay, Math.max(1, period));
    }

    /** Tasks of the plugin that are still scheduled. */
    public long pendingTasks(Plugin plugin) {
        return tasks.values().stream().filter(task -> task.plugin == plugin).count();
    }

    /** Waits, at most ten seconds, until every one-shot task has run. */
    public void drain() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (tasks.values().stream().anyMatch(task -> !task.periodic) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    public void cancelTasks(Plugin plugin) {
        tasks.values().stream().filter(task -> task.plugin == plugin).forEach(Task::cancel);
    }

    public void shutdown() {
        main.shutdownNow();
        async.shutdownNow();
    }
}
