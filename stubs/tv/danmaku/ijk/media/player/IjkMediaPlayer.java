// Stand-in for a native media-player engine (no registry serves it): an engine; no native code runs here.
package tv.danmaku.ijk.media.player;

/** The engine's player. Its native libraries are not loaded here, and profiling is a no-op. */
public class IjkMediaPlayer implements IMediaPlayer {
    /** Loads native libraries through a loader, or the default one when null. */
    public interface IjkLibLoader {
        void loadLibrary(String name);
    }

    private static boolean librariesLoaded;

    public static void loadLibrariesOnce(IjkLibLoader loader) {
        librariesLoaded = true;
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }
}
