/*
 * Shows the signed-in user's feedback conversation as a pull-to-refresh list and lets them submit
 * new feedback. Loading first renews the stored access ticket, then fetches one page of feedback,
 * merges it into the shared list and posts a message to mHandler, which updates the adapter and
 * the list position. The input field and send button only open InputTextMsgDialog; its text comes
 * back through onTextSend to publish, and a successful submission reloads the first page. The
 * paging fields pageNo, haveMoreData and currentPosition are shared between the fetch callbacks
 * and the handler.
 */
package com.zalneno.smw.ui.feedback.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.base.ui.BasePopMenuAdapter;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.InputTextMsgDialog;
import com.zalneno.dfh_sdk.widget.SimplePopMenu;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.ui.feedback.model.FeedbackItem;
import com.zalneno.smw.ui.feedback.model.FeedbackResponse;
import com.zalneno.smw.ui.feedback.widget.FeedbackListItem;
import com.google.gson.Gson;
import com.z012.weihai.sc.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 意见反馈
 */
public class FeedbackControl extends BaseActivity implements View.OnClickListener, InputTextMsgDialog.OnTextSendListener {

    /**
     * The same List instance is handed to FeedbackItemAdapter, so edits made here appear in the
     * list after notifyDataSetChanged.
     */
    private List<FeedbackItem> list = new ArrayList<FeedbackItem>();
    private FeedbackItemAdapter adapter;
    private boolean haveTitlebar = true;
    private Gson gson = new Gson();
    private InputTextMsgDialog mInputTextMsgDialog;
    private Dialog mdialog;

    private PullToRefreshListView mPullRefreshListView;
    /**
     * One-based page requested next. It is reset to 1 on refresh and incremented after each page
     * that parses with a non-null mapList.
     */
    private int pageNo = 1;
    private final int pageSize = 10;
    public static final int REFRESH_LIST_DATA = 1001;
    private static final int NO_NETWORK = 1002;
    private static final int NO_MORE_DATA = 1003;
    private static final int FEED_BACK_SUCCESS = 1004;
    private static final int FEED_BACK_FAIL = 1005;
    /**
     * Cleared once a page returns fewer than pageSize items. After that, non-refresh loads skip
     * the request and report NO_MORE_DATA.
     */
    private boolean haveMoreData = true;
    private int selectedIndex = 0;// 子菜单选中项
    public Button chat_btn_send;
    private ImageButton chat_btn_switch;
    public EditText chat_edit_input;
    private int currentPosition = 0;// 内容翻页的时候，记录当前的位置
    public LinearLayout noMoreDataPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.feedback_list_layout);
        initView();

        // 点开意见反馈，清掉标识
        SpUtils.putValueToSp(this, "FEEDBACK", 0);
    }

    /**
     * 功能描述 初始化View
     */
    private void initView() {
        mInputTextMsgDialog = new InputTextMsgDialog(this);
        mInputTextMsgDialog.setmOnTextSendListener(this);

        chat_edit_input = (EditText) findViewById(ResUtil.getResofR(this).getId("chat_edit_input"));
        chat_edit_input.setOnClickListener(this);
        // With focus disabled, a tap on the field reaches onClick and opens the input dialog
        // instead of the soft keyboard.
        chat_edit_input.setFocusable(false);
        chat_edit_input.setFocusableInTouchMode(false);

        chat_btn_send = (Button) findViewById(ResUtil.getResofR(this).getId("chat_btn_send"));
        chat_btn_send.setOnClickListener(this);

        chat_btn_switch = (ImageButton) findViewById(ResUtil.getResofR(this).getId("chat_btn_switch"));
        chat_btn_switch.setVisibility(View.GONE);

        noMoreDataPanel = (LinearLayout) findViewById(ResUtil.getResofR(this).getId("no_more_data_panel"));

        mPullRefreshListView = (PullToRefreshListView) findViewById(ResUtil.getResofR(this).getId("pull_refresh_question_list"));
        // Only pull-from-start is enabled, so onPullUpToRefresh is never triggered and stays
        // empty.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 刷新

                // Passes false, so a pull-down fetches the next page without clearing the list,
                // instead of reloading page 1.
                refreshToken(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 加载更多

            }
        });

        initTitleViews();

        // The first load uses refresh=true, which resets paging and clears the list before items
        // are added.
        refreshToken(true);

    }

    /**
     * 功能描述 刷新token后加载列表
     */
    private void refreshToken(final boolean refresh) {
        String currentToken = SpUtils.getStringToSp(this, CachConstants.CURRENT_ACCESS_TICKET);
        if (!currentToken.isEmpty()) {
            // There are three outcomes: success loads the list, a string failure code may lead to
            // re-login, and an int status code is treated as a network failure.
            AccessTicketProxy.getInstance(this).reGetaccessTicket(currentToken, new AccessTicketProxy.reGetaccessTicketCallback() {
                @Override
                public void onSuccess(String res) {

                    refreshThreadList(refresh);
                }

                @Override
                public void onFailed(String msg) {

                    // Only this failure code triggers recovery. Any other message leaves the
                    // screen without data.
                    if (msg.equalsIgnoreCase("900902")) {
                        // 当前登录的是否为JS用户
                        int current_state = SpUtils.getIntToSp(FeedbackControl.this, CachConstants.USER_INFO03);
                        // A stored state of 1 means the account and password can be checked again
                        // silently; the list loads only if that check succeeds.
                        if (current_state == 1) {//JS用户
                            // 后台验证密码是否正确，正确则重新获取token
                            String account = SpUtils.getStringToSp(FeedbackControl.this, CachConstants.USER_INFO01);
                            String password = SpUtils.getStringToSp(FeedbackControl.this, CachConstants.USER_INFO02);
                            UserProxy.getInstance(FeedbackControl.this).vertifyUserLoginInfo(account, password, "", new UserProxy.VertifyLoginCallback() {
                                @Override
                                public void onSuccess(String res) {
                                    refreshThreadList(refresh);
                                }

                                @Override
                                public void onFailed(String msg) {

                                }
                            });

                        } else {//非JS用户
                            // Other users are logged out locally. The active account is marked
                            // inactive and the stored ticket removed before LoginActivity opens,
                            // so the next renewal finds no ticket.
                            UserModel userModel = AccountsDbAdapter.getInstance(FeedbackControl.this).getActiveAccount();
                            if (userModel != null) {
                                mAccount = userModel.getmUserid();
                                AccountsDbAdapter.getInstance(FeedbackControl.this).setUserActiveStatus(mAccount, false);
                            }
                            SpUtils.remove(getApplicationContext(), CachConstants.CURRENT_ACCESS_TICKET);

                            Intent intent = new Intent(FeedbackControl.this, LoginActivity.class);//账号失效，重登录
                            // The login screen gets the "only_close" extra set to true.
                            intent.putExtra("only_close", true);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFailed(int statusCode) {

                    // Goes through mHandler so the refresh indicator is stopped and the toast is
                    // shown from the handler's looper.
                    mHandler.obtainMessage(NO_NETWORK).sendToTarget();
                }
            });
        }

    }

    /**
     * 功能描述 有网络时刷新反馈列表
     */
    private void refreshThreadList(boolean refresh) {
        // With no network nothing is fetched and no message is posted, so a running pull-down
        // indicator is not completed here.
        boolean isNetworkConnected = ((AppContext) getApplicationContext()).getNetworkAvailable();
        if (isNetworkConnected) {
            queryTreasureList(refresh);
        }
    }

    /**
     * 功能描述  请求反馈列表
     */
    private void queryTreasureList(final boolean refresh) {
        // Because list is never null in this class, a refresh always restarts at page 1 with more
        // data assumed.
        if (refresh && list != null) {
            pageNo = 1;
            haveMoreData = true;
        }
        if (haveMoreData) {
            String cityCode = CityConfig.getCityCode();
            String access_ticket = SpUtils.getStringToSp(this, CachConstants.CURRENT_ACCESS_TICKET);
            UserProxy.getInstance(this).getFeedbackList(cityCode, pageNo + "", pageSize + "", access_ticket, new UserProxy.VertifyLoginCallback() {

                @Override
                public void onSuccess(String res) {

                    if (res == null) return;

                    // A null body, a failed parse or a missing mapList returns without posting a
                    // message, so the refresh indicator keeps running.
                    FeedbackResponse response = gson.fromJson(res, FeedbackResponse.class);
                    if (response == null) return;
                    if (response.mapList == null) {
                        return;
                    }

                    if (refresh) {
                        list.clear();
                    }

                    // Each server item is inserted after the leading entries that share its
                    // complain_id and are not newer than it. Any other item goes to index 0. For
                    // example, list [A(id1)] plus item B(id2) gives [B, A], so a page is stored in
                    // reverse order and new pages go above older rows.
                    for (FeedbackItem treasureModelItem : response.mapList) {
                        int index = 0;
                        long serverTime = DateUtil.getMillisTime(treasureModelItem.createtime);
                        for (FeedbackItem localTreasureModel : list) {
                            if (localTreasureModel.complain_id == null || !localTreasureModel.complain_id.equals(treasureModelItem.complain_id)
                                    || serverTime < DateUtil.getMillisTime(localTreasureModel.createtime)) {
                                break;
                            }
                            index++;
                        }
                        list.add(index, treasureModelItem);
                    }

                    // Advanced only after a page with a non-null mapList has been merged, so a
                    // failed request retries the same page.
                    pageNo++;
                    if (response.mapList.size() < pageSize) {
                        haveMoreData = false;
                    }

                    // A short page is the last one, so the fixed welcome reply (type "2",
                    // timestamped now) goes at the top. A refresh clears the list first, so the
                    // welcome row is not repeated.
                    if (response.mapList.size() < pageSize) {
                        FeedbackItem itemTemp = new FeedbackItem();
                        itemTemp.complain_id = "111111111111111";
                        itemTemp.createtime = DateUtil.now_yyyy_MM_dd_HH_mm_ss();
                        itemTemp.type = "2";
                        itemTemp.user_id = "";
                        itemTemp.content = "您好，欢迎您给我们提出宝贵意见，我们将会在2~3个工作日内给您回复";
                        list.add(0, itemTemp);
                        if (refresh) {
                            // On refresh, currentPosition records the total row count. The handler
                            // uses it to choose which row to select.
                            currentPosition = list.size();
                        }
                        mHandler.obtainMessage(REFRESH_LIST_DATA).sendToTarget();
                    } else if (response.mapList.size() > 0) {
                        if (refresh) {
                            currentPosition = list.size();
                        }
                        mHandler.obtainMessage(REFRESH_LIST_DATA).sendToTarget();
                    } else {
                        if (refresh) {
                                mHandler.obtainMessage(REFRESH_LIST_DATA).sendToTarget();
                        } else {
                                mHandler.obtainMessage(NO_MORE_DATA).sendToTarget();
                        }
                    }

                }

                @Override
                public void onFailed(String msg) {

                    // A failed refresh still posts REFRESH_LIST_DATA, so the indicator stops and
                    // the current rows stay. A failed page load posts nothing.
                    if (refresh) {
                            mHandler.obtainMessage(REFRESH_LIST_DATA).sendToTarget();
                    }

                }
            });

        } else {
            // Reached only when haveMoreData is false, which a refresh never leaves in place.
            mHandler.obtainMessage(NO_MORE_DATA).sendToTarget();
        }
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the screen, and taps on btn_topright are ignored. Both the send
        // button and the input field open the same input dialog.
        if (v.getId() == titleView.getBtnBack().getId()) {
            finish();
        } else if (v.getId() == ResUtil.getResofR(this).getId("right_imageButton")) {
            showOrderPager();
        } else if (v.getId() != ResUtil.getResofR(this).getId("btn_topright")) {
            if (v.getId() == ResUtil.getResofR(this).getId("chat_btn_send")) {//发送，显示软键盘
                mInputTextMsgDialog.showInputMsgDialog();
            } else if (v.getId() == ResUtil.getResofR(this).getId("chat_edit_input")) {//输入框，显示软键盘
                mInputTextMsgDialog.showInputMsgDialog();
            }
        }
    }

    /**
     * Runs with the text from InputTextMsgDialog and sends the emoji-filtered, trimmed text. For
     * example, "  " filters to empty while the raw length is 2, so it shows the "input empty"
     * toast. An empty raw string shows the "feedback empty" toast.
     */
    void publish(String msg) {
        String values = CommonUtil.filterEmoji(msg).trim();
        if (values.length() == 0) {
            if (msg.length() == 0) {
                DialogUtil.toast(this, "反馈内容不能为空");
            } else {
                DialogUtil.toast(this, "输入内容不能为空");
            }
            return;
        }
        // The 200-character limit is checked on the raw text, emoji included, not on the filtered
        // text that is sent.
        if (msg.length() > 200) {
            DialogUtil.toast(this, "评论内容超过200字，请重新编辑。");
            return;
        }
        // The progress dialog is kept in mdialog so that the success or failure message can
        // dismiss it.
        mdialog = DialogUtil.showProgress(this, "提交中");
        String cityCode = CityConfig.getCityCode();
        String access_ticket = SpUtils.getStringToSp(this, CachConstants.CURRENT_ACCESS_TICKET);
        UserProxy.getInstance(this).publishFeedback(values, "", cityCode, access_ticket, new UserProxy.VertifyLoginCallback() {

            @Override
            public void onSuccess(String res) {

                mHandler.obtainMessage(FEED_BACK_SUCCESS).sendToTarget();// 提交成功
            }

            @Override
            public void onFailed(String res) {

                mHandler.obtainMessage(FEED_BACK_FAIL).sendToTarget();// 提交失败
            }
        });

    }

    private void showOrderPager() {
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Opens a pop menu built from the "order_menu_array" string resource. Choosing an item stores
     * its index, marks it checked and reloads the list from page 1 if the network is available.
     */
    private void PopMenu(View view) {
        final MoreOperationMenuAdapter mSendMenuAdapter = new MoreOperationMenuAdapter(this);
        final SimplePopMenu smp = new SimplePopMenu(this, mSendMenuAdapter, true);

        mSendMenuAdapter.setItemCheckd(selectedIndex);
        smp.setOnPopMenuItemClickListener(new SimplePopMenu.OnPopMenuItemClickListener() {
            @Override
            public void onPopMenuItemClick(int position, String text) {
                selectedIndex = position;
                mSendMenuAdapter.setItemCheckd(selectedIndex);
                refreshThreadList(true);
            }
        });
        smp.show(view);
    }

    /*适配器*/
    public class MoreOperationMenuAdapter extends BasePopMenuAdapter {
        public MoreOperationMenuAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        protected void initMenuItem() {
            // Finds the array resource id by name through ResUtil instead of through a generated R
            // field.
            mMenuItem = mContext.getResources().getStringArray(ResUtil.getResofR(FeedbackControl.this).getArray("order_menu_array"));
        }


        @Override
        protected void initMenuType() {
        }


    }

    /**
     * Built with the no-argument Handler constructor, so it handles messages on the looper of the
     * thread that creates the activity. Callbacks post here instead of touching views themselves.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_DATA:
                    // The adapter is created on the first list update and wraps the shared list;
                    // later updates only notify it.
                    if (adapter == null) {
                        adapter = new FeedbackItemAdapter(list);
                        mPullRefreshListView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();

                    mPullRefreshListView.onRefreshComplete();

                    // For 10 rows or fewer, the row at currentPosition is selected. After a
                    // refresh that gave 5 items plus the welcome row, currentPosition is 6 and the
                    // selection moves to the end. Above 10 rows the index is size minus
                    // currentPosition. For example, 16 rows with currentPosition 6 selects row 10.
                    if (list.size() <= pageSize) {
                        mPullRefreshListView.getRefreshableView().setSelection(currentPosition);
                    } else if (list.size() - currentPosition >= 0) {
                        mPullRefreshListView.getRefreshableView().setSelection(list.size() - currentPosition);
                    } else {
                        mPullRefreshListView.getRefreshableView().setSelection(0);
                    }


                    break;
                case FEED_BACK_SUCCESS:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    chat_edit_input.setText("");
                    // Calls the fetch directly with refresh=true, without renewing the ticket or
                    // checking the network first.
                    queryTreasureList(true);// 提交成功，刷新列表
                    break;

                case FEED_BACK_FAIL:
                    if (mdialog != null) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(FeedbackControl.this, "提交失败，请稍后重新提交");
                    break;
                case NO_MORE_DATA:
                    mPullRefreshListView.onRefreshComplete();
                    DialogUtil.toast(getApplicationContext(), "没有更多了");
                    break;
                case NO_NETWORK:
                    mPullRefreshListView.onRefreshComplete();
                    DialogUtil.toast(getApplicationContext(), "网络不给力，请稍后再试");
                    break;
                default:
                    break;
            }
        }

        ;
    };


    @Override
    public void onTextSend(String msg) {
        publish(msg);
    }


    private void initTitleViews() {
        titleView = new TitleView(getWindow().getDecorView());
        titleView.setTitleText("意见反馈");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }

    public class FeedbackItemAdapter extends BaseAdapter {
        private List<FeedbackItem> mData = null;

        private HashMap<String, SoftReference<Drawable>> mThumbnails;
        private Set<String> mLoadedThumnailCache;


        /**
         * Keeps a reference to the caller's list rather than a copy, so it reflects changes to
         * FeedbackControl.list.
         */
        public FeedbackItemAdapter(List<FeedbackItem> data) {
            mData = data;

            mThumbnails = new HashMap<String, SoftReference<Drawable>>();
            mLoadedThumnailCache = new HashSet<String>();

        }

        @Override
        public int getCount() {
            return (mData == null) ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return (mData == null ? null : mData.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 功能描述  获得item类型的数量
         */
        @Override
        public int getViewTypeCount() {
            // Reports one view type per FeedbackListItem.ItemType constant.
            return FeedbackListItem.ItemType.values().length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call builds a new FeedbackListItem and ignores convertView. Type "1" is passed
            // to newView as true to choose that row layout.
            FeedbackItem cur = mData.get(position);
            FeedbackListItem item = new FeedbackListItem(FeedbackControl.this);
            convertView = item.newView(FeedbackControl.this, "1".equals(cur.type));
            convertView.setTag(item);
            // The previous row is passed to bindView. The first row gets null.
            FeedbackItem pre = null;
            if(position > 0 && (position - 1) <= mData.size()) {
                pre = mData.get(position - 1);
            }
            item.bindView(FeedbackControl.this, pre, cur);

            // Rows are made disabled, unfocusable and unclickable, so they display content without
            // responding to taps.
            convertView.setEnabled(false);// disable会阻止item的onTouch
            convertView.setFocusable(false);
            convertView.setClickable(false);
            return convertView;
        }
    }

    @Override
    protected String statisticalPageCode() {
        // Returns no page code for BaseActivity's page statistics; only the page name is supplied.
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return "意见反馈页";
    }
}
