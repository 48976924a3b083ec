package com.zalneno.dfh_sdk.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享与第三方登录：分享链接、图片、文字，查询平台是否安装/已授权，授权与取消授权。
 */
public class UMShareUtil {

	private final Activity mActivity;
	private final UMShareAPI mShareAPI;

	public UMShareUtil(Activity activity) {
		mActivity = activity;
		mShareAPI = UMShareAPI.get(activity);
	}

	public UMShareAPI getUMShareAPI() {
		return mShareAPI;
	}

	public boolean isInstall(SHARE_MEDIA platform) {
		return mShareAPI.isInstall(mActivity, platform);
	}

	public boolean isAuthorize(SHARE_MEDIA platform) {
		return mShareAPI.isAuthorize(mActivity, platform);
	}

	/** 授权 */
	public void doOauthVerify(SHARE_MEDIA platform, UMAuthListener listener) {
		mShareAPI.doOauthVerify(mActivity, platform, listener);
	}

	/** 获取平台用户信息（未授权时先授权） */
	public void getAuthority(SHARE_MEDIA platform, UMAuthListener listener) {
		mShareAPI.getPlatformInfo(mActivity, platform, listener);
	}

	/** 取消授权 */
	public void deleteOauth(SHARE_MEDIA platform, UMAuthListener listener) {
		mShareAPI.deleteOauth(mActivity, platform, listener);
	}

	public void ShareWeb(String url, String title, String content, SHARE_MEDIA platform, int imageRes,
			UMShareListener listener) {
		shareWeb(url, title, content, platform, new UMImage(mActivity, imageRes), listener);
	}

	public void ShareWeb(String url, String title, String content, SHARE_MEDIA platform, Bitmap image,
			UMShareListener listener) {
		shareWeb(url, title, content, platform, new UMImage(mActivity, image), listener);
	}

	public void ShareWeb(String url, String title, String content, SHARE_MEDIA platform, String imageUrl,
			UMShareListener listener) {
		shareWeb(url, title, content, platform, new UMImage(mActivity, imageUrl), listener);
	}

	private void shareWeb(String url, String title, String content, SHARE_MEDIA platform, UMImage thumb,
			UMShareListener listener) {
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setDescription(content);
		web.setThumb(thumb);
		new ShareAction(mActivity).setPlatform(platform).withMedia(web).setCallback(listener).share();
	}

	public void ShareImage(String title, String url, Bitmap image, SHARE_MEDIA platform, UMShareListener listener) {
		shareImage(title, url, new UMImage(mActivity, image), platform, listener);
	}

	public void ShareImage(String title, String url, String imageUrl, SHARE_MEDIA platform,
			UMShareListener listener) {
		shareImage(title, url, new UMImage(mActivity, imageUrl), platform, listener);
	}

	private void shareImage(String title, String url, UMImage image, SHARE_MEDIA platform, UMShareListener listener) {
		new ShareAction(mActivity).setPlatform(platform).withText(title + url).withMedia(image)
				.setCallback(listener).share();
	}

	/** 分享文字（带链接与图标） */
	public void ShareText(String url, String title, String content, SHARE_MEDIA platform, int imageRes,
			UMShareListener listener) {
		ShareWeb(url, title, content, platform, imageRes, listener);
	}
}
