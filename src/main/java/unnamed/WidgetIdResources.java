package unnamed;

/** Resource ids of the app (R form); the resources are named r_ and the id in hex. */
public final class WidgetIdResources {
    private WidgetIdResources() {}

    public static int largeWidgetLayout = 2131386384;
    public static int leftLayout = 2131386385;
    public static int cmdsLayout = 2131386386;
    public static int assistantIcon1 = 2131386387;
    public static int assistantName1 = 2131386388;
    public static int cmdLayout1 = 2131386389;
    public static int cmdView1 = 2131386390;
    public static int cmdLayout2 = 2131386391;
    public static int cmdView2 = 2131386392;
    public static int cmdLayout3 = 2131386393;
    public static int cmdView3 = 2131386394;
    public static int smallWidgetLayout = 2131386395;
    public static int assistantName = 2131386396;
}
