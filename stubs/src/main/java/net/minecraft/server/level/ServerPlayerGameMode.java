// Stand-in for Minecraft's ServerPlayerGameMode.
package net.minecraft.server.level;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;

public class ServerPlayerGameMode {
    protected ServerLevel level;
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
        this.level = (ServerLevel) player.level();
    }

    public GameType getGameModeForPlayer() {
        return gameModeForPlayer;
    }

    public boolean changeGameModeForPlayer(GameType gameMode) {
        if (gameMode == gameModeForPlayer) {
            return false;
        }
        gameModeForPlayer = gameMode;
        return true;
    }

    public boolean destroyBlock(BlockPos pos) {
        if (level.getBlockState(pos).isAir()) {
            return false;
        }
        // Nothing drops and the game mode is not checked here, while Minecraft's destroyBlock
        // spawns the block's loot unless the player is in creative mode.
        level.removeBlock(pos, false);
        ItemStack tool = player.getMainHandItem();
        if (tool.isDamageableItem()) {
            tool.setDamageValue(tool.getDamageValue() + 1);
        }
        return true;
    }

    /**
     * Unlike Minecraft, this never runs the clicked block's own use action and overwrites the
     * target block without any placement check.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hitResult) {
        BlockPos pos = hitResult.getBlockPos();
        BlockPos placePos = pos.relative(hitResult.getDirection());
        if (stack.getItem() instanceof BlockItem blockItem) {
            level.setBlockAndUpdate(placePos, blockItem.getBlock().defaultBlockState());
            stack.shrink(1);
        } else if (stack.getItem() instanceof BucketItem bucket) {
            level.setBlockAndUpdate(placePos, bucket.content.createLegacyBlock());
        } else if (stack.getItem() == Items.FLINT_AND_STEEL) {
            level.setBlockAndUpdate(placePos, Blocks.FIRE.defaultBlockState());
        } else if (level.getBlockEntity(pos) == null) {
            return InteractionResult.PASS;
        }
        return InteractionResult.SUCCESS;
    }
}
