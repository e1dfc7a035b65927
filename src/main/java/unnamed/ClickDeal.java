package unnamed;

/**
 * One link of the chain that a panel open runs through: each deal checks the clicked bean and
 * either passes it on to the next deal (2), handles it itself (3, onDeal runs) or stops the
 * chain with its own result. Deals inserted by other modules around the panel deal are marked
 * inserted, so that the panel caller can cut them off again before the next open.
 */
public abstract class ClickDeal {

    private ClickDeal next;
    private boolean inserted;

    public abstract int check(Object o);

    public abstract void onDeal();

    public int handle(Object o) {
        int result = check(o);
        if (result == 2) {
            return next != null ? next.handle(o) : result;
        }
        if (result == 3) {
            onDeal();
        }
        return result;
    }

    /** Cancels this deal's work and that of the deals after it. */
    public void cancel() {
        if (next != null) {
            next.cancel();
        }
    }

    public ClickDeal getNext() {
        return next;
    }

    public void setNext(ClickDeal next) {
        this.next = next;
    }

    public boolean isInserted() {
        return inserted;
    }

    public void setInserted(boolean inserted) {
        this.inserted = inserted;
    }
}
