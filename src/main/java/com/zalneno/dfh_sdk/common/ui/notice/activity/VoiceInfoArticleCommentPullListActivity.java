package com.zalneno.dfh_sdk.common.ui.notice.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.notice.adapter.VoiceInfoArticleCommentListAdapter;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.Comment2FormVo;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.CommentChild;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.CommentListItem;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.CommentUser;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.CommitCommentResult;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.smw.serveragent.BaseAgent.AgentCallback;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy.reGetaccessTicketCallback;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy.VertifyLoginCallback;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 语音新闻评论列表页面
 */
public class VoiceInfoArticleCommentPullListActivity extends Activity {

    private final String stringKey = StringDecryptor.decrypt("");

    private View rootView = null;
    private LinearLayout emptyView;
    private Comment2FormVo pendingComment = null;

    private PopupWindow replyPopup = null;

    private String articleId = null;
    private int commentCount = -1;
    private int position = -1;
    private TextView actionButton = null;
    private int loadedCount = 0;

    private TextView sendButton = null;
    private TextView focusHolder = null;
    private EditText commentEdit = null;
    private PullToRefreshListView pullToRefreshList = null;
    private VoiceInfoArticleCommentListAdapter adapter = null;
    private FaceRelativeLayout faceLayout = null;
    private CommentListItem selectedItem = null; // 被点击中的项
    private boolean isReplying = false;
    private String activeUserId;
    private Dialog progressDialog = null;
    private VoiceInformationAgent voiceAgent = new VoiceInformationAgent();
    private String commentText; // 用户输入的 评论内容

    private Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 停止图片加载
        ImageLoader.getInstance().stop();
        setContentView(ResUtil.getResofR(this).getLayout(StringDecryptor.decrypt("")));
        rootView = findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        emptyView = (LinearLayout) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));

        // 获取传过来的参数
        articleId = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        position = getIntent().getIntExtra(StringDecryptor.decrypt(""), -1);
        String count = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        try {
            commentCount = Integer.parseInt(count);
        } catch (Exception e) {
            commentCount = -1;
            e.printStackTrace();
        }
        pendingComment = (Comment2FormVo) getIntent().getSerializableExtra(StringDecryptor.decrypt(""));

        if (this.articleId != null) {
            // 初始化所有View控件
            initViews();
            // 初始化评论列表以及其他
            initList();
            initButtons();
            initPopup();
            if (CommonUtil.isNetworkAvailable(this)) {
                this.loadComments(this.articleId, 0);
            } else {
                Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
            }
        } else {
            super.finish();
        }
    }

    /**
     * 初始化 评论选择  头按钮  回复评论  弹窗
     */
    private void initPopup() {
        View popupView = this.getLayoutInflater().inflate(ResUtil.getResofR(this)
                .getLayout(StringDecryptor.decrypt("")), null);
        //回复/删除
        actionButton = (TextView) popupView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        //取消
        TextView cancelButton = (TextView) popupView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isReplying = false;
                selectedItem = null;
                replyPopup.dismiss();
            }
        });

        replyPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        replyPopup.setBackgroundDrawable(new PaintDrawable(0));
        replyPopup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (replyPopup != null) {
                    LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                    if (isReplying) {// 回复重置弹窗状态
                        isReplying = false;
                    } else {
                        selectedItem = null;
                        commentEdit.setHint(StringDecryptor.decrypt(""));
                    }
                }

            }
        });
    }

    /**
     * 初始化 头按钮(返回  回复评论)
     */
    private void initButtons() {
        View titleText = findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isReplying = false;
                selectedItem = null;
                commentEdit.setHint(StringDecryptor.decrypt(""));
            }
        });

        ImageButton backButton = (ImageButton) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (commentCount >= 0) {
                    intent.putExtra(StringDecryptor.decrypt(""), commentCount + "");
                }
                if (position >= 0) {
                    intent.putExtra(StringDecryptor.decrypt(""), position);//新闻热词页面已读状态位置
                }
                VoiceInfoArticleCommentPullListActivity.this.setResult(Activity.RESULT_OK, intent);
                VoiceInfoArticleCommentPullListActivity.this.finish();
            }
        });
    }

    /**
     * 初始化 评论列表   以及 评论列表子条目点击事件
     */
    private void initList() {
        pullToRefreshList = (PullToRefreshListView) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        pullToRefreshList.setMode(Mode.BOTH);
        ListView listView = pullToRefreshList.getRefreshableView();
        listView.setDivider(null);
        adapter = new VoiceInfoArticleCommentListAdapter(this);
        pullToRefreshList.setAdapter(adapter);
        listView.setDivider(null);
        listView.setFadingEdgeLength(0);
        //PullLoad  refresh  事件
        pullToRefreshList.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
                if (CommonUtil.isNetworkAvailable(VoiceInfoArticleCommentPullListActivity.this)) {
                    arg0.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(DateUtil.now_MM_dd_HH_mm_ss());
                    loadedCount = 0;
                    loadComments(articleId, 0);
                } else {
                    Toast.makeText(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
                    arg0.onRefreshComplete();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
                if (CommonUtil.isNetworkAvailable(VoiceInfoArticleCommentPullListActivity.this)) {
                    loadComments(articleId, 0);
                } else {
                    Toast.makeText(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
                    arg0.onRefreshComplete();
                }
            }
        });
        //热评子条目点击事件
        pullToRefreshList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object listItem = parent.getAdapter().getItem(position);
                if (listItem != null && listItem instanceof CommentListItem) {
                    selectedItem = (CommentListItem) listItem;

                    UserModel am = AccountsDbAdapter.getInstance(VoiceInfoArticleCommentPullListActivity.this).getActiveAccount();
                    if (am != null) {
                        String activeUserId = am.getmUserid();
                        String targetUserId;
                        if (selectedItem.isChildItem()) {
                            targetUserId = selectedItem.getCommentChild().getCommentUser().getUserId();
                        } else {
                            targetUserId = selectedItem.getComment().getUserId();
                        }
                        if (activeUserId.equals(targetUserId)) {
                            actionButton.setText(StringDecryptor.decrypt(""));
                            actionButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtil.showAlertDialog(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    isReplying = true;

                                                    if (CommonUtil.isNetworkAvailable(VoiceInfoArticleCommentPullListActivity.this)) {
                                                        progressDialog = DialogUtil.showProgress(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""));
                                                        if (selectedItem.isChildItem()) {
                                                            deleteComment(selectedItem.getCommentChild().getId());
                                                        } else {
                                                            deleteComment(selectedItem.getComment().getId());
                                                        }
                                                        replyPopup.dismiss();
                                                    } else {
                                                        Toast.makeText(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            }, StringDecryptor.decrypt(""), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    replyPopup.dismiss();
                                                }
                                            });
                                }
                            });
                        } else {
                            actionButton.setText(StringDecryptor.decrypt(""));
                            actionButton.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isReplying = true;
                                    replyPopup.dismiss();
                                    showReplyHint();
                                }
                            });
                        }
                        showPopup();
                    } else {
                        // 跳入登录界面
                        Intent jumpIntent = null;
                        try {
                            jumpIntent = new Intent(VoiceInfoArticleCommentPullListActivity.this, Class.forName(StringDecryptor.decrypt("")));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        jumpIntent.putExtra(StringDecryptor.decrypt(""), true);
                        startActivity(jumpIntent);
                    }
                }
            }
        });
    }

    /**
     * 显示回复时，评论输入框的弹窗提示----焦点切换到评论输入框，弹出软键盘
     */
    private void showReplyHint() {
        String head = StringDecryptor.decrypt("");
        String name;
        if (selectedItem.isChildItem()) {
            name = selectedItem.getCommentChild().getCommentUser().getNickname();
        } else {
            name = selectedItem.getComment().getNickname();
        }
        head = head + name + StringDecryptor.decrypt("");
        commentEdit.setText("");
        commentEdit.setHint(head);
        commentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(StringDecryptor.decrypt(""));
        imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 语音新闻热评删除接口
     *
     * @param commentId
     */
    private void deleteComment(final String commentId) {
        AgentCallback callback = new AgentCallback() {
            public void onObjectReceived(int statusCode, JSONObject data) {
                if (statusCode == 200 && data != null) {
                    JSONObject resultObj = data.optJSONObject(StringDecryptor.decrypt(""));
                    String returnCode = resultObj.optString(StringDecryptor.decrypt(""));
                    if (returnCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        String jsonStr = data.optString(StringDecryptor.decrypt(""));
                        try {
                            if (StringDecryptor.decrypt("").equalsIgnoreCase(jsonStr)) {
                                postMessage(1, true, commentId);
                            } else {
                                postMessage(1, false, null);
                            }
                        } catch (Exception e) {
                            postMessage(1, false, null);
                            e.printStackTrace();
                        }
                    } else {
                        postMessage(1, false, null);
                    }
                } else {
                    postMessage(1, false, null);
                }
            }
        };

        this.voiceAgent.deleteVoiceInfoArticlComment(callback, commentId);
    }

    /**
     * 初始化所有View控件   以及输入框改变监听事件  底部本地标签按钮事件
     */
    private void initViews() {
        faceLayout = (FaceRelativeLayout) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        focusHolder = (TextView) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        sendButton = (TextView) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        sendButton.setClickable(false);
        commentEdit = (EditText) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int count) {
                if (commentEdit.getText().length() > 0) {
                    sendButton.setClickable(true);
                    sendButton.setBackgroundResource(ResUtil.getResofR(VoiceInfoArticleCommentPullListActivity.this).getDrawable(StringDecryptor.decrypt("")));//设置评论发表按钮字体颜色
                } else {
                    sendButton.setClickable(false);
                    sendButton.setBackgroundResource(ResUtil.getResofR(VoiceInfoArticleCommentPullListActivity.this).getDrawable(StringDecryptor.decrypt("")));//设置评论发表按钮字体颜色
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        commentEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    /*显示输入法之前关闭表情键盘*/
                    faceLayout.hideFaceView();
                    InputMethodManager imm = (InputMethodManager) commentEdit.getContext()
                            .getSystemService(StringDecryptor.decrypt(""));
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

                }

            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                UIUtil.hideSoftInput(VoiceInfoArticleCommentPullListActivity.this, commentEdit);

                String content = commentEdit.getText().toString();
                String filterContent = CommonUtil.filterEmoji(content);//将内涵/emoji表情过滤
                if (filterContent.length() > 1000) {
                    Toast.makeText(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                } else if ((content.length() > 0) && (filterContent.length() == 0)) {
                    Toast.makeText(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
                } else {
                    commentText = filterContent;
                    // 网络状态判断
                    if (CommonUtil.isNetworkAvailable(VoiceInfoArticleCommentPullListActivity.this)) {
                        UserModel am = AccountsDbAdapter.getInstance(VoiceInfoArticleCommentPullListActivity.this).getActiveAccount();
                        if (am != null) {
                            // 判断用户Ticket验证是否成功
                            verifyAccessTicket();
                            isReplying = false;
                            commentEdit.setHint(StringDecryptor.decrypt(""));
                        } else {
                            Intent jumpIntent = null;
                            try {
                                jumpIntent = new Intent(VoiceInfoArticleCommentPullListActivity.this, Class.forName(StringDecryptor.decrypt("")));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            jumpIntent.putExtra(StringDecryptor.decrypt(""), true);
                            startActivity(jumpIntent);
                        }
                    } else {
                        Toast.makeText(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * 返回Resume时，重新设置评论发表按钮字体颜色
     */
    @Override
    public void onResume() {
        super.onResume();
        if (commentEdit.getText().length() > 0) {
            sendButton.setClickable(true);
            sendButton.setBackgroundResource(ResUtil.getResofR(this).getDrawable(StringDecryptor.decrypt("")));//设置评论发表按钮字体颜色
        } else {
            sendButton.setClickable(false);
            sendButton.setBackgroundResource(ResUtil.getResofR(this).getDrawable(StringDecryptor.decrypt("")));//设置评论发表按钮字体颜色
        }
    }

    /**
     * 点击评论条目之后弹出对话框
     */
    private void showPopup() {
        LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        replyPopup.setOutsideTouchable(true);
        replyPopup.showAtLocation(rootView, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
    }

    /**
     * 评论请求
     *
     * @param articleId
     * @param page
     */
    private void loadComments(final String articleId, final int page) {
        AgentCallback callback = new AgentCallback() {
            public void onObjectReceived(int statusCode, JSONObject data) {
                boolean success = false;
                if (statusCode == 200 && data != null) {
                    JSONObject resultObj = data.optJSONObject(StringDecryptor.decrypt(""));
                    String returnCode = resultObj.optString(StringDecryptor.decrypt(""));
                    if (returnCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {

                        String jsonStr = data.optString(StringDecryptor.decrypt(""));
                        try {
                            List<Comment2FormVo> commentsVoList = gson.fromJson(jsonStr, new TypeToken<List<Comment2FormVo>>() {
                            }.getType());
                            if (commentsVoList != null) {
                                success = true;
                                postMessage(page, success, commentsVoList);
                            } else {
                                postMessage(page, false, null);
                            }
                        } catch (Exception e) {
                            postMessage(page, false, null);
                            e.printStackTrace();
                        }

                    } else {
                        postMessage(page, false, null);

                    }
                } else {
                    postMessage(page, false, null);
                }
            }
        };

        this.voiceAgent.getVoiceInfoArticlCommentList(callback, articleId, this.loadedCount + "", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private void postMessage(int what, Boolean success, Object res) {
        Message msg = messageHandler.obtainMessage();
        msg.what = what;
        msg.obj = res;
        if (success != null) {
            Bundle data1 = new Bundle();
            data1.putBoolean(StringDecryptor.decrypt(""), success);
            msg.setData(data1);
        }
        messageHandler.sendMessage(msg);
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    boolean success = msg.getData().getBoolean(StringDecryptor.decrypt(""), false);
                    if (success) {
                        if (msg.obj != null) {
                            @SuppressWarnings("unchecked")
                            List<Comment2FormVo> vsDetailList = (List<Comment2FormVo>) msg.obj;
                            int loadedSize = vsDetailList.size();
                            if (loadedSize > 0) {
                                if (loadedCount == 0) {
                                    adapter.setComment2FormVoList(vsDetailList);

                                    if (pendingComment != null && (selectedItem = adapter.findItemByComment(pendingComment)) != null) {
                                        showReplyHint();
                                    } else if (pendingComment != null) {
                                        adapter.addComment2FormVo(pendingComment);
                                        adapter.notifyDataSetChanged();
                                        selectedItem = adapter.findItemByComment(pendingComment);
                                        showReplyHint();
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    boolean done = adapter.addComment2FormVoListAndRemove(vsDetailList);
                                    if (done) {
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
                                    }
                                }
                                loadedCount = loadedCount + loadedSize;
                            } else {
                                if (loadedCount == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    emptyView.setVisibility(View.INVISIBLE);
                                    Toast.makeText(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            Toast.makeText(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
                    }
                    pullToRefreshList.onRefreshComplete();
                    break;
                case 1://热评删除
                    replyPopup.dismiss();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    success = msg.getData().getBoolean(StringDecryptor.decrypt(""), false);
                    if (success) {
                        boolean done = adapter.removeItem(selectedItem);
                        if (done) {
                            adapter.notifyDataSetChanged();
                            if (adapter.getComment2FormVoList().size() > 0) {
                                emptyView.setVisibility(View.INVISIBLE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                        if (commentCount >= 0) {
                            commentCount = commentCount - 1;
                        }
                    } else {
                        Toast.makeText(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
                    }
                    pullToRefreshList.onRefreshComplete();
                    isReplying = false;
                    selectedItem = null;
                    break;
                case 2://评论列表点击提交
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    success = msg.getData().getBoolean(StringDecryptor.decrypt(""), false);
                    if (success) {
                        //清空转发文本和转发文本编辑框
                        emptyView.setVisibility(View.INVISIBLE);
                        commentEdit.setText("");
                        commentEdit.setHint(StringDecryptor.decrypt(""));
                        selectedItem = null;
                        CommentListItem item = (CommentListItem) msg.obj;
                        boolean ok = adapter.addCommitItemFirst(item);
                        if (ok) {
                            adapter.notifyDataSetChanged();
                        }
                        clearInput();

                        if (commentCount >= 0) {
                            commentCount = commentCount + 1;
                        }
                    } else {
                        Toast.makeText(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
                    }
                    pullToRefreshList.onRefreshComplete();
                    pendingComment = null;
                    break;
                default:

                    break;
            }
        }

    };

    @Override
    public void onBackPressed() {
        if (!faceLayout.hideFaceView()) {
            Intent intent = new Intent();
            if (commentCount >= 0) {
                intent.putExtra(StringDecryptor.decrypt(""), commentCount + "");
            }
            if (position >= 0) {
                intent.putExtra(StringDecryptor.decrypt(""), position);//新闻热词页面已读状态位置
            }
            VoiceInfoArticleCommentPullListActivity.this.setResult(Activity.RESULT_OK, intent);
            VoiceInfoArticleCommentPullListActivity.this.finish();

        }
    }

    /**
     * 验证是否已经过期
     */
    private void verifyAccessTicket() {
        String accessTicket = SpUtils.getStringToSp(this, StringDecryptor.decrypt(""));//获取Ticket
        if (!accessTicket.isEmpty()) {
            // 判断票据是否过期
            AccessTicketProxy.getInstance(this).reGetaccessTicket(accessTicket, new reGetaccessTicketCallback() {
                @Override
                public void onSuccess(String str) {
                    submitComment();
                }

                @Override
                public void onFailed(String retMsg) {
                    if (retMsg.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        // 仅当用户曾经保存过密码才执行验证用户信息逻辑()
                        if (SpUtils.getIntToSp(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt("")) == 1) {
                            String userName = SpUtils.getStringToSp(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""));
                            String pwd = SpUtils.getStringToSp(VoiceInfoArticleCommentPullListActivity.this, StringDecryptor.decrypt(""));
                            UserProxy.getInstance(VoiceInfoArticleCommentPullListActivity.this).vertifyUserLoginInfo(userName, pwd, "", new VertifyLoginCallback() {
                                @Override
                                public void onSuccess(String str) {
                                    submitComment();
                                }

                                @Override
                                public void onFailed(String retMsg) {
                                    postMessage(2, false, null);
                                }
                            });
                        } else {
                            UserModel am = AccountsDbAdapter.getInstance(VoiceInfoArticleCommentPullListActivity.this).getActiveAccount();
                            if (am != null) {
                                activeUserId = am.getmUserid();
                                AccountsDbAdapter.getInstance(VoiceInfoArticleCommentPullListActivity.this).setUserActiveStatus(activeUserId, false);// 在数据库中设置用户状态为false(退出登录)
                            }
                            SpUtils.remove(getApplicationContext(), StringDecryptor.decrypt(""));
                            // 跳转到登陆界面登陆
                            Intent jumpIntent = null;
                            try {
                                jumpIntent = new Intent(VoiceInfoArticleCommentPullListActivity.this, Class.forName(StringDecryptor.decrypt("")));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            jumpIntent.putExtra(StringDecryptor.decrypt(""), true);
                            startActivity(jumpIntent);
                        }
                    } else {
                        postMessage(2, false, null);
                    }
                }

                @Override
                public void onFailed(int retCode) {
                    postMessage(2, false, null);
                }
            });
        }
    }

    private void submitComment() {
        String accessTicket = SpUtils.getStringToSp(this, StringDecryptor.decrypt(""));

        CommentListItem commintItem = selectedItem;
        UserModel userModel = AccountsDbAdapter.getInstance(this).getActiveAccount();
        String nickname = userModel.getmNickname();
        String userId = userModel.getmUserid();

        Map<String, Object> commentParams = new HashMap<String, Object>();
        commentParams.put(StringDecryptor.decrypt(""), commentText);
        commentParams.put(StringDecryptor.decrypt(""), articleId);
        commentParams.put(StringDecryptor.decrypt(""), accessTicket);
        commentParams.put(StringDecryptor.decrypt(""), nickname);

        if (commintItem == null) { // 未选中条目时提交为新评论
            commentParams.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            commentParams.put(StringDecryptor.decrypt(""), "");
            commentParams.put(StringDecryptor.decrypt(""), "");
            commentParams.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            Comment2FormVo comment = new Comment2FormVo();
            comment.setTemp(true);
            comment.setArticleId(articleId);
            comment.setContent(commentText);
            comment.setCreateTime(DateUtil.dateToStr_yyyy_MM_dd_HH_mm_ss(new java.util.Date()));
            comment.setNickname(nickname);
            comment.setUserId(userId);
            commintItem = new CommentListItem();
            commintItem.setCommitRoot(comment);
        } else {
            if (commintItem.isChildItem()) {
                String toUserId = commintItem.getCommentChild().getCommentUser().getUserId();
                String toUserName = commintItem.getCommentChild().getCommentUser().getNickname();

                commentParams.put(StringDecryptor.decrypt(""), commintItem.getRepleyParentsId());
                commentParams.put(StringDecryptor.decrypt(""), toUserId);
                commentParams.put(StringDecryptor.decrypt(""), toUserName);
                commentParams.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                CommentChild commentChild = new CommentChild();
                commentChild.setArticleId(articleId);
                commentChild.setCommentUser(new CommentUser(userId, nickname));//设置成登陆评论人
                commentChild.setContent(commentText);
                commentChild.setCreateTime(DateUtil.dateToStr_yyyy_MM_dd_HH_mm_ss(new java.util.Date()));
                commentChild.setToCommentUser(new CommentUser(toUserId, toUserName));
                commentChild.setIsRootReply(StringDecryptor.decrypt(""));
                commintItem.setCommitChild(commentChild);
            } else {
                String toUserId = commintItem.getComment().getUserId();
                String toUserName = commintItem.getComment().getNickname();

                commentParams.put(StringDecryptor.decrypt(""), commintItem.getComment().getId());
                commentParams.put(StringDecryptor.decrypt(""), toUserId);
                commentParams.put(StringDecryptor.decrypt(""), toUserName);
                commentParams.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                CommentChild commentChild = new CommentChild();
                commentChild.setArticleId(articleId);
                commentChild.setCommentUser(new CommentUser(userId, nickname));//设置成登陆评论人
                commentChild.setContent(commentText);
                commentChild.setCreateTime(DateUtil.dateToStr_yyyy_MM_dd_HH_mm_ss(new java.util.Date()));
                commentChild.setToCommentUser(new CommentUser(toUserId, toUserName));
                commentChild.setIsRootReply(StringDecryptor.decrypt(""));
                commintItem.setCommitChild(commentChild);
            }
        }

        String ticket = SpUtils.getStringToSp(this, StringDecryptor.decrypt(""));
        StringDecryptor.decrypt("");
        commentParams.put(StringDecryptor.decrypt(""), ticket);
        commentParams.put(StringDecryptor.decrypt(""), ticket);

        AgentCallback callback = new VoiceInfoCommitCommentCallback(commintItem);

        progressDialog = DialogUtil.showProgress(this, StringDecryptor.decrypt(""));
        this.voiceAgent.commitVoiceInfoArticlComment(callback, commentParams);
    }

    private void clearInput() {
        this.commentEdit.setText("");
        this.faceLayout.hideFaceView();

        InputMethodManager imm = (InputMethodManager) getSystemService(StringDecryptor.decrypt(""));
        imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isTouchOutsideFace(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(StringDecryptor.decrypt(""));
                if (imm.isActive()) {
                    hideKeyboard(v.getWindowToken());
                    commentEdit.setHint(StringDecryptor.decrypt(""));
                    this.focusHolder.requestFocus();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutsideFace(View view, MotionEvent event) {
        if (view != null && view instanceof EditText) {
            int[] faceLocation = {0, 0};
            faceLayout.getLocationInWindow(faceLocation);
            int left = faceLocation[0], top = faceLocation[1], bottom = top
                    + faceLayout.getHeight(), right = left + faceLayout.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(StringDecryptor.decrypt(""));
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private class VoiceInfoCommitCommentCallback implements AgentCallback {

        private CommentListItem commentItem = null;

        public VoiceInfoCommitCommentCallback(CommentListItem item) {
            this.commentItem = item;
        }

        public void onObjectReceived(int statusCode, JSONObject data) {
            if (statusCode == 200 && data != null) {
                JSONObject resultObj = data.optJSONObject(StringDecryptor.decrypt(""));
                String returnCode = resultObj.optString(StringDecryptor.decrypt(""));
                if (returnCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {

                    String jsonStr = data.optString(StringDecryptor.decrypt(""));
                    try {
                        CommitCommentResult res = gson.fromJson(jsonStr, CommitCommentResult.class);
                        if (res != null && StringDecryptor.decrypt("").equals(res.getResult())) {
                            // 说明评论提交到服务器成功
                            Comment2FormVo commitRoot = commentItem.getCommitRoot();
                            if (commitRoot != null) {
                                commitRoot.setId(res.getCommentId());
                            } else {
                                CommentChild commitChild = commentItem.getCommitChild();
                                if (commitChild != null) {
                                    commitChild.setId(res.getCommentId());
                                }
                            }

                            postMessage(2, true, commentItem);
                        } else {
                            postMessage(2, false, null);
                        }
                    } catch (Exception e) {
                        postMessage(2, false, null);
                        e.printStackTrace();
                    }
                } else {
                    postMessage(2, false, null);
                }
            } else {
                postMessage(2, false, null);
            }
        }

    }

}
