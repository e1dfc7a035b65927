/*
 * Shows a prompt to buy a call or SMS notice service, chosen by the integer extra "key", and sends
 * the user to a buy page that PersonalService opens with the "url" extra. StatService receives an
 * event each time the screen resumes and each time buy is tapped. The screen finishes itself after
 * a buy tap and whenever it stops. A buy tap also sets RESULT_OK for the caller.
 */
package com.tuya.smart.scene.action.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.personalcenter.api.PersonalService;
import com.tuya.smart.scene.biz.ui.R;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.theme.ThingTheme;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.MicroContext;
import unnamed.SceneTrackParams;
import unnamed.ScenePromptBaseActivity;

public class PhoneBuyActivity extends ScenePromptBaseActivity {

    private ImageView closeButton;
    private Button buyButton;
    /**
     * A value of 1 shows the phone image and text, and 2 shows the note image and text. 0, the
     * default when the extra is missing, and any other value keep the layout's defaults.
     */
    private int buyType;
    private StatService statService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_phone_buy);
        buyType = getIntent().getIntExtra("key", 0);
        // StatService is looked up here in onCreate, before onResume sends its first event through
        // it.
        initStatService();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        statService.event("ty_lki9f4pkugx1g11wtvaktpmjczpj58pp", SceneTrackParams.buildParams(buyType));
    }


    private void initStatService() {
        statService = (StatService) MicroServiceManager.getInstance().findService(StatService.class.getName());
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.close);
        buyButton = (Button) findViewById(R.id.btn_buy);
        TextView noticeTv = (TextView) findViewById(R.id.scene_notice_service_tv);
        ImageView typeIv = (ImageView) findViewById(R.id.scene_buy_type_iv);
        if (buyType == 1) {
            typeIv.setBackgroundResource(R.drawable.scene_phone_bg);
            noticeTv.setText(getString(R.string.scene_phone_notice_service));
        } else if (buyType == 2) {
            typeIv.setBackgroundResource(R.drawable.scene_note_bg);
            noticeTv.setText(getString(R.string.scene_note_notice_service));
        }
        closeButton.setColorFilter(ThingTheme.INSTANCE.B1().N8().getN1());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                statService
                        .event("ty_yymtmbv4xeh15ylz51pyrphp9wqcbmc9", SceneTrackParams.buildParams(buyType));
                PersonalService personalService = (PersonalService) MicroServiceManager.getInstance().findService(PersonalService.class.getName());
                // The URL is read from the launching intent at tap time and passed unchanged to
                // openBuyPage.
                String buyUrl = getIntent().getStringExtra("url");
                personalService.openBuyPage(PhoneBuyActivity.this, buyUrl);
                // RESULT_OK is set before finish so the caller receives the result.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Because the screen finishes on stop, the prompt does not stay behind once another
        // screen, such as the buy page, covers it.
        finish();
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the incoming context with DynamicResource before it becomes the base context.
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
    }

    @Override
    public Resources getResources() {
        // Resources come from the base context, which is the wrapped context from
        // attachBaseContext, so every resource lookup goes through that wrapper.
        return getBaseContext().getResources();
    }
}
