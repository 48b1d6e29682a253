/*
 * Checks sign edits whose first line reads [Lock] before the server applies them, and filters
 * typed chat commands. The sign hook lets the packet through when there is no adapter, when the
 * text is not a lock header, or when the sign is not one this player may edit. It then applies the
 * mod world configuration's checks in a fixed order: protection enabled, placement allowed by
 * isChestProtectedPlacement, standing sign, name line, safe block beneath. The first failing check
 * messages the player, breaks the sign and cancels the vanilla update, while passing every check
 * sends a locked message and lets vanilla continue.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.mod.CommonWorldGuardEvents;
import com.sk89q.worldguard.mod.ModWorldConfiguration;
import com.sk89q.worldguard.mod.WorldGuardLang;
import com.sk89q.worldguard.mod.WorldGuardModCommon;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundChatCommandPacket;
import net.minecraft.network.protocol.game.ServerboundSignUpdatePacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin into ServerGamePacketListenerImpl to handle sign update packet.
 */
@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerGamePacketListenerImplMixin {

    /**
     * Connection's player, shadowed so both hooks can read it.
     */
    @Shadow
    public ServerPlayer player;

    /**
     * Handle sign update packet.
     *
     * @param packet The sign update packet
     * @param ci The callback info
     */
    @Inject(
        method = "handleSignUpdate",
        at = @At("HEAD"),
        cancellable = true
    )
    private void worldguard$onHandleSignUpdate(ServerboundSignUpdatePacket packet, CallbackInfo ci) {
        // Without an adapter no world or player can be converted, so the packet passes through
        // untouched.
        if (WorldGuardModCommon.getAdapter() == null) {
            return;
        }

        String[] lines = packet.getLines();
        // Only the first line decides, and case is ignored, so "[lock]" or "[LOCK]" also count.
        if (!"[Lock]".equalsIgnoreCase(lines[0])) {
            return; // Not a lock sign
        }

        net.minecraft.world.level.Level level = player.level();
        net.minecraft.core.BlockPos pos = packet.getPos();
        // Only a sign this player may edit is checked; vanilla ignores any other position.
        if (!(level.getBlockEntity(pos) instanceof SignBlockEntity sign)
                || !player.getUUID().equals(sign.getPlayerWhoMayEdit())) {
            return;
        }
        // The adapted world is the key for the per-world configuration lookup below.
        World world = WorldGuardModCommon.getAdapter().adaptWorld(level);

        var baseCfg = WorldGuard.getInstance().getPlatform().getGlobalStateManager().get(world);
        // Only the mod configuration type carries the sign-chest fields, and any other type leaves
        // the sign alone.
        if (!(baseCfg instanceof ModWorldConfiguration wcfg)) {
            return;
        }
        if (!wcfg.signChestProtection) {
            // With protection off, a lock sign is broken unless disableSignChestProtectionCheck is
            // set, in which case it stays as plain text.
            if (!wcfg.disableSignChestProtectionCheck) {
                player.sendSystemMessage(Component.literal(
                    WorldGuardLang.get(player, "chest-protection.disabled")
                ));
                // destroyBlock with true drops the sign as an item, and the cancel that follows
                // stops vanilla from writing the text to a block that is gone.
                level.destroyBlock(pos, true);
                ci.cancel();
            }
            return;
        }

        LocalPlayer localPlayer = WorldGuardModCommon.getAdapter().adaptPlayer(player);
        Location weLoc = new Location(world, BlockVector3.at(
            pos.getX(), pos.getY(), pos.getZ()
        ).toVector3());

        // Refuses a lock sign at any spot isChestProtectedPlacement reports for this player.
        if (wcfg.isChestProtectedPlacement(weLoc, localPlayer)) {
            player.sendSystemMessage(Component.literal(
                WorldGuardLang.get(player, "chest-protection.not-owner")
            ));
            level.destroyBlock(pos, true);
            ci.cancel();
            return;
        }

        BlockState signState = level.getBlockState(pos);
        // Wall signs and any other non-standing sign are refused.
        if (!(signState.getBlock() instanceof StandingSignBlock)) {
            player.sendSystemMessage(Component.literal(
                WorldGuardLang.get(player, "chest-protection.wall-sign")
            ));
            level.destroyBlock(pos, true);
            ci.cancel();
            return;
        }

        // The second line must equal the player's name ignoring case, so "steve" matches a player
        // named Steve.
        if (!localPlayer.getName().equalsIgnoreCase(lines[1])) {
            player.sendSystemMessage(Component.literal(
                WorldGuardLang.get(player, "chest-protection.not-your-name")
            ));
            level.destroyBlock(pos, true);
            ci.cancel();
            return;
        }

        // Check unsafe block below
        Block below = level.getBlockState(pos.below()).getBlock();
        // TNT, sand, gravel or another standing sign directly beneath the sign cause refusal.
        boolean unsafeBelow =
            below == Blocks.TNT
            || below == Blocks.SAND
            || below == Blocks.GRAVEL
            || below instanceof StandingSignBlock;

        if (unsafeBelow) {
            player.sendSystemMessage(Component.literal(
                WorldGuardLang.get(player, "chest-protection.unsafe-block")
            ));
            level.destroyBlock(pos, true);
            ci.cancel();
            return;
        }

        // all good — normalize the lock header
        lines[0] = "[Lock]";
        // No cancel here, so vanilla goes on to apply the edit after this message.
        player.sendSystemMessage(Component.literal(
            WorldGuardLang.get(player, "chest-protection.locked")
        ));
    }

    /**
     * Drops a typed command that canExecuteCommand refuses before the server runs it.
     */
    @Inject(method = "handleChatCommand", at = @At("HEAD"), cancellable = true)
    private void worldguard$onHandleChatCommand(ServerboundChatCommandPacket packet, CallbackInfo ci) {
        // Cancelling at HEAD means the server never parses or runs the refused command.
        if (!CommonWorldGuardEvents.canExecuteCommand(player, packet.command())) {
            ci.cancel();
        }
    }
}
