package com.zalneno.dfh_sdk.common.ui.question.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.common.ui.notice.activity.VoiceDetailActivity;
import com.zalneno.dfh_sdk.common.ui.question.adapter.QuestionListAdapter;
import com.zalneno.dfh_sdk.template.model.ChannelItem;
import com.zalneno.dfh_sdk.common.ui.question.model.QuestionThreadList;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.QuestionProxy;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionThreadModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.internal.CircleView;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：留言板 </p>
 */
public class QuestionBaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    private final String tag = StringDecryptor.decrypt("");
    private ChannelItem mChannel;
    private PullToRefreshListView mListView;
    private QuestionListAdapter mAdapter;
    private QuestionThreadList<QuestionThreadModel> mThreadList = new QuestionThreadList<QuestionThreadModel>();
    private int screenWidth;
    private int pageIndex = 1;
    private int totalPages = 0;
    private int totalCount = 0;
    private final int pageSize = 20;
    private View mView;
    private LinearLayout mLoadingLayout;// 加载布局
    protected CircleView mCircleView; //加载布局
    private LinearLayout errorLayout;
    private ImageView errorIcon;
    private TextView errorText;

    private String instanceResp;
    private int mListOffset;

    public Handler mListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1001:
                    if (mListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    if (mThreadList != null && mThreadList.size() > 0) {
                        if (mAdapter == null && getActivity() != null) {
                            mAdapter = new QuestionListAdapter(QuestionBaseFragment.this, getActivity(), mThreadList, screenWidth);
                            mListView.setAdapter(mAdapter);
                        }

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    mListView.onRefreshComplete();
                    if (null != mLoadingLayout) {
                        if (mCircleView != null) {
                            mCircleView.stopRender();
                        }
                        mLoadingLayout.setVisibility(View.INVISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    if (mThreadList == null || mThreadList.size() <= 0) {
                        errorLayout.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.INVISIBLE);
                    } else {
                        errorLayout.setVisibility(View.INVISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1002:
                    if (mListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    mListView.onRefreshComplete();
                    if (null != mLoadingLayout) {
                        if (mCircleView != null) {
                            mCircleView.stopRender();
                        }
                        mLoadingLayout.setVisibility(View.INVISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1003:
                    if (mListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    if (mThreadList != null && mThreadList.size() > 0) {
                        DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
                    }

                    mListView.onRefreshComplete();
                    if (null != mLoadingLayout) {
                        if (mCircleView != null) {
                            mCircleView.stopRender();
                        }
                        mLoadingLayout.setVisibility(View.INVISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    if (mThreadList == null || mThreadList.size() <= 0) {
                        errorLayout.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.INVISIBLE);
                    } else {
                        errorLayout.setVisibility(View.INVISIBLE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1004:
                    errorLayout.setVisibility(View.INVISIBLE);
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    if (mCircleView != null) {
                        mCircleView.startRender();
                    }
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    mThreadList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    loadQuestions(true);
                    break;
                case 1005:
                    mListView.onRefreshComplete();
                    DialogUtil.toast(getActivity(), StringDecryptor.decrypt(""));
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mView == null) {
            mView = inflater.inflate(ResUtil.getResofR(getActivity()).getLayout(StringDecryptor.decrypt("")), null);
            mListView = (PullToRefreshListView) mView.findViewById(ResUtil.getResofR(getActivity()).getId(StringDecryptor.decrypt("")));

            errorLayout = (LinearLayout) mView.findViewById(ResUtil.getResofR(getActivity()).getId(StringDecryptor.decrypt("")));
            errorIcon = (ImageView) mView.findViewById(ResUtil.getResofR(getActivity()).getId(StringDecryptor.decrypt("")));
            errorText = (TextView) mView.findViewById(ResUtil.getResofR(getActivity()).getId(StringDecryptor.decrypt("")));

            mLoadingLayout = (LinearLayout) mView.findViewById(ResUtil.getResofR(getActivity()).getId(StringDecryptor.decrypt("")));

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mCircleView = new CircleView(getActivity(), ResUtil.getResofR(getActivity()).getDrawable(CityConfig.getCityRefreshIco()), null);
            mCircleView.setLayoutParams(params);
            mLoadingLayout.addView(mCircleView);

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;

        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        readArguments();
        if (mThreadList != null && mThreadList.size() > 0) {
            mThreadList.clear();
            pageIndex = 1;
        }
        if (mChannel.channelId.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
            errorText.setText(StringDecryptor.decrypt(""));
        }

        instanceResp = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt("") + mChannel.channelId);
        boolean isNetWorkAvailable = ((BaseContext) getActivity().getApplicationContext()).getNetworkAvailable();

        if (instanceResp.isEmpty()) {
            if (isNetWorkAvailable) {
                errorLayout.setVisibility(View.INVISIBLE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                if (mCircleView != null) {
                    mCircleView.startRender();
                }

            } else {
                errorLayout.setVisibility(View.VISIBLE);
                errorIcon.setImageResource(ResUtil.getResofR(getActivity()).getDrawable(StringDecryptor.decrypt("")));
                errorText.setText(StringDecryptor.decrypt(""));
            }
        } else {
            mListView.setVisibility(View.VISIBLE);
            try {
                List<QuestionThreadModel> listResp = parseQuestionList(new JSONObject(instanceResp));

                if (listResp != null) {
                    for (QuestionThreadModel resp : listResp) {
                        insertNewMsg(resp);
                    }

                    if (mListView.getMode() == PullToRefreshBase.Mode.DISABLED) {
                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            } catch (JSONException e) {
                mLoadingLayout.setVisibility(View.VISIBLE);
                if (mCircleView != null) {
                    mCircleView.startRender();
                }
            }
        }

        if (isNetWorkAvailable) {
            errorLayout.setOnClickListener(this);
            errorIcon.setOnClickListener(this);
            errorText.setOnClickListener(this);
        }
        loadQuestions(false);
        return mView;
    }

    private void loadQuestions(boolean reload) {
        if (mThreadList != null && mThreadList.size() > 0 && mAdapter == null && getActivity() != null) {
            mAdapter = new QuestionListAdapter(this, getActivity(), mThreadList, screenWidth);
            mListView.setAdapter(mAdapter);
        }
        requestQuestions(reload);
    }

    private void requestQuestions(boolean reload) {
        if (getActivity() == null) {
            return;
        }
        if (((BaseContext) getActivity().getApplicationContext()).getNetworkAvailable()) {
            requestPage(reload);
        } else {
            onPageChanged(pageIndex);
            mListView.onRefreshComplete();
        }
    }

    private void requestPage(final boolean reload) {
        Map<String, String> params = new HashMap<String, String>();
        StringBuffer sbCategory = new StringBuffer();
        if (reload && mThreadList != null) {
            pageIndex = 1;
        }

        String cityCode = SpUtils.getStringToSp(this.getActivity(), StringDecryptor.decrypt(""));
        if ((totalPages > 0 && pageIndex <= totalPages) || totalPages == 0) {
            if (mChannel.channelId.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                QuestionProxy.getInstance(getActivity()).getMyQuestionList(String.valueOf(pageIndex), String.valueOf(pageSize), new QuestionProxy.QuestionListCallback() {
                    @Override
                    public void onSuccess(int totalPages, int totalCount, JSONObject jsonObject) {
                        List<QuestionThreadModel> messageThreads = parseQuestionList(jsonObject);
                        QuestionBaseFragment.this.totalPages = totalPages;
                        QuestionBaseFragment.this.totalCount = totalCount;
                        if (messageThreads != null) {
                            if (messageThreads.size() > 0 && reload && mThreadList != null) {
                                mThreadList.clear();
                            }
                            for (QuestionThreadModel dto : messageThreads) {
                                insertNewMsg(dto);
                            }
                            if (messageThreads.size() > 0) {
                                pageIndex++;
                                mListHandler.obtainMessage(1001).sendToTarget();
                            } else {
                                mListHandler.obtainMessage(1003).sendToTarget();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        mListHandler.obtainMessage(1002).sendToTarget();
                    }
                });
            } else {
                VoiceProxy.getInstance(getActivity()).getQuestionInfoList(String.valueOf(pageIndex), String.valueOf(pageSize), cityCode, String.valueOf(mChannel.channelId), "", new BaseProxy.DefaultRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mListHandler.obtainMessage(1002).sendToTarget();
                            return;
                        }
                        totalPages = jsonObject.optInt(StringDecryptor.decrypt(""));
                        totalCount = jsonObject.optInt(StringDecryptor.decrypt(""));
                        List<QuestionThreadModel> messageThreads = parseQuestionList(jsonObject);
                        SpUtils.putValueToSp(getActivity(), StringDecryptor.decrypt("") + mChannel.channelId, jsonObject.toString());
                        if (messageThreads != null) {
                            if (messageThreads.size() > 0 && reload && mThreadList != null) {
                                mThreadList.clear();
                            }
                            for (QuestionThreadModel dto : messageThreads) {
                                insertNewMsg(dto);
                            }
                            if (messageThreads.size() > 0) {
                                pageIndex++;
                                mListHandler.obtainMessage(1001).sendToTarget();
                            } else {
                                mListHandler.obtainMessage(1003).sendToTarget();
                            }
                        }
                    }


                    @Override
                    public void onFail(String errorcode, String errormsg) {
                        mListHandler.obtainMessage(1002).sendToTarget();
                    }
                });
            }
        } else {
            mListHandler.obtainMessage(1003).sendToTarget();
        }
    }

    public void insertNewMsg(QuestionThreadModel dto) {
        String createTime = dto.getCreateTime();
        long curTime = 0;
        if (createTime != null) {
            curTime = DateUtil.getMillisTime(createTime);
            for (QuestionThreadModel dtoExist : mThreadList) {
                if (dto.getEventId().equalsIgnoreCase(dtoExist.getEventId())) {
                    if (dto.getIsTop() == dtoExist.getIsTop() && dto.getCreateTime().equals(dtoExist.getCreateTime())) {
                        dtoExist.setCommentNum(dto.getCommentNum());
                        dtoExist.setStatus(dto.getStatus());
                        return;
                    } else {
                        mThreadList.removeQuestionThread(dtoExist);
                        break;
                    }
                }
            }
            int topFlag = dto.getIsTop();
            int pos = 0;
            for (QuestionThreadModel dtoExist : mThreadList) {
                long curExistTime = DateUtil.getMillisTime(dtoExist.getCreateTime());
                int existTopFlag = dtoExist.getIsTop();
                if (topFlag > existTopFlag || (topFlag == existTopFlag && topFlag == 1 && curTime >= curExistTime) || (topFlag >= existTopFlag && curTime >= curExistTime)) {
                    break;
                }
                pos++;
            }
            mThreadList.addAllQuestionThread(pos, dto);
        }
    }

    @Override
    public void onClick(View v) {
        if (!((BaseContext) getActivity().getApplicationContext()).getNetworkAvailable()) {

            errorLayout.setVisibility(View.VISIBLE);
            errorIcon.setImageResource(ResUtil.getResofR(getActivity()).getDrawable(StringDecryptor.decrypt("")));
            errorText.setText(StringDecryptor.decrypt(""));
            errorLayout.setOnClickListener(null);
            errorIcon.setOnClickListener(null);
            errorText.setOnClickListener(null);
            return;
        }
        if (mLoadingLayout == null) {
            mLoadingLayout = (LinearLayout) mView.findViewById(ResUtil.getResofR(getActivity()).getId(StringDecryptor.decrypt("")));
        }
        mLoadingLayout.setVisibility(View.VISIBLE);
        if (mCircleView != null) {
            mCircleView.startRender();
        }
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        errorLayout.setVisibility(View.GONE);
        refreshList();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupListeners();
    }

    private void onPageChanged(int index) {
    }

    private void initViews() {
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        mChannel = (ChannelItem) bundle.getSerializable(ChannelItem.class.getSimpleName());
        initViews();
    }

    private void setupListeners() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (((BaseContext) getActivity().getApplicationContext()).getNetworkAvailable()) {
                    mListOffset = 0;
                    for (QuestionThreadModel resp : mThreadList) {
                        if (resp.getIsTop() == 1) {
                            resp.setIsTop(0);
                        }
                    }
                    loadQuestions(true);
                } else {
                    mListHandler.obtainMessage(1005).sendToTarget();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mListOffset = mThreadList.size();
                loadQuestions(false);
            }
        });
        mListView.setOnItemClickListener(this);

    }

    protected ArrayList<QuestionThreadModel> parseQuestionList(JSONObject json) {

        ArrayList<QuestionThreadModel> List = new ArrayList<QuestionThreadModel>();
        if (json == null) {
            return null;
        }


        JSONArray resourceArray = json.optJSONArray(StringDecryptor.decrypt(""));

        if (resourceArray == null) {
            return null;
        }

        int size = resourceArray.length();

        for (int i = 0; i < size; i++) {
            JSONObject lineJson = resourceArray.optJSONObject(i);
            if (lineJson == null) {
                continue;
            }

            QuestionThreadModel info = new QuestionThreadModel();
            info.setEventId(lineJson.optString(StringDecryptor.decrypt("")));
            info.setCommentNum(lineJson.optString(StringDecryptor.decrypt("")));
            info.setUserId(lineJson.optString(StringDecryptor.decrypt("")));
            info.setUserName(lineJson.optString(StringDecryptor.decrypt("")));
            info.setContent(lineJson.optString(StringDecryptor.decrypt("")));
            info.setCreateTime(lineJson.optString(StringDecryptor.decrypt("")));
            info.setImageUrl(lineJson.optString(StringDecryptor.decrypt("")));
            info.setStatus(lineJson.optInt(StringDecryptor.decrypt("")));
            info.setAddress(lineJson.optString(StringDecryptor.decrypt("")));
            info.setIsNetReply(lineJson.optInt(StringDecryptor.decrypt("")));
            info.setIsTop(lineJson.optInt(StringDecryptor.decrypt("")));

            JSONArray commentArray = lineJson.optJSONArray(StringDecryptor.decrypt(""));
            if (commentArray != null) {
                JSONObject commentJson = commentArray.optJSONObject(0);
                if (commentJson != null) {
                    String commentContent = commentJson.optString(StringDecryptor.decrypt(""));
                }
            }
            List.add(info);
        }
        return List;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        QuestionThreadModel dto = mThreadList.get(i - 1);
        Intent intent = new Intent(getActivity(), VoiceDetailActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), dto.getEventId());
        intent.putExtra(StringDecryptor.decrypt(""), 0);
        intent.putExtra(StringDecryptor.decrypt(""), dto.getStatus());
        startActivityForResult(intent, 1);
    }

    public void refreshList() {
        if (!((BaseContext) getActivity().getApplicationContext()).getNetworkAvailable()) {
            errorLayout.setVisibility(View.VISIBLE);
            errorIcon.setImageResource(ResUtil.getResofR(getActivity()).getDrawable(StringDecryptor.decrypt("")));
            errorText.setText(StringDecryptor.decrypt(""));
        } else {
            mListHandler.obtainMessage(1004).sendToTarget();
        }
    }
}
