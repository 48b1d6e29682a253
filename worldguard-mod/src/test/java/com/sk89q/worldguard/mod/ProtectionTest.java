/*
 * Checks the mod's protection in a running test server. Blocks are placed, entities spawned and
 * vanilla methods called directly, then the resulting state is compared for members and
 * non-members, for the operator and a plain player, and for positions inside or outside regions
 * with deny flags. Many tests share a pattern: an "arena" region denies a set of events, and each
 * event is run once inside it and once 100 blocks east, outside every region. Deny messages are
 * read from the packets sent to a player, and one test checks that they follow the player's
 * language setting.
 */
package com.sk89q.worldguard.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.function.IntPredicate;

import host.Server;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundSignUpdatePacket;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.decoration.Painting;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.Minecart;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.effects.ReplaceDisk;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ProtectionTest extends ModTestBase {

    private InteractionResult use(ServerPlayer player, ItemStack stack, BlockPos pos) {
        // Simulates a main-hand right-click of the stack on the top face of pos; the hit point is
        // the block's lowest corner.
        return player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.getX(), pos.getY(), pos.getZ()), Direction.UP, pos, false));
    }

    @Test
    void breakingAndPlacingNeedMembership() throws IOException {
        // The region has no flags, so only its protection against non-members is in play.
        region("home", 0, 0, 9, 9);
        BlockPos stone = set(5, 64, 5, Blocks.STONE);
        assertFalse(bob.gameMode.destroyBlock(stone));
        assertEquals(Blocks.STONE, level.getBlockState(stone).getBlock());
        // A single deny message is sent for the refused break.
        assertEquals(List.of("§cHey! Sorry, but you can't break that block here."), messages(bob));
        // Placing dirt on the stone's top face fails, so nothing appears above it.
        assertEquals(InteractionResult.FAIL, use(bob, new ItemStack(Items.DIRT, 1), stone));
        assertTrue(level.getBlockState(stone.above()).isAir());
        run(alice, "/rg addmember home " + bob.getGameProfile().getName());
        assertEquals(InteractionResult.SUCCESS, use(bob, new ItemStack(Items.DIRT, 1), stone));
        // Once the player is a member the break succeeds, and with item-durability off the pickaxe
        // takes no damage from it.
        configure("worlds/overworld/config.yml", "item-durability: false\n");
        bob.getInventory().items.set(0, new ItemStack(Items.DIAMOND_PICKAXE, 1));
        assertTrue(bob.gameMode.destroyBlock(stone));
        assertEquals(0, bob.getMainHandItem().getDamageValue());
        // The blacklist stops even the operator from breaking the dirt placed above the stone.
        configure("worlds/overworld/blacklist.txt", "break minecraft:dirt\n");
        assertFalse(alice.gameMode.destroyBlock(stone.above()));
    }

    @Test
    void lockSignsGuardTheChestAbove() throws IOException {
        // Sign protection is turned on for this world before any sign is written.
        configure("worlds/overworld/config.yml", "sign-chest-protection: true\n");
        BlockPos chest = set(20, 65, 20, Blocks.CHEST);
        BlockPos sign = set(20, 64, 20, Blocks.OAK_SIGN);
        ((SignBlockEntity) level.getBlockEntity(sign)).setAllowedPlayerEditor(bob.getUUID());
        // The plain player writes a lock naming the operator, and the sign is removed.
        bob.connection.handleSignUpdate(new ServerboundSignUpdatePacket(sign, true, "[lock]", "Alice", "", ""));
        assertTrue(level.getBlockState(sign).isAir());
        set(20, 64, 20, Blocks.OAK_SIGN);
        ((SignBlockEntity) level.getBlockEntity(sign)).setAllowedPlayerEditor(alice.getUUID());
        alice.connection.handleSignUpdate(new ServerboundSignUpdatePacket(sign, true, "[lock]", "Alice", "", ""));
        // The operator's own lock is accepted, and the header is rewritten as "[Lock]".
        assertEquals("[Lock]", ((SignBlockEntity) level.getBlockEntity(sign)).getFrontText().getMessage(0, false).getString());
        bob.connection.handleSignUpdate(new ServerboundSignUpdatePacket(sign, true, "[lock]", "Alice", "", ""));
        // The plain player can neither break nor open the locked chest, while the operator can
        // break it.
        assertFalse(bob.gameMode.destroyBlock(chest));
        assertEquals(InteractionResult.FAIL, use(bob, ItemStack.EMPTY, chest));
        assertTrue(alice.gameMode.destroyBlock(chest));
    }

    @Test
    void worldMechanicsStopAtDeniedRegions() {
        // Every flag here denies its own mechanic inside the vault, which covers x 0 to 9 and z 0
        // to 9.
        region("vault", 0, 0, 9, 9, "other-explosion deny", "water-flow deny", "crop-growth deny",
                "chest-access deny", "pistons deny", "frosted-ice-form deny", "health-regen deny");
        // x 9 is the last block inside the region and x 10 the first block outside it.
        BlockPos inside = set(9, 64, 0, Blocks.STONE);
        BlockPos outside = set(10, 64, 0, Blocks.STONE);
        // The explosion has no source entity, and only the block outside the region is destroyed.
        level.explode(null, 9.5, 64.5, 0.5, 2);
        assertEquals(Blocks.STONE, level.getBlockState(inside).getBlock());
        assertTrue(level.getBlockState(outside).isAir());
        set(10, 64, 0, Blocks.STONE);
        // With the same flag denied on the global region, explosions are stopped outside defined
        // regions too.
        run(alice, "/rg flag __global__ other-explosion deny");
        level.explode(null, 10.5, 64.5, 0.5, 1);
        assertEquals(Blocks.STONE, level.getBlockState(outside).getBlock());

        BlockPos water = set(10, 70, 5, Blocks.WATER);
        // The water sits just outside the region: its west neighbour at x 9 is inside and stays
        // air, while its east neighbour at x 11 fills with water.
        Fluids.WATER.tick(level, water, level.getFluidState(water));
        assertTrue(level.getBlockState(water.relative(Direction.WEST)).isAir());
        assertEquals(Blocks.WATER, level.getBlockState(water.relative(Direction.EAST)).getBlock());

        BlockPos crop = set(2, 64, 2, Blocks.WHEAT);
        BlockPos otherCrop = set(12, 64, 2, Blocks.WHEAT);
        // One random tick is expected to grow the outside wheat to age 1 and leave the inside
        // wheat at 0.
        level.getBlockState(crop).randomTick(level, crop, RandomSource.create());
        level.getBlockState(otherCrop).randomTick(level, otherCrop, RandomSource.create());
        assertEquals(0, level.getBlockState(crop).getValue(CropBlock.AGE));
        assertEquals(1, level.getBlockState(otherCrop).getValue(CropBlock.AGE));

        BlockPos hopper = set(3, 65, 3, Blocks.HOPPER);
        set(3, 64, 3, Blocks.CHEST);
        HopperBlockEntity hopperEntity = (HopperBlockEntity) level.getBlockEntity(hopper);
        hopperEntity.addItem(new ItemStack(Items.APPLE, 1));
        // The hopper sits above a chest inside the region; with chest access denied, its push
        // moves nothing and the apple stays.
        HopperBlockEntity.pushItemsTick(level, hopper, level.getBlockState(hopper), hopperEntity);
        assertEquals(1, hopperEntity.items.get(0).getCount());

        BlockPos pushed = set(6, 64, 7, Blocks.STONE);
        // The piston at x 5 tries to push the stone at x 6 east, and moveBlocks returns false.
        assertFalse(((PistonBaseBlock) Blocks.PISTON).moveBlocks(level, set(5, 64, 7, Blocks.PISTON), Direction.EAST, true));
        assertEquals(Blocks.STONE, level.getBlockState(pushed).getBlock());

        BlockPos pond = set(4, 63, 4, Blocks.WATER);
        // The disk effect centred above the pond would turn water to ice, but frosted-ice-form is
        // denied and the water remains.
        new ReplaceDisk().apply(level, 1, new EnchantedItemInUse(ItemStack.EMPTY), null, new Vec3(4.5, 64, 4.5));
        assertEquals(Blocks.WATER, level.getBlockState(pond).getBlock());

        bob.setPos(5, 64, 5);
        bob.setHealth(10);
        // With health-regen denied, a player tick inside the region leaves health at 10.
        bob.tick();
        assertEquals(10, bob.getHealth());
    }

    @Test
    void playerTicksApplyGodGroupAndRefuseEntry() throws IOException {
        configure("config.yml", "use-god-group: true\n");
        // The plain player is put on the "wg-invincible" team, which the god group setting turns
        // into invincibility after a tick.
        server.getScoreboard().addPlayerToTeam(bob.getScoreboardName(), server.getScoreboard().addPlayerTeam("wg-invincible"));
        region("jail", 30, 30, 40, 40, "entry deny");
        bob.tick();
        assertFalse(bob.hurt(new DamageSource(DamageTypes.GENERIC, null, null), 5));
        bob.setPos(35, 64, 35);
        bob.tick();
        // Entering the region is refused on tick, and the player is returned to the earlier
        // position at x 0.5.
        assertEquals(0.5, bob.getX());
        run(alice, "/rg addmember jail " + bob.getGameProfile().getName());
        bob.setPos(35, 64, 35);
        bob.tick();
        // Once the player is a member of the region, the same move stays at x 35.
        assertEquals(35, bob.getX());
    }

    /**
     * Each joined handler runs its Minecraft event inside "arena", which denies it, where the event must not
     * happen, then 100 blocks east, outside every region, where it must.
     */
    private void arena() {
        // The arena covers x 0 to 19 and z 0 to 19, so a position with dx 100 added falls outside
        // it.
        region("arena", 0, 0, 19, 19, "pvp deny", "ride deny", "item-drop deny", "item-pickup deny",
                "mob-spawning deny", "ice-form deny", "snow-fall deny", "trample-blocks deny", "ender-build deny",
                "snowman-trails deny", "ravager-ravage deny", "fire-spread deny", "blocked-cmds /wg");
    }

    private static void deniedInsideOnly(IntPredicate happens) {
        // The event is run inside the arena first and then outside; each run must show the
        // opposite result.
        assertFalse(happens.test(0));
        assertTrue(happens.test(100));
    }

    private <T extends Entity> T spawn(T entity, int x) {
        // The entity is centred on block x at y 64, z 5.5, which lies inside the arena when x is
        // below 20.
        entity.setPos(x + 0.5, 64, 5.5);
        level.addFreshEntity(entity);
        return entity;
    }

    @Test
    void playerEvents() {
        arena();
        deniedInsideOnly(dx -> {
            alice.setPos(5 + dx, 64, 4);
            bob.setPos(5 + dx, 64, 5);
            return bob.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, alice, alice), 3);
        });
        // The refused attack also sends the attacker a deny message.
        assertTrue(messages(alice).contains("§cHey! Sorry, but you can't attack players here."));
        deniedInsideOnly(dx -> bob.interactOn(spawn(new Boat(EntityType.BOAT, level), 5 + dx), InteractionHand.MAIN_HAND)
                == InteractionResult.SUCCESS);
        deniedInsideOnly(dx -> {
            bob.setPos(5 + dx, 64, 5);
            bob.getInventory().items.set(0, new ItemStack(Items.APPLE, 1));
            // A drop counts as done only when it succeeds and the main hand ends up empty.
            return bob.drop(false) && bob.getMainHandItem().isEmpty();
        });
        deniedInsideOnly(dx -> {
            ItemEntity item = new ItemEntity(level, 5 + dx, 64, 5, new ItemStack(Items.COMPASS, 1));
            // The item entity is never added to the level; playerTouch is called on it directly.
            item.playerTouch(bob);
            return bob.getInventory().items.stream().anyMatch(stack -> stack.getItem() == Items.COMPASS);
        });
        deniedInsideOnly(dx -> {
            bob.setPos(5 + dx, 64, 5);
            // Outside the arena the non-operator gets the normal permission reply; inside,
            // blocked-cmds refuses /wg first, so that reply never appears.
            return run(bob, "/wg version").contains("§cYou don't have permission to use this command.");
        });
        assertTrue(messages(bob).contains("§cHey! Sorry, but you can't ride that here."));

        // The dock covers z 20 to 39, away from the arena; all three of its flags deny breaking
        // the entities struck below.
        region("dock", 0, 20, 19, 39, "destroy-vehicle deny", "entity-painting-destroy deny", "entity-item-frame-destroy deny");
        ServerPlayer dan = Server.join(server, "Dan", false);
        for (ServerPlayer attacker : List.of(dan, alice)) {
            for (int x : new int[] {5, 105}) {
                for (Entity target : List.of(new Boat(EntityType.BOAT, level), new Minecart(EntityType.MINECART, level),
                        new Painting(EntityType.PAINTING, level), new ItemFrame(EntityType.ITEM_FRAME, level))) {
                    target.setPos(x + 0.5, 64, 25.5);
                    target.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, attacker, attacker), 1);
                    // Trace: a hit from the new non-operator at x 5 leaves the target, while a hit
                    // from the operator or any hit at x 105 removes it.
                    assertEquals(attacker == alice || x > 100, target.isRemoved());
                }
            }
        }
        // Eight refused hits from the new player produce a single deny message.
        assertEquals(List.of("§cHey! Sorry, but you can't break vehicles here."), messages(dan));
    }

    @Test
    void spawningFollowsMobSpawningAndDenySpawn() {
        arena();
        deniedInsideOnly(dx -> level.addFreshEntity(spawn(new Zombie(EntityType.ZOMBIE, level), 5 + dx)));
        // The pen is far from the arena and denies only zombies, so a cow can still be added
        // there.
        region("pen", 200, 0, 219, 19, "deny-spawn zombie");
        assertFalse(level.addFreshEntity(spawn(new Zombie(EntityType.ZOMBIE, level), 205)));
        assertTrue(level.addFreshEntity(spawn(new Cow(EntityType.COW, level), 205)));
    }

    @Test
    void worldEvents() {
        arena();
        deniedInsideOnly(dx -> {
            BlockPos water = set(5 + dx, 63, 5, Blocks.WATER);
            level.tickPrecipitation(water.above());
            // Open water under the sky is ticked for precipitation; outside the arena it is
            // expected to freeze.
            return level.getBlockState(water).is(Blocks.ICE);
        });
        deniedInsideOnly(dx -> {
            BlockPos ground = set(6 + dx, 63, 6, Blocks.STONE);
            level.tickPrecipitation(ground.above());
            return level.getBlockState(ground.above()).is(Blocks.SNOW);
        });
        deniedInsideOnly(dx -> {
            BlockPos farmland = set(7 + dx, 63, 7, Blocks.FARMLAND);
            ((FarmBlock) Blocks.FARMLAND).fallOn(level, level.getBlockState(farmland), farmland, bob, 2);
            return level.getBlockState(farmland).is(Blocks.DIRT);
        });
        deniedInsideOnly(dx -> {
            EnderMan enderman = spawn(new EnderMan(EntityType.ENDERMAN, level), 8 + dx);
            BlockPos stone = set(8 + dx, 64, 4, Blocks.STONE);
            new EnderMan.EndermanTakeBlockGoal(enderman).tick();
            // Both conditions must hold: the stone has left the world and the enderman is carrying
            // a block.
            return level.getBlockState(stone).isAir() && enderman.getCarriedBlock() != null;
        });
        deniedInsideOnly(dx -> {
            SnowGolem golem = spawn(new SnowGolem(EntityType.SNOW_GOLEM, level), 9 + dx);
            set(9 + dx, 63, 5, Blocks.STONE);
            golem.aiStep();
            // Snow is expected only at the golem's own block position after one aiStep.
            return level.getBlockState(golem.blockPosition()).is(Blocks.SNOW);
        });
        deniedInsideOnly(dx -> {
            Ravager ravager = spawn(new Ravager(EntityType.RAVAGER, level), 10 + dx);
            // The leaves sit one block east of the ravager, within its reach during aiStep.
            BlockPos leaves = set(11 + dx, 64, 5, Blocks.OAK_LEAVES);
            ravager.aiStep();
            return level.getBlockState(leaves).isAir();
        });
        deniedInsideOnly(dx -> {
            BlockPos fire = set(12 + dx, 64, 12, Blocks.FIRE);
            BlockPos planks = set(13 + dx, 64, 12, Blocks.OAK_PLANKS);
            ((FireBlock) Blocks.FIRE).tick(level.getBlockState(fire), level, fire, RandomSource.create());
            // The planks beside the fire catch fire only outside the arena.
            return level.getBlockState(planks).is(Blocks.FIRE);
        });
    }


    @Test
    void denyMessagesComeInThePlayersLanguage() {
        region("home", 0, 0, 9, 9);
        BlockPos stone = set(5, 64, 5, Blocks.STONE);
        // With the language set to pt-BR, the same refused break sends the deny message in
        // Portuguese.
        bob.updateOptions(new ClientInformation("pt-BR"));
        bob.gameMode.destroyBlock(stone);
        assertEquals(List.of("§cEi! Desculpe, mas você não pode quebrar esse bloco aqui."), messages(bob));
        bob.updateOptions(new ClientInformation("es_MX"));
        // The lookup is nested: the text for the action is fetched first and placed into the
        // default deny message.
        assertEquals("§c¡Oye! Lo siento, pero no puedes romper ese bloque aquí.",
                WorldGuardLang.get(bob, "deny.default", WorldGuardLang.get(bob, "what.break")));
        bob.updateOptions(new ClientInformation("fr_fr"));
        assertEquals("§cNo tienes permiso para usar este comando.", WorldGuardLang.get(bob, "command.no_permission"));
    }
}
