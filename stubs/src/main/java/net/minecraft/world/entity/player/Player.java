// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.*;
import net.fabricmc.fabric.api.event.player.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.food.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final FoodData foodData = new FoodData();
    private final Inventory inventory = new Inventory();

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Component getName() { return Component.literal(gameProfile.getName()); }
    public FoodData getFoodData() { return foodData; }
    public Inventory getInventory() { return inventory; }
    public ItemStack getMainHandItem() { return inventory.getSelected(); }

    @Override
    public String getScoreboardName() { return gameProfile.getName(); }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        InteractionResult result = UseEntityCallback.EVENT.invoker().interact(this, level(), hand, entity, new EntityHitResult(entity));
        // Minecraft returns PASS for spectators and falls back to the held item's
        // interactLivingEntity; this stub does neither.
        return result != InteractionResult.PASS ? result : entity.interact(this, hand);
    }
}
