/*
 * Base for fragments that gives each subclass three helpers, all run against the host activity:
 * colouring its status bar, showing and hiding one shared loading dialog, and short toasts. The
 * dialog is made on the first showProgress call and reused after that, so show and dismiss always
 * act on the same instance.
 */
package com.galbenex.cp_base;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.galbenex.cp_common.view.LoadingDialog;

/**
 * Desc:所有Fragment的最底层：状态栏、loading、toast。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Stays null until the first showProgress call, so dismissProgress before that does nothing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Colours the host activity's status bar with the colour resource colorRes. darkIcons asks
     * for dark status bar icons (for a light bar), which Android offers from 6.0.
     */
    public void setStatusBar(boolean darkIcons, int colorRes) {
        Activity activity = getActivity();
        // getActivity() is null while the fragment is detached, and then the call does nothing.
        if (activity == null) return;
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // The current flags are read first so that only the light-icon bit changes and any
            // other system UI flags keep their state.
            int flags = decor.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /*** loading显示*/
    public void showProgress() {
        if (loadingDialog == null) {
            // The dialog is tied to the activity this fragment has at its first use.
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    /*** 取消显示loading*/
    public void dismissProgress() {
        // A dialog that was never made or is already closed is left alone, so extra calls do no
        // harm.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
