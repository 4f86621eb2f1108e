/*
 * Base for dialog-style fragments whose content layout comes from a subclass. onCreateView
 * inflates res() with no title bar. onViewCreated creates the loading indicator, then calls
 * initView and then initData. onStart stretches the window to the full screen width and applies
 * the chosen gravity and background, while subclass hooks decide cancelability and how Back is
 * handled. As the IHttpResult receiver it hides the loading indicator and closes the fragment on
 * request errors. On a 401 code it first shows a prompt that cannot be cancelled and that leads to
 * the login screen.
 */
package com.galbenex.cp_base.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DBaseDialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.galbenex.cp_base.R;
import com.galbenex.cp_base.dbase.DToast;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.net.IHttpResult;
import com.galbenex.cp_common.utils.NetWorkUtils;
import com.galbenex.cp_common.view.LoadingDialog;
import com.galbenex.cp_common.view.dialog.DDialog;
import com.galbenex.cp_network.ResultBean;

/**
 * Desc:Fragment 里面内嵌一个dialog
 */

public abstract class DDialogFragment extends DBaseDialogFragment implements IHttpResult {

    /**
     * Read only in onStart, so setGravity must be called before the dialog starts for it to take
     * effect.
     */
    private int gravity = Gravity.CENTER;
    /**
     * Holds a color resource id, not a color value; onStart resolves it with
     * ContextCompat.getColor.
     */
    private int bgColor = R.color.transparent;

    /**
     * Root view inflated from res(), returned as the fragment's view and kept for subclasses.
     */
    public View centerView;
    private LoadingDialog loadingDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        centerView = inflater.inflate(res(), container, false);
        // Window features have to be requested before the window's content is set, which is why
        // this runs here and not in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return centerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading dialog is created first so that initView and initData can already call
        // showProgress.
        initLoading();
        initView();
        initData();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Its result feeds both setCancelable and setCanceledOnTouchOutside, so returning false also
     * stops Back from cancelling the dialog.
     */
    public abstract boolean setCanceledOnTouchOutside();

    public abstract int res();

    public abstract void initView();

    public abstract void initData();

    /**
     * Returning true consumes the Back key so the dialog stays open; returning false leaves the
     * key to the dialog's default handling.
     */
    public abstract boolean backDismiss();

    /*** 初始化loading*/
    private void initLoading() {
        loadingDialog = new LoadingDialog(getActivity());
    }

    /*** loading显示*/
    protected void showProgress() {
        // Needed because dismissProgress sets the field to null after hiding it.
        if (loadingDialog == null) {
            initLoading();
        }
        loadingDialog.show();
    }

    /*** 取消显示loading*/
    protected void dismissProgress() {
        if (loadingDialog == null) return;
        try {
            loadingDialog.dismiss();
            // Cleared so the next showProgress builds a fresh LoadingDialog.
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        window.setAttributes(params);
        DisplayMetrics dm = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the display width in pixels, while the height keeps whatever value the
        // window attributes already hold.
        getDialog().getWindow().setLayout(dm.widthPixels
                , getDialog().getWindow().getAttributes().height);

        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), bgColor)));

        getDialog().setCancelable(setCanceledOnTouchOutside());
        //设置是否点击点击屏幕外部可以取消
        getDialog().setCanceledOnTouchOutside(setCanceledOnTouchOutside());
        //返回
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return backDismiss();
                }
                return false;
            }
        });
    }

    /*** 网络请求错误时调用
     *
     * @param bean
     * @param url*/
    @Override
    public void httpWarn(ResultBean bean, String url) {
        dismissProgress();
        if (bean == null) {
            // A null bean means no result came back; the toast appears only when no network is
            // available, but the fragment closes either way.
            if (NetWorkUtils.checkNetWork(getActivity()) == NetWorkUtils.NetWorkType.NONE) {
                new DToast(getActivity(), "请检查网络后重试").show();
            }
            dismiss();
        } else {
            if (bean.getCode() == 401) {
                // Modal prompt that cannot be dismissed by an outside touch or by Back; its button
                // opens the login screen with FLAG_ACTIVITY_CLEAR_TASK, which clears the existing
                // task.
                new DDialog(getActivity())
                        .setTitle("重新登录")
                        .setCenter("登录已过期，请重新登录")
                        .setDDCancelTouch(false)
                        .setKeyBack(false)
                        .setLeftBtn("确定", R.color.cff4400)
                        .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                            @Override
                            public void onClick(DDialog dDialog) {
                                ArouterUtils.startActivity(getActivity(), ArouterPath.LOGIN_ACTIVITY,
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                dDialog.dismiss();
                            }
                        }).create();
            }
            // Runs for every non-null bean, whether or not it is a 401.
            dismiss();
        }
    }

    @Override
    public Context getCurrentContext() {
        // getActivity returns null while the fragment is detached.
        return getActivity();
    }
}
