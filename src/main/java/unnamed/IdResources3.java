/*
 * Holds view ids as public static int fields, one per view, read by name from code that finds
 * views.
 */
package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class IdResources3 {
    private IdResources3() {}

    /**
     * Values mostly rise by one per field in declaration order. toolbar_left_iv's value lies
     * outside that run, so the ids cannot be treated as a contiguous range.
     */
    public static int mode_setting_24hour_rl = 2131408640;
    public static int mode_setting_alarm_delay_tv = 2131408641;
    public static int mode_setting_alarm_rl = 2131408642;
    public static int mode_setting_armed_delay_tv = 2131408643;
    public static int mode_setting_away_delay_rl = 2131408644;
    public static int mode_setting_away_rl = 2131408645;
    public static int mode_setting_disarmed_rl = 2131408646;
    public static int mode_setting_home_delay_rl = 2131408647;
    public static int mode_setting_home_rl = 2131408648;
    public static int protection_bypass_cancel_tv = 2131408649;
    public static int protection_bypass_confirm_tv = 2131408650;
    public static int protection_bypass_recycler_view = 2131408651;
    public static int protection_bypass_toolbar = 2131408652;
    public static int protection_tool_bar = 2131408653;
    public static int rv = 2131408654;
    public static int select_cancle_tv = 2131408655;
    public static int select_certain_tv = 2131408656;
    public static int select_loop_view = 2131408657;
    public static int toolbar = 2131408658;
    public static int toolbar_left_iv = 2131414017;
    /**
     * Same name as IdRes10.tv_cancel but a different value, so the class qualifier chooses the
     * view.
     */
    public static int tv_cancel = 2131408660;
    public static int tv_continua = 2131408661;
}
