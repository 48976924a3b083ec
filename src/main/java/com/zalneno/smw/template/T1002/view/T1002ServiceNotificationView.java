/*
 * Shows one article's name as a clickable line and opens the article in WebViewActivity when it is
 * tapped. The three-argument constructor inflates its own layout and fills it at once. The
 * root-based constructor only binds the text view and leaves filling to fillData. fillData stores
 * the article as the text view's tag so that onClick can read it back.
 */
package com.zalneno.smw.template.T1002.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.template.T1002.model.T1002ArticleBasicVo;

public class T1002ServiceNotificationView extends AbsServiceView implements View.OnClickListener {
    public static final int VIEW_TYPE = 1003;
    TextView tv_notification;

    public T1002ServiceNotificationView(Context context, String from, Object data) {
        super(context, from);
        initViews();
        fillData(data, 0);
    }

    public T1002ServiceNotificationView(View root, String from) {
        super(root, from);
        initViews();
    }

    @Override
    public void fillData(Object data, int position) {
        if (data != null) {
            T1002ArticleBasicVo vo = (T1002ArticleBasicVo) data;
            tv_notification.setText(vo.getName());
            tv_notification.setTag(data);
            tv_notification.setOnClickListener(this);
        } else {
            tv_notification.setText("");
            tv_notification.setTag(null);
            tv_notification.setOnClickListener(null);
        }
    }

    @Override
    protected void initViews() {
        ResUtil res = ResUtil.getResofR(context);
        // Inflates only when no root was supplied. The root-based constructor reuses the view it
        // is given.
        if (root == null) {
            root = View.inflate(context, res.getLayout("t1002_notification_stub_view"), null);
        }
        tv_notification = (TextView) root.findViewById(res.getId("tv_notification"));
    }

    @Override
    public void onClick(View v) {
        if (v == tv_notification) {
            T1002ArticleBasicVo vo = (T1002ArticleBasicVo) v.getTag();
            gotoArticleDetail(fragment.getActivity(), vo);
        }
    }

    /**
     * Outer articles open outerUrl and do nothing when it is null. Other articles open pubPath. In
     * both cases the article name becomes the page title.
     */
    public static void gotoArticleDetail(Activity context, T1002ArticleBasicVo vo) {
        if (vo.isOuter()) {
            if (vo.getOuterUrl() != null) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", vo.getOuterUrl());
                intent.putExtra("title", vo.getName());
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", vo.getPubPath());
            intent.putExtra("title", vo.getName());
            context.startActivity(intent);
        }
    }
}
