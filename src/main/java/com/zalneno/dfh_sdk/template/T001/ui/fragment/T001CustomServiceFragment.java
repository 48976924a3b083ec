package com.zalneno.dfh_sdk.template.T001.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.common.ui.main.activity.MainBaseActivity;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.template.T001.ui.adapter.T001OtherServiceAdapter;
import com.zalneno.dfh_sdk.template.T001.ui.view.T001GroupServiceView;
import com.zalneno.dfh_sdk.template.T001.ui.widget.T001DragGrid;
import com.zalneno.dfh_sdk.template.T001.ui.widget.T001DragServiceAdapter;
import com.zalneno.dfh_sdk.template.T001.ui.widget.T001DragServiceGrid;
import com.zalneno.dfh_sdk.template.T001.ui.widget.T001DragServiceView;
import com.zalneno.dfh_sdk.template.T001.ui.widget.T001DragSlideAdapter;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class T001CustomServiceFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, T001DragGrid.OnEditStateChangedListener {
    View rootView;
    public ImageView btn_back;
    public TextView btn_topright;

    T001DragServiceView serviceView;
    T001DragServiceAdapter serviceAdapter;
    LinearLayout contentLayout;
    GridView gridView = null;
    ImageView guideImage;

    Dialog confirmDialog;

    List<T001GroupServiceView> groupViews = new ArrayList<T001GroupServiceView>();

    public TextView tvTitle;

    boolean animating = false;

    QueryServiceGroupResponse.GroupResponse group;
    String name;
    int startIndex;
    String channelCode;
    String sourceId;
    ArrayList<QueryServiceGroupResponse.GroupResponse> defaultServices = new ArrayList<QueryServiceGroupResponse.GroupResponse>();
    ArrayList<QueryServiceGroupResponse.GroupResponse> groupServices = new ArrayList<QueryServiceGroupResponse.GroupResponse>();
    ArrayList<String> selectedIds = new ArrayList<String>();

    boolean editOnLoad = false;

    Gson gson = new Gson();

    /**
     * Used when the system makes this fragment again: the group, name, start index, source, channel
     * and edit state come back from the arguments.
     */
    public T001CustomServiceFragment() {
    }

    public T001CustomServiceFragment(QueryServiceGroupResponse.GroupResponse group, String name, int startIdx, String sourceId, String channelCode, boolean editOnLoad) {
        this.group = group;
        this.name = name;
        this.channelCode = channelCode;
        this.startIndex = startIdx;
        this.sourceId = sourceId;
        this.editOnLoad = editOnLoad;
        Bundle args = new Bundle();
        args.putString("group", gson.toJson(group));
        args.putString("name", name);
        args.putInt("startIndex", startIdx);
        args.putString("sourceId", sourceId);
        args.putString("channelCode", channelCode);
        args.putBoolean("editOnLoad", editOnLoad);
        setArguments(args);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (group == null && getArguments() != null) {
            group = gson.fromJson(getArguments().getString("group"), QueryServiceGroupResponse.GroupResponse.class);
            name = getArguments().getString("name");
            startIndex = getArguments().getInt("startIndex");
            sourceId = getArguments().getString("sourceId");
            channelCode = getArguments().getString("channelCode");
            editOnLoad = getArguments().getBoolean("editOnLoad");
        }
        LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        rootView = inflater.inflate(R.layout.t001_custom_service_fragment, container, false);

        btn_topright = (TextView) rootView.findViewById(R.id.btn_topright);
        btn_back = (ImageView) rootView.findViewById(R.id.btn_topleft);

        guideImage = (ImageView) rootView.findViewById(R.id.custom_service_bg);
        if (SpUtils.getBooleanToSp(mContext, StringDecryptor.decrypt(""), true)) {
            guideImage.setImageResource(R.drawable.t001_add_service_guide);
            guideImage.setVisibility(View.VISIBLE);
            guideImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideImage.setVisibility(View.GONE);
                    SpUtils.putValueToSp(mContext, StringDecryptor.decrypt(""), false);
                }
            });
        }
        return rootView;
    }


    @Override
    public void onClick(View view) {
        if (view == btn_back) {
            handleBack();
        } else if (view == btn_topright) {
            toggleEditMode();
        } else if (view == serviceView.getCustomService()) {
            if (!serviceView.getDragView().isEditable()) {
                btn_topright.setText(StringDecryptor.decrypt(""));
                serviceView.getCustomService().setVisibility(View.INVISIBLE);
                serviceView.getDragView().enableEdit();
                resetSelectedIds();
                for (T001GroupServiceView groupServiceView : groupViews) {
                    if (groupServiceView != null && groupServiceView.getDragView() != null
                            && groupServiceView.getDragView().getAdapter() != null) {
                        T001DragSlideAdapter adapter = (T001DragSlideAdapter) groupServiceView.getDragView().getAdapter();
                        adapter.setVisible(true);
                    }
                }
            }
        }
    }

    private void handleBack() {
        serviceView.getDragView().onBackpress();
        saveServiceSettings();
        popBack();
    }

    // 保存服务设置
    private void saveServiceSettings() {
        String cityCode = SpUtils.getStringToSp(mContext, StringDecryptor.decrypt(""));
        List<QueryServiceGroupResponse.GroupResponse> lst = serviceAdapter.getChannnelLst();
        if (lst == null)
            return;
        StringBuilder bs = new StringBuilder();
        for (QueryServiceGroupResponse.GroupResponse ele : lst) {
            bs.append(ele.contentId);
            bs.append(',');
        }
        final String services = bs.toString();

        String accessToken = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));
        //  检查是否有token，如果有，说明用户登录了，否则不做处理
        if (!accessToken.isEmpty()) {

            AccessTicketProxy.getInstance(getActivity()).reGetaccessTicket(accessToken, new AccessTicketProxy.reGetaccessTicketCallback() {
                @Override
                public void onSuccess(String accessTicket) {
                    VoiceProxy.getInstance(getActivity()).updateSelfServiceInfo(accessTicket, cityCode, services, updateCallback);
                }

                @Override
                public void onFailed(String errCode) {
                    if (errCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        //  重新登录
                        if (SpUtils.getIntToSp(getActivity(), StringDecryptor.decrypt("")) == 1) {
                            // 先登录
                            String userid = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));
                            String passwd = SpUtils.getStringToSp(getActivity(), StringDecryptor.decrypt(""));
                            UserProxy.getInstance(getActivity()).vertifyUserLoginInfo(userid, passwd, "", new UserProxy.VertifyLoginCallback() {
                                @Override
                                public void onSuccess(String accessTicket) {
                                    // 请求更新
                                    VoiceProxy.getInstance(getActivity()).updateSelfServiceInfo(accessTicket, cityCode, services, updateCallback);
                                }

                                @Override
                                public void onFailed(String thirdToken) {
                                }
                            });
                        } else {
                            //  登陆过期，清除当前用户的登陆状态
                            UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
                            if (userModel != null) {
                                String clientId = userModel.getmUserid();
                                AccountsDbAdapter.getInstance(getActivity()).setUserActiveStatus(clientId, false);
                            }
                            UserModelHolder.getInstance().refreshUserModel(getActivity());
                            SpUtils.remove(getActivity(), StringDecryptor.decrypt(""));
                            // 用户token和refreshtoken失效，则直接登录
                            Intent in = null;
                            try {
                                in = new Intent(mContext, Class.forName(StringDecryptor.decrypt("")));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            startActivity(in);
                        }
                    }
                }

                @Override
                public void onFailed(int httpErrorCode) {
                }
            });
        }
    }

    BaseProxy.DefaultRequestCallback updateCallback = new BaseProxy.DefaultRequestCallback() {
        @Override
        public void onSuccess(String response) {
            //  刷新主页面的服务布局
            if (mContext != null) {
                ((MainBaseActivity) mContext).activeFragment.requestServiceLayout();
            }
        }

        @Override
        public void onFail(String error, String errorInfo) {

        }
    };


    private ImageView snapshotView(View view) {
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        ImageView iv = new ImageView(mContext);
        iv.setImageBitmap(b);
        return iv;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (animating) return;

        final int gvId = parent.getId();

        if (serviceView.getDragView().isEditable()) {
            if (gvId == ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt(""))) { // 当前服务grid
                ImageView iv = snapshotView(view);

                if (iv == null) return;
                final TextView tvThumb = (TextView) view.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
                final int location[] = new int[2];
                tvThumb.getLocationInWindow(location);

                //获取当前选中服务
                final QueryServiceGroupResponse.GroupResponse item = ((T001DragServiceAdapter) parent.getAdapter()).getItem(position);
                if (item == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int x = location[0];
                            int y = location[1];

                            serviceAdapter.setRemove(position);
                            removeSelectedId(item.contentId);
                            if (serviceView.getDragView() instanceof T001DragServiceGrid) {
                                serviceAdapter.remove();
                            } else {
                                serviceAdapter.setVisible(true);
                                serviceAdapter.notifyDataSetChanged();
                            }

                            animating = false;
                        } catch (Exception e) {
                        }
                    }
                });
            } else if ( gvId == ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt(""))){ // 其它服务栏目
                ImageView iv = snapshotView(view);

                if (iv == null) return;
                final TextView tvThumb = (TextView) view.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));
                final int location[] = new int[2];
                tvThumb.getLocationInWindow(location);

                QueryServiceGroupResponse.GroupResponse item = ((T001OtherServiceAdapter)parent.getAdapter()).getItem(position);

                serviceAdapter.setVisible(false);
                if (addSelectedService(item)) {
                    selectedIds.add(item.contentId);
                    T001OtherServiceAdapter tempAdapter = (T001OtherServiceAdapter) parent.getAdapter();
                    if (tempAdapter != null) {
                        tempAdapter.notifyDataSetChanged();
                    }
                    updateEmptyState();
                }
            }
        } else {
            QueryServiceGroupResponse.GroupResponse item = null;
            if (gvId == ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt(""))) {
                item = ((T001DragServiceAdapter) parent.getAdapter()).getItem(position);
            } else {
                item = ((T001OtherServiceAdapter) parent.getAdapter()).getItem(position);
            }
            if (item != null) {
                handleClickedListener(item, 0); // 直接打开不需要刷新
            }
        }
    }

    public void handleClickedListener(QueryServiceGroupResponse.GroupResponse response, int position) {

        final Activity activity = getActivity();
        final UserModel user = AccountsDbAdapter.getInstance(activity).getActiveAccount();
        switch (response.accessAuthority) {
            case 1:
                openServiceContent(response, user, position);
                break;
            case 2:
                if (user == null) {
                    gotoLogin();
                } else {
                    openServiceContent(response, user, position);
                }
                break;
            case 3:
            case 4:
                if (user == null) {
                    gotoLogin();
                } else {
                    if (user.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt(""))
                            || user.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt(""))
                            || user.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt(""))
                            || user.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt(""))
                            || user.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt(""))
                            || user.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        openServiceContent(response, user, position);
                    } else {
                        confirmDialog = DialogUtil.confirm(activity, "", StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pushCustomFragment();
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String userId = "";
                                        if (user != null) {
                                            userId = user.getmUserid();
                                        }
                                        String cityCode = SpUtils.getStringToSp(activity, StringDecryptor.decrypt(""));
                                        StatisticManager.getInstance().reportOrder(activity, StringDecryptor.decrypt(""), cityCode, CommonUtil.getVersion(activity), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "", userId);
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                    }
                                }
                        );
                    }
                }
                break;
        }
    }

    private void pushCustomFragment() {
        try {
            pushFragment((BaseFragment) Class.forName(StringDecryptor.decrypt("")).getConstructor().newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void gotoLogin() {
        final Activity activity = getActivity();
        Intent intent;
        try {
            intent = new Intent(mContext, Class.forName(StringDecryptor.decrypt("")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            intent = null;
        }
        activity.startActivity(intent);
    }

    private void openServiceContent(QueryServiceGroupResponse.GroupResponse response, UserModel user, int position) {
        final Activity activity = getActivity();
        if (response.contentType != null) {
            StringDecryptor.decrypt("").equalsIgnoreCase(response.contentType);
        }
        LogUtil.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        String userId = "";
        if (user != null) {
            userId = user.getmUserid();
        }
        String cityCode = SpUtils.getStringToSp(activity, StringDecryptor.decrypt(""));
        StatisticManager.getInstance().reportOrder(activity, channelCode, cityCode, CommonUtil.getVersion(activity), StringDecryptor.decrypt(""), response.contentName, "", userId);

        if (!TextUtils.isEmpty(response.contentUrl)) {
            response.contentUrl.contains(StringDecryptor.decrypt(""));
        }
        final String contentUrl = response.contentUrl;
        String contentName = response.contentName;

        Intent intentWebView = new Intent(activity, WebViewActivity.class);
        intentWebView.putExtra(StringDecryptor.decrypt(""), contentUrl);
        intentWebView.putExtra(StringDecryptor.decrypt(""), response.contentName);

        String imgUrl = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("") + response.contentImage;
        intentWebView.putExtra(StringDecryptor.decrypt(""), imgUrl);
        if (position == 0) {
            activity.startActivity(intentWebView);
        } else {
            activity.startActivityForResult(intentWebView, position);
        }
        LogUtil.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    protected void findView() {
        defaultServices.clear();
        groupServices.clear();
        for (QueryServiceGroupResponse.GroupResponse item : group.contents) {
            if (StringDecryptor.decrypt("").equals(item.isGroup) && item.contentUrl.indexOf(StringDecryptor.decrypt("")) < 0) {
                defaultServices.add(item);
            } else if (StringDecryptor.decrypt("").equals(item.isGroup)) {
                groupServices.add(item);
            }
        }
        //  处理已选择id
        resetSelectedIds();
        //  头部内容区域
        btn_topright.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_topright.setText(StringDecryptor.decrypt(""));
        btn_topright.setOnClickListener(this);


        contentLayout = (LinearLayout) rootView.findViewById(ResUtil.getResofR(mContext).getId(StringDecryptor.decrypt("")));

        serviceView = new T001DragServiceView(mContext, StringDecryptor.decrypt(""));
        //  添加自定义服务
        contentLayout.addView(serviceView.getView());
        serviceAdapter = new T001DragServiceAdapter(mContext, serviceView.getDragView(), defaultServices);
        serviceView.getDragView().setAdapter(serviceAdapter);
        serviceView.getDragView().setOnItemClickListener(this);
        serviceView.getDragView().setEditStateChangedListener(this);
        //  检查是否需要显示提示信息
        updateEmptyState();
        //  服务点击修改事件
        serviceView.getCustomService().setOnClickListener(this);

        //  其它服务
        for (QueryServiceGroupResponse.GroupResponse groupResponse : groupServices) {
            if (groupResponse == null || groupResponse.contents == null || groupResponse.contents.size() <= 0)
                continue;
            T001GroupServiceView groupServiceView = new T001GroupServiceView(mContext, StringDecryptor.decrypt(""));
            groupServiceView.getTitleView().setText(groupResponse.contentName);
            int pageCount = 1;
            //  每页最多8个
            if (groupResponse.contents != null && groupResponse.contents.size() > 0) {
                pageCount = groupResponse.contents.size() % 8 == 0 ? groupResponse.contents.size() / 8 :
                        1 + groupResponse.contents.size() / 8;
            }
            setupGroupPager(groupServiceView, groupResponse, startIndex, pageCount);
            contentLayout.addView(groupServiceView.getView());

            //  管理需要的服务
            groupViews.add(groupServiceView);
        }

        if (editOnLoad) {
            btn_topright.setText(StringDecryptor.decrypt(""));
            serviceView.getDragView().enableEdit();
            for (T001GroupServiceView groupServiceView : groupViews) {
                if (groupServiceView != null && groupServiceView.getDragView() != null
                        && groupServiceView.getDragView().getAdapter() != null) {
                    T001DragSlideAdapter adapter = (T001DragSlideAdapter) groupServiceView.getDragView().getAdapter();
                    adapter.setVisible(true);
                }
            }
        }
    }


    //  绘制其它服务
    private void setupGroupPager(T001GroupServiceView groupView, QueryServiceGroupResponse.GroupResponse groupResponse,
                                 int startIdx, final int pageCount) {
        if (groupResponse == null) return;

        ViewPager vp = groupView.getDragView();
        LinearLayout llPoint = groupView.getLlPoint();

        final ImageView[] ivPoints = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(
                    UIUtil.dip2px(mContext, 8), UIUtil.dip2px(mContext, 8));
            vLayoutParams.setMargins(10, 5, 10, 5);
            imageView.setLayoutParams(vLayoutParams);

            if (i == 0) {
                imageView.setImageResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
            } else {
                imageView.setImageResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
            }

            ivPoints[i] = imageView;
            llPoint.addView(imageView);
        }

        if (pageCount > 1) {
            llPoint.setVisibility(View.VISIBLE);
        } else {
            llPoint.setVisibility(View.GONE);
        }

        int contentHeight = CommonUtil.getWindowWidth(mContext) / 4;
        int rows = 1;
        if (pageCount == 1
                && (groupResponse.contents == null || groupResponse.contents.size() > 4)) {
            rows = 2;
        } else if (pageCount == 1
                && (groupResponse.contents != null && groupResponse.contents.size() <= 4)) {
            rows = 1;
        } else {
            rows = 2;
        }
        vp.getLayoutParams().height = contentHeight * rows + UIUtil.dip2px(mContext, 10);

        vp.invalidate();
        T001DragSlideAdapter slideAdapter = new T001DragSlideAdapter(this,
                groupResponse.contents, CommonUtil.getWindowWidth(mContext), channelCode,
                8, pageCount, this, new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                toggleEditMode();
                return false;
            }
        });

        slideAdapter.setSelectedList(selectedIds);
        vp.setAdapter(slideAdapter);
        vp.setCurrentItem(0);

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int selectedPage) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                for (int i = 0; i < pageCount; i++) {
                    ivPoints[i].setImageResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
                }
                ivPoints[arg0].setImageResource(ResUtil.getResofR(mContext).getDrawable(StringDecryptor.decrypt("")));
            }
        });
    }

    private void toggleEditMode() {
        if (!serviceView.getDragView().isEditable()) {
            btn_topright.setText(StringDecryptor.decrypt(""));
            serviceView.getCustomService().setVisibility(View.INVISIBLE);
            serviceView.getDragView().enableEdit();
            resetSelectedIds();
            for (T001GroupServiceView groupServiceView : groupViews) {
                if (groupServiceView != null && groupServiceView.getDragView() != null
                        && groupServiceView.getDragView().getAdapter() != null) {
                    T001DragSlideAdapter adapter = (T001DragSlideAdapter) groupServiceView.getDragView().getAdapter();
                    adapter.setVisible(true);
                }
            }
            serviceAdapter.notifyDataSetChanged();
        } else {
            btn_topright.setText(StringDecryptor.decrypt(""));
            serviceView.getDragView().onBackpress();
            serviceView.getCustomService().setVisibility(View.VISIBLE);
            for (T001GroupServiceView groupServiceView : groupViews) {
                if (groupServiceView != null && groupServiceView.getDragView() != null
                        && groupServiceView.getDragView().getAdapter() != null) {
                    T001DragSlideAdapter adapter = (T001DragSlideAdapter) groupServiceView.getDragView().getAdapter();
                    adapter.setVisible(false);
                }
            }
            serviceAdapter.notifyDataSetChanged();
        }
    }

    //  更新为空时候的界面
    private void updateEmptyState() {
        if (selectedIds.size() > 0) {
            serviceView.getDragView().setVisibility(View.VISIBLE);
            serviceView.getErrorPanel().setVisibility(View.GONE);
        } else {
            serviceView.getDragView().setVisibility(View.GONE);
            serviceView.getErrorPanel().setVisibility(View.VISIBLE);
        }
    }

    private void resetSelectedIds() {
        selectedIds.clear();
        for (QueryServiceGroupResponse.GroupResponse response : defaultServices) {
            selectedIds.add(response.contentId);
        }
    }

    private void removeSelectedId(String id) {
        if (id != null && !id.isEmpty()) {
            for (final T001GroupServiceView groupServiceView : groupViews) {
                if (groupServiceView != null && groupServiceView.getDragView() != null
                        && groupServiceView.getDragView().getAdapter() != null) {
                    T001DragSlideAdapter adapter = (T001DragSlideAdapter) groupServiceView.getDragView().getAdapter();
                    for (QueryServiceGroupResponse.GroupResponse groupResponse : adapter.getChannnelLst()) {
                        if (id.equals(groupResponse.contentId)) {
                            if (selectedIds.contains(id)) {
                                selectedIds.remove(id);
                            }
                        }
                    }
                    adapter.setSelectedList(selectedIds);
                    adapter.setVisible(true);
                }
            }
            updateEmptyState();
        }
    }

    private boolean addSelectedService(QueryServiceGroupResponse.GroupResponse groupResponse) {
        boolean isAvailable = false;
        for (QueryServiceGroupResponse.GroupResponse defaultService : defaultServices) {
            if (defaultService != null && defaultService.contentId != null
                    && !defaultService.contentId.isEmpty()
                    && defaultService.contentId.equals(groupResponse.contentId)) {
                isAvailable = true;
                break;
            }
        }
        if (!isAvailable) {
            serviceAdapter.addItem(groupResponse);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (serviceView.getDragView().onBackpress()) {
                for (final T001GroupServiceView groupServiceView : groupViews) {
                    if (groupServiceView != null && groupServiceView.getDragView() != null
                            && groupServiceView.getDragView().getAdapter() != null) {
                        T001DragSlideAdapter adapter = (T001DragSlideAdapter) groupServiceView.getDragView().getAdapter();
                        if (adapter != null) {
                            adapter.setVisible(false);
                        }
                    }
                }
                return true;
            } else {
                handleBack();
            }
        }
        return false;
    }

    @Override
    public void onEditStateChanged(boolean editable) {
    }

    static class RemoveDraggedViewAnimationListener implements Animation.AnimationListener {
        ViewGroup parent; View view; GridView gridView;
        T001CustomServiceFragment fragment;
        @Override
        public void onAnimationStart(Animation animation) {
            fragment.animating = true;
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            parent.removeView(view);

            if(gridView instanceof T001DragServiceGrid){
                fragment.serviceAdapter.remove();
            } else {
                fragment.serviceAdapter.setVisible(true);
                fragment.serviceAdapter.notifyDataSetChanged();
            }

            fragment.animating = false;
        }
    }

    static class EditGroupAfterLoginClickListener implements View.OnClickListener {
        QueryServiceGroupResponse.GroupResponse groupResponse;
        int startIndex;
        T001CustomServiceFragment fragment;
        @Override
        public void onClick(View v) {
            UserModel user = AccountsDbAdapter.getInstance(fragment.mContext).getActiveAccount();
            if(user != null) {
                fragment.pushFragment(new T001CustomServiceFragment(groupResponse, groupResponse.contentName, startIndex, groupResponse.contentId, fragment.channelCode, true));
            } else {
                fragment.gotoLogin();
            }
        }
    }
}
