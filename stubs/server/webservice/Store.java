/*
 * The web-service stand-in's in-memory store: named tables of rows, each row a map of strings.
 * Seed rows come from stubs/seed/<table>.json (a JSON array of objects).
 */
package webservice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

	private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();
	private int lastId = 1000;

	public synchronized List<Map<String, String>> table(String name) {
		List<Map<String, String>> rows = tables.get(name);
		if (rows == null) {
			rows = new java.util.concurrent.CopyOnWriteArrayList<Map<String, String>>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The first row of the table whose column holds the value, or null. */
	public Map<String, String> find(String table, String column, String value) {
		for (Map<String, String> row : table(table)) {
			if (value != null && value.equals(row.get(column))) {
				return row;
			}
		}
		return null;
	}

	/** Every row of the table whose column holds the value. */
	public List<Map<String, String>> findAll(String table, String column, String value) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table(table)) {
			if (value != null && value.equals(row.get(column))) {
				found.add(row);
			}
		}
		return found;
	}

	/** A new id, unique across the store. */
	public synchronized String nextId() {
		return String.valueOf(++lastId);
	}

	/** Adds a row built from column/value pairs and returns it. */
	public Map<String, String> insert(String table, String... columnsAndValues) {
		Map<String, String> row = new java.util.concurrent.ConcurrentHashMap<String, String>();
		for (int i = 0; i + 1 < columnsAndValues.length; i += 2) {
			row.put(columnsAndValues[i], columnsAndValues[i + 1] == null ? "" : columnsAndValues[i + 1]);
		}
		table(table).add(row);
		return row;
	}

	void seed(File dir) throws Exception {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (!file.getName().endsWith(".json")) {
				continue;
			}
			String name = file.getName().substring(0, file.getName().length() - 5);
			JSONArray rows = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			for (int i = 0; i < rows.length(); i++) {
				JSONObject o = rows.getJSONObject(i);
				Map<String, String> row = new java.util.concurrent.ConcurrentHashMap<String, String>();
				for (Iterator<String> keys = o.keys(); keys.hasNext();) {
					String key = keys.next();
					row.put(key, o.getString(key));
				}
				table(name).add(row);
			}
		}
	}
}
