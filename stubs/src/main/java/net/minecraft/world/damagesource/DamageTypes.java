// Stand-in for Minecraft's DamageTypes.
package net.minecraft.world.damagesource;

import net.minecraft.resources.*;

public final class DamageTypes {
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> LAVA = key("lava");
    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire");
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
    public static final ResourceKey<DamageType> DROWN = key("drown");
    public static final ResourceKey<DamageType> IN_WALL = key("in_wall");
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("out_of_world");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> GENERIC = key("generic");

    /**
     * Keys carry no registry here, so equal paths match across registries, unlike Minecraft.
     */
    private static ResourceKey<DamageType> key(String path) {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace(path));
    }
}
