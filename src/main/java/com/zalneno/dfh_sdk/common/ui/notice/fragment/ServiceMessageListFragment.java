package com.zalneno.dfh_sdk.common.ui.notice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.dbadapter.DatabaseCallback;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.main.activity.MainBaseActivity;
import com.zalneno.dfh_sdk.common.ui.notice.adapter.ServiceMessageListAdapter;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ServiceMessageListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, DatabaseCallback.ListQueryerCallBack {

    public static final int REFRESH_LIST_DATA = 1001;

    private static final String TAG = ServiceMessageListFragment.class.getSimpleName();
    /**
     * 聊天数据库适配器
     */
    private AccountsDbAdapter dbAdapter;
    private int unreadCount;
    private LayoutInflater inflater;
    private String title;
    private String subtitle;
    private String threadId;
    private PullToRefreshListView listView;
    private int listSizeBeforeLoad;
    private ServiceMessageListAdapter adapter;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;

    private TextView emptyText;
    private List<MessageModel> messageList = new ArrayList<MessageModel>();

    private int queryOffset = 0;
    private int unusedOffset = 0;
    private int messageOffset = 0;
    private final int PAGE_SIZE = 20;
    private LinearLayout rootView;


    public ServiceMessageListFragment() {
        super();
    }

    private void loadMessages() {
        if (unreadCount > 0) {
            dbAdapter.getUnreadMessageList(threadId, this);
        } else {
            dbAdapter.getMessageList(threadId, messageOffset, messageOffset + PAGE_SIZE, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout(StringDecryptor.decrypt("")), container, false);
        title = getArguments().getString(StringDecryptor.decrypt(""));
        subtitle = getArguments().getString(StringDecryptor.decrypt(""));
        threadId = getArguments().getString(StringDecryptor.decrypt(""));
        unreadCount = getArguments().getInt(StringDecryptor.decrypt(""), 0);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void dismissSoftKeyboard(final Activity context) {
        try {
            InputMethodManager ipm = (InputMethodManager) getActivity().getSystemService(StringDecryptor.decrypt(""));
            ipm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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
    public void onQueryComplete(List result) {
        ArrayList<MessageModel> resultList = (ArrayList<MessageModel>) result;
        if (resultList == null) {
            handler.obtainMessage(refresh_finish).sendToTarget();
            if (messageList != null){
                DialogUtil.toast(getActivity(),
                        StringDecryptor.decrypt(""));
            }
            return;
        } else {
            handler.obtainMessage(refresh_finish).sendToTarget();
            if(unreadCount == 0 ){
                if (messageList != null && messageList.size() > 0){
                    if (messageList.get(messageList.size() - 1).getPushId().equalsIgnoreCase(StringDecryptor.decrypt(""))){
                        messageList.remove(messageList.size() - 1);
                    }
                }
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

            }
        }

        for (MessageModel entity : resultList) {
            insertNewMsg(entity);
            messageOffset++;
        }
        if (unreadCount > 0) {
            if (dbAdapter != null) {
                dbAdapter.setThreadStateToRead(threadId);
            }
            ((MainBaseActivity) getActivity()).setSelfNotice(0);
            unreadCount = 0;
            MessageModel temp = new MessageModel();
            temp.setPushId(StringDecryptor.decrypt(""));
            temp.setMsgType(StringDecryptor.decrypt(""));
            insertNewMsg(temp);
        }
        if (adapter == null) {
            adapter = new ServiceMessageListAdapter(getActivity(), messageList, handler);
            adapter.setDataSource(messageList);
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }


    public void insertNewMsg(MessageModel entity) {
        for (MessageModel iEntity : messageList) {
            if (entity.getPushId().equalsIgnoreCase(iEntity.getPushId())) {
                return;
            }
        }
        messageList.add(entity);
    }

    private static final int refresh_list = 1001;
    //刷新结束时使用
    private static final int refresh_finish = 1003;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case refresh_list:

                    dbAdapter.getMessageList(threadId, queryOffset, PAGE_SIZE, ServiceMessageListFragment.this);
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    break;
                case refresh_finish:
                    listView.onRefreshComplete();
                    break;
                default:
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
            listSizeBeforeLoad = messageList.size();
            loadMessages();
        }
    };

    @Override
    protected void findView() {
        listView = (PullToRefreshListView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));

        listView.setOnRefreshListener(refreshListener);

        listView.setOnItemClickListener(this);

        emptyLayout = (LinearLayout) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        emptyImage = (ImageView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
        emptyText = (TextView) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));

        titleView = new TitleView(getView());
        titleView.setTitleText(title);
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
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void onClick(View v) {

        if (v == titleView.getBtnBack()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private void openMessage(MessageModel vo) {

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), vo.getUrl());
        intent.putExtra(StringDecryptor.decrypt(""), vo.getTitle());
        intent.putExtra(StringDecryptor.decrypt(""), false);
        intent.putExtra(StringDecryptor.decrypt(""), false);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        intent.putExtra(StringDecryptor.decrypt(""), true);
        intent.putExtra(StringDecryptor.decrypt(""), "");
        intent.putExtra(StringDecryptor.decrypt(""), false);
        getActivity().startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        MessageModel vo = messageList.get(position - 1);
        if (vo != null) {
            String url = vo.getUrl();
            if (!TextUtils.isEmpty(url)){
                openMessage(vo);
            }
        }

    }

}
