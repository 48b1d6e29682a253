/*
 * Decides whether the sign at a location locks a chest for a given player by reading its block
 * entity through the mod's adapter, using the front text only. A first line of [Lock], in any
 * case, marks a lock sign, and the three lines below list the names let through. Returns null when
 * the adapter, level or sign is missing or the sign is not a lock. Returns true when no player is
 * given or the player is not listed, and false when the player's name matches a listed line.
 */
package com.sk89q.worldguard.mod;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.chest.SignChestProtection;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;

public class ModSignChestProtection extends SignChestProtection {

    @Override
    public Boolean isProtectedSign(Location block, LocalPlayer player) {
        // Si el adaptador no está disponible, devolver null
        if (WorldGuardModCommon.getAdapter() == null) {
            return null;
        }

        Level level = WorldGuardModCommon.getAdapter().adaptLevel((World) block.getExtent());
        if (level == null) {
            return null;
        }

        // Convert WorldEdit coordinates to Minecraft BlockPos
        BlockVector3 bv = block.toVector().toBlockPoint();
        BlockPos pos = new BlockPos(bv.getX(), bv.getY(), bv.getZ());
        
        BlockEntity tile = level.getBlockEntity(pos);
        if (tile instanceof SignBlockEntity sign) {
            SignText s = sign.getFrontText();
            // Only the front text is read, so [Lock] written on the back makes no lock.
            if (!"[Lock]".equalsIgnoreCase(s.getMessage(0, false).getString())) {
                return null;
            }

            if (player == null) {
                // With no player to check, a lock sign counts as protected.
                return true;
            }

            String playerName = player.getName();
            for (int i = 1; i <= 3; i++) {
                // Each name line is trimmed and compared without regard to case, e.g. a line
                // reading "  builder " lets through a player named Builder.
                if (playerName.equalsIgnoreCase(s.getMessage(i, false).getString().trim())) {
                    return false;
                }
            }

            return true;
        }

        return null;
    }
}
