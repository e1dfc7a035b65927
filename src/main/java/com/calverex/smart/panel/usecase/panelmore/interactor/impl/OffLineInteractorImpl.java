/*
 * Subscribes to the repository's one-shot update and turns its Response into one of the listener's
 * two calls. Success needs both the success flag and a non-null result. Anything else, including
 * an error signal from the Observable, reports failure with the status that was asked for.
 */
package com.calverex.smart.panel.usecase.panelmore.interactor.impl;

import com.calverex.smart.panel.usecase.panelmore.interactor.OffLineInteractor;
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Switches a device's offline reminder through its repository; a call whose answer is no success
 * reports a failure with the state asked for.
 */
public class OffLineInteractorImpl implements OffLineInteractor {

    private final OfflineStatusRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public OffLineInteractorImpl(OfflineStatusRepository repository) {
        this.repository = repository;
    }

    @Override
    public void updateOffLineStatus(String devId, boolean status, UpdateOfflineStatusListener listener) {
        // Each subscription is kept so that onDestroy can drop answers that are still pending.
        disposables.add(repository.updateOffLineStatus(devId, status).subscribe(response -> {
            if (response.isSuccess() && response.getResult() != null) {
                listener.onUpdateSuccess(response.getResult());
            } else {
                listener.onUpdateFailure(status);
            }
        }, error -> listener.onUpdateFailure(status)));
    }

    @Override
    public void onDestroy() {
        // Clearing disposes the pending subscriptions before the repository is released, so the
        // listener is not called afterwards; the composite can still take new subscriptions.
        disposables.clear();
        repository.onDestroy();
    }
}
