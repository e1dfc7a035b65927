/*
 * Static fallbacks for MediaSession.Callback, each taking the callback and session as its first
 * arguments. Connections are accepted with the builder's defaults, custom commands and ratings get
 * a completed SessionResult built with code -6, and playback resumption fails. Adding items passes
 * the list back only when no item has a null b field. Setting items runs the callback's own
 * onAddMediaItems before attaching the start index and position.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Rating;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Iterator;
import java.util.List;

public final class MediaSessionCallbacks {
    public static ListenableFuture onAddMediaItems(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, List list) {
        // An empty list ends the loop at the first hasNext, returning a completed future of that
        // same empty list.
        Iterator it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                if (((MediaItem) it.next()).b == null) {
                    break;
                }
            } else {
                // The caller's list object itself is returned, not a copy.
                return Futures.immediateFuture(list);
            }
        }
        // Reached only when an item with a null b was found: one such item fails the whole request
        // with UnsupportedOperationException, even if the others are fine.
        return Futures.immediateFailedFuture(new UnsupportedOperationException());
    }

    public static MediaSession.ConnectionResult onConnect(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo) {
        // Every controller is accepted; the builder is given only the session, so whatever it sets
        // by default applies.
        return new MediaSession.ConnectionResult.AcceptedResultBuilder(mediaSession).build();
    }

    public static ListenableFuture onCustomCommand(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, SessionCommand sessionCommand, Bundle bundle) {
        return Futures.immediateFuture(new SessionResult(-6));
    }

    public static void onDisconnected(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo) {
    }

    @UnstableApi
    public static boolean onMediaButtonEvent(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, Intent intent) {
        return false;
    }

    @UnstableApi
    public static ListenableFuture onPlaybackResumption(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo) {
        return Futures.immediateFailedFuture(new UnsupportedOperationException());
    }

    @Deprecated
    public static int onPlayerCommandRequest(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, int playerCommand) {
        return 0;
    }

    @UnstableApi
    public static void onPlayerCommandRequest(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, Player.Commands commands) {
    }

    public static void onPostConnect(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo) {
    }

    @UnstableApi
    public static ListenableFuture onSetMediaItems(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, List list, int startIndex, long startPositionMs) {
        // The call goes through the callback, so an override of onAddMediaItems is used. If its
        // future fails the transformed future fails too; otherwise the item list is wrapped with
        // startIndex and startPositionMs unchanged.
        return Util.transformFutureAsync(callback.onAddMediaItems(mediaSession, controllerInfo, list), items -> Futures.immediateFuture(new MediaSession.MediaItemsWithStartPosition(items, startIndex, startPositionMs)));
    }

    public static ListenableFuture onSetRating(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, String str, Rating rating) {
        // Both rating overloads, with or without the string argument, give the same completed
        // result built with code -6 and ignore the rating.
        return Futures.immediateFuture(new SessionResult(-6));
    }

    public static ListenableFuture onSetRating(MediaSession.Callback callback, MediaSession mediaSession, MediaSession.ControllerInfo controllerInfo, Rating rating) {
        return Futures.immediateFuture(new SessionResult(-6));
    }
}
