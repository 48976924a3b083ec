package com.zalneno.dfh_sdk.common.ui.main.utils.update.utils;

import android.content.Context;
import android.os.Environment;

import com.zalneno.dfh_sdk.StringDecryptor;

import java.io.File;
import java.io.IOException;

public class MNUtils {

    //获取SD存储缓存路径.
    public static String getCachePath(Context context) {
        return StringDecryptor.decrypt("").equals(Environment.getExternalStorageState()) ||
            !Environment.isExternalStorageRemovable() ?
            context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();

    }

    public static void changeApkFileMode(File file) {
        try {
            String command = StringDecryptor.decrypt("") + file.getParent();
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
            String command2 = StringDecryptor.decrypt("") + file.getAbsolutePath();
            runtime.exec(command2);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
