/*
 * Writes text to a path lazily: nothing touches the disk until something subscribes, and then each
 * subscription rewrites the file on the subscribing thread. Missing parent directories are made
 * first. The text is written as UTF-8, and a null text leaves an empty file.
 */
package com.tuya.camera.rx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.Subscriber;

/** Writes a text file as an observable: true once the file holds the text, an error if it can't be written. */
public final class RxFile {

    private RxFile() {
    }

    public static Observable<Boolean> createFile(final String path, final String content) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                File file = new File(path);
                if (file.getParentFile() != null) {
                    // The result of mkdirs is ignored; if the directories can't be made, opening
                    // the stream throws, and that IOException reaches onError.
                    file.getParentFile().mkdirs();
                }
                // Try-with-resources closes the stream when the block ends, whether the write
                // worked or threw.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
