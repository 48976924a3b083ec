/*
 * Builds image URLs from server-relative paths, draws a badge onto an icon, and decodes bitmaps
 * while limiting memory use. The URL builders add the configured image or avatar base and may
 * insert a size marker before the extension. The three loadMipmap variants share one scheme:
 * decode only the bounds, pick a power-of-two sample size from the requested width, decode at that
 * size, then pass the result to scalerBitmapAndReleaseSource to reach the exact width. The URI
 * variant reads its stream twice through decodeAgain, which resets or reopens it. readBitmap
 * instead retries the decode with a doubling sample size after each OutOfMemoryError.
 */
package com.zalneno.smw.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;

import com.zalneno.smw.config.ServerConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
	
	/**
	 * Size markers go just before the file extension, so "a/b.png" becomes "a/b-largeicon.png" or
	 * "a/b-smallicon.png".
	 */
	private static final String LARGESUFFIX = "-largeicon";
	private static final String SMALLSUFFIX = "-smallicon";
	
	//得到icon角标的bitmap
	public static Bitmap generatorContactCountIcon(Bitmap icon ,String num,Bitmap newNoticeIcon){  
	    // The result has the icon's own size and is ARGB_8888; src and dst below are the same
	    // rectangle, so the icon is copied without scaling.
	    int bitmapwidth = icon.getWidth();  
	    int bitmaphight = icon.getHeight();  

	    Bitmap contactIcon= Bitmap.createBitmap(bitmapwidth, bitmaphight, Bitmap.Config.ARGB_8888);  
	    
	    Canvas canvas = new Canvas(contactIcon);  
	    Paint iconPaint = new Paint();  
	    iconPaint.setDither(true);  
	    iconPaint.setFilterBitmap(true);  
	    Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());  
	    Rect dst = new Rect(0, 0, bitmapwidth, bitmaphight);  
	    canvas.drawBitmap(icon, src, dst, iconPaint);
	    
	    // The badge's top-left corner sits a fixed 20 px in from the right edge and 5 px down,
	    // e.g. x = 28 for a 48 px wide icon; the badge is not scaled to fit the icon.
	    canvas.drawBitmap(newNoticeIcon, bitmapwidth - 20, 5, iconPaint);
	    
	    // The count is skipped for null or empty num. When it is drawn, its left edge is at width
	    // - 16 (32 for a 48 px icon) and its baseline at y = 12, in 14 px white bold, over the
	    // badge.
	    if(!TextUtils.isEmpty(num)) {
	    	Paint countPaint = new Paint(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
		    countPaint.setColor(Color.WHITE);  
		    countPaint.setTextSize(14f);
		    countPaint.setTypeface(Typeface.DEFAULT_BOLD);   
		    canvas.drawText(num, bitmapwidth - 16, 12, countPaint);//将文字画上去  
	    }
	    
	    return contactIcon;  
	}   
	

	/**
	 * 拼接大图地址
	 * @param context
	 * @param url
	 * @return
	 */
	public static String getLargeImageUrl(Context context,String url){

		// Returns "" unless url is non-empty and the rebuild succeeds; url must be non-null
		// because length() is read before the try.
		String s = "";
		
        if(url.length()>0){
        	try{
        		// The url is split at the last dot: "news/p1.jpg" gives "news/p1" and ".jpg", so
        		// the result is the image base + "news/p1-largeicon.jpg". With no dot, pt is -1,
        		// substring throws, and the catch leaves s as "".
        		int pt = url.lastIndexOf(".");
        		String preurl = url.substring(0, pt);
        		
        		String suffixurl = url.substring(pt, url.length());
        		StringBuffer sbt = new StringBuffer();
        		
        		sbt.append(ServerConfig.getImageUri()).append(preurl).append(LARGESUFFIX).append(suffixurl);
        		s = sbt.toString();
        	}catch(Exception ex){
 
        	}
        }
        
		return s;
	}


	
	/**
	 * 拼接图片地址
	 * @param context
	 * @param url
	 * @return
	 */
	public static String getImageUrl(Context context,String url){

		// Only the configured image base is prefixed, with no size marker. url must be non-null,
		// and an empty url gives "".
		String s = "";
		
        if(url.length()>0){
        	try{
        		StringBuffer sbt = new StringBuffer();
        		
        		sbt.append(ServerConfig.getImageUri()).append(url);
        		s = sbt.toString();
        	}catch(Exception ex){
 
        	}
        }
        
		return s;
	}


	/**
	 * 拼接小图地址
	 * @param context
	 * @param url
	 * @return
	 */
	public static String getSmallImageUrl(Context context,String url){

		String s = "";
		
        // Unlike the large variant, this one accepts null and returns "" for it.
        if(url != null && url.length()>0){

    		int pt = url.lastIndexOf(".");
    		// pt <= 0 covers both a missing dot (-1) and a name that starts with the dot, such as
    		// ".png"; either case gives "" instead of a URL.
    		if(pt<=0){
    			return s;
    		}

    		String preurl = url.substring(0, pt);
    		
    		String suffixurl = url.substring(pt, url.length());
    		StringBuffer sbt = new StringBuffer();
    		
    		sbt.append(ServerConfig.getImageUri()).append(preurl).append(SMALLSUFFIX).append(suffixurl);
    		s = sbt.toString();
        }
        
		return s;
	}

	/**
	 * 拼接头像小图地址
	 * @param context
	 * @param phoneNum
	 * @return
	 */
	public static String getHeadPhotoImgUrl(Context context,String phoneNum){

		// The avatar name comes from FileUtil.getHeadPhoneName. Any exception from it or from the
		// config lookup gives "". Otherwise the result is the avatar base + name +
		// "-smallicon.jpg", always with the .jpg extension.
		if(TextUtils.isEmpty(phoneNum)){
			return "";
		}
		String s = "";
		StringBuffer sbt = new StringBuffer();
		try{
			String prestr = FileUtil.getHeadPhoneName(phoneNum);
			sbt.append(ServerConfig.getAvatarUrl()).append(prestr).append(SMALLSUFFIX).append(".jpg");
		}catch(Exception ex){
			return "";
		}

		s = sbt.toString();
		
		return s;
	}

	/**
	 * 拼接头像大图地址
	 * @param context
	 * @param phoneNum
	 * @return
	 */
	public static String getLargeHeadPhotoImgUrl(Context context,String phoneNum){

		// Same as getHeadPhotoImgUrl, but uses the "-largeicon" marker.
		if(TextUtils.isEmpty(phoneNum)){
			return "";
		}
		String s = "";
		StringBuffer sbt = new StringBuffer();
		try{
			String prestr = FileUtil.getHeadPhoneName(phoneNum);
			sbt.append(ServerConfig.getAvatarUrl()).append(prestr).append(LARGESUFFIX).append(".jpg");
		}catch(Exception ex){
			return "";
		}

		s = sbt.toString();
		
		return s;
	}

	/**
	 * 以最省内存的方式读取本地资源的图片<br/>
	 * @param context
	 * @param config<br/>
	 *            Bitmap.Config.ALPHA_8：每个像素占用1byte内存（8位）<br/>
	 *            Bitmap.Config.ARGB_4444:每个像素占用2byte内存（16位）<br/>
	 *            Bitmap.Config.ARGB_8888:每个像素占用4byte内存（32位）<br/>
	 *            Bitmap.Config.RGB_565:每个像素占用2byte内存（16位）<br/>
	 */
	public static Bitmap readBitmap(Context context, int resId, Bitmap.Config config) {
		// Makes up to four decode attempts, at inSampleSize 1, 2, 4 and 8, and only an
		// OutOfMemoryError moves on to the next one. A decode that succeeds, or that just returns
		// null, breaks out at once, so null is returned either then or after all four attempts
		// fail.
		Bitmap bitmap = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = config;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = null;
		for (int i = 0; i < 4; i++) {
			try {
				if (i == 0) {// 首次按原始大小读取，内存不足时每次采样率翻倍
					opt.inSampleSize = 1;
				} else {
					opt.inSampleSize *= 2;
				}
				is = context.getResources().openRawResource(resId);

				bitmap = BitmapFactory.decodeStream(is, null, opt);

				break;
			} catch (OutOfMemoryError e) {
				// After an out-of-memory error the stream is closed here and set to null, so the
				// finally block does not close it a second time; the 200 ms sleep happens only
				// while a stream is open.
				System.gc();
				try {
					if (is != null) {
						Thread.sleep(200);
						is.close();
						is = null;
					}
				} catch (Exception e1) {
				}
			} finally {
				// Runs after every attempt, including the successful one, so each attempt's stream
				// is closed before the next attempt reopens the resource.
				try {
					if (is != null) {
						is.close();
					}
					is = null;
				} catch (IOException e) {

				}
			}
		}

		return bitmap;
	}

	

	/**
	 * 以采样方式加载图片以降低OOM错误的发生<br/>
	 * 
	 * @param deserWidth
	 *            : 期望绘制位图的宽度尺寸<br/>
	 * @return 返回位图，无法打开uri时返回null<br/>
	 */
	public static Bitmap loadMipmap(final Context context,final Uri uri,
			final int deserWidth) {
		
		// Widths of zero or below are rejected before any stream is opened.
		if (deserWidth <= 0) {
			throw new IllegalArgumentException();
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		Bitmap bitmap = null;
		InputStream in;
		try {
			in = context.getContentResolver().openInputStream(uri);
		} catch (FileNotFoundException e) {
			return bitmap;
		}

		// Bounds decoding reads from the stream. Without mark support, the stream is reopened
		// before the real decode; with it, the stream is reset.
		boolean supportedMark = in.markSupported();
		if (supportedMark) {
			// Integer.MAX_VALUE as the read limit keeps the mark valid however much of the stream
			// the bounds decode consumes.
			in.mark(Integer.MAX_VALUE);
		}
		/* ---获取位图的尺寸--- */
		BitmapFactory.decodeStream(in, null, options);
		int sampler = 0;
		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;

		if (deserWidth < imageWidth) {// 当请求所需的宽度小于源文件宽度后进行缩放
			while (true) {
				// Halves the size while the halved width still covers deserWidth, counting the
				// halvings in sampler; the ratio test below may then add one more. Example: width
				// 1000, deserWidth 450. The 500 halving covers 450, so sampler becomes 1; 250 does
				// not, and ratio1 = 0.9 beats ratio2 ≈ 0.56, so the decode is 500 wide and is
				// scaled down to 450.
				int nextWidth = imageWidth >> 1;
				int nextHeight = imageHeight >> 1;
				// Stops before either dimension halves to zero, so sampler stays bounded even for
				// very wide or very thin images.
				if (nextWidth == 0 || nextHeight == 0) {
					break;
				}
				if (deserWidth >= imageWidth || deserWidth <= nextWidth) {
					imageWidth = nextWidth;
					imageHeight = nextHeight;
					++sampler;
					continue;
				}
				// 如果缩小以后的一半尺寸比请求所需的尺寸还小时，计算两者的比例尺寸
				float ratio1 = (float) deserWidth / (float) imageWidth;
				float ratio2 = (float) nextWidth / (float) deserWidth;
				if (ratio2 > ratio1) {
					++sampler;
				}
				break;
			}

			// RGB_565 is requested only on this downsampling path; the path below decodes with the
			// default config.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = false;
			// 1 << sampler is 2^sampler, the power of two picked above.
			options.inSampleSize = 1 << sampler;
			// If decoding fails and gives null, the scaler gives null back.
			return scalerBitmapAndReleaseSource(decodeAgain(context, uri, in, supportedMark, options), deserWidth);

		}

		// Reached when deserWidth is at least the source width, or when the bounds decode failed
		// and left the width at -1. inSampleSize stays unset, so the full image is decoded and the
		// scaler resizes it to deserWidth, or a null result passes through.
		options.inJustDecodeBounds = false;
		bitmap = scalerBitmapAndReleaseSource(decodeAgain(context, uri, in, supportedMark, options), deserWidth);

		return bitmap;
	}

	/**
	 * 以采样方式加载图片以降低OOM错误的发生<br/>
	 * 
	 * @param imagePath
	 *            : 目标位图的文件全路径<br/>
	 * @param deserWidth
	 *            : 期望绘制位图的宽度尺寸<br/>
	 * @return 返回位图<br/>
	 * */
	public static Bitmap loadMipmap(final String imagePath,
			final int deserWidth) {
		// Same sampling scheme as the URI variant, but decodeFile opens the path itself on each
		// call, so no mark or reopen handling is needed.
		if (deserWidth <= 0) {
			throw new IllegalArgumentException();
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds decoding gives -1 widths for an unreadable file. The scaler then receives null
		// and gives null back.
		BitmapFactory.decodeFile(imagePath, options);

		int sampler = 0;
		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;

		if (deserWidth < imageWidth) {// 当请求所需的宽度小于源文件宽度后进行缩放
			while (true) {
				int nextWidth = imageWidth >> 1;
				int nextHeight = imageHeight >> 1;
				if (nextWidth == 0 || nextHeight == 0) {
					break;
				}
				if (deserWidth >= imageWidth || deserWidth <= nextWidth) {
					imageWidth = nextWidth;
					imageHeight = nextHeight;
					++sampler;
					continue;
				}
				// 如果缩小以后的一半尺寸比请求所需的尺寸还小时，计算两者的比例尺寸
				float ratio1 = (float) deserWidth / (float) imageWidth;
				float ratio2 = (float) nextWidth / (float) deserWidth;
				if (ratio2 > ratio1) {
					++sampler;
				}
				break;
			}

			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1 << sampler;

			Bitmap decoded = BitmapFactory.decodeFile(imagePath, options);

			return scalerBitmapAndReleaseSource(decoded, deserWidth);
		}
		options.inJustDecodeBounds = false;
		return scalerBitmapAndReleaseSource(
				BitmapFactory.decodeFile(imagePath, options), deserWidth);

	}

	/**
	 * 以采样方式加载图片以降低OOM错误的发生<br/>
	 * 
	 * @param resid
	 *            : 目标位图的资源id<br/>
	 * @param deserWidth
	 *            : 期望绘制位图的宽度尺寸<br/>
	 * @return 返回位图<br/>
	 * */
	public static Bitmap loadMipmap(final Context context,
			final int resid, final int deserWidth) {
		if (deserWidth <= 0) {
			throw new IllegalArgumentException();
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resid, options);

		int sampler = 0;
		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;

		if (deserWidth < imageWidth) {// 当请求所需的宽度小于源文件宽度后进行缩放
			while (true) {
				int nextWidth = imageWidth >> 1;
				int nextHeight = imageHeight >> 1;
				if (nextWidth == 0 || nextHeight == 0) {
					break;
				}
				if (deserWidth >= imageWidth || deserWidth <= nextWidth) {
					imageWidth = nextWidth;
					imageHeight = nextHeight;
					++sampler;
					continue;
				}
				// 如果缩小以后的一半尺寸比请求所需的尺寸还小时，计算两者的比例尺寸
				float ratio1 = (float) deserWidth / (float) imageWidth;
				float ratio2 = (float) nextWidth / (float) deserWidth;
				if (ratio2 > ratio1) {
					++sampler;
				}
				break;
			}

			// Unlike the other two variants, no RGB_565 preference is set here, so both paths
			// decode with the default config.
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1 << sampler;

			Bitmap decoded = BitmapFactory.decodeResource(
					context.getResources(), resid, options);
			return scalerBitmapAndReleaseSource(decoded, deserWidth);
		}
		options.inJustDecodeBounds = false;
		return scalerBitmapAndReleaseSource(BitmapFactory.decodeResource(
				context.getResources(), resid, options), deserWidth);

	}

	/**
	 * 按照指定的宽度等比例缩放位图，缩放成功后将回收原始位图资源<br/>
	 * 
	 * 
	 * @param src
	 *            : 原始位图资源<br/>
	 * @param deserWidth
	 *            : 期望绘制位图的宽度尺寸<br/>
	 * @param newConfig
	 *            : Bitmap.Config.ALPHA_8, Bitmap.Config.ARGB_4444,<br/>
	 *            Bitmap.Config.ARGB_8888, Bitmap.Config.RGB_565<br/>
	 * @return 如果源图像的宽度和期望绘制的宽度尺寸一致，则返回原始位图，否则返回缩放后的位图
	 * */
	public static Bitmap scalerBitmapAndReleaseSource(Bitmap src,final int deserWidth,final Bitmap.Config newConfig) {
		// The height keeps the aspect ratio and is truncated: a 250x400 source with deserWidth 300
		// gives ratio 1.2 and a 300x480 result. src is recycled in this branch, so callers must
		// use only the returned bitmap. When the widths already match, src itself is returned and
		// stays usable. A null src throws here, unlike in the two-argument overload.
		if (src.getWidth() != deserWidth) {
			float ratio = (float) deserWidth / (float) src.getWidth();

			Rect dstRect = new Rect(0, 0, deserWidth,
					(int) ((float) src.getHeight() * ratio));
			Bitmap dst = Bitmap.createBitmap(dstRect.width(), dstRect.height(),
					newConfig);
			Canvas canvas = new Canvas(dst);

			// A null source rectangle takes the whole of src and stretches it into dstRect.
			canvas.drawBitmap(src, null, dstRect, null);
			src.recycle();
			return dst;
		}

		return src;
	}

	/**
	 * 按照指定的宽度等比例缩放位图，缩放成功后将回收原始位图资源<br/>
	 * 
	 * 
	 * @param src
	 *            : 原始位图资源<br/>
	 * @param deserWidth
	 *            : 期望绘制位图的宽度尺寸<br/>
	 * @return 如果源图像的宽度和期望绘制的宽度尺寸一致，则返回原始位图，否则返回缩放后的位图
	 * */
	public static Bitmap scalerBitmapAndReleaseSource(Bitmap src,final int deserWidth) {
		// src.getConfig() can be null for some formats. That null is passed straight to
		// createBitmap. A failed decode (null src) gives null.
		if (src == null) {
			return null;
		}
		return scalerBitmapAndReleaseSource(src, deserWidth, src.getConfig());
	}

	
	// The real decode after the bounds: the stream is reopened, or reset where it supports mark,
	// and closed once decoded.
	private static Bitmap decodeAgain(Context context, Uri uri, InputStream in, boolean supportedMark,
			BitmapFactory.Options options) {
		if (!supportedMark) {
			try {
				in.close();
				in = context.getContentResolver().openInputStream(uri);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				in.reset();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// options must already have inJustDecodeBounds set to false; the stream is closed after
		// the decode whatever the result.
		Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
		closeQuietly(in);
		return decoded;
	}

	/**
	 * Closes a stream that may be null and swallows any IOException.
	 */
	private static void closeQuietly(InputStream is) {
		try {
			if (is != null)
				is.close();
		} catch (IOException e) {
		}
	}
}
