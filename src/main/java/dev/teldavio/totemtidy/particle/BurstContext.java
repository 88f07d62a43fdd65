/*
 * Hands out SpawnContexts for one burst, numbering particles 0, 1, 2 in call order and stamping
 * each with the burst's id and start time.
 */
package dev.teldavio.totemtidy.particle;

/** One source-particle burst. */
public final class BurstContext {

  private final long id;
  private final double startedAtSeconds;
  private int nextParticleIndex;

  BurstContext(long id, double startedAtSeconds) {
    this.id = id;
    this.startedAtSeconds = startedAtSeconds;
  }

  SpawnContext nextParticle(long sequence) {
    return new SpawnContext(sequence, id, nextParticleIndex++, startedAtSeconds);
  }
}
