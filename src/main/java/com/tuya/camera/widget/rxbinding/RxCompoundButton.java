/*
 * Each subscription installs its own checked-change listener, replacing any listener the button
 * had, including one from an earlier subscription, so only the newest subscriber hears changes.
 * The current state is emitted right after setup, and the stream never completes on its own.
 */
package com.tuya.camera.widget.rxbinding;

import android.widget.CompoundButton;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

/**
 * A compound button's checked state as an observable: the state now, then each change;
 * unsubscribing takes the listener off.
 */
public final class RxCompoundButton {

    private RxCompoundButton() {
    }

    public static Observable<Boolean> checkedChanges(final CompoundButton button) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Drops changes that arrive after unsubscribing but before the listener is
                        // removed.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(isChecked);
                        }
                    }
                });
                // MainThreadSubscription runs onUnsubscribe on the main thread, posting it there
                // when unsubscribing happens on another thread.
                subscriber.add(new MainThreadSubscription() {
                    @Override
                    protected void onUnsubscribe() {
                        button.setOnCheckedChangeListener(null);
                    }
                });
                // Emitted after the listener is set, so a change made after this line is still
                // delivered.
                subscriber.onNext(button.isChecked());
            }
        });
    }
}
