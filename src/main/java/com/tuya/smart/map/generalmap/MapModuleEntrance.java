/*
 * Stand-alone screen with a single button. Tapping it configures a TuyaMapStarter with a title,
 * auto-location, initial coordinates and a confirm button, then starts the map picker. The
 * ThingMapResult passed back is shown as a toast of its toString. Resources come from a context
 * wrapped by DynamicResource, set up in attachBaseContext and served by getResources.
 */
package com.tuya.smart.map.generalmap;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;

import com.tuya.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.map.bean.ThingMapResult;
import com.tuya.smart.map.starter.TuyaMapStarter;

import org.jetbrains.annotations.Nullable;

import com.calverex.smart.utils.ToastUtil;
import androidx.appcompat.app.AppCompatActivity;
/**
 * 模块入口页面
 */
public class MapModuleEntrance extends AppCompatActivity {
    private void showResult(ThingMapResult result) {
        ToastUtil.with(this).text(result.toString()).show();
    }

    private void openMapPicker(View v) {
        TuyaMapStarter mapStarter = new TuyaMapStarter(this);
        // The chained calls configure the picker and start() launches it, and the chosen location
        // comes back through showResult.
        mapStarter.setTitle("选择位置")
                .setAutoLocate(true)
                .setLocation(29.088004934991368, 119.66331097977704)
                .setShowConfirmButton(true)
                .registerCallback(this::showResult)
                .start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button enterMapBtn = new AppCompatButton(this);
        enterMapBtn.setText("进入地图");
        setContentView(enterMapBtn);
        enterMapBtn.setOnClickListener(this::openMapPicker);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any view or resource is loaded, makes lookups
        // through getBaseContext use DynamicResource's context.
        super.attachBaseContext(DynamicResource.createLegacyContext(newBase));
    }

    @Override
    public Resources getResources() {
        // Returns the wrapped base context's resources rather than the activity's default, so
        // strings and layouts in this screen resolve through DynamicResource.
        return getBaseContext().getResources();
    }

}
