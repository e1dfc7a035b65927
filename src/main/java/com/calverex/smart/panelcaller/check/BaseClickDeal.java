package com.calverex.smart.panelcaller.check;

/**
 * One link of the chain that a panel open runs through: each deal checks the clicked bean and
 * either passes it on to the next deal (2), handles it itself (3, onDeal runs) or stops the
 * chain with its own result. Deals inserted by other modules around the panel deal are marked
 * inserted, so that the panel caller can cut them off again before the next open.
 * Minified deals override the short names j (check) and i (onDeal); a deal that overrides
 * neither passes the bean on.
 */
public abstract class BaseClickDeal<T> {

    private BaseClickDeal next;
    private boolean inserted;

    public int check(T t) {
        return j(t);
    }

    public void onDeal() {
        i();
    }

    public int j(T t) {
        return 2;
    }

    public void i() {
    }

    @SuppressWarnings("unchecked")
    public int handle(Object o) {
        int result = check((T) o);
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

    /** The short name of {@link #setInserted}: a deal that a module inserts marks itself so. */
    public void l(boolean inserted) {
        setInserted(inserted);
    }

    /** Goes on with the chain after this deal answered later (0, a guide shown): the next deal takes the bean. */
    public void handleNext(T t) {
        if (next != null) {
            next.handle(t);
        }
    }

    public BaseClickDeal getNext() {
        return next;
    }

    public void setNext(BaseClickDeal next) {
        this.next = next;
    }

    public boolean isInserted() {
        return inserted;
    }

    public void setInserted(boolean inserted) {
        this.inserted = inserted;
    }
}
