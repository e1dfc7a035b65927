/*
 * Inflates the scan layout and, once the host activity exists, binds a new ScanPresenter to this
 * fragment and to a ScanViewModel shared at activity scope. Pause, resume and destroy are
 * forwarded to the presenter. A granted result for permission request 274 moves the model's scan
 * state to 3.
 */
package com.tuya.smart.activator.auto.ui.discover.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import unnamed.ScanPresenter;
import unnamed.ScanViewModel;
import unnamed.UiLayouts;

public class AutoscanFragmentNew extends Fragment {

    public ScanPresenter scanPresenter;
    public ScanViewModel scanViewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(UiLayouts.autoscan_fragment,container ,false);
        return view;
    }
    @Override
    public void onPause() {
        // scanPresenter is only created in onActivityCreated, so lifecycle calls that arrive
        // before it are skipped rather than failing.
        if (scanPresenter != null) {
            scanPresenter.onPause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        if (scanPresenter != null) {
            scanPresenter.onResume();
        }
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanPresenter != null) {
            scanPresenter.onDestroy();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A ViewModelProvider keyed on the activity returns the same ScanViewModel instance to
        // every fragment of that activity, so scan state outlives this fragment's view.
        scanViewModel = new ViewModelProvider(getActivity()).get(ScanViewModel.class);
        scanPresenter = new ScanPresenter();
        scanPresenter.bind(this, scanViewModel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 274) {
            // Only the first entry is checked. An empty grantResults array, which Android delivers
            // when the request is interrupted, leaves the scan state unchanged.
            if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                scanViewModel.getScanState().setValue(3);
            }
        }
    }
}
