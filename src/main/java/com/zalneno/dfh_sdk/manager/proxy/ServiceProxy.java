package com.zalneno.dfh_sdk.manager.proxy;

import android.content.ContentValues;
import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.smw.serveragent.ServiceAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class ServiceProxy extends BaseProxy {

	private final static String TAG = StringDecryptor.decrypt("");

	public interface ServiceCallback {
		void onSuccess(String data);

		void onFailed(int errorCode);
	}

	private ServiceAgent mServiceAgent;

	private static ServiceProxy sInstance;

	public static synchronized ServiceProxy getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ServiceProxy(context);
		}
		return sInstance;
	}

	private ServiceProxy(Context context) {
		super(context);

		mContext = context;
		if (mServiceAgent == null) {
			mServiceAgent = new ServiceAgent();
		}
	}

	@Override
	protected void initialize() {
	}

	/**
	 * 获取轮播广告列表
	 * 
	 * @param cityId
	 * @param positionId
	 * @param resolution
	 * @param cb
	 */
	public void getChannelAdList(String cityId, final String positionId, final String resolution, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecryptor.decrypt(""), cityId);
		params.put(StringDecryptor.decrypt(""), positionId);
		params.put(StringDecryptor.decrypt(""), resolution);
		mServiceAgent.getChannelAdList(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.toString());
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		});

	}

	/**
	 * 获取频道信息
	 * 
	 * @param cityId
	 * @param cb
	 */

	public void getChannelInfo(String cityId, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		// 获取频道信息
		HashMap<String, Object> params = new HashMap<String, Object>();
		if(!cityId.isEmpty())
			params.put(StringDecryptor.decrypt(""), cityId);
		params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		mServiceAgent.getChannelInfo(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							String currentTime = DateUtil.getCurrentDateStr();
							SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(""), currentTime);
							cb.onSuccess(object.toString());
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		});

	}

	/**
	 * 获取用户标签
	 * 
	 * @param userID
	 * @param cb
	 */
	public void getUserTags(final String userID, final String channelID, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = null;
		if (!channelID.isEmpty()) {
			params =  new HashMap<String, Object>();
			params.put(StringDecryptor.decrypt(""), userID);
			params.put(StringDecryptor.decrypt(""), channelID);
		}

		mServiceAgent.getUserTags(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.optString(StringDecryptor.decrypt("")));
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		});

	}

	/**
	 * 更新用户标签
	 * 
	 * @param userID
	 * @param cb
	 */
	public void updateUserTags(final String userID, final String channelID, final String refreshTag,
			final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = null;
		if (!channelID.isEmpty()) {
			params = new HashMap<String, Object>();
			params.put(StringDecryptor.decrypt(""), userID);
			params.put(StringDecryptor.decrypt(""), channelID);
			params.put(StringDecryptor.decrypt(""), refreshTag);
		}

		mServiceAgent.updateUserTags(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.toString());
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		});
	}

	/**
	 * 获取标签列表
	 * 
	 * @param channelID
	 * @param cb
	 */
	public void getTagList(String channelID, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		// 获取标签列表信息
		HashMap<String, Object> params = null;
		if(!channelID.isEmpty()){
			params = new HashMap<String, Object>();
			params.put(StringDecryptor.decrypt(""), channelID);
		}

		mServiceAgent.getTagList(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.optString(StringDecryptor.decrypt("")));
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		});

	}

	/**
	 * 获取列表服务
	 * 
	 * @param channelId
	 * @param cityCode
	 * @param deviceId
	 * @param cb
	 */
	public void getServiceList(String token, String channelId, String cityCode, String deviceId,
			final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecryptor.decrypt(""), channelId);
		params.put(StringDecryptor.decrypt(""), cityCode);
		params.put(StringDecryptor.decrypt(""), deviceId);
		params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		ContentValues headerParams = null;
		if (token != null && !token.isEmpty()) {
			headerParams = new ContentValues(1);
			headerParams.put(StringDecryptor.decrypt(""), token);
		}

		mServiceAgent.getServiceList(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.toString());
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		}, headerParams);

	}

	/**
	 * 获取请求GroupID的服务列表
	 *
	 * @param groupID
	 * @param cb
	 */
	public void getServiceListByGroupID(String groupID, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecryptor.decrypt(""), groupID);

		mServiceAgent.getServiceListByGroupID(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if(resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.toString());
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		});

	}

	/**
	 * 获取更多列表服务
	 * 
	 * @param positionCode
	 * @param cityCode
	 * @param cb
	 */
	public void getMoreServiceList(String positionCode, String cityCode, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecryptor.decrypt(""), positionCode);
		params.put(StringDecryptor.decrypt(""), cityCode);

		mServiceAgent.getMoreServiceList(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.toString());
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		});

	}

	/**
	 * 获取推荐数据
	 *
	 * @param areaCode
	 * @param locationID
	 * @param cb
	 */
	public void getRecommond(String areaCode, String locationID, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>(2);
		params.put(StringDecryptor.decrypt(""), areaCode);
		params.put(StringDecryptor.decrypt(""), locationID);

		mServiceAgent.getRecommond(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.optString(StringDecryptor.decrypt("")));
						}
					} else {
						if (cb != null) cb.onFailed(Integer.parseInt(resultCode));
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		});

	}

	/**
	 * 点击推荐数据
	 *
	 * @param areaCode
	 * @param imageFlag
	 * @param cb
	 */
	public void recommondService(String areaCode, String imageFlag, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>(2);
		params.put(StringDecryptor.decrypt(""), areaCode);
		params.put(StringDecryptor.decrypt(""), imageFlag);

		mServiceAgent.recommondService(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.optString(StringDecryptor.decrypt("")));
						}
					} else {
						if (cb != null) cb.onFailed(Integer.parseInt(resultCode));
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		});

	}

	/**
	 * 搜索服务内容
	 *
	 * @param key
	 * @param areaCode
	 * @param imageFlag
	 * @param cb
	 */
	public void searchService(String key, String areaCode, String imageFlag, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>(4);
		params.put(StringDecryptor.decrypt(""), key);
		params.put(StringDecryptor.decrypt(""), areaCode);
		params.put(StringDecryptor.decrypt(""), imageFlag);

		mServiceAgent.searchService(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.optString(StringDecryptor.decrypt("")));
						}
					} else {
						if (cb != null) cb.onFailed(Integer.parseInt(resultCode));
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		});

	}

	/**
	 * 新搜索服务内容
	 *
	 * @param token
	 * @param key
	 * @param areaCode
	 * @param imageFlag
	 * @param cb
	 */
	public void newSearchService(String token, String key, String areaCode, String imageFlag, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>(4);
		params.put(StringDecryptor.decrypt(""), key);
		params.put(StringDecryptor.decrypt(""), areaCode);
		params.put(StringDecryptor.decrypt(""), imageFlag);
		params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		ContentValues headerParams = null;
		if (token != null && !token.isEmpty()) {
			headerParams = new ContentValues(1);
			headerParams.put(StringDecryptor.decrypt(""), token);
		}

		mServiceAgent.newSearchService(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.optString(StringDecryptor.decrypt("")));
						}
					} else {
						if (cb != null) cb.onFailed(Integer.parseInt(resultCode));
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		}, headerParams);

	}

	/**
	 * 语音识别搜索服务内容
	 *
	 * @param token
	 * @param key
	 * @param areaCode
	 * @param imageFlag
	 * @param cb
	 */
	public void VoiceSearchService(String token, String key, String areaCode, String imageFlag, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>(4);
		params.put(StringDecryptor.decrypt(""), key);
		params.put(StringDecryptor.decrypt(""), areaCode);
		params.put(StringDecryptor.decrypt(""), imageFlag);
		params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		ContentValues headerParams = null;
		if (token != null && !token.isEmpty()) {
			headerParams = new ContentValues(1);
			headerParams.put(StringDecryptor.decrypt(""), token);
		}

		mServiceAgent.VoiceSearchService(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.optString(StringDecryptor.decrypt("")));
						}
					} else {
						if (cb != null) cb.onFailed(Integer.parseInt(resultCode));
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		}, headerParams);

	}

	/**
	 * 获取UGC排行榜
	 * 
	 * @param channelID
	 * @param rankType
	 * @param cb
	 */
	public void getUGCRankList(String channelID, String rankType, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecryptor.decrypt(""), channelID);
		params.put(StringDecryptor.decrypt(""), rankType);

		mServiceAgent.getUGCRankList(params, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {

				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.toString());
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}

			}
		});

	}

	/**
	 * 获取UGC列表
	 * 
	 * @param channelID
	 * @param userID
	 * @param linkType
	 * @param cb
	 */
	public void getUGCList(String channelID, String userID, String linkType, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecryptor.decrypt(""), channelID);
		params.put(StringDecryptor.decrypt(""), userID);
		params.put(StringDecryptor.decrypt(""), linkType);

		mServiceAgent.getUGCList(params, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {

				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.toString());
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}

			}
		});

	}

	/**
	 * 获取服务分类
	 *
	 * @param userID
	 * @param cb
	 */
	public void getServiceCatList(String userID, String channelID, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecryptor.decrypt(""), userID);
		params.put(StringDecryptor.decrypt(""), channelID);
		params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		ContentValues headerParams = null;
		String groupID = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
		if (groupID != null && !groupID.isEmpty()) {
			headerParams = new ContentValues(1);
			headerParams.put(StringDecryptor.decrypt(""), groupID);
		}

		mServiceAgent.getServiceCatList(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.optString(StringDecryptor.decrypt("")));
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		}, headerParams);

	}

	/**
	 * 获取预警描述列表
	 *
	 * @param cb
	 */
	public void getWarningDesList(String backJingdu, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		new HashMap<String, Object>();

		String warningDesUrl =
				StringDecryptor.decrypt("") +
						backJingdu +
						StringDecryptor.decrypt("");

		ContentValues headerParams = null;
		String groupID = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
		if (groupID != null && !groupID.isEmpty()) {
			headerParams = new ContentValues(1);
			headerParams.put(StringDecryptor.decrypt(""), groupID);
		}

		mServiceAgent.getWarningDesList(warningDesUrl, new BaseAgent.AgentStringCallback() {
			@Override
			public void onObjectReceived(int requestCode, String object) {
				if (requestCode == 200 && object != null) {
					if (cb != null) {
						cb.onSuccess(object);
					}


				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		}, headerParams);

    }

	/**
	 * 获取实时路况
	 *
	 * @param groupID
	 * @param longitude
	 * @param cb
	 */
	public void getTraffic(String groupID, String longitude, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecryptor.decrypt(""), longitude);
		params.put(StringDecryptor.decrypt(""), CommonUtil.getCurrentTime());

		ContentValues headerParams = null;
		if (groupID != null && !groupID.isEmpty()) {
			headerParams = new ContentValues(1);
			headerParams.put(StringDecryptor.decrypt(""), groupID);
		}

		mServiceAgent.getTraffic(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.optString(StringDecryptor.decrypt("")));
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(999999);
				}
			}
		}, headerParams);

	}

	/**
	 * 获取当前温度
	 * 
	 * @param groupID
	 * @param latitude
	 * @param cb
	 */
	public void getTempera(String groupID, String latitude, final ServiceCallback cb) {
		LogUtil.logV(TAG, StringDecryptor.decrypt(""));
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecryptor.decrypt(""), latitude);
		params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		ContentValues headerParams = null;
		if (groupID != null && !groupID.isEmpty()) {
			headerParams = new ContentValues(1);
			headerParams.put(StringDecryptor.decrypt(""), groupID);
		}

		mServiceAgent.getTempera(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.optString(StringDecryptor.decrypt("")));
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(999999);
				}
			}
		}, headerParams);

	}

	/**
	 * 获取发现数据
	 * 
	 * @param groupID
	 * @param channelID
	 * @param clientType
	 * @param locationID
	 * @param cb
	 */
	public void getDiscoverList(String groupID, String channelID, String clientType, String locationID,
			final ServiceCallback cb) {
		LogUtil.logV(TAG, StringDecryptor.decrypt(""));
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecryptor.decrypt(""), clientType);
		params.put(StringDecryptor.decrypt(""), channelID);
		params.put(StringDecryptor.decrypt(""), locationID);
		params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		ContentValues headerParams = null;
		if (groupID != null && !groupID.isEmpty()) {
			headerParams = new ContentValues(1);
			headerParams.put(StringDecryptor.decrypt(""), groupID);
		}

		mServiceAgent.getDisCoverList(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.optString(StringDecryptor.decrypt("")));
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(999999);
				}
			}
		}, headerParams);

	}

	/*
	 * 点赞
	 * 
	 * @param groupID
	 * 
	 * @param channelID
	 * 
	 * @param appID
	 * 
	 * @param cb
	 */
	public void doZan(String groupID, String channelID, String appID, final ServiceCallback cb) {
		LogUtil.logV(TAG, StringDecryptor.decrypt(""));
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecryptor.decrypt(""), channelID);
		params.put(StringDecryptor.decrypt(""), appID);
		params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		ContentValues headerParams = null;
		if (groupID != null && !groupID.isEmpty()) {
			headerParams = new ContentValues(1);
			headerParams.put(StringDecryptor.decrypt(""), groupID);
		}

		mServiceAgent.doZan(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.optString(StringDecryptor.decrypt("")));
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(999999);
				}
			}
		}, headerParams);

	}

	/**
	 * 收藏，如果已经收藏了，就取消收藏，如果未收藏，就收藏
	 * 
	 * @param groupID
	 * @param channelID
	 * @param appID
	 * @param cb
	 */
	public void doCollection(String groupID, String channelID, String appID, final ServiceCallback cb) {
		LogUtil.logV(TAG, StringDecryptor.decrypt(""));
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecryptor.decrypt(""), channelID);
		params.put(StringDecryptor.decrypt(""), appID);
		params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		ContentValues headerParams = null;
		if (groupID != null && !groupID.isEmpty()) {
			headerParams = new ContentValues(1);
			headerParams.put(StringDecryptor.decrypt(""), groupID);
		}

		mServiceAgent.doCollection(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.optString(StringDecryptor.decrypt("")));
						}
					} else {
						if (cb != null) cb.onFailed(999999);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(999999);
				}
			}
		}, headerParams);

	}

	/**
	 * 获取服务详情
	 * 
	 * @param userID
	 * @param cb
	 */
	public void getServiceInfo(String userID, final ServiceCallback cb) {
		if (mServiceAgent == null) {
			LogUtil.logD(TAG, StringDecryptor.decrypt(""));
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecryptor.decrypt(""), userID);
		params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		mServiceAgent.getServiceInfo(params, new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int requestCode, JSONObject object) {
				if (requestCode == 200 && object != null) {
					JSONObject responseHeader = object.optJSONObject(StringDecryptor.decrypt(""));
					String resultCode = responseHeader.optString(StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						if (cb != null) {
							cb.onSuccess(object.optString(StringDecryptor.decrypt("")));
						}
					} else {
						if (cb != null) cb.onFailed(0);
					}

				} else {
					// SDK内部定义的错误码
					if (cb != null) cb.onFailed(0);
				}
			}
		});

	}
}
