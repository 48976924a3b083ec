/*
 * Wraps the service-side HTTP endpoints: channels, service lists, search, comments, tags, traffic,
 * temperature, discovery, user reviews, likes and favourites. Most methods build a URL by
 * appending an endpoint code to a base address from ServerConfig. They then pass the params map,
 * the callback, a parse-type code and optional header values to the inherited sendPostRequest. The
 * constructor installs an inner RestCreator whose parser sends every response string to
 * parseDefault. getWarningDesList is the exception: it takes a full address from the caller and
 * returns text through sendSimplePostRequest.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;

import com.zalneno.smw.config.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 服务注册后，与服务相关的方法<br>
 *
 */
public class ServiceAgent extends BaseAgent {

	public ServiceAgent() {
		// Assigns the inherited mRestCreator to the inner ServiceRestCreator, so this agent's
		// responses reach that class's parseResponseStr override.
		mRestCreator = new ServiceRestCreator();
	}

	/** 获取频道分类下的广告 */
	private static final int GET_CHANNEL_AD_LIST = 1;
	public void getChannelAdList(HashMap<String, Object> params, AgentCallback cb) {
		// The base address picks the backend, not the code alone. CW0201 here is the
		// channel-advert call on the operation base, while getMoreServiceList sends the same code
		// to the service base.
		String url = ServerConfig.getMobileOperationUrl() + "CW0201";
		// The parse-type code only travels on to the creator. This class's creator ignores it, so
		// GET_CHANNEL_AD_LIST, GET_SERVICE_LIST_IN_CHANNEL, GET_CHANNEL_INFO and 0 all end in
		// parseDefault. Several unrelated endpoints below reuse one of these values.
		sendPostRequest(url, params, cb, GET_CHANNEL_AD_LIST, null);
	}

	/** 根据分类编码获得分类下的服务列表 */
	private static final int GET_SERVICE_LIST_IN_CHANNEL = 2;
	public void getServiceList(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getMobileServiceUrl() + "CW0101";
		sendPostRequest(url, params, cb, GET_SERVICE_LIST_IN_CHANNEL, null);
	}
	/** 根据分类ID获得分类下的服务列表 **/
	public void getServiceListByGroupID(HashMap<String, Object> params, AgentCallback cb) {
		// Same service base and parse type as getServiceList but with code CW0102. The caller
		// decides which key, group ID or category code, goes into the params map.
		String url = ServerConfig.getMobileServiceUrl() + "CW0102";
		sendPostRequest(url, params, cb, GET_SERVICE_LIST_IN_CHANNEL, null);
	}

	/** 获取更多服务(按城市获取服务列表) */
	public void getMoreServiceList(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getMobileServiceUrl() + "CW0201";
		sendPostRequest(url, params, cb, GET_SERVICE_LIST_IN_CHANNEL, null);
	}

	/**
	 * 获取推荐服务
	 */
	public void recommondService(HashMap<String, Object> params, AgentCallback cb){
		// Recommendation and search calls go to the search base rather than the service base, and
		// each uses a CW04xx code there: CW0401 to CW0405.
		String url = ServerConfig.getSearchUrl()+"CW0401";
		sendPostRequest(url, params, cb, GET_SERVICE_LIST_IN_CHANNEL,null);
	}

	/**
	 * 搜索服务列表
	 */
	public void searchService(HashMap<String, Object> params, AgentCallback cb){
		String url = ServerConfig.getSearchUrl()+"CW0402";
		sendPostRequest(url, params, cb, GET_SERVICE_LIST_IN_CHANNEL,null);
	}

	/** 获取频道信息 */
	private static final int GET_CHANNEL_INFO = 3;
	public void getChannelInfo(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getMobileOperationUrl() + "CW0101";
		sendPostRequest(url, params, cb, GET_CHANNEL_INFO, null);
	}

	/**
	 * 删除民声评论
	 */
	public void deleteVoiceInfoArticlComment(AgentCallback cb, String evaluateId){
		// Builds its own one-entry body, so the caller passes only the comment id. No header
		// values are sent with the delete.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("evaluateId", evaluateId);
		String url = ServerConfig.getCspServiceUrl() + "CW0303";
		sendPostRequest(url, params , cb, 0, null);
	}

	/**
	 * 评论列表（一级评论）
	 */
	public void getVoiceInfoArticlCommentList(AgentCallback cb, String articleId, String pageIndex
			,String pageSize, String pageIndex2,String pageSize2,String sortType){
		// The article id is sent under the key serviceId, and level is fixed at 1 to ask for
		// first-level comments only. The second page pair, pageIndex2 and pageSize2, travels
		// alongside the first, and every value is the string the caller gave.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("serviceId", articleId);
		params.put("level", "1");
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);
		params.put("pageIndex2", pageIndex2);
		params.put("pageSize2", pageSize2);
		params.put("sortType", sortType);
		String url = ServerConfig.getCspServiceUrl() + "CW0301";
		sendPostRequest(url, params , cb, 0, null);
	}

	/**
	 * 提交评论
	 */
	public void commitVoiceInfoArticlComment(AgentCallback cb, HashMap<String, Object> params, String token){
		// The token goes in the header value current_access_ticket, not in the body; the
		// ContentValues is sized for that one entry.
		ContentValues headparams = new ContentValues(1);
		headparams.put("current_access_ticket", token);
		String url = ServerConfig.getCspServiceUrl() + "CW0302";
		sendPostRequest(url, params , cb, 0, headparams);
	}

	/**
	 * 评论数
	 */
	public void getCommentCount(AgentCallback cb, HashMap<String, Object> params){
		String url = ServerConfig.getCspServiceUrl() + "CW0304";
		sendPostRequest(url, params , cb, 0, null);
	}
	/** 获取服务数据 */
	public void getServiceData(AgentCallback cb, HashMap<String, Object> params){
		String url = ServerConfig.getCspServiceUrl() + "CW0003";
		sendPostRequest(url, params , cb, 0, null);
	}

	/** 根据分类编码获得分类下的服务列表(带请求头) */
	public void getServiceList(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
		// Overload of getServiceList that posts to the same CW0101 endpoint but forwards the
		// caller's header values instead of null.
		String url = ServerConfig.getMobileServiceUrl() + "CW0101";
		sendPostRequest(url, params, cb, GET_SERVICE_LIST_IN_CHANNEL, headparams);
	}

	/** 获取服务详情 */
	public void getServiceInfo(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getMobileServiceUrl() + "CW0103";
		sendPostRequest(url, params, cb, GET_SERVICE_LIST_IN_CHANNEL, null);
	}

	/** 获取服务分类列表 */
	public void getServiceCatList(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
		String url = ServerConfig.getMobileServiceUrl() + "CW0202";
		sendPostRequest(url, params, cb, GET_SERVICE_LIST_IN_CHANNEL, headparams);
	}

	/** 获取用户标签 */
	public void getUserTags(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getMobileServiceUrl() + "CW0301";
		sendPostRequest(url, params, cb, 0, null);
	}

	/** 更新用户标签 */
	public void updateUserTags(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getMobileServiceUrl() + "CW0302";
		sendPostRequest(url, params, cb, 0, null);
	}

	/** 获取标签列表 */
	public void getTagList(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getMobileServiceUrl() + "CW0303";
		sendPostRequest(url, params, cb, 0, null);
	}

	/** 获取实时路况 */
	public void getTraffic(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
		String url = ServerConfig.getMobileServiceUrl() + "CW0501";
		sendPostRequest(url, params, cb, 0, headparams);
	}

	/** 获取气温 */
	public void getTempera(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
		String url = ServerConfig.getMobileServiceUrl() + "CW0502";
		sendPostRequest(url, params, cb, 0, headparams);
	}

	/** 获取预警说明(完整地址由调用方给出) */
	public void getWarningDesList(String url, AgentStringCallback cb, ContentValues headparams) {
		// The whole address comes from the caller and no body map is sent. The reply goes to an
		// AgentStringCallback through sendSimplePostRequest rather than to an AgentCallback.
		sendSimplePostRequest(url, null, cb, 0, headparams);
	}

	/** 获取推荐 */
	public void getRecommond(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getSearchUrl() + "CW0403";
		sendPostRequest(url, params, cb, GET_SERVICE_LIST_IN_CHANNEL, null);
	}

	/** 搜索服务(新) */
	public void newSearchService(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
		String url = ServerConfig.getSearchUrl() + "CW0404";
		sendPostRequest(url, params, cb, GET_SERVICE_LIST_IN_CHANNEL, headparams);
	}

	/** 语音搜索服务 */
	public void VoiceSearchService(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
		String url = ServerConfig.getSearchUrl() + "CW0405";
		sendPostRequest(url, params, cb, GET_SERVICE_LIST_IN_CHANNEL, headparams);
	}

	/** 获取发现列表 */
	public void getDisCoverList(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
		String url = ServerConfig.getMobileOperationUrl() + "CW0301";
		// Uses the operation base and the GET_CHANNEL_INFO parse type like getChannelInfo, but
		// with endpoint CW0301 and caller header values.
		sendPostRequest(url, params, cb, GET_CHANNEL_INFO, headparams);
	}

	/** 用户评价排行 */
	public void getUGCRankList(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getCspServiceUrl() + "CW0305";
		sendPostRequest(url, params, cb, 0, null);
	}

	/** 用户评价列表 */
	public void getUGCList(HashMap<String, Object> params, AgentCallback cb) {
		String url = ServerConfig.getCspServiceUrl() + "CW0306";
		sendPostRequest(url, params, cb, 0, null);
	}

	/** 点赞 */
	public void doZan(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
		String url = ServerConfig.getCspServiceUrl() + "CW0307";
		sendPostRequest(url, params, cb, 0, headparams);
	}

	/** 收藏 */
	public void doCollection(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
		// Posts to CW0605 on the csp base. UserAgent's collection calls use CW0601 to CW0604 on
		// that same base.
		String url = ServerConfig.getCspServiceUrl() + "CW0605";
		sendPostRequest(url, params, cb, 0, headparams);
	}

	private class ServiceRestCreator extends RestCreator {

		@Override
		protected JSONObject parseResponseStr(
				String reponseStr, int parseType) {
			// parseType is accepted but never read, so every response string is handled by
			// parseDefault whatever code the calling method passed.
			return parseDefault(reponseStr);
		}
	}
}
