package com.galbenex.cp_base.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {

    /**
     * A Uri that other apps can be granted: from Android 7 (N) a content Uri of the app's
     * FileProvider (authority "<package>.fileprovider", paths in res/xml/file_paths.xml), before
     * that a file Uri.
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
