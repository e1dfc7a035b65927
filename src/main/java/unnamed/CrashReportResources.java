/*
 * Groups resource id constants in nested id and layout classes. The fields are static but not
 * final, so they can be changed at run time and are not inlined into callers at compile time.
 */
package unnamed;

public final class CrashReportResources {
  private CrashReportResources() {}

  public static final class id {
    public static int cleanCache = 2131407616;

    public static int img = 2131407617;

    public static int logContent = 2131407618;

    public static int logLayout = 2131407619;

    public static int normalLayout = 2131407620;

    public static int uploadLog = 2131407621;

    private id() {}
  }

  public static final class layout {
    public static int activity_crash_report_grant = 2131604224;

    private layout() {}
  }
}
