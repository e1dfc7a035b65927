/*
 * Holds the strategy code strings that schema entries carry and StrategyMapping switches on. The
 * enum and default codes each get their own strategy there, while the other eight codes all
 * resolve to the one shared DJStrategy instance. A new code needs a matching case in
 * StrategyMapping too, or it maps to null.
 */
package com.tuya.sdk.device.standard;

public class StrategyCode {
    /**
     * Enum type strategy
     */
    public static final String  STRATEGY_ENUM = "enum";

    /**
     * Default strategy
     */
    public static final String STRATEGY_DEFAULT = "default";

    /**
     * dj_v1_hsv_alg
     */
    public static final String STRATEGY_DJ_V1_HSV_ALG = "dj_v1_hsv_alg";

    /**
     * cz_timer2_alg
     */
    public static final String STRATEGY_CZ_TIMER2_ALG = "cz_timer2_alg";

    /**
     * cz_timer1_alg
     */
    public static final String STRATEGY_CZ_TIMER1_ALG = "cz_timer1_alg";

    /**
     * dj_v1_scene_alg
     */
    public static final String STRATEGY_DJ_V1_SCENE_ALG = "dj_v1_scene_alg";

    /**
     * dj_v2_scene_alg
     */
    public static final String STRATEGY_DJ_V2_SCENE_ALG = "dj_v2_scene_alg";

    /**
     * dj_v2_contr_alg
     */
    public static final String STRATEGY_DJ_V2_CONTR_ALG = "dj_v2_contr_alg";

    /**
     * dj_v2_color_alg
     */
    public static final String STRATEGY_DJ_V2_COLOR_ALG = "dj_v2_color_alg";

    /**
     * dj_v2_music_alg
     */
    public static final String STRATEGY_DJ_V2_MUSIC_ALG = "dj_v2_music_alg";
}
