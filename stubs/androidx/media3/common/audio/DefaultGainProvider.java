// Stand-in for media3's DefaultGainProvider (the media3-common that Maven Central serves, 1.5.1,
// lacks it, and no newer one is served), written from its one caller: the fade shape interface it
// names, with no members, as its caller implements none.
package androidx.media3.common.audio;

public final class DefaultGainProvider {
    private DefaultGainProvider() {
    }

    /** The gain curve of a fade. */
    public interface FadeProvider {
    }
}
