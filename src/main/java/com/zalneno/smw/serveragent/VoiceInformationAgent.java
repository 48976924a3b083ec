/*
 * Builds request parameters for a voice information service and posts them to endpoints formed by
 * appending a code such as CW1006 to the base URL from ServerConfig. Each public method fills a
 * HashMap and passes it, with the caller's AgentCallback, to the inherited sendPostRequest, always
 * with 0 and null as the last two arguments. The constructor installs a nested RestCreator whose
 * response parsing ignores the parse type and delegates to parseDefault. Results reach the caller
 * only through the callback, since every method returns void.
 */
package com.zalneno.smw.serveragent;

import com.zalneno.dfh_sdk.common.ui.notice.model.voice.VoiceConstant;
import com.zalneno.smw.config.ServerConfig;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 语音播报资讯功能agent
 */
public class VoiceInformationAgent extends BaseAgent {
	private class VoiceInformationRestCreator extends BaseAgent.RestCreator {
		private Gson gson = null;

		public VoiceInformationRestCreator() {
			gson = new Gson();
		}

		/**
		 * The parseType argument is not consulted, so any value given to sendPostRequest ends up
		 * in the same parseDefault handling.
		 */
		@Override
		protected JSONObject parseResponseStr(String responseStr, int parseType) {
			return parseDefault(responseStr);
		}
	}

	/**
	 * 创建一个新的实例 VoiceInformationAgent
	 */
	public VoiceInformationAgent() {
		// Stores the nested creator in the inherited mRestCreator field, so parsing for this agent
		// goes through parseResponseStr above.
		mRestCreator = new VoiceInformationRestCreator();
	}

	/**
	 * 获取语音播报资讯列表
	 * 
	 * @param cb
	 *            回调函数
	 * @param businesstype
	 *            业务分类
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页大小
	 * @param cityId
	 *            城市代码
	 */
	public void getVoiceInformationList(AgentCallback cb, String businesstype,
			String pageIndex, String pageSize, String cityId) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("siteNo", VoiceConstant.SIZE_NO);
		// The channel is derived from the city: cityId "0101" yields "0101_myvoice". A null cityId
		// becomes "null_myvoice" through Java string concatenation.
		paramMap.put("channelname", cityId + "_myvoice");
		paramMap.put("businesstype", businesstype);
		paramMap.put("pageIndex", pageIndex);
		paramMap.put("pageSize", pageSize);

		// The three listing methods that end in CW1006 share this endpoint and differ only in how
		// channelname and isTop are built.
		sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl()
				+ "CW1006", paramMap, cb,
				0, null);
	}

	/**
	 * Lists items from CW1015 rather than CW1006, takes the channel name exactly as given and also
	 * sends recommendSize.
	 */
	public void getVoiceInformationListNewApi(AgentCallback cb,
			String channelName, String businesstype, String pageIndex,
			String pageSize, String recommendSize) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("siteNo", VoiceConstant.SIZE_NO);
		paramMap.put("channelname", channelName);
		paramMap.put("businesstype", businesstype);
		paramMap.put("pageIndex", pageIndex);
		paramMap.put("pageSize", pageSize);
		paramMap.put("recommendSize", recommendSize);

		sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl()
				+ "CW1015", paramMap, cb,
				0, null);
	}

	/**
	 * 获取语音播报资讯列表
	 * 
	 * @param cb
	 *            回调函数
	 * @param channelName
	 *            频道名称
	 * @param businesstype
	 *            业务分类
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页大小
	 * @param cityId
	 *            城市代码
	 */
	public void getVoiceInformationListByChannelName(AgentCallback cb,
			String channelName, String businesstype, String pageIndex,
			String pageSize, String cityId) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("siteNo", VoiceConstant.SIZE_NO);
		// channelName is sent exactly as given here, whereas getVoiceInformationListByChannel
		// prefixes it with cityId.
		paramMap.put("channelname", channelName);
		paramMap.put("businesstype", businesstype);
		paramMap.put("pageIndex", pageIndex);
		paramMap.put("pageSize", pageSize);

		sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl()
				+ "CW1006", paramMap, cb,
				0, null);
	}

	/**
	 * 获取语音播报资讯列表
	 * 
	 * @param cb
	 *            回调函数
	 * @param channelName
	 *            频道名称
	 * @param businesstype
	 *            业务分类
	 * @param pageIndex
	 *            页码
	 * @param pageSize
	 *            每页大小
	 * @param cityId
	 *            城市代码
	 * @param isTop
	 *            为空时不传
	 */
	public void getVoiceInformationListByChannel(AgentCallback cb,
			String channelName, String businesstype, String pageIndex,
			String pageSize, String cityId, String isTop) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("siteNo", VoiceConstant.SIZE_NO);
		// The two values are joined with no separator, so cityId "0101" and channelName "_news"
		// give "0101_news".
		paramMap.put("channelname", cityId + channelName);
		paramMap.put("businesstype", businesstype);
		paramMap.put("pageIndex", pageIndex);
		paramMap.put("pageSize", pageSize);
		// isTop must not be null, because isEmpty on null throws a NullPointerException. An empty
		// string leaves the key out of the request entirely.
		if (!isTop.isEmpty()) {
			paramMap.put("isTop", isTop);
		}

		sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl()
				+ "CW1006", paramMap, cb,
				0, null);
	}

	/**
	 * 文章详情
	 * 
	 * @param cb
	 *            回调函数
	 * @param articleId
	 *            文章id
	 */

	public void getVoiceInformationArticleDetail2(AgentCallback cb,
			String articleId) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		// Only articleId is sent, without the siteNo that the listing calls include. The CW1009
		// request below uses the same single key.
		paramMap.put("articleId", articleId);

		sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl()
				+ "CW1008", paramMap, cb,
				0, null);
	}

	/**
	 * 图文详情
	 * 
	 * @param cb
	 *            回调函数
	 * @param articleId
	 *            文章id
	 */

	public void getVoiceInformationImageArticleDetail2(AgentCallback cb,
			String articleId) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("articleId", articleId);

		sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl()
				+ "CW1009", paramMap, cb,
				0,
				null);

	}

	/**
	 * 获取文章评论列表
	 * 
	 * @param cb
	 *            回调函数
	 * @param articleId
	 *            文章id
	 * @param pageIndex
	 * @param pageSize
	 * @param pageIndex2
	 * @param pageSize2
	 * @param sortType
	 */

	public void getVoiceInfoArticlCommentList(AgentCallback cb,
			String articleId, String pageIndex, String pageSize,
			String pageIndex2, String pageSize2, String sortType) {
		// Both page pairs and sortType are passed through as strings with no checks, so null
		// values go into the map unchanged.
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("articleId", articleId);
		paramMap.put("pageIndex", pageIndex);
		paramMap.put("pageSize", pageSize);
		paramMap.put("pageIndex2", pageIndex2);
		paramMap.put("pageSize2", pageSize2);
		paramMap.put("sortType", sortType);

		sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl()
				+ "CW1002", paramMap, cb,
				0,
				null);

	}

	/**
	 * 提交文章评论
	 */

	public void commitVoiceInfoArticlComment(AgentCallback cb,
			Map<String, Object> paramMap) {

		// Copies the caller's map into a new HashMap, so sendPostRequest receives a HashMap even
		// when the caller passed another Map type. The copy is shallow, and a null map throws in
		// the HashMap constructor.
		sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl()
				+ "CW1001", new HashMap<String, Object>(paramMap), cb,
				0, null);

	}

	/**
	 * 删除回复
	 * 
	 */

	public void deleteVoiceInfoArticlComment(AgentCallback cb, String commentId) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		// The comment id is sent under the key "id" and not "commentId".
		paramMap.put("id", commentId);

		sendPostRequest(ServerConfig.getVoiceInfoBissnessUrl()
				+ "CW1007", paramMap, cb,
				0, null);

	}

}
