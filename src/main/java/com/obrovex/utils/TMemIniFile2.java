package com.obrovex.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ini file held in memory: "[SECTION]" lines and "key=value" lines below them. The file is
 * read once when the object is made (a missing or unreadable file gives an empty store, so every
 * Read* returns its default) and written back by UpdateFile.
 */
public class TMemIniFile2 {
	private final String fileName;
	private final LinkedHashMap<String, LinkedHashMap<String, String>> sections = new LinkedHashMap<>();

	public TMemIniFile2(String fileName) {
		this.fileName = fileName;
		try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8))) {
			LinkedHashMap<String, String> sec = null;
			String line;
			while ((line = r.readLine()) != null) {
				String t = line.trim();
				if (t.startsWith("[") && t.endsWith("]")) {
					sec = section(t.substring(1, t.length() - 1).trim());
				} else {
					int idx = line.indexOf('=');
					if (sec != null && idx > 0) sec.put(line.substring(0, idx).trim(), line.substring(idx + 1));
				}
			}
		} catch (IOException e) {
			MainLog.logMessage("TMemIniFile2", "can't read " + fileName + ": " + e.getMessage(), false);
		}
	}

	private LinkedHashMap<String, String> section(String name) {
		LinkedHashMap<String, String> sec = sections.get(name);
		if (sec == null) {
			sec = new LinkedHashMap<>();
			sections.put(name, sec);
		}
		return sec;
	}

	private String value(String section, String key) {
		Map<String, String> sec = sections.get(section);
		return sec == null ? null : sec.get(key);
	}

	public String ReadString(String section, String key, String def) {
		String v = value(section, key);
		return v == null ? def : v;
	}

	public int ReadInteger(String section, String key, int def) {
		String v = value(section, key);
		if (v == null) return def;
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/**
	 * "1" or "true" is true, "0" or "false" is false, anything else gives def.
	 */
	public boolean ReadBool(String section, String key, boolean def) {
		String v = value(section, key);
		if (v == null) return def;
		v = v.trim();
		if (v.equals("1") || v.equalsIgnoreCase("true")) return true;
		if (v.equals("0") || v.equalsIgnoreCase("false")) return false;
		return def;
	}

	/**
	 * null is stored as an empty value.
	 */
	public void WriteString(String section, String key, String value) {
		section(section).put(key, value == null ? "" : value);
	}

	public void WriteInteger(String section, String key, int value) {
		section(section).put(key, Integer.toString(value));
	}

	public void WriteBool(String section, String key, boolean value) {
		section(section).put(key, value ? "1" : "0");
	}

	/**
	 * Written as decimal text with a dot, so ReadString and finit.customStringToFloat read it back.
	 */
	public void WriteFloat(String section, String key, float value) {
		section(section).put(key, Float.toString(value));
	}

	/**
	 * Writes the whole store to the file; false if it could not be written.
	 */
	public boolean UpdateFile() {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8)) {
			for (Map.Entry<String, LinkedHashMap<String, String>> sec : sections.entrySet()) {
				w.write("[" + sec.getKey() + "]\n");
				for (Map.Entry<String, String> kv : sec.getValue().entrySet()) {
					w.write(kv.getKey() + "=" + kv.getValue() + "\n");
				}
				w.write("\n");
			}
			return true;
		} catch (IOException e) {
			MainLog.logMessage("TMemIniFile2", "can't write " + fileName + ": " + e.getMessage(), true);
			return false;
		}
	}
}
