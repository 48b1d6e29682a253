/*
 * Loads translated message templates from JSON resources once, at class initialization, and looks
 * them up by each player's client language. Every supported locale gets an entry in a shared map,
 * empty when its file is absent, unreadable or parses to null. get maps the player's language onto
 * a supported locale, tries that bundle, then the default bundle, then returns the key itself.
 * Templates are formatted only when arguments are passed.
 */
package com.sk89q.worldguard.mod;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utilidades sencillas para cargar las traducciones de WorldGuard desde archivos JSON.
 */
public final class WorldGuardLang {

    private static final Logger LOGGER = LogManager.getLogger("WorldGuard");
    /**
     * Used when the player or their language is unknown or unsupported, and as the second bundle
     * get searches.
     */
    private static final String DEFAULT_LOCALE = "es_es";
    private static final String[] SUPPORTED_LOCALES = {
            "en_us",
            "es_es",
            "es_mx",
            "es_cl",
            "es_ar",
            "pt_br"
    };
    /**
     * Filled only by the static initializer and read afterwards; keys are the locale codes listed
     * above.
     */
    private static final Map<String, Map<String, String>> BUNDLES = new HashMap<>();

    static {
        Gson gson = new Gson();
        Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();

        for (String locale : SUPPORTED_LOCALES) {
            String path = "/lang/" + locale + ".json";
            // Resources are resolved from the classpath root, for example "/lang/pt_br.json".
            try (InputStream in = WorldGuardLang.class.getResourceAsStream(path)) {
                if (in == null) {
                    LOGGER.warn("No se encontró el archivo de idioma " + path);
                    BUNDLES.put(locale, Collections.emptyMap());
                    continue;
                }
                Map<String, String> bundle = gson.fromJson(
                        new InputStreamReader(in, StandardCharsets.UTF_8), mapType);
                // Gson yields null for an empty file; storing an empty map instead keeps later
                // lookups working.
                BUNDLES.put(locale, bundle != null ? bundle : Collections.emptyMap());
            } catch (Exception e) {
                LOGGER.error("Error cargando el archivo de idioma " + path, e);
                BUNDLES.put(locale, Collections.emptyMap());
            }
        }
    }

    private WorldGuardLang() {
    }

    public static String get(ServerPlayer player, String key, Object... args) {
        String locale = normalizeLocale(player);
        String template = BUNDLES.getOrDefault(locale, Collections.emptyMap()).get(key);
        if (template == null) {
            // Si no hay coincidencia exacta, intentar con el idioma por defecto.
            template = BUNDLES.getOrDefault(DEFAULT_LOCALE, Collections.emptyMap()).get(key);
        }
        if (template == null) {
            // Returning the key makes a missing translation visible in chat rather than failing.
            return key;
        }
        // Without arguments the template is returned untouched, so a literal "%" in it needs no
        // escaping.
        return args.length > 0 ? String.format(template, args) : template;
    }

    private static String normalizeLocale(ServerPlayer player) {
        String raw = null;
        if (player != null) {
            try {
                // Any failure reading the client language falls through to the default locale
                // below.
                raw = player.clientInformation().language();
            } catch (Exception ignored) {
                // Se ignora y se usa el idioma por defecto.
            }
        }

        if (raw == null || raw.isEmpty()) {
            return DEFAULT_LOCALE;
        }

        // Lower-cases and unifies separators, so "es-CL" becomes "es_cl".
        raw = raw.toLowerCase(Locale.ROOT).replace('-', '_');

        // Normalizar específicos conocidos en idiomas disponibles.
        if (raw.startsWith("en")) {
            // Any English variant, such as "en_gb", uses the en_us bundle; likewise every
            // Portuguese variant uses pt_br.
            return "en_us";
        }
        if (raw.startsWith("pt")) {
            return "pt_br";
        }
        // The exact regional checks must come before the generic "es" prefix, or "es_mx" would
        // fall to es_es.
        if (raw.equals("es_mx")) {
            return "es_mx";
        }
        if (raw.equals("es_cl")) {
            return "es_cl";
        }
        if (raw.equals("es_ar")) {
            return "es_ar";
        }
        if (raw.startsWith("es")) {
            // Para localizaciones españolas no listadas usamos el paquete base es_es.
            return "es_es";
        }
        // Any other language, for example "fr_fr", gets the default bundle.
        return DEFAULT_LOCALE;
    }
}
