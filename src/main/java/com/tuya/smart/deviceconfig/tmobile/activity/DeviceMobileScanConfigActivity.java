/*
 * Reads an integer scan type from the launching intent, asks MobileScanFragmentFactory for the
 * matching fragment and shows it inside the rl_main container. launch() writes the
 * "mobile_dev_type" extra that initViews() reads, so both must use the same key. A missing intent,
 * or the -1 default for an absent extra, stops setup and leaves the screen with no fragment.
 */
package com.tuya.smart.deviceconfig.tmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.DeviceScanBaseActivity;
import com.calverex.stencil.base.fragment.BaseFragment;
import unnamed.MobileScanFragmentFactory;
import unnamed.R;

public class DeviceMobileScanConfigActivity extends DeviceScanBaseActivity {

    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        int type = intent.getIntExtra("mobile_dev_type", -1);
        if (type == -1) {
            return;
        }
        BaseFragment fragment = MobileScanFragmentFactory.createFragment(type);
        showContent(fragment);
    }


    @Override
    public void showContent(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().a();
        transaction.a(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
        // fragment.toString() is passed together with the rl_main container id.
        transaction.b(R.id.rl_main, fragment, fragment.toString()).d();
    }

    public static void launch(Activity activity, int scanType) {
        // A null activity is ignored without any signal, so no screen opens.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DeviceMobileScanConfigActivity.class);
        intent.putExtra("mobile_dev_type", scanType);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }
}
