/*
 * Builds a search screen for the question channel with two grids: hot keywords fetched once
 * through VoiceProxy, and up to ten past keywords stored in shared preferences as a JSON string
 * array. findView binds the views first, then starts the hot-word request and loads history, so
 * the adapters exist before either one fills them. A keyword gets submitted by typing it and
 * tapping tvCancel, or by tapping a hot or history item. Each submit goes through onClick, which
 * records the keyword in history and pushes a SearchResultFragment for it. keywordModelList is the
 * in-memory copy of the stored history and is written back to preferences whenever it changes.
 */
package com.zalneno.smw.sdk.widget.question_channel.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.request.SearchQuestionRequest;
import com.zalneno.dfh_sdk.plugin.third.keyboardvisibilityevent.util.UIUtil;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshGridView;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.sdk.widget.question_channel.adapter.HistorySearchAdapter;
import com.zalneno.smw.sdk.widget.question_channel.adapter.HotSearchAdapter;
import com.zalneno.smw.sdk.widget.question_channel.adapter.T1001QuestionListAdapter;
import com.zalneno.smw.sdk.widget.question_channel.model.HotKeywordModel;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001QuestionThreadModel;
import com.zalneno.smw.template.T1004.view.WrapContentGridView;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.z012.weihai.sc.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick serves the submit button, the clear-history
 * button and the submits that the grid item listeners trigger.
 */
public class SearchQuestionFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Shared-preferences key holding the history as a JSON array such as ["a","b"]. saveHistory
     * and clear-history write it, and getHistoryKeywords reads it.
     */
    private static final String QUESTION_CHANNEL_SEARCH_HISTORY_KEY = "QUESTION_CHANNEL_SEARCH_HISTORY_KEY";
    private String mParam1;
    private String mParam2;

    private ConstraintLayout clSearchPanel;
    private LinearLayout llSearch;
    private EditText etSearch;
    private TextView tvCancel;
    private TextView tvHotSearch;
    private View vDivider01;
    private WrapContentGridView hotSearchGridView;
    private TextView tvHistorySearch;
    private TextView tvClearHistory;
    private View vDivider02;
    private PullToRefreshGridView historySearchGridView;

    private HotSearchAdapter mHotSearchAdapter;
    private HistorySearchAdapter mHistorySearchAdapter;
    private T1001QuestionListAdapter mSearchResultAdapter;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Paging state for searchKeyword: each request asks for PAGE_SIZE items of page pageNo.
     */
    private int pageNo = 1;
    private final int PAGE_SIZE = 10;
    private Gson mGson;

    /**
     * History is ordered oldest first, and the newest keyword is appended at the end.
     * getHistoryKeywords replaces this reference with the parsed list, which is why saveHistory
     * checks for null before using it.
     */
    private List<String> keywordModelList = new ArrayList<>();
    List<T1001QuestionThreadModel> questionModelList = new ArrayList<>();

    /**
     * Gson is created here so it is ready before the history parsing in findView or any network
     * callback.
     */
    public SearchQuestionFragment() {
        // Required empty public constructor
        mGson = new Gson();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment SearchQuestionFragment.
     */
    public static SearchQuestionFragment newInstance() {
        SearchQuestionFragment fragment = new SearchQuestionFragment();
        // The bundle is left empty, so the getString calls in onCreate find no value under either
        // key and get null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_question, container, false);
    }

    /**
     * initView must run first because it creates the adapters that the hot-word callback and
     * getHistoryKeywords fill.
     */
    @Override
    protected void findView() {
        initView(getView());
        getHotSearchList();
        getHistoryKeywords();
    }

    /**
     * While results are showing, back brings the search panel back and consumes the key. Only when
     * the panel is already visible does back pop this fragment, and it still returns false then.
     */
    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (clSearchPanel.getVisibility() == View.GONE) {
                clSearchPanel.setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.GONE);
                return true;
            }
            popBack();
        }
        return false;
    }

    @Override
    protected void setListener() {

    }

    /**
     * tvCancel works as the submit button. It rejects a keyword that is blank after trimming, so "
     * " shows the empty-keyword toast. Otherwise it hides the keyboard, saves the keyword to
     * history and pushes the results page. Fast repeated taps are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvCancel) {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            String keyword = etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                DialogUtil.toast(mContext, "关键词不能为空！");
                return;
            }
            UIUtil.hideKeyboard(mContext, etSearch);
            saveHistory(keyword);
            pushFragment(SearchResultFragment.newInstance(keyword));
            // Empties this fragment's own result list; the pushed SearchResultFragment loads its
            // results separately.
            mSearchResultAdapter.clearList();
        } else if (view.getId() == R.id.tvClearHistory) {
            // When no history is held, nothing changes and preferences are not written.
            if (CollectionUtil.isEmpty(keywordModelList)) {
                return;
            }
            keywordModelList.clear();
            mHistorySearchAdapter.clearList();
            // Stores an empty JSON array instead of removing the key, so a later
            // getHistoryKeywords parses it into an empty list.
            SpUtils.putValueToSp(mContext, QUESTION_CHANNEL_SEARCH_HISTORY_KEY, "[]");
        }
    }

    /**
     * Binds every view, creates the three adapters and sends taps in both grids through the same
     * submit path as tvCancel.
     */
    private void initView(View view){
        initTopBar();
        clSearchPanel = view.findViewById(R.id.clSearchPanel);
        llSearch = view.findViewById(R.id.llSearch);
        etSearch = view.findViewById(R.id.etSearch);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvHotSearch = view.findViewById(R.id.tvHotSearch);
        vDivider01 = view.findViewById(R.id.vDivider01);
        hotSearchGridView = view.findViewById(R.id.hotSearchGridView);
        tvHistorySearch = view.findViewById(R.id.tvHistorySearch);
        tvClearHistory = view.findViewById(R.id.tvClearHistory);
        vDivider02 = view.findViewById(R.id.vDivider02);
        historySearchGridView = view.findViewById(R.id.historySearchGridView);
        pullToRefreshListView = view.findViewById(R.id.pullToRefreshListView);


        mHotSearchAdapter = new HotSearchAdapter(mContext);
        mHistorySearchAdapter = new HistorySearchAdapter(mContext);
        mSearchResultAdapter = new T1001QuestionListAdapter(this, questionModelList);
        hotSearchGridView.setAdapter(mHotSearchAdapter);
        historySearchGridView.setAdapter(mHistorySearchAdapter);
        pullToRefreshListView.setAdapter(mSearchResultAdapter);

        hotSearchGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HotKeywordModel item = (HotKeywordModel) (parent.getAdapter().getItem(position));
                // The tapped word is copied into etSearch before onClick(tvCancel), so the submit
                // path reads it from the field just as if it had been typed.
                etSearch.setText(item.getWord());
                onClick(tvCancel);
            }
        });

        historySearchGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History grid items are plain strings, unlike the HotKeywordModel items in the
                // hot grid.
                String item = (String) (parent.getAdapter().getItem(position));
                etSearch.setText(item);
                onClick(tvCancel);
            }
        });

        tvCancel.setOnClickListener(this);
        tvClearHistory.setOnClickListener(this);
    }

    /**
     * The search title is used only when titleName is empty. The back button mirrors the hardware
     * back key: it first returns from the result list to the search panel, and pops the fragment
     * only from the panel.
     */
    private void initTopBar() {
        titleView = new TitleView(getView());
        titleView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(titleName)) {
            titleName = "搜索";
        }
        titleView.setTitleText(titleName);
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setBackgroundResource(R.drawable.btn_back_selector);
        titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clSearchPanel.getVisibility() == View.GONE) {
                    clSearchPanel.setVisibility(View.VISIBLE);
                    pullToRefreshListView.setVisibility(View.GONE);
                } else {
                    popBack();
                }
            }
        });
    }

    /**
     * Parses the response body as a JSON array of HotKeywordModel and appends it to the hot grid.
     * On failure the grid stays empty and no message is shown.
     */
    private void getHotSearchList() {
        VoiceProxy.getInstance(mContext).getQuestionHotWordList(new BaseProxy.DefaultRequestCallback() {
            @Override
            public void onSuccess(String successStr) {
                List<HotKeywordModel> hotKeywordModels = mGson.fromJson(successStr, new TypeToken<List<HotKeywordModel>>() {
                }.getType());
                mHotSearchAdapter.addList(hotKeywordModels);
            }

            @Override
            public void onFail(String code, String msg) {

            }
        });
    }

    /**
     * Asks for page pageNo of results for keyword and shows a loading dialog until either callback
     * runs. On success it records the keyword, swaps the search panel for the result list and
     * appends the page.
     */
    private void searchKeyword(final String keyword) {
        showLoadingDialog();
        SearchQuestionRequest request = new SearchQuestionRequest();
        request.setSearchContext(keyword);
        request.setPageNo(String.valueOf(pageNo));
        request.setPageSize(String.valueOf(PAGE_SIZE));
        VoiceProxy.getInstance(mContext).searchQuestion(request, new BaseProxy.DefaultRequestCallback() {
            @Override
            public void onSuccess(String successStr) {
                dismissLoadingDialog();
                System.err.println("Thread.currentThread: " + Thread.currentThread().getId());
                saveHistory(keyword);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(successStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                int totalPage = jsonObject.optInt("totalPage");
                // Pull-up stays on only while more pages remain. With pageNo 1 and totalPage 3
                // both directions are allowed; at pageNo 3 only pull-down is.
                if (pageNo < totalPage) {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                ArrayList<T1001QuestionThreadModel> list = T1001QuestionBaseFragment.parseQuestionList(jsonObject);
                clSearchPanel.setVisibility(View.GONE);
                pullToRefreshListView.setVisibility(View.VISIBLE);
                if (!CollectionUtil.isEmpty(list)) {
                    mSearchResultAdapter.addList(list);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                dismissLoadingDialog();
                // Shows the server's message when there is one, otherwise a generic failure text.
                DialogUtil.toast(mContext, TextUtils.isEmpty(msg)? "搜索请求失败" : msg);
            }
        });
    }

    /**
     * Loads the stored JSON array into keywordModelList. If nothing is stored, the list keeps what
     * it already holds, which starts out empty. The adapter is cleared before adding so repeated
     * loads do not duplicate entries.
     */
    private void getHistoryKeywords() {
        String historyJson = SpUtils.getStringToSp(mContext, QUESTION_CHANNEL_SEARCH_HISTORY_KEY);
        if (!TextUtils.isEmpty(historyJson)) {
            keywordModelList = mGson.fromJson(historyJson, new TypeToken<List<String>>() {
            }.getType());
        }
        CollectionUtil.isEmpty(keywordModelList);
        mHistorySearchAdapter.clearList();
        mHistorySearchAdapter.addList(keywordModelList);
    }

    /**
     * Puts keyword at the end of the history, keeping at most ten entries, then refreshes the
     * history grid and stores the whole list again.
     */
    private void saveHistory(String keyword) {
        if (keywordModelList == null) {
            keywordModelList = new ArrayList<>();
        }
        // A repeated keyword is removed first so it appears only once, now in the newest position.
        // For example, [a,b,c] plus a gives [b,c,a], and the size check below then sees the
        // smaller count.
        if (keywordModelList.contains(keyword)) {
            keywordModelList.remove(keyword);
        }
        // At 10 entries, index 0 is dropped before adding. That is the oldest existing entry.
        // For example, [a..j] plus k gives [b..j, k].
        if (keywordModelList.size() == 10) {
            keywordModelList.remove(0);
        }
        keywordModelList.add(keyword);
        mHistorySearchAdapter.clearList();
        mHistorySearchAdapter.addList(keywordModelList);
        SpUtils.putValueToSp(mContext, QUESTION_CHANNEL_SEARCH_HISTORY_KEY,
                mGson.toJson(keywordModelList));
    }

    /**
     * Neither a page code nor a page name is reported for statistics.
     */
    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }
}
