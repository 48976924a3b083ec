/*
 * Shows the question channel's entry screen: a banner, a search field that opens a search page, a
 * publish link, status and category filters, and a paged pull-to-refresh list of question threads.
 * onCreateView first fills the screen from JSON cached in shared preferences, then, when the
 * network is up, requests the service list, the categories and page one of the list. Network
 * callbacks parse each response and write it back to the cache. They then either update views
 * directly or post a message to mHandler, which loads the banner image and builds the category
 * grid. The category boxes, status buttons and pull gestures all change shared filter state
 * (checkedChannelIds, statusFlag, mPageNo, isReset) and then call getQuestionList, whose result
 * parseQuestionList either replaces or extends the adapter's rows.
 */
package com.zalneno.smw.sdk.widget.question_channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.sdk.widget.question_channel.activity.T1001VoiceDetailActivity;
import com.zalneno.smw.sdk.widget.question_channel.adapter.T1001QuestionListAdapter;
import com.zalneno.smw.sdk.widget.question_channel.fragment.MyFollowedListFragment;
import com.zalneno.smw.sdk.widget.question_channel.fragment.MyQuestionListFragment;
import com.zalneno.smw.sdk.widget.question_channel.fragment.SearchQuestionFragment;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001QuestionBaseFragment;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001VoicePublicFragment;
import com.zalneno.smw.sdk.widget.question_channel.model.QuestionCategory;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001QuestionThreadModel;
import com.zalneno.smw.sdk.widget.servicemarket.model.ServiceMarketResponse;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.DensityUtils;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UserUtil;
import com.zalneno.smw.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.z012.weihai.sc.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe: 微观问答频道入口界面
 */

public class QuestionChannelFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 问政频道Json存储标记
     */
    public static final String CHANNEL_QUESTION_JSON_KEY = "CHANNEL_QUESTION_JSON_KEY";
    /**
     * Shared-preferences key for the last category JSON; parseCategoryList compares new data
     * against it before saving.
     */
    public static final String CHANNEL_QUESTION_CATEGORY_JSON_KEY = "CHANNEL_QUESTION_CATEGORY_JSON_KEY";
    /**列表数据*/
    public static final String QUESTION_LIST_JSON_KEY = "QUESTION_LIST_JSON_KEY";


    private TextView tvPublish;
    private android.support.constraint.ConstraintLayout clSearchPanel;
    private ImageView ivBanner;
    private EditText etSearch;
    private LinearLayout llSearchPanel;
    private Gson gson = new Gson();
    /**
     * Banner entry: the first content of the first group in the service list; its contentImage is
     * appended to the image server address.
     */
    private QueryServiceGroupResponse.GroupResponse mBannerServiceGroup;
    private Button btnOngoing;
    private Button btnFinished;
    private Button btnPublished;
    private Button btnFavorite;
    private LinearLayout llCategory;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * True when the next list result should replace the adapter's rows (first page, new filter);
     * false when it is appended after a pull-up.
     */
    private boolean isReset=true;
    /**
     * One-based page number sent with each list request; raised before a pull-up and lowered again
     * if that request fails.
     */
    private int mPageNo=1;
    /**
     * Category boxes per row; also divides the available width between the boxes.
     */
    private final int COL=5;
    private T1001QuestionListAdapter mAdapter;
    /**
     * Channel ids sent, comma-joined, as the list filter; 0 is the tag of the "all" box.
     */
    List<Integer> checkedChannelIds=new ArrayList<>();
    /**
     * Rows of the most recently parsed page.
     */
    List<T1001QuestionThreadModel> questionModelList=new ArrayList<>();
    private int screenWidth;
    /**
     * True while the "all" box is checked; the category listeners read it to skip their own reload
     * while the "all" box unchecks them one by one.
     */
    private boolean chosenALL=false;

    /**
     * Categories from the last parse; addCategoryLayout builds the grid from it.
     */
    List<QuestionCategory> mLstCategory;

    private static final int GET_MORE_SERVICE_LIST_SUCCESS = 1001;
    private static final int GET_MORE_SERVICE_LIST_FAIL = 1002;
    private static final int NO_ANY_SERVICE = 1003;
    /**
     * Rows per page, kept as a string because the list request takes its paging values as strings.
     */
    private static final String PAGE_SIZE = "10";
    private static final int GET_CATEGORY_LIST_SUCCESS = 1004;
    private static final int GET_CATEGORY_LIST_FAIL = 1005;

    private static final String STATUS_ONGOING = "1"; //进行中查询状态标识
    private static final String STATUS_FINISHED = "2"; //已结束查询状态标识

    /**
     * Empty string means no status filter; otherwise it holds STATUS_ONGOING or STATUS_FINISHED.
     */
    private String statusFlag="";//列表筛选标识

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the fragment; GET_CATEGORY_LIST_FAIL and codes without a case, such as the service
     * fail and no-service codes, do nothing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Drops messages that arrive after the fragment has lost its context, since views and
            // resources are used below.
            if (getContext()==null){
                return;
            }
            switch (msg.what) {
                case GET_MORE_SERVICE_LIST_SUCCESS:

                    // Skips loading when no banner entry or image path came back, leaving the
                    // image view as laid out.
                    if (mBannerServiceGroup !=null && !TextUtils.isEmpty(mBannerServiceGroup.contentImage)){
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.drawable.service_default_icon);
                        Glide.with(mContext).load(ServerConfig.getImageServer() + mBannerServiceGroup.contentImage).apply(options).into(ivBanner);

                    }

                    break;
                case GET_CATEGORY_LIST_SUCCESS:
                    // Runs after each category parse, so a cached parse and a later fresh one can
                    // both redraw the grid.
                    addCategoryLayout();
                    break;
                case GET_CATEGORY_LIST_FAIL:

                    break;

            }
        }
    };
    /**
     * Source value passed to the service list request; restored from the arguments when the
     * fragment is rebuilt.
     */
    private String mFrom ;
    private View mView;

    /**
     * Service groups that follow the banner group in the service list response.
     */
    private List<ServiceMarketResponse.GroupResponse> mServiceGroupList;



    /**
     * Used when the system makes this fragment again; the source comes back from the arguments.
     */
    public QuestionChannelFragment() {
    }

    /**
     * Keeps the source in the field for this instance and in the arguments bundle under "from",
     * the key onCreateView reads.
     */
    public QuestionChannelFragment(String from) {
        super();
        this.mFrom  = from;
        Bundle args = new Bundle();
        args.putString("from", from);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mFrom == null && getArguments() != null) {
            mFrom = getArguments().getString("from");
        }
        mView = inflater.inflate(R.layout.fragment_question_channel, container,false);
        titleView = new TitleView(mView);
        titleView.setTitleText("微观问答");
        titleView.getTvTitle().setTextColor(getResources().getColor(R.color.black));
        titleView.setBackgroundResource(android.R.color.transparent);
        // Read before initView, which sizes the search panel from it.
        screenWidth = DensityUtils.getScreenWidth(mContext);
        initView();
        etSearch.setOnClickListener(this);
        boolean networkAvailable = ((AppContext)getActivity().getApplicationContext()).getNetworkAvailable();
        String json = SpUtils.getStringToSp(mContext, CHANNEL_QUESTION_JSON_KEY);
        String jsonCategory = SpUtils.getStringToSp(mContext, CHANNEL_QUESTION_CATEGORY_JSON_KEY);
        String jsonList = SpUtils.getStringToSp(mContext, QUESTION_LIST_JSON_KEY);

        // Cached responses draw the screen first, so content shows offline or before the requests
        // return; each parse gets isSave false, so nothing is written back.
        if (!TextUtils.isEmpty(json)){
            parseServiceList(json,false);
        }
        if (!TextUtils.isEmpty(jsonCategory)){
            parseCategoryList(jsonCategory,false);
        }
        if (!TextUtils.isEmpty(jsonList)){
            parseQuestionList(jsonList,false);
        }


        // Without network only cached data is shown, and checkedChannelIds stays empty until a
        // filter is touched.
        if (networkAvailable){
            getServiceListData();
            getCategory();
            // Starts the filter at "all" (id 0) before the first list request; the "all" box is
            // later built checked to match.
            checkedChannelIds.add(0);
            showLoadingDialog();
            getQuestionList();
        }

        return mView;

    }


    /**
     * 获取菜单列表数据
     */
    private void getServiceListData() {
        titleName = null;
        String areaCode = CityConfig.getCityCode();
        String deviceID = CommonUtil.getDeviceID(getActivity());
        // A null body is handled as a failure; any other body is parsed and cached.
        ServiceProxy.getInstance(getActivity()).getServiceList(null, mFrom, areaCode, deviceID,new ServiceProxy.ServiceCallback() {

            @Override
            public void onSuccess(String serviceBody) {
                // Each callback checks the context first, so a response that arrives after the
                // fragment is detached is dropped.
                if (getContext()==null){
                    return;
                }

                if (serviceBody != null){
                    parseServiceList(serviceBody,true);
                }else {
                    mHandler.obtainMessage(GET_MORE_SERVICE_LIST_FAIL).sendToTarget();
                }



            }

            @Override
            public void onFailed(int error) {
                if (getContext()==null){
                    return;
                }
                mHandler.obtainMessage(GET_MORE_SERVICE_LIST_FAIL).sendToTarget();


            }
        });


    }

    /**
     * 获取问政类型
     */
    private void getCategory(){
        String areaCode = CityConfig.getCityCode();
        String deviceID = CommonUtil.getDeviceID(getActivity());
        // Asks for the question categories of the current user, device and area; an empty response
        // is not parsed, so the grid built from the cache stays.
        VoiceProxy.getInstance(getActivity()).getQuestionChannelInfo(UserUtil.getUserId(),deviceID,areaCode, new BaseProxy.DefaultRequestCallback() {
            @Override
            public void onSuccess(String response) {
                if (getContext()==null){
                    return;
                }
                if (!TextUtils.isEmpty(response)){
                    parseCategoryList(response,true);
                }else {
                    mHandler.obtainMessage(GET_MORE_SERVICE_LIST_FAIL).sendToTarget();
                }
            }

            @Override
            public void onFail(String code, String errMsg) {
                if (getContext()==null){
                    return;
                }
                mHandler.sendEmptyMessage(GET_CATEGORY_LIST_FAIL);
            }
        });

    }


    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returns false, so this fragment handles no key event itself.
        return false;
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.etSearch){
            toSearchFragment();
        }else if (v.getId()==R.id.tvPublish){
            // Publishing and both personal lists need a signed-in user; otherwise the login screen
            // opens instead.
            if (UserUtil.isLogin()) {
                toPublish();
            }else {
                JumpUtil.toLoginActivity(mContext);
            }

        }else if (v.getId()==R.id.etSearch){
            toSearchFragment();
        }else if (v.getId()==R.id.btnPublished){
            if (UserUtil.isLogin()) {
                pushFragment(new MyQuestionListFragment());
            }else {
                JumpUtil.toLoginActivity(mContext);
            }

        }else if (v.getId()==R.id.btnFavorite){
            if (UserUtil.isLogin()) {
                pushFragment(new MyFollowedListFragment());
            }else {
                JumpUtil.toLoginActivity(mContext);
            }

        }else if (v.getId()==R.id.btnOngoing){
            // The two status buttons act as exclusive toggles: tapping the selected one clears it,
            // tapping the other selects it and clears its partner. E.g. with "ongoing" on, tapping
            // "finished" gives statusFlag "2"; tapping "finished" again gives "".
            if (btnOngoing.isSelected()){
                btnOngoing.setSelected(false);
            }else {
                btnOngoing.setSelected(true);
                btnFinished.setSelected(false);
            }

            if (btnOngoing.isSelected()){
                statusFlag = STATUS_ONGOING;
            }else {
                statusFlag = "";
            }

            // A status change reloads the list from scratch, from the first page.
            mPageNo = 1;
            isReset = true;
            showLoadingDialog();
            getQuestionList();

        }else if (v.getId()==R.id.btnFinished){
            if (btnFinished.isSelected()){
                btnFinished.setSelected(false);

            }else {
                btnFinished.setSelected(true);
                btnOngoing.setSelected(false);
            }

            if (btnFinished.isSelected()){
                statusFlag = STATUS_FINISHED;
            }else {
                statusFlag = "";
            }

            mPageNo = 1;
            isReset = true;
            showLoadingDialog();
            getQuestionList();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the item through the parent's adapter keeps position and item matched even when
        // the list view wraps its adapter, as a ListView does when it has header views; the detail
        // screen opens with request code 1.
        T1001QuestionThreadModel model= (T1001QuestionThreadModel) parent.getAdapter().getItem(position);
        JumpUtil.toSpecActivityForResult(this,T1001VoiceDetailActivity.class,model,1);
    }

    public void toSearchFragment(){
        pushFragment(SearchQuestionFragment.newInstance());
    }

    public void toPublish(){
        pushFragment(T1001VoicePublicFragment.getInstance());
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void findView() {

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
     * 初始化控件
     */
    private void initView() {
        clSearchPanel = (ConstraintLayout) mView.findViewById(ResUtil.getResofR(mContext).getId("clSearchPanel"));
        ivBanner = (ImageView) mView.findViewById(ResUtil.getResofR(mContext).getId("ivBanner"));
        etSearch = (EditText) mView.findViewById(ResUtil.getResofR(mContext).getId("etSearch"));
        // Keeps the search panel at a 750:385 ratio of the screen width; e.g. 1080 px wide gives
        // 1080*385/750 = 554.4, cut to 554 px.
        clSearchPanel.getLayoutParams().height=(int) (screenWidth*385f/750f);
        llSearchPanel= (LinearLayout) mView.findViewById(R.id.llSearchPanel);
        tvPublish= (TextView) mView.findViewById(R.id.tvPublish);
        btnOngoing= (Button) mView.findViewById(R.id.btnOngoing);
        btnFinished= (Button) mView.findViewById(R.id.btnFinished);
        btnPublished= (Button) mView.findViewById(R.id.btnPublished);
        btnFavorite= (Button) mView.findViewById(R.id.btnFavorite);
        llCategory= (LinearLayout) mView.findViewById(R.id.llCategory);
        pullToRefreshListView= (PullToRefreshListView) mView.findViewById(R.id.pullToRefreshListView);

        etSearch.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        btnPublished.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnOngoing.setOnClickListener(this);
        btnFinished.setOnClickListener(this);
        pullToRefreshListView.setOnItemClickListener(this);
        //设置上拉下拉刷新监听事件
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down asks for page one again and replaces the rows.
                if (getContext()==null){
                    return;
                }
                //下拉刷新
                mPageNo=1;
                isReset=true;
                getQuestionList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (getContext()==null){
                    return;
                }
                //上拉加载
                mPageNo++;
                // The raised page is requested and its rows appended; getQuestionList's failure
                // path lowers the page again.
                isReset=false;
                getQuestionList();
            }
        });

        // The adapter gets questionModelList at creation; later results reach it through addList
        // and clearList, not by reassigning the field.
        mAdapter=new T1001QuestionListAdapter(QuestionChannelFragment.this,questionModelList);
        pullToRefreshListView.setAdapter(mAdapter);
    }


    /**
     * 按所选类型与状态获取问政主题列表
     */
    private void getQuestionList() {
        // Joins the chosen ids with commas, e.g. [3, 7] becomes "3,7" and [0] becomes "0"; an
        // empty list sends an empty string.
        StringBuffer sb=new StringBuffer();
        for (int i = 0; i < checkedChannelIds.size(); i++) {
            sb.append(checkedChannelIds.get(i));
            if(i!=(checkedChannelIds.size()-1)){
                sb.append(',');
            }
        }

        // Sends page, size, city code, the joined ids and statusFlag; the page becomes a string by
        // concatenation with an empty string.
        VoiceProxy.getInstance(mContext).getQuestionInfoList(""+mPageNo,PAGE_SIZE,CityConfig.getCityCode(),sb.toString(),statusFlag,new BaseProxy.DefaultRequestCallback() {
            @Override
            public void onSuccess(String data) {
                if (getContext()==null){
                    return;
                }
                // Ends the pull animation and the loading dialog before parsing; the failure path
                // does the same.
                pullToRefreshListView.onRefreshComplete();
                dismissLoadingDialog();
                parseQuestionList(data,true);

            }

            @Override
            public void onFail(String code, String errMsg) {
                if (getContext()==null){
                    return;
                }
                pullToRefreshListView.onRefreshComplete();
                // A failed pull-up goes back to its page, so the next pull-up asks for it again.
                if (!isReset && mPageNo > 1){
                    mPageNo--;
                }

                dismissLoadingDialog();
            }

        });
    }



    /**
     * 解析频道列表
     * @param jsonData
     */
    private void parseServiceList(String jsonData, boolean isSave) {
        // Gson returns null for an empty string, so such input ends here without posting any
        // message.
        ServiceMarketResponse response = gson.fromJson(jsonData, ServiceMarketResponse.class);
        if (response == null)
            return;
        List<ServiceMarketResponse.GroupResponse> body = response.body;
        if (body != null){
            if (body.size()>0) {
                // Saves only a non-empty list, so an empty or failed response never overwrites the
                // cache.
                if (isSave){
                    SpUtils.putValueToSp(mContext, CHANNEL_QUESTION_JSON_KEY, jsonData);

                }
                // The list is reused and cleared, so a cached parse followed by a fresh one leaves
                // only the fresh groups.
                if (mServiceGroupList == null){
                    mServiceGroupList = new ArrayList<ServiceMarketResponse.GroupResponse>();
                }else{
                    mServiceGroupList.clear();
                }

                // Requires the first group to hold at least one content entry. That entry becomes
                // the banner, and the first group is then removed so mServiceGroupList keeps the
                // rest. E.g. groups A, B, C give banner A.contents[0] and list B, C.
                mBannerServiceGroup = body.get(0).contents.get(0);

                body.remove(0);
                for (ServiceMarketResponse.GroupResponse groupResponse : body) {
                    mServiceGroupList.add(groupResponse);
                }
                // The banner load is posted to mHandler rather than done here.
                mHandler.obtainMessage(GET_MORE_SERVICE_LIST_SUCCESS).sendToTarget();
            }else {
                mHandler.obtainMessage(NO_ANY_SERVICE).sendToTarget();
            }
        }else{
            mHandler.obtainMessage(GET_MORE_SERVICE_LIST_FAIL).sendToTarget();
        }
    }

    /**
     * 解析问政类型列表
     * @param jsonData
     */
    private void parseCategoryList(String jsonData, boolean isSave) {

        // When the fresh response equals the cached one, it returns before parsing: onCreateView
        // already built the grid from that cache. Otherwise the new JSON replaces the cache and is
        // parsed.
        if (isSave){
            String jsonT1 = SpUtils.getStringToSp(mContext, CHANNEL_QUESTION_CATEGORY_JSON_KEY);
            if (!TextUtils.isEmpty(jsonT1)){
                if (jsonData.equals(jsonT1)){
                    return;
                }
            }
            SpUtils.putValueToSp(mContext, CHANNEL_QUESTION_CATEGORY_JSON_KEY, jsonData);

        }

        // Expects a top-level JSON array of categories.
        mLstCategory = gson.fromJson(jsonData, new TypeToken<List<QuestionCategory>>() {
        }.getType());
        mHandler.obtainMessage(GET_CATEGORY_LIST_SUCCESS).sendToTarget();

    }

    private void addCategoryLayout() {
        // With no categories the existing grid is left untouched.
        if (CollectionUtil.isEmpty(mLstCategory)){
            return;
        }
        llCategory.removeAllViews();
        // Row count for the categories plus the "all" box: (n+1)/COL, plus one because n+1 is
        // always positive. E.g. 7 categories give 8 boxes and 8/5 + 1 = 2 rows, holding indexes 0
        // to 4 and 5 to 7.
        int l = (((mLstCategory == null ? 0 : mLstCategory.size())+1) / COL);
        l += ((mLstCategory == null ? 0 : mLstCategory.size())+1) > 0 ? 1 : 0;
        //填充单选按钮
        List<CheckBox> checkBoxList=new ArrayList<>();
        // The "all" box carries tag 0, the same id onCreateView puts in checkedChannelIds, and is
        // checked before its listener is attached, so building the grid sends no request.
        CheckBox allCheckBox=new CheckBox(mContext);
        allCheckBox.setText("全部");
        allCheckBox.setTag(0);
        allCheckBox.setChecked(true);
        allCheckBox.setTextColor(getResources().getColorStateList(R.color.rb_txt_color_selector));
        allCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtSecondary));
        LinearLayout.LayoutParams ll_Lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_Lp.bottomMargin= UIUtil.dip2px(mContext,5);
        LinearLayout.LayoutParams rb_Lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each box gets one fifth of the screen width less 60 dp; e.g. 1080 px at density 3 gives
        // (1080 - 180) / 5 = 180 px. The same params object is shared by every box.
        rb_Lp.width=(screenWidth-UIUtil.dip2px(mContext,60))/COL;
        rb_Lp.rightMargin=UIUtil.dip2px(mContext,4);
        allCheckBox.setGravity(Gravity.CENTER);
        allCheckBox.setLayoutParams(rb_Lp);
        allCheckBox.setMinimumHeight(1);
        allCheckBox.setMinHeight(1);
        Utils.setButtonDrawableNull(allCheckBox);
        allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // chosenALL is set before the other boxes are unchecked, so their listeners skip
                // their own reload; this box then resets the ids to just 0 and sends one request.
                if (isChecked){
                    chosenALL=true;
                    //选中全部时取消其他类型
                    for (int i = 0; i < checkBoxList.size(); i++) {
                        CheckBox checkBox = checkBoxList.get(i);
                         if ((Integer) checkBox.getTag()!=0){
                             checkBox.setChecked(false);
                         }
                    }
                    buttonView.setTag(0);
                    checkedChannelIds.clear();
                    checkedChannelIds.add(0);
                    mPageNo=1;
                    isReset=true;
                    showLoadingDialog();
                    getQuestionList();
                }else {
                    // Unchecking "all" sends no request; it happens when a category box is
                    // checked, and that box's listener does the reload.
                    chosenALL=false;
                }
            }
        });
        checkBoxList.add(allCheckBox);
        for (QuestionCategory category : mLstCategory) {
            CheckBox cb=new CheckBox(mContext);
            cb.setText(category.getChannelTitle());
            cb.setMinimumHeight(1);
            cb.setMinHeight(1);
            // The channel id is stored as the tag and read back as an Integer when the box
            // changes.
            cb.setTag(category.getChannelId());
            cb.setTextColor(getResources().getColorStateList(R.color.rb_txt_color_selector));
            cb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txtSecondary));
            cb.setLayoutParams(rb_Lp);
            cb.setGravity(Gravity.CENTER);
            Utils.setButtonDrawableNull(cb);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        // Checking a category adds its id, then unchecks the "all" box, whose
                        // listener clears chosenALL, and removes 0 from the ids.
                        checkedChannelIds.add((Integer) buttonView.getTag());
                        //选中某一类型时取消"全部"
                        for (int i = 0; i < checkBoxList.size(); i++) {
                            CheckBox checkBox = checkBoxList.get(i);
                            if ((Integer) checkBox.getTag()==0){
                                checkBox.setChecked(false);
                                // getTag returns Object, so this calls remove(Object) and deletes
                                // the id by value, not by index; the same holds for the removal
                                // below.
                                checkedChannelIds.remove(checkBox.getTag());
                            }
                        }
                    }else {
                        // Unchecking the last checked category leaves the list empty, so the next
                        // request sends an empty id string.
                        checkedChannelIds.remove(buttonView.getTag());
                    }
                    mPageNo=1;
                    isReset=true;
                    // Skipped while the "all" box is unchecking the categories, so that change
                    // sends a single request.
                    if (!chosenALL) {
                        showLoadingDialog();
                        getQuestionList();
                    }


                }
            });
            checkBoxList.add(cb);
        }

        // Lays the boxes into rows of COL; indexes past the last box are skipped, so the last row
        // may hold fewer boxes.
        for (int i=0;i<l;i++){
            LinearLayout linearLayout=new LinearLayout(mContext);
            linearLayout.setLayoutParams(ll_Lp);
            for (int j=0;j<COL;j++){
                int index=i*COL+j;
                if (index>=checkBoxList.size()){
                    continue;
                }
                linearLayout.addView(checkBoxList.get(index));
            }
            llCategory.addView(linearLayout);
        }
    }

    /**
     * 解析数据
     * @param jsonData
     * @param isSave
     */
    private void parseQuestionList(String jsonData,boolean isSave){
        // Each fetched page, not only the first, replaces the cached list JSON, so the next start
        // shows whichever page came last.
        if (isSave) {
            String s = SpUtils.getStringToSp(mContext, QUESTION_LIST_JSON_KEY);
            SpUtils.putValueToSp(mContext, QUESTION_LIST_JSON_KEY, jsonData);
        }


        JSONObject jsonObject = null;
        try {
            // Unparseable JSON returns before the pull mode or the rows change.
            jsonObject = new JSONObject(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // More pages remain only while mPageNo is below totalPage: page 2 of 3 enables both pulls,
        // page 3 of 3 allows pull-down only. A missing totalPage reads as 0, which also turns
        // pull-up off.
        int totalPage = jsonObject.optInt("totalPage");
        if (mPageNo<totalPage){
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }else {
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // questionModelList is reassigned to this page's rows; rows reach the adapter only through
        // clearList and addList below.
        questionModelList= T1001QuestionBaseFragment.parseQuestionList(jsonObject);
        // A reset clears the rows even when the new page is empty, so a filter with no matches
        // shows no rows.
        if (isReset){
            mAdapter.clearList();
        }
        if (!CollectionUtil.isEmpty(questionModelList)){
            mAdapter.addList(questionModelList);
        }

    }


    /**显示错误提示信息*/
    private void showErrorMsg(String msg){
        // Builds a no-network style empty view showing msg and sets it as the list's empty view,
        // after ending any pull in progress.
        pullToRefreshListView.onRefreshComplete();
        View emptyView = View.inflate(mContext, R.layout.view_no_network, null);
        emptyView.setVisibility(View.VISIBLE);
        ImageView img = (ImageView) emptyView.findViewById(R.id.no_more_data_img);
        TextView tv = (TextView) emptyView.findViewById(R.id.no_more_data_tv);
        img.setImageResource(ResUtil.getResofR(mContext).getDrawable("no_network_icon"));
        tv.setText(msg);
        pullToRefreshListView.setEmptyView(emptyView);

    }


}
