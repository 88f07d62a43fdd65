/*
 * Gives each spawned managed particle a SpawnContext and keeps the shared counters that cap and
 * time visible particles. Callers wrap an emitter's spawning in enterEmitter and exitEmitter, so
 * that emitter's particles share one burst on that thread. Spawns outside an emitter fall back to
 * one burst per world and tick. Every change to the visible count is mirrored into the rainbow
 * clock, so its visible-only time stays in step.
 */
package dev.teldavio.totemtidy.particle;

import dev.teldavio.totemtidy.config.ConfigManager;

import net.minecraft.class_638;

/**
 * Tracks the active emitter burst per thread, a global spawn sequence and the number of visible
 * managed particles.
 */
public final class TotemSpawnTracker {

  private static final ThreadLocal<BurstContext> ACTIVE_EMITTER = new ThreadLocal<>();
  private static final RainbowClock RAINBOW_CLOCK = new RainbowClock();
  private static long nextBurstId;
  private static long nextParticleSequence;
  private static class_638 fallbackWorld;
  private static long fallbackTick = Long.MIN_VALUE;
  private static BurstContext fallbackBurst;
  private static class_638 animationClockWorld;
  private static long animationClockTick = Long.MIN_VALUE;
  private static double animationClockSeconds;
  private static int visibleParticleCount;

  private TotemSpawnTracker() {}

  public static BurstContext createBurst() {
    return new BurstContext(nextBurstId++, rainbowSecondsNow());
  }

  public static void enterEmitter(BurstContext burst) {
    ACTIVE_EMITTER.set(burst);
  }

  public static void exitEmitter() {
    ACTIVE_EMITTER.remove();
  }

  public static SpawnContext nextParticle(class_638 world) {
    BurstContext burst = ACTIVE_EMITTER.get();
    if (burst == null) {
      // Without an active emitter, particles from the same world tick share one burst.
      long tick = world.method_75260();
      // A new fallback burst starts only when the world or its tick changes, so all fallback
      // spawns in one tick get consecutive indexes.
      if (world != fallbackWorld || tick != fallbackTick) {
        fallbackWorld = world;
        fallbackTick = tick;
        fallbackBurst = createBurst();
      }
      burst = fallbackBurst;
    }
    return burst.nextParticle(nextParticleSequence++);
  }

  public static double rainbowSecondsNow() {
    return RAINBOW_CLOCK.seconds(ConfigManager.get().rainbowOnlyWhileVisible);
  }

  /** One value per world tick. */
  public static double rainbowSecondsNow(class_638 world) {
    long tick = world.method_75260();
    // Caching per world and tick gives every caller in the same tick the same time.
    if (world != animationClockWorld || tick != animationClockTick) {
      animationClockWorld = world;
      animationClockTick = tick;
      animationClockSeconds = rainbowSecondsNow();
    }
    return animationClockSeconds;
  }

  /** @return false when the visible-particle cap is already reached. */
  public static synchronized boolean tryShowParticle(int particleCap) {
    // A cap of zero or less means there is no limit.
    if (particleCap > 0 && visibleParticleCount >= particleCap) {
      return false;
    }
    visibleParticleCount++;
    RAINBOW_CLOCK.particleShown();
    return true;
  }

  public static synchronized void particleHidden() {
    // The guard keeps the count from going negative and notifies the clock only for a particle
    // this class counted.
    if (visibleParticleCount > 0) {
      visibleParticleCount--;
      RAINBOW_CLOCK.particleHidden();
    }
  }

  public static synchronized void clearVisibleParticles() {
    visibleParticleCount = 0;
    RAINBOW_CLOCK.clearVisibleParticles();
    // Clearing the cached world makes the next per-tick lookup read the clock again after the
    // reset.
    animationClockWorld = null;
    animationClockTick = Long.MIN_VALUE;
  }
}
