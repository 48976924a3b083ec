package com.zalneno.dfh_sdk.common.ui.notice.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.main.activity.MainBaseActivity;
import com.zalneno.dfh_sdk.common.ui.notice.activity.VoiceDetailActivity;
import com.zalneno.dfh_sdk.common.ui.notice.activity.VoiceInfoArticleCommentPullListActivity;
import com.zalneno.dfh_sdk.common.ui.notice.adapter.VoiceMessageListAdapter;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.CommitCommentResult;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.QuestionProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceRelativeLayout;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMessageListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, DatabaseCallback.ListQueryerCallBack {

    private List<MessageModel> messageList = new ArrayList<>();

    private LayoutInflater layoutInflater;

    private VoiceMessageListAdapter listAdapter;

    private int messageOffset = 0;

    private int itemIndex = 0;

    private int loadedCount = 0;

    private final int pageSize = 20;

    private LinearLayout rootView;

    private LinearLayout contentLayout;

    private PullToRefreshListView pullListView;

    private ImageView headerImage;

    private TextView headerText;

    private AccountsDbAdapter dbAdapter;

    private int unreadCount;

    private TextView sendButton = null;

    private EditText inputEditText = null;

    private FaceRelativeLayout faceLayout = null;

    private PopupWindow popupWindow;

    private MessageModel selectedMessage = null;

    private VoiceInformationAgent informationAgent = new VoiceInformationAgent();

    private Gson gson = new Gson();

    private Dialog progressDialog = null;
    private String selectedUserId;

    private static final String className = VoiceMessageListFragment.class.getSimpleName();


    public static final int REFRESH_LIST_DATA = 1001;

    public static final int TO_REPLY_CONTENT = 1004;

    public static final int TO_ENTER_ARTICLE = 1005;

    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            Bundle bundle;
            boolean flag;
            if (msg.obj != null) {
                selectedMessage = (MessageModel) msg.obj;
            }
            switch (msg.what) {
                case REFRESH_LIST_DATA:// 1001
                    dbAdapter.getMessageList(StringDecryptor.decrypt("") + userId, messageOffset, pageSize, VoiceMessageListFragment.this);
                    pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    break;
                case 1:
                    // 更新列表完成
                    pullListView.onRefreshComplete();
                    break;
                case 1003:
                    pullListView.onRefreshComplete();
                    break;
                case 2:
                    // 文章评论回复的结果
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    
                    bundle = msg.getData();
                    flag = bundle.getBoolean(StringDecryptor.decrypt(""), false);
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }
                    if (flag){

                        DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
                        dbAdapter.setThreadStateToReply(String.valueOf(selectedMessage.getRowId()));
                        if (listAdapter != null) {
                            listAdapter.updateList(selectedMessage);
                            listAdapter.notifyDataSetChanged();
                        }

                        UIUtil.hideSoftInput(mContext, inputEditText);

                    }else{
                        DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
                    }
                    break;
                case TO_REPLY_CONTENT:
                    // 回复
                    pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    if (selectedMessage != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(selectedMessage.getObligate());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject != null) {
                            if (!jsonObject.optString(StringDecryptor.decrypt("")).isEmpty()) {
                                jsonObject.optString(StringDecryptor.decrypt(""));
                                popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                setReplyHint(selectedMessage.getMsgSender());
                            }
                        }
                    }

                    break;
                case TO_ENTER_ARTICLE:

                    UIUtil.hideSoftInput(mContext, inputEditText);
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }

                    if (selectedMessage != null) {
                        openMessage(selectedMessage);
                    }
                    break;
                case 10:
                    // 问答回复成功
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
                    dbAdapter.setThreadStateToReply(String.valueOf(selectedMessage.getRowId()));
                    if (listAdapter != null) {
                        listAdapter.updateList(selectedMessage);
                        listAdapter.notifyDataSetChanged();
                    }

                    UIUtil.hideSoftInput(mContext, inputEditText);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
            }
        }
    };
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            lastListSize = messageList.size();
            loadMessages();
        }

    };
    private int lastListSize;
    String userId = "";

    private void loadMessages(){

        if (unreadCount > 0){
            dbAdapter.getUnreadMessageList(StringDecryptor.decrypt("") + userId, this);
        }else{
            dbAdapter.getMessageList(StringDecryptor.decrypt("") + userId, loadedCount, loadedCount + pageSize, this);
        }

    }

    public VoiceMessageListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AccountsDbAdapter accountsDbAdapter = AccountsDbAdapter.getInstance(getActivity());
        UserModel model = accountsDbAdapter.getActiveAccount();
        if (model != null) {
            userId = model.getmUserid();
        }

        layoutInflater = inflater;
        rootView = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout(StringDecryptor.decrypt("")), container, false);

        View inputLayout = getActivity().getLayoutInflater().inflate(ResUtil.getResofR(mContext).getLayout(StringDecryptor.decrypt("")), null);

        popupWindow = new PopupWindow(inputLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initInputViews(inputLayout);

        Bundle bundle = getArguments();
        if (bundle != null) {
            unreadCount = bundle.getInt(StringDecryptor.decrypt(""), 0);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void dismissSoftKeyboard(Activity activity) {
        try {
            ((InputMethodManager) getActivity().getSystemService(StringDecryptor.decrypt(""))).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        String cityKey = StringDecryptor.decrypt("");
        String curCity = SpUtils.getStringToSp(getActivity(), cityKey);

        StatisticManager.getInstance().reportTransaction(getActivity(), StringDecryptor.decrypt(""), curCity, CommonUtil.getVersion(getActivity()),
                "", userId,
                StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            popupWindow.dismiss();
        }
        return false;
    }

    // 处理数据库查询返回的数据
    @Override
    public void onQueryComplete(List messages) {
        ArrayList<MessageModel> list = (ArrayList<MessageModel>) messages;
        if (list == null) {
            messageHandler.obtainMessage(1003).sendToTarget();
            if (messageList != null) {
                DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
            }
            return;
        }

        messageHandler.obtainMessage(1).sendToTarget();
        if (unreadCount == 0){

            if (messageList != null && messageList.size() > 0){
                MessageModel lastModel = messageList.get(messageList.size() - 1);
                if (lastModel.getPushId().equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                    messageList.remove(messageList.size() - 1);
                }
            }
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        }

        for (MessageModel message : list) {
            insertNewMsg(message);
            loadedCount++;
        }

        if (unreadCount > 0){
            if (dbAdapter != null){
                dbAdapter.setThreadStateToRead(StringDecryptor.decrypt("") + userId);
            }
            ((MainBaseActivity)getActivity()).setSelfNotice(0);
            unreadCount = 0;
            MessageModel model = new MessageModel();
            model.setPushId(StringDecryptor.decrypt(""));
            model.setMsgType(StringDecryptor.decrypt(""));
            insertNewMsg(model);
        }

        if (listAdapter == null) {
            listAdapter = new VoiceMessageListAdapter(getActivity(), messageList, messageHandler);
            listAdapter.setDataSource(messageList);
            pullListView.setAdapter(listAdapter);
        }

        listAdapter.notifyDataSetChanged();

    }

    public void insertNewMsg(MessageModel msg) {

        int temp;
        for (temp = 0; temp < messageList.size(); temp++) {

            if (msg.getPushId().equalsIgnoreCase(messageList.get(temp).getPushId())) {
                return;
            }
        }
        messageList.add(msg);

    }

    @Override
    protected void findView() {

        pullListView = (PullToRefreshListView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        pullListView.setOnRefreshListener(refreshListener);
        contentLayout = (LinearLayout) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        headerImage = (ImageView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        headerText = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));

        titleView = new TitleView(getView());
        titleView.setTitleText(StringDecryptor.decrypt(""));
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
        dbAdapter = AccountsDbAdapter.getInstance(getActivity());

        loadMessages();

    }

    @Override
    protected void setListener() {
        titleView.getBtnBack().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        if (v == titleView.getBtnBack()) {

            getActivity().getSupportFragmentManager().popBackStack();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageModel item = messageList.get(position - 1);
        if (item != null) {
            openMessage(item);
        }
    }

    private void openMessage(MessageModel message) {

        String msgType = message.getMsgType();
        JSONObject jsonObject = null;

        if (msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {

                if (!message.getObligate().isEmpty()) {
                    try {
                        jsonObject = new JSONObject(message.getObligate());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonObject != null) {
                        String commentId = jsonObject.optString(StringDecryptor.decrypt(""));

                        Intent intent = new Intent(getActivity(), VoiceDetailActivity.class);
                        intent.putExtra(StringDecryptor.decrypt(""), commentId);
                        startActivity(intent);
                    }
                }

        } else if (msgType.equalsIgnoreCase(StringDecryptor.decrypt(""))) {

            if (!message.getObligate().isEmpty()) {
                try {
                    jsonObject = new JSONObject(message.getObligate());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null && CityConfig.getCurrentCity() != CityConfig.CITYLIST.WEIHAI) {
                        String articleId = jsonObject.optString(StringDecryptor.decrypt(""));

                        Intent intent = new Intent(getActivity(), VoiceInfoArticleCommentPullListActivity.class);
                        intent.putExtra(StringDecryptor.decrypt(""), articleId);
                        startActivityForResult(intent, 1);
                }
            }
        }

    }

    private void initInputViews(View view) {
        faceLayout = (FaceRelativeLayout) view.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        sendButton = (TextView) view.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        sendButton.setClickable(false);
        inputEditText = (EditText) view.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputEditText.isFocused()) {
                    if (inputEditText.getText().toString().trim().length() > 0) {
                        sendButton.setClickable(true);
                        sendButton.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
                    } else {
                        sendButton.setClickable(false);
                        sendButton.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String replyContent = CommonUtil.filterEmoji(inputEditText.getText().toString());
                if (replyContent.length() > 1000) {
                    Toast.makeText(mContext, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (CommonUtil.isNetworkAvailable(mContext)) {
                    UserModel model = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
                    if (model == null) {

                        Intent intent_login = null;
                        try {
                            intent_login = new Intent(mContext, Class.forName(StringDecryptor.decrypt
                                    ("EAcYTwoQBgcTEwMWGwEbAEAKDBlJBgoYAwQUFQtXNV9XQl9bEgsBCBgQFRdJPgASGgY0AhoQFwcTCw==")));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        intent_login.putExtra(StringDecryptor.decrypt(""), true);
                        startActivity(intent_login);
                    } else {
                        refreshAccessTicket();
                    }
                } else {
                    Toast.makeText(mContext, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
                }

            }
        });
        sendButton.setClickable(false);
    }

    private void setReplyHint(String userName) {

        String replyHint = StringDecryptor.decrypt("") + userName + StringDecryptor.decrypt("");
        inputEditText.setText("");
        inputEditText.setHint(replyHint);
        inputEditText.requestFocus();

    }


    private void refreshAccessTicket() {
        final String accessTicketKey = StringDecryptor.decrypt("");

        final String accessTicket = SpUtils.getStringToSp(mContext, accessTicketKey);
        if (!accessTicket.isEmpty()) {
            AccessTicketProxy.getInstance(mContext).reGetaccessTicket(accessTicket, new AccessTicketProxy.reGetaccessTicketCallback() {

                @Override
                public void onSuccess(String response) {
                    submitReply();

                }

                @Override
                public void onFailed(int errorCode) {
                    DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
                }

                @Override
                public void onFailed(String errorCode) {
                    if (errorCode.equalsIgnoreCase(StringDecryptor.decrypt(""))){
                        if (SpUtils.getIntToSp(VoiceMessageListFragment.this.getActivity(), StringDecryptor.decrypt("")) == 1){
                            String loginNumber = SpUtils.getStringToSp(VoiceMessageListFragment.this.getActivity(), StringDecryptor.decrypt(""));
                            String loginPwd = SpUtils.getStringToSp(VoiceMessageListFragment.this.getActivity(), StringDecryptor.decrypt(""));
                            UserProxy.getInstance(VoiceMessageListFragment.this.getActivity()).vertifyUserLoginInfo(loginNumber, loginPwd, "", new UserProxy.VertifyLoginCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    submitReply();
                                }

                                @Override
                                public void onFailed(String reason) {
                                    DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
                                }
                            });
                        }else{

                            UserModel model = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
                            if (null != model) {
                                selectedUserId = model.getmUserid();
                                AccountsDbAdapter.getInstance(mContext).setUserActiveStatus(selectedUserId, false);
                            }
                            SpUtils.remove(mContext.getApplicationContext(), StringDecryptor.decrypt(""));

                            Intent intent_login = null;
                            try {
                                intent_login = new Intent(mContext, Class.forName(StringDecryptor.decrypt
                                        ("EAcYTwoQBgcTEwMWGwEbAEAKDBlJBgoYAwQUFQtXNV9XQl9bEgsBCBgQFRdJPgASGgY0AhoQFwcTCw==")));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            intent_login.putExtra(StringDecryptor.decrypt(""), true);
                            startActivity(intent_login);
                        }
                    } else {
                        DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
                    }
                }
            });
        }

    }

    /**
     * 提交回复
     */
    private void submitReply(){

        final String questionType = StringDecryptor.decrypt("");
        final String articleType = StringDecryptor.decrypt("");

        String selectedItemType = selectedMessage.getMsgType();
        final String accessTicket = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));

        String replyContent = CommonUtil.filterEmoji(inputEditText.getText().toString());
        UserModel model = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
        String qASender = model.getmNickname();
        String qAUserId = model.getmUserid();
        String senderId = selectedMessage.getSenderId();
        String msgSender = selectedMessage.getMsgSender();

        if (selectedMessage.getObligate().isEmpty()){
            return;
        }

        JSONObject obligateJsonObject = null;
        try {
            obligateJsonObject = new JSONObject(selectedMessage.getObligate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obligateJsonObject == null){
            return;
        }
        String qid = obligateJsonObject.optString(StringDecryptor.decrypt(""));
        String commentId = obligateJsonObject.optString(StringDecryptor.decrypt(""));

        if (selectedItemType.equalsIgnoreCase(questionType)){
            progressDialog = DialogUtil.showProgress(mContext, StringDecryptor.decrypt(""));
            QuestionProxy.getInstance(mContext).replyAnswer(qid,
                    replyContent,
                    qAUserId,
                    qASender,
                    senderId,
                    msgSender,
                    commentId,
                    new QuestionProxy.SendAnswerCallback() {

                        @Override
                        public void onSuccess(String response) {
                            sendHandlerMessage(10, true, selectedMessage);

                        }

                        @Override
                        public void onFailed(int errorCode) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
                        }

                        @Override
                        public void onFailed(String reason) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
                        }
                    });
        }else if (selectedItemType.equalsIgnoreCase(articleType)){
            HashMap<String, Object> param = new HashMap<>();
            param.put(StringDecryptor.decrypt(""), replyContent);
            param.put(StringDecryptor.decrypt(""), qid);
            param.put(StringDecryptor.decrypt(""), accessTicket);
            param.put(StringDecryptor.decrypt(""), qASender);
            param.put(StringDecryptor.decrypt(""), commentId);
            param.put(StringDecryptor.decrypt(""), senderId);
            param.put(StringDecryptor.decrypt(""), msgSender);
            param.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            String cityCode = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
            String defaultCityCode = StringDecryptor.decrypt("");
            if (CityConfig.getCurrentCity() != CityConfig.CITYLIST.DEFAULT) {
                param.put(StringDecryptor.decrypt(""), cityCode);
            } else {
                cityCode = defaultCityCode;
            }
            param.put(StringDecryptor.decrypt(""), cityCode);

            progressDialog = DialogUtil.showProgress(mContext, StringDecryptor.decrypt(""));
            informationAgent.commitVoiceInfoArticlComment(new BaseAgent.AgentCallback() {

                @Override
                public void onObjectReceived(int resultCode, JSONObject response) {
                    if (resultCode == 200 && response != null) {
                        JSONObject dataObject = response.optJSONObject(StringDecryptor.decrypt(""));
                        String postPayCode = dataObject.optString(StringDecryptor.decrypt(""));
                        if (postPayCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {

                            String jsonString = response.optString(StringDecryptor.decrypt(""));

                            try {
                                CommitCommentResult addCommitCommentResult = gson.fromJson(jsonString, CommitCommentResult.class);
                                if (addCommitCommentResult != null && StringDecryptor.decrypt("").equals(addCommitCommentResult.getResult())) {
                                    sendHandlerMessage(2, true, selectedMessage);
                                } else {
                                    sendHandlerMessage(2, false, null);
                                }
                            } catch (Exception e) {
                                sendHandlerMessage(2, false, null);
                                e.printStackTrace();
                            }
                        } else {
                            sendHandlerMessage(2, false, null);
                        }
                    } else {
                        sendHandlerMessage(2, false, null);
                    }

                }
            }, param);


        }
    }

    private void sendHandlerMessage(int what, Boolean resultBoolean, Object obj) {
        Message message = messageHandler.obtainMessage();
        message.what = what;
        if (resultBoolean != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(StringDecryptor.decrypt(""), resultBoolean);
            message.setData(bundle);
        }
        messageHandler.sendMessage(message);
    }


    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

}
