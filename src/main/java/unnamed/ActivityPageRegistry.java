package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Page names for the statistics of screens, keyed by an activity's local class name.
 */
public class ActivityPageRegistry {
    public static Map<String, String> nameMap = new HashMap<>();
}
