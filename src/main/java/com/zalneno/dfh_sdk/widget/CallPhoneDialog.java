package com.zalneno.dfh_sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.PermissionUtils;

public class CallPhoneDialog {

    private String permissions[] =
            {StringDecryptor.decrypt("")};

    private static Context mContext;

    public static void ShowTelPhone(Context thisContext, final String strTel) {

        mContext = thisContext;
        final Dialog mDialog = new Dialog(mContext, R.style.DFHTeldialog);
        mDialog.setContentView(R.layout.dfh_layout_tel_phone);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        final TextView textTel = (TextView) mDialog.findViewById(R.id.text_tel_phone);
        textTel.setText(strTel);

        TextView textCancel = (TextView) mDialog.findViewById(R.id.text_tel_cancel);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        TextView textCall = (TextView) mDialog.findViewById(R.id.text_tel_call);
        textCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission(strTel);
            }
        });
    }

    private static void checkPermission(final String strTel) {

        PermissionUtils.requestPermissions(mContext, 0x01,
                new String[]{StringDecryptor.decrypt("")},
                    new PermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {

                           Intent intent = new Intent(StringDecryptor.decrypt(""), Uri.parse(StringDecryptor.decrypt("") + strTel));
                           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           if (ActivityCompat.checkSelfPermission(mContext,
                                    StringDecryptor.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
                                return;
                           }
                           mContext.startActivity(intent);
                        }

                        @Override
                        public void onPermissionDenied() {

                        }
                });
    }
}
