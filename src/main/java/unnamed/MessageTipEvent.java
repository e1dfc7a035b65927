package unnamed;

/**
 * A tip that the mesh add page shows over its list (`AddMeshDeviceActivity.showDeviceInfo`): its
 * message, the words of its two buttons (empty for the page's defaults) and whether cancel shows.
 * Written from that page and its presenter.
 */
public class MessageTipEvent {

    private final String message;
    private final String confirmText;
    private final String cancelText;
    private final boolean showCancel;

    public MessageTipEvent(String message, String confirmText, String cancelText, boolean showCancel) {
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.showCancel = showCancel;
    }

    public String getMessage() {
        return message;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public boolean isShowCancel() {
        return showCancel;
    }
}
