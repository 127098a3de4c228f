/*
 * Unlike Bukkit, where FileConfiguration is abstract and YAML loading sits in YamlConfiguration,
 * this class loads and saves YAML itself.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Stand-in for the Bukkit API: a YAML config file read by dotted paths, with defaults; saving writes
// the header as comments, then the values, with each missing default when copyDefaults is on.
public class FileConfiguration {

	private final Map<String, Object> values;
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private String header;
	private boolean copyDefaults;

	private FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	public static FileConfiguration load(File file) {
		if (!file.exists())
			return new FileConfiguration(new LinkedHashMap<String, Object>());
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			Map<String, Object> values = new Yaml().load(reader);
			return new FileConfiguration(values == null ? new LinkedHashMap<String, Object>() : values);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		if (copyDefaults)
			for (Map.Entry<String, Object> entry : defaults.entrySet())
				if (find(values, entry.getKey()) == null)
					set(entry.getKey(), entry.getValue());
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			if (header != null)
				for (String line : header.split("\n", -1))
					writer.write("# " + line + "\n");
			new Yaml(options).dump(values, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration header(String header) {
		this.header = header;
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public List<Integer> getIntegerList(String path) {
		Object value = get(path);
		// The loaded list is returned unchecked; Bukkit's getIntegerList builds a new list,
		// converting numbers and numeric strings and skipping anything else.
		return value instanceof List ? (List<Integer>) value : new ArrayList<Integer>();
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value == null ? defaults.get(path) : value;
	}

	private static Object find(Map<?, ?> map, String path) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = map.get(keys[i]);
			if (!(child instanceof Map))
				return null;
			map = (Map<?, ?>) child;
		}
		return map.get(keys[keys.length - 1]);
	}

	@SuppressWarnings("unchecked")
	private void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = values;
		for (int i = 0; i < keys.length - 1; i++)
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		map.put(keys[keys.length - 1], value);
	}

}
