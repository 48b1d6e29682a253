// Stand-in for the sk89q YAML library's YAMLProcessor, on snakeyaml: a YAML file read and written by dotted paths.
package com.sk89q.util.yaml;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YAMLProcessor {
    private final File file;
    private Map<String, Object> root = new LinkedHashMap<>();

    public YAMLProcessor(File file, boolean writeDefaults) {
        // writeDefaults is ignored, so the getters here never store their defaults in the file, as
        // the sk89q class does when it is true.
        this.file = file;
    }

    /**
     * A missing or empty file reads as no keys.
     */
    @SuppressWarnings("unchecked")
    public void load() throws IOException {
        root = new LinkedHashMap<>();
        if (!file.exists()) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object loaded = new Yaml().load(reader);
            if (loaded instanceof Map) {
                root = (Map<String, Object>) loaded;
            }
        } catch (YAMLException e) {
            throw new IOException("Invalid YAML in " + file + ": " + e.getMessage(), e);
        }
    }

    public boolean save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(root, writer);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public Object getProperty(String path) {
        Object node = root;
        for (String part : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> map)) {
                return null;
            }
            node = map.get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public void setProperty(String path, Object value) {
        Map<String, Object> node = root;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            if (!(node.get(parts[i]) instanceof Map)) {
                node.put(parts[i], new LinkedHashMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(parts[i]);
        }
        node.put(parts[parts.length - 1], value);
    }

    public int getInt(String path, int def) {
        return getProperty(path) instanceof Number number ? number.intValue() : def;
    }

    public String getString(String path, String def) {
        Object value = getProperty(path);
        return value != null ? value.toString() : def;
    }

    public List<String> getStringList(String path, List<String> def) {
        if (!(getProperty(path) instanceof List<?> list)) {
            return def;
        }
        List<String> strings = new ArrayList<>();
        list.forEach(item -> strings.add(String.valueOf(item)));
        return strings;
    }

    /**
     * The keys of the map at the path, or null when there is none there.
     */
    public List<String> getKeys(String path) {
        if (!(getProperty(path) instanceof Map<?, ?> map)) {
            return null;
        }
        List<String> keys = new ArrayList<>();
        map.keySet().forEach(key -> keys.add(String.valueOf(key)));
        return keys;
    }
}
