/*
 * Shows the certification page in a hybrid web view and serves the page's camera needs. A file
 * chooser from the page stores its callback and first accept type. checkPermissions then asks for
 * camera and audio if needed, launchCaptureByType and openCamera start photo or video capture, and
 * onActivityResult hands the captured Uri back. Whenever capture can't go ahead,
 * resetFileCallbacks answers the pending callbacks with null.
 */
package com.tuya.smart.sim.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.jsbridge.base.webview.WebViewFragment;
import com.calverex.smart.jsbridge.client.ThingChromeClient;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import java.io.File;

import unnamed.CameraHelper;

public class CertificationWebFragment extends WebViewFragment {

	/**
	 * Pending chooser answers; a result goes to multiFileCallback first and only reaches
	 * singleFileCallback when multi is null, and each is cleared once answered.
	 */
	public ValueCallback<Uri> singleFileCallback;
	public ValueCallback<Uri[]> multiFileCallback;

	/**
	 * Starts empty, so isVideoType is false and capture defaults to images until a chooser
	 * supplies a type.
	 */
	public String acceptType = "";

	public final boolean isVideoType() {
		return acceptType.contains("video");
	}

	// The page's chrome client: the hybrid one, which also grants the camera to the certification
	// address's own origin only and hands its file choosers to the camera.
	@Override
	protected ThingChromeClient createChromeClient(HybridContext hybridContext) {
		return new ThingChromeClient(hybridContext) {
			@TargetApi(21)
			@Override
			public void onPermissionRequest(final PermissionRequest request) {
				Uri origin = request.getOrigin();
				// The page address is the "Uri" argument set by the hosting activity; with no
				// arguments it parses an empty string, whose scheme and host are null, so every
				// request is denied.
				Uri page = Uri.parse(getArguments() == null ? "" : getArguments().getString("Uri", ""));
				// Scheme, host (case-insensitive) and port must all match; getPort is -1 when no
				// port is written, so an origin with an explicit port differs from a page without
				// one.
				if (origin != null && TextUtils.equals(origin.getScheme(), page.getScheme())
						&& origin.getHost() != null && origin.getHost().equalsIgnoreCase(page.getHost())
						&& origin.getPort() == page.getPort()) {
					// Grants every resource the request lists, not only the camera.
					request.grant(request.getResources());
				} else {
					request.deny();
				}
			}

			@SuppressLint("NewApi")
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {

				multiFileCallback = filePathCallback;

				// Only the first accept type is kept; with none, acceptType keeps its previous
				// value.
				String[] acceptTypes = fileChooserParams.getAcceptTypes();

				if (acceptTypes.length > 0) {
					String type = acceptTypes[0];

					L.i("CertificationWebFragment", "receive resource type from web:" + type);
					acceptType = type;
				}

				checkPermissions();

				// Returning true tells the WebView this code will answer filePathCallback, which
				// happens later through onActivityResult or resetFileCallbacks.
				return true;
			}
		};
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String resultMessage = "onActivityResult, request code: " + requestCode + ", data: " + data;

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 34 ||
					requestCode == 35) {
				// With nothing pending there is nobody to hand the capture to.
				if(singleFileCallback == null && multiFileCallback == null) {
					return;
				}
				// The path is recomputed from acceptType, so acceptType must not change between
				// launching the camera and this result.
				String mCameraFilePath = CameraHelper.getCameraFilePath(requireContext(), isVideoType());

				Uri uri;
				// With no result data, the Uri is built from the file at the camera path.
				if (data == null) {
					uri = Uri.fromFile(new File(mCameraFilePath));
				} else {
					uri = data.getData();
				}

				String pathMessage = "camera file path: " + mCameraFilePath;

				if (multiFileCallback != null) {
					// A null Uri is passed as null rather than as an array holding null.
					multiFileCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
					multiFileCallback = null;
				} else if (singleFileCallback != null) {
					singleFileCallback.onReceiveValue(uri);
					singleFileCallback = null;
				}
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (singleFileCallback != null) {
				singleFileCallback.onReceiveValue(null);
				singleFileCallback = null;
			}
			if (multiFileCallback != null) {
				multiFileCallback.onReceiveValue(null);
				multiFileCallback = null;
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		// Answers any open chooser with null before leaving the page, so it isn't left waiting.
		resetFileCallbacks();
		return super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		// Drops the references only; unlike resetFileCallbacks, the callbacks are not answered.
		if (singleFileCallback != null) {
			singleFileCallback = null;
		}

		if (multiFileCallback != null) {
			multiFileCallback = null;
		}

		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			final String[] permissions, final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// 17 is the request code checkPermissions uses.
		if (requestCode != 17) {
			return;
		}

		// Only the first result decides, which is CAMERA in the array checkPermissions sends; a
		// denial ends the chooser with null.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			launchCaptureByType();
		} else {
			resetFileCallbacks();
		}
	}

	public final void checkPermissions() {
		// -1 is PERMISSION_DENIED. If either permission is missing, both are requested. Below
		// Android M, permissions are granted at install, so capture starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& (requireActivity().checkSelfPermission(
				Manifest.permission.CAMERA) == -1
				|| requireActivity().checkSelfPermission(
				Manifest.permission.RECORD_AUDIO) == -1)) {

			String[] permissions = new String[]{
					Manifest.permission.CAMERA,
					Manifest.permission.RECORD_AUDIO
			};

			requestPermissions(permissions, 17);
		} else {
			launchCaptureByType();
		}
	}

	public final void launchCaptureByType() {
		if (TextUtils.isEmpty(acceptType)) {
			openCamera("image/*");
		} else {
			openCamera(acceptType);
		}
	}

	public final void openCamera(String type) {
		String message = "openCamera, resource type: " + type;
		if (type.contains("image")) {
			CameraHelper.launchCamera(this, false);
		} else if (type.contains("video")) {
			CameraHelper.launchCamera(this, true);
		} else {
			resetFileCallbacks();
		}
	}

	public final void resetFileCallbacks() {
		if (multiFileCallback != null) {
			multiFileCallback.onReceiveValue(null);
			multiFileCallback = null;
		}
		if (singleFileCallback != null) {
			singleFileCallback.onReceiveValue(null);
			singleFileCallback = null;
		}
	}
}
