package com.zalneno.dfh_sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

	private final static String	largeSuffix	= StringDecryptor.decrypt("");
	private final static String	smallSuffix	= StringDecryptor.decrypt("");

	public static Bitmap generatorContactCountIcon(Bitmap bgBitmap, String content, Bitmap countBitmap) {

		int width = bgBitmap.getWidth();
		int height = bgBitmap.getHeight();

		Bitmap sizeBitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(sizeBitmap);

		Paint paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);

		Rect src_rect = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
		Rect dst_rect = new Rect(0, 0, width, height);

		canvas.drawBitmap(bgBitmap, src_rect, dst_rect, paint);

		canvas.drawBitmap(countBitmap, width - 20, 5, paint);

		if (!TextUtils.isEmpty(content)) {

			Paint txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
			txtPaint.setColor(Color.WHITE);

			txtPaint.setTextSize(14f);
			txtPaint.setTypeface(Typeface.DEFAULT_BOLD);

			canvas.drawText(content, width - 16, 12, txtPaint);
		}

		return sizeBitmap;
	}

	public static String getLargeImageUrl(Context ctxt, String imgId) {//命名规则
		String urlAddress = "";
		if (imgId.length() > 0) {
			try {
				int ix = imgId.lastIndexOf(StringDecryptor.decrypt(""));
				String prefix = imgId.substring(0, ix);
				String extension = imgId.substring(ix, imgId.length());
				StringBuffer sb = new StringBuffer();
				urlAddress = sb.append(CityConfig.getCityImagelUrl()).append(prefix).append(largeSuffix).append(extension).toString();

			} catch (Exception e) {
				return "";
			}
		}
		return urlAddress;
	}

	public static String getImageUrl(Context context, String fid, String fpath) {//命名规则
		String urlAddress = "";
		if (fid.length() > 0) {
			try {
				StringBuffer prefix = new StringBuffer();
				prefix = prefix.append(fpath).append(fid);
				urlAddress = prefix.toString();
			} catch (Exception e) {
				return "";
			}
		}
		return urlAddress;
	}

	public static String getSmallImageUrl(Context ctxt, String imgId, String fpath) {

		if (imgId == null || imgId.length() <= 0) {
			return "";
		}

		int ix = imgId.lastIndexOf(StringDecryptor.decrypt(""));
		if (ix <= 0) {
			return "";
		}

		String prefix = imgId.substring(0, ix);
		String extension = imgId.substring(ix, imgId.length());
		StringBuffer sb = new StringBuffer();
		return sb.append(fpath).append(prefix).append(smallSuffix).append(extension).toString();
	}

	public static String getHeadPhotoImgUrl(Context ctxt, String imgId, String fpath) {

		if (TextUtils.isEmpty(imgId)) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		try {
			final String headPhoneName = FileUtil.getHeadPhoneName(imgId);
			sb.append(fpath).append(headPhoneName).append(smallSuffix).append(StringDecryptor.decrypt(""));
		} catch (Exception e) {
			return "";
		}
		return sb.toString();
	}

	public static String getLargeHeadPhotoImgUrl(Context ctxt, String imgId, String fpath) {

		if (TextUtils.isEmpty(imgId)) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		try {
			final String headPhoneName = FileUtil.getHeadPhoneName(imgId);
			sb.append(fpath).append(headPhoneName).append(largeSuffix).append(StringDecryptor.decrypt(""));
		} catch (Exception e) {
			return "";
		}
		return sb.toString();
	}

	public static Bitmap readBitmap(Context ctxt, int resId, Config cfg) {
		Bitmap bmp = null;
		InputStream is = null;

		final BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = cfg;
		opts.inPurgeable = true;
		opts.inInputShareable = true;

		for (int i = 0; i < 4; ++i) {
			is = null;
			try {
				if (i == 0) {
					opts.inSampleSize = 1;
				} else {
					opts.inSampleSize *= 2;
				}

				is = ctxt.getResources().openRawResource(resId);
				bmp = BitmapFactory.decodeStream(is, null, opts);
				break;
			} catch (OutOfMemoryError err) {
				System.gc();
				try {
					if (is != null) {
						Thread.sleep(200);
						is.close();
					}
				} catch (Exception e) {
				}

			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return bmp;
	}

	public static Bitmap loadMipmap(Context context, Uri uriLoadFrom, int targetPixel) {

		if (targetPixel <= 0)
			throw new IllegalArgumentException();
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		InputStream inputStream;
		try {
			inputStream = context.getContentResolver().openInputStream(uriLoadFrom);
		} catch (FileNotFoundException e) {
			return null;
		}
		boolean markSupported = inputStream.markSupported();
		if (markSupported)
			inputStream.mark(Integer.MAX_VALUE);
		BitmapFactory.decodeStream(inputStream, null, opt);
		int currentPixel = opt.outWidth;
		int ht = opt.outHeight;
		if (targetPixel >= currentPixel) {
			opt.inJustDecodeBounds = false;
			return scalerBitmapAndReleaseSource(decodeAgain(context, uriLoadFrom, inputStream, markSupported, opt), targetPixel);
		}

		int n = 0;
		for (;;) {
			int half = currentPixel >> 1;
			if (half == 0 || (ht >>= 1) == 0)
				break;
			if (targetPixel < currentPixel && targetPixel > half) {

				if ((float) half / targetPixel > (float) targetPixel / currentPixel)
					n++;
				break;
			}
			n++;
			currentPixel = half;

		}
		opt.inPreferredConfig = Config.RGB_565;
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = 1 << n;
		return scalerBitmapAndReleaseSource(decodeAgain(context, uriLoadFrom, inputStream, markSupported, opt), targetPixel);
	}

	public static Bitmap loadMipmap(String uriLoadFrom, int targetPixel) {
		if (targetPixel <= 0)
			throw new IllegalArgumentException();
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(uriLoadFrom, opt);
		int currentPixel = opt.outWidth;
		int ht = opt.outHeight;
		if (targetPixel >= currentPixel) {
			opt.inJustDecodeBounds = false;
			return scalerBitmapAndReleaseSource(BitmapFactory.decodeFile(uriLoadFrom, opt), targetPixel);
		}
		int n = 0;
		for (;;) {
			int half = currentPixel >> 1;
			if (half == 0 || (ht >>= 1) == 0)
				break;
			if (targetPixel < currentPixel && targetPixel > half) {
				if ((float) half / targetPixel > (float) targetPixel / currentPixel)
					n++;
				break;
			}
			n++;
			currentPixel = half;
		}
		opt.inPreferredConfig = Config.RGB_565;
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = 1 << n;
		return scalerBitmapAndReleaseSource(BitmapFactory.decodeFile(uriLoadFrom, opt), targetPixel);
	}

	public static Bitmap loadMipmap(Context context, int resId, int targetPixel) {
		if (targetPixel <= 0)
			throw new IllegalArgumentException();
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, opt);
		int currentPixel = opt.outWidth;
		int ht = opt.outHeight;
		if (targetPixel >= currentPixel) {
			opt.inJustDecodeBounds = false;
			return scalerBitmapAndReleaseSource(BitmapFactory.decodeResource(context.getResources(), resId, opt), targetPixel);
		}
		int n = 0;
		for (;;) {
			int half = currentPixel >> 1;
			if (half == 0 || (ht >>= 1) == 0)
				break;
			if (targetPixel < currentPixel && targetPixel > half) {
				if ((float) half / targetPixel > (float) targetPixel / currentPixel)
					n++;
				break;
			}
			n++;
			currentPixel = half;
		}
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = 1 << n;
		return scalerBitmapAndReleaseSource(BitmapFactory.decodeResource(context.getResources(), resId, opt), targetPixel);
	}

	public static Bitmap loadMipmapNoZip(Context context, int resId, int targetPixel) {

		if (targetPixel <= 0)
			throw new IllegalArgumentException();
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, opt);
		int currentPixel = opt.outWidth;
		int ht = opt.outHeight;
		if (targetPixel >= currentPixel) {
			opt.inJustDecodeBounds = false;
			return scalerBitmapAndReleaseSource(BitmapFactory.decodeResource(context.getResources(), resId, opt), targetPixel);
		}
		for (;;) {
			int half = currentPixel >> 1;
			if (half == 0 || (ht >>= 1) == 0)
				break;
			if (targetPixel < currentPixel && targetPixel > half) {
				break;
			}
			currentPixel = half;
		}
		// no sample size is applied here; the decoded resource is only scaled
		opt.inJustDecodeBounds = false;

		return scalerBitmapAndReleaseSource(BitmapFactory.decodeResource(context.getResources(), resId, opt), targetPixel);
	}

	public static Bitmap scalerBitmapAndReleaseSource(Bitmap realBitmap, int width, Config colorConfig) {
		if (realBitmap.getWidth() != width) {
			float ratio = (float) width / realBitmap.getWidth();
			int height = (int) (ratio * realBitmap.getHeight());
			Rect src, dst;
			Bitmap mipmap;
			Canvas c;

			src = new Rect(0, 0, width, height);
			mipmap = Bitmap.createBitmap(src.width(), src.height(), colorConfig);
			c = new Canvas(mipmap);
			c.drawBitmap(realBitmap, null, src, null);
			realBitmap.recycle();
			realBitmap = mipmap;

		}
		return realBitmap;
	}

	public static Bitmap scalerBitmapAndReleaseSource(Bitmap realBitmap, int width) {
		if (realBitmap == null)
			return null;
		return scalerBitmapAndReleaseSource(realBitmap, width, realBitmap.getConfig());
	}

	public static void setDefaulIco(Context context, ImageView imageView, String imageResourceName) {
		imageView.setImageResource(ResUtil.getResofR(context).getDrawable(imageResourceName));
	}

	public static String bitmaptoString(Bitmap bitmap) {
		StringBuffer sb = new StringBuffer();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			bitmap.compress(CompressFormat.PNG, 100, baos);
			baos.flush();
			baos.close();
			byte[] bitmapBytes = baos.toByteArray();
			sb.append(Base64.encodeToString(bitmapBytes, Base64.NO_WRAP));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();

	}

	// The real decode after the bounds: the stream is reopened, or reset where it supports mark,
	// and closed once decoded.
	private static Bitmap decodeAgain(Context context, Uri uriLoadFrom, InputStream inputStream, boolean markSupported,
			BitmapFactory.Options opt) {
		if (!markSupported)
			try {
				inputStream.close();
				inputStream = context.getContentResolver().openInputStream(uriLoadFrom);
			} catch (IOException e) {
				e.printStackTrace();
			}
		else
			try {
				inputStream.reset();
			} catch (IOException e) {
				e.printStackTrace();
			}
		Bitmap decoded = BitmapFactory.decodeStream(inputStream, null, opt);
		closeQuietly(inputStream);
		return decoded;
	}

	private static void closeQuietly(InputStream is) {
		try {
			if (is != null)
				is.close();
		} catch (IOException e) {
		}
	}
}
