package com.zalneno.dfh_sdk.utils.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zalneno.dfh_sdk.utils.ResUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换：把文字中的 [名称] 换成表情图片。
 * 表情表来自 assets 的 emoji 文件，每行为“图片名,[名称]”；没有该文件时不做替换。
 */
public class FaceConversionUtil {

	private static final String EMOJI_FILE = "emoji";
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	private static FaceConversionUtil mFaceConversionUtil;

	/** [名称] -> drawable 资源名 */
	private final HashMap<String, String> emojiMap = new HashMap<String, String>();

	private FaceConversionUtil() {
	}

	public static synchronized FaceConversionUtil getInstace() {
		if (mFaceConversionUtil == null) {
			mFaceConversionUtil = new FaceConversionUtil();
		}
		return mFaceConversionUtil;
	}

	/**
	 * 读入表情表。
	 */
	public void getFileText(Context context) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(context.getAssets().open(EMOJI_FILE), "UTF-8"));
			String line;
			synchronized (emojiMap) {
				while ((line = br.readLine()) != null) {
					String[] parts = line.split(",");
					if (parts.length < 2) {
						continue;
					}
					String fileName = parts[0].trim();
					int dot = fileName.lastIndexOf('.');
					emojiMap.put(parts[1].trim(), dot > 0 ? fileName.substring(0, dot) : fileName);
				}
			}
		} catch (Exception e) {
			// 没有表情表
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * 把 str 中认得的 [名称] 换成表情图片。
	 */
	public SpannableString getExpressionString(Context context, CharSequence str) {
		SpannableString spannableString = new SpannableString(str == null ? "" : str);
		Matcher matcher = FACE_PATTERN.matcher(spannableString);
		while (matcher.find()) {
			String name;
			synchronized (emojiMap) {
				name = emojiMap.get(matcher.group());
			}
			if (name == null) {
				continue;
			}
			int resId = ResUtil.getResofR(context).getDrawable(name);
			if (resId == 0) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(resId);
			int size = (int) (context.getResources().getDisplayMetrics().density * 20);
			drawable.setBounds(0, 0, size, size);
			spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
}
