/*
 * Sends question, answer and lookup requests as POSTs through the inherited sendPostRequest. Each
 * goes to ServerConfig's question base URL plus a service code, tagged with one of the private
 * type constants or 0. Two methods choose their service code at call time: getMyQuestionList by
 * the configured current city, and publishQuestionOfVoice by login kind. Most methods forward the
 * caller's header values, but getHttpHead, uploadImageOfVoice and the two city lookups send null.
 * The installed creator parses every response with parseDefault regardless of type.
 */
package com.zalneno.smw.serveragent;

import android.content.ContentValues;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class QuestionAgent extends BaseAgent {

    /**
     * Type codes handed to sendPostRequest. Values do not follow declaration order:
     * UPLOAD_IMG_OF_VOICE is 4 though declared last.
     */
    private final static int GET_QUESTION_LIST = 1;//获取问题列表
    private static final int GET_VOICE_ORG_ANSWER = 2;//获取和包议的组织回复
    private static final int GET_VOICE_USER_ANSWER = 3;//获取和包议的参与用户的回复
    private static final int PUBLISH_QUESTION_OF_VOICE = 5;//和包议提问
    private static final int PUBLISH_QUESTION_OF_VOICE_THIRD = 6;//第三方和包议提问
    private static final int PUBLISH_ANSWER_OF_VOICE = 7;//和包议回复发表
    private static final int GET_MYQUESTION_LIST = 8;//我的问题列表
    private static final int GET_HTTP_HEAD = 9;//获取HttpHead
    private static final int ACCEPT_USER_ANSWER = 10;//处理用户已经回复的，例如点赞或踩...
    private static final int DELETE_USER_ANSWER = 11;//删除用户发表的投票回复
    private static final int REPLY_USER_ANSWER = 12;//对用户回复的回复
    private static final int UPLOAD_IMG_OF_VOICE = 4;//和包议中发布提问时，上传图片

    public QuestionAgent() {
        mRestCreator = new QuestionRestCreator();
    }

    /**
     * In this agent the header values come after the callback, unlike PayAgent's parameter order.
     */
    public void getQuestionList(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
        String url = ServerConfig.getQuestionUrl() + "CW0020";
        sendPostRequest(url, params, cb, GET_QUESTION_LIST, headparams);
    }
    public void getHttpHead(HashMap<String, Object> params, AgentCallback cb) {
        String url = ServerConfig.getQuestionUrl() + "CW0029";
        sendPostRequest(url, params, cb, GET_HTTP_HEAD, null);
    }

    public void getMyQuestionList(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
        String currentURL = "CW0024";
        // Example: with CURRENT_CITY equal to CITYLIST.DEFAULT the suffix stays CW0024, and any
        // other city switches it to CW0019. The type stays GET_MYQUESTION_LIST either way.
        if (AppConfig.CURRENT_CITY != AppConfig.CITYLIST.DEFAULT) {
            currentURL = "CW0019";
        }
        String url = ServerConfig.getQuestionUrl() + currentURL;
        sendPostRequest(url, params, cb, GET_MYQUESTION_LIST, headparams);
    }

    public void sendAnswer(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
        String url = ServerConfig.getQuestionUrl() + "CW0006";
        sendPostRequest(url, params, cb, PUBLISH_ANSWER_OF_VOICE, headparams);

    }
    /**
     * Shares PUBLISH_ANSWER_OF_VOICE with sendAnswer, so the two differ only in service code.
     */
    public void replyAnswer(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
        String url = ServerConfig.getQuestionUrl() + "CW0031";
        sendPostRequest(url, params, cb, PUBLISH_ANSWER_OF_VOICE, headparams);

    }

    public void deleteAnswer(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
        String url = ServerConfig.getQuestionUrl() + "CW0030";
        sendPostRequest(url, params, cb, DELETE_USER_ANSWER, headparams);

    }

    public void getVoiceOrgAnswer(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
        String url = ServerConfig.getQuestionUrl() + "CW0021";
        sendPostRequest(url, params, cb, GET_VOICE_ORG_ANSWER, headparams);

    }

    public void getVoiceUserAnswer(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
        String url = ServerConfig.getQuestionUrl() + "CW0023";
        sendPostRequest(url, params, cb, GET_VOICE_USER_ANSWER, headparams);

    }

    public void acceptVoiceUserAnswer(HashMap<String, Object> params, AgentCallback cb,
            ContentValues headparams) {
        String url = ServerConfig.getQuestionUrl() + "CW0028";
        sendPostRequest(url, params, cb, ACCEPT_USER_ANSWER, headparams);
    }

    /**
     * The headparams argument is accepted but not forwarded; null goes to sendPostRequest.
     */
    public void uploadImageOfVoice(HashMap<String, Object> params, AgentCallback cb, ContentValues headparams) {
        String url = ServerConfig.getQuestionUrl() + "CW0003";
        sendPostRequest(url, params, cb, UPLOAD_IMG_OF_VOICE, null);
    }

    public void publishQuestionOfVoice(HashMap<String, Object> params, boolean isThirdLogin, AgentCallback cb,
            ContentValues headparams) {
        // The flag chooses type and code together: true gives PUBLISH_QUESTION_OF_VOICE_THIRD with
        // CW0025, and false gives PUBLISH_QUESTION_OF_VOICE with CW0002.
        int action = isThirdLogin ? PUBLISH_QUESTION_OF_VOICE_THIRD : PUBLISH_QUESTION_OF_VOICE;
        String currentURL = isThirdLogin ? "CW0025" : "CW0002";
        String url = ServerConfig.getQuestionUrl() + currentURL;
        sendPostRequest(url, params, cb, action, headparams);
    }

    /**
     * This lookup, like getQuestionTypeByCityCode below, takes no header values and passes type 0.
     */
    public void getCityAreasByCityCode(HashMap<String, Object> params, AgentCallback cb) {
        String url = ServerConfig.getQuestionUrl() + "CW0032";
        sendPostRequest(url, params, cb, 0, null);
    }

    public void getQuestionTypeByCityCode(HashMap<String, Object> params, AgentCallback cb) {
        String url = ServerConfig.getQuestionUrl() + "CW0037";
        sendPostRequest(url, params, cb, 0, null);
    }

    /**
     * Ignores parseType, so the distinct type constants do not change parsing within this agent.
     */
    private class QuestionRestCreator extends RestCreator {

        protected QuestionRestCreator() {
            super();
        }

        @Override
        protected JSONObject parseResponseStr(String responseStr, int parseType) {
            return parseDefault(responseStr);
        }

    }
}
