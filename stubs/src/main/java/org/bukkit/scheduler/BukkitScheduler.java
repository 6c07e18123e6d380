// Stand-in for Bukkit's scheduler (host stand-in, not the real server API). Time is virtual: the host
// steps ticks; asynchronous tasks run on a worker thread and each tick waits for them first.
package org.bukkit.scheduler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private record Task(Plugin plugin, Runnable run, long due, boolean async, long seq) { }

    private final Server server;
    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Craft Scheduler Thread");
        thread.setDaemon(true);
        return thread;
    });
    private volatile long now;
    private long seq;

    public BukkitScheduler(Server server) { this.server = server; }

    public long now() { return now; }

    public void runTask(Plugin plugin, Runnable task) { add(plugin, task, 1, false); }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) { add(plugin, task, Math.max(1, delay), false); }

    public void runTaskAsynchronously(Plugin plugin, Runnable task) { add(plugin, task, 0, true); }

    public void runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { add(plugin, task, delay, true); }

    /**
     * This stub queues tasks from a disabled plugin and only skips them when they come due,
     * whereas Bukkit throws IllegalPluginAccessException when a disabled plugin schedules a task.
     */
    private synchronized void add(Plugin plugin, Runnable run, long delay, boolean async) {
        tasks.add(new Task(plugin, run, now + delay, async, seq++));
    }

    public synchronized boolean hasTasks() { return !tasks.isEmpty(); }

    private synchronized List<Task> takeDue(boolean async) {
        List<Task> due = new ArrayList<>();
        for (Task task : tasks) {
            if (task.async() == async && task.due() <= now) {
                due.add(task);
            }
        }
        tasks.removeAll(due);
        due.sort(Comparator.comparingLong(Task::due).thenComparingLong(Task::seq));
        return due;
    }

    /** One server tick: the due asynchronous tasks finish, then the clock moves on and the due tasks run. */
    public void tick() {
        runAsync();
        now++;
        for (Task task : takeDue(false)) {
            run(task);
        }
        runAsync();
    }

    private void runAsync() {
        for (List<Task> due = takeDue(true); !due.isEmpty(); due = takeDue(true)) {
            for (Task task : due) {
                try {
                    worker.submit(() -> run(task)).get();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private void run(Task task) {
        if (!task.plugin().isEnabled()) {
            return;
        }
        try {
            task.run().run();
        } catch (Throwable e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            server.print("WARN: task of " + task.plugin().getName() + " generated an exception: " + trace);
        }
    }
}
