package unnamed;

/**
 * One of a camera page's dialogs, registered under its key: the page's dialog holder makes it
 * (with its no-argument constructor) on first use and keeps the {@link CommonDialog2} it creates
 * under {@link #getKey()}.
 */
public abstract class DialogComponent {

    public abstract String getKey();

    public CommonDialog2 createDialog() {
        return new CommonDialog2();
    }
}
