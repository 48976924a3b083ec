package com.zalneno.dfh_sdk.utils.httpUtils.newAgen;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.httpUtils.HttpDeleteWithEntity;
import com.zalneno.dfh_sdk.utils.httpUtils.utils.ThreadsPool;

import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.concurrent.Future;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public abstract class CTHttpBase {
	
	static private final String plainSchemeName =StringDecryptor.decrypt("");
	static private final String httpsSchemeName = StringDecryptor.decrypt("");
	private final String logTag = StringDecryptor.decrypt("");
	static private final String sslProtocol = StringDecryptor.decrypt("");
	static private final String jsonContentType = StringDecryptor.decrypt("");
	final static public int REQUEST_EXCEPTION = -1;
	protected HttpClient httpClient;
	protected ThreadsPool threadsPool;
	protected ArrayList<Future<?>> futures;
	
	public class NoVerificationFactory extends SSLSocketFactory {
		  SSLContext sslContext = SSLContext.getInstance(sslProtocol);

		  public NoVerificationFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
		    KeyStoreException, UnrecoverableKeyException {
		   super(truststore);

		   // server certificates are checked against the platform's default trust store
		   TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		   tmf.init((KeyStore) null);
		   sslContext.init(null, tmf.getTrustManagers(), null);
		  }

		  @Override
		  public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
		    UnknownHostException {
		   SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		   getHostnameVerifier().verify(host, sslSocket);
		   return sslSocket;
		  }

		  @Override
		  public Socket createSocket() throws IOException {
		   return sslContext.getSocketFactory().createSocket();
		  }
	 }

	protected CTHttpBase() {
		BasicHttpParams params = new BasicHttpParams();
		ConnManagerParams.setTimeout(params, 150 * 1000);
		ConnManagerParams.setMaxTotalConnections(params, 5);
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(5);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params,StringDecryptor.decrypt(""));
		HttpProtocolParams.setUseExpectContinue(params, true);
		
	    //连接超时
	    HttpConnectionParams.setConnectionTimeout(params, 20000);
	    //请求超时
	    HttpConnectionParams.setSoTimeout(params, 20000);
		
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		try {
			KeyStore truststore = KeyStore.getInstance(KeyStore.getDefaultType());
			truststore.load(null, null);
			SSLSocketFactory sf = new NoVerificationFactory(truststore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			schemeRegistry.register(new Scheme(httpsSchemeName, sf, 443));
		} catch (KeyManagementException e) {
			LogUtil.logD(logTag, StringDecryptor.decrypt("") + e);
		} catch (UnrecoverableKeyException e) {
			LogUtil.logD(logTag, StringDecryptor.decrypt("") + e);
		} catch (KeyStoreException e) {
			LogUtil.logD(logTag, StringDecryptor.decrypt("") + e);
		} catch (NoSuchAlgorithmException e) {
			LogUtil.logD(logTag, StringDecryptor.decrypt("") + e);
		} catch (CertificateException e) {
			LogUtil.logD(logTag, StringDecryptor.decrypt("") + e);
		} catch (IOException e) {
			LogUtil.logD(logTag, StringDecryptor.decrypt("") + e);
		}
		 schemeRegistry.register(new Scheme(plainSchemeName, PlainSocketFactory.getSocketFactory(), 80));
		 ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
		 httpClient = new DefaultHttpClient(cm, params);
		 threadsPool = ThreadsPool.getInstanse();
		 futures = new ArrayList<Future<?>>();
	}
	
	protected HttpPost buildPostRequest(String url,String jsonString) {
		StringEntity stringEntity = null;
		HttpPost request = null;
		try {
			if (url == null || "".equals(url)) {
				LogUtil.logD(logTag, StringDecryptor.decrypt(""));
				return null;
			}
			if (jsonString == null) {
				LogUtil.logD(logTag, StringDecryptor.decrypt(""));
				return null;
			}
			url = url.replaceAll(" ", StringDecryptor.decrypt(""));
			request = new HttpPost(url);
			stringEntity = new StringEntity(jsonString,StringDecryptor.decrypt(""));
			if (stringEntity != null) {
				stringEntity.setContentEncoding(StringDecryptor.decrypt(""));
				stringEntity.setContentType(jsonContentType);
				request.setEntity(stringEntity);
			}
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		return request;
	}
	
	protected HttpDeleteWithEntity buildDeleteRequest(String url,String jsonString) {
		StringEntity stringEntity = null;
		HttpDeleteWithEntity request = null;
		try {
			if (url == null || "".equals(url)) {
				LogUtil.logD(logTag, StringDecryptor.decrypt(""));
				return null;
			}
			if (jsonString == null) {
				LogUtil.logD(logTag, StringDecryptor.decrypt(""));
				return null;
			}
			url = url.replaceAll(" ", StringDecryptor.decrypt(""));
			request = new HttpDeleteWithEntity(url);
			stringEntity = new StringEntity(jsonString,StringDecryptor.decrypt(""));
			if (stringEntity != null) {
				stringEntity.setContentEncoding(StringDecryptor.decrypt(""));
				stringEntity.setContentType(jsonContentType);
				request.setEntity(stringEntity);
			}
		} catch (UnsupportedCharsetException e) {
			LogUtil.logD(logTag, StringDecryptor.decrypt("") + e);
			e.printStackTrace();
		}
		return request;
	}
	
	protected HttpGet buildGetRequest(String url) {
		HttpGet request = null;
			if (url == null || "".equals(url)) {
				LogUtil.logD(logTag, StringDecryptor.decrypt(""));
				return null;
			}
			url = url.replaceAll(" ", StringDecryptor.decrypt(""));
			request = new HttpGet(url);
		
		return request;
	}
	
	protected HttpPost buildPlainPostRequest(String url) {
		HttpPost request = null;
			if (url == null || "".equals(url)) {
				LogUtil.logD(logTag, StringDecryptor.decrypt(""));
				return null;
			}
			url = url.replaceAll(" ", StringDecryptor.decrypt(""));
			request = new HttpPost(url);
		
		return request;
	}
	
	protected void trackFuture(Future<?> future) {
		ArrayList<Future<?>> trackedFutures = futures;
		if (trackedFutures == null) {
			return;
		}
		synchronized (trackedFutures) {
			if (future != null) {
				futures.add(future);
			}
			for (int i = 0; i < futures.size(); i++) {
				Future<?> checkFuture = futures.get(i);
				if (checkFuture.isCancelled() || checkFuture.isDone()) {
					futures.remove(i);
					i--;
				}
			}
			LogUtil.logD(logTag, StringDecryptor.decrypt("") + futures.size());
		}
	}
	
	protected void shutdown() {
		httpClient.getConnectionManager().shutdown();
		cancelAllTasks();
		futures = null;
		threadsPool = null;
	}
	
	public void cancelAllTasks() {
		ArrayList<Future<?>> trackedFutures = futures;
		if (trackedFutures == null ||  threadsPool == null) {
			return;
		}
		synchronized (trackedFutures) {
			threadsPool.cancel(futures);
			futures.clear();
		}
	}
}
