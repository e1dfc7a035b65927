/*
 * Resource ids in nested Id, Layout and Strings holders, none of which can be instantiated. The
 * fields are not final, so reads get their run-time values.
 */
package unnamed;

public final class HomepageResources {
  private HomepageResources() {}

  public static final class Id {
    public static int rl_family_manager = 2131409408;

    public static int rv_func = 2131409409;

    private Id() {}
  }

  public static final class Layout {
    public static int homepage_dialog_family_shift = 2131606016;

    private Layout() {}
  }

  public static final class Strings {
    public static int auto_test_homepage_familyset = 2131999232;

    private Strings() {}
  }
}
