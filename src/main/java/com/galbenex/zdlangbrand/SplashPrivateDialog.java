/*
 * Privacy-policy dialog that the splash shows on first install. initView sets up a WebView with
 * JavaScript, zoom, a wide viewport and UTF-8, loads the policy page, and wires the Look and Agree
 * text to onClick. A click on either one dismisses the dialog first, then calls the matching
 * method of OnBtnClickListener if one was set. The base dialog's back-dismiss and outside-touch
 * hooks both return false.
 */
package com.galbenex.zdlangbrand;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.galbenex.cp_base.view.DDialogFragment;
import com.galbenex.cp_network.ResultBean;

/**
 * 隐私政策
 */
public class SplashPrivateDialog extends DDialogFragment implements View.OnClickListener {

    private WebView mWebView;
    private TextView tvLook, tvAgree, tvExitApp;

    @Override
    public Context getCurrentContext() {
        return null;
    }

    @Override
    public boolean backDismiss() {
        return false;
    }

    @Override
    public int res() {
        return R.layout.dialog_splash_private;
    }

    @Override
    public void initView() {
        mWebView = centerView.findViewById(R.id.mWebView);
        // 获取设置
        WebSettings setting = mWebView.getSettings();
        //支持js
        setting.setJavaScriptEnabled(true);
        //用于设置WebChromeClient类
        mWebView.setWebChromeClient(new WebChromeClient());
        // 将图片调整到手机屏幕自适应大小
        setting.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        setting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        setting.setBuiltInZoomControls(true); // 设置支持缩放
        setting.setSupportZoom(true);
        //设置默认文字大小;
        setting.setTextZoom(100);
        //设置默认文字编码格式；
        setting.setDefaultTextEncodingName("UTF-8");
        //支持通过JS打开新窗口；
        setting.setJavaScriptCanOpenWindowsAutomatically(true);

        // loadUrl returns at once; the page loads while the dialog is already showing.
        mWebView.loadUrl("https://policy.example/index/index/ags");

        tvLook = centerView.findViewById(R.id.tvLook);
        tvLook.setOnClickListener(this);
        tvAgree = centerView.findViewById(R.id.tvAgree);
        tvAgree.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAgree) {

            // Dismissing comes before the callback, so the dialog is already closing when the
            // listener acts; with no listener, the click only closes it.
            dismiss();
            if (onBtnClickListener == null) {
                return;
            }
            onBtnClickListener.onAgreeClick();

        } else if (v.getId() == R.id.tvLook) {

            dismiss();
            if (onBtnClickListener == null) {
                return;
            }
            onBtnClickListener.onLookClick();

        }
    }

    /**
     * 申请所需权限
     */
    public void showContacts() {
        // Uses getActivity(), so it needs the fragment to be attached. The request code 100 is the
        // same value as the splash's BAIDU_READ_PHONE_STATE.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_WIFI_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.INTERNET,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR},
                    100);
        }
    }

    /**
     * 按钮点击事件
     */
    public interface OnBtnClickListener {

        /**
         * Called by onClick after a tap on tvLook.
         */
        void onLookClick();//点击立即查看

        /**
         * Called by onClick after a tap on tvAgree.
         */
        void onAgreeClick();//点击同意

        void onExitClick();//点击退出
    }

    /**
     * May be null; onClick checks before each call.
     */
    public OnBtnClickListener onBtnClickListener;

    /**
     * 设置点击事件
     */
    public SplashPrivateDialog setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        // Returns this, so the call can be chained after the dialog is created.
        this.onBtnClickListener = onBtnClickListener;
        return this;
    }

    @Override
    public void httpError(String urlName, ResultBean resultBean) {

    }

    @Override
    public void httpSuccess(String urlName, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int code, String msg) {

    }

    @Override
    public void httpWarn(ResultBean resultBean, String urlName) {

    }

    @Override
    public boolean setCanceledOnTouchOutside() {
        return false;
    }


}
