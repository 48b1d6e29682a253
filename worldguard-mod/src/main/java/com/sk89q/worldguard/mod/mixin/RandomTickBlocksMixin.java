/*
 * Lets a shared check veto random ticks on blocks whose random tick makes them grow, spread, melt
 * or weather, such as crops, leaves, ice, farmland and weathering copper. The same injection is
 * applied to every listed class at the start of its randomTick. When
 * CommonWorldGuardEvents.canRandomTick returns false, the tick is cancelled before any of the
 * block's own logic runs.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldguard.mod.CommonWorldGuardEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.BuddingAmethystBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.IceBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.MushroomBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.SpreadingSnowyDirtBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.TorchflowerCropBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.WeatheringCopperBulbBlock;
import net.minecraft.world.level.block.WeatheringCopperDoorBlock;
import net.minecraft.world.level.block.WeatheringCopperFullBlock;
import net.minecraft.world.level.block.WeatheringCopperGrateBlock;
import net.minecraft.world.level.block.WeatheringCopperSlabBlock;
import net.minecraft.world.level.block.WeatheringCopperStairBlock;
import net.minecraft.world.level.block.WeatheringCopperTrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adding a block class to this list routes its random ticks through the same check, provided the
 * class declares randomTick with the exact descriptor given below.
 */
@Mixin({
    CropBlock.class,
    StemBlock.class,
    SaplingBlock.class,
    NetherWartBlock.class,
    SweetBerryBushBlock.class,
    CocoaBlock.class,
    TorchflowerCropBlock.class,
    LeavesBlock.class,
    IceBlock.class,
    SnowLayerBlock.class,
    FarmBlock.class,
    SpreadingSnowyDirtBlock.class,
    VineBlock.class,
    BuddingAmethystBlock.class,
    PointedDripstoneBlock.class,
    MushroomBlock.class,
    WeatheringCopperFullBlock.class,
    WeatheringCopperBulbBlock.class,
    WeatheringCopperDoorBlock.class,
    WeatheringCopperGrateBlock.class,
    WeatheringCopperSlabBlock.class,
    WeatheringCopperStairBlock.class,
    WeatheringCopperTrapDoorBlock.class,
})
public abstract class RandomTickBlocksMixin {

    /**
     * Cancel random ticks for blocks where growth is denied in the region.
     */
    @Inject(method = "randomTick(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lnet/minecraft/util/RandomSource;)V",
            at = @At("HEAD"), cancellable = true)
    private void worldguard$onRandomTick(BlockState state, ServerLevel level, BlockPos pos,
                                          RandomSource random, CallbackInfo ci) {
        // The state, level and position are passed on unchanged, so the decision can depend on the
        // block type as well as on the region at pos. Cancelling skips only this one tick, so the
        // block can still change on a later tick that the check allows.
        if (!CommonWorldGuardEvents.canRandomTick(state, level, pos)) {
            ci.cancel();
        }
    }
}
