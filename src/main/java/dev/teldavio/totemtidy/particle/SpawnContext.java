package dev.teldavio.totemtidy.particle;

/** Identity of one spawned particle within its burst. */
public record SpawnContext(
    long sequence, long burstId, int particleIndex, double burstStartedAtSeconds) {}
