package com.zalneno.dfh_sdk.receiver.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.notice.model.NotificationModel;
import com.zalneno.dfh_sdk.common.ui.notice.utils.NotificationUtil;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.receiver.getui.model.GetuiDetailModel;
import com.zalneno.dfh_sdk.receiver.getui.model.GetuiMessageModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GeTuiReceiver extends BroadcastReceiver {

    private static final String TAG = StringDecryptor.decrypt("");

    private Gson gson = new Gson();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        switch (bundle.getInt(StringDecryptor.decrypt(""))) {
            case 10001:
                bundle.getString(StringDecryptor.decrypt(""));
                bundle.getString(StringDecryptor.decrypt(""));
                byte[] payload = bundle.getByteArray(StringDecryptor.decrypt(""));

                // 透传消息的处理
                if (payload != null) {
                    String data = new String(payload);
                    processCustomMessage(context, data);
                }
                break;

            case 10002:
                bundle.getString(StringDecryptor.decrypt(""));
                break;

            default:
                break;
        }
    }

    private void processCustomMessage(Context context, String msg) {
        GetuiMessageModel model = null;

        try {
            model = gson.fromJson(msg, GetuiMessageModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if(model == null){
            return;
        }

        final String msgType = model.msgType;
        final AccountsDbAdapter dbAdapter = AccountsDbAdapter.getInstance(context);
        final String id = model.id;
        final String sbutitle = model.title;

        if (!id.isEmpty()) {

            UserProxy.getInstance(context).getPushMessage(id, new UserProxy.VertifyLoginCallback() {
                @Override
                public void onSuccess(String json) {
                    GetuiDetailModel emsg = gson.fromJson(json, GetuiDetailModel.class);

                    LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + emsg);

                    JSONObject json_obligate = null;

                    try {
                        json_obligate = new JSONObject(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String string_obligate = json_obligate.optString(StringDecryptor.decrypt(""));
                    JSONObject obligate = null;

                    try {
                        obligate = new JSONObject(string_obligate);
                    } catch (JSONException e) {
                        LogUtil.logE(StringDecryptor.decrypt(""), "  " + e.toString());
                        e.printStackTrace();
                    }

                    if (emsg != null) {

                        AccountsDbAdapter dbAdapter = AccountsDbAdapter.getInstance(context);
                        if(dbAdapter == null){
                            return;
                        }
                        String msgType = emsg.msgType;

                        //设置消息的内容
                        MessageModel eventMessage = new MessageModel();
                        eventMessage.setCreateTime(emsg.createTime);
                        eventMessage.setIcon(emsg.icon);
                        eventMessage.setIsRead(0);
                        eventMessage.setIsReplyed(0);
                        eventMessage.setMsgType(msgType);
                        eventMessage.setIsTaskbar(emsg.isTaskbar);

                        String msg = emsg.msg;
                        String title = emsg.title;

                        eventMessage.setPushId(emsg.id);
                        NotificationModel notficationModel = new NotificationModel();
                        String packageName;

                        //判断当前登录的用户信息
                        //如果存在 消息中的userId等于当前登录的userId
                        UserModel activeAccount = dbAdapter.getActiveAccount();
                        if(activeAccount != null){
                            eventMessage.setUserId(activeAccount.getmUserid());
                        }else {
                            //不存在判断是不是自己的消息推送  是的话就不存 不是的话就存
                            if(msgType.equalsIgnoreCase(StringDecryptor.decrypt("")) || msgType.equalsIgnoreCase(StringDecryptor.decrypt("")) || msgType.equalsIgnoreCase(StringDecryptor.decrypt("")) || msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))){
                                //是的话就不存
                                return;
                            }
                        }

                        if (msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                            if(obligate != null){
                                title = obligate.optString(StringDecryptor.decrypt(""));
                                msg = obligate.optString(StringDecryptor.decrypt(""));
                            }

                            notficationModel.setType(NotificationModel.MsgType.QUESTION);

                        }else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                            if(obligate != null){
                                title = obligate.optString(StringDecryptor.decrypt(""));
                                msg = obligate.optString(StringDecryptor.decrypt(""));
                            }

                            notficationModel.setType(NotificationModel.MsgType.NEWS);

                            /*
                              系统消息
                         */
                        }else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                            notficationModel.setType(NotificationModel.MsgType.SYSTEM);

                            /*
                              客服消息
                         */
                        }else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {

                            notficationModel.setType(NotificationModel.MsgType.SERVICE);

                            eventMessage.setPeer(emsg.senderId);
                            title = emsg.msgSender;

                        }else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                            if(obligate != null){
                                title = obligate.optString(StringDecryptor.decrypt(""));
                                msg = obligate.optString(StringDecryptor.decrypt(""));
                            }

                            notficationModel.setType(NotificationModel.MsgType.INFORMATION);

                            /*
                              警告
                         */
                        }else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                            notficationModel.setType(NotificationModel.MsgType.WARNING);

                        } else if(msgType.equalsIgnoreCase(StringDecryptor.decrypt("")) || msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))){
                            notficationModel.setType(NotificationModel.MsgType.REWARDTASK);

                        } else if(msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))){

                            notficationModel.setType(NotificationModel.MsgType.GETTASK);

                        }else if(msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))){
                            notficationModel.setType(NotificationModel.MsgType.BEIJING);

                            String code = obligate != null ? obligate.optString(StringDecryptor.decrypt("")) : null;
                            if(StringDecryptor.decrypt("").equals(code)){
                                SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), 1);
                            }else if(StringDecryptor.decrypt("").equals(code)){
                                SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), 1);
                            }else if(StringDecryptor.decrypt("").equals(code)){
                                SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), 1);
                            }

                        }else if(msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))){
                            notficationModel.setType(NotificationModel.MsgType.FEEDBACK);

                            int eventFeedbackNum = SpUtils.getIntToSp(context, StringDecryptor.decrypt(""), 0);
                            SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), (eventFeedbackNum+1));
                        }

                        notficationModel.setMsgContent(sbutitle);

                        eventMessage.setMsg(msg);
                        eventMessage.setTitle(title);
                        eventMessage.setMsgSender(emsg.msgSender);

                        if(obligate != null){
                            eventMessage.setObligate(obligate.toString());
                            String popup = StringDecryptor.decrypt("");
                            try {
                                JSONObject jsonObject = new JSONObject(obligate.toString());
                                popup = jsonObject.optString(StringDecryptor.decrypt(""));
                            } catch (JSONException e) {
                                //无弹出开关
                            }

                            eventMessage.setPopup(popup);
                        }

                        eventMessage.setSenderId(emsg.senderId);
                        eventMessage.setUrl(emsg.url);
                        List<MessageModel> models = new ArrayList<MessageModel>();
                        if(!msgType.equalsIgnoreCase(StringDecryptor.decrypt("")) && !msgType.equalsIgnoreCase(StringDecryptor.decrypt("")) && !msgType.equalsIgnoreCase(StringDecryptor.decrypt("")) && !msgType.equalsIgnoreCase(StringDecryptor.decrypt("")) && !msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))){

                            packageName = CityConfig.getNotificationName();
                            models.add(eventMessage);
                            dbAdapter.updateMessage(models);
                        }else{

                            packageName = CityConfig.getNotificationName();
                        }

                        notficationModel.setEvent(eventMessage);
                        startToBroadcast(context, notficationModel, packageName, emsg);
                    }
                }

                @Override
                public void onFailed(String json) {

                }
            });

        }

    }

    /*
    判断运行程序
     */
    private boolean isRun(Context context) {
        String topActivityName = CommonUtil.getPackageName(context);
        if (!TextUtils.isEmpty(topActivityName)) {
            if (topActivityName.equals(context.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    private void startToBroadcast(Context context, NotificationModel notficationModel, String packageName, GetuiDetailModel emsg){

        if(SpUtils.getBooleanToSp(context, StringDecryptor.decrypt(""), true) && emsg.isTaskbar.equalsIgnoreCase(StringDecryptor.decrypt(""))){

            String localDescriptor = NotificationUtil.getInstance().getDescriptor(context.getApplicationContext(), emsg.id, notficationModel);

            try {
                Class<?> cls = Class.forName(StringDecryptor.decrypt(""));
                NotificationUtil.getInstance().showSystemMessage(context.getApplicationContext(), packageName, localDescriptor, cls);
            } catch (ClassNotFoundException e) {
                LogUtil.logE(TAG, e.toString(), e);
            }
        }

        if(notficationModel.getType() == NotificationModel.MsgType.BEIJING){

            context.sendBroadcast(new Intent(StringDecryptor.decrypt("")));
        }else{

            context.sendBroadcast(new Intent(StringDecryptor.decrypt("")));
        }
    }
}
