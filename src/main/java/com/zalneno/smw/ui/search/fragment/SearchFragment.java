/*
 * Runs a search screen that shows exactly one of three panels at a time: a grid of hot keywords, a
 * panel of search results, or a no-result panel. Hot keywords are cached in shared preferences per
 * city code, with a timestamp, and are fetched again only when there is no cache or it is older
 * than twelve hours. Search history is kept newest first as a JSON string list under
 * "history_json". Network callbacks post messages to mHandler, which runs the view updates.
 * findView depends on the root view and adapters created in onCreateView, and showGroup depends on
 * the groups array that findView fills.
 */
package com.zalneno.smw.ui.search.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.Constants;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.ServiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.DcStatisticalUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.smw.model.ServiceInfo;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.fragment.RealNameFragment;
import com.zalneno.smw.ui.search.activity.VoiceSearchActivity;
import com.zalneno.smw.ui.search.adapter.RecommandLabelAdapter;
import com.zalneno.smw.ui.search.adapter.SearchHistoryAdapter;
import com.zalneno.smw.ui.search.model.KeyWordListResponse;
import com.zalneno.smw.ui.search.model.SearchResultListResponse;
import com.zalneno.smw.ui.search.widget.SearchListItemView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.z012.weihai.sc.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView voice_bt;

    /**
     * Container that fillResultData empties and refills with one list view per non-empty result
     * list.
     */
    protected LinearLayout refresh_content;

    View root = null;
    RecommandLabelAdapter recommandAdapter;

    View history_panel;
    ImageView iv_left_button, iv_search, search_refresh_btn, clear_history_bt;
    View ll_content_panel,search_no_result;
    GridView listview_group4;
    GridView listview_group1;
    EditText et_search_input;
    String searchtext;
    private DisplayMetrics metrics;
    private boolean isRequestDone = true;
    /**
     * Panels switched by showGroup: index 0 is the hot keyword group, 1 is the results panel, and
     * 2 is the no-result panel.
     */
    View[] groups = new View[3];
    Gson gson = new Gson();
    private static final int SHOW_GROUP = 2;
    private static final int FILL_RECOMMAND = 1;
    /**
     * Suffix of the keyword cache key; the full key is the selected city code followed by this
     * suffix.
     */
    private static final String RECOMMAND_CACHE = "_recommand_service_cache";//热门服务数据的缓存
    private static final int FILL_RESULT = 3;
    private static final int REQUEST_DONE = 4;
    /**
     * 12 × 60 × 60 × 1000 = 43,200,000 ms, which still fits in an int.
     */
    private static final int UPDATE_DELAY = 12*60*60*1000;//更新间隔 12个小时
    /**
     * Index last passed to showGroup; the getRecommend callbacks read it to decide whether to
     * switch panels.
     */
    int current_group;
    /**
     * Dialogs are kept in fields so their own button listeners can dismiss them.
     */
    Dialog sDialog = null,historydialog=null;
    /**
     * Search history, most recent term first; findView replaces it with the stored list when one
     * exists.
     */
    List<String> historyList = new ArrayList<>();
    /**
     * Results of the latest successful search, read later by fillResultData on the handler.
     */
    List<ServiceInfo> servicelist = null;
    List<ServiceInfo> ugclist = null;
    SearchHistoryAdapter historyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout and view ids are looked up by name through ResUtil rather than through
        // generated R ids.
        root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("search_fragment"), container, false);
        metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) root.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        refresh_content = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("ll_content"));
        View statusbar = root.findViewById(ResUtil.getResofR(mContext).getId("vStatusBarSpace"));
        // Sizes the spacer view to the status bar height so the content starts below the status
        // bar.
        statusbar.getLayoutParams().height = UIUtil.getStatusBarHeight(mContext);
        voice_bt = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("voice_bt"));
        voice_bt.setOnClickListener(this);
        // The adapters are created here because findView attaches them to the grids.
        recommandAdapter = new RecommandLabelAdapter(mContext);
        historyAdapter =new SearchHistoryAdapter(mContext,false);
        return root;
    }

    private void fromRecommand(String response){
        // The service returns a bare JSON array, so it is wrapped as the "body" field for Gson to
        // map it onto KeyWordListResponse; for example "[{...}]" becomes "{\"body\":[{...}]}".
        response = "{\"body\":"+response+"}";
        Log.e(Constants.PICKER,response);
        KeyWordListResponse lResponse = gson.fromJson(response, KeyWordListResponse.class);
        List<KeyWordListResponse.KeyWordInfo> keywords = lResponse.getBody();
        if (keywords != null) {
            // Each remove(null) call removes one null entry and returns true, so the loop runs
            // until no null keywords are left.
            while (keywords.remove(null)) { //去空
            }
        }

        try {
            recommandAdapter.setServiceList(keywords);//设置搜索热词列表
            recommandAdapter.notifyDataSetChanged();
            Animation rightinAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
            listview_group1.setAnimation(rightinAnim);
        } catch (Exception ex) {

        }

    }

    /**
     * Builds one SearchListItemView per non-empty list, type 1 for servicelist and type 2 for
     * ugclist, and shows panel 1 if either was added, otherwise panel 2. It then refreshes the
     * history panel, because a successful search may just have added a term.
     */
    private void fillResultData() {
        if (refresh_content != null) {
            refresh_content.removeAllViews();
        }
        if((servicelist!=null&&servicelist.size()>0)||(ugclist!=null&&ugclist.size()>0)){
            if (servicelist != null && servicelist.size() > 0) {
                SearchListItemView itemview = new SearchListItemView(getActivity(), "", 1, searchtext);
                itemview.fillData(servicelist);
                refresh_content.addView(itemview.getView());
            }
            if (ugclist != null && ugclist.size() > 0) {
                SearchListItemView itemview = new SearchListItemView(getActivity(), "", 2, searchtext);
                itemview.fillData(ugclist);
                refresh_content.addView(itemview.getView());
            }
            showGroup(1);
        }else{
            showGroup(2);
        }

        historyAdapter.notifyDataSetChanged();
        if(historyList!=null&&historyList.size()>0){
            history_panel.setVisibility(View.VISIBLE);
        }else{
            history_panel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void findView() {
        ResUtil rs = ResUtil.getResofR(mContext);
        iv_left_button = (ImageView) root.findViewById(rs.getId("iv_left_button"));
        iv_search = (ImageView) root.findViewById(rs.getId("iv_search"));
        et_search_input = (EditText) root.findViewById(rs.getId("et_search_input"));
        et_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        listview_group1 = (GridView) root.findViewById(rs.getId("listview_group1"));
        listview_group4 = (GridView) root.findViewById(rs.getId("listview_group4"));

        search_no_result = root.findViewById(rs.getId("listview_group3"));
        history_panel = root.findViewById(rs.getId("history_panel"));
        search_refresh_btn = (ImageView)root.findViewById(rs.getId("search_refresh_btn"));
        ll_content_panel = root.findViewById(rs.getId("ll_content_panel"));
        clear_history_bt = (ImageView)root.findViewById(rs.getId("clear_history_bt"));

        // When the input's slide-in animation ends, the soft keyboard is opened for the search
        // box.
        Animation.AnimationListener m_al = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                UIUtil.showSoftInputFromWindow(getActivity(), et_search_input);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        Animation rightinAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left);
        rightinAnim.setAnimationListener(m_al);
        et_search_input.setAnimation(rightinAnim);

        groups[0] = root.findViewById(rs.getId("ll_group1"));
        groups[1] = ll_content_panel;
        groups[2] = search_no_result;

        // A missing panel is only logged here; showGroup would later fail on it.
        for (int i = 0; i < groups.length; i++) {
            if (groups[i] == null) {
                Log.d("Picker", "groups[" + i + "] is null");
            }
        }

        listview_group1.setAdapter(recommandAdapter);
        listview_group4.setAdapter(historyAdapter);

        String jsonstr = SpUtils.getStringToSp(mContext,"history_json");
        // If no history is stored, or it was cleared to "", the existing empty list is kept.
        if(jsonstr!=null&&!jsonstr.isEmpty()){
            historyList = gson.fromJson(jsonstr, new TypeToken<List<String>>() {}.getType());
        }
        historyAdapter.setServiceList(historyList);//设置搜索历史列表
        historyAdapter.notifyDataSetChanged();
        Animation rightinAnim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
        listview_group4.setAnimation(rightinAnim2);
        if(historyList!=null&&historyList.size()>0){
            history_panel.setVisibility(View.VISIBLE);
        }else{
            history_panel.setVisibility(View.GONE);
        }


        listview_group1.setCacheColorHint(0);
        listview_group4.setCacheColorHint(0);
        // A search text that is already set means a search ran earlier, so its results are
        // rendered again through the handler; otherwise the keyword panel is shown.
        if(searchtext!=null&&!searchtext.isEmpty()){
            mHandler.obtainMessage(FILL_RESULT).sendToTarget();
        }else{
            showGroup(0);
        }
        String citycode = SpUtils.getStringToSp(mContext, CachConstants.SELECTED_CITY_CODE);
        // For a city code C the keys are "C_recommand_service_cache" and
        // "time_C_recommand_service_cache".
        String CACHENAME = citycode+RECOMMAND_CACHE;
        String CACHETIME = "time_"+CACHENAME;

        String recommandData = SpUtils.getStringToSp(mContext,CACHENAME);//热门服务数据
        String cacheTime = SpUtils.getStringToSp(mContext,CACHETIME);//获取缓存时间
        boolean needget=false;
        // Cached keywords are shown at once. An empty timestamp is parsed as 0, so its age is the
        // whole epoch time and a refresh follows. Because FILL_RESULT is posted, not run directly,
        // the showGroup(0) here runs first and the results panel still wins.
        if(recommandData.length()>0){
            showGroup(0);
            fromRecommand(recommandData);
            long delay = System.currentTimeMillis()-Long.parseLong(cacheTime.length()>0?cacheTime:"0");
            if(delay>UPDATE_DELAY){
                needget=true;
            }
        }else{
            needget=true;
        }

        if(needget){
            getRecommend();
        }

        if (getActivity() != null) {
            // A "SEARCH_CONTENT" extra in the host activity's intent fills the input and starts a
            // search with the trimmed text.
            String defaultkeywords = getActivity().getIntent().getStringExtra("SEARCH_CONTENT");
            if (defaultkeywords != null && !defaultkeywords.isEmpty()) {
                et_search_input.setText(defaultkeywords);
                startSearch(defaultkeywords.trim());
            }
        }

    }

    /**
     * Requests hot keywords for the selected city. Both callbacks post to mHandler instead of
     * touching views. Success fills the grid and switches from the no-result panel back to
     * keywords. Failure switches to the no-result panel only while the keyword panel is showing.
     */
    public void getRecommend(){
        String citycode = SpUtils.getStringToSp(mContext, CachConstants.SELECTED_CITY_CODE);
        ServiceProxy.getInstance(mContext).getRecommond(citycode, "9", new ServiceProxy.ServiceCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty response is ignored, so the panels stay as they are.
                if (response.length() > 0) {
                    mHandler.obtainMessage(FILL_RECOMMAND, response).sendToTarget();
                    if (current_group == 2) {
                        Log.d("Picker","show group 0.");
                        mHandler.obtainMessage(SHOW_GROUP, 0).sendToTarget();
                    }
                }
            }

            @Override
            public void onFailed(int status_code) {
                Log.d("Picker","show group 2: "+status_code);
                if (current_group == 0) {
                    mHandler.obtainMessage(SHOW_GROUP, 2).sendToTarget();
                }
            }
        });
    }

    /**
     * All clickable views share this listener and are told apart by identity.
     */
    @Override
    public void onClick(View v) {
        // The left button clears typed text and returns to the keyword panel first; only with an
        // empty input does it leave the fragment.
        if (v == iv_left_button) {
            UIUtil.hideSoftInput(mContext, et_search_input);
            if (et_search_input.getText().length() > 0) {
                et_search_input.setText("");
                showGroup(0);
            } else {
                popBack();
            }

        } else if(v==voice_bt){
            toVoiceSearch();
        } else if (v == iv_search) {
            // Input is trimmed, so whitespace-only text counts as empty and gives a toast instead
            // of a request.
            String inputText = et_search_input.getText().toString().trim();
            if(TextUtils.isEmpty(inputText)){
                DialogUtil.toast(mContext,"请输入你要搜索的内容");
                return;
            }
            startSearch(inputText);

        } else if (v == search_refresh_btn) {
            getRecommend();
        } else if (v == clear_history_bt) {
            historydialog = DialogUtil.confirm(mContext,"", "确认删除全部历史记录?", "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // History is saved as "", which findView treats as no history, and the
                    // in-memory list is emptied to match.
                    SpUtils.putValueToSp(mContext,"history_json","");
                    historyList.clear();
                    historyAdapter.notifyDataSetChanged();
                    if(historyList!=null&&historyList.size()>0){
                        history_panel.setVisibility(View.VISIBLE);
                    }else{
                        history_panel.setVisibility(View.GONE);
                    }
					if (historydialog != null) {
						historydialog.dismiss();
					}
                }
            });
        }
    }

    /**
     * Stores searchtext before the request so fillResultData can pass it to the result views. Only
     * responses with at least one service or UGC hit are added to history, but FILL_RESULT is
     * posted for any non-empty response, so a search with no hits shows the no-result panel.
     */
    private void startSearch(String inputText){
        String citycode = SpUtils.getStringToSp(mContext, CachConstants.SELECTED_CITY_CODE);
        this.searchtext = inputText;
        String Accesstoken = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);

        ServiceProxy.getInstance(mContext).newSearchService(Accesstoken, inputText, citycode, "1", new ServiceProxy.ServiceCallback() {
            @Override
            public void onSuccess(String response) {
                if (response.length() > 0) {
                    SearchResultListResponse slistResponse = gson.fromJson(response, SearchResultListResponse.class);
                    servicelist = slistResponse.serviceList;
                    ugclist = slistResponse.ugcList;
                    if((servicelist!=null&&servicelist.size()>0)||(ugclist!=null&&ugclist.size()>0)){
                        if(historyList!=null){
                            // Removing the term before adding it keeps history free of duplicates;
                            // for example ["b","a"] searched with "a" becomes ["a","b"].
                            historyList.remove(inputText);
                            historyList.add(0,inputText);//将最新的搜索放到最前面
                            SpUtils.putValueToSp(mContext,"history_json",gson.toJson(historyList,new TypeToken<List<String>>() {}.getType()));
                        }
                    }
                    mHandler.obtainMessage(FILL_RESULT).sendToTarget();
                }
            }

            @Override
            public void onFailed(int status_code) {
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        ResUtil rs = ResUtil.getResofR(mContext);
        // Clears any click listener on the title view each time the fragment resumes.
        root.findViewById(rs.getId("tv_title")).setOnClickListener(null);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Message codes map to view updates; obj carries the raw keyword response for FILL_RECOMMAND
     * or a boxed panel index for SHOW_GROUP.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FILL_RECOMMAND:
                    fromRecommand((String) msg.obj);
                    break;
                case SHOW_GROUP:
                    showGroup((Integer) msg.obj);
                    break;
                case FILL_RESULT:
                    fillResultData();
                    break;
            }
        }
    };


    /**
     * Shows only the panel at index gid and hides the others. A gid outside 0 to 2 hides all three
     * and is still stored as current_group.
     */
    public void showGroup(int gid) {
        for (int i = 0; i < 3; i++) {
            if (gid == i) {
                groups[i].setVisibility(View.VISIBLE);
            } else {
                groups[i].setVisibility(View.GONE);
            }
        }
        current_group = gid;
    }

    @Override
    protected void setListener() {
        // The voice button got its listener in onCreateView, so it is not set here.
        iv_left_button.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        search_refresh_btn.setOnClickListener(this);
        clear_history_bt.setOnClickListener(this);
        listview_group1.setOnItemClickListener(this);
        listview_group4.setOnItemClickListener(this);
    }

    /**
     * Returns true when the key is consumed, either by clearing typed text or by finishing a
     * LoginActivity host. Otherwise it returns false and the caller handles the key.
     */
    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        UIUtil.hideSoftInput(mContext, et_search_input);
        if (et_search_input.getText().length() > 0) {
            et_search_input.setText("");
            showGroup(0);
            return true;
        } else if (getActivity() instanceof LoginActivity) {
            getActivity().finish();
            return true;
        }
        return false;
    }



    public void toVoiceSearch() {
        Intent intent = new Intent(getActivity(), VoiceSearchActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    protected String statisticalPageCode() {
        // No page code is reported for statistics; only the page name below is given.
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return "搜索页面";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes the adapter's current list; a keyword item searches its word field, and
        // a history item searches the stored string.
        if(parent==listview_group1) {
            et_search_input.setText(recommandAdapter.getServiceList().get(position).word);
            startSearch(recommandAdapter.getServiceList().get(position).word);
        }else if(parent==listview_group4){
            et_search_input.setText((CharSequence) historyAdapter.getServiceList().get(position));
            startSearch(historyAdapter.getServiceList().get(position));
        }
    }


    /**
     * Chooses the target by the service's numeric access level. Level 1 opens the service for
     * anyone. Level 2 needs an active account and otherwise opens login. Levels 3 and 4 also need
     * the account level to be one of the six listed codes. Other values do nothing, and a
     * non-numeric level throws NumberFormatException.
     */
    public void handleClickedListener(ServiceInfo item) {
        Context context = mContext;
        UserModel mUserModel = AccountsDbAdapter.getInstance(context).getActiveAccount();

        ServiceInfo selectInfo = item;
        switch (Integer.parseInt(selectInfo.accessAuthority)) {
            // 匿名用户使用服务
            case 1:
                toPluginActivity(selectInfo, mUserModel);
                break;
            // 限制登录的用户使用服务
            case 2:
                if (mUserModel != null) {
                    toPluginActivity(selectInfo, mUserModel);
                } else {
                    toLoginActivity();
                }
                break;
            // 限制实名制的用户使用服务
            case 3:
            case 4:
                if (mUserModel != null) {
                    if (mUserModel.getmLevel().equalsIgnoreCase("0201")
                            || mUserModel.getmLevel().equalsIgnoreCase("02")
                            || mUserModel.getmLevel().equalsIgnoreCase("0203")
                            || mUserModel.getmLevel().equalsIgnoreCase("0204")
                            || mUserModel.getmLevel().equalsIgnoreCase("0205")
                            || mUserModel.getmLevel().equalsIgnoreCase("03")) {
                        toPluginActivity(selectInfo, mUserModel);
                    } else {
                        // Users without a real-name level get a confirm dialog: the confirm button
                        // opens RealNameFragment, and the cancel button records a statistics
                        // event. Both buttons dismiss the dialog.
                        sDialog = DialogUtil.confirm(context,
                                "", "只有通过实名制认证的用户才能访问此服务"
                                        + "，现在就去实名认证吗？", "放弃", "立即去",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toRealNameFragment();
										if (sDialog != null)
											sDialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DcStatisticalUtil.OnEvent(
                                                context, "m051001",
                                                "拒绝实名制认证", "clk_other");
										if (sDialog != null)
											sDialog.dismiss();
                                    }
                                });
                    }
                } else {
                    toLoginActivity();
                }
                break;
        }
    }


    /**
     * mContext must be a FragmentActivity whose layout has "fragment_container". The back stack
     * entry lets Back return here, and commitAllowingStateLoss lets the commit go through after
     * the activity has saved its state.
     */
    private void toRealNameFragment() {
        FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack("settingfragment");
        transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), new RealNameFragment());
        transaction.commitAllowingStateLoss();
    }


    private void toLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the service URL in WebViewActivity. The service's name, contact, provider, share data
     * and super-service fields are passed as extras.
     */
    private void toPluginActivity(ServiceInfo selectInfo, UserModel userModel) {
        String serviceUrl = selectInfo.serviceUrl;
        Log.i("Adapter", "Enter the toPluginActivity method!");
        String imageUrl = null;
        Context context = mContext;
        if (userModel != null) {
            userModel.getmUserid();
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", serviceUrl);
        intent.putExtra("title", selectInfo.serviceName);
        intent.putExtra("is_micro_topic", false);
        intent.putExtra("display_top_bar", false);
        intent.putExtra("service_tel", selectInfo.serviceTel);
        intent.putExtra("service_provider", selectInfo.serviceProvider);
        intent.putExtra("is_hide_comment", false);
        intent.putExtra(WebViewConstants.WV_SERVICE_ID_KEY, selectInfo.serviceId);
        intent.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_TWO_KEY, false);
        // The right-hand controls are hidden only when the current city is XUZHOU.
        intent.putExtra("is_hide_right", CityConfig.getCurrentCity() == CityConfig.CITYLIST.XUZHOU);
        //detail share info
        intent.putExtra(Constants.SHARED_URL, serviceUrl);
        intent.putExtra(Constants.SHARED_CONTENT, selectInfo.serviceDescription);
        intent.putExtra(Constants.SHARED_TITLE, selectInfo.serviceName);
        // superState is sent as a boolean that is true only for the string "1".
        intent.putExtra("superState", "1".equals(selectInfo.superState));
        intent.putExtra("serviceSuperUrl", selectInfo.serviceSuperUrl);
        intent.putExtra("serviceSuperImage", selectInfo.serviceImage);
        intent.putExtra("serviceSuperNav", selectInfo.serviceSuperNav);
        intent.putExtra("serviceSuperShareDes", selectInfo.serviceSuperShareDes);

        // Share image URL = city image base URL + "get" + the service image value.
        imageUrl = CityConfig.getCityImagelUrl() + "get"
                + selectInfo.serviceImage;
        intent.putExtra(Constants.SHARED_IMAGE, imageUrl);
        context.startActivity(intent);
        Log.i("Adapter", "toPluginActivity done!");
    }

}
