// Stand-in for a web-view JavaScript bridge library (no registry serves it): the bridge's answer
// channel to the page.
package wendu.dsbridge;

/** Hands a native method's result back to the page that called it. */
public interface CompletionHandler<T> {
    void complete(T result);
}
