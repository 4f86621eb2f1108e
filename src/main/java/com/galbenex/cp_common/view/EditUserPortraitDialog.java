/*
 * Builds a full-width dialog anchored to the bottom of the screen, with two options labelled by
 * the caller and a cancel item. Each click is routed to one of the three listener methods by view
 * id. The dialog never closes itself on a click, so the listener decides when to dismiss it.
 */
package com.galbenex.cp_common.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galbenex.cp_common.R;

/**
 * Desc:选择图片来源的底部弹框：两个选项（如“从相册选择”“拍照”）和“取消”。
 * Each button only reports to the listener; closing the dialog is left to the listener.
 */
public class EditUserPortraitDialog extends Dialog implements View.OnClickListener {

    private final TakePhotoDialogListener listener;

    public EditUserPortraitDialog(Activity activity, String albumText, String cameraText,
                                  TakePhotoDialogListener listener) {
        super(activity);
        this.listener = listener;
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_user_portrait_dialog);
        Window window = getWindow();
        // Gravity and layout are set after the content, so the window spans the screen width, sits
        // at the bottom and is sized to its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView album = findViewById(R.id.tv_portrait_album);
        TextView camera = findViewById(R.id.tv_portrait_camera);
        album.setText(albumText);
        camera.setText(cameraText);
        album.setOnClickListener(this);
        camera.setOnClickListener(this);
        findViewById(R.id.tv_portrait_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a null listener every click is ignored, and only the system's cancel actions, such
        // as back, close the dialog.
        if (listener == null) return;
        int id = v.getId();
        if (id == R.id.tv_portrait_album) {
            listener.onAlbumOrGallerySelect(v);
        } else if (id == R.id.tv_portrait_camera) {
            listener.onCameraTake(v);
        } else {
            listener.onCancel(v);
        }
    }

    public interface TakePhotoDialogListener {
        void onAlbumOrGallerySelect(View v);

        void onCameraTake(View v);

        void onCancel(View v);
    }
}
