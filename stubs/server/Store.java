// Stand-in for the app's backend server (the real one can't be had here): the data it holds, read once from data.json and kept in memory (saves are not written back).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {

	/** data.json: system property backend.data, else stubs/server/data.json under the working directory, else server/data.json on the class path. */
	static Store load() throws Exception {
		Path file = Paths.get(System.getProperty("backend.data", "stubs/server/data.json"));
		if (Files.isRegularFile(file)) {
			try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
				return new Store(JsonParser.parseReader(reader).getAsJsonObject());
			}
		}
		InputStream in = Store.class.getResourceAsStream("/server/data.json");
		if (in == null) {
			throw new IllegalStateException("data.json not found: " + file.toAbsolutePath());
		}
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new Store(JsonParser.parseReader(reader).getAsJsonObject());
		}
	}

	private final JsonObject root;
	private final Map<String, List<JsonObject>> tables = new HashMap<>();

	private Store(JsonObject root) {
		this.root = root;
		for (Map.Entry<String, JsonElement> table : root.getAsJsonObject("tables").entrySet()) {
			tables.put(table.getKey(), rowsOf(table.getValue()));
		}
		tables.put("accounts", rowsOf(root.get("accounts")));
	}

	private static List<JsonObject> rowsOf(JsonElement array) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement row : array.getAsJsonArray()) {
			rows.add(row.getAsJsonObject());
		}
		return rows;
	}

	/** A top-level entry of data.json, e.g. loginDefaults, as a copy. */
	synchronized JsonElement setting(String name) {
		return root.get(name).deepCopy();
	}

	/** Copies of all rows of a table; an unknown table is empty. */
	synchronized List<JsonObject> rows(String table) {
		List<JsonObject> copies = new ArrayList<>();
		for (JsonObject row : tables.getOrDefault(table, List.of())) {
			copies.add(dated(row.deepCopy()));
		}
		return copies;
	}

	/** Copy of the first row whose field equals value (ignoring case, as the app changes the case of ids), or null. */
	synchronized JsonObject find(String table, String field, String value) {
		JsonObject row = findRow(table, field, value);
		return row == null ? null : dated(row.deepCopy());
	}

	/** A bill kept with YearsAgo / DaysAgo in place of a BillDate gets the date that many years and days before today. */
	private static JsonObject dated(JsonObject row) {
		if (row.has("BillType") && !row.has("BillDate") && (row.has("DaysAgo") || row.has("YearsAgo"))) {
			row.addProperty("BillDate", Handlers.day(row).toString());
		}
		return row;
	}

	private JsonObject findRow(String table, String field, String value) {
		for (JsonObject row : tables.getOrDefault(table, List.of())) {
			if (value.equalsIgnoreCase(Handlers.text(row, field))) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Stores fields in the row whose keyField has the sent value (overwriting the fields sent), or adds a row; a row
	 * sent without that key gets a new id. Returns the row's key.
	 */
	synchronized String save(String table, String keyField, JsonObject fields) {
		String key = Handlers.text(fields, keyField);
		JsonObject row = key.isEmpty() ? null : findRow(table, keyField, key);
		if (row == null) {
			row = new JsonObject();
			if (key.isEmpty()) {
				key = UUID.randomUUID().toString().toUpperCase();
			}
			row.addProperty(keyField, key);
			tables.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
		}
		for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
			if (!field.getKey().equals(keyField)) {
				row.add(field.getKey(), field.getValue().deepCopy());
			}
		}
		return Handlers.text(row, keyField);
	}

	/** Deletes the first row whose field equals value (ignoring case); false if none. */
	synchronized boolean remove(String table, String field, String value) {
		return tables.getOrDefault(table, new ArrayList<>()).remove(findRow(table, field, value));
	}
}
