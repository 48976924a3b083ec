package com.zalneno.dfh_sdk.common.ui.main.utils.update.utils;

import android.support.v4.content.FileProvider;

public class MNUpdateApkFileProvider extends FileProvider {
    public MNUpdateApkFileProvider(){
        super();
    }
}
