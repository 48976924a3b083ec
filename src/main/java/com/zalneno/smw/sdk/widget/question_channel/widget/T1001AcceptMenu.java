/*
 * Shows a full-screen popup menu of actions on an answer or reply in a question thread: accept,
 * answer, report, delete and cancel. Every button reports to the one click listener given at
 * construction, which can read the target through getClickedModel. Callers set the clicked model
 * and then call showAtLocation; the popup appears only if refreshViewsByClickedModel finds buttons
 * to show for that model. Which buttons show depends on whether the current user asked the
 * question, whether the model is an answer or a reply, and who wrote it. Dismissing clears the
 * model, so each showing needs it set again.
 */
package com.zalneno.smw.sdk.widget.question_channel.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001VoiceAnswerModel;

public class T1001AcceptMenu extends PopupWindow {
    private View.OnClickListener mClickListener;
    private LayoutInflater inflater = null;
    private Context mContext;
    private LinearLayout layout;
    /**
     * Current user id, compared with the question owner and with the author ids in the model; it
     * must be non-null when a model of type 2 or 3 is shown, since equals is called on it.
     */
    private String myUserId;
    private String eventid;
    /**
     * Id of the user who asked the question; when it equals myUserId, the asker's rules apply.
     */
    private String event_user_id;

    /**
     * Item the menu acts on; it is set before showing and cleared on dismiss.
     */
    private T1001VoiceAnswerModel clickedModel;

    public T1001AcceptMenu(Context context, View.OnClickListener mClickListener, String myUserId, String eventid, String event_user_id) {
        this.mContext = context;
        this.mClickListener = mClickListener;

        this.eventid = eventid;
        this.event_user_id=event_user_id;
        this.myUserId = myUserId;

        // The inflated menu fills the whole window in both directions.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("t1001_accept_menu_layout"), null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(layout);

        initViews();
    }

    public T1001VoiceAnswerModel getClickedModel() {
        return clickedModel;
    }

    public void setClickedModel(T1001VoiceAnswerModel clickedModel) {
        this.clickedModel = clickedModel;
    }

    /**
     * 根据选择的model来更新显示按钮信息,返回是否显示对应的功能按钮
     */
    private boolean refreshViewsByClickedModel() {
        // A null model, answerType 1 and any type other than 2 or 3 all end in false, so nothing
        // is shown.
        if (clickedModel != null) {
            // Asker branch: only here can the accept button appear, for answers written by other
            // users.
            if (event_user_id!=null && event_user_id.equals(myUserId)) {//自己是提问者

                if (clickedModel.getUser_id() != null) {//user_id为空时是空数据,不显示按钮
                    if (clickedModel.answerType == 1) {
                        return false;
                    }
                    else if (clickedModel.answerType == 2) {//点击了回答
                        if (myUserId.equals(clickedModel.getUser_id())) {//自己发布的回答
                            tvAccept.setVisibility(View.GONE);
                            tvAnswer.setVisibility(View.GONE);
                            tvReport.setVisibility(View.GONE);
                            tvDelete.setVisibility(View.VISIBLE);
                            vdeleiver1.setVisibility(View.GONE);
                            vdeleiver2.setVisibility(View.GONE);
                            vdeleiver3.setVisibility(View.GONE);
                            return true;
                        }
                        else {//别人发布的回答
                            // Accept shows only while the answer is not yet accepted (is_accept
                            // not 1); divider 1 separates it from the answer button.
                            tvAccept.setVisibility(clickedModel.is_accept==1?View.GONE:View.VISIBLE);
                            tvAnswer.setVisibility(View.VISIBLE);
                            tvReport.setVisibility(View.GONE);
                            tvDelete.setVisibility(View.GONE);
                            vdeleiver1.setVisibility(View.VISIBLE);
                            vdeleiver2.setVisibility(View.GONE);
                            vdeleiver3.setVisibility(View.GONE);
                            return true;
                        }
                    }
                    else if (clickedModel.answerType == 3) {
                        if (myUserId.equals(clickedModel.getComment_user_id())) {//自己发布的回复
                            tvAccept.setVisibility(View.GONE);
                            tvAnswer.setVisibility(View.GONE);
                            tvReport.setVisibility(View.GONE);
                            tvDelete.setVisibility(View.VISIBLE);
                            vdeleiver1.setVisibility(View.GONE);
                            vdeleiver2.setVisibility(View.GONE);
                            vdeleiver3.setVisibility(View.GONE);
                            return true;
                        }
                        else {//别人发布的回复
                            tvAccept.setVisibility(View.GONE);
                            tvAnswer.setVisibility(View.VISIBLE);
                            tvReport.setVisibility(View.GONE);
                            tvDelete.setVisibility(View.GONE);
                            vdeleiver1.setVisibility(View.GONE);
                            // For the asker, another user's reply shows the answer button with
                            // divider 2.
                            vdeleiver2.setVisibility(View.VISIBLE);
                            vdeleiver3.setVisibility(View.GONE);
                            return true;
                        }
                    }
                }

            }
            else {//自己不是提问者
                // Non-askers never see accept: their own answer or reply shows delete alone, and
                // anyone else's shows answer alone with no divider.
                if (clickedModel.answerType == 1) {
                    return false;
                }
                else if (clickedModel.answerType == 2) {//点击了回答
                    if (myUserId.equals(clickedModel.getUser_id())) {//自己发布的回答
                        tvAccept.setVisibility(View.GONE);
                        tvAnswer.setVisibility(View.GONE);
                        tvReport.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.VISIBLE);
                        vdeleiver1.setVisibility(View.GONE);
                        vdeleiver2.setVisibility(View.GONE);
                        vdeleiver3.setVisibility(View.GONE);
                        return true;
                    }
                    else {//别人发布的回答
                        tvAccept.setVisibility(View.GONE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvReport.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.GONE);
                        vdeleiver1.setVisibility(View.GONE);
                        vdeleiver2.setVisibility(View.GONE);
                        vdeleiver3.setVisibility(View.GONE);
                        return true;
                    }
                }
                else if (clickedModel.answerType == 3) {
                    if (myUserId.equals(clickedModel.getComment_user_id())) {//自己发布的回复
                        tvAccept.setVisibility(View.GONE);
                        tvAnswer.setVisibility(View.GONE);
                        tvReport.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.VISIBLE);
                        vdeleiver1.setVisibility(View.GONE);
                        vdeleiver2.setVisibility(View.GONE);
                        vdeleiver3.setVisibility(View.GONE);
                        return true;
                    }
                    else {//别人发布的回复
                        tvAccept.setVisibility(View.GONE);
                        tvAnswer.setVisibility(View.VISIBLE);
                        tvReport.setVisibility(View.GONE);
                        tvDelete.setVisibility(View.GONE);
                        vdeleiver1.setVisibility(View.GONE);
                        vdeleiver2.setVisibility(View.GONE);
                        vdeleiver3.setVisibility(View.GONE);
                        return true;
                    }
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
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    /**
     * Colors four buttons; the delete button keeps its layout color.
     */
    public void setTextColor(int color){
        tvAnswer.setTextColor(color);
        tvAccept.setTextColor(color);
        tvReport.setTextColor(color);
        tvCancel.setTextColor(color);
    }

    public void setBackgroundColor(int color){
        layout.setBackgroundColor(color);
    }

    /**
     * Menu buttons. All of them use mClickListener, so the listener tells them apart by the view
     * it receives.
     */
    private TextView tvAnswer, tvAccept, tvReport, tvCancel, tvDelete;
    /**
     * Dividers between buttons; refreshViewsByClickedModel shows at most one of the first two, and
     * report and the third divider stay hidden in every case.
     */
    private View vdeleiver1, vdeleiver2, vdeleiver3;

    /**
     * Looks up each button and divider in the inflated layout and attaches the shared listener to
     * the buttons.
     */
    private void initViews() {
        tvAnswer = (TextView) layout.findViewById(ResUtil.getResofR(mContext).getId("tvAnswer"));
        tvAnswer.setOnClickListener(mClickListener);

        tvAccept = (TextView) layout.findViewById(ResUtil.getResofR(mContext).getId("tvAccept"));
        tvAccept.setOnClickListener(mClickListener);

        tvReport = (TextView) layout.findViewById(ResUtil.getResofR(mContext).getId("tvReport"));
        tvReport.setOnClickListener(mClickListener);

        tvCancel = (TextView) layout.findViewById(ResUtil.getResofR(mContext).getId("tvCancel"));
        tvCancel.setOnClickListener(mClickListener);

        tvDelete = (TextView) layout.findViewById(ResUtil.getResofR(mContext).getId("tvDelete"));
        tvDelete.setOnClickListener(mClickListener);

        vdeleiver1 = layout.findViewById(ResUtil.getResofR(mContext).getId("vdeleiver1"));
        vdeleiver2 = layout.findViewById(ResUtil.getResofR(mContext).getId("vdeleiver2"));
        vdeleiver3 = layout.findViewById(ResUtil.getResofR(mContext).getId("vdeleiver3"));
    }

    /**
     * Shows only when the current model yields visible buttons; otherwise the call does nothing
     * and the popup stays hidden.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (refreshViewsByClickedModel()) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * Clears the model before the platform dismiss, so a later show without setClickedModel
     * displays nothing.
     */
    @Override
    public void dismiss() {
        setClickedModel(null);
        super.dismiss();
    }
}
