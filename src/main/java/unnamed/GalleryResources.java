/*
 * Holds static int ids for an album cell layout and its three views. The fields are not final, so
 * readers fetch them at run time.
 */
package unnamed;

public final class GalleryResources {
  private GalleryResources() {}

  public static final class id {
    public static int album_cover_image = 2131407872;

    public static int album_media_count = 2131407873;

    public static int album_name = 2131407874;

    private id() {}
  }

  public static final class layout {
    public static int album_item_ly = 2131604480;

    private layout() {}
  }
}
