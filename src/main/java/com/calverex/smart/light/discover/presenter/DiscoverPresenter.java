/*
 * Connects the discover view to its data and to the family service. The constructor builds a
 * repository over the remote source. When the family service is found, it registers observers that
 * push the current home name and the toolbar entry visibility into the view. loadDiscovers
 * subscribes to the repository and shows the list or the error, and onDestroy releases the
 * repository and any live subscription.
 */
package com.calverex.smart.light.discover.presenter;

import android.content.Context;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.light.discover.DiscoverContract;
import com.calverex.smart.light.discover.data.source.DiscoverRepository;
import com.calverex.smart.light.discover.data.source.remote.DiscoverRemoteDataSource;
import com.calverex.smart.light.discover.domain.model.Discover;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPresenter extends DiscoverContract.Presenter {
    private final DiscoverContract.IDiscoverView view;

    private final DiscoverRepository repository;
    private Disposable disposable;

    private final AbsFamilyService familyService;

    public DiscoverPresenter(Context context, DiscoverContract.IDiscoverView view) {
        super(context);
        this.view = view;
        this.repository = new DiscoverRepository(new DiscoverRemoteDataSource());

        // The service may be absent; then no observers are registered and refreshHomeName does
        // nothing.
        this.familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.registerDetailObserver(this::updateHomeName);
            familyService.registerFamilyChangeObserver(new OnFamilyChangeExObserver2() {
                @Override
                public void onHomeListChanged(List<HomeBean> list, HomeBean homeBean) {
                    // A null current home leaves the shown name unchanged.
                    if (homeBean != null) {
                        view.showHomeName(homeBean.getName());
                    }
                }

                @Override
                public void onLoadingStateChanged(boolean b) {

                }

                @Override
                public void onFamilyChanged(long l, String s) {
                    view.showHomeName(s);
                }

                @Override
                public void onFamilyUpdated(long l, String s, boolean b) {

                }

                @Override
                public void onFamilyNameChanged(String s) {
                    view.showHomeName(s);
                }

                @Override
                public void onFamilyRefreshed() {

                }
            });
            // Each toolbar visibility change is forwarded straight to the view's setEntryVisible.
            familyService.registerToolBarObserver(view::setEntryVisible);

        }
    }

    private void updateHomeName(HomeBean bean) {
        // bean is used without a null check, so the detail observer must pass a non-null HomeBean.
        view.showHomeName(bean.getName());
    }

    public void loadDiscovers() {
        // Keeps only the latest subscription; calling again disposes the previous one before
        // subscribing anew.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        repository.fetchDiscovers().subscribe(new Observer<ArrayList<Discover>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored on subscribe so that the next loadDiscovers call or onDestroy can dispose
                // this subscription.
                disposable = d;
            }

            @Override
            public void onNext(ArrayList<Discover> list) {
                // Results arrive on the main thread because the remote source observes on it.
                view.showDiscoverList(list);
            }

            @Override
            public void onError(Throwable e) {
                view.showError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the repository, and through it the remote source's business object, to release its
        // resources before the subscription is disposed.
        repository.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void refreshHomeName() {
        // Returns early when there is no service or the current home id is 0, leaving the shown
        // name as it was.
        if (familyService == null || 0 == familyService.getCurrentHomeId()) return;
        view.showHomeName(familyService.getCurrentHomeName());
    }
}
