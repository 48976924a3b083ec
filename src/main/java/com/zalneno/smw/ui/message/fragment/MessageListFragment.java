/*
 * Shows the messages of one peer in a pull-to-refresh list, reading them from AccountsDbAdapter,
 * which answers through onQueryComplete. onCreateView reads the peer, message type and unread
 * count from the arguments. findView uses these and flContent, so it must run after onCreateView;
 * it starts the first load. Results are merged into the shared list without duplicate pushIds.
 * After an unread load, the thread is marked read and a "reply_button" marker row is appended.
 * Pulling up loads the next page, and tapping a row opens WebViewActivity.
 */
package com.zalneno.smw.ui.message.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.zalneno.smw.ui.message.adapter.MessageListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListFragment extends BaseFragment implements
        View.OnClickListener, DatabaseCallback.ListQueryerCallBack, AdapterView.OnItemClickListener {

    private static final String TAG = MessageListFragment.class.getSimpleName();
    // 上拉刷新layout
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Backing list handed to MessageListAdapter; insertNewMsg keeps its pushIds unique, ignoring
     * case, and it may end with the synthetic "reply_button" entry.
     */
    private List<MessageModel> list=new ArrayList<>();
    private MessageListAdapter adapter;
    // title
    public TextView tvTitle;
    public ImageView btn_topleft;

    private AccountsDbAdapter mDbAdapter;

    // 无更多数据空布局
    private LinearLayout no_more_data_panel;
    private ImageView no_more_data_img;
    private TextView no_more_data_tv;
    /**
     * Only the REFRESH_LIST_DATA handler reads pageNo; getPushList pages by totalRecords instead.
     */
    private int pageNo=0;
    private int totalPageNo = 0;
    /**
     * Number of messages received from all queries so far, used as the offset of the next page.
     */
    private int totalRecords = 0;
    private final int pageSize = 20;
    private String MsgType;
    private String Peer;
    private int UnreadCount;
    private int screenWidth;

    public static final int REFRESH_LIST_DATA = 1001;
    /**
     * 获取问题列表失败
     */
    private static final int GET_QUESTION_LIST_FAIL = 1002;

    /**
     * 数据获取完成
     */
    private static final int GET_DATA_COMPLETE = 1003;
    private LayoutInflater mInflater;
    private LinearLayout flContent;
    String userId = "";
    // 上拉下拉需要获取更多数据的索引
    private int currentPosintion;
    /**
     * The handler is passed to MessageListAdapter, so messages may come from it. REFRESH_LIST_DATA
     * reloads from pageNo, and GET_DATA_COMPLETE ends the refresh indicator.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST_DATA:
                    mDbAdapter.getMessageList(Peer,pageNo,pageSize,MessageListFragment.this);
                    // PULL_FROM_END limits refreshing to pull-up, which is the only gesture with a
                    // handler body.
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    break;
                case GET_DATA_COMPLETE:
                    mPullRefreshListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * With unread messages pending, loads only those; otherwise passes totalRecords and
     * totalRecords+pageSize, so after 20 received messages the query gets 20 and 40.
     */
    private void getPushList(){
        if (UnreadCount > 0) {
            mDbAdapter.getUnreadMessageList(Peer,this);
        }else{
            mDbAdapter.getMessageList(Peer,totalRecords,totalRecords+pageSize,this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("TAG1", "NewMessageListFragment");
        UserModel activeAccount = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        if (activeAccount != null) {
            userId = activeAccount.getmUserid();
        }
        mInflater = inflater;
        flContent = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("message_broadcast_list_layout"), container, false);
        // getArguments() must be non-null here; a missing UNREAD_COUNT counts as 0, which means a
        // normal paged load.
        UnreadCount = getArguments().getInt("UNREAD_COUNT",0);
        Peer = getArguments().getString("PEER");
        MsgType = getArguments().getString("PUSH_TYPE");

        return flContent;
    }
    /**
     * 隐藏软键盘
     */
    protected void dismissSoftKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onQueryComplete(List results) {
        // The query result is expected to be an ArrayList of MessageModel; any other list type
        // fails this cast.
        ArrayList<MessageModel> messagelist = (ArrayList<MessageModel>) results;
        // A null result means the query found nothing more, so refreshing ends and a "no more
        // data" toast is shown.
        if (null == messagelist) {
            mHandler.obtainMessage(GET_DATA_COMPLETE).sendToTarget();
            if (list!=null) {
                DialogUtil.toast(getActivity(), "没有更多数据了");
            }
        } else {
            mHandler.obtainMessage(GET_DATA_COMPLETE).sendToTarget();
            // In paged mode a trailing "reply_button" marker is dropped before new rows are added,
            // so the marker never sits in the middle of the list.
            if (UnreadCount==0) {
                if (list != null && list.size() > 0) {
                    MessageModel temp = list.get(list.size()-1);
                    if (temp.getPushId().equalsIgnoreCase("reply_button")){
                        list.remove(list.size() - 1);
                    }

                }
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
            // totalRecords counts every result, including duplicates that insertNewMsg skips. If
            // 20 rows arrive and 2 are already listed, the list grows by 18 but the offset grows
            // by 20.
            for (MessageModel msg : messagelist) {

                insertNewMsg(msg);

                totalRecords++;
            }
            // After the unread batch, the thread is marked read, the MainActivity notice count is
            // cleared and UnreadCount is reset, so the next getPushList pages normally. The host
            // activity must be a MainActivity for this cast.
            if (UnreadCount>0){
                if(mDbAdapter!=null){
                    mDbAdapter.setThreadStateToRead(Peer);
                }
                ((MainActivity)getActivity()).setSelfNotice(0);
                UnreadCount = 0;
                MessageModel pushmsg = new MessageModel();
                pushmsg.setPushId("reply_button");
                pushmsg.setMsgType("reply_button");
                insertNewMsg(pushmsg);
            }

            // The adapter is created on the first non-null result. Later results only reset its
            // data source.
            if (adapter == null) {
                adapter = new MessageListAdapter(getActivity(),list,mHandler);
                adapter.setDataSource(list);
                mPullRefreshListView.setAdapter(adapter);
            }else{
                adapter.setDataSource(list);
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Linear scan that skips a message whose pushId matches an existing one, ignoring case. msg's
     * pushId must be non-null.
     */
    public void insertNewMsg(MessageModel msg) {
        for (MessageModel message2 : list) {
            if (msg.getPushId().equalsIgnoreCase(message2.getPushId())) {
                return;
            }
        }
        list.add(msg);
    }

    /**
     * 初始化页面
     */
    protected void findView() {
        mPullRefreshListView = (PullToRefreshListView) flContent
                .findViewById(ResUtil.getResofR(mContext).getId("pull_refresh_question_list"));
        mPullRefreshListView.setOnRefreshListener(mRefreshListener);
        no_more_data_panel = (LinearLayout) flContent
                .findViewById(ResUtil.getResofR(mContext).getId("no_more_data_panel"));
        no_more_data_img = (ImageView) flContent
                .findViewById(ResUtil.getResofR(mContext).getId("no_more_data_img"));
        no_more_data_tv = (TextView) flContent
                .findViewById(ResUtil.getResofR(mContext).getId("no_more_data_tv"));
        tvTitle = (TextView) flContent.findViewById(ResUtil.getResofR(mContext).getId("tv_toptitle"));
        boolean isWarning = "8".equals(MsgType);
        btn_topleft = (ImageView) flContent.findViewById(ResUtil.getResofR(mContext).getId("btn_topleft"));
        btn_topleft.setImageResource(ResUtil.getResofR(mContext).getDrawable("btn_back"));
        tvTitle.setText(titleName);
        mDbAdapter = AccountsDbAdapter.getInstance(getActivity());
        // Counters are reset so the first load starts at offset 0.
        pageNo = 0;
        totalRecords = 0;
        getPushList();
        mPullRefreshListView.setOnItemClickListener(this);
    }

    /**
     * 设置监听
     */
    protected void setListener() {
        btn_topleft.setOnClickListener(this);
    }

    // 顶部布局点击事件
    public void onClick(View v) {
        // The clicked view's id is compared against the id resolved by name. The back button pops
        // this fragment off the back stack.
        if (v.getId() == ResUtil.getResofR(mContext).getId("btn_topleft")) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list index is the row position minus one, so position 1 maps to the first message.
        MessageModel data = list.get(position-1);

        if (data != null) {
            // The synthetic reply marker is not a real message, so tapping it does nothing.
            if (data.getPushId().equalsIgnoreCase("reply_button"))
                return;
        }
        if (data != null) {
            //打开详情页
            toInformationActivity(data);
        }
    }

    /**
     * Obligate text is parsed as JSON, and a parse failure leaves msgObligate null. Type "8" opens
     * the message URL, while other types open an empty URL only when the obligate text parsed.
     */
    private void toInformationActivity(MessageModel msg) {
        String msgObligateStr = msg.getObligate();
        JSONObject msgObligate = null;
        if (msgObligateStr != null) {
            try {
                msgObligate = new JSONObject(msgObligateStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (msg.getMsgType().equals("8")) {
            String url = msg.getUrl();
            String msgContent = msg.getMsg();
            String msgTitle = msg.getTitle();
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else if (msgObligate != null) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", "");
            startActivity(intent);
        }
    }

    /**
     * Pull-down is a no-op. Pull-up records the current list size and loads the next page through
     * getPushList.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            currentPosintion = list.size();
            getPushList();
        }

    };


    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    @Override
    protected String statisticalPageCode() {
        // Page code and name reported for statistics.
        return "m0102";
    }

    @Override
    protected String statisticalPageName() {
        return "消息二级列表页";
    }
}
