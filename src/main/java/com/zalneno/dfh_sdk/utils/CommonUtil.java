package com.zalneno.dfh_sdk.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

	private static final Pattern mobilePattern = Pattern.compile(StringDecryptor.decrypt(""));

	public static String dataFormat(String time) {
		Date rewardTime = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""));
		try {
			rewardTime = simpleDateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
			return time;
		}

		SimpleDateFormat s = new SimpleDateFormat(StringDecryptor.decrypt(""));
		return s.format(rewardTime);
	}

	public static int getPwdStrength(String password) {
		int length = password.length();
		int nums = 0;
		int letter = 0;
		int otherSymbol = 0;

		for (int i = 0; i < length; i ++) {
			char data = password.charAt(i);
			if (data >= '0' && data <= '9') {
				nums ++;
			} else if ((data >= 'A' && data <= 'Z') || (data >= 'a' && data <= 'z')) {
				letter ++;
			} else {
				otherSymbol ++;
			}
		}

		if ((nums > 0 && letter == 0 && otherSymbol == 0)
				|| (letter > 0 && nums == 0 && otherSymbol == 0)
				|| (otherSymbol > 0 && nums == 0 && letter == 0)) {

			return 1;
		}

		if (nums > 0 && letter > 0 && otherSymbol > 0) {
			return 3;
		}

		if ((nums > 0 && letter > 0 && otherSymbol == 0)
				|| (letter > 0 && nums == 0 && otherSymbol > 0)
				|| (otherSymbol > 0 && nums > 0 && letter == 0)) {

			return 2;
		}

		return 0;
	}

	public static String getVersion(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 16384);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionName;
	}

	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {

						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}

		return "";
	}

	public static boolean checkPhoneState(Context context) {

		if (context == null) {
			return true;
		}

		return context.getPackageManager().checkPermission(
				StringDecryptor.decrypt(""), context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	public static String getDeviceID(Context context) {
		if (context == null) {
			return "";
		}

		@SuppressLint("MissingPermission") String id = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			String m_szDevIDShort = StringDecryptor.decrypt("") + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
			String serial;
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					serial = Build.getSerial();
				} else {
					serial = Build.SERIAL;
				}
			} catch (Exception exception) {
				serial = StringDecryptor.decrypt("");
			}
			id = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		} else {
			boolean hasPermission = hasPermission(context, StringDecryptor.decrypt(""));
			if (hasPermission) {
				TelephonyManager tm = null;
				if (checkPhoneState(context)) {
					tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
				}

				id = tm != null ? tm.getDeviceId() : "";
			}
		}

		return id != null ? id : "";
	}

	public static String getOsVersion(Context context) {
		boolean b;
		b = context.getPackageManager().checkPermission(
				StringDecryptor.decrypt(""), context.getPackageName()) != PackageManager.PERMISSION_GRANTED;
		return b ? android.os.Build.VERSION.RELEASE : null;
	}

	public static String getSdkVersion(Context context) {
		boolean b;
		b = context.getPackageManager().checkPermission(
				StringDecryptor.decrypt(""), context.getPackageName()) != PackageManager.PERMISSION_GRANTED;

		return b ? android.os.Build.VERSION.RELEASE : null;
	}

	public static String getAppKey(Context context) {
		if (context == null) {
			return "";
		}

		String appkey = "";
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			if (ai != null) {
				appkey = ai.metaData.getString(StringDecryptor.decrypt(""));
				if (appkey != null) {
					appkey = appkey.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return appkey != null ? appkey : "";
	}

	public static boolean isNetworkAvailable(Context context) {
		boolean hasPermission = hasPermission(context, StringDecryptor.decrypt(""));
		if (hasPermission) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info == null || !info.isAvailable()) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	private static boolean hasPermission(Context context, String permission) {
		return context.getPackageManager().checkPermission(permission, context.getPackageName())
				== PackageManager.PERMISSION_GRANTED;
	}

	public static String getRealFilePath(Context context, final Uri uri) {
		if (null == uri) {
			return null;
		}

		final String scheme = uri.getScheme();
		String data = null;
		if (null == scheme) {
			data = uri.getPath();
		} else if (StringDecryptor.decrypt("").equals(scheme)) {
			data = uri.getPath();
		} else if (StringDecryptor.decrypt("").equals(scheme)) {
			String[] proj = new String[] {StringDecryptor.decrypt("")};
			Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(StringDecryptor.decrypt(""));
					if (columnIndex > -1) {
						data = cursor.getString(columnIndex);
					}
				}
				cursor.close();
			}
		}

		return data;
	}

	@SuppressLint("NewApi")
	public static String getPath(Context context, Uri uri) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
			if (isExternalStorageAuthority(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(StringDecryptor.decrypt(""));
				final String type = split[0];

				if (StringDecryptor.decrypt("").equalsIgnoreCase(type)) {
					return Environment.getExternalStorageDirectory() + StringDecryptor.decrypt("") + split[1];
				}
			}
			else if (isDownloadsAuthority(uri)) {
				final String id = DocumentsContract.getDocumentId(uri);
				final Uri contentUri;
				try {
					contentUri = ContentUris.withAppendedId(Uri.parse(StringDecryptor.decrypt("")), Long.valueOf(id));
				} catch (NumberFormatException e) {
					return null;
				}
				return queryDataColumn(context, contentUri, null, null);
			}
			else if (isMediaAuthority(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(StringDecryptor.decrypt(""));
				final String type = split[0];
				Uri contentUri = null;
				if (StringDecryptor.decrypt("").equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if (StringDecryptor.decrypt("").equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if (StringDecryptor.decrypt("").equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}

				final String selection = StringDecryptor.decrypt("");
				final String[] selectionArgs = new String[] {split[1]};
				return queryDataColumn(context, contentUri, selection, selectionArgs);
			}
		}
		else if (StringDecryptor.decrypt("").equalsIgnoreCase(uri.getScheme())) {

			if (isPhotosAuthority(uri)) {
				return uri.getLastPathSegment();
			}

			return queryDataColumn(context, uri, null, null);
		}
		else if (StringDecryptor.decrypt("").equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		return null;
	}

	private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		final String data = StringDecryptor.decrypt("");
		final String[] projection = {data};

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				final int data_index = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""));
				return cursor.getString(data_index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	private static boolean isExternalStorageAuthority(Uri uri) {
		final String data = StringDecryptor.decrypt("");
		return data.equals(uri.getAuthority());
	}

	private static boolean isDownloadsAuthority(Uri uri) {
		final String data = StringDecryptor.decrypt("");
		return data.equals(uri.getAuthority());
	}

	private static boolean isMediaAuthority(Uri uri) {
		final String data = StringDecryptor.decrypt("");
		return data.equals(uri.getAuthority());
	}

	private static boolean isPhotosAuthority(Uri uri) {
		final String data = StringDecryptor.decrypt("");
		return data.equals(uri.getAuthority());
	}

	public static float COURSE_RATIO() {
		return 10f / 32;
	}

	public static final float lerp(float c, float d, float alpha) {

		return c + (d - c) * alpha;
	}

	private static int cachedWidth = 0;
	private static int cachedHeight = 0;
	private static Bitmap courseBitmap;
	private static Drawable courseDrawable;

	public static Drawable getCourseDrawable(Context context) {
		if (courseBitmap == null) {

			int id = ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon());
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			Bitmap originBitmap = BitmapFactory.decodeResource(context.getResources(), id, opts);
			int width = getWindowWidth(context);
			int height = (int) (width * COURSE_RATIO());

			courseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			int courseIconHeight = (int) (height * 0.8f);
			int courseIconWidth = originBitmap.getWidth() * courseIconHeight / originBitmap.getHeight();
			Canvas canvas = new Canvas(courseBitmap);
			// the default icon is drawn centered on a light gray background
			canvas.drawColor(Color.rgb(0xea, 0xea, 0xea));
			int offwidth = (width - courseIconWidth) / 2;
			int offheight = (height - courseIconHeight) / 2;

			Rect src = new Rect(0, 0, originBitmap.getWidth(), originBitmap.getHeight());
			Rect dst = new Rect(offwidth, offheight, offwidth + courseIconWidth, offheight + courseIconHeight);

			canvas.drawBitmap(originBitmap, src, dst, null);

			originBitmap.recycle();

			courseDrawable = new BitmapDrawable(courseBitmap);

		}

		return courseDrawable;
	}

	public static float smoothStep(float a, float b, float t) {
		if (t < a) {

			return 0f;
		} else if (t >= b) {
			return 1f;
		}
		t = (t - a) / (b - a);
		return t * t * (3 - 2 * t);
	}

	public static boolean isMobileNO(String mobiles) {
		return mobilePattern.matcher(mobiles).matches();
	}

	private final static int emojiMask = Integer.parseInt(StringDecryptor.decrypt(""), 2);

	public static String filterEmoji(String source) {
		StringBuilder sb = new StringBuilder();
		byte[] bytes = source.getBytes();
		int start = 0;
		int i;
		int code;
		for (i = 0; i < bytes.length; i += code == 0 ? 1 : code) {
			int d = 0x000000ff & bytes[i];
			int code_ = d;
			code = 0;
			while ((code_ & emojiMask) != 0) {
				code++;
				code_ <<= 1;
			}
			if (code == 4) {
				if (start != i) {
					try {
						sb.append(new String(bytes, start, i - start, StringDecryptor.decrypt("")));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				start = i + code;
			}
		}
		if (start != i) {
			if (start == 0 && i == bytes.length) {
				return source;
			}
			try {
				sb.append(new String(bytes, start, i - start, StringDecryptor.decrypt("")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	@SuppressWarnings("deprecation")
	public static String getPackageName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
		String packageName = null;
		boolean b = hasPermission(context, StringDecryptor.decrypt(""));
		if (b) {
			List<ActivityManager.RunningTaskInfo> forgroundActivity = am.getRunningTasks(1);
			packageName = forgroundActivity.get(0).topActivity.getPackageName();
		}

		return packageName;
	}

	@SuppressWarnings("deprecation")
	public static int getWindowWidth(Context context) {
		if (cachedWidth != 0) {
			return cachedWidth;
		}
		Display display = ((WindowManager) context.getSystemService(StringDecryptor.decrypt(""))).getDefaultDisplay();
		return display.getWidth();
	}

	public static int getWindowHeight(Context context) {
		if (cachedHeight != 0) {
			return cachedHeight;
		}

		Display display = ((WindowManager) context.getSystemService(StringDecryptor.decrypt(""))).getDefaultDisplay();
		return display.getHeight();
	}

	public static View findViewByTag(View[] views, Object tag) {
		if (views == null) {
			return null;
		}

		for (View v : views) {
			if (v.getTag() != null && v.getTag().equals(tag)) {

				return v;
			}
		}

		return null;
	}

	public static View[] getChildren(View v) {
		View[] views = null;
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			int count = vg.getChildCount();
			if (count > 0) {
				views = new View[count];
				for (int i = 0; i < views.length; i++) {
					views[i] = vg.getChildAt(i);
				}
			}
		}

		return views;
	}

	public static boolean equals(Object a, Object b) {
		if (a == null) {
			return b == null;
		} else if (b == null) {
			return false;
		} else {
			return a.equals(b);
		}
	}

	public static <T> boolean equals(List<T> a, List<T> b) {
		if (a == null) {
			return b == null;
		} else if (b == null) {
			return false;
		} else {
			return a.equals(b);
		}
	}

	public static boolean isEmpty(Collection<?> collection) {
		if (collection == null) {
			return true;
		}
		return collection.isEmpty();
	}

	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile(StringDecryptor.decrypt(""));
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}

		return dest;
	}

	public static String getCurrentTime() {
		SimpleDateFormat format = new SimpleDateFormat(StringDecryptor.decrypt(""));
		return format.format(new Date());
	}

	public static boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(StringDecryptor.decrypt(""));
	}
}
