/*
 * Holds integer resource ids grouped the way an Android R class groups them: colors, view ids,
 * layouts and strings. The fields are public and not final, so their values can be changed at run
 * time.
 */
package unnamed;

public final class FamilyResources {
  private FamilyResources() {}

  public static final class Color {
    public static int gray = 2131147008;

    private Color() {}
  }

  public static final class Id {
    public static int layout_empty = 2131409152;

    public static int srv_device_list = 2131409153;

    private Id() {}
  }

  public static final class Layout {
    public static int family_activity_device_sort = 2131605760;

    private Layout() {}
  }

  public static final class Strings {
    public static int family_device_sort = 2131998976;

    public static int finish = 2131998977;

    public static int fm_whether_to_save_the_order_change = 2131998978;

    public static int not_save = 2131998979;

    public static int save = 2131998980;

    public static int save_success = 2131998981;

    private Strings() {}
  }
}
