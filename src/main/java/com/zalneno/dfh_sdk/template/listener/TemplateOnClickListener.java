package com.zalneno.dfh_sdk.template.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.UserModelHolder;
import com.zalneno.dfh_sdk.common.ui.main.activity.MainBaseActivity;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.config.SettingConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.template.T001.ui.fragment.T001CustomServiceFragment;
import com.zalneno.dfh_sdk.template.listener.base.TemplateListenerBase;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.template.model.TemplateOnClickRequest;
import com.zalneno.dfh_sdk.template.model.TemplateOnClickResponse;
import com.zalneno.dfh_sdk.template.model.TemplateTitleLayoutInfo;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Constructor;

public class TemplateOnClickListener implements View.OnClickListener {

    public static final String KEY = StringDecryptor
            .decrypt("OR0YESUcGA==");
    private boolean enabled = false;


    // Activity
    private BaseActivity activity;

    //Fragment
    private BaseFragment fragment = null;
    private int position;
    private QueryServiceGroupResponse.GroupResponse extraGroupResponse;

    private String contentUrl = "";
    private QueryServiceGroupResponse.GroupResponse groupResponse;

    private String statCode;

    private Dialog mDialog;

    /**
     * Activity 使用
     *
     * @param activity
     * @param response
     * @param statCode
     */
    public TemplateOnClickListener(BaseActivity activity,
                                   QueryServiceGroupResponse.GroupResponse response, String statCode, boolean isGray) {

        fragment = null;
        this.activity = activity;
        this.groupResponse = response;
        this.enabled = isGray;
        this.statCode = statCode;
        if (groupResponse != null) {
            this.contentUrl = groupResponse.contentUrl;
        }
    }

    /**
     * fragment 使用
     *
     * @param fragment
     * @param response
     * @param statCode
     * @param position
     */
    public TemplateOnClickListener(BaseFragment fragment,
                                   QueryServiceGroupResponse.GroupResponse response, String statCode, boolean isGray,
                                   QueryServiceGroupResponse.GroupResponse extraGroupResponse, int position) {

        this.fragment = fragment;
        this.groupResponse = response;
        this.statCode = statCode;
        this.enabled = isGray;
        this.extraGroupResponse = extraGroupResponse;
        this.position = position;
        if (groupResponse != null) {
            this.contentUrl = groupResponse.contentUrl;
        }
    }

    // Fragment
    public static View.OnClickListener create(BaseFragment fragment,
                                         QueryServiceGroupResponse.GroupResponse response, String statCode) {
        return new TemplateOnClickListener(fragment, response, statCode, false,
                null, 0);
    }

    public static View.OnClickListener create(BaseFragment fragment,
                                         QueryServiceGroupResponse.GroupResponse response, String statCode, boolean isGray,
                                         QueryServiceGroupResponse.GroupResponse extraGroupResponse, int position) {
        return new TemplateOnClickListener(fragment, response, statCode, isGray, extraGroupResponse, position);
    }

    // Activity
    public static View.OnClickListener create(BaseActivity activity,
                                         QueryServiceGroupResponse.GroupResponse response, String statCode) {
        return new TemplateOnClickListener(activity, response, statCode, false);
    }

    @Override
    public void onClick(View view) {
        handleClickedListener(groupResponse);
    }

    public void handleClickedListener(QueryServiceGroupResponse.GroupResponse response) {

        FragmentActivity activity = this.activity;
        if (activity == null) {
            if (this.fragment == null) {
                return;// 如果fragment被destory则return
            }
            if (this.fragment.getActivity() == null) {
                return;// 如果fragment被destory则return
            }
            activity = this.fragment.getActivity();
        }

        if (response.isGroup == null) {
            response.isGroup = StringDecryptor
                    .decrypt("Q1k=");
        }

        UserModelHolder.getInstance().refreshUserModel(activity);
        UserModel userModel = UserModelHolder.getInstance().getUserModel();
        contentUrl = response.contentUrl;

        if (contentUrl == null) {
            return;
        }

        if (contentUrl.indexOf(StringDecryptor.decrypt("")) >= 0) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity,
                    StringDecryptor.decrypt(""));
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = getUrlParam(contentUrl,
                    StringDecryptor.decrypt("")); // 填小程序原始id
            req.path = getUrlParam(contentUrl,
                    StringDecryptor.decrypt("")); // 拉起小程序页面的可带参路径
            req.miniprogramType = 0; // 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }

        if (StringDecryptor.decrypt("").equals(response.isGroup)) {
            // 判断是否是集合图标
            switch (response.accessAuthority) {
                case 1:// 直接进入模版

                    routeToTarget(activity, response, userModel);

                    break;
                case 2:
                    // 未登录时先进入回调页面
                    if (userModel == null) {
                        launchCallbackPage(response);

                    } else {
                        routeToTarget(activity, response, userModel);
                    }
                    break;
                case 3:
                case 4:
                    if (userModel == null) {

                        launchCallbackPage(response);

                        break;
                    } else {
                        if (!(userModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) || userModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) || userModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) || userModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) || userModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")) || userModel.getmLevel().equalsIgnoreCase(StringDecryptor.decrypt("")))) {

                            // 账户等级不满足时弹框
                            mDialog = DialogUtil.confirm(activity,
                                    "",
                                    StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt(""), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            openFragment();

                                            if (mDialog != null) {
                                                mDialog.dismiss();
                                            }

                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            String userId = "";

                                            if (userModel != null) {
                                                userId = userModel.getmUserid();
                                            }

                                            FragmentActivity activity = TemplateOnClickListener.this.activity;
                                            if (activity == null) {
                                                if (TemplateOnClickListener.this.fragment == null) {
                                                    return;
                                                }
                                                if (TemplateOnClickListener.this.fragment.getActivity() == null) {
                                                    return;
                                                }
                                                activity = TemplateOnClickListener.this.fragment.getActivity();
                                            }
                                            String source = SpUtils.getStringToSp(activity,
                                                    StringDecryptor.decrypt(""));

                                            StatisticManager.getInstance().reportOrder(
                                                    activity,
                                                    StringDecryptor.decrypt(""),
                                                    source,
                                                    CommonUtil.getVersion(activity),
                                                    StringDecryptor.decrypt(""),
                                                    StringDecryptor.decrypt(""), "",
                                                    userId);

                                            if (mDialog != null) {
                                                mDialog.dismiss();
                                            }

                                        }
                                    });
                        } else {

                            routeToTarget(activity, response, userModel);
                        }

                    }
                    break;
            }
        } else {
            routeToTarget(activity, response, userModel);
        }

    }

    private void launchCallbackPage(
            QueryServiceGroupResponse.GroupResponse response) {
        Activity activity = this.activity;
        if (fragment != null) {
            activity = fragment.getActivity();
        }
        String mCodeStr = Long.toHexString(System.currentTimeMillis()
                + (long) (Math.random() * 10000));

        // 保存上下文，传入点击的item
        TemplateCallbackContext context = new TemplateCallbackContext(mCodeStr,
                response, this);

        Intent intent = null;
        try {
            intent = new Intent(activity, Class.forName(
                    StringDecryptor.decrypt("")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (intent == null) {
            return;
        }

        String containerKey = TemplateCallbackManager.getInstance()
                .saveCallbackContext(context);

        intent.putExtra(StringDecryptor
                .decrypt("PycyKCAmIi8rPi00MCMqKisg"), containerKey);
        activity.startActivity(intent);
    }

    public static void toWebViewActiviry(Activity activity, String url) {

        if (!StringUtil.isEmpty(SettingConfig.templateListenerClass)) {
            try {
                Class<?> clazz = Class.forName(SettingConfig.templateListenerClass);
                Constructor<?> constructor = clazz.getConstructor();
                Object object = constructor.newInstance();
                if (object instanceof TemplateListenerBase) {


                    TemplateListenerBase templateListenerBase = (TemplateListenerBase) constructor
                            .newInstance();

                    TemplateOnClickRequest request = new TemplateOnClickRequest();

                    request.setUrl(url);
                    request.setContext(activity);
                    request.setFragment(activity instanceof MainBaseActivity ? ((MainBaseActivity) activity).activeFragment : ((BaseActivity) activity).currentFragment);

                    TemplateOnClickResponse response = templateListenerBase
                            .templateOnClickListener(request);
                    if (response.isStopHander()) {
                        return;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), url);
        activity.startActivity(intent);
    }

    private void routeToTarget(Activity activity,
                               QueryServiceGroupResponse.GroupResponse response, UserModel userModel) {

        if (response == null
                || response.contentUrl == null
                || response.contentUrl.isEmpty()) {
            return;
        }


        String targetTitle = response.contentName;

        String uid = "";

        if (userModel != null) {
            uid = userModel.getmUserid();
        }

        // 做统计
        String tableTitle = targetTitle;
        if (usePrefix) {
            tableTitle = prefix + targetTitle;
        }

        StatisticManager.getInstance().reportOrder(activity, statCode,
                CityConfig.getCityCode(), CommonUtil
                        .getVersion(activity), StringDecryptor
                        .decrypt("EAQePh0cEw=="), tableTitle, "", uid);

        this.contentUrl = response.contentUrl;

        // 把结果传递给自定义的listener

        if (!StringUtil.isEmpty(SettingConfig.templateListenerClass)) {
            try {
                Class<?> clazz = Class.forName(SettingConfig.templateListenerClass);
                Constructor<?> constructor = clazz.getConstructor();
                Object object = constructor.newInstance();
                if (object instanceof TemplateListenerBase) {


                    TemplateListenerBase templateListenerBase = (TemplateListenerBase) constructor
                            .newInstance();

                    TemplateOnClickRequest request = new TemplateOnClickRequest();

                    request.setUrl(contentUrl);
                    request.setContext(activity);
                    request.setFragment(fragment);
                    request.setServiceData(response);

                    TemplateOnClickResponse templateOnClickResponse = templateListenerBase
                            .templateOnClickListener(request);
                    if (templateOnClickResponse != null && templateOnClickResponse.isStopHander()) {
                        return;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String[] urlParam = contentUrl.replace(
                StringDecryptor.decrypt(""), "").split(StringDecryptor
                .decrypt("L0Y="));

        if (StringDecryptor
                .decrypt("Q1hE").equals(urlParam[0])) {

            if (userModel != null) {

                if (fragment != null && extraGroupResponse != null) {
                    fragment.pushFragment(new T001CustomServiceFragment(extraGroupResponse, extraGroupResponse.contentName, position, extraGroupResponse.contentId, statCode, true));
                }
            } else {

                Intent intent = null;
                try {
                    intent = new Intent(activity, Class.forName(
                            StringDecryptor
                                    .decrypt("EAcYTwoQBgcTEwMWGwEbAEAKDBlJBgoYAwQUFQtXNV9XQl9bEgsBCBgQFRdJPgASGgY0AhoQFwcTCw==")));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (intent != null) {
                    activity.startActivity(intent);
                }

            }

        } else if (StringDecryptor.decrypt("").equals(
                urlParam[0])) {

            ((MainBaseActivity) activity).toPage(StringUtil.parseInt(urlParam[1]));
        } else if (StringDecryptor.decrypt("").equals(urlParam[0])) {

            String path = urlParam[1].replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            try {
                Class<?> clazz = Class.forName(path, false,
                        TemplateOnClickListener.class.getClassLoader());

                if (BaseFragment.class.isAssignableFrom(clazz)) {
                    Constructor<?> constructor = clazz.getConstructor();
                    BaseFragment fragment = (BaseFragment) constructor.newInstance();
                    fragment.setJumpParams(new Gson().toJson(response));
                    this.fragment.pushFragment(fragment);

                } else if (BaseActivity.class.isAssignableFrom(clazz)) {
                    Intent intent = new Intent(activity, clazz);
                    intent.putExtra(KEY, new Gson().toJson(response));
                    activity.startActivity(intent);

                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // 启动新页面
            Intent intent = new Intent(activity, WebViewActivity.class);

            intent.putExtra(
                    StringDecryptor.decrypt(""),
                    contentUrl);

            if (!StringUtil.isEmpty(response.contentName)) {
                intent.putExtra(StringDecryptor
                                .decrypt("BwEBDQs="),
                        response.contentName.replace(
                                StringDecryptor
                                        .decrypt("LwY="), ""));

            }

            try {
                Class<?> clazz = Class.forName(SettingConfig.templateListenerClass);
                Constructor<?> constructor = clazz.getConstructor();
                Object object = constructor.newInstance();
                if (object instanceof TemplateListenerBase) {


                    TemplateListenerBase templateListenerBase = (TemplateListenerBase) constructor
                            .newInstance();


                    TemplateTitleLayoutInfo info = templateListenerBase.setTemplateTitleLayout();

                    if (info != null) {
                        if (info.isShowServiceCollection()) {
                            if (!StringUtil.isEmpty(response.contentId)) {

                                intent.putExtra(StringDecryptor
                                        .decrypt("GhsqCQcdBDEVGwgdBzcBFgE="), false);
                                intent.putExtra(StringDecryptor
                                        .decrypt("AA0HFwcaBDEOFg=="), response.contentId);


                            }
                        }
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.startActivity(intent);

        }
    }

    private boolean usePrefix = false;
    private String prefix;


    private void openFragment() {

        try {
            BaseFragment fragment = (BaseFragment) Class.forName(StringDecryptor
                    .decrypt("EAcYTwoQBgcTEwMWGwEbAEAKDBlJBgoYAwQUFQtXNV9XQl9bFRoUBgMcDxpJIAoUHyYUDAs/Ew8AHwobBw==")).getConstructor().newInstance();
            TemplateOnClickListener.this.fragment.pushFragment(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isSharedURL() {

        return contentUrl.equals(StringDecryptor
                .decrypt("GxwBEVRWTgYGHRYaBg4QDxYQAAAAXAwaHQ=="));
    }

    public boolean isMessageURL() {
        return contentUrl
                .equals(StringDecryptor
                        .decrypt("GxwBEVRWThYOEwANGkYWDgA="));
    }

    public boolean isFeedbackURL() {
        return contentUrl.equals(StringDecryptor
                .decrypt("GxwBEVRWTgQOEwEMGg4UDwUMCEAEHQE="));
    }


    public void destroy() {
    }

    public String getUrlParam(String url, String key) {
        String res = url.substring(url.indexOf(StringDecryptor.decrypt("")) + 1);
        String[] list = res.split(StringDecryptor.decrypt(""));

        for (String s : list) {
            if (s.contains(key)) {
                return s.replace(key + StringDecryptor.decrypt(""), "");
            }
        }
        return "";
    }

}
