/*
 * Hosts CertificationWebFragment for the certification page. initView copies the launch intent's
 * options into the fragment's arguments and adds the fragment. The activity stays registered on
 * the SDK event bus from then until onDestroy. It closes when a page-close event names its
 * fragment's tag, and it posts CertificationResultEvent each time it finishes.
 */
package com.tuya.smart.sim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.jsbridge.event.WebPageCloseEventModel;
import com.calverex.smart.sdk.ThingSdk;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.CertificationResultEvent;
import unnamed.R;

public class CertificationWebViewActivity extends BaseActivity {

	/**
	 * Static, so it holds the start time of the most recently created instance across all
	 * instances.
	 */
	public static long launchTime;
	public CertificationWebFragment webFragment;

	public final void initView() {
		launchTime = System.currentTimeMillis();

		// Paired with the unregister call in onDestroy; registration is what routes onEvent calls
		// here.
		ThingSdk.getEventBus().register(this);

		setContentView(R.layout.iotcard_activity_certification_web);

		FragmentManager supportFragmentManager = getSupportFragmentManager();
		webFragment = new CertificationWebFragment();
		Intent intent = getIntent();
		Bundle b = new Bundle();
		// The intent's data Uri wins over a "Uri" extra; the fragment checks camera-permission
		// origins against this value.
		b.putString("Uri",
				null != intent.getData() ? intent.getData().toString() : intent.getStringExtra("Uri"));
		b.putBoolean("Login", intent.getBooleanExtra("Login", true));
		// A non-empty "_ty_navTitle" extra takes precedence over "Title".
		b.putString("Title", TextUtils.isEmpty(intent.getStringExtra("_ty_navTitle")) ? intent
				.getStringExtra("Title") : intent.getStringExtra("_ty_navTitle"));
		// Boolean options default to true and leftMenuId to -1 when the intent lacks them.
		b.putBoolean("enableResetTitle", intent.getBooleanExtra("enableResetTitle", true));
		b.putBoolean("enableRightMenu", intent.getBooleanExtra("enableRightMenu", true));
		b.putBoolean("Toolbar", intent.getBooleanExtra("Toolbar", true));
		b.putBoolean("enableLeftArea", intent.getBooleanExtra("enableLeftArea", true));
		b.putBoolean("enablePageLoading", intent.getBooleanExtra("enablePageLoading", true));
		b.putString("transition_type", intent.getStringExtra("transition_type"));
		b.putInt("leftMenuId", intent.getIntExtra("leftMenuId", -1));
		webFragment.setArguments(b);

		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		transaction.add(R.id.web_container, webFragment);
		transaction.commit();
	}

	@Override
	public boolean needLogin() {
		// Reads the same "Login" extra, with the same default of true, that initView passes to the
		// fragment.
		return getIntent().getBooleanExtra("Login", true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

	}

	@Override
	public String getPageName() {
		return "WebVerifyActivity";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		ThingSdk.getEventBus().unregister(this);
	}

	public void onEvent(WebPageCloseEventModel event) {
		if (event == null || webFragment == null) {
			return;
		}
		// Only the close event carrying this fragment's page tag finishes the activity; events for
		// other pages are ignored.
		if (event.getPageTag().equals(webFragment.getPageTag())) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!isFinishing() && keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes to the fragment, which first answers any open file chooser with null.
			return webFragment.onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		// Posted on every finish, whether from back, a page-close event or elsewhere, so listeners
		// learn that the certification page has closed.
		ThingSdk.getEventBus().post(new CertificationResultEvent());
	}
}
