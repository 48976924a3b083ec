package com.zalneno.dfh_sdk.common.ui.notice.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.proxy.model.VoiceAnswerModel;
import com.zalneno.dfh_sdk.utils.ResUtil;

public class AcceptMenu extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout contentView;
    /**
     * 当前登录用户id
     */
    private String myUserId;
    private String eventId;
    /**
     * 当前eventId所属事件的提问者id
     */
    private String ownerUserId;

    private TextView replyView;
    private TextView acceptView;
    private TextView deleteView;
    private TextView countView;
    private TextView ownerView;
    private View.OnClickListener clickListener;
    private View answerDivider;
    private View commentDivider;
    private View extraView;
    private VoiceAnswerModel clickedModel;

    public AcceptMenu(Context context, View.OnClickListener clickListener, String myUserId, String eventId, String ownerUserId) {
        this.context = context;
        this.clickListener = clickListener;
        this.eventId = eventId;
        this.ownerUserId = ownerUserId;
        this.myUserId = myUserId;
        inflater = (LayoutInflater) context.getSystemService(StringDecryptor.decrypt(""));
        contentView = (LinearLayout) inflater.inflate(ResUtil.getResofR(this.context).getLayout(StringDecryptor.decrypt("")), null);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setContentView(contentView);
        initViews();
    }

    public VoiceAnswerModel getClickedModel() {
        return clickedModel;
    }

    public void setClickedModel(VoiceAnswerModel clickedModel) {
        this.clickedModel = clickedModel;
    }

    /**
     * 更新按钮显示隐藏
     *
     * @return false 全部不显示，无需弹出菜单
     */
    private boolean updateButtonVisibility() {
        if (clickedModel != null) {
            if (ownerUserId != null && ownerUserId.equals(myUserId)) {
                //当前用户是事件主人
                if (clickedModel.getUser_id() != null) {
                    if (clickedModel.answerType == 1) {
                        return false;
                    }
                    if (clickedModel.answerType == 2) {
                        if (myUserId.equals(clickedModel.getUser_id())) {
                            acceptView.setVisibility(View.GONE);
                            replyView.setVisibility(View.GONE);
                            deleteView.setVisibility(View.GONE);
                            ownerView.setVisibility(View.VISIBLE);
                            answerDivider.setVisibility(View.GONE);
                            commentDivider.setVisibility(View.GONE);
                            extraView.setVisibility(View.GONE);
                            return true;
                        }
                        acceptView.setVisibility(clickedModel.is_accept == 1 ? View.GONE : View.VISIBLE);
                        replyView.setVisibility(View.VISIBLE);
                        deleteView.setVisibility(View.GONE);
                        ownerView.setVisibility(View.GONE);
                        answerDivider.setVisibility(View.VISIBLE);
                        commentDivider.setVisibility(View.GONE);
                        extraView.setVisibility(View.GONE);
                        return true;
                    }
                    if (clickedModel.answerType == 3) {
                        if (myUserId.equals(clickedModel.getComment_user_id())) {
                            acceptView.setVisibility(View.GONE);
                            replyView.setVisibility(View.GONE);
                            deleteView.setVisibility(View.GONE);
                            ownerView.setVisibility(View.VISIBLE);
                            answerDivider.setVisibility(View.GONE);
                            commentDivider.setVisibility(View.GONE);
                            extraView.setVisibility(View.GONE);
                            return true;
                        }
                        acceptView.setVisibility(View.GONE);
                        replyView.setVisibility(View.VISIBLE);
                        deleteView.setVisibility(View.GONE);
                        ownerView.setVisibility(View.GONE);
                        answerDivider.setVisibility(View.GONE);
                        commentDivider.setVisibility(View.VISIBLE);
                        extraView.setVisibility(View.GONE);
                        return true;
                    }
                }
            } else {
                //当前用户不是事件主人
                if (clickedModel.answerType == 1) {
                    return false;
                } else if (clickedModel.answerType == 2) {
                    if (myUserId.equals(clickedModel.getUser_id())) {
                        //是自己的追问
                        acceptView.setVisibility(View.GONE);
                        replyView.setVisibility(View.GONE);
                        deleteView.setVisibility(View.GONE);
                        ownerView.setVisibility(View.VISIBLE);
                        answerDivider.setVisibility(View.GONE);
                        commentDivider.setVisibility(View.GONE);
                        extraView.setVisibility(View.GONE);
                        return true;
                    }
                    //不是自己的追问
                    acceptView.setVisibility(View.GONE);
                    replyView.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.GONE);
                    ownerView.setVisibility(View.GONE);
                    answerDivider.setVisibility(View.GONE);
                    commentDivider.setVisibility(View.GONE);
                    extraView.setVisibility(View.GONE);
                    return true;

                } else if (clickedModel.answerType == 3) {
                    if (myUserId.equals(clickedModel.getComment_user_id())) {
                        //是自己的评论
                        acceptView.setVisibility(View.GONE);
                        replyView.setVisibility(View.GONE);
                        deleteView.setVisibility(View.GONE);
                        ownerView.setVisibility(View.VISIBLE);
                        answerDivider.setVisibility(View.GONE);
                        commentDivider.setVisibility(View.GONE);
                        extraView.setVisibility(View.GONE);
                        return true;
                    }
                    //不是自己的评论
                    acceptView.setVisibility(View.GONE);
                    replyView.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.GONE);
                    ownerView.setVisibility(View.GONE);
                    answerDivider.setVisibility(View.GONE);
                    commentDivider.setVisibility(View.GONE);
                    extraView.setVisibility(View.GONE);
                    return true;
                }
            }
        }
        return false;
    }

    public String getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public String getEventid() {
        return eventId;
    }

    public void setEventid(String eventId) {
        this.eventId = eventId;
    }

    public void setTextColor(int color) {
        replyView.setTextColor(color);
        acceptView.setTextColor(color);
        deleteView.setTextColor(color);
        countView.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        contentView.setBackgroundColor(color);
    }

    private void initViews() {
        replyView = (TextView) contentView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        replyView.setOnClickListener(clickListener);
        acceptView = (TextView) contentView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        acceptView.setOnClickListener(clickListener);
        deleteView = (TextView) contentView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        deleteView.setOnClickListener(clickListener);
        countView = (TextView) contentView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        countView.setOnClickListener(clickListener);
        ownerView = (TextView) contentView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        ownerView.setOnClickListener(clickListener);
        answerDivider = contentView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        commentDivider = contentView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        extraView = contentView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (updateButtonVisibility()) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    @Override
    public void dismiss() {
        setClickedModel(null);
        super.dismiss();
    }
}
