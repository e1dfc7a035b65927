package unnamed

/**
 * The security gateway's arm mode as the home security screens know it: none known yet (EMPTY),
 * disarmed, armed at home (STAY, mode 1) or armed away (AWAY, mode 2).
 */
enum class ArmModeType {
    EMPTY,
    DISARMED,
    STAY,
    AWAY
}
