// Stand-in for WorldEdit's WeatherTypes.
package com.sk89q.worldedit.world.weather;

public final class WeatherTypes {
    public static final WeatherType CLEAR = get("clear");
    public static final WeatherType RAIN = get("rain");
    /**
     * Id "thunder"; WorldEdit's is "thunder_storm".
     */
    public static final WeatherType THUNDER_STORM = get("thunder");

    private WeatherTypes() {
    }

    public static WeatherType get(String id) {
        return WeatherType.REGISTRY.get(id);
    }
}
