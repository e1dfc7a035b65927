package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The debug tool box's switches, kept in the app's preferences of that name. */
public class DebugPreferences {
    private final SharedPreferences preferences;

    public DebugPreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
