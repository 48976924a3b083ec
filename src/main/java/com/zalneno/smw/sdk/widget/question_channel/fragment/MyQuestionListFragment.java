/*
 * Shows a paged, pull-to-refresh list of the questions returned by
 * QuestionProxy.getMyQuestionList, kept in order from newest to oldest by create time. The first
 * load starts in setListener. refreshThreadList first shows whatever is already in list, then
 * getRemoteList checks the network and queryTreasureList requests page pageNo. The callback parses
 * the JSON, merges each item into list through insertNewMsg, advances pageNo and posts a status
 * code to mListHandler, which updates the adapter, the loading indicator and the empty-state
 * panel. The loaded flag makes the view and listeners get built only once, and later onCreateView
 * calls reuse them.
 */
package com.zalneno.smw.sdk.widget.question_channel.fragment;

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

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.base.AgentElements;
import com.zalneno.dfh_sdk.manager.proxy.QuestionProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.internal.CircleView;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.sdk.widget.question_channel.activity.T1001VoiceDetailActivity;
import com.zalneno.smw.sdk.widget.question_channel.adapter.T1001QuestionListAdapter;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001QuestionThreadList;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001QuestionThreadModel;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.Utils;
import com.z012.weihai.sc.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyQuestionListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{

    private static final String TAG = MyQuestionListFragment.class.getSimpleName();

    private int screenWidth;
    private PullToRefreshListView mPullRefreshListView;
    private T1001QuestionListAdapter adapter;
    /**
     * Set to 0 on pull-down and to the current item count on pull-up; nothing in this class reads
     * it.
     */
    private int currentPosintion;

    //用于分页时的pageNo参数自增
    private int pageNo = 1;
    //用于控制列表是否可以继续向下滑动
    private int totalPageNo = 0;
    private int totalRecords = 0;
    /**
     * Number of items asked for per page; sent to the proxy as a string together with pageNo.
     */
    private final int pageSize = 10;

    private TextView no_more_data_tv;
    private ImageView no_more_data_img;
    private LinearLayout no_more_data_panel;
    private CircleView pageLoading;

    private LinearLayout flContent;
    /**
     * Becomes true at the end of the first setListener, after which onCreateView, findView and
     * setListener reuse the existing view instead of rebuilding it.
     */
    private boolean loaded;

    /**
     * Single data source shared by the adapter, insertNewMsg, the refresh callbacks and
     * onActivityResult; items are kept newest first.
     */
    private T1001QuestionThreadList<T1001QuestionThreadModel> list = new T1001QuestionThreadList<T1001QuestionThreadModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only on the first call; later calls return the same root,
        // detached from its old parent so it can be attached to the new container.
        if (!loaded) {
            flContent = (LinearLayout) inflater.inflate(ResUtil.getResofR(mContext).getLayout("fragment_my_published_question"), container, false);
        } else {
            removeParent(flContent);
        }
        return flContent;
    }

    @Override
    public void onClick(View v) {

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
     * The input service comes from getActivity() while the focused view comes from the argument;
     * any exception, such as no view holding focus, is printed and otherwise ignored.
     */
    protected void dismissSoftKeyboard(Activity activity){
        try{
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * showDialog is passed down as the refresh flag of queryTreasureList, so true restarts paging
     * at page 1 and false requests the next page.
     */
    private void refreshThreadList(boolean showDialog){
        // Pushes the items already held into the list view before the request, so cached rows stay
        // visible while the new page loads.
        if (list!=null && list.size() > 0) {
            if (adapter == null) {
                adapter = new T1001QuestionListAdapter(this, list);
                mPullRefreshListView.setAdapter(adapter);
            } else {
                mPullRefreshListView.setAdapter(adapter);
                adapter.setDataSource(list);
            }
            adapter.notifyDataSetChanged();
        }
        getRemoteList(showDialog);
    }

    /**
     * 从服务端获取数据
     */
    private void getRemoteList(boolean showDialog) {
        // When the app context reports no network, no request is made and the handler shows the
        // no-network panel instead.
        if (((AppContext)getActivity().getApplicationContext()).getNetworkAvailable()){
            refreshToken(showDialog);
        } else {
            mListHandler.obtainMessage(NO_NETWORK_STATUS).sendToTarget();
        }
    }

    /**
     * Only forwards to queryTreasureList with the same flag.
     */
    private void refreshToken(boolean showDialog){
        queryTreasureList(showDialog);
    }
    /**
     * 处理列表刷新，分页
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down reloads from page 1; without a network it only shows a toast and ends the
            // refresh animation, so the indicator doesn't stay spinning.
            if (((AppContext)getActivity().getApplicationContext()).getNetworkAvailable()) {
                currentPosintion = 0;
                // Clears the pinned flag on every item already shown before the reload.
                for(T1001QuestionThreadModel t : list){
                    if(t.getIsTop() == 1){
                        t.setIsTop(0);
                    }
                }
                Log.i("Question", "refreshThreadList called from onPullDownToRefresh");
                refreshThreadList(true);
            }else{
                DialogUtil.toast(getActivity(), "网络未连接，请稍后再试");
                mPullRefreshListView.onRefreshComplete();
            }
        }
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up passes false, so pageNo keeps the value that the last successful page
            // advanced it to.
            currentPosintion = list.size();
            Log.i("Question", "refreshThreadList called from onPullUpToRefresh");
            refreshThreadList(false);
        }
    };
    /**
     * Status codes posted from the request callbacks to mListHandler; each picks one branch of
     * handleMessage.
     */
    private static final int GET_QUESTION_LIST_FAIL = 1002;
    private static final int GET_QUESTION_LIST_SUCCESS = 1001;
    private static final int NO_MORE_DATA = 1003;
    private static final int NO_NETWORK_STATUS = 1004;
    /**
     * 处理动作
     */
    public Handler mListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_QUESTION_LIST_SUCCESS:
                    if (list != null && list.size() > 0) {
                        // The adapter is created lazily on the first non-empty result; after that
                        // only a data-changed notification is needed because it shares list.
                        if (adapter == null) {
                            adapter = new T1001QuestionListAdapter(MyQuestionListFragment.this,
                                    list);
                            mPullRefreshListView.setAdapter(adapter);
                         }
                            adapter.notifyDataSetChanged();
                    }
                    mPullRefreshListView.onRefreshComplete();
                    if(pageLoading!=null){
                        pageLoading.stopRender();
                        pageLoading.setVisibility(View.INVISIBLE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                    }
                    // With items, both pull directions are enabled; with none, the list is hidden
                    // and the empty panel prompts the user to ask a question.
                    if (list != null && list.size() > 0) {
                        no_more_data_panel.setVisibility(View.INVISIBLE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        no_more_data_panel.setVisibility(View.VISIBLE);
                        mPullRefreshListView.setVisibility(View.INVISIBLE);
                        no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_collection_data"));
                        no_more_data_tv.setText("有困惑别憋着，让大家来帮你");
                    }

                    break;
                case GET_QUESTION_LIST_FAIL:
                    DialogUtil.toast(MyQuestionListFragment.this.getActivity(), "服务器异常，请稍后再试！");
                    mPullRefreshListView.onRefreshComplete();
                    if(pageLoading!=null){
                        pageLoading.stopRender();
                        pageLoading.setVisibility(View.INVISIBLE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Sent both when a page comes back empty and when pageNo is already past
                // totalPageNo; the toast appears only if something is already shown, otherwise the
                // empty panel is shown.
                case NO_MORE_DATA:
                    mPullRefreshListView.onRefreshComplete();
                    if(pageLoading!=null){
                        pageLoading.stopRender();
                        pageLoading.setVisibility(View.INVISIBLE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                    }
                    if (list != null && list.size() > 0) {
                        no_more_data_panel.setVisibility(View.INVISIBLE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                        DialogUtil.toast(MyQuestionListFragment.this.getActivity(), "不好意思，没有更多数据了");
                    } else {
                        no_more_data_panel.setVisibility(View.VISIBLE);
                        mPullRefreshListView.setVisibility(View.INVISIBLE);
                        no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_collection_data"));
                        no_more_data_tv.setText("有困惑别憋着，让大家来帮你");
                    }
                    break;
                // Shows the no-network icon and text in place of the list; this branch depends on
                // pageLoading having been created in findView.
                case NO_NETWORK_STATUS:
                    mPullRefreshListView.onRefreshComplete();
                    if(pageLoading!=null){
                        pageLoading.stopRender();
                        pageLoading.setVisibility(View.INVISIBLE);
                        no_more_data_panel.setVisibility(View.VISIBLE);
                        mPullRefreshListView.setVisibility(View.INVISIBLE);
                        no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_network_icon"));
                        no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");
                    }
                    break;
            }
        }
    };
    /**
     * 查询首页列表
     */
    private void queryTreasureList(final boolean refresh) {
        // A refresh restarts paging at page 1; totalPageNo is left as is and is overwritten by the
        // next response.
        if(refresh){
            if(list!=null){
                pageNo = 1;
            }
        }
        // Since && binds tighter than ||, this reads (totalPageNo > 0 and pageNo <= totalPageNo)
        // or totalPageNo == 0. For example, totalPageNo 0 before the first response always sends a
        // request, while totalPageNo 3 with pageNo 4 skips the request and posts NO_MORE_DATA.
        if(totalPageNo > 0 && (pageNo <= totalPageNo) || (totalPageNo==0)){
            QuestionProxy.getInstance(getActivity()).getMyQuestionList(String.valueOf(pageNo), String.valueOf(pageSize), new QuestionProxy.QuestionListCallback() {
                @Override
                public void onSuccess(int totalPageNo, int totalRecords, JSONObject obj) {
                    MyQuestionListFragment.this.totalPageNo = totalPageNo;
                    MyQuestionListFragment.this.totalRecords = totalRecords;
                    // A null body returns without posting any message to the handler.
                    if (obj == null) {
                        return;
                    }
                    // A null from parseQuestionList, meaning no result array, is handled as a
                    // failed request.
                    List<T1001QuestionThreadModel> tempList = parseQuestionList(obj);
                    if (tempList == null) {
                        mListHandler.obtainMessage(GET_QUESTION_LIST_FAIL).sendToTarget();
                        return;
                    }
                    // Old items are dropped only when a refresh actually returned rows, so a
                    // refresh that comes back empty keeps the current list.
                    if(tempList.size() > 0 && refresh && list!=null){
                        list.clear();
                    }
                    for (T1001QuestionThreadModel t : tempList) {
                        insertNewMsg(t);
                    }
                    // pageNo moves forward only after a non-empty page, so an empty page is asked
                    // for again on the next pull-up.
                    if (tempList.size() > 0) {
                        pageNo ++;
                        mListHandler.obtainMessage(GET_QUESTION_LIST_SUCCESS).sendToTarget();
                    } else {
                        mListHandler.obtainMessage(NO_MORE_DATA).sendToTarget();
                    }
                }

                @Override
                public void onFailed(int code) {
                    mListHandler.obtainMessage(GET_QUESTION_LIST_FAIL).sendToTarget();
                }
            });
        } else {
            // The Integer 1 is attached as msg.obj, which handleMessage does not read.
            mListHandler.obtainMessage(NO_MORE_DATA, (Integer)1).sendToTarget();
        }
    }

    /**
     * Items without a create time are skipped. An item whose event id already appears (compared
     * ignoring case) is dropped if its pinned flag and create time match the stored one, and
     * otherwise replaces it.
     */
    public void insertNewMsg(T1001QuestionThreadModel threadModel) {
        String createTimeS = threadModel.getCreateTime();
        long myTime;
        if (createTimeS != null) {
            myTime = DateUtil.getMillisTime(createTimeS);
        } else {
            return;
        }
        for (T1001QuestionThreadModel t : list){
            if (threadModel.getEventId().equalsIgnoreCase(t.getEventId())){
                //是同一条群消息,判断他们的置顶情况和更新时间
                if (threadModel.getIsTop() == t.getIsTop() && threadModel.getCreateTime().equals(t.getCreateTime())){
                    return;
                } else {
                    list.removeQuestionThread(t);
                    break;
                }
            }
        }
        //把这条消息插入到合适的位置
        int insertPlace = 0;
        threadModel.getIsTop();
        //找到第一条CreateTime不晚于这条消息的消息
        for (T1001QuestionThreadModel v: list){
            String listItemTime = v.getCreateTime();
            long itemTime = DateUtil.getMillisTime(listItemTime);
            boolean find = myTime >= itemTime;
            if (find){
                break;
            }
            insertPlace++;
        }
        list.addAllQuestionThread(insertPlace, threadModel);
    }

    /**
     * 将Json对象解析成List
     */
    protected ArrayList<T1001QuestionThreadModel> parseQuestionList(JSONObject jsonQuestion){
        // Returns null when the object or its result array is missing. Entries that are not JSON
        // objects are skipped. Missing string fields become "" and missing numbers become 0
        // through the opt getters.
        if(jsonQuestion == null){
            return null;
        }
        ArrayList<T1001QuestionThreadModel> questionList;
        JSONArray jsonArray = jsonQuestion.optJSONArray(AgentElements.RESULTLIST);
        if(jsonArray == null){
            return null;
        }
        questionList = new ArrayList<T1001QuestionThreadModel>();
        for(int i=0; i<jsonArray.length(); i++){
            JSONObject jsonQuestionItem = jsonArray.optJSONObject(i);
            if(jsonQuestionItem == null){
                continue;
            }
            T1001QuestionThreadModel questionItem = new T1001QuestionThreadModel();
            questionItem.setEventId(jsonQuestionItem.optString("event_id"));
            questionItem.setCommentNum(jsonQuestionItem.optString("comment_num"));
            questionItem.setUserId(jsonQuestionItem.optString("user_id"));
            questionItem.setUserName(jsonQuestionItem.optString("user_name"));
            questionItem.setContent(jsonQuestionItem.optString("content"));
            questionItem.setCreateTime(jsonQuestionItem.optString("create_time"));
            questionItem.setImageUrl(jsonQuestionItem.optString("image_url"));
            questionItem.setStatus(jsonQuestionItem.optInt("status"));
            questionItem.setAddress(jsonQuestionItem.optString("address"));
            questionItem.setIsNetReply(jsonQuestionItem.optInt("is_netReply"));
            questionItem.setIsTop(jsonQuestionItem.optInt("is_top"));
            // The id is read as an int and then turned into a string, so a missing value becomes
            // "0".
            questionItem.setEventAttenId(jsonQuestionItem.optInt("eventAttenId")+"");
            // Only the first entry of the comment array is used to fill the reply fields.
            JSONArray tempArray = jsonQuestionItem.optJSONArray("comment");
            if(tempArray !=null){
                JSONObject tempJson = tempArray.optJSONObject(0);
                if(tempJson != null){
                    questionItem.setCommentUserType(tempJson.optInt("user_type"));
                    questionItem.setReplierName(tempJson.optString("user_name"));
                    questionItem.setAnswerContent(tempJson.optString("answer_content"));
                    questionItem.setIsAccept(tempJson.optInt("is_accept"));
                    questionItem.setmAnswerUserId(tempJson.optString("user_id"));
                }
            }
            questionList.add(questionItem);
        }
        return questionList;

    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is shifted by one because the pull-to-refresh list counts a header
        // row ahead of the data, so row 1 maps to list index 0; request code 1 marks the detail
        // screen.
        JumpUtil.toSpecActivityForResult(this, T1001VoiceDetailActivity.class, list.get(position-1), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // -1 marks a missing count. The update needs both the count and a non-empty event id,
            // and it changes only the comment number of the first item whose id matches, ignoring
            // case.
            int commentNum = data.getIntExtra("usercount", -1);
            int acceptCount = data.getIntExtra("acceptcount",0);
            boolean hasOrg = data.getBooleanExtra("haveorg",false);
            String eventId = data.getStringExtra("eventid");
            String replierName = data.getStringExtra("repliername");
            String answerContent = data.getStringExtra("answercontent");
            if(commentNum!=-1 && !eventId.isEmpty()) {
                for(T1001QuestionThreadModel t : list){
                    if (eventId.equalsIgnoreCase(t.getEventId())){
                        t.setCommentNum(String.valueOf(commentNum));
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void findView() {
        // Runs only before the first load completes; the views assigned here are needed by
        // setListener and by the handler.
        if (loaded){
            return;
        }
        initTopBar();
        mPullRefreshListView = (PullToRefreshListView) flContent.findViewById(ResUtil.getResofR(mContext).getId("pull_refresh_question_list"));
        no_more_data_img = (ImageView) flContent.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_img"));
        no_more_data_tv = (TextView) flContent.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_tv"));
        // The loading indicator is built in code and starts animating here; every handler branch
        // stops it and hides it.
        pageLoading = new CircleView(mContext, R.drawable.service_default_icon, null);
        pageLoading.setVisibility(View.VISIBLE);
        pageLoading.startRender();
        no_more_data_panel = (LinearLayout) flContent.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_panel"));
    }

    @Override
    protected void setListener() {
        if (loaded) {
            return;
        }
        // Expects findView to have assigned mPullRefreshListView already. It starts the first load
        // as a non-refresh request for page 1 and then sets loaded, so later calls do nothing.
        mPullRefreshListView.setOnRefreshListener(mRefreshListener);
        mPullRefreshListView.setOnItemClickListener(this);
        Log.i("Question", "refreshThreadList called from setListener");
        refreshThreadList(false);
        loaded = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes every pending status message, so no handler branch touches the views after the
        // fragment is detached.
        if(mListHandler != null){
            mListHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * 初始化标题栏
     */
    private void initTopBar() {
        // The title bar is built from the fragment's root view, so this needs getView() to return
        // it.
        titleView = new TitleView(getView());
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitleText("发表的");
        // 增加右按钮的触发
        titleView.getRightButton().setVisibility(View.VISIBLE);
        titleView.getRightButton().setBackgroundResource(R.drawable.t1001_publish_voice);
        titleView.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come too quickly after the previous one, so a double tap
                // doesn't push the publish screen twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                pushFragment(T1001VoicePublicFragment.getInstance());
            }
        });
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBack();
            }
        });
    }
}
