/*
 * Checks the totem particle changes in a 480 by 400 client. Each burst leaves the world and saves
 * the test's config so it is in force. It then adds an emitter for one tick's attempts, ticks the
 * client and reads what the world's particle manager still holds, leaving out class_733 entries.
 * Tests change the config field by field before calling burst, and every burst starts again from
 * an empty world.
 */
package dev.teldavio.totemtidy.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.teldavio.totemtidy.config.ColorMode;
import dev.teldavio.totemtidy.config.ConfigManager;
import dev.teldavio.totemtidy.config.TotemTidyConfig;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1297;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_3940;
import net.minecraft.class_702;
import net.minecraft.class_703;
import net.minecraft.class_733;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

import standin.loader.MixinAgent;

class TotemParticlesTest {
  /**
   * With a spawn spread of 0 every particle of a burst takes one path: made on the second tick
   * from the entity's centre, straight up at 0.2 and down, it lands on this tick and lies still
   * from the next one on. Lifetimes (60 ticks or more) and the random numbers play no part.
   */
  private static final int LANDING_TICK = 24;

  private class_310 client;
  private TotemTidyConfig config;

  @BeforeEach
  void joinWorld() {
    client = new class_310(480, 400);
    client.leaveWorld();
    config = ConfigManager.defaults();
    // With both removal options off, particles stay to be counted; the removal tests turn them on.
    config.removeGroundedParticles = false;
    config.removeStationaryParticles = false;
  }

  @Test
  void everyMixinIsApplied() {
    // audit loads every mixin target, so any failure to apply is recorded before it is checked.
    MixinEnvironment.getCurrentEnvironment().audit();
    Set<String> targets = Set.of("net.minecraft.class_703", "net.minecraft.class_3940", "net.minecraft.class_708",
        "net.minecraft.class_733", "net.minecraft.class_702");
    assertEquals(List.of(), MixinAgent.failures());
    assertTrue(MixinAgent.mixedClasses().containsAll(targets), MixinAgent.mixedClasses().toString());
  }

  @Test
  void attemptsPerTickScaleWithTheAmount() {
    config.particleAmount = 0.5F;
    // The default amount gives 16 particles a burst, as the other tests show; 0.5 halves that to
    // 8, and 0 gives none.
    assertEquals(8, burst(client.getOther(), class_2398.field_11220, 2).size());
    config.particleAmount = 0.0F;
    assertEquals(0, burst(client.getOther(), class_2398.field_11220, 2).size());
  }

  @Test
  void hideOwnHidesOnlyTheLocalPlayersParticles() {
    config.hideOwnTotemParticles = true;
    // null stands for the local player, client.field_1724, whose burst is hidden entirely while
    // another entity's still shows all 16.
    assertEquals(0, burst(null, class_2398.field_11220, 2).size());
    assertEquals(16, burst(client.getOther(), class_2398.field_11220, 2).size());
  }

  @Test
  void spreadScalesPositionsAboutTheEntityAndVelocitiesAboutUpwards() {
    config.spawnSpread = 0.0F;
    for (class_703 particle : burst(client.getOther(), class_2398.field_11220, 3)) {
      // At spread 0 each particle sits over the entity at x 4 and z 0. Its height is 0.9 plus one
      // 0.2 step upward, taken on tick 3 after being made on tick 2.
      assertEquals(4.0, particle.getX(), 1e-9);
      assertEquals(0.9 + 0.2, particle.getY(), 1e-9);
      assertEquals(0.0, particle.getZ(), 1e-9);
    }
  }

  @Test
  void capKillsParticlesOverItAndADeathOrLeavingFreesSlots() {
    config.particleCap = 5;
    List<class_703> shown = burst(client.getOther(), class_2398.field_11220, 2);
    // The cap of 5 keeps only five of the 16.
    assertEquals(5, shown.size());
    shown.get(0).method_3085();
    shown.get(0).method_3085();
    // One death frees one slot, so the next burst adds exactly one particle and the count returns
    // to 5; counting the double kill twice would give 6.
    burst(client.getOther(), class_2398.field_11220, 2);
    assertEquals(5, particles().size(), "a death frees one slot, however often it is killed");

    client.leaveWorld();
    // Leaving the world must release all slots, or the earlier five would block the new burst.
    assertEquals(5, burst(client.getOther(), class_2398.field_11220, 2).size());
  }

  @Test
  void lifetimeAndSizeScaleEachParticle() {
    config.particleLifetime = 0.5F;
    config.size = 2.0F;
    for (class_703 particle : burst(client.getOther(), class_2398.field_11220, 2)) {
      // The range allows for a random base lifetime; halving it must land between 30 and 36 ticks.
      assertTrue(particle.getLifetime() >= 30 && particle.getLifetime() <= 36, "lifetime " + particle.getLifetime());
      assertEquals(2.0F, particle.getScale());
    }
  }

  @Test
  void colourModesColourTheParticles() {
    config.primaryColor = 0x102030;
    config.opacity = 0.5F;
    for (ColorMode mode : ColorMode.values()) {
      config.colorMode = mode;
      List<class_703> particles = burst(client.getOther(), class_2398.field_11220, 2);
      Set<Integer> colours = particles.stream().map(p -> ((class_3940) p).getColor()).collect(Collectors.toSet());
      // These four modes colour a whole burst alike, and each other mode gives particles different
      // colours; opacity 0.5 becomes the alpha in every mode.
      boolean oneColourABurst = mode == ColorMode.FLAT || mode == ColorMode.RAINBOW_BURST
          || mode == ColorMode.RAINBOW_BURST_LIVE || mode == ColorMode.RAINBOW_SYNC_LIVE;
      assertEquals(oneColourABurst, colours.size() == 1, mode + " " + colours);
      assertEquals(0.5F, ((class_3940) particles.get(0)).getAlpha(), mode.name());
    }
    config.colorMode = ColorMode.FLAT;
    class_3940 particle = (class_3940) burst(client.getOther(), class_2398.field_11220, 2).get(0);
    assertEquals(0x102030, particle.getColor());
    // Ticks until the particle is past half its lifetime, by which point its alpha must be below
    // the set opacity.
    while (particle.getAge() <= particle.getLifetime() / 2) {
      client.tick();
    }
    assertTrue(particle.getAlpha() < 0.5F, "fades in the second half of its life");
  }

  @Test
  void rainbowClockCountsOnlyWhileParticlesAreVisible() {
    long[] now = {0L};
    // The clock reads nanoseconds from the array, so 1_000_000_000 is one second.
    RainbowClock clock = new RainbowClock(() -> now[0]);
    now[0] = 1_000_000_000L;
    assertEquals(0.0, clock.seconds(true));
    clock.particleShown();
    clock.particleShown();
    now[0] += 2_000_000_000L;
    clock.particleHidden();
    now[0] += 1_000_000_000L;
    clock.particleHidden();
    clock.particleHidden();
    now[0] += 5_000_000_000L;
    // Visible time runs from 1 s, when the first of two is shown, to 4 s, when the second is
    // hidden: 3 s. The later hide and the idle 5 s add nothing.
    assertEquals(3.0, clock.seconds(true));
    clock.particleShown();
    clock.clearVisibleParticles();
    now[0] += 1_000_000_000L;
    assertEquals(3.0, clock.seconds(true));
    // Clearing stops the visible count at 3. seconds(false) counts all time since the clock was
    // made: 1 + 2 + 1 + 5 + 1 = 10.
    assertEquals(10.0, clock.seconds(false));
  }

  @Test
  void groundedParticlesAreRemovedWhenThatIsOn() {
    config.spawnSpread = 0.0F;
    // With removal off, all 16 are on the ground at the landing tick.
    assertEquals(16, burst(client.getOther(), class_2398.field_11220, LANDING_TICK).stream()
        .filter(class_703::isOnGround).count());
    config.removeGroundedParticles = true;
    // With removal on, all 16 are still present one tick before landing, and none remain on the
    // landing tick.
    assertEquals(16, burst(client.getOther(), class_2398.field_11220, LANDING_TICK - 1).size());
    assertEquals(List.of(), burst(client.getOther(), class_2398.field_11220, LANDING_TICK));
  }

  @Test
  void stillParticlesAreRemovedAfterTheDelayWhenThatIsOn() {
    config.spawnSpread = 0.0F;
    // With removal off, particles lying still remain through tick 58, well past landing.
    assertEquals(16, burst(client.getOther(), class_2398.field_11220, 58).size());
    config.removeStationaryParticles = true;
    config.stationaryDelayTicks = 20;
    // The particles lie still from tick 25. On tick 43 (LANDING_TICK + 19) they have been still 19
    // ticks and stay; on tick 44 they reach the 20-tick delay and go.
    assertEquals(16, burst(client.getOther(), class_2398.field_11220, LANDING_TICK + 19).size());
    assertEquals(List.of(), burst(client.getOther(), class_2398.field_11220, LANDING_TICK + 20));
  }

  @Test
  void otherParticleTypesAreUntouched() {
    config.particleAmount = 0.5F;
    config.spawnSpread = 0.0F;
    config.particleCap = 1;
    config.size = 2.0F;
    config.particleLifetime = 0.5F;
    // A flame burst must ignore every setting above. It keeps all 16 particles despite the amount
    // and cap, with white colour, lifetime 20 and scale 1.
    List<class_703> particles = burst(client.getOther(), new class_2398.Simple("flame"), 2);
    assertEquals(16, particles.size());
    for (class_703 particle : particles) {
      assertEquals(0xFFFFFF, ((class_3940) particle).getColor());
      assertEquals(20, particle.getLifetime());
      assertEquals(1.0F, particle.getScale());
    }
  }

  /**
   * In a new world, an emitter of one tick's attempts on the entity (null: the local player), then
   * the particles left after the given ticks.
   */
  private List<class_703> burst(class_1297 entity, class_2394 type, int ticks) {
    // Leaving the world empties the manager, so each burst counts only its own particles.
    client.leaveWorld();
    // save puts a validated copy in force, so later edits to config only apply at the next burst.
    ConfigManager.save(config);
    manager().addEmitter(entity == null ? client.field_1724 : entity, type, 1);
    for (int tick = 0; tick < ticks; tick++) {
      client.tick();
    }
    return particles();
  }

  private List<class_703> particles() {
    // Leaves out the class_733 entries so only spawned particles are counted.
    return manager().getParticles().stream().filter(particle -> !(particle instanceof class_733)).toList();
  }

  private class_702 manager() {
    // Reads the current world each time, since leaveWorld replaces it.
    return client.getWorld().getParticleManager();
  }
}
