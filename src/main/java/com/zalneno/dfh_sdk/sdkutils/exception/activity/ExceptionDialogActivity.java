package com.zalneno.dfh_sdk.sdkutils.exception.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;

/**
 * Activity that shows a dialog when an error has occurred.<br/>
 * It asks the user whether to restart the app or cancel .<br/>
 */
public class ExceptionDialogActivity extends ExceptionBaseActivity {

  private static  final  String titleExtraKey =  com.zalneno.dfh_sdk.StringDecryptor.decrypt("");
  private static  final  String messageExtraKey =  com.zalneno.dfh_sdk.StringDecryptor.decrypt("");

  private String title;
  private String message;

  /**
   * Creates intent that can be used to start this activity.<br/>
   * If either of the <code>title</code> or <code>message</code> parameters
   * is not supplied default strings will be used.
   * @param context   Application context.
   * @param title   Title of the alert dialog (optional).
   * @param message   Message of the alert dialog (optional).
   * @return Activity intent.
   */
  public static Intent createIntent(Context context, String title, String message) {
    Intent intent = new Intent();
    intent.setClass(context, ExceptionDialogActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(titleExtraKey, title);
    intent.putExtra(messageExtraKey, message);
    return intent;
  }

  private void readExtras(Intent intent) {
    title = intent.getStringExtra(titleExtraKey);
    message = intent.getStringExtra(messageExtraKey);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    overridePendingTransition(0, 0);
    super.onCreate(savedInstanceState);
    readExtras(getIntent());
    if (message == null) {
      message = getString(R.string.error_message);
    }
    if (title == null) {
      title = getString(R.string.error_title);
    }
    showDialog();
  }

  private void showDialog() {
    new AlertDialog.Builder(this,R.style.ExceptionAlertDialogStyle)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(true)
        .setIcon(R.drawable.exception_ic_error)
        .setNegativeButton( com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
            finish();
          }
        })
        .setPositiveButton(R.string.action_restart, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
            finish();
            restartApp();
          }
        })
        .show();
  }

  private void restartApp() {
    Intent mStartActivity = getBaseContext().getPackageManager()
        .getLaunchIntentForPackage(getBaseContext().getPackageName());
    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(mStartActivity);
    super.onDestroy();
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, 0);
  }
}
