/*
 * Routes clicks on template web pages to native screens by matching the clicked URL against a
 * fixed set of marker addresses. templateOnClickListener tests the markers in order, and the first
 * match wins. Each branch that acts sets the response's stop flag, then pushes a fragment onto the
 * requesting fragment's stack, starts an activity, or shows a share board. Several branches check
 * UserUtil.isLogin and send a logged-out user to the login screen instead. setTemplateTitleLayout
 * separately supplies the options for the title bar.
 */
package com.zalneno.smw.ui.webView;

import android.content.Intent;
import android.view.Gravity;

import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.listener.base.TemplateListenerBase;
import com.zalneno.dfh_sdk.template.model.TemplateOnClickRequest;
import com.zalneno.dfh_sdk.template.model.TemplateOnClickResponse;
import com.zalneno.dfh_sdk.template.model.TemplateTitleLayoutInfo;
import com.zalneno.dfh_sdk.widget.CustomShareBoard;
import com.zalneno.smw.sdk.widget.question_channel.fragment.MyQuestionListFragment;
import com.zalneno.smw.sdk.widget.servicemarket.fragment.MoreServiceFragment;
import com.zalneno.smw.template.T1000.fragment.RealNameCenterFragment;
import com.zalneno.smw.template.T1000.fragment.SettingFragment;
import com.zalneno.smw.ui.about.AboutFragment;
import com.zalneno.smw.ui.feedback.fragment.FeedbackControl;
import com.zalneno.smw.ui.message.fragment.PushListFragment;
import com.zalneno.smw.ui.webView.fragment.MyCollectionFragment;
import com.zalneno.smw.ui.webView.fragment.PointFragment;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UserUtil;

public class TemplateListener extends TemplateListenerBase {

	/**
	 * 认证中心
	 */
	public static final String AUTH_CENTER = "http://authcenter.con";
	/**
	 * 我的消息
	 */
	public static final String MY_MSG = "http://xiaoxi.con";
	/**
	 * 我的收藏
	 */
	public static final String MY_COLLECTIONS = "http://shoucang.con";
	/**
	 * 我的足迹
	 */
	public static final String MY_FOOT = "http://zuji.con";
	/**
	 * 我的问答
	 */
	public static final String MY_ANSWERS = "http://wenda.con";
	/**
	 * 我的积分
	 */
	public static final String MY_POINTS = "http://jifen.con";
	/**
	 * 意见反馈
	 */
	public static final String FEED_BACK = "http://jianyifankui.con";
	/**
	 * 好友分享
	 */
	public static final String FRIEND_SHARE = "http://haoyoufenxiang.con";
	/**
	 * 关于我们
	 */
	public static final String ABOUT_US = "http://aboutus.con";
	/**
	 * 账户设置
	 */
	public static final String ACCOUNT_SETTING = "http://setacount.con";
	/**
	 * 更多服务
	 */
	public static final String MORE_SERVICE = "http://moreservice.con";
	
	
	@Override
	public TemplateOnClickResponse templateOnClickListener(TemplateOnClickRequest request) {
		// The stop flag starts false, so a URL that no branch acts on comes back unhandled.
		TemplateOnClickResponse response = new TemplateOnClickResponse();
		response.setStopHander(false);
		
		//认证中心
		if (request.getUrl().contains(AUTH_CENTER)) {
			// The flag is set before the login check, so the click counts as handled even when the
			// user is only redirected to login.
			response.setStopHander(true);
			if(UserUtil.isLogin()){
				RealNameCenterFragment realNameCenterFragment = new RealNameCenterFragment();
				request.getFragment().pushFragment(realNameCenterFragment);
			}else{
				JumpUtil.toLoginActivity(request.getContext());
			}
		//我的消息
		}else if(request.getUrl().contains(MY_MSG)){
			response.setStopHander(true);
			if(UserUtil.isLogin()){
				// PushListFragment is the only screen here that takes the host fragment in its
				// constructor.
				PushListFragment pushListFragment=new PushListFragment(request.getFragment());
				pushListFragment.setTitleName("我的消息");
				request.getFragment().pushFragment(pushListFragment);
			}else{
				JumpUtil.toLoginActivity(request.getContext());
			}
		//我的收藏
		}else if(request.getUrl().contains(MY_COLLECTIONS)){
			response.setStopHander(true);
			if(UserUtil.isLogin()){
				MyCollectionFragment myCollectionFragment=new MyCollectionFragment();
				myCollectionFragment.setTitleName("我的收藏");
				request.getFragment().pushFragment(myCollectionFragment);
			}else{
				JumpUtil.toLoginActivity(request.getContext());
			}
		//我的足迹
		}else if(request.getUrl().contains(MY_FOOT)){
			
		//我的问答
		}else if(request.getUrl().contains(MY_ANSWERS)){
			response.setStopHander(true);
			if(UserUtil.isLogin()){
				MyQuestionListFragment myQuestionListFragment = new MyQuestionListFragment();
				myQuestionListFragment.setTitleName("我的问答");
				request.getFragment().pushFragment(myQuestionListFragment);
			}else{
				JumpUtil.toLoginActivity(request.getContext());
			}
		//我的积分
		}else if(request.getUrl().contains(MY_POINTS)){
			response.setStopHander(true);
			if(UserUtil.isLogin()){
				PointFragment pointFragment = new PointFragment();
				pointFragment.setTitleName("我的积分");
				request.getFragment().pushFragment(pointFragment);
			}else{
				JumpUtil.toLoginActivity(request.getContext());
			}
		//意见反馈
		}else if(request.getUrl().contains(FEED_BACK)){
			response.setStopHander(true);
			if(UserUtil.isLogin()){
				// Feedback opens an activity rather than pushing a fragment. The full clicked URL
				// goes through as the "url" extra and a fixed title as "title".
				Intent feedBackIntent = new Intent(request.getContext(), FeedbackControl.class);
				feedBackIntent.putExtra("url",request.getUrl());
				feedBackIntent.putExtra("title","意见反馈");
				request.getContext().startActivity(feedBackIntent);
			}else{
				JumpUtil.toLoginActivity(request.getContext());
			}
			
		//好友分享
		}else if(request.getUrl().contains(FRIEND_SHARE)){
			// Sharing needs no login. The share image address and description come from CityConfig
			// at click time.
			response.setStopHander(true);
			//分享图片的地址
			String cityShareurl = CityConfig.getCityShareurl();
			//获取分享的描述内容
			String cityShareDec = CityConfig.getCityShareDec();
			CustomShareBoard board = new CustomShareBoard(request.getContext(),true);
			board.setAllowOutContent(true);
			board.setSharedContent("点击下载爱山东·威海APP", cityShareurl, cityShareDec,null);
			// Anchors the popup to the root view of the requesting window, aligned to the bottom
			// edge with no offset.
			board.showAtLocation(request.getContext().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			
		//关于我们
		}else if(request.getUrl().contains(ABOUT_US)){
			// The About and account-settings screens open without any login check.
			response.setStopHander(true);
			AboutFragment aboutFragment = new AboutFragment();
			request.getFragment().pushFragment(aboutFragment);
			
		//账户设置
		}else if(request.getUrl().contains(ACCOUNT_SETTING)){
			response.setStopHander(true);
			SettingFragment settingFragment = new SettingFragment();
			settingFragment.setTitleName("账户设置");
			request.getFragment().pushFragment(settingFragment);
		}else if(request.getUrl().equals(MORE_SERVICE)){
			response.setStopHander(true);
			request.getFragment().pushFragment(new MoreServiceFragment("2"));
		}
		// The caller receives the flag as set by whichever branch ran, or false if none did.
		return response;
	}

	@Override
	public TemplateTitleLayoutInfo setTemplateTitleLayout() {
		TemplateTitleLayoutInfo info = new TemplateTitleLayoutInfo();
		// Turns on the service-collection option in the title layout; every other field keeps the
		// default of TemplateTitleLayoutInfo.
		info.setShowServiceCollection(true);
		return info;
	}
	
}
