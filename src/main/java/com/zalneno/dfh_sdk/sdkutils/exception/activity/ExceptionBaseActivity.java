package com.zalneno.dfh_sdk.sdkutils.exception.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the crash screens: an AppCompat activity, so that they can show the support library's dialogs.
 */
public class ExceptionBaseActivity extends AppCompatActivity {
}
