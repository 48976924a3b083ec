/*
 * Shows paged search results for one keyword, which newInstance stores in the arguments and
 * onCreate reads back. initView binds the list, installs the refresh listener and sends the first
 * request. After that, requests come only from pull-down, which resets to page 1 and clears the
 * list, or pull-up, which asks for the next page. Each response uses totalPage to decide whether
 * pull-up stays on and appends the parsed items. A no-results notice appears when the request
 * fails or the list ends up empty. Tapping a result opens T1001VoiceDetailActivity with that item
 * and request code 1.
 */
package com.zalneno.smw.sdk.widget.question_channel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.request.SearchQuestionRequest;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.sdk.widget.question_channel.activity.T1001VoiceDetailActivity;
import com.zalneno.smw.sdk.widget.question_channel.adapter.T1001QuestionListAdapter;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001QuestionThreadModel;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.JumpUtil;
import com.z012.weihai.sc.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";

    /**
     * Starts as an empty string and is replaced by the argument in onCreate.
     */
    private String keyword = "";

    private T1001QuestionListAdapter mSearchResultAdapter;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * One-based page of the latest request. Pull-up advances it and pull-down resets it to 1.
     */
    private int pageNo = 1;
    private final int PAGE_SIZE = 10;

    List<T1001QuestionThreadModel> questionModelList = new ArrayList<>();

    public SearchResultFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment for the given search keyword.
     *
     * @return A new instance of fragment SearchResultFragment.
     */
    public static SearchResultFragment newInstance(String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_result, container, false);
    }

    @Override
    protected void findView() {
        initView(getView());
    }

    @Override
    protected void setListener() {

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
     * Returns false for every key, so this fragment never consumes back itself.
     */
    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The search runs as soon as the view is built, so the first page loads without any pull
     * gesture.
     */
    private void initView(View view) {
        initTopBar();
        pullToRefreshListView = view.findViewById(R.id.pullToRefreshListView);
        mSearchResultAdapter = new T1001QuestionListAdapter(this, questionModelList);
        pullToRefreshListView.setAdapter(mSearchResultAdapter);

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                T1001QuestionThreadModel item = (T1001QuestionThreadModel) (parent.getAdapter().getItem(position));
                JumpUtil.toSpecActivityForResult(SearchResultFragment.this, T1001VoiceDetailActivity.class, item, 1);
            }
        });

        pullToRefreshListView.setOnRefreshListener(mRefreshListener);
        searchKeyword();

    }

    private void initTopBar() {
        titleView = new TitleView(getView());
        titleView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(titleName)) {
            titleName = "搜索结果";
        }
        titleView.setTitleText(titleName);
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setBackgroundResource(R.drawable.btn_back_selector);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBack();
            }
        });
    }

    /**
     * Sends keyword with the current pageNo and PAGE_SIZE. No loading dialog is shown: the
     * pull-to-refresh indicator marks progress, and both callbacks complete it before doing
     * anything else.
     */
    private void searchKeyword() {
        SearchQuestionRequest request = new SearchQuestionRequest();
        request.setSearchContext(keyword);
        request.setPageNo(String.valueOf(pageNo));
        request.setPageSize(String.valueOf(PAGE_SIZE));
        VoiceProxy.getInstance(mContext).searchQuestion(request, new BaseProxy.DefaultRequestCallback() {
            @Override
            public void onSuccess(String successStr) {
                pullToRefreshListView.onRefreshComplete();
                System.err.println("Thread.currentThread: " + Thread.currentThread().getId());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(successStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable body is reported as no results, and the method returns before
                    // the mode or the list changes.
                    showErrorMsg("没有搜索到相关结果");
                    return;
                }

                // A missing totalPage reads as 0, which leaves only pull-down.
                int totalPage = jsonObject.optInt("totalPage");
                if (pageNo < totalPage) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                ArrayList<T1001QuestionThreadModel> list = T1001QuestionBaseFragment.parseQuestionList(jsonObject);
                pullToRefreshListView.setVisibility(View.VISIBLE);
                if (!CollectionUtil.isEmpty(list)) {
                    mSearchResultAdapter.addList(list);
                }
                // The check uses the whole adapter, not this page. A later page that brings no
                // items still leaves earlier results on screen, and the notice only appears when
                // the list is entirely empty.
                if (mSearchResultAdapter.getCount() <= 0) {
                    showErrorMsg("没有搜索到相关结果");
                }
            }

            @Override
            public void onFail(String code, String msg) {
                pullToRefreshListView.onRefreshComplete();
                // Page 1 is the floor: a failed page 3 drops back to 2, while a failed page 1
                // stays at 1.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                showErrorMsg("没有搜索到相关结果");
            }
        });
    }

    /**
     * Inflates a new notice view with the given text and sets it as the list's empty view. The
     * list view shows it only while the adapter has no items, so the text stays hidden while
     * results are loaded.
     */
    private void showErrorMsg(String errormsg) {
        pullToRefreshListView.onRefreshComplete();
        @SuppressLint("InflateParams") View no_network_notice = View.inflate(mContext, R.layout.view_no_network, null);
        no_network_notice.setVisibility(View.VISIBLE);
        ImageView img = no_network_notice
                .findViewById(R.id.no_more_data_img);
        TextView tv = no_network_notice
                .findViewById(R.id.no_more_data_tv);
        img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_network_icon"));
        tv.setText(errormsg);
        pullToRefreshListView.setEmptyView(no_network_notice);
    }

    /**
     * Pull-down checks connectivity first. When offline it only shows the offline notice and
     * leaves the current list and pageNo untouched. Pull-up does not check connectivity; a failed
     * request goes to onFail.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (AppContext.appContext.getNetworkAvailable()) {
                Log.i("Question", "refreshThreadList called from onPullDownToRefresh");
                // Resetting to page 1 and clearing before the request makes the new first page
                // replace the list instead of being appended to it.
                pageNo = 1;
                mSearchResultAdapter.clearList();
                searchKeyword();
            } else {
                showErrorMsg("网络都没有，还让我怎么相信爱情~");
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Log.i("Question", "refreshThreadList called from onPullUpToRefresh");
            // pageNo advances before the request and is rolled back if the request fails.
            pageNo +=1;
            // Loads the page just advanced to, and its items are appended after those already
            // shown.
            searchKeyword();
        }
    };
}
