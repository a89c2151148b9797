// Stand-in server: not a Minecraft server. It loads plug-in jars through their plugin.yml, routes
// typed commands, keeps permissions, fires pickup events and ticks the scheduler, all on one thread.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_6_R2.command.ColouredConsoleSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	private static final String END_OF_INPUT = new String("end of input");

	private final ColouredConsoleSender console = new ColouredConsoleSender(this);
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Set<String> permissions = new HashSet<String>();
	private final List<SimpleEntry<Listener, Method>> handlers = new ArrayList<SimpleEntry<Listener, Method>>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int lastTaskId;

	public StandInServer() {
		Bukkit.setServer(this);
	}

	/** Loads a plug-in jar (or classes folder) through its plugin.yml, makes its commands and enables it. */
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		for (Map.Entry<String, Map<String, Object>> declared : description.getCommands().entrySet()) {
			PluginCommand command = new PluginCommand(declared.getKey(), plugin);
			if (declared.getValue() != null && declared.getValue().get("usage") != null) {
				command.setUsage(declared.getValue().get("usage").toString());
			}
			commands.put(declared.getKey().toLowerCase(), command);
		}
		plugin.onEnable();
		plugins.add(plugin);
	}

	public void stop() {
		for (Plugin plugin : plugins) {
			plugin.onDisable();
		}
		plugins.clear();
	}

	/** Runs a typed command line, without its slash, for the sender. */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		PluginCommand command = getPluginCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable e) {
			// The throw ends here as a printed trace. Bukkit's PluginCommand would instead rethrow
			// it wrapped in a CommandException.
			e.printStackTrace();
		}
	}

	private void pickup(Player player, Material material) {
		final ItemStack stack = new ItemStack(material);
		PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, new Item() {
			public ItemStack getItemStack() {
				return stack;
			}
		});
		for (SimpleEntry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * One console line: "join NAME [op] [PERMISSION...]", "NAME /COMMAND [ARG...]",
	 * "pickup NAME MATERIAL", "stop" or "COMMAND [ARG...]" typed by the console.
	 * Returns false on stop.
	 */
	public boolean console(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("stop")) {
			return false;
		} else if (words[0].equals("join")) {
			Set<String> nodes = new HashSet<String>(Arrays.asList(words).subList(2, words.length));
			players.put(words[1].toLowerCase(), new StandInPlayer(this, words[1], nodes.remove("op"), nodes));
		} else if (words[0].equals("pickup")) {
			Player player = online(words[1]);
			if (player != null) {
				pickup(player, Material.valueOf(words[2].toUpperCase()));
			}
		} else if (words.length > 1 && words[1].startsWith("/")) {
			Player player = online(words[0]);
			if (player != null) {
				dispatch(player, line.trim().substring(words[0].length()).trim().substring(1));
			}
		} else if (!words[0].isEmpty()) {
			dispatch(console, line);
		}
		return true;
	}

	private Player online(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			System.out.println(name + " is not online.");
		}
		return player;
	}

	/** Advances the clock; the tasks due in a tick run in the order they were scheduled. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.due != currentTick || !tasks.contains(task)) {
					continue;
				}
				if (task.period > 0) {
					task.due += task.period;
				} else {
					tasks.remove(task);
				}
				try {
					task.runnable.run();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean hasPendingTasks() {
		return !tasks.isEmpty();
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	/**
	 * Matches only the whole name, ignoring case. Bukkit's getPlayer also accepts the start of an
	 * online player's name.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			// Any annotated one-parameter method is taken. Bukkit skips a handler whose parameter
			// is not an Event subclass.
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				method.setAccessible(true);
				handlers.add(new SimpleEntry<Listener, Method>(listener, method));
			}
		}
	}

	public void addPermission(Permission perm) {
		String name = perm.getName().toLowerCase();
		if (!permissions.add(name)) {
			throw new IllegalArgumentException("The permission " + name + " is already defined!");
		}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return runTaskLater(plugin, task, delay).getTaskId();
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, 0);
	}

	/**
	 * A period of 0 makes a one-shot task here. Bukkit's scheduler instead runs a timer with
	 * period 0 every tick.
	 */
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		Task scheduled = new Task(task, currentTick + Math.max(1, delay), period);
		tasks.add(scheduled);
		return scheduled;
	}

	private class Task implements BukkitTask {
		private final int id = ++lastTaskId;
		private final Runnable runnable;
		private final long period;
		private long due;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}

		public int getTaskId() {
			return id;
		}

		public void cancel() {
			tasks.remove(this);
		}
	}

	/** Starts with the plug-in jars named, then reads console lines from standard input, 20 ticks a second. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		StandInServer server = new StandInServer();
		for (String jar : args) {
			server.load(new File(jar));
		}
		final BlockingQueue<String> input = new LinkedBlockingQueue<String>();
		Thread reader = new Thread() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						input.add(line);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				input.add(END_OF_INPUT);
			}
		};
		reader.setDaemon(true);
		reader.start();
		// At the end of input the server goes on until no task is pending.
		boolean open = true;
		while (open || server.hasPendingTasks()) {
			for (String line = input.poll(); open && line != null; line = input.poll()) {
				try {
					if (line == END_OF_INPUT) {
						open = false;
					} else if (!server.console(line)) {
						server.stop();
						return;
					}
				} catch (RuntimeException e) {
					System.out.println("Not understood: " + line + " (" + e + ")");
				}
			}
			Thread.sleep(50);
			server.tick(1);
		}
		server.stop();
	}
}
