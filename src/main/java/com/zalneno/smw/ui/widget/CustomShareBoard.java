/*
 * Shows a bottom popup that shares content to WeChat friends, WeChat Moments, QQ or Sina Weibo,
 * using the social service controller and the QQ and WeChat handlers the caller passes in. A
 * caller supplies content with setSharedContent and enables it with setAllowOutContent(true);
 * otherwise each platform falls back to AppConfig's local share text and URL. A click in onClick
 * first checks the client app or login, and for Weibo it first collects editable text in a dialog.
 * performShare then builds that platform's content object, sets it on the controller and starts a
 * direct share. showAtLocation dims the activity window, dismiss restores it, and the popup closes
 * itself when a share completes.
 */
package com.zalneno.smw.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.utils.DialogUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.UIUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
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

public class CustomShareBoard extends PopupWindow implements View.OnClickListener {
	private boolean isFromInfo;
	private String sharedTitle;
	private String sharedUrl;
	private String sharedContent;
	/**
	 * Holds a drawable resource id (Integer), a Bitmap, or a path or URL String; convertToUMImage
	 * turns any other type into no image.
	 */
	private Object sharedImage;
	/**
	 * While false, every platform ignores the fields set by setSharedContent and uses AppConfig's
	 * local share text and URL.
	 */
	private boolean useOuterShareContent;
	/**
	 * Final Weibo text, built by the edit dialog's confirm handler and read by performShare's SINA
	 * case; it is only set after the user confirms.
	 */
	private String sinaShareContent;
	/**
	 * Copied from AppConfig.localShare when the board is constructed; only the Moments case in
	 * local mode reads it.
	 */
	private String weixinShareContent = AppConfig.localShare;	//微信分享内容
	private Activity mActivity;
	private Dialog sinaShareDialog;
	private UMSocialService mController;
	private UMQQSsoHandler qqSsoHandler;
	private UMWXHandler wxHandler;
	/**
	 * Static, so the default icon is decoded once for all boards and decoded again only after the
	 * garbage collector clears it.
	 */
	private static WeakReference<Bitmap> default_image;
	
	public CustomShareBoard(Activity activity,UMSocialService controller,UMQQSsoHandler qqSsoHandler,UMWXHandler wxHandler) {
		super(activity);
		this.mActivity = activity;
		this.mController = controller;
		this.qqSsoHandler = qqSsoHandler;
		this.wxHandler = wxHandler;
		initView(activity);
	}
	
	private void initView(Context context) {
		
		ResUtil res = ResUtil.getResofR(context);
		View rootView = LayoutInflater.from(context).inflate(res.getLayout("custom_board"), null);
		// Every option and the cancel button use this same onClick, which tells them apart by view
		// id.
		rootView.findViewById(res.getId("wechat")).setOnClickListener(this);
		rootView.findViewById(res.getId("wechat_circle")).setOnClickListener(this);
		rootView.findViewById(res.getId("qq")).setOnClickListener(this);
		rootView.findViewById(res.getId("sina")).setOnClickListener(this);
		rootView.findViewById(res.getId("btn_cancel")).setOnClickListener(this);
		this.setContentView(rootView); 
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT); 
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT); 
		this.setFocusable(true);
		// The platform popup needs a non-null background, even an empty one, to handle the back
		// key and touches outside it.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
		
	}
	
	/**
	 * 设置是否是从服务资讯过来的，以便在分享时修改微博的分享内容
	 * @param isFromInfo
	 */
	public void setFromInfo(boolean isFromInfo){
		this.isFromInfo = isFromInfo;
	}
	
	@Override
	public void dismiss() {
		// Restores the full window opacity set by showAtLocation before closing, for cancel and
		// share completion alike.
		makeBackgroundTransparent(1f);
		super.dismiss();
	}
	
	@Override
	public void onClick(View v) {
				
		ResUtil res = ResUtil.getResofR(mActivity);
		if(v.getId() == res.getId("wechat")){		//微信好友
			// Sharing goes ahead if a WeChat login is still valid or the app is installed;
			// otherwise a toast says WeChat is missing.
			if(OauthHelper.isAuthenticatedAndTokenNotExpired(mActivity,SHARE_MEDIA.WEIXIN) 
					|| wxHandler.isClientInstalled())
				performShare(SHARE_MEDIA.WEIXIN);
			else 
				DialogUtil.toast(mActivity, "您的设备尚未安装微信");
		}else if(v.getId() == res.getId("wechat_circle")){		//微信朋友圈
			// Moments is gated on the same WEIXIN login check as friend sharing.
			if(OauthHelper.isAuthenticatedAndTokenNotExpired(mActivity,SHARE_MEDIA.WEIXIN) 
					|| wxHandler.isClientInstalled())
				performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			else 
				DialogUtil.toast(mActivity, "您的设备尚未安装微信");
		}else if(v.getId() == res.getId("qq")){					//QQ好友
			if(OauthHelper.isAuthenticatedAndTokenNotExpired(mActivity,SHARE_MEDIA.QQ) 
					|| qqSsoHandler.isClientInstalled())
				performShare(SHARE_MEDIA.QQ);
			else 
				DialogUtil.toast(mActivity, "您的设备尚未安装QQ");
		}else if(v.getId() == res.getId("sina")){				//新浪微博
			String dialogContent;
			if(useOuterShareContent){
				dialogContent = sharedContent;
				if(TextUtils.isEmpty(dialogContent)){ //对于新浪微博，如果没有分享内容，使用分享的标题
					dialogContent = sharedTitle;
				}
			}else{ 
				// In local mode the config string is split at its first "http": the part before it
				// seeds the dialog, and the rest becomes sharedUrl, which is appended again after
				// editing.
				int dataBeginIndex = AppConfig.localShare.indexOf("http");
				dialogContent = AppConfig.localShare.substring(0, dataBeginIndex);
				sharedUrl = AppConfig.localShare.substring(dataBeginIndex);
			}
			
			if(isFromInfo){
				// Dialog text becomes the fixed prefix, the title in 【】 (empty when null), then
				// the content; because isFromInfo is set, the confirm handler skips its own title
				// prefix.
				dialogContent = "分享市民服务资讯: 【" + filterEmpty(sharedTitle) + "】 " + dialogContent;
			}
			
			final String dialogContentGlobal = dialogContent;
			sinaShareDialog = DialogUtil.confirmEdit(mActivity, "分享内容", dialogContentGlobal, "请输入您要分享的内容", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads what the user left in the edit box, not the text it was seeded with.
					EditText edit = (EditText) sinaShareDialog.findViewById(ResUtil.getResofR(mActivity).getId("dialog_message"));
					sinaShareContent = edit.getText().toString();
					if(TextUtils.isEmpty(sinaShareContent)){
						DialogUtil.toast(mActivity, "分享内容不能为空");
					}else{
						//输入分享内容后要和URL拼接作为分享的内容
						if(!TextUtils.isEmpty(sharedUrl)) sinaShareContent += sharedUrl;
						
						// Example, not from info, with title T, URL U and typed text hi: hi
						// becomes hiU, then 【T】  hiU.
						if(!isFromInfo && !TextUtils.isEmpty(sharedTitle)){ //非从服务资讯过来的，把title用括号圈起来显示在前面
							sinaShareContent = '【' + sharedTitle + "】  " + sinaShareContent;
						}
							
						UIUtil.hideSoftInput(mActivity, edit);	//隐藏键盘
						sinaShareDialog.dismiss();
						performShare(SHARE_MEDIA.SINA);
					}
				}
			});
		}else if(v.getId() == res.getId("btn_cancel")){	//取消
			this.dismiss();
		}
		
	}
	
	/**
	 * 处理新浪微博的特殊情况，空标题转为空字符串
	 * @param inputStr
	 */
	private static String filterEmpty(String inputStr) {
		return (inputStr == null) ? "" : inputStr;
	}

	/**
	 * 设置外部分享内容，内容为空时使用标题
	 * @param title
	 * @param url
	 * @param content
	 * @param image
	 */
	public void setSharedContent(String title, String url, String content, Object image){
		Log.i("Share", "title = " + title);
		Log.i("Share", "url = " + url);
		Log.i("Share", "content = " + content);
		// Null or empty content falls back to the title, so sharedContent is empty only when both
		// are.
		String actualContent = TextUtils.isEmpty(content) ? title : content;
		this.sharedTitle = title;
		this.sharedUrl = url;
		this.sharedContent = actualContent;
		this.sharedImage = image;
	}
	
	public void setAllowOutContent(boolean b){
		// Must be true, or the fields from setSharedContent are never used.
		this.useOuterShareContent = b;
	}
	
	/**
	 * 把被分享的内容转化成UMImage
	 * @param context
	 * @param shareImg
	 * @return
	 */
	private static UMImage convertToUMImage(Context context,Object shareImg){
		// Stays null for null or unsupported types, which leaves the share without an image.
		UMImage compress_image = null;
		if(shareImg instanceof Integer) {	//分享图片资源ID
			compress_image = new UMImage(context, (Integer)shareImg);
		} else if(shareImg instanceof Bitmap){	//分享Bitmap图片
			compress_image = new UMImage(context, (Bitmap)shareImg);
		} else if(shareImg instanceof String) {		//分享图片路径或者是URL
			compress_image = new UMImage(context, (String)shareImg);
		}
		return compress_image;
	}
	
	private void performShare(SHARE_MEDIA platform) {
		
		// Checks the application's network flag first, so no content is built and no share starts
		// while offline.
		AppContext appContext = (AppContext)mActivity.getApplicationContext();
		if(!appContext.getNetworkAvailable()){
			DialogUtil.toast(mActivity, "网络未连接，请稍后再试");
			return ;
		}
		switch (platform) {
		case SINA:
			SinaShareContent sinaShareContent = new SinaShareContent();
			if(useOuterShareContent){
				// Uses the text built by the Weibo dialog rather than sharedContent; the local
				// variable shares the field's name, hence this.
				sinaShareContent.setShareContent(this.sinaShareContent);
				sinaShareContent.setTargetUrl(sharedUrl);
				sinaShareContent.setTitle(sharedTitle);
				sinaShareContent.setShareImage(convertToUMImage(mActivity,this.sharedImage));
			}else{
				sinaShareContent.setShareContent(this.sinaShareContent);
				// In local mode the target is the configured share URL, although the edited text
				// already ends with the URL split off in onClick.
				sinaShareContent.setTargetUrl(AppConfig.localShareUrl);
			}
			mController.setShareMedia(sinaShareContent);
			break;
		case QQ:
			QQShareContent qqShareContent = new QQShareContent();
			
			if(useOuterShareContent){
				// QQ takes sharedContent as it is, with no editing step.
				qqShareContent.setShareContent(sharedContent);
				qqShareContent.setTargetUrl(sharedUrl);
				qqShareContent.setTitle(sharedTitle);
				qqShareContent.setShareImage(convertToUMImage(mActivity,sharedImage));
			}else{
				qqShareContent.setShareContent(AppConfig.localShare);
				qqShareContent.setTargetUrl(AppConfig.localShareUrl);
			}
			mController.setShareMedia(qqShareContent);
			break;
		case WEIXIN:
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			if(useOuterShareContent){
				weixinContent.setShareContent(this.sharedContent);
				weixinContent.setTargetUrl(sharedUrl);
				weixinContent.setTitle(this.sharedTitle);
				// WeChat friend and Moments shares fall back to the app icon when no image was
				// set; Weibo and QQ do not.
				if(sharedImage != null){
					weixinContent.setShareImage(convertToUMImage(mActivity, sharedImage));
				} else {
					weixinContent.setShareImage(getDefaultShareImage(mActivity));
				}
			}else{
				weixinContent.setShareContent(AppConfig.localShare);
				weixinContent.setTargetUrl(AppConfig.localShareUrl);
			}
			mController.setShareMedia(weixinContent);
			break;
		case WEIXIN_CIRCLE:		//微信朋友圈
			CircleShareContent circleMedia = new CircleShareContent();
			
			if(useOuterShareContent){
				circleMedia.setShareContent(this.sharedContent);
				circleMedia.setTargetUrl(sharedUrl);
				circleMedia.setTitle(sharedTitle);
				if(sharedImage != null){
					circleMedia.setShareImage(convertToUMImage(mActivity, sharedImage));
				} else {
					circleMedia.setShareImage(getDefaultShareImage(mActivity));
				}
			}else{
				// In local mode Moments uses the text copied at construction, while the friend
				// case reads AppConfig.localShare at share time.
				circleMedia.setShareContent(this.weixinShareContent);
				circleMedia.setTargetUrl(AppConfig.localShareUrl);
			}
			
			mController.setShareMedia(circleMedia);
			break;
		default:
			break;
		}
		
		// directShare sends whatever media the switch just set on the controller, so that call
		// must come first; the board closes on completion whatever the result code.
		mController.directShare(mActivity, platform, new SocializeListeners.SnsPostListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
				dismiss();
			}
		});
		
	}
	
	private static UMImage getDefaultShareImage(Context context){
		Bitmap bitmap = null;
		// Reuses the cached bitmap while the weak reference still holds it.
		if(default_image != null) bitmap = default_image.get();
		if(bitmap == null){
			int shareRid = ResUtil.getResofR(context).getDrawable("ic_launcher");
			// For the Xuzhou city setting, a city-specific icon replaces the launcher icon.
			if(AppConfig.CURRENT_CITY == AppConfig.CITYLIST.XUZHOU){
				shareRid = ResUtil.getResofR(context).getDrawable("xuzhou_ic");
			}
			bitmap = BitmapFactory.decodeResource(context.getResources(), shareRid);
			default_image = new WeakReference<Bitmap>(bitmap);
		}
		return new UMImage(context, bitmap);
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Dims the activity behind the popup to 70% opacity; showAsDropDown is not overridden, so
		// it would show without dimming.
		makeBackgroundTransparent(0.7f);
	}
	
	private void makeBackgroundTransparent(float alpha){
		// Changes the alpha of the activity's own window, so the popup, which is a separate
		// window, stays opaque.
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = alpha;	//设置透明度
		mActivity.getWindow().setAttributes(lp);
	}
 
}
