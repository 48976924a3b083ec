/*
 * Shows the dialog_mask_layer layout as a full-screen, title-less dialog that closes on any tap on
 * its content.
 */
package com.zalneno.smw.ui.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.z012.weihai.sc.R;

public class MaskLayerDialog extends DialogFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_mask_layer, container);
        // The listener sits on the root view, so a tap anywhere in the layout dismisses the dialog
        // unless a child view consumes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The no-title request comes before the dialog's content view is set, as window features
        // require.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onViewCreated(view, savedInstanceState);
    }
}
