/*
 * Guides the user to join the device's own Wi-Fi hotspot. It lists the expected hotspot names
 * taken from a theme attribute and offers a button that opens the system Wi-Fi settings. While the
 * page is resumed it also listens for network state broadcasts. When the phone becomes connected
 * and WifiConnectionChecker accepts the network as the device AP, it sends a page-change event
 * with code 10 together with this fragment's arguments. The receiver is registered in onResume and
 * unregistered in onPause, so returning from the settings screen re-arms the check.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.adapter.RecycleViewDivider;
import com.syteno.stencil.adapter.TextAdapter;
import com.calverex.stencil.base.fragment.BaseFragment;
import com.calverex.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.List;

import unnamed.WifiConnectionChecker;

public class ApWifiTipFragment extends BaseFragment {

    /**
     * Acts only on network state changes that report an available, connected network, so
     * disconnects and intermediate states never trigger the check.
     */
    private final BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo.isAvailable() && networkInfo.isConnected()) {
                    checkSSIDAndGoNext();
                }
            }
        }
    };



    @Override
    protected String getPageName() {
        return "ApWifiTipFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ap_wifi_tip,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so the receiver is live only while the page is in
        // the resumed state.
        registerWifiReceiver();
    }

    @Override
    public void onPause() {
        unRegisterWifiReceiver();
        super.onPause();
    }

    private void checkSSIDAndGoNext(){
        // Being connected is not enough: only a connection the checker accepts as the device AP
        // moves the flow on, and the original arguments travel with the event to the next page.
        if (WifiConnectionChecker.isConnectedToDeviceAp(getContext())){
            EventSender.sendDevConfigChangePage(10,getArguments());
        }else {
            Log.e("wifitip","device wifi connect illegal.");
        }
    }

    private void registerWifiReceiver(){
        // Registration errors are caught and printed rather than thrown; on Android, unregistering
        // a receiver that was never registered throws, and the catch keeps that from crashing
        // onPause.
        try {
            getActivity().registerReceiver(mBroadcastReceiver,new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void unRegisterWifiReceiver(){
        try {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView(View parent){
        List<String> mSSIDList = new ArrayList<>();
        // The theme may supply one name or several joined by '|', and the pipe is escaped because
        // split takes a regex. For example, "A|B" becomes "A_XXXX" and "B_XXXX", while an empty or
        // missing value falls back to the single entry "SmartLife_XXXX".
        TypedArray a = getContext().obtainStyledAttributes(new int[]{R.attr.ap_default_ssid});
        String ssid = a.getString(0);
        a.recycle();
        if (TextUtils.isEmpty(ssid)){
            ssid = "SmartLife_XXXX";
            mSSIDList.add(ssid);
        }else {
            String[] ssids = ssid.split("\\|");
            for (String curSsid : ssids) {
                mSSIDList.add(curSsid + "_XXXX");
            }
        }

        RecyclerView rvSsid = (RecyclerView) parent.findViewById(R.id.rv_ap_ssid);
        rvSsid.setLayoutManager(new LinearLayoutManager(getContext()));

        TextAdapter adapter = new TextAdapter(getContext());
        adapter.setLayoutResId(R.layout.item_wifi_list_layout2);
        adapter.setData(mSSIDList);
        rvSsid.setAdapter(adapter);
        rvSsid.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL,R.drawable.item_recycle_line));

        parent.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useOtherWifi();
            }
        });
    }


    public void useOtherWifi(){
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        // The settings intent is started only when some activity resolves it, so a device without
        // such a screen does nothing instead of throwing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(intent);
        } else {
            intent = new Intent("android.settings.WIFI_SETTINGS");
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                getActivity().startActivity(intent);
            }
        }
    }
}
