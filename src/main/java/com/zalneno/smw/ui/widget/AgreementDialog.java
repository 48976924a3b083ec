/*
 * Shows a titled text dialog with one button that closes it. newInstance puts the title and body
 * into the fragment arguments, so they are still there when the system recreates the fragment.
 * onCreateView then reads them back into the dialog_agreement layout.
 */
package com.zalneno.smw.ui.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.z012.weihai.sc.R;

public class AgreementDialog extends DialogFragment {


    /**
     * Keys for the two argument strings; newInstance and onCreateView must use the same ones.
     */
    private static String TITLE = "TITLE", CONTENT = "CONTENT";

    public static AgreementDialog newInstance(String strTitle, String strContent) {
        Bundle args = new Bundle();
        args.putString(TITLE, strTitle);
        args.putString(CONTENT, strContent);
        AgreementDialog dialog = new AgreementDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.confirm_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_agreement, container);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvTitle.setText(getArguments().getString(TITLE));
        tvContent.setText(getArguments().getString(CONTENT));
        TextView btnOk = (TextView) view.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing with state loss allowed avoids an exception if the activity has
                // already saved its state.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Window features must be requested before the dialog gets its content view, which happens
        // after this callback.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        super.onViewCreated(view, savedInstanceState);
    }
}
