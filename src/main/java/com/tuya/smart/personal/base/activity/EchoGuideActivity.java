/*
 * Builds a screen of up to three cards, each shown only if its flag is set. The flags are
 * isSupportEcho and isSupportGoogleHome from the app config, and the is_ifttt_support boolean
 * resource. Each enabled card's views are looked up, a tap on the card goes to EchoGuidePresenter,
 * and a button folds or unfolds its device list. The presenter is then created and started, and
 * updates the screen through the IEchoGuideView callbacks. It is destroyed in onDestroy.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.personal.R;
import com.tuya.smart.personal.base.view.IEchoGuideView;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.config.ThingAppConfig;

import unnamed.EchoGuidePresenter;
import unnamed.UrlHelper;

public class EchoGuideActivity extends BaseActivity implements IEchoGuideView {
    private static final String TAG = "EchoGuideActivity";
    /**
     * The view fields of a card stay null when its flag is off. Every view callback below checks
     * for null, so updates for a disabled card are silently ignored.
     */
    private View mGoogleEmpty;
    private View mEchoListView;
    private View mEchoEmpty;
    private View mGoogleListView;
    private TextView mEchoListBtnView;
    private TextView mGoogleListBtnView;
    private TextView mEchoTipView;
    private TextView mDevList;
    private TextView mGoogleList;
    private TextView mGoogleTipView;
    private View mIftttListView;
    private View mIftttEmpty;
    private TextView mIftttListBtnView;
    private TextView mIftttList;
    private TextView mIftttTipView;
    /**
     * Created in initPresenter, called from the card click listeners, and released in onDestroy.
     */
    private EchoGuidePresenter mPresenter;

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_echo_guide);

        initToolbar();
        initMenu();
        initTitle();
        // Views are looked up before the presenter is created and started, so any callback it
        // makes finds the fields already assigned.
        initView();
        initPresenter();
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

    private void initTitle() {
        setTitle(UrlHelper.getTitle(this));
    }

    private void initView() {
        // The three checks are independent, so any combination of cards can appear. The app config
        // is fetched separately for each of the first two.
        if (ThingAppConfig.getAppConfigBean(this).isSupportEcho()) {
            initEcho();
        }

        if (ThingAppConfig.getAppConfigBean(this).isSupportGoogleHome()) {
            initGoogleHome();
        }

        // This flag comes from a boolean resource, not from the app config bean.
        if (getResources().getBoolean(R.bool.is_ifttt_support)) {
            initIfttt();
        }
    }

    private void initEcho() {
        // Only cards whose flag is on are made visible here.
        setViewVisible(findViewById(R.id.cd_echo));
        mDevList = (TextView) findViewById(R.id.tv_echo_device_list);
        findViewById(R.id.cd_echo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the card is handed to the presenter; the activity does nothing
                // else with it.
                mPresenter.onEchoClick();
            }
        });

        mEchoEmpty = findViewById(R.id.ll_echo_dev_list_empty);
        mEchoListView = findViewById(R.id.ll_echo_list);

        mEchoTipView = (TextView) findViewById(R.id.tv_echo_list_tip);

        mEchoListBtnView = (TextView) findViewById(R.id.tv_echo_list_btn);
        mEchoListBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE counts as folded. A VISIBLE list goes to GONE and the button shows
                // echo_use_unfold; a GONE list becomes visible and the button shows
                // echo_use_packup. An INVISIBLE list would also be set to GONE.
                if (mDevList.getVisibility() == View.GONE) {
                    setViewVisible(mDevList);
                    mEchoListBtnView.setText(getString(R.string.echo_use_packup));
                } else {
                    setViewGone(mDevList);
                    mEchoListBtnView.setText(getString(R.string.echo_use_unfold));
                }
            }
        });
    }

    private void initGoogleHome() {
        setViewVisible(findViewById(R.id.cd_google_home));
        mGoogleList = (TextView) findViewById(R.id.tv_google_dev_list);
        mGoogleListView = findViewById(R.id.ll_google_list);
        mGoogleEmpty = findViewById(R.id.ll_google_list_empty);
        mGoogleTipView = (TextView) findViewById(R.id.tv_google_list_tip);

        findViewById(R.id.cd_google_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onGoogleHomeClick();
            }
        });

        mGoogleListBtnView = (TextView) findViewById(R.id.tv_google_list_btn);
        mGoogleListBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same fold toggle as the first card, applied to the second card's device list and
                // button.
                if (mGoogleList.getVisibility() == View.GONE) {
                    setViewVisible(mGoogleList);
                    mGoogleListBtnView.setText(getString(R.string.echo_use_packup));
                } else {
                    setViewGone(mGoogleList);
                    mGoogleListBtnView.setText(getString(R.string.echo_use_unfold));
                }
            }
        });

    }

    private void initIfttt() {
        setViewVisible(findViewById(R.id.cd_ifttt));
        mIftttList = (TextView) findViewById(R.id.tv_ifttt_dev_list);
        mIftttListView = findViewById(R.id.ll_ifttt_list);
        mIftttEmpty = findViewById(R.id.ll_ifttt_list_empty);
        mIftttTipView = (TextView) findViewById(R.id.tv_ifttt_list_tip);

        findViewById(R.id.cd_ifttt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onIftttClick();
            }
        });

        mIftttListBtnView = (TextView) findViewById(R.id.tv_ifttt_list_btn);
        mIftttListBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same fold toggle again, applied to the third card's list.
                if (mIftttList.getVisibility() == View.GONE) {
                    setViewVisible(mIftttList);
                    mIftttListBtnView.setText(getString(R.string.echo_use_packup));
                } else {
                    setViewGone(mIftttList);
                    mIftttListBtnView.setText(getString(R.string.echo_use_unfold));
                }
            }
        });

    }

    private void initPresenter() {
        mPresenter = new EchoGuidePresenter(this, this);
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs before the presenter is released. mPresenter is assigned in
        // onCreate, so it is set by the time this runs.
        mPresenter.onDestroy();
    }

    @Override
    public void updateEchoDevList(String echoSupportDevs) {
        // The presenter's text replaces the list contents whole; nothing is appended.
        if (mDevList != null) {
            mDevList.setText(echoSupportDevs);
        }
    }

    /**
     * The empty view and the list view of a card are kept mutually exclusive: each show method
     * makes one visible and sets the other to GONE.
     */
    @Override
    public void showEchoEmptyView() {
        if (mEchoEmpty != null) {
            setViewVisible(mEchoEmpty);
        }

        if (mEchoListView != null) {
            setViewGone(mEchoListView);
        }
    }

    @Override
    public void showEchoListView() {
        if (mEchoEmpty != null) {
            setViewGone(mEchoEmpty);
        }
        if (mEchoListView != null) {
            setViewVisible(mEchoListView);
        }
    }

    @Override
    public void showGoogleListView() {
        if (mGoogleEmpty != null) {
            setViewGone(mGoogleEmpty);
        }
        if (mGoogleListView != null) {
            setViewVisible(mGoogleListView);
        }
    }

    @Override
    public void updateGoogleDevList(String googleSupportDevs) {
        if (mGoogleList != null) {
            mGoogleList.setText(googleSupportDevs);
        }
    }

    @Override
    public void showGoogleEmptyView() {
        if (mGoogleEmpty != null) {
            setViewVisible(mGoogleEmpty);
        }
        if (mGoogleListView != null) {
            setViewGone(mGoogleListView);
        }
    }

    @Override
    public void showSupportGoogleNumView(int googleSupportNum) {
        if (mGoogleTipView != null) {
            // The count is substituted into the echo_use_equipment format string, which all three
            // cards share.
            mGoogleTipView.setText(String.format(getString(R.string.echo_use_equipment), googleSupportNum));
        }
    }

    @Override
    public void showSupportEchoNumView(int echoSupportNum) {
        if (mEchoTipView != null) {
            // Same shared format string, filled with the first card's count.
            mEchoTipView.setText(String.format(getString(R.string.echo_use_equipment), echoSupportNum));
        }
    }

    @Override
    public void showIftttListView() {
        if (mIftttEmpty != null) {
            setViewGone(mIftttEmpty);
        }

        if (mIftttListView != null) {
            setViewVisible(mIftttListView);
        }
    }

    @Override
    public void showSupportIftttNumView(int iftttSupportNum) {
        if (mIftttTipView != null) {
            // Same shared format string, filled with the third card's count.
            mIftttTipView.setText(String.format(getString(R.string.echo_use_equipment), iftttSupportNum));
        }
    }

    @Override
    public void updateIftttDevList(String iftttSupportDevs) {
        if (mIftttList != null) {
            mIftttList.setText(iftttSupportDevs);
        }
    }

    @Override
    public void showIftttEmptyView() {
        // Empty state for the third card: the empty view is shown and the list view is set to
        // GONE.
        if (mIftttEmpty != null) {
            setViewVisible(mIftttEmpty);
        }

        if (mIftttListView != null) {
            setViewGone(mIftttListView);
        }
    }
}
