/*
 * Static fallbacks for MediaController.Listener events, each taking the listener and controller as
 * its first arguments. The two methods that return futures give an already completed future
 * holding a SessionResult built with code -6. Every other method ignores its arguments and returns
 * without doing anything.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionError;
import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class MediaControllerListeners {

    public static void onAvailableCommandsChanged(MediaController.Listener listener, MediaController mediaController, SessionCommands commands) {
    }

    public static ListenableFuture onCustomCommand(MediaController.Listener listener, MediaController mediaController, SessionCommand sessionCommand, Bundle bundle) {
        // No command is run: the command and bundle are ignored, and the future is already done
        // when returned, so callers get the result without waiting.
        return Futures.immediateFuture(new SessionResult(-6));
    }

    public static void onDisconnected(MediaController.Listener listener, MediaController mediaController) {
    }

    @UnstableApi
    public static void onError(MediaController.Listener listener, MediaController mediaController, SessionError sessionError) {
    }

    public static void onQueueChanged(MediaController.Listener listener, MediaController mediaController, List list) {
    }

    public static void onExtrasChanged(MediaController.Listener listener, MediaController mediaController, Bundle bundle) {
    }

    @UnstableApi
    public static void onSetCustomLayout(MediaController.Listener listener, MediaController mediaController, List list) {
    }

    @UnstableApi
    public static void onSessionActivityChanged(MediaController.Listener listener, MediaController mediaController, @Nullable PendingIntent pendingIntent) {
    }

    public static ListenableFuture onSetCustomLayoutFuture(MediaController.Listener listener, MediaController mediaController, List list) {
        // Gives the same completed result as onCustomCommand, whatever layout list is passed, even
        // an empty one.
        return Futures.immediateFuture(new SessionResult(-6));
    }
}
