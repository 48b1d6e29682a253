/*
 * Reads and writes one world's regions as a YAML document. save turns each region into nodes under
 * regions.<id>: type, corners, priority, parent id, owner and member UUID strings, and marshalled
 * flags. load rebuilds the regions through the private version-1 reader. Every key that save
 * writes is read back by V1Reader, which falls back to a default for any key that is missing.
 * Loading builds every region first and links parents in a second pass, because a parent may be
 * listed after its child.
 */
package com.sk89q.worldguard.protection.managers.storage.file;

import com.sk89q.util.yaml.YAMLProcessor;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;
import com.sk89q.worldguard.protection.regions.GlobalProtectedRegion;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * One world's regions in a YAML file: {@code version: 1}, then {@code regions:} by id.
 */
public class YamlRegionFile {

    private final File file;

    public YamlRegionFile(File file) {
        this.file = file;
    }

    /**
     * A missing file has no regions. Flags the registry doesn't know are skipped.
     */
    public Set<ProtectedRegion> load(FlagRegistry flagRegistry) throws IOException {
        YAMLProcessor config = new YAMLProcessor(file, false);
        config.load();
        // V1Reader is the only reader, so any document it refuses fails here rather than being
        // read under a wrong layout.
        YamlReader reader = new V1Reader();
        if (!reader.canLoad(config)) {
            throw new IOException("unsupported version " + config.getInt("version", 1) + " in " + file);
        }
        return reader.load(flagRegistry, config);
    }

    /**
     * The document starts empty because it is never loaded, so the written file holds only the
     * regions passed in. Anything else that was in the file is dropped.
     */
    public void save(Collection<ProtectedRegion> regions) throws IOException {
        YAMLProcessor config = new YAMLProcessor(file, false);
        config.setProperty("version", 1);
        for (ProtectedRegion region : regions) {
            // Every key of a region hangs off this prefix, for example "regions.spawn.priority".
            // An id that passes ProtectedRegion.isValidId has no '.', so it stays a single path
            // segment.
            String path = "regions." + region.getId() + ".";
            // Any region that is not a GlobalProtectedRegion is written as "cuboid", and the
            // reader builds a cuboid for any type other than "global".
            config.setProperty(path + "type", region instanceof GlobalProtectedRegion ? "global" : "cuboid");
            // A region without bounds returns null here, so no corners are written. The reader
            // only calls point() for non-global types.
            if (region.getMinimumPoint() != null) {
                setPoint(config, path + "min", region.getMinimumPoint());
                setPoint(config, path + "max", region.getMaximumPoint());
            }
            config.setProperty(path + "priority", region.getPriority());
            if (region.getParent() != null) {
                // Only the id is stored. On load the id is looked up again, case-insensitively,
                // after all regions exist.
                config.setProperty(path + "parent", region.getParent().getId());
            }
            // UUIDs are written as strings, and the reader turns them back with UUID.fromString. A
            // malformed entry makes that call throw.
            config.setProperty(path + "owners", region.getOwners().stream().map(UUID::toString).collect(Collectors.toList()));
            config.setProperty(path + "members", region.getMembers().stream().map(UUID::toString).collect(Collectors.toList()));
            for (Map.Entry<Flag<?>, Object> entry : region.getFlags().entrySet()) {
                // Keyed by flag name. On load each name is looked up in the FlagRegistry, and
                // names it doesn't know are skipped, so their values are lost on the next save.
                config.setProperty(path + "flags." + entry.getKey().getName(), marshal(entry.getKey(), entry.getValue()));
            }
        }
        // YAMLProcessor reports a failed write by returning false, and this turns that into an
        // IOException for the caller.
        if (!config.save()) {
            throw new IOException("Failed to write " + file);
        }
    }

    /**
     * Writes the three coordinates as x, y and z under the given key. V1Reader.point reads them
     * back, using 0 for any that is missing.
     */
    private static void setPoint(YAMLProcessor config, String path, BlockVector3 point) {
        config.setProperty(path + ".x", point.getX());
        config.setProperty(path + ".y", point.getY());
        config.setProperty(path + ".z", point.getZ());
    }

    @SuppressWarnings("unchecked")
    private static <T> Object marshal(Flag<T> flag, Object value) {
        // The map stores values as Object, so the cast restores the flag's type, letting the flag
        // convert its value to a YAML-storable form.
        return flag.marshal((T) value);
    }

    /**
     * Reads version 1, the version {@link #save} writes.
     */
    private static final class V1Reader implements YamlReader {

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public Set<ProtectedRegion> load(FlagRegistry flagRegistry, YAMLProcessor config) {
            // Case-insensitive keys make parent lookup ignore case. If two ids differ only in
            // case, the one read later replaces the earlier one.
            Map<String, ProtectedRegion> regions = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            Map<ProtectedRegion, String> parents = new HashMap<>();
            // With no regions node this is null, and the loop then runs over an empty list.
            List<String> ids = config.getKeys("regions");
            for (String id : ids == null ? List.<String>of() : ids) {
                String path = "regions." + id + ".";
                // A missing type counts as "cuboid". Missing corners come back as (0,0,0) from
                // point(), giving a one-block box.
                ProtectedRegion region = "global".equals(config.getString(path + "type", "cuboid"))
                        ? new GlobalProtectedRegion(id)
                        : new ProtectedCuboidRegion(id, point(config, path + "min"), point(config, path + "max"));
                region.setPriority(config.getInt(path + "priority", 0));
                config.getStringList(path + "owners", List.of()).forEach(s -> region.getOwners().add(UUID.fromString(s)));
                config.getStringList(path + "members", List.of()).forEach(s -> region.getMembers().add(UUID.fromString(s)));
                // A flags node that is absent or not a map is ignored, and the region keeps no
                // flags.
                if (config.getProperty(path + "flags") instanceof Map<?, ?> flags) {
                    for (Map.Entry<?, ?> entry : flags.entrySet()) {
                        Flag<?> flag = flagRegistry.get(String.valueOf(entry.getKey()));
                        // A null lookup means the registry has no flag of that name, and the entry
                        // is skipped.
                        if (flag != null) {
                            setFlag(region, flag, entry.getValue());
                        }
                    }
                }
                if (config.getProperty(path + "parent") != null) {
                    // Parent ids are held aside because the parent region may not have been built
                    // yet.
                    parents.put(region, config.getString(path + "parent", null));
                }
                regions.put(id, region);
            }
            // Parents are linked once every region exists.
            parents.forEach((region, parent) -> region.setParent(regions.get(parent)));
            // setParent rejects a link that would form a circle. An id with no matching region
            // gives regions.get a null, which leaves that region without a parent.
            return new HashSet<>(regions.values());
        }

        private static BlockVector3 point(YAMLProcessor config, String path) {
            return BlockVector3.at(config.getInt(path + ".x", 0), config.getInt(path + ".y", 0),
                    config.getInt(path + ".z", 0));
        }

        /**
         * This generic helper captures the flag's wildcard type, so the unmarshalled value has the
         * type setFlag expects.
         */
        private static <T> void setFlag(ProtectedRegion region, Flag<T> flag, Object raw) {
            region.setFlag(flag, flag.unmarshal(raw));
        }

    }

}
