package dev.solrovik.tacticalfootsteps.client;

/** Relación lógica entre el jugador local y quien produjo el paso. */
public enum FootstepRelation {
    /**
     * Only SELF can be centered, and only ALLY gets the low-pass filter.
     */
    SELF,
    ALLY,
    ENEMY
}
