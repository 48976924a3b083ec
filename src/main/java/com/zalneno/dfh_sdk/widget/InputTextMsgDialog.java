package com.zalneno.dfh_sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.plugin.third.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.zalneno.dfh_sdk.plugin.third.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import com.zalneno.dfh_sdk.widget.utils.KeyboardUtils;
import com.zalneno.dfh_sdk.widget.utils.ResizeLayout;

public class InputTextMsgDialog {
    private AlertDialog dialog;
    private OnTextSendListener mOnTextSendListener;
    private EditText mEditText;
    private Button mTvSend;
    private boolean isShowInput = false;
    private static InputTextMsgDialog instance;
    private Activity mActivity;

    public InputTextMsgDialog(Context context) {
        mActivity = (Activity) context;
    }

    public static InputTextMsgDialog getInstance(Activity activity) {
        if (instance == null) {
            synchronized (InputTextMsgDialog.class) {
                if (instance == null) {
                    instance = new InputTextMsgDialog(activity);
                }
            }
        }
        instance.mActivity = activity;
        return instance;
    }

    public void showInputMsgDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.Dfh_Dialog_Fullscreen);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.dfh_dialog_input_text, null);
        builder.setView(contentView);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        addListener(contentView);
        dialog.show();
        setDialog();
    }

    private void setDialog() {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = (int) mActivity.getResources().getDimension(R.dimen.dfh_parent_list_height);
        dialog.getWindow().setAttributes(params);

        mEditText = dialog.getWindow().findViewById(R.id.chat_edit_input);
        mEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mEditText.setGravity(Gravity.TOP);
        mEditText.setSingleLine(false);
        mEditText.setHorizontallyScrolling(false);
        mTvSend = dialog.getWindow().findViewById(R.id.chat_btn_send);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }

                return false;
            }
        });
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mEditText);
            }
        }, 100);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (isShowInput) {
                    KeyboardUtils.toggleSoftInput(mActivity);
                }
            }
        });
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = mEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    mOnTextSendListener.onTextSend(msg);
                    mEditText.setText("");
                    dialog.dismiss();
                    isShowInput = false;
                } else {
                    Toast.makeText(mActivity, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
                }
            }
        });
        KeyboardVisibilityEvent.setEventListener(mActivity, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (!isOpen) {
                    dialog.dismiss();
                    isShowInput = false;
                } else {
                    isShowInput = true;
                }
            }
        });

    }

    private void addListener(View rootView) {
        ResizeLayout rl_root = rootView.findViewById(R.id.chat_input_area);
        rl_root.setListener(new ResizeLayout.Listener() {
            @Override
            public void onSoftKeyboardShown(boolean isShowed) {
                isShowInput = isShowed;
            }
        });
    }

    public Button getConfirmBtn() {
        return mTvSend;
    }

    public EditText getMessageTextView() {
        return mEditText;
    }

    public void setmOnTextSendListener(OnTextSendListener mOnTextSendListener) {
        this.mOnTextSendListener = mOnTextSendListener;
    }

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }
}
