/*
 * Enforces WorldGuard rules on two player actions: breaking a block and using an item on a block.
 * The break hook runs the break blacklist, then chest protection on the target, then the bypass
 * test, then the BUILD and BLOCK_BREAK region flags. Any refusal returns false, so vanilla
 * destroys nothing. A second break hook runs after a break succeeds and clears main-hand damage
 * when itemDurability is off. The use hook checks the clicked block and the neighbouring position
 * where something would be placed. It runs blacklists, chest protection, bypass, then interaction,
 * lighter, vehicle, entity, chest-placement and block-placement checks, and the first refusal
 * returns FAIL. Blacklists and chest protection come before the bypass test, so players with
 * bypass are still held to them.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.mod.CommonWorldGuardEvents;
import com.sk89q.worldguard.mod.WorldGuardLang;
import com.sk89q.worldguard.mod.WorldGuardModCommon;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin into ServerPlayerGameMode to handle block breaking and interaction.
 */
@Mixin(ServerPlayerGameMode.class)
public abstract class ServerPlayerGameModeMixin {

    /**
     * Player who owns this game mode, shadowed for messages and adaptation.
     */
    @Shadow
    @Final
    protected ServerPlayer player;

    /**
     * Level the player is acting in, used by the break hooks.
     */
    @Shadow
    protected ServerLevel level;

    /**
     * Handle block breaking.
     *
     * @param pos The position of the block
     * @param cir The callback info returnable
     */
    @Inject(
        method = "destroyBlock",
        at = @At("HEAD"),
        cancellable = true
    )
    private void onDestroyBlock(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // Without an adapter nothing can be converted, so vanilla handles the break unchanged.
        if (WorldGuardModCommon.getAdapter() == null) {
            return;
        }

        World world = WorldGuardModCommon.getAdapter().adaptWorld(level);
        LocalPlayer localPlayer = WorldGuardModCommon.getAdapter().adaptPlayer(player);

        // blacklist first
        if (!CommonWorldGuardEvents.checkBreakBlacklist(player, level, pos)) {
            // Setting a return value on a cancellable HEAD injection skips the vanilla body, and
            // false reports that no block was destroyed.
            cir.setReturnValue(false);
            return;
        }

        // chest protection on targeted block
        Location weLoc = new Location(world, BlockVector3.at(
            pos.getX(), pos.getY(), pos.getZ()
        ).toVector3());
        // Chest protection needs the mod configuration type; with any other type this check is
        // skipped.
        var breakCfg = WorldGuard.getInstance().getPlatform().getGlobalStateManager().get(world);
        if (breakCfg instanceof com.sk89q.worldguard.mod.ModWorldConfiguration modBreakCfg) {
            // This runs before the bypass test, so a protected chest stops even a bypassing
            // player.
            if (modBreakCfg.isChestProtected(weLoc, localPlayer)) {
                player.sendSystemMessage(Component.literal(
                    WorldGuardLang.get(player, "chest-protection.protected")
                ));
                cir.setReturnValue(false);
                return;
            }
        }

        // Bypass skips only the region flag test that follows.
        if (WorldGuard.getInstance().getPlatform().getSessionManager().hasBypass(localPlayer, world)) {
            return;
        }

        // region BUILD / BLOCK_BREAK flags
        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        // A fresh query is built on every break.
        RegionQuery query = container.createQuery();

        // BUILD and BLOCK_BREAK are tested together at the block being broken.
        if (!query.testState(weLoc, localPlayer, Flags.BUILD, Flags.BLOCK_BREAK)) {
            // The "break" key selects which denial message the player sees.
            CommonWorldGuardEvents.tellDenyMessage(player, weLoc, localPlayer, "break");
            cir.setReturnValue(false);
        }
    }

    /**
     * Restore durability if item-durability flag is disabled and destroy succeeded.
     *
     * @param pos destroyed block pos
     * @param cir callback info (returns true/false)
     */
    @Inject(
        method = "destroyBlock",
        at = @At("RETURN")
    )
    private void worldguard$onDestroyBlockReturn(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        if (WorldGuardModCommon.getAdapter() == null) {
            return;
        }

        // A null or false result means nothing was broken, so durability is left as vanilla set
        // it.
        if (!Boolean.TRUE.equals(cir.getReturnValue())) {
            return; // stops if the block was not destroyed
        }

        var wcfg = WorldGuard.getInstance().getPlatform()
            .getGlobalStateManager()
            .get(WorldGuardModCommon.getAdapter().adaptWorld(level));

        // With itemDurability off, the held item's damage is reset to zero after each successful
        // break, so breaking blocks leaves the tool unworn.
        if (!wcfg.itemDurability) {
            player.getMainHandItem().setDamageValue(0);
        }
    }

    /**
     * Handle block interaction (right-click).
     *
     * @param player The player
     * @param level The level
     * @param stack The item stack
     * @param hand The interaction hand
     * @param hitResult The block hit result
     * @param cir The callback info returnable
     */
    @Inject(
        method = "useItemOn",
        at = @At("HEAD"),
        cancellable = true
    )
    private void onUseItemOn(
        ServerPlayer player,
        net.minecraft.world.level.Level level,
        ItemStack stack,
        InteractionHand hand,
        BlockHitResult hitResult,
        CallbackInfoReturnable<InteractionResult> cir
    ) {
        // Without an adapter the interaction passes through to vanilla.
        if (WorldGuardModCommon.getAdapter() == null) {
            return;
        }

        // Uses the method's own level and player parameters, which shadow the mixin fields of the
        // same names.
        World world = WorldGuardModCommon.getAdapter().adaptWorld(level);
        LocalPlayer localPlayer = WorldGuardModCommon.getAdapter().adaptPlayer(player);

        BlockPos pos = hitResult.getBlockPos();
        // placePos is the block across the clicked face; clicking the top of a block at (5, 64, 5)
        // gives (5, 65, 5).
        BlockPos placePos = pos.relative(hitResult.getDirection());

        // The interact blacklist is checked against the clicked block, not the placement position.
        if (!CommonWorldGuardEvents.checkInteractBlacklist(player, level, pos)) {
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }
        // Only block items go through the place blacklist, keyed by the block they would place at
        // placePos.
        if (stack.getItem() instanceof net.minecraft.world.item.BlockItem earlyBlockItem) {
            if (!CommonWorldGuardEvents.checkPlaceBlacklist(player, level, placePos, earlyBlockItem.getBlock())) {
                cir.setReturnValue(InteractionResult.FAIL);
                return;
            }
        }

        // weLoc is the clicked block, used for chest protection and interaction flags.
        Location weLoc = new Location(world, BlockVector3.at(
            pos.getX(), pos.getY(), pos.getZ()
        ).toVector3());
        var wcfg = WorldGuard.getInstance().getPlatform()
            .getGlobalStateManager().get(world);
        // Chest protection on the clicked block needs the mod configuration type and applies
        // before bypass.
        if (wcfg instanceof com.sk89q.worldguard.mod.ModWorldConfiguration modInteractCfg) {
            if (modInteractCfg.isChestProtected(weLoc, localPlayer)) {
                player.sendSystemMessage(Component.literal(
                    WorldGuardLang.get(player, "chest-protection.protected")
                ));
                cir.setReturnValue(InteractionResult.FAIL);
                return;
            }
        }

        // Bypassing players skip every region flag check below.
        if (WorldGuard.getInstance().getPlatform()
            .getSessionManager()
            .hasBypass(localPlayer, world)) {
            return;
        }

        // wePlaceLoc is the neighbouring position, used for lighter, vehicle, entity and block
        // placement checks.
        Location wePlaceLoc = new Location(world, BlockVector3.at(
            placePos.getX(), placePos.getY(), placePos.getZ()
        ).toVector3());

        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        RegionQuery query = container.createQuery();

        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();

        // Plain blocks need only INTERACT; the branches below swap or extend this set by block
        // type.
        StateFlag[] interactFlags = new StateFlag[]{Flags.INTERACT};
        if (block instanceof ChestBlock
            || block instanceof net.minecraft.world.level.block.EnderChestBlock
            || block instanceof net.minecraft.world.level.block.AbstractFurnaceBlock
            || block instanceof net.minecraft.world.level.block.DispenserBlock
            || block instanceof net.minecraft.world.level.block.HopperBlock
            || block instanceof net.minecraft.world.level.block.BarrelBlock
            || block instanceof net.minecraft.world.level.block.ShulkerBoxBlock
            || block instanceof net.minecraft.world.level.block.BrewingStandBlock
            || block instanceof net.minecraft.world.level.block.CrafterBlock) {
            // Containers are judged by CHEST_ACCESS alone, replacing INTERACT rather than adding
            // to it.
            interactFlags = new StateFlag[]{Flags.CHEST_ACCESS};

        } else if (block instanceof net.minecraft.world.level.block.AnvilBlock) {
            // Anvils are likewise judged by USE_ANVIL alone.
            interactFlags = new StateFlag[]{Flags.USE_ANVIL};
        } else if (block instanceof net.minecraft.world.level.block.BedBlock) {
            // Beds, respawn anchors and TNT need INTERACT plus their own flag.
            interactFlags = new StateFlag[]{Flags.INTERACT, Flags.SLEEP};
        } else if (block instanceof net.minecraft.world.level.block.RespawnAnchorBlock) {
            interactFlags = new StateFlag[]{Flags.INTERACT, Flags.RESPAWN_ANCHORS};
        } else if (block instanceof net.minecraft.world.level.block.TntBlock) {
            interactFlags = new StateFlag[]{Flags.INTERACT, Flags.TNT};
        } else if (
            block instanceof net.minecraft.world.level.block.DoorBlock
            || block instanceof net.minecraft.world.level.block.TrapDoorBlock
            || block instanceof net.minecraft.world.level.block.FenceGateBlock
            || block instanceof net.minecraft.world.level.block.LeverBlock
            || block instanceof net.minecraft.world.level.block.ButtonBlock
            || block instanceof net.minecraft.world.level.block.RepeaterBlock
            || block instanceof net.minecraft.world.level.block.ComparatorBlock
            || block instanceof net.minecraft.world.level.block.LecternBlock
        ) {
            // Doors, redstone controls and lecterns need INTERACT plus USE.
            interactFlags = new StateFlag[]{Flags.INTERACT, Flags.USE};
        }

        // This test runs for every right-clicked block, whatever item is held.
        boolean canInteract = query.testState(weLoc, localPlayer, interactFlags);
        if (!canInteract) {
            CommonWorldGuardEvents.tellDenyMessage(player, weLoc, localPlayer, "interact");
            cir.setReturnValue(InteractionResult.FAIL);
            return;
        }

        // lighter protection
        if (stack.getItem() == Items.FLINT_AND_STEEL || stack.getItem() == Items.FIRE_CHARGE) {
            // Flint and steel or a fire charge is refused outright when blockLighter is on and the
            // player lacks the override permission. Otherwise the LIGHTER flag at the placement
            // position decides.
            boolean blockedByToggle = wcfg.blockLighter && !localPlayer.hasPermission("worldguard.override.lighter");
            boolean allowedLighter = !blockedByToggle && query.testState(wePlaceLoc, localPlayer, Flags.LIGHTER);
            if (!allowedLighter) {
                CommonWorldGuardEvents.tellDenyMessage(player, wePlaceLoc, localPlayer, "lighter");
                cir.setReturnValue(InteractionResult.FAIL);
                return;
            }
        }

        // vehicle placement protection, minecarts and boats
        var itemClassName = stack.getItem().getClass().getName();
        boolean isVehicleItem =
            itemClassName.contains("Minecart")
                || itemClassName.contains("Boat");
        if (isVehicleItem) {
            // Vehicle placement needs BUILD and PLACE_VEHICLE at the placement position.
            boolean allowedVehicle = query.testState(wePlaceLoc, localPlayer,
                Flags.BUILD, Flags.PLACE_VEHICLE);
            if (!allowedVehicle) {
                CommonWorldGuardEvents.tellDenyMessage(player, wePlaceLoc, localPlayer, "vehicle_place");
                cir.setReturnValue(InteractionResult.FAIL);
                return;
            }
        }

        // entity placement protection: hanging entities, armor stands and end crystals
        boolean isEntityPlacementItem =
            stack.getItem() instanceof net.minecraft.world.item.HangingEntityItem
                || stack.getItem() instanceof net.minecraft.world.item.ArmorStandItem
                || stack.getItem() instanceof net.minecraft.world.item.EndCrystalItem;
        if (isEntityPlacementItem) {
            // Item frames, paintings, armor stands and end crystals need only BUILD at the
            // placement position.
            boolean canPlaceEntity = query.testState(wePlaceLoc, localPlayer, Flags.BUILD);
            if (!canPlaceEntity) {
                CommonWorldGuardEvents.tellDenyMessage(player, wePlaceLoc, localPlayer, "entity_place");
                cir.setReturnValue(InteractionResult.FAIL);
                return;
            }
        }

        // chest protection for new placements
        if (stack.getItem() instanceof net.minecraft.world.item.BlockItem placeBlockItem) {
            var placedBlock = placeBlockItem.getBlock();
            // Only chest, dispenser and furnace block classes get the placement chest check.
            boolean isLegacyChestType = placedBlock instanceof ChestBlock
                || placedBlock instanceof net.minecraft.world.level.block.DispenserBlock
                || placedBlock instanceof net.minecraft.world.level.block.FurnaceBlock;

            // The check is made at the placement position, and only when the mod configuration
            // type is in use.
            if (isLegacyChestType
                && wcfg instanceof com.sk89q.worldguard.mod.ModWorldConfiguration modPlaceCfg
                && modPlaceCfg.isChestProtected(wePlaceLoc, localPlayer)) {

                player.sendSystemMessage(Component.literal(
                    WorldGuardLang.get(player, "chest-protection.protected-placement")
                ));
                cir.setReturnValue(InteractionResult.FAIL);
                return;
            }
        }
        // block and bucket placement protection
        boolean isPlacingItem =
            stack.getItem() instanceof net.minecraft.world.item.BlockItem
                || stack.getItem() instanceof net.minecraft.world.item.BucketItem;
        if (isPlacingItem) {
            // Block items and buckets need BUILD and BLOCK_PLACE at the placement position. This
            // is the last check, so a pass simply falls through to vanilla.
            boolean canPlace = query.testState(wePlaceLoc, localPlayer, Flags.BUILD, Flags.BLOCK_PLACE);
            if (!canPlace) {
                CommonWorldGuardEvents.tellDenyMessage(player, wePlaceLoc, localPlayer, "build");
                cir.setReturnValue(InteractionResult.FAIL);
            }
        }
    }
}
