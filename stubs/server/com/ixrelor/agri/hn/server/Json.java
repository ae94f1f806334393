package com.ixrelor.agri.hn.server;

import java.util.List;
import java.util.Map;

/**
 * Part of StubServer (the stand-in backend): writes maps, lists, strings and numbers as JSON.
 */
class Json {

	static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	static void write(Object value, StringBuilder out) {
		if (value instanceof Map) {
			out.append('{');
			String sep = "";
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				out.append(sep);
				write(String.valueOf(e.getKey()), out);
				out.append(':');
				write(e.getValue(), out);
				sep = ",";
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			String sep = "";
			for (Object item : (List<?>) value) {
				out.append(sep);
				write(item, out);
				sep = ",";
			}
			out.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else if (value == null) {
			out.append("null");
		} else {
			out.append('"');
			for (char c : value.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					out.append('\\').append(c);
				} else if (c < 0x20) {
					out.append(String.format("\\u%04x", (int) c));
				} else {
					out.append(c);
				}
			}
			out.append('"');
		}
	}
}
