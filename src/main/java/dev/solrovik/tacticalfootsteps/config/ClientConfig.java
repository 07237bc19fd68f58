/*
 * Declares a Forge client config spec holding per-relation footstep volume and range multipliers
 * and two boolean audio toggles, all under one "audio" section. The spec and its value handles are
 * built once in the static initializer. The static accessors read the current values, converting
 * doubles to float for audio use. The two multiplier methods pick an entry by FootstepRelation.
 */
package dev.solrovik.tacticalfootsteps.config;

import dev.solrovik.tacticalfootsteps.client.FootstepRelation;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Client-side audio tuning for footstep categories.
 */
public final class ClientConfig {

	public static final double DEFAULT_SELF_VOLUME = 0.25D;
	public static final double DEFAULT_ALLY_VOLUME = 0.5D;
	public static final double DEFAULT_ENEMY_VOLUME = 1.0D;
	public static final double DEFAULT_ALLY_RANGE = 0.75D;
	public static final double DEFAULT_ENEMY_RANGE = 1.0D;
	public static final boolean DEFAULT_SELF_TWO_DIMENSIONAL = true;
	public static final boolean DEFAULT_ALLY_LOW_PASS = true;
	/**
	 * A plain constant rather than a config entry, so the 0.5 named in the allyLowPass comment
	 * cannot be changed from the config file.
	 */
	public static final float ALLY_LOW_PASS_GAIN_HF = 0.5F;

	public static final ForgeConfigSpec SPEC;
	public static final ForgeConfigSpec.DoubleValue SELF_VOLUME;
	public static final ForgeConfigSpec.DoubleValue ALLY_VOLUME;
	public static final ForgeConfigSpec.DoubleValue ENEMY_VOLUME;
	public static final ForgeConfigSpec.DoubleValue ALLY_RANGE;
	public static final ForgeConfigSpec.DoubleValue ENEMY_RANGE;
	public static final ForgeConfigSpec.BooleanValue SELF_TWO_DIMENSIONAL;
	public static final ForgeConfigSpec.BooleanValue ALLY_LOW_PASS;

	static {
		ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
		// Every entry defined until pop() is nested under the "audio" section, for example
		// audio.selfVolume.
		builder.push("audio");
		SELF_VOLUME = builder
			.comment("Self footstep volume multiplier (0.0 to 1.0).")
			.defineInRange("selfVolume", DEFAULT_SELF_VOLUME, 0.0D, 1.0D);
		ALLY_VOLUME = builder
			.comment("Ally footstep volume multiplier (0.0 to 1.0).")
			.defineInRange("allyVolume", DEFAULT_ALLY_VOLUME, 0.0D, 1.0D);
		ENEMY_VOLUME = builder
			.comment("Enemy footstep volume multiplier (0.0 to 1.0).")
			.defineInRange("enemyVolume", DEFAULT_ENEMY_VOLUME, 0.0D, 1.0D);
		ALLY_RANGE = builder
			.comment("Ally footstep range relative to vanilla (0.0 to 1.0).")
			.defineInRange("allyRange", DEFAULT_ALLY_RANGE, 0.0D, 1.0D);
		ENEMY_RANGE = builder
			.comment("Enemy footstep range relative to vanilla (0.0 to 1.0).")
			.defineInRange("enemyRange", DEFAULT_ENEMY_RANGE, 0.0D, 1.0D);
		SELF_TWO_DIMENSIONAL = builder
			.comment("Center self footsteps and remove positional attenuation.")
			.define("selfTwoDimensional", DEFAULT_SELF_TWO_DIMENSIONAL);
		ALLY_LOW_PASS = builder
			.comment("OpenAL low-pass for ally footsteps (GAINHF = 0.5).")
			.define("allyLowPass", DEFAULT_ALLY_LOW_PASS);
		// pop() closes the section, and build() must come after all defines, because SPEC covers
		// only entries defined before it.
		builder.pop();
		SPEC = builder.build();
	}

	private ClientConfig() {
	}

	/**
	 * Switch expression with no default, so adding a FootstepRelation constant stops compilation
	 * here until it is handled.
	 */
	public static float volumeMultiplier(FootstepRelation relation) {
		return switch (relation) {
			case SELF -> SELF_VOLUME.get().floatValue();
			case ALLY -> ALLY_VOLUME.get().floatValue();
			case ENEMY -> ENEMY_VOLUME.get().floatValue();
		};
	}

	public static boolean selfTwoDimensional() {
		return SELF_TWO_DIMENSIONAL.get();
	}

	public static boolean allyLowPass() {
		return ALLY_LOW_PASS.get();
	}

	/**
	 * Writes the current in-memory values back to the config file.
	 */
	public static void save() {
		SPEC.save();
	}

	/**
	 * @return multiplier applied to vanilla footstep audible range
	 */
	public static float rangeMultiplier(FootstepRelation relation) {
		return switch (relation) {
			// Self footsteps always keep the vanilla range and have no config entry; with the
			// defaults, allies are heard at 0.75 of vanilla range and enemies at 1.0.
			case SELF -> 1.0F;
			case ALLY -> ALLY_RANGE.get().floatValue();
			case ENEMY -> ENEMY_RANGE.get().floatValue();
		};
	}
}
