package com.zalneno.dfh_sdk.utils.httpUtils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.LogUtil;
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
	
	public final static int REQUEST_EXCEPTION = -1;
	
	static private final String plainSchemeName = StringDecryptor.decrypt("");
	
	static private final String contentType = StringDecryptor.decrypt("");
	
	static private final String sslProtocol = StringDecryptor.decrypt("");
	static private final String secureSchemeName = StringDecryptor.decrypt("");
	
	private final String logTag = StringDecryptor.decrypt("");
	
	protected HttpClient httpClient;
	
	protected ThreadsPool threadsPool;
	
    protected ArrayList<Future<?>> futures;
	
	protected CTHttpBase(){
		BasicHttpParams params = new BasicHttpParams();
		ConnManagerParams.setTimeout(params, 1000 * 150);
		ConnManagerParams.setMaxTotalConnections(params, 5);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(5));  
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, StringDecryptor.decrypt(""));
		HttpProtocolParams.setUseExpectContinue(params, true);
		
		HttpConnectionParams.setConnectionTimeout(params, 10000);
	    HttpConnectionParams.setSoTimeout(params, 30000);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		
        try
        {
        	KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);


            SSLSocketFactory factory = new NoVerificationFactory(trustStore);
            factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            schemeRegistry.register(new Scheme(secureSchemeName, factory, 443));
        }
        catch(KeyManagementException e)
        {
        	LogUtil.logD(logTag, StringDecryptor.decrypt("") + e);
        }
        catch(UnrecoverableKeyException e)
        {
        	LogUtil.logD(logTag, StringDecryptor.decrypt("") + e);
        }
        catch(KeyStoreException e)
        {
        	LogUtil.logD(logTag, StringDecryptor.decrypt("") + e);
        }
        catch(NoSuchAlgorithmException e)
        {
        	LogUtil.logD(logTag, StringDecryptor.decrypt("") + e);
        }
        catch(CertificateException e)
        {
        	LogUtil.logD(logTag, StringDecryptor.decrypt("") + e);
        }
        catch(IOException e)
        {
        	LogUtil.logD(logTag, StringDecryptor.decrypt("") + e);
        }
		
        
        schemeRegistry.register(new Scheme(plainSchemeName, PlainSocketFactory.getSocketFactory(), 80));
        
		ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(params, schemeRegistry);
		
		httpClient = new DefaultHttpClient(conMgr, params);
		
		threadsPool = ThreadsPool.getInstanse();
		futures = new ArrayList<Future<?>>();
	}
	
	protected HttpPost createPostRequest(String url, String params){
    	HttpPost httppost = null;
    	StringEntity str_entity = null;
    	if(url != null && !"".equals(url)){
    		if(params == null){
    			LogUtil.logD(logTag, StringDecryptor.decrypt(""));
    			return null;
    		}
    		
            url = url.replaceAll(" ", StringDecryptor.decrypt(""));
            
            httppost = new HttpPost(url);
            try {
				str_entity = new StringEntity(params, StringDecryptor.decrypt(""));
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
            if(str_entity != null){
                str_entity.setContentEncoding(StringDecryptor.decrypt(""));   
                str_entity.setContentType(contentType);   
                httppost.setEntity(str_entity);
            }
    	}
    	else{
    		LogUtil.logD(logTag, StringDecryptor.decrypt(""));
    		return null;
    	}
    	
		return httppost;
	}
	
	protected HttpDeleteWithEntity createDeleteRequest(String url, String params){
		HttpDeleteWithEntity httpdelete = null;
    	StringEntity str_entity = null;
    	if(url != null && !"".equals(url)){
    		if(params == null){
    			LogUtil.logD(logTag, StringDecryptor.decrypt(""));
    			return null;
    		}
    		
            url = url.replaceAll(" ", StringDecryptor.decrypt(""));
            
            httpdelete = new HttpDeleteWithEntity(url);
            try {
				str_entity = new StringEntity(params, StringDecryptor.decrypt(""));
			} catch (UnsupportedCharsetException e) {
				LogUtil.logD(logTag, StringDecryptor.decrypt("") + e);
				e.printStackTrace();
			}
            if(str_entity != null){
                str_entity.setContentEncoding(StringDecryptor.decrypt(""));   
                str_entity.setContentType(contentType);   
                httpdelete.setEntity(str_entity);
            }
    	}
    	else{
    		LogUtil.logD(logTag, StringDecryptor.decrypt(""));
    		return null;
    	}
    	
		return httpdelete;
	}
	
	protected HttpGet createGetRequest(String url){
		HttpGet httpget = null;
		
    	if(url != null && !"".equals(url)){
    		
            url = url.replaceAll(" ", StringDecryptor.decrypt(""));
            
            httpget = new HttpGet(url);
    	}
    	else{
    		LogUtil.logD(logTag, StringDecryptor.decrypt(""));
    		return null;
    	}
    	
		return httpget;
	}
	
	protected HttpPost createSimplePostRequest(String url){
		HttpPost httppost = null;
		
    	if(url != null && !"".equals(url)){
    		
            url = url.replaceAll(" ", StringDecryptor.decrypt(""));
            
            httppost = new HttpPost(url);
    	}
    	else{
    		LogUtil.logD(logTag, StringDecryptor.decrypt(""));
    		return null;
    	}
    	
		return httppost;
	}
	
    public class NoVerificationFactory extends SSLSocketFactory
    {
        SSLContext sslContext = SSLContext.getInstance(sslProtocol);

        public NoVerificationFactory(KeyStore truststore) throws
        NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
        {
            super(truststore);

            // server certificates are checked against the platform's trusted authorities
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);

            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException
        {
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException
        {
            return sslContext.getSocketFactory().createSocket();
        }
    }
    
    protected  void trackFuture(Future<?> future)
    {
        if(null != futures)
        {
	        synchronized (futures)
	        {
	            if (future != null)
	                futures.add(future);
	
	            // clean old objects
	            for (int i = 0; i < futures.size(); i++) 
	            {
	                Future<?> f = futures.get(i);
	                if (f.isCancelled() || f.isDone()) 
	                {
	                	futures.remove(i);
	                }
	            }
	            LogUtil.logD(logTag, StringDecryptor.decrypt("") + futures.size());
	        }
        }
    }
    
    /**
     * 关闭连接池,关闭之后连接池将不能再创建连接
     */
    protected void shutdown(){
    	httpClient.getConnectionManager().shutdown();
    	this.cancelAllTasks();
    	futures = null;
    	threadsPool = null;
    }
    
    /**
     * 关闭所有已提交的任务
     */
    public void cancelAllTasks() {
    	if(futures != null && threadsPool != null){
            synchronized (futures) {
                threadsPool.cancel(futures);
                futures.clear();
            }
        }
    }
}
