/*
 * Shows a guide screen offering to create or join a family, with every choice handled by
 * FamilyGuidePresenter. The back key is disabled, so the user must pick an action. The presenter
 * updates the screen through showGuideMessage and showCreateGuide. Confirming that dialog passes
 * the intent's "whenFamilyRemove" flag back to the presenter.
 */
package com.calverex.smart.family.main.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.family.main.presenter.FamilyGuidePresenter;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.api.view.IFamilyGuideView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * 文件描述：FamilyCreationGuideActivity
 */
public class FamilyCreationGuideActivity extends BaseActivity implements IFamilyGuideView{

    public static final String pageName = FamilyCreationGuideActivity.class.getSimpleName();

    /**
     * initView runs before the presenter exists; its click listeners only read presenter once
     * tapped, after initData has set it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i);

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Released here rather than on back, since back never leaves this screen.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Left empty, so the back key cannot dismiss the guide.
     */
    @Override
    public void onBackPressed() {
        //do nothing!
    }

    /***
     * from family remove
     */
    private boolean whenFamilyRemove = false;

    private FamilyGuidePresenter presenter;

    private TextView titleView;

    private void initView() {
        titleView = findViewById(R.id.G);
        ViewUtil.i(findViewById(R.id.F), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //立即创建
                presenter.createFamily();
            }
        });

        ViewUtil.i(findViewById(R.id.H), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //立即加入
                presenter.joinFamily();
            }
        });
        // Tapping the guide text is also forwarded to the presenter.
        ViewUtil.i(titleView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onGuideTextClick();
            }
        });
    }

    private void initData() {
        whenFamilyRemove = getIntent().getBooleanExtra("whenFamilyRemove", false);
        new StringBuilder().append("launch family guide  activity when family remove : ").append(whenFamilyRemove);
        presenter = new FamilyGuidePresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return pageName;
    }

    @Override
    public void showGuideMessage(String message) {
        titleView.setText(message);
    }

    /**
     * Confirm forwards whenFamilyRemove to the presenter; cancel only closes the dialog, returning
     * true without any other action.
     */
    @Override
    public void showCreateGuide() {
        FamilyDialogUtils.showBooleanConfirmDialog(this,
                "",
                getString(R.string.d2),
                getString(R.string.Q0),
                "",
                false,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object confirmInfo) {
                        presenter.onCreateGuideConfirm(whenFamilyRemove);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object cancelInfo) {
                        return true;
                    }
                });
    }
}
