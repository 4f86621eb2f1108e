/*
 * Launches the system crop screen on an image file and has the cropped result written as a JPEG to
 * a second file. Both files become URIs through FileUtils. On Android N and later, every activity
 * that can handle the crop intent is given read access to the source and write access to the
 * target. The crop size and aspect extras come from the shared SingleImagePhotosUtils instance.
 */
package com.galbenex.cp_img.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.galbenex.cp_base.utils.FileUtils;

import java.io.File;
import java.util.List;

public class ClipperUtils {

    /**
     * Returns false when orginPic is null or when launching throws, including a context that is
     * not an Activity, since that cast failure is caught; true means only that the crop screen was
     * started, not that a crop was saved.
     */
    public static boolean clipperBigPic(Context context, File orginPic, File cropPic) {
        if (null == orginPic) {
            return false;
        }
        Uri uri = FileUtils.getFileUri(context, orginPic);
        Uri cropUri = FileUtils.getFileUri(context, cropPic);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Each resolved cropper gets read permission on the source URI and write permission on
            // the output URI so it can open one and save into the other.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.grantUriPermission(packageName, cropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", SingleImagePhotosUtils.getIntance().aspectX);
        intent.putExtra("aspectY", SingleImagePhotosUtils.getIntance().aspectY);
        intent.putExtra("outputX", SingleImagePhotosUtils.getIntance().outputX);
        intent.putExtra("outputY", SingleImagePhotosUtils.getIntance().outputY);
        intent.putExtra("scale", true);
        // With return-data false and EXTRA_OUTPUT set, the cropper saves to cropUri instead of
        // returning a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("noFaceDetection", true);

        try {
            ((Activity) context).startActivityForResult(intent, 3);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
