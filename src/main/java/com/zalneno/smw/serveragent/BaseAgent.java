/*
 * Wraps the app's HTTP calls so subclasses only build parameters and parse replies. A subclass
 * supplies a RestCreator that signs each request and turns a reply into JSON. BaseAgent wraps that
 * signed header and the serialized parameters in a JSON envelope and hands it to the shared
 * CTHttpClient, or uses the CTHttpDownloader singleton for downloads. Each reply is reduced to an
 * integer code (200 on success, otherwise a code from parseError) and passed to the caller's
 * callback together with parsed JSON or the raw body. When that code is 2276, the listeners in the
 * static sInvalidTokenListeners list are notified after the caller's callback.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;
import android.util.Base64;
import android.util.Log;

import com.zalneno.dfh_sdk.manager.common.RequestInvalidException;
import com.zalneno.dfh_sdk.utils.httpUtils.CTHttpClient;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.Constants;
import com.zalneno.smw.utils.DataUtil;
import com.zalneno.smw.utils.LogUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP client wrapper
 */
public abstract class BaseAgent {
    public static final String TAG = "BaseAgent";

    /**
     * Null until a subclass assigns it; sendHttpRequest and sendSimplePostRequest check it and
     * report 702 instead of sending. It builds the signed header for every enveloped request and
     * parses 200 replies in sendHttpRequest.
     */
    protected RestCreator mRestCreator;
    /**
     * Same separator as the literal "," that convertToJsonArray splits on.
     */
    public static final  String SPLITCHAR ="," ;


    public interface AgentCallback {
        /**
         * error is 200, a code from parseError, or 702 for a request that was never sent; response
         * is null on failure or when a 200 reply has an empty body.
         */
        void onObjectReceived(int error, JSONObject response);
    }

    /**
     * Receives the response body as it came, unparsed.
     */
    public interface AgentStringCallback {
        /**
         * The body is passed through even when error is not 200, so callers can read server error
         * text themselves.
         */
        void onObjectReceived(int error, String response);
    }

    /**
     * Static, so one list is shared by every agent instance; the methods here read and change it
     * only while synchronized on the list itself.
     */
    public static ArrayList<InvalidTokenListener> sInvalidTokenListeners =
            new ArrayList<InvalidTokenListener>();

    /**
     * Invalid token(login) listener,triggered when response error code is 2276.
     */
    public interface InvalidTokenListener {
        /**
         * Runs on the thread that delivers the reply, while the list's lock is held and the list
         * is being iterated. Registering or unregistering from inside this call would modify the
         * list mid-iteration.
         */
        void onInvalidToken();
    }

    /**
     * A base agent do not instance directly
     */
    protected BaseAgent() {

    }

    /**
     * Parse the error code
     */
    protected int parseError(int httpErrorCode, String response) {
        // HTTP statuses 404, 503, 403 and 600 win over the body, and only other statuses have
        // their body read. Example: status 500 with body {"errCode":1001,"errMsg":"busy"} yields
        // 1001. Status 500 with {"errCode":1001} yields 702, because getString throws before
        // errorCode is assigned.
        int errorCode = 702; // unknown error
        if (404 == httpErrorCode) {
            errorCode = 701;
        } else if (503 == httpErrorCode) {
            errorCode = 700;
        } else if (403 == httpErrorCode) {
            errorCode = 2276; // invalid token
        } else if (600 == httpErrorCode) {
            // 600 is passed through unchanged rather than mapped.
            errorCode = httpErrorCode;
        } else if (response != null && !"".equals(response)) {
            try {
                JSONObject root = new JSONObject(response);
                int code = root.getInt("errCode");
                // The message value is discarded, but the key must exist; a missing errMsg throws
                // and leaves the result at 702.
                root.getString("errMsg");
                errorCode = code;
            } catch (JSONException e) {
                // A non-JSON body, or one without errCode, also falls back to 702.
                e.printStackTrace();
            }
        }
        return errorCode;
    }

    /**
     * Interface to receive the download progress
     */
    public interface DownloadCallback {
        /**
         * b holds len valid bytes of the latest chunk; total is whatever overall size the
         * downloader reports.
         */
        void onDownloadProgressUpdated(byte[] b, int len, long total);

        /**
         * fileName is the quoted name from Content-Disposition, or null when no such header with
         * quotes arrived.
         */
        void onDownloadCompleted(int statusCode, String fileName);

        void onRetry();
    }

    /**
     * Send a 'post' download request.
     */
    public void sendDownloadFileRequest(String requestUrl,
                                        HashMap<String, Object> requestParams, final DownloadCallback callback, int userId) {
        // With a null callback nothing is sent at all, since there would be nobody to receive the
        // data.
        if (callback != null) {
            CTHttpDownloader paHttpDownloader = CTHttpDownloader.getInstance();
            // An empty URL is reported synchronously as 702 with no file name.
            if (requestUrl.isEmpty()) {
                LogUtil.logE(TAG, "Agent error: request parameter is invalid.");
                callback.onDownloadCompleted(702, null);
            } else {
                // Unlike the other requests, the parameters go out as plain JSON, without the
                // signed envelope.
                Gson gson = new Gson();
                String requestStr = gson.toJson(requestParams);

                CTHttpDownloader.DownloadResponseCallback
                        downloadResponseCallback = createDownloadResponseCallback(callback);

                paHttpDownloader.excutePostToDownLoad(requestUrl, requestStr,
                        downloadResponseCallback);
            }
        }
    }

    /**
     * GET download: no URL check and no body; the shared adapter still extracts the file name and
     * checks the status.
     */
    public void sendDownloadGetRequest(String requestUrl,
                                       final DownloadCallback callback) {
        if (callback != null) {
            CTHttpDownloader paHttpDownloader = CTHttpDownloader.getInstance();
            CTHttpDownloader.DownloadResponseCallback downloadResponseCallback = createDownloadResponseCallback(callback);
            paHttpDownloader.excuteGetToDownLoad(requestUrl, downloadResponseCallback);
        }
    }

    /**
     * Adapts downloader events to a DownloadCallback. The adapter keeps fileName between
     * onResponse and onDownloadCompleted, so each download gets a new adapter from this method.
     */
    private CTHttpDownloader.DownloadResponseCallback createDownloadResponseCallback(final DownloadCallback callback){
        CTHttpDownloader.DownloadResponseCallback downloadResponseCallback;
        downloadResponseCallback = new CTHttpDownloader.DownloadResponseCallback() {
            String fileName = null;

            @Override
            public void onDownloadProgressUpdated(byte[] b, int len, long total) {
                callback.onDownloadProgressUpdated(b, len, total);
            }

            @Override
            public void onResponse(Header[] headers) {
                int len = headers.length;
                for (int i = 0; i < len; i++) {
                    // The header name must match exactly, including case; if several match, the
                    // last one with a quoted value wins.
                    if ("Content-Disposition".equals(headers[i].getName())) {
                        String content = headers[i].getValue();
                        // For attachment; filename="report.pdf", start is the first quote and end
                        // the last, so the substring is report.pdf. With no quotes both are -1,
                        // and with one quote start equals end, so fileName keeps its earlier
                        // value.
                        int start = content.indexOf("\"");
                        int end = content.lastIndexOf("\"");
                        if (end > start) {
                            fileName = content.substring(start + 1, end);
                        }
                    }
                }
            }

            @Override
            public void onDownloadCompleted(int statusCode) {
                // The caller is told first. The status is compared as is, without parseError, so
                // only a status of exactly 2276 notifies token listeners here.
                callback.onDownloadCompleted(statusCode, fileName);
                checkInvalidToken(statusCode);
            }

            @Override
            public void onRetry() {
                callback.onRetry();
            }
        };
        return downloadResponseCallback;
    }

    /**
     * Send delete request
     */
    protected void sendDeleteRequest(String requestUrl,
                                     HashMap<String, Object> requestParams, AgentCallback callback,
                                     int userId) {
        // DELETE sends the envelope as its body; no header overrides are passed, so the AppConfig
        // key and ID are used.
        sendHttpRequest(requestUrl, requestParams, HttpMethod.DELETE, callback, userId,null);
    }

    /**
     * Send Post request
     */
    protected void sendPostRequest(String requestUrl,
                                   HashMap<String, Object> requestParams, AgentCallback callback,
                                   int userId, ContentValues headparams) {
        // headparams may override the app key and ID, add an access ticket and set the version;
        // see createHttpHeaderStr.
        sendHttpRequest(requestUrl, requestParams, HttpMethod.POST, callback, userId, headparams);
    }

    /**
     * Send Get request
     */
    protected void sendGetRequest(String requestUrl,
                                  HashMap<String, Object> requestParams, AgentCallback callback,
                                  int userId) {
        // The envelope is built and signed as for other methods, but executeGetRequest receives
        // only the URL.
        sendHttpRequest(requestUrl, requestParams, HttpMethod.GET,
                callback, userId,null);
    }

    /**
     * Send Post request whose answer reaches the caller as the raw body: 200 with the body, or
     * the parsed error code.
     */
    protected void sendSimplePostRequest(String requestUrl,
                                         HashMap<String, Object> requestParams, final AgentStringCallback callback,
                                         int userId, ContentValues headparams) {
        // Same envelope as sendHttpRequest, but the reply body is handed over unparsed and
        // RestCreator.parseResponseStr is not used.
        CTHttpClient httpClient = CTHttpClient.getInstance();
        // Each of the three failures is reported synchronously as 702, and the method returns
        // without sending.
        if (httpClient == null || mRestCreator == null || requestUrl.isEmpty()) {
            LogUtil.logE(TAG, "Agent error.");
            if (callback != null) {
                callback.onObjectReceived(702, null);
            }
            return;
        }
        Gson gson = new Gson();
        // With null parameters the body, and so the signed text, is the literal {}.
        String requestStr = "{}";
        if (requestParams != null)
            requestStr = gson.toJson(requestParams);
        // The signature is computed over the serialized parameters alone, not over the whole
        // envelope.
        HashMap<String, String> header = mRestCreator.createHttpHeaderStr(requestStr, headparams);
        // Envelope layout: POST_HEAD, header map as JSON, POST_BODY, parameters JSON, POST_END.
        String jsonmessage = Constants.POST_HEAD + gson.toJson(header) + Constants.POST_BODY
                + requestStr + Constants.POST_END;
        Log.d(TAG, "Request URL: " + requestUrl + ",body:" + requestStr);
        httpClient.executePostRequest(requestUrl, jsonmessage, new CTHttpClient.ResponseCallback() {
            @Override
            public void onResponse(int httpErrorCode, String response) {
                // A 403 becomes 2276 here, so the token listeners are notified right after the
                // caller.
                int error = httpErrorCode == 200 ? 200 : parseError(httpErrorCode, response);
                if (callback != null) {
                    callback.onObjectReceived(error, response);
                }
                checkInvalidToken(error);
            }
        });
    }

    /**
     * Http request method enum
     */
    protected enum HttpMethod {
        GET, POST, DELETE
    }

    /**
     *  Send http request A method.
     */
    private void sendHttpRequest(String requestUrl,
                                 HashMap<String, Object> requestParams,
                                 final HttpMethod httpMethod, final AgentCallback callback,
                                 final int userId, final ContentValues headparams) {
        // A null client is reported as 702 through callAgentCallback, which also runs the token
        // check (a no-op for 702).
        CTHttpClient httpClient = CTHttpClient.getInstance();

        if (httpClient == null || mRestCreator == null) {
            LogUtil.logE(TAG, "Agent error.");
            callAgentCallback(callback, 702, null);
        } else {
            if (requestUrl.isEmpty()) {
                LogUtil.logE(TAG, "Agent error: request parameter is invalid.");
                callAgentCallback(callback, 702, null);
            } else {
                Gson gson = new Gson();
                // Null parameters are sent and signed as {}, matching sendSimplePostRequest.
                String requestStr = "{}";
                if(requestParams != null)
                    requestStr = gson.toJson(requestParams);
                HashMap<String,String> header =  mRestCreator.createHttpHeaderStr(requestStr, headparams);
                // Same layout as in sendSimplePostRequest; the server reads header and body from
                // fixed positions between the Constants markers.
                StringBuffer requestBuffer = new StringBuffer();
                requestBuffer.append (Constants.POST_HEAD) ;
                requestBuffer.append (gson.toJson(header));
                requestBuffer.append (Constants.POST_BODY) ;
                requestBuffer.append (requestStr);
                requestBuffer.append (Constants.POST_END) ;
                final String jsonmessage = requestBuffer.toString();
                // The header carries the access ticket, so only the body is logged
                Log.d(TAG,"Request URL: " + requestUrl + ",body:" + requestStr);

                // For short envelopes (under 300 characters) the parameters JSON is logged a
                // second time.
                if(jsonmessage.length() < 300){
                    Log.d(TAG, requestStr );
                }

                CTHttpClient.ResponseCallback responseCallback = new CTHttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(int httpErrorCode, String response) {
                        if (response != null) {
                            Log.d(TAG, "Response: " + response);
                        }

                        JSONObject result = null;
                        // 702 is overwritten in both branches below; it only stands until the
                        // status is inspected.
                        int error = 702;
                        if (httpErrorCode == 200) { //HTTP_OK
                            error = 200;
                            // A 200 with an empty or null body reaches the caller as error 200
                            // with a null result, so success handlers must accept null JSON.
                            if (response != null && !"".equals(response)) {
                                // userId is handed through so the subclass parser can associate
                                // the reply with a user.
                                result =  mRestCreator.parseResponseStr(response, userId);
                            }
                        } else {
                            error = parseError(httpErrorCode, response);
                        }
                        callAgentCallback(callback, error, result);
                    }
                };

                // Each branch passes the same callback; only the client method differs, and GET
                // sends no body.
                if (HttpMethod.DELETE == httpMethod) {
                    httpClient.executeDeleteRequest(requestUrl, jsonmessage, responseCallback);
                } else if (HttpMethod.POST == httpMethod) {
                    httpClient.executePostRequest(requestUrl, jsonmessage, responseCallback);
                } else if (HttpMethod.GET == httpMethod) {
                    httpClient.executeGetRequest(requestUrl, responseCallback);
                } else {
                    LogUtil.logE(TAG, "Unsupported HTTP method: " + httpMethod);
                }
            }
        }
    }

    /**
     * Supported data types
     */
    protected enum DataType {
        dtInt, dtLong, dtDouble, dtBoolean, dtString, dtObject
    }
    /**
     * Builds a new object holding a single array, {destKey: [...]}, from a comma-separated string
     * in reqValues. Null reqValues gives null, and a missing key gives an empty array. Example:
     * "1,2,x" with dtInt gives {destKey:[1,2]}, as the bad item is dropped. dtObject always yields
     * an empty array, because convertToJsonArray has no case for it.
     */
    protected JSONObject setJsonArrayRequestField(ContentValues reqValues, String destKey, DataType ty) throws JSONException {
        JSONObject root = null;
        if (reqValues != null) {
            JSONArray dest = new JSONArray();
            if (reqValues.containsKey(destKey)) {
                String sourceNames= reqValues.getAsString(destKey);
                dest =  mRestCreator.convertToJsonArray(sourceNames, ty);
            }
            root = new JSONObject();
            root.put(destKey, dest);
        }
        return root;
    }

    /**
     * Copies one typed value from reqValues into root; bLabelExist marks the field as required. A
     * required field that is absent or null, or null reqValues or root, throws
     * RequestInvalidException, while an optional one leaves root untouched. A value of the wrong
     * type throws even when optional: Integer 5 requested as dtLong fails the Long cast and
     * becomes RequestInvalidException.
     */
    protected void setJSONRequestField(ContentValues reqValues, String destKey, JSONObject root, boolean bLabelExist, DataType ty) throws RequestInvalidException, JSONException {
        String errorInfo = "RequestInvalidException Invalid parameters:" +  destKey;
        if (reqValues != null && root != null) {
            if (reqValues.containsKey(destKey)) {
                try {
                    Object dat = reqValues.get(destKey);
                    // A key present with a null value counts as missing.
                    if (dat == null) {
                        if (bLabelExist) {
                            throw new RequestInvalidException (errorInfo);
                        }
                    } else {
                        switch (ty) {
                            case dtInt: {
                                // The casts unbox exactly the requested wrapper type; no numeric
                                // widening is done, so an Integer is not accepted as Long or
                                // Double.
                                int val  = (Integer)dat;
                                root.put(destKey, val);
                            };  break;
                            case dtLong: {
                                long val = (Long)dat;
                                root.put(destKey, val);
                            }; break;
                            case dtDouble: {
                                double val =(Double)dat;
                                root.put(destKey, val);
                            }; break;
                            case dtBoolean: {
                                boolean val = (Boolean)dat;
                                root.put(destKey, val);
                            };  break;
                            case dtString: {
                                // Any value type is accepted here, since toString never fails the
                                // cast check.
                                String val = dat.toString();
                                root.put(destKey, val);
                            };  break;
                            case dtObject: {
                                // Stored as is; JSONObject decides how to serialize it.
                                root.put(destKey, dat);
                            }; break;
                        }
                    }
                } catch (ClassCastException errr) {
                    throw new RequestInvalidException (errorInfo);
                }
            } else {
                if (bLabelExist) {
                    LogUtil.logE(TAG, "Error,the requested field is empty:" + destKey);
                    throw new RequestInvalidException (errorInfo);
                }
            }
        } else {
            // Null reqValues or root is treated like a missing field.
            if (bLabelExist) {
                throw new RequestInvalidException (errorInfo);
            }
        }
    }

    /**
     * Callback agent listener.
     */
    private void callAgentCallback(AgentCallback callback, int error,
                                   JSONObject result) {
        // The token check runs even when no callback was given.
        if (callback != null) {
            callback.onObjectReceived(error, result);
        }
        checkInvalidToken(error);
    }

    /**
     * When error code is 2276, notify the listeners.
     */
    private void checkInvalidToken(int error) {
        // Only exactly 2276 triggers; it comes from parseError mapping a 403 or from an errCode of
        // 2276 in the body, or from a raw download status.
        if (2276 == error) {
            synchronized (sInvalidTokenListeners) {
                for (InvalidTokenListener listener : sInvalidTokenListeners) {
                    if (listener != null) {
                        listener.onInvalidToken();
                    }
                }
            }
        }
    }

    /**
     * Register the invalid token listener
     * @param listener
     */
    public static void registerInvalidTokenListener(InvalidTokenListener listener) {
        // Null listeners are ignored, and a listener already in the list (by equals) is not added
        // twice, so it is notified once per event.
        if (listener != null) {
            synchronized (sInvalidTokenListeners) {
                if (!sInvalidTokenListeners.contains(listener)) {
                    sInvalidTokenListeners.add(listener);
                }
            }
        }
    }

    /**
     * Unregister the invalid token listener
     * @param listener
     */
    public static void unRegisterInvalidTokenListener(InvalidTokenListener listener) {
        if (listener != null) {
            synchronized (sInvalidTokenListeners) {
                // Removes one matching entry; since register prevents duplicates, that clears the
                // listener completely.
                if (sInvalidTokenListeners.contains(listener)) {
                    sInvalidTokenListeners.remove(listener);
                }
            }
        }
    }

    /**
     * Sends a fixed notification payload, with the given userId and cityCode, by POST to a fixed
     * local URL. There is no callback: the reply is logged and parsed, and the outcome stays
     * inside this method.
     */
    public void sendHttpRequestTest(String userId,String cityCode) throws Exception {
        String requestUrl =  "http://localhost:8080/pushserver/service/CW0109";
        HttpMethod httpMethod = HttpMethod.POST;
        // Format for the two creation and comment timestamps below, both taken from the current
        // time.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式

        Map<String, Object> strcontent = new HashMap<String, Object>();

        JSONObject json = new JSONObject();
        json.put ("title" ,"通知");
        json.put ("msg" ,"通知02");
        json.put ("createTime" ,df.format(new Date()));
        json.put ("msgType" ,"1");
        json.put ("msgSender" ,"通知02");
        json.put ("senderId" ,"8");
        json.put ("isTaskbar" ,"3");
        json.put ("cityCode" ,cityCode);
        json.put ("userId" ,userId);
        json.put ("url" ,"");
        json.put ("icon" ,"/system/default/116c2155b3f8aa5e1e8fd2448bd6537a.jpg");

        JSONObject obligate = new JSONObject();
        obligate.put("articleId", "52");
        obligate.put ("commentTime" ,df.format(new Date()));
        obligate.put ("parentcontent" ,"我的评论");
        obligate.put ("content" ,"评论我的评论");
        json.put("obligate", obligate);

        // The notification object is nested under ContentBody before serialization and signing.
        strcontent.put("ContentBody", json);
        Gson gson = new Gson();
        String  requestStr = gson.toJson(strcontent);
        // Signed with the AppConfig key and ID, since no header overrides are passed.
        HashMap<String,String> header =  mRestCreator.createHttpHeaderStr(requestStr, null);

        CTHttpClient httpClient = CTHttpClient.getInstance();
        if (httpClient == null || mRestCreator == null) {
            LogUtil.logE(TAG, "Agent error.");
        } else {
            if (requestUrl.isEmpty()) {
                LogUtil.logE(TAG, "Agent error: request parameter is invalid.");
            } else {

                StringBuffer requestBuffer = new StringBuffer();
                requestBuffer.append (Constants.POST_HEAD) ;
                requestBuffer.append (gson.toJson(header));
                requestBuffer.append (Constants.POST_BODY) ;
                requestBuffer.append (requestStr);
                requestBuffer.append (Constants.POST_END) ;
                final String jsonmessage = requestBuffer.toString();
                // Here the whole envelope is logged, header included, under a separate tag.
                Log.d("ABCD","Request URL: " + requestUrl + ",jsonmessage:" + jsonmessage);

                if(jsonmessage.length() < 300){
                    Log.d(TAG, jsonmessage );
                }

                CTHttpClient.ResponseCallback responseCallback = new CTHttpClient.ResponseCallback() {
                    @Override
                    public void onResponse(int httpErrorCode, String response) {
                        if (response != null) {
                            Log.d(TAG, "Response: " + response);
                        }

                        // A 200 body goes through parseDefault, and an error status through
                        // parseError, but neither result is kept.
                        if (httpErrorCode == 200) { //HTTP_OK
                            if (response != null && !"".equals(response)) {
                                mRestCreator.parseDefault(response);
                            }
                        } else {
                            parseError(httpErrorCode, response);
                        }

                    }
                };

                // httpMethod is fixed to POST above, so the POST branch is the one taken.
                if (HttpMethod.DELETE == httpMethod) {
                    httpClient.executeDeleteRequest(requestUrl, jsonmessage, responseCallback);
                } else if (HttpMethod.POST == httpMethod) {
                    httpClient.executePostRequest(requestUrl, jsonmessage, responseCallback);
                } else if (HttpMethod.GET == httpMethod) {
                    httpClient.executeGetRequest(requestUrl, responseCallback);
                } else {
                    LogUtil.logE(TAG, "Unsupported HTTP method: " + httpMethod);
                }
            }
        }
    }
    /**
     * Inner, non-static class, so each instance is tied to its BaseAgent and shares TAG with it.
     * Subclasses must implement parseResponseStr; the signing header and the conversion helpers
     * are provided here.
     */
    protected abstract class RestCreator {
        protected static final String URL = "url";
        protected static final String REQEST_STR = "requestStr";

        /**
         * Encode the byte data to 64 Base
         *
         * @param data
         * @return
         */
        protected String encodeBase64(byte[] data) {
            if (data == null) {
                return null;
            }

            // Base64.DEFAULT inserts line breaks into long output and ends it with a newline;
            // callers that need a single line must strip them.
            return Base64.encodeToString(data, Base64.DEFAULT);
        }

        /**
         * Called only for a 200 reply with a non-empty body; the returned object is what
         * AgentCallback receives.
         */
        protected abstract JSONObject parseResponseStr(String response, int userId);

        /**
         * Reads the whole file into memory. A null path returns null, while a missing or
         * unreadable file throws IOException to the caller.
         */
        protected byte[] readFileToByteArray(String filePath) throws IOException {
            if (filePath == null) {
                LogUtil.logD(TAG, "File path error.");
                return null;
            }

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            FileInputStream input = null;
            try {
                input = new FileInputStream(new File(filePath));
                // Copies in 1024-byte chunks until read returns -1 at end of file.
                byte[] buffer = new byte[1024];
                int n = 0;
                while ((n = input.read(buffer)) != -1) {
                    output.write(buffer, 0, n);
                }
            } finally {
                // Failures to close are only logged, so they never replace an exception from the
                // read loop.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        LogUtil.logD(TAG, "Close file stream failed: " + e.toString());
                    }
                }

                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        LogUtil.logD(TAG, "Close file stream failed: " + e.toString());
                    }
                }
            }

            // Closing a ByteArrayOutputStream has no effect, so its bytes are still available
            // here.
            return output.toByteArray();
        }

        /**
         * Returns null instead of throwing when the body is not a JSON object.
         */
        protected JSONObject parseDefault(String response) {
            JSONObject results = null;
            try {
                results = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return results;
        }

        /**
         * Splits on commas without trimming, so "3, 4" with dtInt gives [3], as " 4" fails to
         * parse and is skipped. String.split drops trailing empty items, so "a,b," gives two
         * items. Empty input with dtString gives [""], but with dtInt gives [].
         */
        protected JSONArray convertToJsonArray(String jsonArrayStr, DataType ty) {
            JSONArray jsonArray = new JSONArray();
            if (jsonArrayStr != null) {
                String[] items = jsonArrayStr.split(",");
                for (int i = 0; i < items.length; ++i) {
                    String item= items[i];
                    try {
                        switch (ty) {
                            case dtInt: {
                                // Only NumberFormatException is caught, so a bad item is skipped
                                // without stopping the loop.
                                int val  = Integer.parseInt(item);
                                jsonArray.put(val);
                            };  break;
                            case dtLong: {
                                Long val = Long.parseLong(item);
                                jsonArray.put(val);
                            }; break;
                            case dtDouble: {
                                Double val =Double.parseDouble(item);
                                jsonArray.put(val);
                            }; break;
                            case dtBoolean: {
                                // parseBoolean never fails: anything other than "true" (any case)
                                // becomes false, so bad items are kept as false here.
                                boolean val = Boolean.parseBoolean(item);
                                jsonArray.put(val);
                            };  break;
                            case dtString: {
                                jsonArray.put(item);
                            };  break;
                        }
                    }catch (NumberFormatException e) {
                        LogUtil.logD(TAG, "Ignore the invalid item when convertToJsonArray" + e.toString());
                    }

                }

            }

            return jsonArray;
        }

        /**
         * @param message
         *            post json data
         * @return the HTTP header fields, including the request signature.
         */
        protected HashMap<String,String>  createHttpHeaderStr(String message, ContentValues headparams) {
            // The header holds sign, appid and version, plus accessTicket when a ticket is passed.
            // The app key and ID are overridden only when headparams supplies both; if either is
            // missing, both AppConfig values are used, so key and ID always come from the same
            // source.
            HashMap<String,String> header = new HashMap<String, String>();
            String string_Appkey = AppConfig.appkey;
            String string_AppID = AppConfig.APP_ID;
            if(headparams != null && headparams.getAsString("HTTP_APP_KEY") != null
                    && headparams.getAsString("HTTP_APP_ID") != null ){
                string_Appkey = headparams.getAsString("HTTP_APP_KEY");
                string_AppID = headparams.getAsString("HTTP_APP_ID");
            }
            try {
                // The signature covers the app ID, the message and the key; the key is used only
                // for signing and is not placed in the header.
                String sign =	DataUtil.signRequest(string_AppID, message, string_Appkey);
                header.put("sign", sign);
            } catch (Exception e) {
                // If signing throws, the header has no sign entry, and the request is still sent
                // without it.
                e.printStackTrace();
            }
            String string_version = "2.0";
            header.put("appid", string_AppID);

            // The access ticket and version are read even when the key and ID overrides were not
            // applied; version defaults to 2.0.
            if(headparams != null){
                if( headparams.getAsString("current_access_ticket") != null)
                    header.put("accessTicket", headparams.getAsString("current_access_ticket"));
                if( headparams.getAsString("version") != null )
                    string_version = headparams.getAsString("version");

            }
            header.put("version", string_version);
            return header;
        }
    }
}
