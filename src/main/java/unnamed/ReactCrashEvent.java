package unnamed;

/**
 * A JavaScript error that a panel's exceptions module reports: its title, where it came from
 * ("JS") and the hash code of the panel fragment whose page threw it.
 */
public class ReactCrashEvent {
    public String title;
    public String source;
    public int fragmentHashCode;
}
