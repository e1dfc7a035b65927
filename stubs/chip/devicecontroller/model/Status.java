// Stand-in for the Matter controller library (no registry serves it): no Matter device is reachable from here.
package chip.devicecontroller.model;

/** The interaction status that a device answers a write with. */
public final class Status {
    public enum Code {
        Success, Failure
    }

    private final Code status;

    public Status(Code status) {
        this.status = status;
    }

    public Code getStatus() {
        return status;
    }
}
