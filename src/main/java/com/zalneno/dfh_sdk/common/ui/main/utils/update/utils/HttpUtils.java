package com.zalneno.dfh_sdk.common.ui.main.utils.update.utils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.common.ManagerConstants;
import com.zalneno.dfh_sdk.utils.DataUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
  private static HttpClient httpClient;
  private static final String TAG = StringDecryptor.decrypt("");
  private static Gson gson = new Gson();

  public static synchronized HttpClient getHttpClient() {
    if (httpClient == null) {
      HttpParams params = new BasicHttpParams();
      HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
      HttpProtocolParams.setContentCharset(params, StringDecryptor.decrypt(""));
      HttpProtocolParams.setUseExpectContinue(params, true);
      // 设置 User-Agent
      HttpProtocolParams.setUserAgent(params, StringDecryptor.decrypt(""));
      // 设置超时时间
      ConnManagerParams.setTimeout(params, 10000L);
      HttpConnectionParams.setConnectionTimeout(params, 10000);
      HttpConnectionParams.setSoTimeout(params, 10000);

      // 设置http 和  https
      SchemeRegistry schemeRegistry = new SchemeRegistry();
      schemeRegistry.register(new Scheme(StringDecryptor.decrypt(""), PlainSocketFactory.getSocketFactory(), 80));
      schemeRegistry.register(new Scheme(StringDecryptor.decrypt(""), SSLSocketFactory.getSocketFactory(), 443));

      ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params,
          schemeRegistry);
      params.setParameter(StringDecryptor.decrypt(""), new DefaultHttpMethodRetryHandler());
      httpClient = new DefaultHttpClient(manager, params);
    }
    refCount++;
    return httpClient;
  }
  public static HttpPost getPost(String url, List<BasicNameValuePair> params) {
    HttpPost post = new HttpPost(url);
    if (params != null) {
      try {
        post.setEntity(new UrlEncodedFormEntity(params));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    return post;
  }
  public static HttpPost getPost(String url, String content) {
    HttpPost post = new HttpPost(url);
    if (content != null) {
      try {
        post.setEntity(new StringEntity(content, StringDecryptor.decrypt("")));
      } catch (java.nio.charset.UnsupportedCharsetException e) {
        e.printStackTrace();
      }
    }
    return post;
  }
  /* 执行POST 请求 */
  public static String doPost(String host, String pathAndQuery, String saltString, String apiData)
      throws MyHttpException, Exception {
    Map<String, String> param = new HashMap<String, String>();
    String result = "";
    String sign = DataUtil.signRequest(CityConfig.APP_ID, apiData, CityConfig.APP_KEY);
    param.put(StringDecryptor.decrypt(""), CityConfig.APP_ID);
    param.put(StringDecryptor.decrypt(""), sign);
    param.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    StringBuffer postContent = new StringBuffer();
    postContent.append(ManagerConstants.POST_HEAD);
    postContent.append(gson.toJson(param));
    postContent.append(ManagerConstants.POST_BODY);
    postContent.append(apiData);
    postContent.append(ManagerConstants.POST_END);

    LogUtil.logD(TAG,StringDecryptor.decrypt("") + postContent.toString() + StringDecryptor.decrypt("")
        + host + pathAndQuery);

    HttpPost httpPost = getPost(host + pathAndQuery, postContent.toString());
    HttpClient client = HttpUtils.getHttpClient();
    try {
      HttpResponse response = client.execute(httpPost);
      if (response.getStatusLine().getStatusCode() == 200) {
        return EntityUtils.toString(response.getEntity());
      }else {
        httpPost.abort();
        result = StringDecryptor.decrypt("");
      }
    } catch (ClientProtocolException e) {
      throw new MyHttpException(MyHttpException.PROTOCOL_EXCEPTION);
    } catch (UnsupportedEncodingException e) {
      throw new MyHttpException(MyHttpException.NETWORK_ERROR);
    } catch(org.apache.commons.httpclient.ConnectTimeoutException e){
      throw new MyHttpException(MyHttpException.TIME_OUT);
    } catch(java.net.SocketTimeoutException e){
      throw new MyHttpException(MyHttpException.TIME_OUT);
    } catch (IOException e) {
      throw new MyHttpException(MyHttpException.IO_EXCEPTION);
    }catch (Exception e){
      throw new MyHttpException(MyHttpException.TIME_OUT);
    } finally {
      HttpUtils.shutdown();
    }
    return result;
  }

  private static int refCount = 0;
  public static void shutdown() {
    refCount--;
    if (refCount == 0) {
      httpClient.getConnectionManager().shutdown();
      httpClient = null;
    }
  }
}
