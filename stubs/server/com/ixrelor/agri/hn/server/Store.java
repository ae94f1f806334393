package com.ixrelor.agri.hn.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of StubServer (the stand-in backend): its data, tables of rows (column name to text value), loaded from
 * the seed file and changed by the requests.
 */
class Store {

	final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

	/** Reads "@table col|col" headers followed by "value|value" rows; "#" lines are comments. */
	Store(Path seed) throws IOException {
		List<Map<String, String>> rows = null;
		String[] columns = null;
		for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("@")) {
				String[] header = line.substring(1).trim().split("\\s+", 2);
				rows = table(header[0]);
				columns = header[1].split("\\|");
				continue;
			}
			String[] values = line.split("\\|", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < columns.length; i++) {
				row.put(columns[i], i < values.length ? values[i].trim() : "");
			}
			rows.add(row);
		}
	}

	List<Map<String, String>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** The first row whose column equals value, or null. */
	Map<String, String> find(String table, String column, String value) {
		for (Map<String, String> row : table(table)) {
			if (value.equals(row.get(column))) {
				return row;
			}
		}
		return null;
	}

	List<Map<String, String>> where(String table, String column, String value) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : table(table)) {
			if (value.equals(row.get(column))) {
				found.add(row);
			}
		}
		return found;
	}

	/** Adds a row from column/value pairs, with the next free number in idColumn (when not null). */
	Map<String, String> insert(String table, String idColumn, String... columnValues) {
		Map<String, String> row = new LinkedHashMap<>();
		if (idColumn != null) {
			long max = 0;
			for (Map<String, String> old : table(table)) {
				max = Math.max(max, Long.parseLong(old.get(idColumn)));
			}
			row.put(idColumn, String.valueOf(max + 1));
		}
		for (int i = 0; i < columnValues.length; i += 2) {
			row.put(columnValues[i], columnValues[i + 1]);
		}
		table(table).add(row);
		return row;
	}
}
