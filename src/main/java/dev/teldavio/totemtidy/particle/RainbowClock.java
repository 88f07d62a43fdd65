/*
 * Measures rainbow time in seconds in one of two ways: straight from the nano clock, or counting
 * only the nanoseconds that passed while at least one particle was visible. Every entry point is
 * synchronized and calls update before changing the count, so each interval is charged under the
 * count that held during it.
 */
package dev.teldavio.totemtidy.particle;

import java.util.function.LongSupplier;

/** Clock for rainbow particles that can count only the time while managed particles are visible. */
final class RainbowClock {

  private static final double NANOS_PER_SECOND = 1_000_000_000.0;

  private final LongSupplier nanoTime;
  private long lastUpdateNanos;
  private long visibleNanos;
  private int visibleParticleCount;

  RainbowClock() {
    this(System::nanoTime);
  }

  RainbowClock(LongSupplier nanoTime) {
    this.nanoTime = nanoTime;
    this.lastUpdateNanos = nanoTime.getAsLong();
  }

  synchronized double seconds(boolean onlyWhileVisible) {
    long now = nanoTime.getAsLong();
    if (!onlyWhileVisible) {
      return now / NANOS_PER_SECOND;
    }
    update(now);
    return visibleNanos / NANOS_PER_SECOND;
  }

  synchronized void particleShown() {
    update(nanoTime.getAsLong());
    visibleParticleCount++;
  }

  synchronized void particleHidden() {
    update(nanoTime.getAsLong());
    if (visibleParticleCount > 0) {
      visibleParticleCount--;
    }
  }

  synchronized void clearVisibleParticles() {
    update(nanoTime.getAsLong());
    visibleParticleCount = 0;
  }

  private void update(long now) {
    // Time is added only while particles are visible. A clock that stands still or reads backwards
    // adds nothing, but lastUpdateNanos still moves to now.
    if (visibleParticleCount > 0 && now > lastUpdateNanos) {
      visibleNanos += now - lastUpdateNanos;
    }
    lastUpdateNanos = now;
  }
}
