/*
 * Shows a QR code image with a help button and a confirm button, and leaves the logic to
 * QRCodeConfigPresenter2. The layout is inflated, then onViewCreated binds the image and buttons
 * before it builds the presenter from the context, this fragment as the IQRCodeView and the
 * fragment arguments. ShowQRCode puts a bitmap into the image view, and button clicks go to the
 * presenter. The presenter is released in onDestroyView.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IQRCodeView;
import com.calverex.stencil.base.fragment.BaseFragment;

import unnamed.QRCodeConfigPresenter2;

public class QRCodeConfigFragment extends BaseFragment implements IQRCodeView{
    private static final String TAG = "QRCodeConfigFragment";
    private ImageView mIvQrCode;

    private Button btnGotoHelp;
    private Button btnGotoConfirm;
    private QRCodeConfigPresenter2 mPresenter;
    /**
     * Both buttons share this listener, and it picks the presenter call by view id, passing the
     * current context. Any other id is ignored. It reads mPresenter only when a click happens, so
     * it relies on onViewCreated having built the presenter by then.
     */
    private View.OnClickListener mOnClickLisener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_help) {
                mPresenter.onHelpClick(getContext());
            } else if (v.getId() == R.id.btn_confirm) {
                mPresenter.onConfirmClick(getContext());
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qrcode_config, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        Bundle arguments = getArguments();
        // Built after initView, so the widgets exist before the presenter gets this view. The
        // arguments are passed as they are, and may be null if none were set.
        mPresenter = new QRCodeConfigPresenter2(getContext(), this, arguments);
    }

    private void initView(View view) {
        mIvQrCode = (ImageView) view.findViewById(R.id.iv_qrcode);
        btnGotoHelp = (Button) view.findViewById(R.id.btn_help);
        btnGotoHelp.setOnClickListener(mOnClickLisener);
        btnGotoConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btnGotoConfirm.setOnClickListener(mOnClickLisener);
    }


    /**
     * Replaces whatever image was shown. It needs initView to have bound mIvQrCode first.
     */
    @Override
    public void ShowQRCode(Bitmap bitmap) {
        mIvQrCode.setImageBitmap(bitmap);
    }

    public void refreshQRCode() {

    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the base class teardown runs.
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
