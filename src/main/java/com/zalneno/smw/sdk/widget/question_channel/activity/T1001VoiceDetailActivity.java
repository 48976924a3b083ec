/*
 * Shows one question with its org answers (type 1), user answers (type 2) and replies (type 3),
 * and lets the signed-in user post answers, reply, accept, delete and follow the question. Every
 * proxy callback posts a message to mHandler, which makes the state changes and view updates for
 * that result. On page 1 an org query and a user-answer query run side by side. Only when
 * isOrgRequestOk and isUserRequestOk are both true does setListData merge orgList and userList
 * into mlist, the flat row list the adapter draws. Later pages fetch user answers only,
 * insertSingleAnswer keeps mlist ordered after each change, and leaving through back returns
 * counts and the newest reply as a result intent.
 */
package com.zalneno.smw.sdk.widget.question_channel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.QuestionProxy;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.VoiceAnswerModel;
import com.zalneno.dfh_sdk.manager.proxy.model.VoiceUserAnswerResModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceRelativeLayout;
import com.zalneno.dfh_sdk.widget.CircleImageView;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.http.proxy.PointProxy;
import com.zalneno.smw.sdk.widget.question_channel.adapter.T1001GalleryListAdapter;
import com.zalneno.smw.sdk.widget.question_channel.adapter.T1001VoiceAnswerAdapter;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001QuestionThreadModel;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001VoiceAnswerList;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001VoiceAnswerModel;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001VoiceQuestionResModel;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001VoiceUserAnswerResModel;
import com.zalneno.smw.sdk.widget.question_channel.widget.T1001AcceptMenu;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.zalneno.smw.util.DensityUtils;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UtilOfTime;
import com.zalneno.smw.util.Utils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.z012.weihai.sc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * onClick tells its sources apart by resource ids looked up through ResUtil, so one listener
 * serves the send button, the retry views and the menu items.
 */
public class T1001VoiceDetailActivity extends BaseActivity  implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String EVENT_ID = "event_id";
    public static final String STATUS = "status";

    private LinearLayout main;
    private PullToRefreshListView lvMain;
    private TextView tvDelevertop;
    private LinearLayout chat_input_area;
    private TextView chat_btn_send;
    private EditText chat_edit_input;
    private FaceRelativeLayout chat_input_layout;

    private CircleImageView civHeadPhoto;
    private TextView tvName;
    private TextView tvPublishTime;
    private TextView tvTitle;
    private TextView tvQuestion;
    private ImageView ivLocation;
    private TextView tvAdress;
    private TextView tvAnswerNum;
    private ImageView ivDealStatus;
    private GridView gvImg;
    private LinearLayout content_panel;

    // 没有更多数据 显示的view
    private LinearLayout no_more_data_panel;
    private ImageView no_more_data_img;
    private TextView no_more_data_tv;


    /**
     * Read once in onCreate and used only to size the image grid cells in the header.
     */
    private int screenWidth;
    /**
     * Next page to request, starting at 1. setListData increments it after every merge, and the
     * value 1 also makes getRemoteData query the org answers and makes setUserData reset
     * acceptCount.
     */
    private int page_no = 1;
    /**
     * Sent as the page size, and also used as a threshold: setListData turns on pull-up (BOTH
     * mode) only once mlist holds at least 20 rows.
     */
    private int page_size = 20;
    /**
     * Page count from the last non-empty user-answer page. It stays 0 until such a page arrives,
     * and pull-up stops requesting once page_no is larger than it.
     */
    private int totalPage;
    private int lastListSize = 0;
    /**
     * Rows the adapter shows: type 0 header or divider rows, type 1 org answers, type 2 user
     * answers, type 3 replies placed right after their answer, and a type 5 placeholder when there
     * is nothing to show. It is only cleared and refilled in place, never reassigned, because it
     * is the list handed to the adapter.
     */
    private List<T1001VoiceAnswerModel> mlist = new ArrayList<T1001VoiceAnswerModel>();
    /**
     * User answers of the page just fetched. queryUserAnswer clears it before each request, and it
     * keeps the last merged page until the next one.
     */
    private T1001VoiceAnswerList<T1001VoiceAnswerModel> userList = new T1001VoiceAnswerList<T1001VoiceAnswerModel>();
    /**
     * Org answers. queryOrgAnswer clears it and setOrgData fills it, so it changes only on page-1
     * loads.
     */
    private List<T1001VoiceAnswerModel> orgList = new ArrayList<T1001VoiceAnswerModel>();

    /**
     * Null means nobody is signed in, and sending or following then opens the login screen. It is
     * re-read in onResume so that a login done meanwhile takes effect.
     */
    private UserModel activeUser;

    /**
     * Completion flags of the two queries. They are set on success, failure and empty pages alike,
     * so the merge in mHandler can go on with whatever half came back.
     */
    private boolean isOrgRequestOk = false;
    private boolean isUserRequestOk = false;
    private final String COMMIT_ANSER = "APP0000000001003";


    private boolean isCanRefreshBottom = true;
    /**
     * Question passed in through the intent. It supplies EVENTID, the initial follow id and
     * questionStatus.
     */
    T1001QuestionThreadModel threadModel;
    private String EVENTID = "";
    /**
     * Empty means the question is not followed. A non-empty value is the id that
     * cancelFollowQuestion sends, and the title button switches on this test.
     */
    private String EVENT_ATTEN_ID = "";
    /**
     * Status from the intent. The value 0 blocks sending and shows the unapplied icon, and the
     * value is also passed to setWenDaZhuangTaiPic.
     */
    private int questionStatus = -1;
    /**
     * Number of accepted answers. acceptUserAnswer uses it to cap acceptance at three, and it is
     * recounted from scratch on page-1 merges.
     */
    private int acceptCount;
    /**
     * Starts from comment_num in the org response and is then adjusted by plus or minus one after
     * each local post or delete, without a reload.
     */
    private int userTotalCount;
    private T1001VoiceAnswerAdapter mAdapter;
    private T1001AcceptMenu aMenu;
    /**
     * The answer or reply the menu acts on. While it is non-null, the send button posts a reply to
     * it instead of a new answer, and it is cleared after a reply succeeds, on cancel and after a
     * delete.
     */
    private T1001VoiceAnswerModel clickedModel;
    private T1001VoiceQuestionResModel voiceModel;
    private String chat_content;
    /**
     * Row built locally before a post is sent. On success it gets the server's comment id and is
     * inserted into mlist, so the list updates without a reload.
     */
    private T1001VoiceAnswerModel replyTempModel;
    /**
     * Latest reply chosen by getNewReply. Its name and content go back to the caller in the result
     * intent.
     */
    private T1001VoiceAnswerModel newReplyModel;

    private Dialog gdialog;
    /**
     * Codes for mHandler messages. The two query pairs and NO_MORE_DATA also drive the merge step
     * in the handler's second switch.
     */
    private static final int QUERY_ORGANSWER_SUCCESS = 1;
    private static final int QUERY_ORGANSWER_FAILED = 2;
    private static final int QUERY_USERANSWER_SUCCESS = 3;
    private static final int QUERY_USERANSWER_FAILED = 4;
    private static final int ANSWER_QUESTION_FAILED = 5;
    private static final int ANSWER_QUESTION_SUCCESS = 6;
    private static final int ACCEPT_ANSWER__SUCCESS = 7;
    private static final int ACCEPT_ANSWER__FAILED = 8;
    private static final int REPLY_ANSWER_QUESTION_FAILED = 9;
    private static final int REPLY_ANSWER_QUESTION_SUCCESS = 10;
    private static final int DELETE_ANSWER_FAILED = 11;
    private static final int DELETE_ANSWER_SUCCESS = 12;
    private static final int NO_MORE_DATA = 13;
    private static final int TOO_MANY_ACCEPT = 14;

    /**
     * True once the type 0 divider row in front of the user answers, or the empty-state rows, has
     * been added. It stops a second one being added and is reset whenever mlist is cleared.
     */
    boolean haveAddTail = false;

    /**
     * Picks the newest row by create time from one pool: org answers if any exist, otherwise
     * accepted answers if acceptCount is above 0, otherwise unaccepted answers. Because a row only
     * replaces a newer candidate, callers set newReplyModel to null first. Example: with no org
     * answers and acceptCount 2, accepted answers created at 10:00 and 11:00 leave the 11:00 one.
     */
    private void getNewReply() {
        for (T1001VoiceAnswerModel model : mlist) {
            // orgList and acceptCount do not change during the loop, so every row is tested
            // against the same pool.
            if (orgList.size() > 0) {
                if (model.getAnswerType() == 1) {
                    if (newReplyModel != null) {
                        long newTime = DateUtil.getMillisTime(model.getCreate_time());
                        long newLocalTime = DateUtil.getMillisTime(newReplyModel.getCreate_time());
                        // The strict comparison keeps the row seen first when two create times are
                        // equal.
                        if (newTime > newLocalTime) {
                            newReplyModel = model;
                        }
                    } else {
                        newReplyModel = model;
                    }
                }

            } else {
                if (acceptCount > 0) {
                    if (model.getAnswerType() == 2 && model.getIs_accept() == 1) {
                        if (newReplyModel != null) {
                            long newTime = DateUtil.getMillisTime(model.getCreate_time());
                            long newLocalTime = DateUtil.getMillisTime(newReplyModel.getCreate_time());
                            if (newTime > newLocalTime) {
                                newReplyModel = model;
                            }
                        } else {
                            newReplyModel = model;
                        }
                    }

                } else {
                    if (model.getAnswerType() == 2 && model.getIs_accept() == 0) {
                        if (newReplyModel != null) {
                            long newTime = DateUtil.getMillisTime(model.getCreate_time());
                            long newLocalTime = DateUtil.getMillisTime(newReplyModel.getCreate_time());
                            if (newTime > newLocalTime) {
                                newReplyModel = model;
                            }
                        } else {
                            newReplyModel = model;
                        }
                    }
                }
            }

        }
    }

    /**
     * A Handler made with no arguments binds to the looper of the thread that builds the activity,
     * which is the main thread. Proxy callbacks that post here therefore get their view updates
     * run there.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The first switch applies each result. The second switch below then merges lists once
            // both query flags are set.
            switch (msg.what) {
                case QUERY_ORGANSWER_SUCCESS:
                    Gson gJson = new Gson();
                    // The org response arrives as JSON text. The follow id it carries replaces the
                    // one taken from the intent.
                    T1001VoiceQuestionResModel orgModel = gJson.fromJson(msg.obj.toString(), T1001VoiceQuestionResModel.class);
                    EVENT_ATTEN_ID = orgModel.getEventAttenId();
                    setOrgData(orgModel);
                    isOrgRequestOk = true;
                    break;

                case QUERY_ORGANSWER_FAILED:
                    // The flag is set even on failure so the merge can still go ahead. Only a
                    // page-1 failure swaps in the retry panel, and returning there skips the merge
                    // switch below.
                    isOrgRequestOk = true;
                    if (page_no == 1) {
                        dismissLoadingDialog();
                        // 显示加载失败的页面
                        no_more_data_panel.setVisibility(View.VISIBLE);
                        no_more_data_img.setImageResource(ResUtil.getResofR(T1001VoiceDetailActivity.this).getDrawable("news_no_more_data_ic"));
                        no_more_data_tv.setText("点击屏幕，重新加载");
                        // The retry image and text route to this activity's onClick, which reloads
                        // page 1.
                        no_more_data_img.setOnClickListener(T1001VoiceDetailActivity.this);
                        no_more_data_tv.setOnClickListener(T1001VoiceDetailActivity.this);
                        return;
                    }

                    break;
                case QUERY_USERANSWER_SUCCESS:
                    // The proxy hands over its own answer page; the same fields are read into this screen's model.
                    T1001VoiceUserAnswerResModel userRes = new Gson().fromJson(new Gson().toJson(msg.obj), T1001VoiceUserAnswerResModel.class);
                    // setUserData ignores empty result lists, so userList keeps whatever was
                    // already cleared into it.
                    setUserData(userRes);
                    isUserRequestOk = true;
                    break;

                case QUERY_USERANSWER_FAILED:
                    isUserRequestOk = true;
                    if (page_no == 1) {
                        dismissLoadingDialog();
                        // 显示加载失败的页面
                        no_more_data_panel.setVisibility(View.VISIBLE);
                        no_more_data_img.setImageResource(ResUtil.getResofR(T1001VoiceDetailActivity.this).getDrawable("news_no_more_data_ic"));
                        no_more_data_tv.setText("点击屏幕，重新加载");
                        no_more_data_img.setOnClickListener(T1001VoiceDetailActivity.this);
                        no_more_data_tv.setOnClickListener(T1001VoiceDetailActivity.this);
                        return;
                    }
                    break;
                case ANSWER_QUESTION_FAILED:
                    hideProgressDialog();
                    chat_input_layout.hideFaceView();
                    DialogUtil.toast(T1001VoiceDetailActivity.this, "发表回复失败");
                    break;
                case ANSWER_QUESTION_SUCCESS:
                    // The text box is cleared before the new row is inserted, so the next tap on
                    // send starts from an empty box.
                    chat_edit_input.setText("");
                    hideProgressDialog();
                    chat_input_layout.hideFaceView();
                    String newCommentId = (String) msg.obj;
                    if (replyTempModel != null) {
                        // Removes the type 5 placeholder when it is the last row.
                        // DELETE_ANSWER_SUCCESS appends it at the end when the count drops to
                        // zero, and a new answer must replace it.
                        if (!mlist.isEmpty() && mlist.get(mlist.size() - 1).getAnswerType() == 5) {
                            mlist.remove(mlist.size() - 1);
                        }
                        // The server id lets a later delete or accept match this row by comment
                        // id.
                        replyTempModel.setComment_id(newCommentId);
                        insertSingleAnswer(replyTempModel);
                    }
                    // 请求积分
                    PointProxy.getInstance(T1001VoiceDetailActivity.this).productPoint("APP0000000001003", new PointProxy.DefaultRequestPointsCallback() {
                        @Override
                        public void onSuccess(final String point) {
                            Log.d("Point", "VoiceDetailActivity-points = " + point);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.imgtoast(T1001VoiceDetailActivity.this, "回答问题成功", point);
                                }
                            });
                        }

                        @Override
                        public void onFail(String rtnCode, String rtnMsg) {
                            Log.d("Point", "VoiceDetailActivity-rtnCode = " + rtnCode + " rtnMsg = " + rtnMsg);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(T1001VoiceDetailActivity.this, "回答问题成功", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                    // The count is raised locally. newReplyModel is reset before getNewReply
                    // because getNewReply only replaces an older candidate.
                    userTotalCount += 1;
                    newReplyModel = null;
                    getNewReply();
                    tvAnswerNum.setText(String.valueOf(userTotalCount));
                    // The first answer switches the header icon to answered unless the question is
                    // in status 0.
                    if (userTotalCount == 1 && questionStatus != 0) {
                        ivDealStatus.setImageResource(ResUtil.getResofR(T1001VoiceDetailActivity.this).getDrawable("t1001_ic_status_answered"));
                        ivDealStatus.setVisibility(View.VISIBLE);
                    }
                    if (mAdapter != null) {
                        Log.d("voiceDetalLog", "notifyDataSetChanged");
                        mAdapter.notifyDataSetChanged();
                    }

                    break;
                case REPLY_ANSWER_QUESTION_FAILED:
                    hideProgressDialog();
                    chat_input_layout.hideFaceView();
                    DialogUtil.toast(T1001VoiceDetailActivity.this, "回复失败");
                    break;

                case REPLY_ANSWER_QUESTION_SUCCESS:

                    // replyUserAnswer has already attached the reply to its parent's comment list,
                    // so here it only needs a row in mlist.
                    if (replyTempModel != null) {
                        insertSingleAnswer(replyTempModel);
                    }

                    if (mAdapter != null) {
                        Log.d("voiceDetalLog", "notifyDataSetChanged");
                        mAdapter.notifyDataSetChanged();
                    }
                    userTotalCount += 1;
                    tvAnswerNum.setText(String.valueOf(userTotalCount));
                    hideProgressDialog();
                    chat_input_layout.hideFaceView();
                    // 请求积分
                    PointProxy.getInstance(T1001VoiceDetailActivity.this).productPoint("APP0000000001003", new PointProxy.DefaultRequestPointsCallback() {
                        @Override
                        public void onSuccess(final String point) {
                            Log.d("Point", "VoiceDetailActivity-points = " + point);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.imgtoast(T1001VoiceDetailActivity.this, "回复成功", point);
                                }
                            });
                        }

                        @Override
                        public void onFail(String rtnCode, String rtnMsg) {
                            Log.d("Point", "VoiceDetailActivity-rtnCode = " + rtnCode + " rtnMsg = " + rtnMsg);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(T1001VoiceDetailActivity.this, "回复成功", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
                    // Clearing clickedModel and the hint puts the input back into new-answer mode.
                    clickedModel = null;
                    chat_edit_input.setText("");
                    chat_edit_input.setHint("我要回答");
                    UIUtil.hideSoftInput(T1001VoiceDetailActivity.this, chat_edit_input);
                    break;
                case ACCEPT_ANSWER__FAILED:
                    DialogUtil.toast(T1001VoiceDetailActivity.this, "采纳失败");
                    aMenu.dismiss();
                    break;
                case ACCEPT_ANSWER__SUCCESS:
                    // Setting top_time to now makes insertSingleAnswer place this answer first
                    // among the accepted ones, because a later top time sorts earlier.
                    if (clickedModel != null) {
                        String currentTime = DateUtil.getCurrentDateStr();
                        clickedModel.setTop_time(currentTime);
                    }
                    // updateUserAnswerList does nothing when clickedModel is null, but acceptCount
                    // is still raised.
                    updateUserAnswerList(clickedModel);
                    acceptCount += 1;
                    // The newest reply is recomputed only when there are no org answers, because
                    // getNewReply prefers org answers whenever any exist.
                    if (orgList.size() == 0) {
                        newReplyModel = null;
                        getNewReply();
                    }
                    if (mAdapter != null) {
                        Log.d("voiceDetalLog", "notifyDataSetChanged");
                        mAdapter.notifyDataSetChanged();
                    }
                    aMenu.dismiss();
                    DialogUtil.toast(T1001VoiceDetailActivity.this, "成功采纳");

                    break;
                case DELETE_ANSWER_FAILED:
                    hideProgressDialog();
                    DialogUtil.toast(T1001VoiceDetailActivity.this, "删除回复失败");
                    break;
                case DELETE_ANSWER_SUCCESS:
                    // deleteAnswerResponse removes the row, and for an answer also its replies,
                    // then clears clickedModel.
                    deleteAnswerResponse();
                    userTotalCount -= 1;
                    tvAnswerNum.setText(String.valueOf(userTotalCount));
                    // At zero answers a type 5 placeholder is appended, and haveAddTail stops
                    // setListData from adding another set of empty-state rows.
                    if (userTotalCount == 0) {
                        T1001VoiceAnswerModel tailModel = new T1001VoiceAnswerModel();
                        tailModel.answerType = 5;
                        mlist.add(tailModel);
                        haveAddTail = true;
                        newReplyModel = null;
                    } else {
                        newReplyModel = null;
                        getNewReply();
                    }

                    // 刷新adapter
                    if (mAdapter != null) {
                        Log.d("voiceDetalLog", "notifyDataSetChanged");
                        mAdapter.notifyDataSetChanged();
                    }
                    // With no answers left, the header icon goes back to unapplied for status 0
                    // and is hidden otherwise.
                    if (userTotalCount == 0) {
                        if (questionStatus == 0) {
                            ivDealStatus.setImageResource(ResUtil.getResofR(T1001VoiceDetailActivity.this).getDrawable("t1001_ic_status_unapplied"));
                            ivDealStatus.setVisibility(View.VISIBLE);
                        } else {
                            ivDealStatus.setVisibility(View.GONE);
                        }
                    }
                    hideProgressDialog();
                    DialogUtil.toast(T1001VoiceDetailActivity.this, "删除回复成功");
                    break;
                case NO_MORE_DATA:
                    // A pull-up past the last page leaves userList holding the last merged page,
                    // so the toast shows. An empty page from the server arrives after
                    // queryUserAnswer has already cleared it, so that case stays silent.
                    if (userList.size() != 0) {
                        DialogUtil.toast(T1001VoiceDetailActivity.this, "无更多回复");
                    }
                    lvMain.onRefreshComplete();
                    isUserRequestOk = true;
                    break;
                case TOO_MANY_ACCEPT:
                    DialogUtil.toast(T1001VoiceDetailActivity.this, "最多可采纳三条");
                    aMenu.dismiss();
                    break;
            }

            // Merge step. Example: on page 1 the org reply lands first and sets only its flag, so
            // nothing happens. When the user reply lands, both flags are true and setListData runs
            // once. NO_MORE_DATA also passes through here, so setListData runs after an empty page
            // too.
            switch (msg.what) {
                case QUERY_ORGANSWER_SUCCESS:
                case QUERY_ORGANSWER_FAILED:
                case QUERY_USERANSWER_SUCCESS:
                case QUERY_USERANSWER_FAILED:
                case NO_MORE_DATA:
                    if (isOrgRequestOk && isUserRequestOk) {
                        setListData();
                        lvMain.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The signed-in account decides whether sending and following go straight to the server or
        // to the login screen.
        activeUser = AccountsDbAdapter.getInstance(T1001VoiceDetailActivity.this).getActiveAccount();
        // ImageLoader.stop halts the loader's running display tasks before this screen starts its
        // own avatar and image loads.
        ImageLoader.getInstance().stop();
        // The layout is inflated into llMainContainer, which BaseActivity provides.
        main = (LinearLayout) localinflater.inflate(ResUtil.getResofR(this).getLayout("t1001_layout_listview"), null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llMainContainer.addView(main);
        main.setLayoutParams(layoutParams);
        screenWidth = DensityUtils.getScreenWidth(this);

        // initViews starts requests whose handler messages use titleView. Those messages are
        // handled only after onCreate returns, and by then initTopBar has created titleView.
        initViews();
        initTopBar();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read so that returning from LoginActivity picks up the new account.
        activeUser = AccountsDbAdapter.getInstance(T1001VoiceDetailActivity.this).getActiveAccount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, including from LoginActivity started with request code 1, resets
        // paging and both flags and reloads from page 1.
        page_no = 1;
        isUserRequestOk = false;
        isOrgRequestOk = false;
        mlist.clear();
        haveAddTail = false;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        getRemoteData();
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    /**
     * Builds the title bar: back, the title text, and a follow toggle on the right button.
     */
    private void initTopBar() {

        titleView = new TitleView(getWindow().getDecorView());
        titleView.setTitleText("问答详情");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button calls finish directly, so it does not set the result intent that
                // onBackPressed builds.
                finish();
            }
        });
        titleView.getRightButton().setBackgroundResource(R.drawable.drawable_add_favourite);
        titleView.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 快速点击则不生效
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (activeUser == null) {
                    toLoginActivity();
                    return;
                }
                // An empty follow id means the question is not followed yet, so the tap follows;
                // otherwise it cancels using that id.
                if (TextUtils.isEmpty(EVENT_ATTEN_ID)) {
                    followQuestion();
                } else {
                    cancelFollowQuestion();
                }

            }
        });
    }

    private void initViews() {
        // EVENTID comes from this model, and getRemoteData refuses to query while it is empty.
        threadModel = (T1001QuestionThreadModel) JumpUtil.getIntentData(getIntent(), T1001QuestionThreadModel.class);
        EVENTID = threadModel.getEventId();
        EVENT_ATTEN_ID = threadModel.getEventAttenId();
        questionStatus = threadModel.getStatus();
        chat_input_layout = main.findViewById(ResUtil.getResofR(this).getId("chat_input_layout"));
        lvMain = main.findViewById(ResUtil.getResofR(this).getId("lvContainer"));
        tvDelevertop = main.findViewById(ResUtil.getResofR(this).getId("tvDelevertop"));
        chat_input_area = main.findViewById(ResUtil.getResofR(this).getId("chat_input_area"));
        lvMain.setOnItemClickListener(this);
        no_more_data_panel = (LinearLayout) main.findViewById(ResUtil.getResofR(this).getId("no_more_data_panel"));
        no_more_data_img = (ImageView) main.findViewById(ResUtil.getResofR(this).getId("no_more_data_img"));
        no_more_data_tv = (TextView) main.findViewById(ResUtil.getResofR(this).getId("no_more_data_tv"));
        chat_btn_send = main.findViewById(ResUtil.getResofR(this).getId("chat_btn_send"));
        // The send button starts unclickable. The watcher below only swaps its background between
        // the enabled and disabled drawables as the text becomes non-empty or empty.
        chat_btn_send.setClickable(false);
        chat_edit_input = main.findViewById(ResUtil.getResofR(this).getId("chat_edit_input"));
        chat_edit_input.setHint("我要回答");
        chat_edit_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (chat_edit_input.getText().length() > 0) {
                    chat_edit_input.setClickable(true);
                    chat_btn_send.setBackgroundResource(ResUtil.getResofR(T1001VoiceDetailActivity.this).getDrawable("btn_login"));
                } else {
                    chat_edit_input.setClickable(false);
                    chat_btn_send.setBackgroundResource(ResUtil.getResofR(T1001VoiceDetailActivity.this).getDrawable("btn_login_disable"));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        chat_edit_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the emoji panel is hidden and the soft keyboard is toggled, which shows
                // it when it is hidden.
                if (hasFocus) {
                    chat_input_layout.hideFaceView();
                    InputMethodManager imm3 = (InputMethodManager) chat_edit_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm3.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        chat_btn_send.setOnClickListener(this);
        View voiceDetailHeadView = localinflater.inflate(ResUtil.getResofR(this).getLayout("t1001_voice_detail_head"), null);
        // The question header is added before setAdapter below, because older Android ListView
        // versions reject header views added after an adapter is set.
        lvMain.getRefreshableView().addHeaderView(voiceDetailHeadView);
        civHeadPhoto = voiceDetailHeadView.findViewById(ResUtil.getResofR(this).getId("civHeadPhoto"));
        tvName = voiceDetailHeadView.findViewById(ResUtil.getResofR(this).getId("tvName"));
        tvPublishTime = voiceDetailHeadView.findViewById(ResUtil.getResofR(this).getId("tvPublishTime"));
        tvTitle = voiceDetailHeadView.findViewById(ResUtil.getResofR(this).getId("tvTitle"));
        tvQuestion = voiceDetailHeadView.findViewById(ResUtil.getResofR(this).getId("tvQuestion"));
        ivLocation = voiceDetailHeadView.findViewById(ResUtil.getResofR(this).getId("ivLocation"));
        tvAdress = voiceDetailHeadView.findViewById(ResUtil.getResofR(this).getId("tvAdress"));
        tvAnswerNum = voiceDetailHeadView.findViewById(ResUtil.getResofR(this).getId("tvAnswerNum"));
        ivDealStatus = voiceDetailHeadView.findViewById(ResUtil.getResofR(this).getId("ivDealStatus"));
        gvImg = voiceDetailHeadView.findViewById(ResUtil.getResofR(this).getId("gvImg"));
        // The grid is not focusable, so the grid inside the header does not take focus away from
        // the list.
        gvImg.setFocusable(false);
        // The status icon is shown from the intent value before any server data comes in, and
        // setOrgData later replaces it.
        if (questionStatus == 0) {
            ivDealStatus.setImageResource(ResUtil.getResofR(this).getDrawable("t1001_ic_status_unapplied"));
            ivDealStatus.setVisibility(View.VISIBLE);

        }
        content_panel = (LinearLayout) main.findViewById(ResUtil.getResofR(this).getId("content_panel"));

        // Both flags start false so that the first merge waits for both queries.
        isUserRequestOk = false;
        isOrgRequestOk = false;

        lvMain.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 判断网络是否可用
                if (((AppContext) (getApplicationContext())).getNetworkAvailable()) {
                    // 重置各种标志参数
                    isUserRequestOk = false;
                    isOrgRequestOk = false;
                    page_no = 1;
                    mlist.clear();
                    haveAddTail = false;
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (userList != null) {
                        userList.clear();
                    }

                    getRemoteData();

                } else {
                    DialogUtil.toast(T1001VoiceDetailActivity.this, "网络未连接，请稍后再试");
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (((AppContext) (getApplicationContext())).getNetworkAvailable()) {
                    if (page_no <= totalPage) {
                        lastListSize = mlist.size();

                        // Only the user flag is reset, because later pages skip the org query and
                        // isOrgRequestOk stays true from the page-1 load.
                        isUserRequestOk = false;
                        if (userList != null) {
                            userList.clear();
                        }
                        getRemoteData();
                    } else {
                        mHandler.obtainMessage(NO_MORE_DATA).sendToTarget();
                    }

                } else {
                    DialogUtil.toast(T1001VoiceDetailActivity.this, "网络未连接，请稍后再试");
                }

            }

        });

        // 判断当前网络状态，如果无网络则显示无网络相关提示
        if (!((AppContext) (getApplicationContext())).getNetworkAvailable()) {
            content_panel.setVisibility(View.GONE);
            no_more_data_panel.setVisibility(View.VISIBLE);
            no_more_data_img.setImageResource(ResUtil.getResofR(this).getDrawable("no_network_icon"));
            no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
            // 取消监听
            no_more_data_panel.setOnClickListener(null);
            no_more_data_img.setOnClickListener(null);
            no_more_data_tv.setOnClickListener(null);
        } else {
            // With a network, the content stays invisible behind the loading dialog until
            // setListData shows it after the first merge.
            showLoadingDialog();
            content_panel.setVisibility(View.INVISIBLE);
            no_more_data_panel.setVisibility(View.GONE);
            getRemoteData();
        }
        // The adapter is built over mlist, so filling mlist in place plus notifyDataSetChanged is
        // how rows appear.
        if (mAdapter == null) {
            mAdapter = new T1001VoiceAnswerAdapter(this, mlist, voiceModel);
            lvMain.setAdapter(mAdapter);
        }
        // The chat input layout is hidden when the screen is set up.
        chat_input_layout.setVisibility(View.GONE);
    }


    /**
     * Page 1 runs both queries; later pages fetch user answers only. The org part and the header
     * row stay in mlist from the first load.
     */
    private void getRemoteData() {
        if (TextUtils.isEmpty(EVENTID)) {
            DialogUtil.toast(T1001VoiceDetailActivity.this, "数据异常！");
            return;
        }
        // 查询原始数据
        if (page_no == 1) {
            queryOrgAnswer();
            queryUserAnswer();
        } else {
            queryUserAnswer();
        }
    }

    private void queryOrgAnswer() {
        // Cleared before the request so that a reload does not append the org answers a second
        // time.
        orgList.clear();

        // Both failure overloads, with a text reason or a numeric code, end in the same failure
        // message.
        QuestionProxy.getInstance(this).getVoiceOrgAnswer(EVENTID, new QuestionProxy.GetVoiceOrgAnswerCallback() {
            @Override
            public void onSuccess(String voiceAnswer) {
                mHandler.obtainMessage(QUERY_ORGANSWER_SUCCESS, voiceAnswer).sendToTarget();

            }

            @Override
            public void onFailed(String reason) {
                mHandler.obtainMessage(QUERY_ORGANSWER_FAILED, reason).sendToTarget();
            }

            @Override
            public void onFailed(int failCode) {
                mHandler.obtainMessage(QUERY_ORGANSWER_FAILED, failCode).sendToTarget();
            }
        });
    }

    private void queryUserAnswer() {
        // Cleared before the request so that userList only ever holds the page being fetched.
        userList.clear();

        QuestionProxy.getInstance(this).getVoiceUserAnswer(EVENTID, String.valueOf(page_no), String.valueOf(page_size), new QuestionProxy.GetVoiceUserAnswerCallback() {
            @Override
            public void onSuccess(VoiceUserAnswerResModel answerRes) {
                List<VoiceAnswerModel> tempList = answerRes.getResultList();
                // A null or empty result list counts as no more data. totalPage is updated only
                // from non-empty pages.
                if (tempList == null) {
                    mHandler.obtainMessage(NO_MORE_DATA, answerRes).sendToTarget();
                } else {
                    if (tempList.size() == 0) {
                        mHandler.obtainMessage(NO_MORE_DATA, answerRes).sendToTarget();
                    } else {
                        totalPage = answerRes.getTotalPage();
                        mHandler.obtainMessage(QUERY_USERANSWER_SUCCESS, answerRes).sendToTarget();

                    }
                }
            }

            @Override
            public void onFailed(String reason) {
                mHandler.obtainMessage(QUERY_USERANSWER_FAILED, reason).sendToTarget();

            }

            @Override
            public void onFailed(int failCode) {
                mHandler.obtainMessage(QUERY_USERANSWER_FAILED, failCode).sendToTarget();


            }
        });
    }

    /**
     * Request code 1. Its result reaches onActivityResult, which reloads the whole screen.
     */
    private void toLoginActivity() {
        Intent userintent = new Intent(T1001VoiceDetailActivity.this, LoginActivity.class);
        startActivityForResult(userintent, 1);
    }

    @Override
    public void onClick(View v) {
        // The send button posts a reply when clickedModel is set and a new answer otherwise, after
        // checking login, status, emoji-only input and the 5000-character limit.
        if (v.getId() == ResUtil.getResofR(this).getId("chat_btn_send")) {
            if (activeUser == null) {
                toLoginActivity();
                return;
            } else {
                // Questions in status 0 accept no answers. The keyboard is hidden along with the
                // toast.
                if (questionStatus == 0) {
                    DialogUtil.toast(this, "问题还未被审核，不能回复哦");
                    UIUtil.hideSoftInput(this, chat_edit_input);
                    return;
                }
                // Input made only of emoji filters down to empty and gets a toast. Input that was
                // empty to begin with just returns without a message.
                String testorgStr = chat_edit_input.getText().toString();
                String contentStr = CommonUtil.filterEmoji(chat_edit_input.getText().toString());
                if (testorgStr.length() > 0 && contentStr.length() == 0) {
                    Toast.makeText(T1001VoiceDetailActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(contentStr)) {
                    return;
                }
                String currentTime = DateUtil.getCurrentDateStr();
                chat_content = contentStr;
                // Reply mode: the new row is type 3, authored by the active user and addressed to
                // the clicked row's author.
                if (clickedModel != null) {
                    if (contentStr.length() > 5000) {
                        DialogUtil.toast(this, "您最多可输入5000字。");
                        return;
                    }
                    showProgressDialog("提交中");
                    replyTempModel = new T1001VoiceAnswerModel();
                    replyTempModel.setAnswer_content(contentStr);
                    replyTempModel.setAnswerType(3);
                    replyTempModel.setComment(null);
                    replyTempModel.setComment_user_id(activeUser.getmUserid());
                    replyTempModel.setComment_username(activeUser.getmNickname());
                    replyTempModel.setCreate_time(currentTime);
                    replyTempModel.setIs_accept(0);

                    // Replying to an answer hangs the reply under that answer's comment id.
                    // Replying to a reply reuses that reply's parent id, so every reply sits one
                    // level under a type 2 answer.
                    if (clickedModel.getAnswerType() == 2) {
                        replyTempModel.setUser_id(clickedModel.getUser_id());
                        replyTempModel.setUser_name(clickedModel.getUser_name());
                        replyTempModel.setParent_id(clickedModel.getComment_id());
                    } else {
                        replyTempModel.setUser_id(clickedModel.getComment_user_id());
                        replyTempModel.setUser_name(clickedModel.getComment_username());
                        replyTempModel.setParent_id(clickedModel.getParent_id());
                    }

                    replyUserAnswer(contentStr, clickedModel);
                } else {
                    if (contentStr.length() > 5000) {
                        DialogUtil.toast(this, "您最多可输入5000字。");
                        return;
                    }
                    // Answer mode: the new row is type 2 and gets its comment id only when the
                    // server answers.
                    replyTempModel = new T1001VoiceAnswerModel();
                    replyTempModel.setAnswer_content(contentStr);
                    replyTempModel.setAnswerType(2);
                    replyTempModel.setComment(null);
                    replyTempModel.setCreate_time(currentTime);
                    replyTempModel.setIs_accept(0);
                    replyTempModel.setUser_id(activeUser.getmUserid());
                    replyTempModel.setUser_name(activeUser.getmNickname());
                    // The access ticket is refreshed first, and AnswerQuestion runs only after
                    // that succeeds.
                    refreshToken();
                }
            }
        } else if (v.getId() == ResUtil.getResofR(this).getId("btn_topleft")) {
            // Same result intent as onBackPressed. usercount is -1 while the org request is
            // unfinished, because userTotalCount comes from the org response.
            Intent data = new Intent();
            if (isOrgRequestOk) {
                data.putExtra("usercount", userTotalCount);
            } else {
                data.putExtra("usercount", -1);
            }
            data.putExtra("acceptcount", acceptCount);
            if (orgList.size() > 0) {
                data.putExtra("haveorg", true);
            }
            data.putExtra("eventid", EVENTID);
            if (newReplyModel != null) {
                data.putExtra("repliername", newReplyModel.getUser_name());
                data.putExtra("answercontent", newReplyModel.getAnswer_content());
            }

            setResult(RESULT_OK, data);
            finish();
        } else if (v.getId() == ResUtil.getResofR(this).getId("tvAccept")) {
            // Accepts the answer the menu was opened on, using the menu's own event id and model.
            acceptUserAnswer(aMenu.getEventid(), aMenu.getClickedModel().getComment_id());
        } else if (v.getId() == ResUtil.getResofR(this).getId("tvAnswer")) {
            aMenu.dismiss();
            String hit;
            // The hint names the person being replied to: the commenter for a reply, the author
            // for an answer.
            if (clickedModel.getAnswerType() == 3) {
                hit = "回复 " + clickedModel.getComment_username() + " :";
            } else {
                hit = "回复 " + clickedModel.getUser_name() + " :";
            }
            chat_edit_input.setHint(hit);
            chat_edit_input.requestFocus();
        } else if (v.getId() == ResUtil.getResofR(this).getId("tvReport")) {
            // 举报：不做处理
        } else if (v.getId() == ResUtil.getResofR(this).getId("tvCancel")) {
            clickedModel = null;
            aMenu.dismiss();
        } else if (v.getId() == ResUtil.getResofR(this).getId("tvDelete")) {
            if (clickedModel != null) {
                aMenu.dismiss();
                // After the user confirms, deleteAnswer is sent with parentId "1" for a reply and
                // "0" for an answer. gdialog first holds the confirm dialog and is then reused for
                // the progress dialog.
                gdialog = DialogUtil.confirm(this, "提示", "删除的评论将在评论列表中消失，确认删除么？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String parentId;
                        if (clickedModel.getAnswerType() == 3) {
                            parentId = "1";
                        } else {
                            parentId = "0";
                        }
                        if (gdialog != null) {
                            gdialog.dismiss();

                        }
                        showProgressDialog("删除中");
                        QuestionProxy.getInstance(T1001VoiceDetailActivity.this).deleteAnswer(clickedModel.getComment_id(), parentId, new QuestionProxy.SendAnswerCallback() {
                            @Override
                            public void onSuccess(String resultId) {
                                mHandler.obtainMessage(DELETE_ANSWER_SUCCESS).sendToTarget();

                            }

                            @Override
                            public void onFailed(String developerErrorCode) {
                                mHandler.obtainMessage(DELETE_ANSWER_FAILED).sendToTarget();
                            }

                            @Override
                            public void onFailed(int developerErrorCode) {
                                mHandler.obtainMessage(DELETE_ANSWER_FAILED).sendToTarget();
                            }
                        });
                    }
                });
            }
        } else if (v.getId() == ResUtil.getResofR(this).getId("no_more_data_img") || v.getId() == ResUtil.getResofR(this).getId("no_more_data_tv")) {
            // 判断是否有网
            if (!((AppContext) (getApplicationContext())).getNetworkAvailable()) {
                no_more_data_panel.setVisibility(View.VISIBLE);
                no_more_data_img.setImageResource(ResUtil.getResofR(this).getDrawable("no_network_icon"));
                no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
                no_more_data_panel.setOnClickListener(null);
                no_more_data_img.setOnClickListener(null);
                no_more_data_tv.setOnClickListener(null);
                return;
            }
            showLoadingDialog();
            // Pull modes are off during the reload. setListData turns BOTH back on only when at
            // least 20 rows are loaded.
            lvMain.setMode(PullToRefreshBase.Mode.DISABLED);
            no_more_data_panel.setVisibility(View.GONE);
            // 加载
            page_no = 1;
            mlist.clear();
            haveAddTail = false;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (page_no == 1) {
                isUserRequestOk = false;
                isOrgRequestOk = false;
                queryOrgAnswer();
                queryUserAnswer();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onBackPressed() {
        // Result for the caller: usercount (or -1 if the org request has not finished),
        // acceptcount, haveorg when org answers exist, eventid, and the name and content of the
        // newest reply when there is one.
        Intent data = new Intent();
        if (isOrgRequestOk) {
            data.putExtra("usercount", userTotalCount);
        } else {
            data.putExtra("usercount", -1);
        }
        data.putExtra("acceptcount", acceptCount);
        if (orgList.size() > 0) {
            data.putExtra("haveorg", true);
        }
        data.putExtra("eventid", EVENTID);
        if (newReplyModel != null) {
            data.putExtra("repliername", newReplyModel.getUser_name());
            data.putExtra("answercontent", newReplyModel.getAnswer_content());
        }

        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Runs AnswerQuestion after the stored access ticket is re-fetched. With an empty stored
     * ticket nothing is sent and no message appears.
     */
    private void refreshToken() {
        String accessTicket = SpUtils.getStringToSp(this, CachConstants.CURRENT_ACCESS_TICKET);
        if (!accessTicket.isEmpty()) {
            AccessTicketProxy.getInstance(this).reGetaccessTicket(accessTicket, new AccessTicketProxy.reGetaccessTicketCallback() {
                @Override
                public void onSuccess(String resultId) {
                    AnswerQuestion();
                }

                @Override
                public void onFailed(String developerErrorCode) {
                    // The code 900902 marks the active account inactive, drops the stored ticket
                    // and opens login. Any other failure shows the posting-failed message.
                    if (developerErrorCode.equalsIgnoreCase("900902")) {
                        UserModel model = AccountsDbAdapter.getInstance(T1001VoiceDetailActivity.this).getActiveAccount();
                        if (model != null) {
                            mAccount = model.getmUserid();
                            AccountsDbAdapter.getInstance(T1001VoiceDetailActivity.this).setUserActiveStatus(mAccount, false);
                        }
                        SpUtils.remove(getApplicationContext(), CachConstants.CURRENT_ACCESS_TICKET);
                        toLoginActivity();
                    } else {
                        mHandler.obtainMessage(ANSWER_QUESTION_FAILED).sendToTarget();
                    }

                }

                @Override
                public void onFailed(int developerErrorCode) {
                    mHandler.obtainMessage(ANSWER_QUESTION_FAILED).sendToTarget();
                }
            });
        }
    }

    /**
     * Calls QuestionProxy.getHttpHead and posts the answer on success; a failure maps to
     * ANSWER_QUESTION_FAILED.
     */
    private void getHttpheadList() {
        QuestionProxy.getInstance(this).getHttpHead(new QuestionProxy.QuestionProxyCallback() {
            @Override
            public void onSuccess() {
                AnswerQuestion();
            }


            @Override
            public void onFailed(int failCode) {
                mHandler.obtainMessage(ANSWER_QUESTION_FAILED).sendToTarget();
            }
        });
    }

    /**
     * Posts chat_content as a new answer with the stored access ticket. The progress dialog opens
     * first and is closed by either result message.
     */
    private void AnswerQuestion() {
        showProgressDialog("提交中");
        // When initaccessTicket fails, the user is sent to login instead of posting.
        if (!AccessTicketProxy.getInstance(this).initaccessTicket()) {
            toLoginActivity();
            return;
        }
        String acessToken = SpUtils.getStringToSp(this,
                CachConstants.CURRENT_ACCESS_TICKET);

        String question = chat_content;
        QuestionProxy.getInstance(this).AnswerQuestion(EVENTID, question, acessToken, new QuestionProxy.SendAnswerCallback() {

            @Override
            public void onSuccess(String resultId) {

                mHandler.obtainMessage(ANSWER_QUESTION_SUCCESS, resultId).sendToTarget();

            }

            @Override
            public void onFailed(int developerErrorCode) {
                mHandler.obtainMessage(ANSWER_QUESTION_FAILED).sendToTarget();


            }

            @Override
            public void onFailed(String developerErrorCode) {
                mHandler.obtainMessage(ANSWER_QUESTION_FAILED, developerErrorCode).sendToTarget();
            }
        });

    }


    /**
     * Acceptance is capped at three on the client. With acceptCount at 3 no request is sent and
     * TOO_MANY_ACCEPT shows the limit toast.
     */
    private void acceptUserAnswer(String eventId, String commentId) {
        if (acceptCount < 3) {
            QuestionProxy.getInstance(this).acceptVoiceUserAnswer(eventId, commentId, new QuestionProxy.AcceptAnswerCallback() {
                @Override
                public void onSuccess(String accepted) {
                    mHandler.obtainMessage(ACCEPT_ANSWER__SUCCESS).sendToTarget();
                }

                @Override
                public void onFailed(String reason) {
                    mHandler.obtainMessage(ACCEPT_ANSWER__FAILED).sendToTarget();
                }

                @Override
                public void onFailed(int failCode) {
                    mHandler.obtainMessage(ACCEPT_ANSWER__FAILED).sendToTarget();
                }
            });
        } else {
            mHandler.obtainMessage(TOO_MANY_ACCEPT).sendToTarget();
        }

    }

    /**
     * Sends a reply addressed to the author of the clicked row. On success it attaches
     * replyTempModel to the parent answer's comment list before posting
     * REPLY_ANSWER_QUESTION_SUCCESS.
     */
    private void replyUserAnswer(String content, T1001VoiceAnswerModel answerModel) {
        if (activeUser == null) {
            return;
        }
        String userid = "";
        String username = "";
        // The addressee is the author for an answer and the commenter for a reply.
        if (answerModel.getAnswerType() == 2) {
            userid = answerModel.getUser_id();
            username = answerModel.getUser_name();
        } else if (answerModel.getAnswerType() == 3) {
            userid = answerModel.getComment_user_id();
            username = answerModel.getComment_username();
        }
        T1001VoiceAnswerModel parent = answerModel;
        // For a reply to a reply, the type 2 row whose comment id equals the parent id is used as
        // the parent. If none matches, the clicked row itself stays the parent.
        if (answerModel.getAnswerType() == 3) {
            for (T1001VoiceAnswerModel sModel : mlist) {
                if (sModel.getAnswerType() == 2 && sModel.getComment_id().equals(answerModel.getParent_id())) {
                    parent = sModel;
                    break;
                }
            }
        }
        final T1001VoiceAnswerModel parentModel = parent;
        QuestionProxy.getInstance(this).replyAnswer(EVENTID, content, activeUser.getmUserid(), activeUser.getmNickname(), userid, username, replyTempModel.getParent_id(), new QuestionProxy.SendAnswerCallback() {
            @Override
            public void onSuccess(String resultId) {
                if (replyTempModel != null) {
                    replyTempModel.setComment_id(resultId);
                }
                // Keeping the reply in its parent's comment list is what lets an accept move it
                // and a delete remove it together with the parent.
                if (parentModel.getComment() == null) {
                    List<T1001VoiceAnswerModel> commentList = new ArrayList<T1001VoiceAnswerModel>();
                    commentList.add(replyTempModel);
                    parentModel.setComment(commentList);
                } else {
                    parentModel.getComment().add(replyTempModel);
                }
                mHandler.obtainMessage(REPLY_ANSWER_QUESTION_SUCCESS).sendToTarget();
            }

            @Override
            public void onFailed(String developerErrorCode) {
                mHandler.obtainMessage(REPLY_ANSWER_QUESTION_FAILED).sendToTarget();
            }

            @Override
            public void onFailed(int developerErrorCode) {
                mHandler.obtainMessage(REPLY_ANSWER_QUESTION_FAILED).sendToTarget();
            }
        });
    }

    /**
     * Moves a freshly accepted answer to its sorted place, then moves each of its replies after
     * it. Both the answer and its replies must already be in mlist, matched by comment id for the
     * answer and by equals for the replies.
     */
    private void updateUserAnswerList(T1001VoiceAnswerModel answerModel) {
        if (answerModel != null) {
            int curIndex = 0;
            for (T1001VoiceAnswerModel sModel : mlist) {
                if (answerModel.getComment_id().equals(sModel.getComment_id())) {
                    break;
                } else {
                    curIndex += 1;
                }
            }
            // The row is taken out and re-inserted because insertSingleAnswer places answers by
            // is_accept and top time, both of which have just changed.
            mlist.remove(curIndex);
            answerModel.setIs_accept(1);
            insertSingleAnswer(answerModel);

            if (answerModel.getComment() != null) {
                // Each reply is removed and re-inserted one at a time, so it lands under the moved
                // answer in create-time order.
                for (T1001VoiceAnswerModel commentModel : answerModel.getComment()) {
                    int subIndex = 0;
                    for (T1001VoiceAnswerModel subModel : mlist) {
                        if (commentModel.equals(subModel)) {
                            break;
                        } else {
                            subIndex += 1;
                        }
                    }
                    mlist.remove(subIndex);
                    insertSingleAnswer(commentModel);
                }
            }
        }
    }

    /**
     * Finds an ordered slot for one row. Type 2 answers go accepted first, newest top time first,
     * then unaccepted newest first; type 3 replies go under their parent, oldest first. Any other
     * type goes to index 0.
     */
    private void insertSingleAnswer(T1001VoiceAnswerModel answerModel) {
        int curIndex = 0;
        long answerTime = DateUtil.getMillisTime(answerModel.getCreate_time());
        // A missing or empty top time counts as 0, so such an accepted answer sorts after accepted
        // answers that have one.
        long topTime = 0;
        if (answerModel.getTop_time() != null) {
            if (!answerModel.getTop_time().isEmpty()) {
                topTime = DateUtil.getMillisTime(answerModel.getTop_time());
            }
        }

        // Example: mlist [header, A accepted, B unaccepted created 09:00] and a new unaccepted C
        // created 09:30. The header bumps the index to 1, A to 2, and B stops the walk because
        // 09:30 is not earlier, so C goes in at 2.
        if (2 == answerModel.getAnswerType()) {
            for (T1001VoiceAnswerModel sModel : mlist) {
                if (sModel.getAnswerType() == 2) {
                    long sliceTime;
                    if (answerModel.getIs_accept() < sModel.getIs_accept()) {
                        curIndex += 1;
                    } else if (answerModel.getIs_accept() == sModel.getIs_accept()) {
                        if (answerModel.getIs_accept() == 1) {
                            long sliceTopTime = 0;
                            if (sModel.getTop_time() != null) {
                                if (!sModel.getTop_time().isEmpty()) {
                                    sliceTopTime = DateUtil.getMillisTime(sModel.getTop_time());
                                }

                            }
                            // Equal top times place the new answer before the existing one.
                            if (topTime >= sliceTopTime) {
                                break;
                            } else {
                                curIndex += 1;
                                continue;
                            }

                        }
                        sliceTime = DateUtil.getMillisTime(sModel.getCreate_time());
                        // Equal create times also place the new answer first.
                        if (answerTime >= sliceTime) {
                            break;
                        } else {
                            curIndex += 1;
                            continue;
                        }
                    } else {
                        // The new answer is accepted and the existing one is not, so it goes
                        // before it.
                        break;
                    }
                } else {
                    // Non-answer rows are stepped over and counted. This keeps answers after the
                    // header and org rows and keeps earlier answers followed by their replies.
                    curIndex += 1;
                }
            }
        } else if (3 == answerModel.getAnswerType()) {
            T1001VoiceAnswerModel slice = null;
            for (T1001VoiceAnswerModel sliceModel : mlist) {
                if (slice == null) {
                    if (sliceModel.getAnswerType() == 2 && sliceModel.getComment_id().equals(answerModel.getParent_id())) {
                        slice = sliceModel;
                    }
                } else {
                    if (sliceModel.getParent_id() != null && sliceModel.getParent_id().equals(answerModel.getParent_id())) {
                        long sliceTime = DateUtil.getMillisTime(sliceModel.getCreate_time());
                        if (answerTime < sliceTime) {
                            break;
                        }
                    } else {
                        // The first row with another parent ends the parent's block, so the reply
                        // goes at the end of that block.
                        break;
                    }
                }
                curIndex += 1;
            }
        }
        // With no matching parent the index has counted every row, so a reply is appended at the
        // end.
        mlist.add(curIndex, answerModel);
    }

    /**
     * Removes clickedModel's row from mlist and, for an answer, the rows of its replies, then
     * clears clickedModel.
     */
    private void deleteAnswerResponse() {
        if (clickedModel != null) {
            int curIndex = 0;
            // A deleted reply is also dropped from its parent's comment list, so a later accept or
            // delete of the parent does not look for it.
            if (clickedModel.getAnswerType() == 3) {
                for (T1001VoiceAnswerModel sModel : mlist) {
                    if (clickedModel.getComment_id().equals(sModel.getComment_id())) {
                        break;
                    } else {
                        curIndex += 1;
                    }
                }
                mlist.remove(curIndex);
                removeFromParentComments(clickedModel);
            } else {
                for (T1001VoiceAnswerModel sModel : mlist) {
                    if (clickedModel.getComment_id().equals(sModel.getComment_id())) {
                        break;
                    } else {
                        curIndex += 1;
                    }
                }
                mlist.remove(curIndex);

                // A deleted answer takes its reply rows with it, matched by comment id.
                if (clickedModel.getComment() != null) {
                    for (T1001VoiceAnswerModel commentModel : clickedModel.getComment()) {
                        int subIndex = 0;
                        for (T1001VoiceAnswerModel subModel : mlist) {
                            if (commentModel.getComment_id().equals(subModel.getComment_id())) {
                                break;
                            } else {
                                subIndex += 1;
                            }
                        }
                        mlist.remove(subIndex);
                    }
                }
            }

        }
        clickedModel = null;
    }


    /**
     * List.remove(Object) matches by equals. The loop stops at the first comment list that held
     * the reply.
     */
    private void removeFromParentComments(T1001VoiceAnswerModel reply) {
        for (T1001VoiceAnswerModel sModel : mlist) {
            if (sModel.getComment() != null && sModel.getComment().remove(reply)) {
                return;
            }
        }
    }

    /**
     * Fills the question header from the org response, stores voiceModel, sets userTotalCount, and
     * appends the response's gov comments to orgList as type 1 rows.
     */
    private void setOrgData(T1001VoiceQuestionResModel model) {
        if (model == null) {
            return;
        }
        voiceModel = model;
        UserModel activeUser = AccountsDbAdapter.getInstance(this).getActiveAccount();
        if (activeUser != null && model != null && !TextUtils.isEmpty(model.getUser_id())) {
            model.getUser_id().equals(activeUser.getmUserid());
        }
        tvName.setText(model.getName());
        // Without an address, both the pin icon and the address text are hidden.
        if (TextUtils.isEmpty(model.getAddress())) {

            ivLocation.setVisibility(View.GONE);
            tvAdress.setVisibility(View.GONE);
        } else {
            tvAdress.setText(model.getAddress());
        }
        userTotalCount = model.getComment_num();
        tvAnswerNum.setText(userTotalCount + "");
        // The follow button becomes visible only once the org response is in, and its drawable
        // follows the server's follow id.
        titleView.getRightButton().setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(model.getEventAttenId())) {
            titleView.getRightButton().setBackgroundResource(R.drawable.drawable_add_favourite);
        } else {
            titleView.getRightButton().setBackgroundResource(R.drawable.drawable_my_favourite);
        }

        // A resolved node name shows the resolved icon. Otherwise the icon is answered when there
        // are answers and the status is not 0, unapplied for status 0, and hidden in other cases.
        if ("已解决".equals(model.getNode_name())) {
            ivDealStatus.setImageResource(ResUtil.getResofR(T1001VoiceDetailActivity.this).getDrawable("t1001_ic_status_resolved"));
            ivDealStatus.setVisibility(View.VISIBLE);
        } else {
            if (userTotalCount > 0 && questionStatus != 0) {
                ivDealStatus.setImageResource(ResUtil.getResofR(T1001VoiceDetailActivity.this).getDrawable("t1001_ic_status_answered"));
                ivDealStatus.setVisibility(View.VISIBLE);
            } else {
                if (questionStatus == 0) {
                    ivDealStatus.setImageResource(ResUtil.getResofR(T1001VoiceDetailActivity.this).getDrawable("t1001_ic_status_unapplied"));
                    ivDealStatus.setVisibility(View.VISIBLE);
                } else {
                    ivDealStatus.setVisibility(View.GONE);
                }
            }
        }
        // Runs after the choice above and, for statuses 0 to 10, replaces it with the finished or
        // ongoing icon.
        T1001VoiceDetailActivity.setWenDaZhuangTaiPic(getApplicationContext(), ivDealStatus, questionStatus);
        // The full timestamp is cut down to its date part.
        tvPublishTime.setText(UtilOfTime.convert(model.getCreate_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        tvQuestion.setText(model.getContent());
        tvTitle.setText(model.getTitle());
        String imgurl = model.getImage_url();
        if (!TextUtils.isEmpty(imgurl)) {
            gvImg.setVisibility(View.VISIBLE);
            // Image URLs arrive comma-separated. Each of three columns gets (screenWidth - 45dp) /
            // 3 pixels, for example (1080 - 135) / 3 = 315 at 3 pixels per dp.
            String[] str = imgurl.split(",");
            T1001GalleryListAdapter imgadapter = new T1001GalleryListAdapter(this ,str);
            imgadapter.setItemWidth((screenWidth - UIUtil.dip2px(this, 45.0F)) / 3);
            gvImg.setAdapter(imgadapter);
        } else {
            gvImg.setVisibility(View.GONE);

        }
        // The default head image stands in while loading, for an empty URI and on failure. RGB_565
        // uses half the bitmap memory of ARGB_8888 and drops alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(ResUtil.getResofR(this).getDrawable("icon_default_head")).showImageForEmptyUri(ResUtil.getResofR(this).getDrawable("icon_default_head")).showImageOnFail(ResUtil.getResofR(this).getDrawable("icon_default_head")).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        if (model.getUser_id() != null && !model.getUser_id().isEmpty()) {
            // The avatar URL is the avatar base URL plus the user id, ".jpg" and the tag from
            // MyHomePageFragment; the listeners do nothing.
            ImageLoader.getInstance().displayImage(ServerConfig.getAvatarUrl() + model.getUser_id() + ".jpg" +
                            MyHomePageFragment.getTag(this), civHeadPhoto, options,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {

                        }
                    }
            );
        }

        // add(0, ...) prepends each item, so orgList holds them in reverse: [a, b, c] becomes [c,
        // b, a].
        if (model.getGovCommentList() != null && model.getGovCommentList().size() > 0) {
            for (T1001VoiceAnswerModel govModel : model.getGovCommentList()) {
                govModel.answerType = 1;
                orgList.add(0, govModel);
            }
        }
    }

    /**
     * Copies the non-null answers of a non-empty page into userList. On page 1 it also clears
     * userList and resets acceptCount so that setListData can recount it.
     */
    private void setUserData(T1001VoiceUserAnswerResModel model) {
        if (model == null) {
            return;
        }
        if (model.getResultList() != null && model.getResultList().size() > 0) {
            if (page_no == 1) {
                userList.clear();
                acceptCount = 0;
            }
            for (T1001VoiceAnswerModel answerModel : model.getResultList()) {
                if (answerModel != null) {
                    userList.add(answerModel);
                }
            }
        }
    }

    /**
     * Merges orgList and userList into mlist, adds empty-state rows when both are empty, refreshes
     * the adapter, recomputes the newest reply on page 1 and advances page_no.
     */
    private void setListData() {
        // The org header row and org answers are added only into an empty mlist, that is, on a
        // fresh page-1 load.
        if (orgList != null && orgList.size() > 0 && mlist.size() == 0) {
            T1001VoiceAnswerModel orgHeadModel = new T1001VoiceAnswerModel();
            orgHeadModel.setAnswerType(0);
            mlist.add(orgHeadModel);
            mlist.addAll(orgList);
        }
        if (userList != null && userList.size() > 0) {
            for (T1001VoiceAnswerModel answerModel : userList) {
                // Only page-1 merges count accepts, matching the reset done in setUserData.
                if (page_no == 1) {
                    if (answerModel.getIs_accept() == 1) {
                        acceptCount += 1;
                    }

                }
                boolean tag = true;

                // An answer whose comment id, compared ignoring case, is already in mlist is
                // skipped, so a row inserted locally is not added a second time by a later page.
                for (T1001VoiceAnswerModel sModel : mlist) {
                    if (answerModel.getComment_id().equalsIgnoreCase(sModel.getComment_id())) {
                        tag = false;
                        break;
                    }
                }
                if (tag) {
                    // A type 0 divider row goes in once, ahead of the first user answer added.
                    if (!haveAddTail) {
                        T1001VoiceAnswerModel tailModel = new T1001VoiceAnswerModel();
                        tailModel.setAnswerType(0);
                        mlist.add(tailModel);
                        haveAddTail = true;
                    }

                    // Types are assigned here, answers 2 and their nested replies 3, before
                    // insertion, because insertSingleAnswer places rows by type.
                    answerModel.answerType = 2;
                    insertSingleAnswer(answerModel);
                    if (answerModel.getComment() != null && answerModel.getComment().size() > 0) {
                        for (T1001VoiceAnswerModel replyModel : answerModel.getComment()) {
                            replyModel.answerType = 3;
                            insertSingleAnswer(replyModel);
                        }
                    }
                }

            }
        }

        if (isUserRequestOk && isOrgRequestOk) {
            dismissLoadingDialog();
            content_panel.setVisibility(View.VISIBLE);

            // No org answers and no user answers give a header row plus a type 5 placeholder, and
            // haveAddTail blocks a repeat.
            if (orgList != null && orgList.size() == 0) {
                if (userList != null && userList.size() == 0 && !haveAddTail) {
                    T1001VoiceAnswerModel orgHeadModel = new T1001VoiceAnswerModel();
                    orgHeadModel.setAnswerType(0);
                    mlist.add(orgHeadModel);
                    haveAddTail = true;

                    T1001VoiceAnswerModel grayModel = new T1001VoiceAnswerModel();
                    grayModel.answerType = 5;
                    mlist.add(grayModel);
                }
            }


            if (mAdapter != null) {
                Log.d("voiceDetalLog", "notifyDataSetChanged");
                mAdapter.notifyDataSetChanged();
            }
        }

        if (page_no == 1) {
            newReplyModel = null;
            getNewReply();
        }
        // Advances even after an empty page, which the pull-up check against totalPage relies on.
        page_no++;


        if (mlist != null) {
            // Pull-up is offered only once at least one full page of rows is loaded.
            if (mlist.size() >= page_size) {
                lvMain.setMode(PullToRefreshBase.Mode.BOTH);
            }

        }


    }


    /**
     * Stores the dialog in gdialog, the same field the delete confirm dialog uses, so
     * hideProgressDialog dismisses whichever dialog was stored last.
     */
    private void showProgressDialog(String msg) {
        gdialog = DialogUtil.showProgress(T1001VoiceDetailActivity.this, msg);
    }

    private void hideProgressDialog() {
        if (gdialog != null)
            gdialog.dismiss();
    }

    /**
     * 点击输入区域以外时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside the input area while an EditText has focus, the keyboard is
        // hidden and focus moves to tvDelevertop. Returning true consumes that touch, so the
        // tapped view does not receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // 如果不是落在EditText区域，则需要关闭软键盘
            if (isHideInput(v, ev)
                    && ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .isActive()) {
                this.HideSoftInput(v.getWindowToken());
                tvDelevertop.requestFocus();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据输入区域所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘， 因为当用户点击输入区域时则不能隐藏
     *
     * @param v
     * @param event
     */
    private boolean isHideInput(View v, MotionEvent event) {
        // Compares the touch point with the input area's window bounds. The bounds are strict, so
        // a touch exactly on an edge counts as outside, and a focus that is not an EditText never
        // hides the keyboard.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            chat_input_area.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + chat_input_area.getHeight(), right = left + chat_input_area.getWidth();

            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏软键盘
     *
     * @param token
     */
    private void HideSoftInput(IBinder token) {
        // A null token does nothing.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Statuses 1 and 6 to 10 show the finished icon, statuses 0 and 2 to 5 show the ongoing icon,
     * and any other value leaves the view as it is.
     */
    public static void setWenDaZhuangTaiPic(Context activity, ImageView iv,
                                            int zhuangtai) {
        switch (zhuangtai) {

            case 8:
            case 9:
            case 10:

            case 1:
            case 6:
            case 7:

                iv.setImageResource(ResUtil.getResofR(activity).getDrawable("ic_status_finished"));
                iv.setVisibility(View.VISIBLE);
                break;

            case 0:
            case 2:
            case 3:
            case 4:
            case 5:

                iv.setImageResource(ResUtil.getResofR(activity).getDrawable("ic_status_ongoing"));
                iv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * On success the returned id becomes EVENT_ATTEN_ID, so the next tap cancels the follow.
     */
    private void followQuestion() {
        VoiceProxy.getInstance(this).followQuestion(EVENTID, new BaseProxy.DefaultRequestCallback() {
            @Override
            public void onSuccess(String result) {
                EVENT_ATTEN_ID = result;
                titleView.getRightButton().setBackgroundResource(R.drawable.drawable_my_favourite);
                DialogUtil.toast(T1001VoiceDetailActivity.this, "关注成功！");
            }

            @Override
            public void onFail(String errorKey, String errorMessage) {
                DialogUtil.toast(T1001VoiceDetailActivity.this, "关注失败！");
            }
        });
    }

    /**
     * On success EVENT_ATTEN_ID is emptied, so the next tap follows again; on failure the id and
     * the icon stay as they were.
     */
    private void cancelFollowQuestion() {
        VoiceProxy.getInstance(this).delFollowQuestion(EVENT_ATTEN_ID, new BaseProxy.DefaultRequestCallback() {
            @Override
            public void onSuccess(String result) {
                titleView.getRightButton().setBackgroundResource(R.drawable.drawable_add_favourite);
                EVENT_ATTEN_ID = "";
                DialogUtil.toast(T1001VoiceDetailActivity.this, "取消关注成功！");
            }

            @Override
            public void onFail(String errorKey, String errorMessage) {
                DialogUtil.toast(T1001VoiceDetailActivity.this, "取消关注失败！");
            }
        });
    }
}
