/*
 * A dialog with no title that shows the loading layout on a transparent window background, so only
 * the layout's own drawing is visible.
 */
package com.galbenex.cp_common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.galbenex.cp_common.R;

/**
 * Desc:请求中的加载框：转圈加“加载中...”，点外面不消失（返回键可关闭）。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps no longer close it, but it can still be cancelled with back.
        setCanceledOnTouchOutside(false);
    }
}
