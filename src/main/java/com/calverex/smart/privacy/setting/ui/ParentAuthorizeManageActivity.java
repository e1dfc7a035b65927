/*
 * Shows the parent-authorised devices of one home in two steps. onCreate asks the model for the
 * homes; that answer picks a home and asks for its devices; the second answer fills the list. The
 * model reaches this page only through the handler built around it, whose messages land in
 * handleMessage. showDevices is the one place the list and the empty view change, and it keeps
 * exactly one of them visible.
 */
package com.calverex.smart.privacy.setting.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.databinding.ActivityParentAuthorizeManageBinding;
import com.calverex.smart.privacy.setting.adapter.AuthorizeDeviceListAdapter;
import com.calverex.smart.privacy.setting.bean.FamilySelectUIBean;
import com.calverex.smart.privacy.setting.business.AuthorizeDevice;
import com.calverex.smart.privacy.setting.model.ParentAuthorizeModel;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent authorisation page (route parent_authorize, opened from the privacy policy page): the
 * devices of the chosen home that the parent's authorisation covers, or its empty view when there
 * are none. The model answers 16 with the homes and 22 with a home's authorised devices.
 */
public class ParentAuthorizeManageActivity extends BaseActivity implements Handler.Callback {
    private static final String TAG = "ParentAuthorizeManageActivity";

    private ActivityParentAuthorizeManageBinding binding;
    private ParentAuthorizeModel model;
    private final AuthorizeDeviceListAdapter adapter = new AuthorizeDeviceListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityParentAuthorizeManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        binding.deviceList.setLayoutManager(new LinearLayoutManager(this));
        binding.deviceList.setAdapter(adapter);
        // The activity is both the handler's owner and its callback, so each result the model
        // sends comes back into handleMessage.
        model = new ParentAuthorizeModel(this, new SafeHandler(this, this));
        model.fetchFamilies();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        // Every message is read as a Result; its payload is cast by message code below.
        Result<?> result = (Result<?>) msg.obj;
        switch (msg.what) {
            case 16:
                // the current home is the one shown, else the first
                List<FamilySelectUIBean> families = (List<FamilySelectUIBean>) result.getObj();
                FamilySelectUIBean shown = null;
                for (FamilySelectUIBean family : families) {
                    // The first home is the starting pick and any selected home replaces it. With
                    // homes A, B (selected), C the pick goes A, then B, and stays B. With two
                    // selected homes, the later one wins.
                    if (shown == null || family.isSelect()) {
                        shown = family;
                    }
                }
                // With no homes at all, no device request is made and the empty view shows.
                if (shown == null) {
                    showDevices(new ArrayList<>());
                } else {
                    model.fetchAuthorizeDevices(shown.getHomeId());
                }
                break;
            case 22:
                showDevices((ArrayList<AuthorizeDevice>) result.getObj());
                break;
            // Message 17 leaves the page on its empty view, the same as a home with no devices.
            case 17:
                showDevices(new ArrayList<>());
                break;
            default:
                break;
        }
        // Returning true marks each message, known or not, as handled.
        return true;
    }

    private void showDevices(ArrayList<AuthorizeDevice> devices) {
        adapter.setDevices(devices);
        binding.emptyLayout.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        binding.deviceList.setVisibility(devices.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is created in onCreate, so it exists here; it is told to stop after the page
        // is torn down.
        model.onDestroy();
    }
}
