package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** One action call through the router: the provider it goes to, the action's name, its context and its named parameters. */
public class RouterActionParams {

    private final String provider;
    private final String action;
    private Context context;
    private final Map<String, Object> params = new HashMap<>();

    public RouterActionParams(String provider, String action) {
        this.provider = provider;
        this.action = action;
    }

    public RouterActionParams(Context context, String provider, String action) {
        this(provider, action);
        this.context = context;
    }

    public String getProvider() {
        return provider;
    }

    public String getAction() {
        return action;
    }

    public String getActionName() {
        return action;
    }

    public Context getContext() {
        return context;
    }

    /** The context, which is an Activity when the action was started from one. */
    public Context getActivity() {
        return context;
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public RouterActionParams put(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
