package com.zalneno.dfh_sdk.common.ui.notice.model;

import com.zalneno.dfh_sdk.manager.proxy.model.MessageModel;

import java.io.Serializable;

/**
 * 推送通知数据: 消息类型、通知内容和对应的消息
 */
public class NotificationModel implements Serializable {

    public enum MsgType {
        SYSTEM, SERVICE, QUESTION, NEWS, INFORMATION, WARNING, REWARDTASK, GETTASK, BEIJING, FEEDBACK
    }

    private MsgType type;
    private String msgContent;
    private MessageModel event;

    public MsgType getType() {
        return type;
    }

    public void setType(MsgType type) {
        this.type = type;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public MessageModel getEvent() {
        return event;
    }

    public void setEvent(MessageModel event) {
        this.event = event;
    }
}
