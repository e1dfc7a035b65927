package unnamed;

/**
 * Posted on the app's event bus when the SIM card's real-name certification page closes, so
 * that whoever waits for the certification asks for its result again.
 */
public class CertificationResultEvent {
}
