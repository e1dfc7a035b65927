// Stand-in for a remote-call client library (no registry serves it): no call server is reachable, so every call fails.
package qrom.component.wup.apiv2;

/** Carries a call's response out of a blocking call. */
public class OutWrapper<T> {
    private T out;

    public void setOut(T value) {
        out = value;
    }
}
