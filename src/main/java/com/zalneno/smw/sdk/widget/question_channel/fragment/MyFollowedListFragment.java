/*
 * Shows the user's followed questions in a pull-to-refresh list, fetched ten per page from
 * VoiceProxy and parsed from a JSON array into T1001QuestionThreadModel rows. onCreateView
 * inflates the layout; then findView wires views and an empty adapter, and setListener attaches
 * the listeners and sends the first request. A loaded flag makes all three build only once, so a
 * recreated view reuses the same layout, adapter and page state. The shared pageNo is reset to 1
 * on pull-down and on a RESULT_OK from the detail screen, raised on pull-up and lowered again on
 * failure. Each success appends rows, so callers clear the adapter themselves before asking for
 * page 1.
 */
package com.zalneno.smw.sdk.widget.question_channel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.request.GetFollowQuestionListRequest;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.internal.CircleView;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.sdk.widget.question_channel.activity.T1001VoiceDetailActivity;
import com.zalneno.smw.sdk.widget.question_channel.adapter.T1001QuestionListAdapter;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001QuestionThreadModel;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.Utils;
import com.z012.weihai.sc.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFollowedListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private static final String TAG = MyFollowedListFragment.class.getSimpleName();

    private LinearLayout flContent;

    /**
     * Set to true at the end of setListener; after that, onCreateView returns the existing layout,
     * and findView and setListener return at once, so listeners are not added twice and the first
     * request is not sent again.
     */
    private boolean loaded;

    private CircleView pageLoading;

    private LinearLayout no_more_data_panel;

    private ImageView no_more_data_img;

    private TextView no_more_data_tv;

    private PullToRefreshListView mPullRefreshListView;
    private T1001QuestionListAdapter adapter;

    /**
     * One-based page index of the most recent request; it is also the value sent in the next
     * request.
     */
    private int pageNo = 1;
    private final int PAGE_SIZE = 10;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (!loaded) {
            flContent = (LinearLayout) inflater.inflate(
                    ResUtil.getResofR(mContext).getLayout("fragment_my_published_question"), container, false);
        } else {
            // On later calls the layout from the first inflation is returned again, so its views
            // and adapter rows are kept.
            removeParent(flContent);
        }
        return flContent;
    }


    @Override
    public void onClick(View v) {

    }


    /**
     * Uses the given activity's focused view for the window token; any exception, such as when no
     * view has focus, is caught and only printed.
     */
    protected void dismissSoftKeyboard(Activity window) {
        try {
            ((InputMethodManager) getActivity().getSystemService(
                    getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(window
                            .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the current pageNo and PAGE_SIZE as strings. For example, after one pull-up pageNo is
     * 2, so the request asks for page 2 with size 10, and the rows that come back are appended
     * below the first ten.
     */
    private void getFollowedQuestionList() {
        showLoadingDialog();
        GetFollowQuestionListRequest getFollowQuestionListRequest = new GetFollowQuestionListRequest();
        getFollowQuestionListRequest.setPageNo(String.valueOf(pageNo));
        getFollowQuestionListRequest.setPageSize(String.valueOf(PAGE_SIZE));
        VoiceProxy.getInstance(getActivity())
                .getFollowQuestionList(getFollowQuestionListRequest,
                        new BaseProxy.DefaultRequestCallback() {
                            @Override
                            public void onSuccess(String result) {
                                mPullRefreshListView.onRefreshComplete();
                                dismissLoadingDialog();

                                // Stops the first-load spinner and shows the list once any
                                // response arrives.
                                if (pageLoading != null) {
                                    pageLoading.stopRender();
                                    pageLoading.setVisibility(View.INVISIBLE);
                                    mPullRefreshListView
                                            .setVisibility(View.VISIBLE);
                                }
                                if (!TextUtils.isEmpty(result)) {
                                    ArrayList<T1001QuestionThreadModel> list = parseQuestionList(result);
                                    if (!CollectionUtil.isEmpty(list)) {
                                        adapter.addList(list);
                                    }
                                }
                                // The empty state depends on the adapter's total count, not on
                                // this page: an empty page 3 after twenty rows keeps the list
                                // visible, and the panel shows only when there are no rows at all.
                                // Mode BOTH allows both pull-down and pull-up.
                                if (adapter.getCount() > 0) {
                                    no_more_data_panel.setVisibility(View.INVISIBLE);
                                    mPullRefreshListView.setVisibility(View.VISIBLE);
                                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                } else {
                                    no_more_data_panel.setVisibility(View.VISIBLE);
                                    mPullRefreshListView.setVisibility(View.INVISIBLE);
                                    no_more_data_img.setImageResource(ResUtil
                                            .getResofR(mContext).getDrawable(
                                                    "no_collection_data"));
                                    no_more_data_tv.setText("有困惑别憋着，让大家来帮你");
                                }
                            }

                            @Override
                            public void onFail(String errCode, String errMessage) {
                                // On failure the spinners stop and a page number raised by
                                // pull-up is lowered again, so the same page is asked for next.
                                if (pageNo > 1) {
                                    pageNo--;
                                }
                                mPullRefreshListView.onRefreshComplete();
                                dismissLoadingDialog();
                            }
                        });
    }


    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position,
                            long arg3) {
        // The row's model is passed to the detail activity with request code 1; a RESULT_OK
        // returned from there reloads the list in onActivityResult.
        T1001QuestionThreadModel threadModel = (T1001QuestionThreadModel) parent.getAdapter().getItem(position);
        JumpUtil.toSpecActivityForResult(getActivity(), T1001VoiceDetailActivity.class, threadModel, 1);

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
     * requestCode is not checked, so any RESULT_OK clears the rows and reloads from page 1; other
     * result codes leave the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            pageNo = 1;
            adapter.clearList();
            getFollowedQuestionList();
        }
    }



    /**
     * Needs flContent from onCreateView, and initTopBar reads getView(), so this must run after
     * the view exists. The adapter starts with an empty list that later responses fill.
     */
    @Override
    protected void findView() {
        if (loaded) {
            return;
        }
        initTopBar();
        mPullRefreshListView = (PullToRefreshListView) flContent.findViewById(ResUtil.getResofR(mContext).getId("pull_refresh_question_list"));
        no_more_data_img = (ImageView) flContent.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_img"));
        no_more_data_tv = (TextView) flContent.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_tv"));
        // The spinner starts rendering here and is stopped either by the first successful response
        // or by noNetWork.
        pageLoading = new CircleView(mContext,
                R.drawable.service_default_icon, null);

        pageLoading.setVisibility(View.VISIBLE);
        pageLoading.startRender();
        no_more_data_panel = (LinearLayout) flContent.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_panel"));
        adapter = new T1001QuestionListAdapter(this, new ArrayList<T1001QuestionThreadModel>());
        mPullRefreshListView.setAdapter(adapter);
    }


    /**
     * Runs the first load only when the network is reported available; otherwise noNetWork shows
     * the no-network panel and no request is sent.
     */
    @Override
    protected void setListener() {
        if (loaded) {
            return;
        }
        mPullRefreshListView.setOnRefreshListener(mRefreshListener);
        mPullRefreshListView.setOnItemClickListener(this);

        Log.i("Question", "refreshThreadList called from setListener");
        if (AppContext.appContext.getNetworkAvailable()) {
            getFollowedQuestionList();
        } else {
            noNetWork();
        }
        loaded = true;
    }

    /**
     * Pull-down checks the network and restarts from an empty page 1. Pull-up does no network
     * check: it raises pageNo and requests the next page, and onFail lowers it again if that
     * request fails.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (AppContext.appContext.getNetworkAvailable()) {
                Log.i("Question", "refreshThreadList called from onPullDownToRefresh");
                pageNo = 1;
                adapter.clearList();
                getFollowedQuestionList();
            } else {
                noNetWork();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i("Question", "refreshThreadList called from onPullUpToRefresh");
            pageNo++;
            getFollowedQuestionList();
        }
    };

    /**
     * Builds the title bar: the right button opens the publish fragment, with a fast double tap
     * ignored, and the back button pops this fragment.
     */
    private void initTopBar() {
        titleView = new TitleView(getView());
        titleView.setVisibility(View.VISIBLE);
        titleView.setTitleText("关注的");
        titleView.getRightButton().setVisibility(View.VISIBLE);
        titleView.getRightButton().setBackgroundResource(R.drawable.t1001_publish_voice);
        titleView.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Returns null for empty text or text that is not a JSON array, and skips entries that are not
     * objects. Missing string fields become "" through optString and missing numbers become 0
     * through optInt, so a missing eventAttenId is stored as "0". Only the first element of
     * "comment" fills the answer fields. For example,
     * [{"event_id":"7","comment":[{"user_name":"a"},{"user_name":"b"}]}] gives one model with
     * event id "7", replier "a" and comment count "".
     */
    protected ArrayList<T1001QuestionThreadModel> parseQuestionList(String result) {
        if (TextUtils.isEmpty(result))
            return null;
        JSONArray questionjsonarray = null;
        try {
            questionjsonarray = new JSONArray(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (null == questionjsonarray)
            return null;

        ArrayList<T1001QuestionThreadModel> tempqList = new ArrayList<T1001QuestionThreadModel>();

        for (int i = 0; i < questionjsonarray.length(); i++) {
            JSONObject json = questionjsonarray.optJSONObject(i);
            if (json == null)
                continue;

            T1001QuestionThreadModel tempQuestion = new T1001QuestionThreadModel();

            tempQuestion.setEventId(json.optString("event_id"));
            tempQuestion.setCommentNum(json.optString("comment_num"));
            tempQuestion.setUserId(json.optString("user_id"));
            tempQuestion.setUserName(json.optString("user_name"));
            tempQuestion.setContent(json.optString("content"));
            tempQuestion.setCreateTime(json.optString("create_time"));
            tempQuestion.setImageUrl(json.optString("image_url"));
            tempQuestion.setStatus(json.optInt("status"));
            tempQuestion.setAddress(json.optString("address"));
            tempQuestion.setIsNetReply(json.optInt("is_netReply"));
            tempQuestion.setIsTop(json.optInt("is_top"));
            tempQuestion.setEventAttenId(json.optInt("eventAttenId") + "");
            //answer content and answer user info
            JSONArray answerJsonArray = json.optJSONArray("comment");
            if (answerJsonArray != null) {

                JSONObject answer = answerJsonArray.optJSONObject(0);
                if (null != answer) {
                    tempQuestion.setCommentUserType(answer.optInt("user_type"));
                    tempQuestion.setReplierName(answer.optString("user_name"));
                    tempQuestion.setAnswerContent(answer.optString("answer_content"));
                    tempQuestion.setIsAccept(answer.optInt("is_accept"));
                    tempQuestion.setmAnswerUserId(answer.optString("user_id"));
                }
            }

            tempqList.add(tempQuestion);
        }
        return tempqList;
    }

    /**
     * Ends any running pull animation. The spinner is hidden and the no-network panel shown only
     * when pageLoading exists, which findView ensures by creating it before setListener runs.
     */
    private void noNetWork() {
        mPullRefreshListView.onRefreshComplete();

        if (pageLoading != null) {
            pageLoading.stopRender();
            pageLoading.setVisibility(View.INVISIBLE);
            no_more_data_panel.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.INVISIBLE);
            no_more_data_img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_network_icon"));
            no_more_data_tv.setText("网络都没有，还让我怎么相信爱情~");


        }
    }

}
