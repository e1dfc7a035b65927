package com.syteno.stencil.global;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calverex.smart.api.MicroContext;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * The app's network image loader: a request for a url is shown in an image view (into, a) or
 * fetched as a bitmap on the calling thread (getBitmap). The loading is Glide's.
 */
public class PicassoManager {

    private static final PicassoManager INSTANCE = new PicassoManager();

    public static PicassoManager getInstance() {
        return INSTANCE;
    }

    public Request load(String url) {
        return new Request(url);
    }

    public static class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        public void into(ImageView imageView) {
            Glide.with(imageView).load(url).into(imageView);
        }

        /** Blocks until the image is loaded; a failed load is an IOException. */
        public Bitmap getBitmap() throws IOException {
            try {
                return Glide.with(MicroContext.getApplication()).asBitmap().load(url).submit().get();
            } catch (ExecutionException e) {
                throw new IOException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
    }
}
