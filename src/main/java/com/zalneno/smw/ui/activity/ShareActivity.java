/*
 * Presents a share board for WeChat, WeChat Moments, QQ and Sina Weibo using the Umeng social SDK.
 * onCreate wires the buttons, registers the QQ and WeChat handlers with keys from AppConfig, and
 * reads title, url, content and image from the launching intent. A tap checks that the client is
 * installed or a token is still valid; Sina instead first collects editable text in a dialog.
 * performShare then checks the network, builds the content for that platform and calls
 * directShare, and the activity finishes when the SDK reports completion. A decoded default image
 * is cached through a static weak reference.
 */
package com.zalneno.smw.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.UIUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.ref.WeakReference;

public final class ShareActivity extends Activity implements View.OnClickListener {

	private String sharedUrl;
	private String sharedTitle;
	private String sharedContent;
	/**
	 * Typed Object so convertToUMImage can accept an Integer, a Bitmap or a String, although
	 * onCreate stores only a String or null here.
	 */
	private Object sharedImage;

	private String weixinShareContent = AppConfig.localShare;

	/**
	 * Set only by the confirm handler of the Sina dialog and read in the SINA case of
	 * performShare, so it holds a value only after the dialog has been confirmed.
	 */
	private String sinaShareContent;

	/**
	 * Kept in a field so the confirm listener can find the dialog's EditText and dismiss the
	 * dialog.
	 */
	private Dialog sinaShareDialog;

	UMSocialService mController;

	UMQQSsoHandler qqSsoHandler;

	UMWXHandler wxHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtil.getResofR(ShareActivity.this).getLayout("custom_board_layout"));

		findViewById(ResUtil.getResofR(ShareActivity.this).getId("wechat")).setOnClickListener(this);
		findViewById(ResUtil.getResofR(ShareActivity.this).getId("wechat_circle")).setOnClickListener(this);
		findViewById(ResUtil.getResofR(ShareActivity.this).getId("qq")).setOnClickListener(this);
		findViewById(ResUtil.getResofR(ShareActivity.this).getId("sina")).setOnClickListener(this);

		findViewById(ResUtil.getResofR(ShareActivity.this).getId("btn_cancel")).setOnClickListener(this);

		mController = UMServiceFactory.getUMSocialService("com.umeng.share");

		// 配置需要分享的相关平台的一些key
		/* Qzone/QQ */
		qqSsoHandler = new UMQQSsoHandler(ShareActivity.this, AppConfig.QQ_APP_ID, AppConfig.QQ_appsecret);
		// Handlers are registered with the SDK in onCreate, before any button can be tapped;
		// onClick then uses them for the isClientInstalled checks.
		qqSsoHandler.addToSocialSDK();

		/* 微信 */
		wxHandler = new UMWXHandler(ShareActivity.this, AppConfig.WeiXin_APP_ID, AppConfig.WeiXin_appsecret);
		wxHandler.addToSocialSDK();

		// A missing extra yields null; each platform builder passes these fields on as they are.
		sharedTitle = getIntent().getStringExtra("title");
		sharedUrl = getIntent().getStringExtra("url");
		sharedContent = getIntent().getStringExtra("content");
		sharedImage = getIntent().getStringExtra("image");
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == ResUtil.getResofR(ShareActivity.this).getId("wechat")) {
			if (OauthHelper.isAuthenticatedAndTokenNotExpired(ShareActivity.this, SHARE_MEDIA.WEIXIN)
					|| wxHandler.isClientInstalled()) {
				performShare(SHARE_MEDIA.WEIXIN);
			} else {
				DialogUtil.toast(ShareActivity.this, "您的设备尚未安装微信");
			}

		} else if (id == ResUtil.getResofR(ShareActivity.this).getId("wechat_circle")) {
			// Moments reuses the WEIXIN token check and wxHandler, because both targets go through
			// the WeChat client.
			if (OauthHelper.isAuthenticatedAndTokenNotExpired(ShareActivity.this, SHARE_MEDIA.WEIXIN)
					|| wxHandler.isClientInstalled()) {
				performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			} else {
				DialogUtil.toast(ShareActivity.this, "您的设备尚未安装微信");
			}

		} else if (id == ResUtil.getResofR(ShareActivity.this).getId("qq")) {
			if (OauthHelper.isAuthenticatedAndTokenNotExpired(ShareActivity.this, SHARE_MEDIA.QQ)
					|| qqSsoHandler.isClientInstalled()) {
				performShare(SHARE_MEDIA.QQ);
			} else {
				DialogUtil.toast(ShareActivity.this, "您的设备尚未安装QQ");
			}

		} else if (id == ResUtil.getResofR(ShareActivity.this).getId("sina")) {
			// The dialog is prefilled with the content, or with the title when the content is null
			// or empty.
			String shareContent = sharedContent;
			if (TextUtils.isEmpty(shareContent)) {
				shareContent = sharedTitle;
			}

			sinaShareDialog = DialogUtil.confirmEdit(ShareActivity.this, "分享内容", shareContent,
					"请输入您要分享的内容", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							EditText edit = (EditText) sinaShareDialog.findViewById(ResUtil
									.getResofR(ShareActivity.this).getId("dialog_message"));
							// Example: typed text "Hi", url "/p", title "News" yields "【News】
							// Hi/p"; the url is appended with no separator, and the title prefix
							// is added last.
							sinaShareContent = edit.getText().toString();
							if (TextUtils.isEmpty(sinaShareContent)) {
								DialogUtil.toast(ShareActivity.this, "分享内容不能为空");
							} else {
								if (!TextUtils.isEmpty(sharedUrl)) {
									sinaShareContent += sharedUrl;
								}
								if (!TextUtils.isEmpty(sharedTitle)) {
									sinaShareContent = '【' + sharedTitle + "】  " + sinaShareContent;
								}
								// The keyboard is hidden before the dialog closes, so it does not
								// stay on screen after the dialog is gone.
								UIUtil.hideSoftInput(ShareActivity.this, edit);
								sinaShareDialog.dismiss();
								performShare(SHARE_MEDIA.SINA);
							}

						}
					});

		} else if (id == ResUtil.getResofR(ShareActivity.this).getId("btn_cancel")) {
			ShareActivity.this.finish();
		}
	}

	private String filterEmpty(String source) {
		return source == null ? "" : source;
	}

	private void performShare(SHARE_MEDIA platform) {
		// Without a network the method returns before any share content is set, so the board stays
		// open.
		boolean netConnected = ((AppContext) getApplicationContext()).getNetworkAvailable();
		if (!netConnected) {
			DialogUtil.toast(ShareActivity.this, "网络未连接，请稍后再试");
			return;
		}

		// 设置分享内容
		switch (platform) {
		case WEIXIN: {
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(sharedContent);
			weixinContent.setTargetUrl(sharedUrl);
			weixinContent.setTitle(sharedTitle);
			// Only the two WeChat targets fall back to the default icon; QQ and Sina pass the
			// result of convertToUMImage straight on, which is null when there is no image.
			if (sharedImage != null) {
				weixinContent.setShareImage(convertToUMImage(ShareActivity.this, sharedImage));
			} else {
				weixinContent.setShareImage(getDefaultShareImage(ShareActivity.this));
			}

			mController.setShareMedia(weixinContent);
			break;
		}
		case WEIXIN_CIRCLE: {
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareContent(sharedContent);
			circleMedia.setTargetUrl(sharedUrl);
			circleMedia.setTitle(sharedTitle);
			if (sharedImage != null) {
				circleMedia.setShareImage(convertToUMImage(ShareActivity.this, sharedImage));
			} else {
				circleMedia.setShareImage(getDefaultShareImage(ShareActivity.this));
			}
			mController.setShareMedia(circleMedia);
			break;
		}
		case QQ:
			QQShareContent qqContent = new QQShareContent();
			qqContent.setShareContent(sharedContent);
			qqContent.setTargetUrl(sharedUrl);
			qqContent.setTitle(sharedTitle);
			qqContent.setShareImage(convertToUMImage(ShareActivity.this, sharedImage));

			mController.setShareMedia(qqContent);
			break;
		case SINA:
			SinaShareContent sinaContent = new SinaShareContent();
			sinaContent.setShareContent(sinaShareContent);
			sinaContent.setTargetUrl(sharedUrl);
			sinaContent.setTitle(sharedTitle);
			sinaContent.setShareImage(convertToUMImage(ShareActivity.this, sharedImage));

			mController.setShareMedia(sinaContent);
			break;
		default:
			break;
		}

		// 执行直接分享

		mController.directShare(ShareActivity.this, platform, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				ShareActivity.this.finish();
			}
		});

	}

	// 分享时的默认图片
	private static WeakReference<Bitmap> default_image;

	private static UMImage getDefaultShareImage(Context context) {
		Bitmap image = null;
		if (default_image != null) {
			image = default_image.get();
		}
		if (image == null) {
			int shareRid = ResUtil.getResofR(context).getDrawable("ic_launcher");

			// The city setting in AppConfig picks the icon: ic_launcher by default, xuzhou_ic when
			// the city is XUZHOU.
			if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.XUZHOU) {
				shareRid = ResUtil.getResofR(context).getDrawable("xuzhou_ic");
			}
			image = BitmapFactory.decodeResource(context.getResources(), shareRid);
			default_image = new WeakReference<Bitmap>(image);
		}

		return new UMImage(context, image);
	}

	/**
	 * Chooses the UMImage constructor by runtime type; an Integer goes to the int constructor, and
	 * null or any other type returns null.
	 */
	private static UMImage convertToUMImage(Context context, Object sharedImage) {
		UMImage image = null;

		if (sharedImage instanceof Integer) {
			image = new UMImage(context, (int) sharedImage);
		} else if (sharedImage instanceof Bitmap) {
			image = new UMImage(context, (Bitmap) sharedImage);
		} else if (sharedImage instanceof String) {
			image = new UMImage(context, (String) sharedImage);
		}
		return image;
	}

}
