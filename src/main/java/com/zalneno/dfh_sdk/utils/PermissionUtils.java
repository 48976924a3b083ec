package com.zalneno.dfh_sdk.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。全部已授权时直接回调 onPermissionGranted；否则由一个不可见的 Fragment
 * 发起申请并接收结果。context 不是 Activity 时无法申请，回调 onPermissionDenied。
 */
public class PermissionUtils {

	private static final String FRAGMENT_TAG = "PermissionUtils.request";

	public interface OnPermissionListener {
		void onPermissionGranted();

		void onPermissionDenied();
	}

	public static void requestPermissions(Context context, int requestCode, String[] permissions,
			OnPermissionListener listener) {
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		if (denied.isEmpty()) {
			listener.onPermissionGranted();
			return;
		}
		if (!(context instanceof Activity)) {
			listener.onPermissionDenied();
			return;
		}
		FragmentManager fm = ((Activity) context).getFragmentManager();
		RequestFragment fragment = new RequestFragment();
		fragment.listener = listener;
		fragment.requestCode = requestCode;
		fragment.permissions = denied.toArray(new String[denied.size()]);
		fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
	}

	public static class RequestFragment extends Fragment {
		OnPermissionListener listener;
		int requestCode;
		String[] permissions;

		@Override
		public void onCreate(android.os.Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (permissions == null) {
				// 进程重建后没有监听者，直接移除
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
				return;
			}
			requestPermissions(permissions, requestCode & 0xff);
		}

		@Override
		public void onRequestPermissionsResult(int code, String[] perms, int[] grantResults) {
			boolean granted = grantResults.length > 0;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
				}
			}
			if (listener != null) {
				if (granted) {
					listener.onPermissionGranted();
				} else {
					listener.onPermissionDenied();
				}
			}
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}
}
