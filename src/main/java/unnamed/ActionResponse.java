package unnamed;

/**
 * The answer to one action of the older router (missing in the first commit; written from its
 * callers, the router's providers such as com.tuya.smart.ble.SingleBleProvider): the action's
 * result, with the call that it answers.
 */
public class ActionResponse {
    private final Object result;
    private final RouterActionParams params;

    private ActionResponse(Object result, RouterActionParams params) {
        this.result = result;
        this.params = params;
    }

    public static ActionResponse of(Object result, RouterActionParams params) {
        return new ActionResponse(result, params);
    }
}
