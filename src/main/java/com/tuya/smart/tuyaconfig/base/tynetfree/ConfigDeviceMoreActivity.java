/*
 * Lets the user choose several devices from a list passed as JSON in the "allDevices" extra.
 * intData parses that list, and initAdapter gives it to the adapter together with tagMaps, which
 * maps list positions to a selected flag. The add button's listener reads tagMaps only when
 * tapped, so it can be set in initView before the data exists. On tap it splits the devices into
 * selected and unselected, serialises both to JSON, starts FreeDevicePartActivity and finishes.
 */
package com.tuya.smart.tuyaconfig.base.tynetfree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.tynetfree.adapter.ConfigDeviceMoreAdapter;
import com.calverex.stencil.base.activity.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonParser2;
import com.google.gson.reflect.TypeToken;

public class ConfigDeviceMoreActivity extends BaseActivity{
    private Context mContext;
    private RecyclerView config_recycleView_device_more;
    /**
     * Keys are indexes into allDeviceList; insertion order sets the order of selectedList.
     */
    private LinkedHashMap<Integer, Boolean> tagMaps;       //多设备选中
    private ConfigDeviceMoreAdapter configDeviceMoreAdapter;
    private static final String TAG="ConfigDeviceMoreActivity";

    private List<DeviceBean> allDeviceList;

    /**
     * Filled by the add button from entries whose flag is true.
     */
    private List<DeviceBean> selectedList;
    private Button config_more_btn_add;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_more);
        mContext=this;

        initView();
        initToolBar();
        intData();
        initAdapter();
    }

    private void initView() {
        config_recycleView_device_more=(RecyclerView) findViewById(R.id.config_recycleView_device_more);
        config_recycleView_device_more.setLayoutManager(new LinearLayoutManager(mContext));
        config_more_btn_add=(Button)findViewById(R.id.config_more_btn_add);
        config_more_btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JsonParser2 jsonParser=new JsonParser2();

                Iterator iterator=tagMaps.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry entry= (Map.Entry) iterator.next();
                    Integer key= (Integer) entry.getKey();
                    Boolean value= (Boolean) entry.getValue();

                    if(value){
                        DeviceBean deviceBean=allDeviceList.get(key);
                        selectedList.add(deviceBean);
                    }
                }

                // With no flag set, a toast is shown and the screen stays open.
                if(selectedList.isEmpty()){
                    showToast(getResources().getString(R.string.group_add_no_devices_selected));
                    return;
                }

                ArrayList<DeviceBean> unSelectedList=new ArrayList<>();
                unSelectedList.addAll(allDeviceList);
                // The selected beans are the same instances taken from allDeviceList, so removeAll
                // removes exactly those and leaves the rest in their original order.
                unSelectedList.removeAll(selectedList);

                Intent intent=new Intent(ConfigDeviceMoreActivity.this,FreeDevicePartActivity.class);
                String selectedJson=jsonParser.toJson(selectedList);
                String unSelectedJson=jsonParser.toJson(unSelectedList);
                // The two extras use the keys "selectedJson" and "unSelectJson" as spelled.
                intent.putExtra("selectedJson",selectedJson);
                intent.putExtra("unSelectJson",unSelectedJson);
                startActivity(intent);

                // Finishing means Back from the next screen does not return to this picker.
                finish();



            }
        });

    }

    private void initToolBar() {
        initToolbar();
        setTitle(getResources().getString(R.string.config_nearby_device_select));
        setDisplayHomeAsUpEnabled(null);
    }

    private void intData() {
        selectedList=new ArrayList<>();
        tagMaps=new LinkedHashMap<>();
        JsonParser2 jsonParser=new JsonParser2();
        String allDeviceJson=getIntent().getStringExtra("allDevices");

        Type type=new TypeToken<ArrayList<DeviceBean>>(){}.getType();
        // Parsed into an ArrayList of DeviceBean, using a Gson TypeToken to supply the generic
        // type.
        allDeviceList=(List<DeviceBean>) jsonParser.fromJson(allDeviceJson, type);

    }

    private void initAdapter() {

        configDeviceMoreAdapter=new ConfigDeviceMoreAdapter(this, tagMaps,allDeviceList);
        config_recycleView_device_more.setAdapter(configDeviceMoreAdapter);
    }
}
