package com.zalneno.dfh_sdk.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneno.dfh_sdk.StringDecryptor;

public class DialogUtil {

	private final static String	tag	= DialogUtil.class.getSimpleName();

	public static void toast(Context context, String msg) {
		if (context != null) {
			Toast result = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			View v = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
			TextView tv = (TextView) v.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			tv.setText(msg);
			result.setView(v);
			result.setMargin(0, (float) 0.1);
			result.show();
		}
	}

	public static void imgtoast(Context context, String title, String msg) {

		if (!DefaulCityUtil.isDefaulCity()) {
			View v = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
			ImageView imgview = (ImageView) v.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			TextView msgview = (TextView) v.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			TextView tView = (TextView) v.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
			imgview.setImageResource(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")));
			tView.setText(msg);
			msgview.setText(title);

			Toast toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(v);
			toast.setMargin(0, (float) 0.1);
			toast.show();
		} else {
			toast(context, title);
		}
	}

	private static Dialog	confirmDialog;

	public static Dialog showProgress(Context context, CharSequence message) {
		View view = View.inflate(context, ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
		Dialog progress = new Dialog(context, ResUtil.getResofR(context).getStyle(StringDecryptor.decrypt("")));
		progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress.setContentView(view);
		progress.setCancelable(true);
		progress.setCanceledOnTouchOutside(false);
		TextView msgTextView = (TextView) view.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		if (!TextUtils.isEmpty(message)) {
			msgTextView.setText(message);
		}

		progress.show();
		return progress;
	}

	public static Dialog showProgress(Context context) {
		return showProgress(context, null);
	}

	public static Dialog confirm(Context context, CharSequence title, CharSequence message, OnClickListener onClickListener,
			OnClickListener cancelListener) {
		Dialog dialog = new Dialog(context, ResUtil.getResofR(context).getStyle(StringDecryptor.decrypt("")));
		dialog.setContentView(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")));
		dialog.getWindow().getAttributes();
		TextView tvTitle = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		tvTitle.setText(title);
		TextView tvMsg = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		tvMsg.setText(message);
		TextView cancelView = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		TextView confirmView = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		cancelView.setOnClickListener(onClickListener);
		confirmView.setOnClickListener(cancelListener);
		dialog.setCanceledOnTouchOutside(false);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		return dialog;
	}

	public static Dialog confirm(Context context, CharSequence title, CharSequence message, CharSequence left, CharSequence right,
			OnClickListener onClickListener, OnClickListener cancelListener) {
		Dialog dialog = new Dialog(context, ResUtil.getResofR(context).getStyle(StringDecryptor.decrypt("")));
		dialog.setContentView(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")));
		dialog.getWindow().getAttributes();
		TextView tvTitle = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		if (title.length() == 0) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}
		TextView tvMsg = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		tvMsg.setText(message);
		TextView cancelView = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		cancelView.setText(right);
		cancelView.setOnClickListener(onClickListener);
		TextView confirmView = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		confirmView.setText(left);
		confirmView.setOnClickListener(cancelListener);
		dialog.setCanceledOnTouchOutside(false);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		return dialog;
	}

	public static Dialog confirm(Context context, CharSequence title, CharSequence message, OnClickListener onClickListener) {

		return confirmDialog = confirm(context, title, message, onClickListener, new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});

	}

	public static Dialog confirm(Context context, CharSequence title, CharSequence message, CharSequence left, CharSequence right,
			OnClickListener onClickListener) {
		return confirmDialog = confirm(context, title, message, left, right, onClickListener, new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});

	}

	public static Dialog singleConfirm(Context context, CharSequence title, CharSequence message, OnClickListener onClickListener) {
		Dialog dialog = new Dialog(context, ResUtil.getResofR(context).getStyle(StringDecryptor.decrypt("")));
		dialog.setContentView(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")));
		dialog.getWindow().getAttributes();
		TextView tvTitle = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		if (title.length() == 0) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}
		TextView tvMsg = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		tvMsg.setText(message);
		TextView cancelView = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		View linelayout = dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		linelayout.setVisibility(View.GONE);
		cancelView.setOnClickListener(onClickListener);
		TextView confirmView = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		confirmView.setVisibility(View.GONE);
		dialog.setCanceledOnTouchOutside(false);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		return dialog;
	}

	public static Dialog confirmEdit(Context context, CharSequence title, CharSequence content, CharSequence hint,
			OnClickListener onClickListener) {
		final Dialog dialog = new Dialog(context, ResUtil.getResofR(context).getStyle(StringDecryptor.decrypt("")));
		dialog.setContentView(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")));
		TextView tvTitle = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		if (title.length() == 0) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}
		final EditText editText = (EditText) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		editText.setText(content);
		editText.setHint(hint);
		TextView cancelView = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		cancelView.setOnClickListener(onClickListener);
		TextView confirmView = (TextView) dialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		confirmView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UIUtil.hideSoftInput(context, editText);
				dialog.dismiss();

			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;

	}

	public static Dialog sendConfirm(Context ctxt, CharSequence msg, OnClickListener onClickListener) {
		final Dialog dialog = new Dialog(ctxt, ResUtil.getResofR(ctxt).getStyle(StringDecryptor.decrypt("")));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(ResUtil.getResofR(ctxt).getLayout(StringDecryptor.decrypt("")));
		TextView tvMsg = (TextView) dialog.findViewById(ResUtil.getResofR(ctxt).getId(StringDecryptor.decrypt("")));
		tvMsg.setText(msg);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(false);
		Button dfh_sdk_button_send = (Button) dialog.findViewById(ResUtil.getResofR(ctxt).getId(StringDecryptor.decrypt("")));
		dfh_sdk_button_send.setOnClickListener(onClickListener);
		if (!dialog.isShowing()) {
			dialog.show();
		}
		return dialog;
	}

	public static ProgressDialog showProgressDialog(Context ctxt, String msg) {

		ProgressDialog progress = new ProgressDialog(ctxt);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setMessage(msg);
		progress.setIndeterminate(false);
		progress.setCancelable(false);
		progress.show();
		return progress;
	}

	public static AlertDialog showAlertDialog(Context ctxt, String message, String leftBtnText,
			DialogInterface.OnClickListener leftBtnClickListener, String rightBtnText,
			DialogInterface.OnClickListener rightBtnClickListener) {
		return new AlertDialog.Builder(ctxt).setMessage(message).setNegativeButton(leftBtnText, leftBtnClickListener)
				.setPositiveButton(rightBtnText, rightBtnClickListener).show();
	}

}
