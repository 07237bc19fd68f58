/*
 * Picks the player whose position is horizontally closest to a sound's coordinates. Candidates
 * must lie within 1.5 units horizontally and 2.25 vertically, and null is returned when none
 * qualifies.
 */
package dev.solrovik.tacticalfootsteps.client;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;

/** Busca al jugador que pudo emitir un evento de pisada por proximidad. */
final class PlayerFootstepLocator {
    private static final double MAX_HORIZONTAL_DISTANCE_SQUARED = 1.5d * 1.5d;
    private static final double MAX_VERTICAL_DISTANCE = 2.25d;

    private PlayerFootstepLocator() {
    }

    @Nullable
    static AbstractClientPlayer findEmitter(final ClientLevel level, final SoundInstance sound) {
        AbstractClientPlayer bestPlayer = null;
        // Starting the best distance at the limit lets one comparison both enforce the radius and
        // keep the nearest candidate so far.
        double bestHorizontalDistanceSquared = MAX_HORIZONTAL_DISTANCE_SQUARED;

        for (final AbstractClientPlayer player : level.m_6907_()) {
            final double dx = player.m_20185_() - sound.m_7772_();
            final double dz = player.m_20189_() - sound.m_7778_();
            final double horizontalDistanceSquared = dx * dx + dz * dz;
            // The test uses >, so a later player at exactly the same distance replaces the earlier
            // one.
            if (horizontalDistanceSquared > bestHorizontalDistanceSquared) continue;

            // Height only filters candidates; ranking uses horizontal distance alone.
            final double dy = Math.abs(player.m_20186_() - sound.m_7780_());
            if (dy > MAX_VERTICAL_DISTANCE) continue;

            bestHorizontalDistanceSquared = horizontalDistanceSquared;
            bestPlayer = player;
        }
        return bestPlayer;
    }
}
