/*
 * Shows the agreement screen only on the first launch, tracked by the boolean "First" in the
 * "FirstRun" preferences, and otherwise goes straight to the splash screen. Tapping the known
 * button proceeds only when the agreement box is checked, saving false so later launches skip this
 * screen; the second agreement item opens AgreementFragment over the layout.
 */
package com.zalneno.smw.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.smw.template.T1000.fragment.AgreementFragment;
import com.z012.weihai.sc.R;

public class AgreementActivity extends AppCompatActivity {
    private static final String TAG = "AgreementActivity";

    private CheckBox mAgreeCheck;
    private TextView mKnownBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences sp = getSharedPreferences("FirstRun", Context.MODE_PRIVATE);
        boolean isFirstRun = sp.getBoolean("First", true);
        if (isFirstRun) {
            // requestWindowFeature must be called before setContentView, or Android throws once
            // content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setContentView(R.layout.activity_agreement);

            mAgreeCheck = (CheckBox) findViewById(R.id.agreement_check_content1);
            mKnownBtn = (TextView)findViewById(R.id.known_button);
            mKnownBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAgreeCheck.isChecked()) {
                        // apply writes the flag asynchronously, so starting the splash screen does
                        // not wait on disk.
                        sp.edit().putBoolean("First", false).apply();
                        startSplashActivity();
                    } else {
                        DialogUtil.toast(getApplicationContext() , "请阅读并同意《爱山东·威海注册及隐私协议》" );
                    }
                }
            });
            findViewById(R.id.agreement_check_content2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AgreementFragment fragment =new AgreementFragment(true);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // Adding to the back stack lets the back key remove the fragment and return to
                    // the agreement; commitAllowingStateLoss lets the commit go through even after
                    // state has been saved.
                    transaction.addToBackStack(fragment.getClass().getSimpleName());
                    transaction.replace(R.id.fragment_container, fragment);
                    transaction.commitAllowingStateLoss();
                }
            });
        } else {
            startSplashActivity();
        }
    }

    private void startSplashActivity(){
        try {
            // The splash class is looked up by name; if it is missing, the error is only logged
            // and this activity stays open. finish removes this screen so back does not return to
            // it.
            Class clazz = Class.forName("com.zalneno.smw.ui.main.activity.SplashActivity");
            Intent intent = new Intent(this , clazz);
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            LogUtil.logE(TAG , e.toString() , e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
