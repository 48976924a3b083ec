package com.zalneno.smw.ui.main.activity;

import com.zalneno.dfh_sdk.common.ui.main.activity.SplashBaseActivity;

/**
 * The app's splash screen, opened by AgreementActivity; all of its work is SplashBaseActivity's.
 */
public class SplashActivity extends SplashBaseActivity {
}
