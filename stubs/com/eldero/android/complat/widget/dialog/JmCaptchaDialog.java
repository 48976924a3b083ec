// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// a dialog with a captcha picture and an input; the positive listener runs when the input
// matches the code (case ignored), otherwise a new code is drawn.
package com.eldero.android.complat.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.android.complat.utils.CaptchaUtils;

public class JmCaptchaDialog extends Dialog {

    public interface OnPositiveListener {
        void onPositive();
    }

    private JmCaptchaDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private OnPositiveListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(OnPositiveListener listener) {
            this.listener = listener;
            return this;
        }

        public JmCaptchaDialog create() {
            final JmCaptchaDialog dialog = new JmCaptchaDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            final ImageView image = new ImageView(context);
            image.setImageBitmap(CaptchaUtils.getInstance().createBitmap(240, 80));
            final EditText input = new EditText(context);
            Button ok = new Button(context);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(v -> {
                String code = CaptchaUtils.getInstance().getCode();
                if (code != null && code.equalsIgnoreCase(input.getText().toString().trim())) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onPositive();
                    }
                } else {
                    input.setText("");
                    image.setImageBitmap(CaptchaUtils.getInstance().createBitmap(240, 80));
                }
            });
            root.addView(image);
            root.addView(input);
            root.addView(ok);
            dialog.setContentView(root);
            return dialog;
        }
    }
}
