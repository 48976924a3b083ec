/*
 * Renders a personal-centre card for a service template: a banner, up to two service tiles, and a
 * login area that shows either a login button or the active user's name, avatar, verification
 * label and points. initViews looks up every view once and publishes the object in a static field,
 * and onDestroy clears that field. fillData binds a group response and then calls refreshData.
 * refreshData is also called from resume, refreshContent, logout and onRefreshContent, and it
 * decides the logged-in state from the active account plus the stored access ticket. Each refresh
 * ends with getPoint, whose asynchronous result reaches the text views through mHandler.
 */
package com.zalneno.smw.template.T1000.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.template.model.TemplateOnClickRequest;
import com.zalneno.dfh_sdk.utils.DefaulCityUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.CircleImageView;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.http.proxy.PointProxy;
import com.zalneno.smw.listener.OnPersonalStateChangedListener;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.fragment.PersonalInfoFragment;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.zalneno.smw.ui.webView.TemplateListener;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.DensityUtils;
import com.zalneno.smw.util.Utils;
import com.eldero.android.weexlib.ElderoWeex;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.z012.weihai.sc.R;

/**
 * Acts as the click listener for the avatar and login button, and as the callback
 * PersonalInfoFragment reports personal-state changes to.
 */
public class ServiceMyselfView extends AbsServiceView implements View.OnClickListener, OnPersonalStateChangedListener {
    /**
     * Message code sent by getPoint's success callback and matched in mHandler.
     */
    private static final int GET_POINT_SUCCESS = 1001;
    /**
     * Holds the most recently initialised view. If two are built, the second overwrites the first,
     * and destroying either one clears it.
     */
    public static ServiceMyselfView instance = null;

    private ImageView ivBanner;
    private ImageView ivLeftService, ivRightService;
    private TextView tvLeftService, tvLeftService2, tvRightService, tvRightService2;
    private LinearLayout llLeftService, llRightService;
    private Button btnToLogin;
    private CircleImageView civHeadPhoto;
    private TextView integral;
    private View login_region;
    private TextView tv_username;
    private TextView tvToVertifyRealName;
    private ImageView ivVertifyStatus;
    private int icon_vertify_doing;
    private int icon_realname;
    private int icon_advance_realname;
    /**
     * Resolved by name in initViews. It is shown when logged out and serves as the avatar's
     * loading, empty-URI and failure image.
     */
    private int icon_default_head;
    private ResUtil res;
    /**
     * Universal Image Loader settings for the avatar, built once in initViews and reused by
     * refreshData and onHeadChanged.
     */
    private DisplayImageOptions options;

    public ServiceMyselfView(Context context, String serviceCode) {
        super(context, serviceCode);
        initViews();
    }

    /**
     * The supplied view becomes root, so initViews skips inflating the layout and looks views up
     * inside it.
     */
    public ServiceMyselfView(View v, String serviceCode) {
        super(v, serviceCode);
        initViews();
    }

    @Override
    public void fillData(Object o, int position) {
        // Callers must pass a QueryServiceGroupResponse.GroupResponse; any other type fails this
        // cast.
        final QueryServiceGroupResponse.GroupResponse groupResponse = (QueryServiceGroupResponse.GroupResponse) o;

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.service_default_icon);
        // The URL is the image server prefix followed by contentImage. The placeholder shows until
        // Glide has loaded the image.
        Glide.with(context).load(ServerConfig.getImageServer() + groupResponse.contentImage).apply(options).into(ivBanner);

        // With no contents neither tile is touched, so both keep the visibility the layout or an
        // earlier bind gave them.
        if (!CollectionUtil.isEmpty(groupResponse.contents)) {
            llLeftService.setVisibility(View.VISIBLE);
            tvLeftService.setText(groupResponse.contents.get(0).contentName);
            RequestOptions options2 = new RequestOptions();
            options2.placeholder(R.drawable.service_default_icon);
            Glide.with(context).load(ServerConfig.getImageServer() + groupResponse.contents.get(0).contentImage).apply(options2).into(ivLeftService);

            // The left tile goes through TemplateListener with the first item and its URL, so how
            // it opens depends on that item's data.
            llLeftService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TemplateOnClickRequest request = new TemplateOnClickRequest();
                    request.setContext(getActivity());
                    request.setFragment(fragment);
                    request.setServiceData(groupResponse.contents.get(0));
                    request.setUrl(groupResponse.contents.get(0).contentUrl);
                    new TemplateListener().templateOnClickListener(request);
                }
            });

            // The right tile needs at least two items. With three items, the third is never shown.
            if (groupResponse.contents.size() > 1) {
                llRightService.setVisibility(View.VISIBLE);
                tvRightService.setText(groupResponse.contents.get(1).contentName);
                RequestOptions options3 = new RequestOptions();
                options3.placeholder(R.drawable.service_default_icon);
                Glide.with(context).load(ServerConfig.getImageServer() + groupResponse.contents.get(1).contentImage).apply(options3).into(ivRightService);
                llRightService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the left tile, the right tile always opens WebViewActivity
                        // directly with the second item's URL and a fixed title.
                        Intent in = new Intent(context, WebViewActivity.class);
                        in.putExtra("url", groupResponse.contents.get(1).contentUrl);
                        in.putExtra("title", "详情");
                        context.startActivity(in);
                    }
                });
            }
        }

        // Refreshing after binding makes the login area and points match the current account, not
        // the last bind.
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When Utils.isFastDoubleClick returns true, the refresh on this resume is skipped.
        if (!Utils.isFastDoubleClick()) {
            refreshData();
        }
    }

    @Override
    public void refreshContent(AbsViewManager manager, int position, ServiceViewStyle serviceViewStyle) {
        refreshData();
        // The manager is told the refresh is done as soon as refreshData returns, even though the
        // points request may still be pending.
        manager.onRefreshDone(position);
    }

    public void refreshData() {
        UserModel usermodel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        String access_ticket = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
        // Logged in means both an active account and a non-empty stored access ticket. An account
        // without a ticket counts as logged out.
        if (usermodel != null && !TextUtils.isEmpty(access_ticket)) {
            tv_username.setText(usermodel.getmLogin());
            // Avatar URL is the avatar base, the user id, ".jpg", then MyHomePageFragment's tag.
            // For user id 42 that is base + "42.jpg" + tag.
            String url = ServerConfig.getAvatarUrl() + usermodel.getmUserid() + ".jpg"+ MyHomePageFragment.getTag(getActivity());
            ImageLoader.getInstance().displayImage(url, civHeadPhoto, options, null);
            setVertifyStatus(usermodel.getmLevel());
        }else {
            civHeadPhoto.setImageResource(icon_default_head);
            // An account left without a ticket is flagged inactive in the database, so the stored
            // account no longer reads as active.
            if(usermodel!=null){
                AccountsDbAdapter.getInstance(getActivity()).setUserActiveStatus(usermodel.getmUserid(), false);
            }
        }

        setLoginStatus(usermodel != null && !TextUtils.isEmpty(access_ticket));

        // Points are requested on every refresh, whether or not the user is logged in.
        getPoint();
    }

    @Override
    public void onLogout() {

    }

    public void getPoint() {
        // First obtains an access ticket, then asks for points. Only success updates the UI; a
        // failure leaves the earlier text in place.
        AccessTicketProxy.getAccessTicket(context, new AccessTicketProxy.OnAccessTicketAvaible() {
            @Override
            public void onTakenTicket(String ticket) {
                PointProxy.getInstance(context).getPointBySiteid(new PointProxy.DefaultRequestPointsCallback() {
                    @Override
                    public void onSuccess(String object) {
                        // Posting to mHandler moves the text update onto the handler's looper
                        // instead of the callback's thread.
                        mHandler.obtainMessage(GET_POINT_SUCCESS, object).sendToTarget();
                    }

                    @Override
                    public void onFail(String resultCode, String errorMessage) {
                    }
                });
            }
        });
    }

    @Override
    protected void initViews() {
        // Set before anything else, so the static reference exists even if a later lookup fails.
        instance = this;
        // All ids, layouts and drawables are resolved by name at runtime, so these strings must
        // match the resource names.
        res = ResUtil.getResofR(context);
        icon_vertify_doing = res.getDrawable("icon_vertify_doing");
        icon_realname = res.getDrawable("icon_realname");
        icon_advance_realname = res.getDrawable("icon_advance_realname");

        // Inflates only when no root came in through the constructor.
        if (null == root) {
            root = View.inflate(context, res.getLayout("myself_service_view"), null);
        }

        llLeftService = (LinearLayout) root.findViewById(res.getId("llLeftService"));
        ivLeftService = (ImageView) root.findViewById(res.getId("ivLeftService"));
        tvLeftService = (TextView) root.findViewById(res.getId("tvLeftService"));
        tvLeftService2 = (TextView) root.findViewById(res.getId("tvLeftService2"));

        llRightService = (LinearLayout) root.findViewById(res.getId("llRightService"));
        ivRightService = (ImageView) root.findViewById(res.getId("ivRightService"));
        tvRightService = (TextView) root.findViewById(res.getId("tvRightService"));
        tvRightService2 = (TextView) root.findViewById(res.getId("tvRightService2"));

        ivBanner = (ImageView) root.findViewById(res.getId("ivBanner"));
        // Banner height keeps a 750:394 ratio against screen width. A 1080 px screen gives 1080 ×
        // 394 / 750 = 567.36, truncated to 567.
        ivBanner.getLayoutParams().height = (int) (394f * DensityUtils.getScreenWidth(context) / 750f);

        civHeadPhoto = (CircleImageView) root.findViewById(res.getId("civHeadPhoto"));
        btnToLogin = (Button) root.findViewById(res.getId("btnToLogin"));

        login_region = root.findViewById(res.getId("login_region"));
        tv_username = (TextView) root.findViewById(res.getId("tv_username"));
        ivVertifyStatus = (ImageView) root.findViewById(res.getId("ivVertifyStatus"));
        integral = (TextView) root.findViewById(res.getId("integral"));

        tvToVertifyRealName = (TextView) root.findViewById(res.getId("tvToVertifyRealName"));
        // Default underlined label. For users outside the default city, setVertifyStatus later
        // replaces it according to the user's level.
        tvToVertifyRealName.setText(Html.fromHtml("<u>去实名认证</u>"));
        icon_default_head = res.getDrawable("icon_default_head");
        // Uses the default head for loading, empty and failed avatars. Caches in memory and on
        // disk, and decodes as RGB_565 at two bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(icon_default_head)
                .showImageForEmptyUri(icon_default_head)
                .showImageOnFail(icon_default_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        civHeadPhoto.setOnClickListener(this);
        btnToLogin.setOnClickListener(this);
        tvToVertifyRealName.setOnClickListener(this);
        // Needs fragment and its titleView set by the superclass before initViews runs.
        fragment.titleView.setTitleTextColor(Color.WHITE);
    }


    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        // Clicks arriving while the view has no activity are ignored.
        if (activity == null)
            return;
        UserModel usermodel = AccountsDbAdapter.getInstance(activity).getActiveAccount();
        // Only the active account is checked here, not the access ticket that refreshData also
        // requires.
        if (view == civHeadPhoto) {
            if(usermodel!=null) {
                ElderoWeex.intentUserInfo(context);
            }else {
                toLoginPage();
            }
        } else if (view == btnToLogin) {
            toLoginPage();
        }
    }

    private void toLoginPage() {
        // Uses the fragment's own activity. If that activity is null, nothing is started.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            activity.startActivity(loginIntent);
        }
    }

    private void toPersonFragment() {
        // Opens PersonalInfoFragment only after a ticket is obtained, registering this view as its
        // state listener. A cancelled login does nothing.
        AccessTicketProxy.getAccessTicket(context, new AccessTicketProxy.OnAccessTicketAvaible() {
            @Override
            public void onTakenTicket(String ticket) {
                PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();
                personalInfoFragment.setOnPersonalStateChangedListener(ServiceMyselfView.this);
                fragment.pushFragment(personalInfoFragment);

            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onFailed(int responseCode) {
                // 900902: the account has logged in on another device
                if (responseCode == 900902) {
                    refreshData();
                }
            }
        });
    }

    private void setVertifyStatus(String stateCode) {
        // In the default city the label is always hidden. Elsewhere it is hidden first, and the
        // branches below then set it by level code.
        if (!DefaulCityUtil.isDefaulCity()) {
            tvToVertifyRealName.setVisibility(View.GONE);
            // Every comparison is made on the literal, so a null code falls through to the final
            // branch.
            if ("0201".equals(stateCode) || "0203".equals(stateCode) || "0204".equals(stateCode) || "0205".equals(stateCode)) {
                tvToVertifyRealName.setVisibility(View.GONE);
            } else if ("02".equals(stateCode)) {
                tvToVertifyRealName.setVisibility(View.VISIBLE);
                tvToVertifyRealName.setText("已实名认证");
            }else if ("03".equals(stateCode))  {
                tvToVertifyRealName.setVisibility(View.VISIBLE);
                tvToVertifyRealName.setText("已实名认证");
            }else {
                tvToVertifyRealName.setText(Html.fromHtml("<u>去实名认证</u>"));
                tvToVertifyRealName.setVisibility(View.VISIBLE);
            }
        }else {
            tvToVertifyRealName.setVisibility(View.GONE);
        }
    }

    /**
     * When true, shows the user region and the point count in tvLeftService2, and hides the login
     * button. When false, INVISIBLE keeps the left tile's layout space while hiding the count.
     */
    private void setLoginStatus(boolean couldPersonInfo) {
        if (couldPersonInfo) {
            login_region.setVisibility(View.VISIBLE);
            btnToLogin.setVisibility(View.GONE);
            tvLeftService2.setVisibility(View.VISIBLE);
        } else {
            login_region.setVisibility(View.GONE);
            btnToLogin.setVisibility(View.VISIBLE);
            tvLeftService2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A Handler built with no looper argument binds to the looper of the thread that creates this
     * view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_POINT_SUCCESS:
                    // Both views show the same point string. A null payload would appear as the
                    // text "null".
                    integral.setText(msg.obj + "");
                    tvLeftService2.setText(String.valueOf(msg.obj));
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Only clears the static reference. The views and any pending handler messages stay as
        // they are.
        instance = null;
    }

    @Override
    public void logout() {
        refreshData();
    }

    @Override
    public void onHeadChanged() {
        // Reads the user from UserModelHolder rather than the accounts database, and expects that
        // holder to contain a user.
        UserModel usermodel = UserModelHolder.getInstance().getUserModel();
        String url = ServerConfig.getAvatarUrl() + usermodel.getmUserid() + ".jpg"+ MyHomePageFragment.getTag(getActivity());
        ImageLoader.getInstance().displayImage(url, civHeadPhoto, options, null);
    }

    @Override
    public void onRefreshContent() {
        refreshData();
    }
}
