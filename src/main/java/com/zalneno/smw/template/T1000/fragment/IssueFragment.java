/*
 * Shows a screen with a title bar and five tappable text rows. Each row opens WebViewActivity with
 * the same fixed url and title extras, and the title bar's back button pops the fragment back
 * stack. onCreateView inflates the layout by resource name and keeps it in root. findView then
 * looks the rows up inside root and builds the title bar, and setListener wires every row to
 * onClick. findView must therefore run before setListener, and both after onCreateView.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.TitleView;

public class IssueFragment extends BaseFragment implements View.OnClickListener{
    /**
     * These are null until findView assigns them; onClick tells which row was tapped by comparing
     * the clicked view's reference with these fields.
     */
    public TextView title_tv1, title_tv2, title_tv3, title_tv4, title_tv5;

    View root;

    /**
     * Both statistics hooks return null for this page, so it supplies neither a page code nor a
     * page name.
     */
    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout id is resolved from its name at runtime through ResUtil rather than from a
        // generated R constant. attachToRoot is false because the fragment framework adds the
        // returned view to container itself.
        root  = inflater.inflate(ResUtil.getResofR(mContext).getLayout("issue_fragment"), container, false);
        return root;
    }

    @Override
    public void onClick(View v) {
        // Popping the back stack returns to the previous fragment, provided this one was added
        // with addToBackStack.
        if (v == titleView.getBtnBack()){
            getActivity().getSupportFragmentManager().popBackStack();
        }else if (v == title_tv1){
            // All five row branches build an identical intent with extras keyed url and title, so
            // changing the destination of one row means editing that branch alone.
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url","http://www.baidu.com");
            intent.putExtra("title","百度一下");
            startActivity(intent);
        }else if (v == title_tv2){
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url","http://www.baidu.com");
            intent.putExtra("title","百度一下");
            startActivity(intent);
        }else if (v == title_tv3){
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url","http://www.baidu.com");
            intent.putExtra("title","百度一下");
            startActivity(intent);
        }else if (v == title_tv4){
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url","http://www.baidu.com");
            intent.putExtra("title","百度一下");
            startActivity(intent);
        }else if (v == title_tv5){
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url","http://www.baidu.com");
            intent.putExtra("title","百度一下");
            startActivity(intent);
        }
    }

    @Override
    protected void findView() {
        // Each view id is looked up by name through ResUtil and searched within root, so root must
        // already have been inflated by onCreateView.
        title_tv1=(TextView) root.findViewById(ResUtil.getResofR(mContext).getId("title_tv1"));
        title_tv2=(TextView) root.findViewById(ResUtil.getResofR(mContext).getId("title_tv2"));
        title_tv3=(TextView) root.findViewById(ResUtil.getResofR(mContext).getId("title_tv3"));
        title_tv4=(TextView) root.findViewById(ResUtil.getResofR(mContext).getId("title_tv4"));
        title_tv5=(TextView) root.findViewById(ResUtil.getResofR(mContext).getId("title_tv5"));

        // Called last because it uses getView(), which returns the view that onCreateView produced
        // once that method has returned.
        initTitleViews();
    }

    @Override
    protected void setListener() {
        // This fragment is the single listener for all five rows; onClick tells them apart by
        // reference.
        title_tv1.setOnClickListener(this);
        title_tv2.setOnClickListener(this);
        title_tv3.setOnClickListener(this);
        title_tv4.setOnClickListener(this);
        title_tv5.setOnClickListener(this);
    }

    private void initTitleViews() {
        // Wraps the fragment's root view in a TitleView, sets the header text, shows the back
        // button and routes its clicks to onClick.
        titleView = new TitleView(getView());
        titleView.setTitleText("常见问题");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
    }
}
