package unnamed;

/**
 * A camera page's answer to a dialog's buttons: confirm, cancel, or the dialog going away without
 * either. Each answer says whether the dialog closes (the default: it does).
 */
public class DialogButtonCallback {

    public boolean onConfirm(Object tag) {
        return true;
    }

    public boolean onCancel(Object tag) {
        return true;
    }

    public boolean onDismiss(Object tag) {
        return true;
    }
}
