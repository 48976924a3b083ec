package com.zalneno.dfh_sdk.manager.agent.newAgen;

import android.content.ContentValues;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class QuestionAgent extends BaseAgent {
    private String eventUrl = "";

    public QuestionAgent() {
        mRestCreator = new QuestionRestCreator();
        eventUrl = CityConfig.getEventUrl();
    }

    /**
     * 发布问题和接口提问语音问题合并为一个接口
     */
    public void publishQuestionOfVoice(HashMap<String, Object> params, boolean isVoice,
                                       final AgentCallback agentCallback, ContentValues contentValues) {
        int reqType = isVoice ? 6 : 5;
        String stype = isVoice ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
        sendPostRequest(
                eventUrl + stype, params,
                agentCallback, reqType, contentValues);
    }

    /**
     * 获取问答列表
     */
    public void getQuestionList(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 1, contentValues);
    }

    /**
     * 获取评论列表
     */
    public void getCommentList(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 1, contentValues);
    }

    /**
     * 获取我的提问列表
     */
    public void getMyQuestionList(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        String stype = StringDecryptor.decrypt("");
        sendPostRequest(
                eventUrl + stype, params,
                agentCallback, 8, contentValues);
    }

    /**
     * 发送回复
     */
    public void sendAnswer(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 7, contentValues);
    }

    public void replyAnswer(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 7, contentValues);
    }

    /**
     * 删除问题
     */
    public void deleteAnswer(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 11, contentValues);
    }

    /**
     * 获取语音机构回复
     */
    public void getVoiceOrgAnswer(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    /**
     * 获取提问类型列表
     */
    public void getQuestionTypeList(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    /**
     * 上传啊语音文件的图片文件
     */
    public void uploadImageOfVoice(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 4, contentValues);
    }


    /**
     * 搜索功能
     */
    public void searchQuestion(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    /**
     * 收藏问答
     */
    public void favouriteQuestion(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    /**
     * 获取已收藏的问答列表
     */
    public void getFavouriteQuestion(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    /**
     * 保存草稿箱接口
     */
    public void addDraftQuestion(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    /**
     * 获取草稿箱列表接口
     */
    public void getDraftQuestionList(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    /**
     * 添加评论
     */
    public void addEvaluate(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    /**
     * 获取评论分页查询
     */
    public void getEvaluateList(HashMap<String, Object> params, final AgentCallback agentCallback, ContentValues contentValues) {
        sendPostRequest(
                eventUrl + StringDecryptor.decrypt(""), params,
                agentCallback, 2, contentValues);
    }

    private class QuestionRestCreator extends RestCreator {
        @Override
        protected JSONObject parseResponseStr(String responseStr, int reqTYpe) {
            return parseDefault(responseStr);
        }
    }
}
