/*
 * Shows a bottom sheet with take-photo, pick-photo and cancel choices and reports the chosen
 * action to a PickerActionListener. The listener comes only through the one-argument constructor.
 * Each photo choice first dismisses the dialog and then calls the listener, and onStart stretches
 * the window across the bottom of the screen.
 */
package com.zalneno.smw.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.z012.weihai.sc.R;

public class ImagePickerDialog extends DialogFragment {

    /**
     * Held only in memory, not in the fragment arguments, so it is lost when the fragment is
     * rebuilt through the no-argument constructor.
     */
    PickerActionListener mLisenter;

    public ImagePickerDialog() {
    }

    public ImagePickerDialog(PickerActionListener listener) {
        mLisenter = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the window style is set here; the dialog's size and position are applied later, in
        // onStart.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.widget_dialog_image_picker, container);
        TextView tvTakePhoto = (TextView) view.findViewById(R.id.tvTakePhoto);
        TextView tvPickPhoto = (TextView) view.findViewById(R.id.tvPickPhoto);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                // mLisenter is null when the system recreated the dialog; the click then only dismisses it.
                if (mLisenter != null) {
                    mLisenter.takePhoto();
                }
            }
        });
        tvPickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                if (mLisenter != null) {
                    // Same order as the take-photo button: dismiss first, then notify only if a
                    // listener is present.
                    mLisenter.pickPhoto();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置show from bottom
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The dialog's window exists by onStart, so its size and gravity are set here: full width,
        // as tall as its content, pinned to the bottom.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Callbacks for the two photo choices; cancel has no callback.
     */
    public static interface PickerActionListener {
        public void takePhoto();

        public void pickPhoto();
    }
}
