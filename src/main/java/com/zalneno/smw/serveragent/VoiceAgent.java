/*
 * Wraps two groups of endpoints. One is the voice-info business base, with CW1011 to CW1014 for
 * articles and channels. The other is the question base, with CW0039 to CW0049 for question
 * channels, message search, follows, hot words, read counts and self-service. Each method posts
 * the caller's params and header values through the inherited sendPostRequest with parse type 0.
 * Replies are parsed by the inner creator installed in the constructor, which always uses
 * parseDefault.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;

import com.zalneno.smw.config.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 好声音访问类<br>
 *
 */
public class VoiceAgent extends BaseAgent {

	public VoiceAgent() {
		// Assigns the inherited mRestCreator to the inner PayRestCreator defined at the end of
		// this class, whose override sends every reply to parseDefault.
		mRestCreator = new PayRestCreator();
	
	}

	/** 获取文章列表 */

	public void getArticleList(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		// The codes do not follow method order: CW1011 is the article list, CW1012 the channel
		// list, CW1013 channel info and CW1014 the channel update.
		String url = ServerConfig.getVoiceInfoBissnessUrl()  + "CW1011";
		sendPostRequest(url, params, cb, 0, headers);
	}

	/** 获取频道信息 */
	public void getChannelInfo(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		String url = ServerConfig.getVoiceInfoBissnessUrl()  + "CW1013";
		sendPostRequest(url, params, cb, 0, headers);
	}

	/** 获取频道列表 */
	public void getChannelList(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		String url = ServerConfig.getVoiceInfoBissnessUrl()  + "CW1012";
		sendPostRequest(url, params, cb, 0, headers);
	}

	/** 更新频道信息 */
	public void updateChannelInfo(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		String url = ServerConfig.getVoiceInfoBissnessUrl()  + "CW1014";
		sendPostRequest(url, params, cb, 0, headers);
	}

	/** 获取问政频道信息 */
	public void getQuestionChannelInfo(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		// Question-channel calls use a separate base address from the article calls above. Info is
		// CW0039, update CW0040 and list CW0042.
		String url = ServerConfig.getQuestionUrl()  + "CW0039";
		sendPostRequest(url, params, cb, 0, headers);
	}

	/** 获取问政频道列表 */
	public void getQuestionChannelList(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		String url = ServerConfig.getQuestionUrl()  + "CW0042";
		sendPostRequest(url, params, cb, 0, headers);
	}

	/** 更新问政频道信息 */
	public void updateQuestionChannelInfo(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		String url = ServerConfig.getQuestionUrl()  + "CW0040";
		sendPostRequest(url, params, cb, 0, headers);
	}

	/** 获取问政信息列表 */
	public void getQuestionInfoList(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		String url = ServerConfig.getQuestionUrl()  + "CW0041";
		sendPostRequest(url, params, cb, 0, headers);
	}

	/** 留言搜索 */
	public void searchQuestion(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		String url = ServerConfig.getQuestionUrl()  + "CW0043";
		sendPostRequest(url, params, cb, 0, headers);
	}

	/** 关注(追问)留言 */
	public void followQuestion(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		// Following and unfollowing are separate endpoints, CW0044 and CW0045. The followed list
		// is read back through CW0046 on the same base.
		String url = ServerConfig.getQuestionUrl()  + "CW0044";
		sendPostRequest(url, params, cb, 0, headers);
	}

	/** 取消关注留言 */
	public void delFollowQuestion(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		String url = ServerConfig.getQuestionUrl()  + "CW0045";
		sendPostRequest(url, params, cb, 0, headers);
	}

	/** 关注留言列表 */
	public void getFollowQuestionList(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		String url = ServerConfig.getQuestionUrl()  + "CW0046";
		sendPostRequest(url, params, cb, 0, headers);
	}

	/** 留言热词 */
	public void getQuestionHotWordList(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		String url = ServerConfig.getQuestionUrl()  + "CW0047";
		sendPostRequest(url, params, cb, 0, headers);
	}

	/** 提交留言单号(阅读数) */
	public void submityueDuNumber(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		// Read-count submission posts to CW0048; like every method here, it forwards the caller's
		// map and header values unchanged.
		String url = ServerConfig.getQuestionUrl()  + "CW0048";
		sendPostRequest(url, params, cb, 0, headers);
	}

	/** 自助服务 */
	public void updateSelfServiceInfo(HashMap<String, Object> params, AgentCallback cb,ContentValues headers) {
		String url = ServerConfig.getQuestionUrl()  + "CW0049";
		sendPostRequest(url, params, cb, 0, headers);
	}

	private class PayRestCreator extends RestCreator {

		@Override
		protected JSONObject parseResponseStr(String responseStr, int parseType) {
			// parseType is ignored, so every reply for this agent, including those sent with parse
			// type 0, is handled by parseDefault.
			return parseDefault(responseStr);
		}
	}
}
