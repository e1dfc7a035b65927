/*
 * Lazily built singleton that forwards review-guide requests to a ThingGoogleCommentService, which
 * it obtains once in its constructor by passing that class's name to MicroServiceManager.
 */
package com.calverex.smart.google.comment.api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.smart.api.service.MicroServiceManager;

import org.jetbrains.annotations.NotNull;

public class ThingGoogleCommentManager {

    /**
     * Holder idiom: the JVM creates instance when getInstance first touches this class, so
     * creation is lazy and happens once without locking.
     */
    private static final class ThingGoogleCommentManagerHolder {
        private static final ThingGoogleCommentManager instance = new ThingGoogleCommentManager();
    }

    public static ThingGoogleCommentManager getInstance() {
        return ThingGoogleCommentManagerHolder.instance;
    }
    private ThingGoogleCommentService commentService;

    private ThingGoogleCommentManager() {
        if (commentService == null) {
            commentService = (ThingGoogleCommentService)
                    MicroServiceManager.b().a(ThingGoogleCommentService.class.getName());
        }
    }

    public void showGuide(@NotNull Context context, @NonNull Bundle extras){
        // If the constructor obtained no service, the request is dropped without any error.
        if(commentService!=null){
            commentService.showReviewGuide(context,extras);
        }

    }

}
