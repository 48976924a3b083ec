package com.zalneno.dfh_sdk.sdkutils.statistic.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import com.zalneno.dfh_sdk.StringDecryptor;

/**
 * 提供发送统计数据时Http请求的调用
 */
@SuppressWarnings("deprecation")
public class HttpUtil {
	
	public static final String PRIMARY_VALUE = StringDecryptor.decrypt("");
	public static final String SECONDARY_VALUE = StringDecryptor.decrypt("");

	public static HttpClient createHttpClient(int connectTimeout,
			int socketTimeout) {
		HttpClient result = new DefaultHttpClient();
		HttpParams params = result.getParams();
		HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
		HttpConnectionParams.setSoTimeout(params, socketTimeout);
		return result;
	}

	
	/**
	 * 发送Post请求，请求返回值以字符串形式读取，无需考虑文件下载的问题
	 * @param url 请求地址
	 * @param params 参数列表
	 * @param charsetName 将params编码的编码类型
	 * @param responseCharset 解码返回值的编码类型
	 */
	public static String postForString(String url, Map<String, String> params,
			String charsetName, String responseCharset) {
		Response response = null;
		String result = null;
		try {
			response = post(url, params, charsetName);
			result = response.readBody(responseCharset);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (response != null) {
				response.close();
			}
		}
		return result;
	}

	/* charsetName is for encoding parameters */
	public static Response post(String url, Map<String, String> params,
			String charsetName) throws ClientProtocolException, IOException {
		HttpClient client = createHttpClient(10000, 30000);
		HttpPost post = new HttpPost(url);

		List<NameValuePair> nvpList = toNameValuePairs(params);
		post.setEntity(new UrlEncodedFormEntity(nvpList, charsetName));
		HttpResponse rawResponse = client.execute(post);
		return new Response(client, rawResponse);
	}

	public static List<NameValuePair> toNameValuePairs(
			Map<String, String> params) {
		List<NameValuePair> result = new ArrayList<NameValuePair>();
		if (params != null && params.size() > 0) {
			List<String> keys = new ArrayList<String>(params.keySet());
			Collections.sort(keys);
			for (String key : keys) {
				result.add(new BasicNameValuePair(key, params.get(key)));
			}
		}
		return result;
	}

	public static class Response {
		private HttpClient client;
		private HttpResponse response;

		public Response(HttpClient client, HttpResponse response) {
			this.client = client;
			this.response = response;
		}

		/* Remember to close this after all work done. */
		public String readBody(String charset) throws ParseException,
				IOException {
			HttpEntity entity = getEntity();
			String result = EntityUtils.toString(entity, charset);
			if (entity.getContentType() == null) {
				// 未指定ContentType时重新转换字符
				result = new String(result.getBytes(StringDecryptor.decrypt("")), charset);
			}
			return result;
		}

		/* Remember to close connection after saving. */
		public HttpEntity getEntity() {
			return response.getEntity();
		}

		/* Release client resource */
		public void close() {
			client.getConnectionManager().shutdown();
		}
	}
}
