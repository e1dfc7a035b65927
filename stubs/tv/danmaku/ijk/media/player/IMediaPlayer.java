// Stand-in for a native media-player engine (no registry serves it): an engine; no native code runs here.
package tv.danmaku.ijk.media.player;

/** A media player, as the engine's listeners see it. */
public interface IMediaPlayer {
    interface OnInfoListener {
        boolean onInfo(IMediaPlayer player, int what, int extra);
    }
}
