/*
 * Works like the checked-state binding but with no starting value: each subscription replaces the
 * view's click listener, so only the newest subscriber gets clicks. The stream never completes.
 * The id of a view without one is View.NO_ID (-1).
 */
package com.tuya.camera.widget.rxbinding;

import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/** A view's clicks as an observable of the view's id (one a click); unsubscribing takes the listener off. */
public final class RxView {

    private RxView() {
    }

    public static Observable<Integer> clicks(final View view) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores clicks that come between unsubscribing and the listener's
                        // removal.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(v.getId());
                        }
                    }
                });
                // Removes the click listener on the main thread when the subscriber unsubscribes.
                subscriber.add(new MainThreadSubscription() {
                    @Override
                    protected void onUnsubscribe() {
                        view.setOnClickListener(null);
                    }
                });
            }
        });
    }
}
