package dev.teldavio.totemtidy.particle;

/** Contract for totem particles managed by this mod. */
public interface ManagedTotemParticle {

  /**
   * Receives the particle's spawn identity, including its burst and index within it.
   */
  boolean totemtidy$initialize(SpawnContext context);

  void totemtidy$afterAnimatedTick();
}
