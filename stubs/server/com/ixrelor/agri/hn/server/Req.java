package com.ixrelor.agri.hn.server;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;

/**
 * Part of StubServer (the stand-in backend): the parameters of one request, from the query string and from a
 * url-encoded or multipart body (file parts are kept with their file names).
 */
class Req {

	final Map<String, String> params = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, String> fileNames = new HashMap<>();

	Req(HttpExchange exchange) throws IOException {
		form(exchange.getRequestURI().getRawQuery());
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
		} else {
			form(new String(body, StandardCharsets.UTF_8));
		}
	}

	/** The trimmed value, "" when absent. */
	String get(String name) {
		String value = params.get(name);
		return value == null ? "" : value.trim();
	}

	void form(String text) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	void multipart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length + 2;
			int next = indexOf(body, delimiter, start);
			int headEnd = indexOf(body, blank, start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attribute(head, "name");
			String fileName = attribute(head, "filename");
			if (fileName != null) {
				files.put(name, data);
				fileNames.put(name, fileName);
			} else {
				params.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	static String attribute(String head, String key) {
		Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	static int indexOf(byte[] data, byte[] part, int from) {
		outer: for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
