/*
 * Wraps the app's account-related server calls behind one shared instance: password, WeiXin and
 * third-party login, registration, captchas, profile, phone binding, favourites, feedback, push
 * data and the city list. Each public method builds a parameter map and passes it, with an
 * anonymous BaseAgent.AgentCallback, to the single UserAgent. It then turns the reply into one of
 * the callback interfaces declared here. A reply counts as accepted only when state is 200, the
 * JSON object is non-null and head.rtnCode is "000000". Otherwise the caller's onFailed gets the
 * HTTP state, the server code, the server message or a fixed number, depending on the method.
 * Login replies store the access ticket and its fetch time in SpUtils, session calls send a ticket
 * as separate header ContentValues, and city and profile replies are parsed here and written to
 * CityListDbAdapter and AccountsDbAdapter.
 */
package com.zalneno.smw.proxy;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.dbadapter.CityListDbAdapter;
import com.zalneno.smw.model.AppModel;
import com.zalneno.smw.model.CityListModel;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.UserAgent;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.HanziToPinyin;
import com.zalneno.smw.utils.SHA1;
import com.zalneno.smw.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lazily created singleton built on BaseProxy; mContext is inherited rather than declared here,
 * and the initialize hook is left empty.
 */
public class UserProxy extends BaseProxy{
	/**
	 * Log tag for the debug and error lines written by this class.
	 */
	private static final String TAG = "UserProxy";
	
	/**
	 * The one UserAgent that carries every request; it is created in the constructor and reached
	 * from every response callback.
	 */
	private UserAgent mRegistAgent;
	
	/**
	 * Shared instance handed out by getInstance; it stays null until the first call.
	 */
	private static UserProxy sInstance;
	
	/**
	 * Synchronized so that two threads calling at once cannot build two instances. The context
	 * from the first call is kept for good, and later callers get the same instance whatever
	 * context they pass.
	 */
	public static synchronized UserProxy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserProxy(context);
        }
        return sInstance;
    }

    private UserProxy(Context context) {
        super(context);
        // Kept so the SpUtils and database adapter calls made later inside response callbacks have
        // a context.
        mContext = context;
        if (mRegistAgent == null) {
        	mRegistAgent = new UserAgent();
        }
    }
	
    /**
     * Required by BaseProxy; everything this class needs is set up in the constructor.
     */
    @Override
	protected void initialize() {
	}
    
    /**
     * 
     * @Title: userModifyPassWord 
     * @Description: 忘记密码 时修改用户密码
     * @param LOGIN
     * @param CODE
     * @param PASSWORD
     */
    public void userModifyPassWord(String LOGIN, String CODE, String PASSWORD, final UserModifyPswCallback cb) {
    	// FINDTYPE is fixed to "mobile" on every call, and LOGIN is sent a second time as CODEKEY
    	// beside the captcha CODE.
    	final String FINDTYPE = "mobile";
    	// Strength is measured on the typed password before hashing, because the digest would
    	// carry nothing about the original characters.
    	final String PWDSTRENGTH = Integer.toString(CommonUtil.getPwdStrength(PASSWORD));
        // 702 is passed as text here because UserModifyPswCallback takes string codes.
        if (mRegistAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
            	cb.onFailed(Integer.toString(702));
            }
        } else {
        	HashMap<String, Object> params = new HashMap<String, Object>();
        	params.put("LOGIN", LOGIN);
        	// Among the methods in this class, only this one passes the password through
        	// SHA1.getDigestOfString before sending. Registration, login, phone binding, password
        	// checks and password reset all send the value they receive.
        	params.put("PASSWORD", SHA1.getDigestOfString(PASSWORD.getBytes()));
        	params.put("PWDSTRENGTH", PWDSTRENGTH);
        	params.put("CODE", CODE);
        	params.put("CODEKEY", LOGIN);
        	params.put("FINDTYPE", FINDTYPE);
            mRegistAgent.userModifyPassword(params, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int state, JSONObject jsonObj) {
                    // A reply is read only with state 200 and a non-null object, and that object
                    // is expected to hold a head with rtnCode and rtnMsg.
                    if (state == 200 && jsonObj != null) {
                    	String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                    	String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
                    	// A rejection reports rtnMsg, the server's own text, not rtnCode, so the
                    	// caller receives a readable message and not a code.
                    	if (!rtnCode.equals("000000")) {
                    		cb.onFailed(rtnMsg);
                    		return;
                    	}
                        if (cb != null) {
                            cb.onSuccess();
                        }
                    }else {
	                	if (cb != null) {
	                        cb.onFailed(Integer.toString(state));
	                    }
                    }
                }
            });
        }
	
    }
    
    
    /**
     * 
     * @Title: UserRegist 
     * @Description: 注册用户
     * @param LOGIN
     * @param PASSWORD
     * @param PWDSTRENGTH
     * @param MOBILENUM
     * @param SITEID
     * @param CODE
     * @param NICKNAME
     * @param HEADPHOTO
     * @param cb
     */
    public void UserRegist(String LOGIN, String PASSWORD, String PWDSTRENGTH, 
    		String MOBILENUM, String SITEID,
    		String CODE, String NICKNAME, String HEADPHOTO, final VertifyRegistCallback cb) {
        if (mRegistAgent == null) {
            Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
            	cb.onFailed(Integer.toString(702));
            }
        } else {
        	// The password and its strength are taken exactly as the caller passes them; nothing
        	// is computed or hashed in this method.
        	HashMap<String, Object> params = new HashMap<String, Object>();
        	params.put("MOBILENUM", MOBILENUM);
        	params.put("LOGIN", LOGIN);
        	params.put("PASSWORD", PASSWORD);
        	params.put("PWDSTRENGTH", PWDSTRENGTH);
        	params.put("SITEID", SITEID);
        	params.put("CODE", CODE);
        	params.put("NICKNAME", NICKNAME);
        	params.put("HEADPHOTO", HEADPHOTO);
            mRegistAgent.userRegist(params, new BaseAgent.AgentCallback() {
                @Override
                public void onObjectReceived(int state, JSONObject jsonObj) {
                    if (state == 200 && jsonObj != null) {
                    	String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
                    	// On acceptance the body is read as plain text and passed on as the new
                    	// user id. A rejection reports rtnCode, and a transport failure reports
                    	// the HTTP state as text.
                    	if (rtnCode.equalsIgnoreCase("000000")) {
                    		String uiserid = jsonObj.optString("body");
                            if (cb != null) {
                                cb.onSuccess(uiserid);
                            }
                    	}else {
    	                	if (cb != null) {
    	    	                cb.onFailed(rtnCode);
    	                    }
                    	}
                    }else {
	                	if (cb != null) {
	    	                cb.onFailed(Integer.toString(state));
	                    }
                    }
                }
            });
        }
	}
    
    /**
     * 
     * @Title: vertifyWeiXinLogin 
     * @Description: 微信登录接口
     * @param accessTicket
     * @param openid
     * @param cityid
     * @param cb
     */
    public void vertifyWeiXinLogin(String accessTicket, String openid, String cityid, final VertifyLoginCallback cb){
    	if (mRegistAgent == null) {
    		Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
            	cb.onFailed(Integer.toString(702));
            }
    	}else {
    		HashMap<String, Object> params = new HashMap<String, Object>(2);
    		// The WeiXin token goes out as TOKEN, beside OPENID and CITYID.
    		params.put("TOKEN", accessTicket);
    		params.put("OPENID", openid);
    		params.put("CITYID", cityid);
    		mRegistAgent.vertifyWeiXinLogin(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						if (!rtnCode.equals("000000")) {
							cb.onFailed(rtnCode);
							return;
						}
						if (cb != null) {
							// Android's optString turns a JSON null into the text "null", so that
							// text is refused along with an empty string before anything is
							// stored.
							String accessTicket = jsonObj.optJSONObject("body").optString("accessTicket");
							if (!accessTicket.isEmpty() && !accessTicket.equals("null")) {
								// The ticket and the current time in milliseconds are written
								// together, so a stored ticket always has a matching timestamp.
								SpUtils.putValueToSp(mContext, "current_access_ticket", accessTicket);
								long currentMill = System.currentTimeMillis();
								SpUtils.putValueToSp(mContext, "ticket_get_time", currentMill);
							}
							// onSuccess receives the ticket even when it was empty or "null" and
							// nothing was stored.
							cb.onSuccess(accessTicket);
						}
					}else {
						if (cb != null) {
	                        cb.onFailed(Integer.toString(state));
	                    }
					}
				}
			});
    	}
    }
    
	/**
     * 
     * @Title: getWeiXinLoginAccessTicket 
     * @Description: 绑定手机号，微信登录接口
     * @param accessTicket
     * @param openid
     * @param cityid
     * @param mobilenum
     * @param vcode
     * @param cb
     */
    public void getWeiXinLoginAccessTicket(String accessTicket, String openid, String cityid, String mobilenum, String vcode, final VertifyLoginCallback cb){
    	if (mRegistAgent == null) {
    		Log.d(TAG, "ProfileAgent is null");
            if (cb != null) {
            	cb.onFailed(Integer.toString(702));
            }
    	}else {
    		HashMap<String, Object> params = new HashMap<String, Object>(4);
    		// Same fields as vertifyWeiXinLogin, plus the phone number and its captcha as
    		// MOBILENUM and VCODE.
    		params.put("TOKEN", accessTicket);
    		params.put("OPENID", openid);
    		params.put("MOBILENUM", mobilenum);
    		params.put("VCODE", vcode);
    		params.put("CITYID", cityid);
    		mRegistAgent.getWeiXinLoginAccessTicket(params, new BaseAgent.AgentCallback() {
    			
    			@Override
    			public void onObjectReceived(int state, JSONObject jsonObj) {
    				if (state == 200 && jsonObj != null) {
    					String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
    					if (!rtnCode.equals("000000")) {
    						cb.onFailed(rtnCode);
    						return;
    					}
    					if (cb != null) {
    						String accessTicket = jsonObj.optJSONObject("body").optString("accessTicket");
    						// Only an empty ticket is skipped here. The text "null" would be
    						// stored, unlike in vertifyWeiXinLogin.
    						if (!accessTicket.isEmpty()) {
    							SpUtils.putValueToSp(mContext, "current_access_ticket", accessTicket);
    							long currentMill = System.currentTimeMillis();
    							SpUtils.putValueToSp(mContext, "ticket_get_time", currentMill);
    						}
    						cb.onSuccess(accessTicket);
    					}
    				}else {
    					if (cb != null) {
    						cb.onFailed(Integer.toString(state));
    					}
    				}
    			}
    		});
    	}
    }
    
    /**
     * 
     * @Title: vertifyUserThirdLogin 
     * @Description: 验证用户的第三方登录
     * @param accessTicket
     * @param type
     * @param openid
     * @param siteid
     * @param cb
     */
	public void vertifyUserThirdLogin(String accessTicket, String type, String openid, String siteid, final VertifyLoginCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(Integer.toString(702));
			}
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			// This endpoint uses lowercase keys, unlike the uppercase keys of the WeiXin and
			// registration calls.
			params.put("accesstoken", accessTicket);
			params.put("type", type);
			// The openid key is left out of the map entirely when the value is null, rather than
			// sent as null.
			if (openid != null) {
				params.put("openid", openid);
			}
			// channelid always comes from CommonUtil.getAppKey for this context, never from the
			// caller.
			params.put("channelid", CommonUtil.getAppKey(mContext));
			params.put("siteid", siteid);
			mRegistAgent.vertifyUserThirdLogin(params, new BaseAgent.AgentCallback() {
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						if (!rtnCode.equals("000000")) {
							cb.onFailed(rtnCode);
							return;
						}
						if (cb != null) {
							// Ticket handling matches the other login methods: a non-empty ticket
							// is stored with its time, and the ticket is passed to onSuccess
							// either way.
							String accessTicket = jsonObj.optJSONObject("body").optString("accessTicket");
							if (!accessTicket.isEmpty()) {
								SpUtils.putValueToSp(mContext, "current_access_ticket", accessTicket);
								long currentMill = System.currentTimeMillis();
								SpUtils.putValueToSp(mContext, "ticket_get_time", currentMill);
							}
							cb.onSuccess(accessTicket);
						}
					}else {
						if (cb != null) {
							cb.onFailed(Integer.toString(state));
						}
					}
				}
			});
		}
	}
	
	
    /**
     * 
     * @Title: vertifyUserLoginInfo 
     * @Description: 验证用户登录信息正确与否
     * @param username
     * @param password
     * @param siteid
     * @param cb
     */
	public void vertifyUserLoginInfo(String username, String password, String siteid, final VertifyLoginCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(Integer.toString(702));
			}
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The username and password are sent unchanged.
			params.put("username", username);
			params.put("password", password);
			//传入用户的 SBBH SBXH mac SystemVersion;
			params.put("devicecode", "sbbh");
			params.put("mac", "mac");
			params.put("devicetype", "sbxh");
			params.put("systemversion", "v1.0.2");
			mRegistAgent.vertifyUserLoginInfo(params, new BaseAgent.AgentCallback() {
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						if (!rtnCode.equals("000000")) {
							cb.onFailed(rtnCode);
							return;
						}
						if (cb != null) {
							// A non-empty ticket goes to SpUtils under current_access_ticket with
							// ticket_get_time, the same keys every login path writes, so the last
							// successful login wins.
							String accessTicket = jsonObj.optJSONObject("body").optString("accessTicket");
							if (!accessTicket.isEmpty()) {
								SpUtils.putValueToSp(mContext, "current_access_ticket", accessTicket);
								long currentMill = System.currentTimeMillis();
								SpUtils.putValueToSp(mContext, "ticket_get_time", currentMill);
							}
							cb.onSuccess(accessTicket);
						}
					}else {
						if (cb != null) {
							cb.onFailed(Integer.toString(state));
						}
					}
				}
			});
		}
	}

	/**
	 * 
	 * @Title: vertifyPhoneNumExist 
	 * @Description: 验证手机号是否已经存在
	 * @param phoneNum
	 * @param cb
	 */
	public void vertifyPhoneNumExist(String phoneNum, final VertifyPhoneNumCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			// Only the number is sent, and the reply body is expected to be a bare boolean.
			params.put("MOBILENUM", phoneNum);
			mRegistAgent.vertifyPhoneNumExist(params, new BaseAgent.AgentCallback() {
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						// A server rejection is reported with state, which is always 200 on this
						// branch. Only a transport failure produces a different number.
						if (!rtnCode.equalsIgnoreCase("000000")) {
							if (cb != null) {
								cb.onFailed(state);
							}
							return;
						}
						if (cb != null) {
							// optBoolean gives false when body is missing or not a boolean, so a
							// malformed body is reported like a number that is not registered.
							boolean phoneNumExist = jsonObj.optBoolean("body");
							cb.onSuccess(phoneNumExist);
						}
					}else {
						if (cb != null) {
	                        cb.onFailed(state);
	                    }
					}
				}
			});
		}
	}

	 /**
    *
    * @Title: getCaptcha 
    * @Description: 获取验证码
    * @param phoneNum
    * @param businessType
    * @param cb
    */
   public void getCaptcha(String phoneNum,String businessType,final getCaptchaCallback cb) {
       if (mRegistAgent == null) {
           Log.d(TAG, "ProfileAgent is null");
           if (cb != null) {
        	   cb.onFailed(702);
           }
       } else {
         HashMap<String, Object> params = new HashMap<String, Object>();
         params.put("MOBILENUM", phoneNum);
         params.put("BUSINESSTYPE", businessType);
         // VALID is fixed at "60" and CONTEXT is empty. The sender and app ids come from
         // AppConfig, so callers pass only the number and the business type.
         params.put("VALID", "60");
           params.put("CONTEXT", "");
           params.put("senderId", AppConfig.localSmsId);
           params.put("appId", AppConfig.APP_ID);
           mRegistAgent.getCaptchaCode(params, new BaseAgent.AgentCallback() {
               @Override
               public void onObjectReceived(int state, JSONObject jsonObj) {
                   if (state == 200 && jsonObj != null) {
                	   String code = jsonObj.optJSONObject("head").optString("rtnCode");
                	   //000000 成功，其他 失败
                	   if (code.equalsIgnoreCase("000000")) {
                		   if (cb != null) {
                			   cb.onSuccess();
                		   }
                	   }else {
                		   if (cb != null) {
                			   // As in vertifyPhoneNumExist, a rejected request reports state,
                			   // which is 200 here, not the server code.
                			   cb.onFailed(state);
                		   }
                	   }
                   }else{
                	   if (cb != null) {
                		   cb.onFailed(state);
                	   }
                   }
               }
           });
       }
	}
   


   /**
    * 
    * @Title: vertifyCaptchaCode 
    * @Description: 校验验证码正确与否；
    * @param phoneNum
    * @param businessType
    * @param code
    * @param cb
    */
   public void vertifyCaptchaCode(String phoneNum,String businessType,String code,final vertifyCaptchaCallback cb) {
       if (mRegistAgent == null) {
           Log.d(TAG, "ProfileAgent is null");
           if (cb != null) {
        	   cb.onFailed(702);
           }
       } else {
         HashMap<String, Object> params = new HashMap<String, Object>();
         params.put("MOBILENUM", phoneNum);
         params.put("BUSINESSTYPE", businessType);
           // The code the user typed travels as VCODE, together with the same number and business
           // type used when it was requested.
           params.put("VCODE", code);
           mRegistAgent.vertifyCaptchaCode(params, new BaseAgent.AgentCallback() {
               @Override
               public void onObjectReceived(int state, JSONObject jsonObj) {
                   if (state == 200 && jsonObj != null) {
                	   String code = jsonObj.optJSONObject("head").optString("rtnCode");
                	   //000000 成功，000001 校验不通过，其他 失败
                	   if (code.equalsIgnoreCase("000000")) {
                		   // result is the server's boolean body, and a missing body reads as
                		   // false.
                		   boolean result = jsonObj.optBoolean("body");
                		   if (cb != null) {
                			   cb.onSuccess(result);
                		   }
                	   }else if (code.equals("000001")) {
                		   cb.onSuccess(false);
                	   }else {
                		   // Every other server code collapses to 999999, so the caller never sees
                		   // which rejection the server gave.
                		   cb.onFailed(999999);
                	   }
                   }else { 
                	   // A transport failure is reported as 0, not as the HTTP state.
                	   cb.onFailed(0);
                   }
               }
           });
       }
	}
   
   
    
    
    
    /**
     * 把默认城市的参数写入到数据库中
     */
    public void initCityParam(){
    	// Builds a one-element list from AppConfig's local city code and name, with its pinyin
    	// search key and an empty app id, and writes it through iUCityList.
    	List<CityListModel> citylist = new ArrayList<CityListModel>();
    	CityListModel model = new CityListModel();
    	model.setCityCode(AppConfig.localCityCode);
    	model.setCityName(AppConfig.localCityName);
    	model.setCityNameKey(getPinyin(AppConfig.localCityName));
    	model.setAppID("");
    	citylist.add(model);
    	//城市名的数据库中需要先写好默认的城市；
    	CityListDbAdapter.getInstance(mContext).iUCityList(citylist);
    }
    
    /**
     * 
     * @Title: getCityList 
     * @Description: 获取系统支持的城市列表信息
     */
    public void getCityList(final getCaptchaCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
		} else {
			// The city list request takes no parameters.
			mRegistAgent.getCityList(new BaseAgent.AgentCallback() {
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String code = jsonObj.optJSONObject("head").optString("rtnCode");
						if ((code.equals("000000"))) {
							// parseCityList can return null. Only a non-empty list replaces the
							// stored cities, so a malformed or empty reply leaves the previous
							// table in place.
							List<CityListModel> citylist = parseCityList(jsonObj);
							if (citylist != null && citylist.size() > 0) {
								//1 先清空，再存储 
								CityListDbAdapter.getInstance(mContext).DeleteAllCity();
								CityListDbAdapter.getInstance(mContext).iUCityList(citylist);
							}
							// Success is reported whenever rtnCode is "000000", even when nothing
							// was stored because parsing gave null or an empty list.
							if (cb != null) {
								cb.onSuccess();
							}
						} else {
							if (cb != null) {
								// A rejection reports state, which is 200 on this branch.
								cb.onFailed(state);
							}
						}
					} else {
						if (cb != null) {
							cb.onFailed(state);
						}
					}
				}
			});
		}
	};

	/**
	 * Result of calls with no payload, used by getCaptcha and getCityList; onFailed gets an HTTP
	 * state or 702.
	 */
	public interface getCaptchaCallback {
		void onSuccess();
		
		void onFailed(int errorCode);
	}
	
	/**
	 * onSuccess carries whether the typed code matched; onFailed gets 999999, 0 or 702.
	 */
	public interface vertifyCaptchaCallback {
		void onSuccess(boolean result);
		
		void onFailed(int errorCode);
	}
	
	/**
	 * onSuccess carries the server's boolean for whether the number is already registered;
	 * onFailed gets the HTTP state or 702.
	 */
	public interface VertifyPhoneNumCallback {
		void onSuccess(boolean phoneNumExist);
		
		void onFailed(int errorCode);
	}
    
    /**
     * Registration result: onSuccess gets the body text as the user id, and onFailed gets a server
     * code or an HTTP state as text.
     */
    public interface VertifyRegistCallback {
		
    	void onSuccess(Object obj);
		
    	void onFailed(String errorCode);
	}
	
	/**
	 * Offers a bare success and a success carrying data, with an integer failure code.
	 */
	public interface UserProxyCallback {
		void onSuccess();
		void onSuccess(Object data);
		void onFailed(int errorCode);
	}
	
	
	/**
	 * Shared by the login and many session calls. onSuccess carries a ticket, a raw body string,
	 * an empty string or null depending on the method, and onFailed carries a server code, "-1" or
	 * an HTTP state as text.
	 */
	public interface VertifyLoginCallback {
		void onSuccess(String accessTicket);
		void onFailed(String errorCode);
	}
	
	/**
	 * Receives the list built by parseAppList, which may be null.
	 */
	public interface GetApplistCallback {
		void onSuccess(List<AppModel> appList);
		void onFailed(int errorCode);
	}
	
	/**
	 * Carries a result string or an integer failure code.
	 */
	public interface HomeAdCallback {
		void onSuccess(String result);
		void onFailed(int errorCode);
	}
	
	/**
	 * Password change result; onFailed may hold a server message, a server code or an HTTP state,
	 * all as text.
	 */
	public interface UserModifyPswCallback {
		void onSuccess();
		void onFailed(String errorCode);
	}
    
    protected ArrayList<CityListModel> parseCityList(JSONObject citysjson) {
		// Returns null when the reply, its body, body.cityList or body.hotCityList is missing, so
		// callers must treat null as no data, not as an empty list.
		ArrayList<CityListModel> citylists = new ArrayList<CityListModel>();
		if (citysjson == null) {
			citylists = null;
		} else {
			JSONObject body = citysjson.optJSONObject("body");
			if (body == null) {
				citylists = null;
			} else {
				JSONArray citysjsonArray = body.optJSONArray("cityList");
				if (citysjsonArray != null) {
					for (int i = 0; i < citysjsonArray.length(); i++) {
						// Array entries that are not objects are skipped without error.
						JSONObject subObject = citysjsonArray.optJSONObject(i);
						if (subObject != null) {
							// 根据配置过滤城市的类型字段;
							String citycode = subObject.optString("cityCode");
							// When AppConfig.FILTE_CITY is set, only city codes starting with "41"
							// are kept; when it is clear, every entry is taken.
							if (!AppConfig.FILTE_CITY || citycode.startsWith("41")) {
								CityListModel model = new CityListModel();
								model.setCityCode(citycode);
								model.setCityName(subObject.optString("cityName"));
								// cityNameKey holds the search string from getPinyin, so a search
								// can match either the spelled form or the original characters.
								model.setCityNameKey(getPinyin(subObject.optString("cityName")));
								// level defaults to 0 and may be overwritten below for cities that
								// appear in the hot list.
								model.setLevel(subObject.optInt("level", 0));
								model.setServiceTel(subObject.optString("serviceTel"));
								model.setOpenState(subObject.optString("openState"));
								citylists.add(model);
							}
						}
					}
					// The hot list is required: without it, the cities already parsed are dropped
					// and null is returned.
					JSONArray hotcityjsonArray = body.optJSONArray("hotCityList");
					if(hotcityjsonArray == null){
						return null;
					}
					for (int i = 0; i < hotcityjsonArray.length(); i++) {
						JSONObject subObject = hotcityjsonArray.optJSONObject(i);
						String name = subObject.optString("cityName");
						if (subObject != null) {
							// Hot cities are matched to parsed cities by name, ignoring case, and
							// every match takes cityOrder as its level. For example, a city parsed
							// with level 0 and listed hot with cityOrder 3 ends with level 3,
							// while a hot name filtered out above matches nothing.
							for (CityListModel entity : citylists){
								if (entity.getCityName().equalsIgnoreCase(name)) {
									// optInt without a default gives 0, so a hot entry that lacks
									// cityOrder resets the matching city's level to 0.
									entity.setLevel(subObject.optInt("cityOrder"));
								}
							}
						}
					}
				}else {
					citylists = null;
				}
			}
		}
		return citylists;
	}
    
    
	
	/**
	 * 
	 * @Title: getAppList 
	 * @Description: 获取应用列表
	 * @param cb
	 */
	public void getAppList(final GetApplistCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(702);
			}
		} else {
			mRegistAgent.getAppList(new BaseAgent.AgentCallback() {
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					Log.e(TAG, "getAppList::getAppList::onObjectReceived");
					if (state == 200 && jsonObj != null) {
						String code = jsonObj.optJSONObject("head").optString("rtnCode");
						if (code.equalsIgnoreCase("000000")) {
							// The parsed list goes to the caller before the logging. It is null
							// when body is not an array, and onSuccess is then called with null.
							List<AppModel> applist = parseAppList(jsonObj);
							cb.onSuccess(applist);
							Log.e(TAG, "prepare to log the app list");
							if (applist != null) {
								for (AppModel model : applist) {
									Log.e(TAG, model.toString());
								}
							}
						} else {
							if (cb != null) {
								cb.onFailed(state);
							}
						}
					} else {
						if (cb != null) {
							cb.onFailed(state);
						}
					}
				}
			});
		}
	};
	
	
	protected ArrayList<AppModel> parseAppList(JSONObject citysjson) {
		ArrayList<AppModel> citylists = new ArrayList<AppModel>();
		if (citysjson == null) {
			citylists = null;
		} else {
			// Here body is itself the array of apps, unlike the city reply, where the lists sit
			// inside a body object.
			JSONArray citysjsonArray = citysjson.optJSONArray("body");
			if (citysjsonArray == null) {
				citylists = null;
			} else {
				for (int i = 0; i < citysjsonArray.length(); i++) {
					JSONObject subObject = citysjsonArray.optJSONObject(i);
					// Entries that are not objects are skipped, and missing fields become empty
					// strings through optString.
					if (subObject != null) {
						AppModel model = new AppModel();
						model.setId(subObject.optString("id"));
						model.setName(subObject.optString("name"));
						model.setUrl(subObject.optString("url"));
						citylists.add(model);
					}
				}
			}
		}
		return citylists;
	}


	/**
	 * 把输入的汉字转成以空格分隔的拼音检索串
	 * @param input
	 * @return
	 */
	private String getPinyin(String input) {
		HanziToPinyin hanziToPinyin = HanziToPinyin.getInstance();
		// The HanziToPinyin singleton splits the input into tokens, each with a type, a source and
		// a target.
		ArrayList<HanziToPinyin.Token> tokens = hanziToPinyin.get(input);
		StringBuffer sb = new StringBuffer();
		for (HanziToPinyin.Token token : tokens) {
			// A type 2 token contributes its target and then its source; any other token
			// contributes only its source, with single spaces between pieces. For example, a type
			// 2 token with target "a" and source "b", followed by another token with source "c",
			// gives "a b c".
			if (2 == token.type) {
				// The length check keeps a space from leading the first piece.
				if(sb.length() > 0){
					sb.append(' ');
				}
				sb.append(token.target);
				sb.append(' ');
				sb.append(token.source);
			} else {
				if(sb.length() > 0){
					sb.append(' ');
				}
				sb.append(token.source);
			}
		}
		return sb.toString();
	}

	/**
	 * 
	 * @Title: getUserDetailInfo 
	 * @Description: 获取用户信息
	 * @param accessTicket
	 * @param cb
	 */
	public void getUserDetailInfo(String accessTicket, final UserOperationCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
		} else {
			// Unlike the other session calls, the ticket is the only parameter and travels in the
			// params argument itself, not as a separate header.
			ContentValues params = new ContentValues();
			params.put("current_access_ticket", accessTicket);
			mRegistAgent.getUserDetailInfo(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						if (rtnCode.equalsIgnoreCase("000000")) {
							// The profile fields are read from the body object of the reply.
							UserModel userModel = parseUserModel(jsonObj.optJSONObject("body"));
							if (userModel != null) {
								// parseUserModel fills none of these three fields, so the name,
								// password and source saved in SpUtils under user_info01 to
								// user_info03 are copied in before the profile is written.
								userModel.setmUserName(SpUtils.getStringToSp(mContext, "user_info01"));
								userModel.setmPassword(SpUtils.getStringToSp(mContext, "user_info02"));
								userModel.setmUserSource(SpUtils.getIntToSp(mContext, "user_info03"));
								// The profile is saved before the nickname check, so even the 5555
								// outcome leaves the stored account updated.
								AccountsDbAdapter.getInstance(mContext).insertOrUpdateProfile(mContext, userModel);

								if (cb != null) {
									// An empty, missing or "null" nickname is reported as
									// onFailed(5555); only a real nickname reaches onSuccess.
									if (userModel.getmNickname() == null || userModel.getmNickname().isEmpty() 
											|| userModel.getmNickname().equalsIgnoreCase("null")) {
										cb.onFailed(5555);
									}else {
										cb.onSuccess();
									}
								}
							}
						}else {
							// Server codes are parsed as integers, so "000002" reaches the caller
							// as 2.
							cb.onFailed(Integer.parseInt(rtnCode));
						}
					}else {
						// A transport failure passes the HTTP state.
						cb.onFailed(state);
					}
					
				}
			});
			
		}
	}
	
    
    private UserModel parseUserModel(JSONObject citysjson) {
		// Copies each profile field with optString, so missing keys become empty strings; the
		// object passed in must not be null.
		UserModel userModel = new UserModel();
		userModel.setmBirthday(citysjson.optString("birthday"));
		userModel.setmEmail(citysjson.optString("email"));
		userModel.setmEmailisbound(citysjson.optString("emailisbound"));
		userModel.setmHeaderPhotoUrl(citysjson.optString("headphotourl"));
		userModel.setmIdCardCode(citysjson.optString("idcardcode"));
		userModel.setmIsfirstlogin(citysjson.optString("isfirstlogin"));
		userModel.setmLevel(citysjson.optString("level"));
		userModel.setmLogin(citysjson.optString("login"));
		String mobileNum = citysjson.optString("mobilenum");
		String mobilesBound = citysjson.optString("mobileisbound");
		// A mobile number whose first character is '2' is blanked together with its bound flag, so
		// the model then holds neither value.
		if (mobileNum != null && mobileNum.length() > 0 && mobileNum.charAt(0) == '2') {
			mobileNum = "";
			mobilesBound = "";
		}
		userModel.setmMobileNum(mobileNum);
		userModel.setmMobilesBound(mobilesBound);
		userModel.setmNickname(citysjson.optString("nickname"));
		userModel.setmSex(citysjson.optString("sex"));
		userModel.setmSiteId(citysjson.optString("siteid"));
		userModel.setmUserid(citysjson.optString("userid"));
		userModel.setmName(citysjson.optString("name"));
		return userModel;
	}
	/*
	 * 
	 * @Title: verifyRealName 
	 * @Description: 实名认证
	 * @param fpicture
	 * @param bpicture
	 * @param cpicture
	 * @param siteid
	 * @param idCardCode
	 * @param name
	 * @param accessTicket
	 * @param cb
	 */
	public void verifyRealName(String fpicture, String bpicture, String cpicture, String siteid, String idCardCode, String name,
			String accessTicket, final VertifyLoginCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			
			// The pictures are sent as the strings given. cpicture is sent as HEADPHOTO and is
			// left out when it is null.
			params.put("BPICTURE", bpicture);
			params.put("FPICTURE", fpicture);
			if (cpicture != null) {
				params.put("HEADPHOTO", cpicture);
			}
			params.put("APPLYSITEID", siteid);
			params.put("IDCARDCODE", idCardCode);
			params.put("NAME", name);
			// The ticket goes as separate header values, passed to the agent after the callback.
			ContentValues headparams = new ContentValues(1);
			headparams.put("current_access_ticket", accessTicket);
			mRegistAgent.verifyRealName(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						if (!rtnCode.equals("000000")) {
							cb.onFailed(rtnCode);
							return;
						}
						if (cb != null) {
							// After the server accepts, the active account from AccountsDbAdapter
							// is given level "0201" and saved, so the local profile changes
							// without another fetch. getActiveAccount must return an account at
							// this point.
							UserModel temp = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
							temp.setmLevel("0201");
							AccountsDbAdapter.getInstance(mContext).insertOrUpdateProfile(mContext, temp);
							// onSuccess receives an empty string; no ticket is involved.
							cb.onSuccess("");
						}
					}else {
						if (cb != null) {
							cb.onFailed(Integer.toString(state));
						}
					}
				}
			}, headparams);
		}
	}
	
	 /**
     * 
     * @Title: updatePhotoByBase64 
     * @Description: base64 编码的图片上传保存；
     * @param UserId
     * @param base64Str
     * @param cb
     * @param accessTicket
     */
	public void updatePhotoByBase64(String UserId, String base64Str, final UserOperationCallback cb, String accessTicket) {
		// A null or empty image fails at once with 702, and nothing is sent.
		if (base64Str == null || base64Str.isEmpty()) {
			if (cb != null) {
				cb.onFailed(702);
			}
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The whole base64 text is the only body field; the ticket rides in the header values.
		params.put("HEADPHOTO", base64Str);
		ContentValues headparams = new ContentValues();
		headparams.put("current_access_ticket", accessTicket);
		mRegistAgent.updatePhotoByBase64(params, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int state, JSONObject jsonObj) {
				if (state == 200 && jsonObj != null) {
					String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
					if (rtnCode.equalsIgnoreCase("000000")) {
						if (cb != null) {
							cb.onSuccess();
						}
					}else {
						if (cb != null) {
							// A rejection passes state, which is 200 here, not rtnCode.
							cb.onFailed(state);
						}
					}
				}else {
					if (cb != null) {
						cb.onFailed(state);
					}
				}
			}
		}, headparams);
	}
	
	 /**
     *
     * @Title: changeUserInfo
     * @Description: 修改用户资料;
     * @param params
     * @param cb
     * @param accessTicket
     */
	public void changeUserInfo(HashMap<String, Object> params, final UserOperationCallback cb, String accessTicket) {
		// The caller's map goes to the server unchanged, so its keys must already match what the
		// server accepts; only the ticket is added, as header values.
		ContentValues headparams = new ContentValues();
		headparams.put("current_access_ticket", accessTicket);
		mRegistAgent.changeUserInfo(params, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int state, JSONObject jsonObj) {
				if (state == 200 && jsonObj != null) {
					String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
					if (rtnCode.equalsIgnoreCase("000000")) {
						if (cb != null) {
							cb.onSuccess();
						}
					}else {
						if (cb != null) {
							// As with the photo upload, a rejection reports state, so a rejected
							// change and a transport failure differ only by number.
							cb.onFailed(state);
						}
					}
				}else {
					if (cb != null) {
						cb.onFailed(state);
					}
				}
			}
		}, headparams);
	}
	
    /**
     * 
     * @Title: updatePhoneNum 
     * @Description: 更新用户的手机号
     * @param phoneNum
     * @param code
     * @param cb
     */
	public void updatePhoneNum(String phoneNum, String code, final BindPhoneNumCallback cb) {
		ContentValues headparams = new ContentValues();
		// The ticket is read from SpUtils when the call is made, so this call relies on a login
		// having already stored current_access_ticket.
		headparams.put("current_access_ticket", SpUtils.getStringToSp(mContext, "current_access_ticket"));
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(Integer.toString(702));
			}
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("MOBILENUM", phoneNum);
			params.put("CODE", code);
			mRegistAgent.updatePhoneNum(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
						// Three outcomes: 000000 gives onSuccess(true), 000001 gives
						// onSuccess(false), and any other code gives onFailed with that code.
						if (rtnCode.equalsIgnoreCase("000000")) {
							if (cb != null) {
								cb.onSuccess(true);
							}
						}else if (rtnCode.equals("000001")) {
							if (cb != null) {
								cb.onSuccess(false);
							}
						}else {
							if (cb != null) {
								cb.onFailed(rtnCode);
							}
						}
					}else {
						if (cb != null) {
							cb.onFailed(Integer.toString(state));
						}
					}
				}
			}, headparams);
		}
	}
	
	 /**
     * 
     * @Title: updatePhoneNum 
     * @Description: 带密码绑定用户的手机号
     * @param phoneNum
     * @param code
     * @param psw
     * @param cb
     */
	public void updatePhoneNum(String phoneNum, String code, String psw, final BindPhoneNumCallback cb) {
		ContentValues headparams = new ContentValues();
		// Reads the ticket from SpUtils, as the two-argument form does, but adds the password and
		// sends the request through BindPhoneNum.
		headparams.put("current_access_ticket", SpUtils.getStringToSp(mContext, "current_access_ticket"));
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
			if (cb != null) {
				cb.onFailed(Integer.toString(702));
			}
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("MOBILENUM", phoneNum);
			params.put("CODE", code);
			params.put("PASSWORD", psw);
			mRegistAgent.BindPhoneNum(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						String rtnMsg = jsonObj.optJSONObject("head").optString("rtnMsg");
						if (rtnCode.equalsIgnoreCase("000000")) {
							if (cb != null) {
								cb.onSuccess(true);
							}
						}else {
							// Any server code other than 000000 reports rtnMsg, the server's text,
							// and never a false success.
							if (cb != null) {
								cb.onFailed(rtnMsg);
							}
						}
					}else {
						if (cb != null) {
							cb.onFailed(Integer.toString(state));
						}
					}
				}
			}, headparams);
		}
	}
	 
	 /**
     *  绑定手机号的回调
     *
     */
    public interface BindPhoneNumCallback {
        /**
         * true on success; only the two-argument updatePhoneNum also delivers false, for code
         * 000001.
         */
        void onSuccess(boolean info);

        /**
         * A server code, a server message or an HTTP state, all as text.
         */
        void onFailed(String ErrorMsg);
	}
    
    
    /**
     * 
     * @Title: cancelAccessTicket 
     * @Description: 注销当前的 accessTicket
     * @param params
     * @param cb
     */
	public void cancelAccessTicket(HashMap<String, Object> params, final UserOperationCallback cb) {
		// The caller supplies the whole parameter map, and this method adds nothing. The ticket
		// stored in SpUtils is left as it is whatever the result.
		mRegistAgent.cancelAccessTicket(params, new BaseAgent.AgentCallback() {

			@Override
			public void onObjectReceived(int state, JSONObject jsonObj) {
				if (state == 200 && jsonObj != null) {
					String code = jsonObj.optJSONObject("head").optString("rtnCode");
					if (code.equalsIgnoreCase("000000")) {
						if (cb != null) {
							cb.onSuccess();
						}
					}else {
						if (cb != null) {
							// A server rejection is reported as 0, while a transport failure
							// passes the HTTP state.
							cb.onFailed(0);
						}
					}
				}else {
					if (cb != null) {
						cb.onFailed(state);
					}
				}
			}
		});
	}
	
	/**
	 * Used by the profile, photo, user-info and ticket calls; onFailed gets an HTTP state, a
	 * parsed server code, 5555, 702 or 0 depending on the method.
	 */
	public interface UserOperationCallback {
		void onSuccess();
		void onFailed(int errorCode);
	}
	
	/**
	 * 
	 * @Title: publishFeedback 
	 * @Description: 发布用户意见反馈
	 * @param content
	 * @param contact
	 * @param cityId
	 * @param accessTicket
	 * @param cb
	 */
	public void publishFeedback(String content, String contact, String cityId, String accessTicket, final VertifyLoginCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("content", content);
			params.put("contact", contact);
			// cityId is sent under the key areaCode.
			params.put("areaCode", cityId);
			ContentValues headparams = new ContentValues(1);
			headparams.put("current_access_ticket", accessTicket);
			mRegistAgent.publishFeedback(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						if (!rtnCode.equals("000000")) {
							cb.onFailed(rtnCode);
							return;
						}
						if (cb != null) {
							// Success carries an empty string; the body is not read.
							cb.onSuccess("");
						}
					}else {
						if (cb != null) {
							cb.onFailed(Integer.toString(state));
						}
					}
				}
			}, headparams);
		}
		
	}


	/**
	 * 
	 * @Title: verifyPassword 
	 * @Description: 校验当前用户输入的密码是否正确
	 * @param password
	 * @param accessTicket
	 * @param cb
	 */
	public void verifyPassword(String password, String accessTicket, final VertifyLoginCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>(4);
			// The password is sent as given, with the ticket as header values.
			params.put("PASSWORD", password);
			ContentValues headparams = new ContentValues(1);
			headparams.put("current_access_ticket", accessTicket);
			mRegistAgent.verifyPassword(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						if (!rtnCode.equals("000000")) {
							cb.onFailed(rtnCode);
						}else {
							// An accepted request still fails with "-1" when the body is false or
							// missing, so onSuccess means the password matched.
							boolean result = jsonObj.optBoolean("body");
							if (result) {
								cb.onSuccess("");
							}else {
								cb.onFailed("-1");
							}
						}
					}else {
						if (cb != null) {
							cb.onFailed(Integer.toString(state));
						}
					}
				}
			}, headparams);
			
		}
		
	}
	
	/**
	 * 
	 * @Title: verifyTelphoneNum 
	 * @Description: 验证手机号是否存在，即是否是当前用户的手机号
	 * @param phoneNum
	 * @param cb
	 */
	public void verifyTelphoneNum(String phoneNum,  final VertifyLoginCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>(4);
			params.put("MOBILENUM", phoneNum);
			mRegistAgent.verifyTelphoneNum(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						if (!rtnCode.equals("000000")) {
							cb.onFailed(rtnCode);
						}else {
							// Same mapping as verifyPassword: a true body gives onSuccess(""),
							// while false or missing gives onFailed("-1").
							boolean result = jsonObj.optBoolean("body");
							if (result) {
								cb.onSuccess("");
							}else {
								cb.onFailed("-1");
							}
						}
					}else {
						if (cb != null) {
							cb.onFailed(Integer.toString(state));
						}
					}
				}
			});
		}
		
	}
	

	/**
	 * 
	 * @Title: getSMSCode 
	 * @Description: 获取短信验证码
	 * @param businessType
	 * @param mobileNum
	 * @param valid
	 * @param context
	 * @param senderId
	 * @param appId
	 * @param cb
	 */
	public void getSMSCode(String businessType, String mobileNum, String valid,
			String context, String senderId, String appId, final VertifyLoginCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
		} else {
			// The request is sent only when cb is non-null, since every outcome is reported
			// through it.
			if (cb != null) {
				// Unlike getCaptcha, the validity, context, sender id and app id all come from the
				// caller.
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("BUSINESSTYPE", businessType);
				params.put("MOBILENUM", mobileNum);
				params.put("VALID", valid);
				params.put("CONTEXT", context);
				params.put("senderId", senderId);
				params.put("appId", appId);
				mRegistAgent.getSMSCode(params, new BaseAgent.AgentCallback() {
					
					@Override
					public void onObjectReceived(int state, JSONObject jsonObj) {
						if (state == 200 && jsonObj != null) {
							String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
							if (!rtnCode.equals("000000")) {
								cb.onFailed(rtnCode);
							}else {
								// Success passes null, since there is no ticket or body to return.
								cb.onSuccess(null);
							}
						}else {
							cb.onFailed(Integer.toString(state));
						}
					}
				});
			}
		}
		
	}
	
	/**
	 * 
	 * @Title: getCollectionList 
	 * @Description: 获取用户的收藏列表
	 * @param areaid
	 * @param imageflag
	 * @param pageNo
	 * @param pageSize
	 * @param accessTicket
	 * @param cb
	 */
	public void getCollectionList(String areaid, String imageflag, String pageNo, String pageSize, String accessTicket, final VertifyLoginCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
		} else {
			// Paging values go out as strings under PAGE_NO and PAGE_SIZE, beside the area id and
			// image flag.
			HashMap<String, Object> params = new HashMap<String, Object>(4);
			params.put("areaid", areaid);
			params.put("imageflag", imageflag);
			params.put("PAGE_NO", pageNo);
			params.put("PAGE_SIZE", pageSize);
			ContentValues headparams = new ContentValues(1);
			headparams.put("current_access_ticket", accessTicket);
			mRegistAgent.getCollectionList(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						if (!rtnCode.equals("000000")) {
							cb.onFailed(rtnCode);
						}else {
							// The body is handed over as raw JSON text for the caller to parse. An
							// empty body produces no callback at all.
							String resultjson = jsonObj.optString("body");
							if (!resultjson.isEmpty()) {
								cb.onSuccess(resultjson);
							}
						}
					}else if (cb != null) {
						cb.onFailed(Integer.toString(state));
					}
				}
			}, headparams);
		}
	}
	
	/**
	 * 
	 * @Title: collectionService 
	 * @Description: 添加收藏
	 * @param serviceid
	 * @param areaid
	 * @param accessTicket
	 * @param cb
	 */
	public void collectionService(String serviceid, String areaid, String accessTicket, final VertifyLoginCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>(4);
			params.put("serviceid", serviceid);
			params.put("areaid", areaid);
			ContentValues headparams = new ContentValues(1);
			headparams.put("current_access_ticket", accessTicket);
			mRegistAgent.collectionService(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						if (!rtnCode.equals("000000")) {
							cb.onFailed(rtnCode);
						}else {
							String body = jsonObj.optString("body");
							// Only a body of "SUCCESS", ignoring case, counts as done; any other
							// body gives onFailed("-1").
							if (body.equalsIgnoreCase("SUCCESS")) {
								cb.onSuccess("");
							}else {
								cb.onFailed("-1");
							}
						}
					}else if (cb != null) {
						cb.onFailed(Integer.toString(state));
					}
				}
			}, headparams);
		}
	}
	
	/**
	 * 
	 * @Title: cancelCollection 
	 * @Description: 取消收藏
	 * @param serviceid
	 * @param areaid
	 * @param accessTicket
	 * @param cb
	 */
	public void cancelCollection(String serviceid, String areaid, String accessTicket, final VertifyLoginCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>(4);
			params.put("serviceid", serviceid);
			params.put("areaid", areaid);
			ContentValues headparams = new ContentValues(1);
			headparams.put("current_access_ticket", accessTicket);
			mRegistAgent.cancelCollection(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						if (!rtnCode.equals("000000")) {
							cb.onFailed(rtnCode);
						}else {
							// Uses the same SUCCESS check as collectionService, so an accepted
							// request with any other body fails with "-1".
							String body = jsonObj.optString("body");
							if (body.equalsIgnoreCase("SUCCESS")) {
								cb.onSuccess("");
							}else {
								cb.onFailed("-1");
							}
						}
					}else if (cb != null) {
						cb.onFailed(Integer.toString(state));
					}
				}
			}, headparams);
		}
	}
	
	/**
	 * 
	 * @Title: isServiceCollected 
	 * @Description: 判断当前服务是否已经收藏
	 * @param serviceid
	 * @param areaid
	 * @param accessTicket
	 * @param cb
	 */
	public void isServiceCollected(String serviceid, String areaid, String accessTicket, final VertifyLoginCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>(4);
			params.put("serviceid", serviceid);
			params.put("areaid", areaid);
			ContentValues headparams = new ContentValues(1);
			headparams.put("current_access_ticket", accessTicket);
			mRegistAgent.isServiceCollected(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						if (rtnCode.equals("000000")) {
							// The body text is passed on unchanged, and the caller decides what it
							// means.
							String B = jsonObj.optString("body");
							cb.onSuccess(B);
						}else {
							cb.onFailed(rtnCode);
						}
					}else if (cb != null) {
						cb.onFailed(Integer.toString(state));
					}
				}
			}, headparams);
		}
	}
	
	
	
	/**
	 * 
	 * @Title: uploadDeviceData 
	 * @Description: 上传设备信息
	 * @param userid
	 * @param devicecode
	 * @param devicetype
	 * @param mac
	 * @param systemversion
	 */
	public void uploadDeviceData(String userid, String devicecode,
			String devicetype, String mac, String systemversion) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
		}else {
			HashMap<String, Object> params = new HashMap<String, Object>(4);
			params.put("userid", userid);
			params.put("devicecode", devicecode);
			params.put("devicetype", devicetype);
			params.put("mac", mac);
			params.put("systemversion", systemversion);
			// The device code is sent a second time as pushcode.
			params.put("pushcode", devicecode);
			// No ticket header is sent for this request.
			ContentValues headparams = null;
			mRegistAgent.uploadDeviceData(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					// No callback exists, so the outcome of the upload is not passed on to anyone.
					if (state == 200 && jsonObj != null) {
						jsonObj.optJSONObject("head").optString("rtnCode").equals("000000");
					}
				}
			}, headparams);
		}
	}
	
	
	
	/**
	 * 
	 * @Title: clearPushCode 
	 * @Description: 清除设备的推送码
	 * @param userid
	 * @param devicecode
	 */
	public void clearPushCode(String userid, String devicecode) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
		}else {
			// Sends only the user id and device code, with no header and no result for the caller.
			HashMap<String, Object> params = new HashMap<String, Object>(4);
			params.put("userid", userid);
			params.put("devicecode", devicecode);
			ContentValues headparams = null;
			mRegistAgent.clearDeviceCode(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						jsonObj.optJSONObject("head").optString("rtnCode").equals("000000");
					}
				}
			}, headparams);
		}
	}
	
	
	/**
	 * 
	 * @Title: getPushMessage 
	 * @Description: 获取推送消息
	 * @param pushid
	 * @param cb
	 */
	public void getPushMessage(String pushid, final VertifyLoginCallback cb) {
		if (mRegistAgent == null) {
			Log.d(TAG, "ProfileAgent is null");
		}else {
			HashMap<String, Object> params = new HashMap<String, Object>(4);
			// The push id travels under "id" with no ticket header, and the body comes back as raw
			// text.
			params.put("id", pushid);
			ContentValues headparams = null;
			mRegistAgent.getPushMessage(params, new BaseAgent.AgentCallback() {
				
				@Override
				public void onObjectReceived(int state, JSONObject jsonObj) {
					if (state == 200 && jsonObj != null) {
						String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
						if (rtnCode.equals("000000")) {
							String B = jsonObj.optString("body");
							cb.onSuccess(B);
						}else {
							cb.onFailed(rtnCode);
						}
					}else if (cb != null) {
						cb.onFailed(Integer.toString(state));
					}
				}
			}, headparams);
		}
	}
	
	/**
	 * 
	 * @Title: resetLoginPassword 
	 * @Description: 修改当前用户的登录密码
	 * @param oldpwd
	 * @param newpwd
	 * @param pwdstrength
	 * @param accessTicket
	 * @param cb
	 */
	public void resetLoginPassword(String oldpwd, String newpwd, String pwdstrength,
			String accessTicket, final UserModifyPswCallback cb) {
		// The old and new passwords and the strength are sent as given, with no hashing here,
		// unlike userModifyPassWord; the ticket travels as header values.
		HashMap<String, Object> params = new HashMap<String, Object>(4);
		params.put("OLDPWD", oldpwd);
		params.put("NEWPWD", newpwd);
		params.put("PWDSTRENGTH", pwdstrength);
		ContentValues headerparams = new ContentValues(1);
		headerparams.put("current_access_ticket", accessTicket);
		mRegistAgent.resetLoginPassword(params, new BaseAgent.AgentCallback() {
			
			@Override
			public void onObjectReceived(int state, JSONObject jsonObj) {
				if (state == 200 && jsonObj != null) {
					String rtnCode = jsonObj.optJSONObject("head").optString("rtnCode");
					// Acceptance calls onSuccess, and a rejection passes rtnCode; a transport
					// failure passes the HTTP state as text.
					if (rtnCode.equals("000000")) {
						cb.onSuccess();
					}else {
						cb.onFailed(rtnCode);
					}
				}else if (cb != null) {
					cb.onFailed(Integer.toString(state));
				}
			}
		}, headerparams);
	}
	

}
