package unnamed;

/** A text row with an icon in front. */
public class IconItemBean extends TextItemBean {
    private int iconResId;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
