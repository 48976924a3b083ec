/*
 * Lists point-earning tasks for a host fragment. Each row shows the task name and its signed
 * points. A task whose lecounts is 0 or empty is drawn grey as completed, with its arrow hidden. A
 * row click reads the model stored in the row's holder and acts only while the arrow is visible.
 * Type "0" maps the code in points_url to a native fragment pushed on the host. Type "1" parses
 * points_url as JSON into a ServiceInfo and opens WebViewActivity at its serviceUrl.
 */
package com.zalneno.smw.ui.webView.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.model.ServiceInfo;
import com.zalneno.smw.sdk.widget.question_channel.fragment.T1001VoicePublicFragment;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.fragment.IdentifyVertifyFragment;
import com.zalneno.smw.template.T1000.fragment.PersonalInfoFragment;
import com.zalneno.smw.template.T1000.fragment.RealNameCenterFragment;
import com.zalneno.smw.ui.webView.model.PointTypeModel;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

public class PointTaskAdapter extends BaseAdapter {
    private Context context;
    private BaseFragment fragment;
    private List<PointTypeModel> models;
    private Gson gson;

    /**
     * Despite the parameter name, this is the host fragment. It pushes screens and supplies the
     * activity for inflation and intents.
     */
    public PointTaskAdapter(BaseFragment context) {

        this.fragment = context;
        this.gson = new Gson();

    }

    @Override
    public int getCount() {
        return this.models == null ? 0 : this.models.size();
    }

    @Override
    public Object getItem(int position) {
        return this.models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // The model is read first so it can be bound to the holder after the row is either created
        // or reused.
        final PointTypeModel model = this.models.get(position);
        if (convertView == null) {
            convertView = View.inflate(this.fragment.getActivity(), ResUtil.getResofR(this.context).getLayout("point_task_item_view"), null);
            vh = new ViewHolder();
            vh.tv_point_count = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("tv_point_count"));
            vh.tv_task_name = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("tv_task_name"));
            // Name and click target are bound on every call below, so a recycled row shows
            // and acts on its current model.

            vh.iv_next = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("iv_next"));
            // The listener is attached once, when the row is inflated. It reads holder.model at
            // click time, so it follows whatever model the row was last bound to.
            final ViewHolder holder = vh;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PointTypeModel model = holder.model;
                    // Arrow visibility doubles as the "task still open" flag, so clicks on
                    // completed tasks do nothing.
                    if (holder.iv_next.getVisibility() != View.VISIBLE){
                        return;
                    }
                    String points_type = model.points_type;
                    String points_url = model.points_url;
                    // Within type "0", codes "20", "40", "50" and "70" each open a screen.
                    if (points_type.equals("0")){
                        if (points_url.equals("20")) {
                            fragment.pushFragment(new PersonalInfoFragment(true));
                        }else if (points_url.equals("30")) {

                        }else if (points_url.equals("40")) {
                            toUpdatePhoneNum();
                        } else if (points_url.equals("50")) {
                            fragment.pushFragment(new RealNameCenterFragment());
                        } else if (points_url.equals("60")) {

                        } else if (points_url.equals("70")) {
                            fragment.pushFragment(T1001VoicePublicFragment.getInstance());
                        } else if (points_url.equals("71")) {
                        }
                    }else if (points_type.equals("1")){
                        // For type "1", points_url holds JSON text rather than an address; Gson
                        // maps it onto ServiceInfo.
                        ServiceInfo serviceInfo=gson.fromJson(points_url, ServiceInfo.class);
                        Activity activity = fragment.getActivity();
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("url", serviceInfo.serviceUrl);
                        Log.i("Picker", "url  = "+serviceInfo.serviceUrl);
                        intent.putExtra("title", model.points_name);
                        activity.startActivity(intent);
                    }
                }
            });

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.model = model;
        vh.tv_task_name.setText(model.getPoints_name());

        // This uses the same rule as the history list: exchange "0" gets a "+" prefix, and
        // anything else gets "-".
        boolean isPlus = model.getPoints_exchange().equals("0");
        vh.tv_point_count.setText((isPlus ? "+" : "-") + model.getPoints_count());

        // A count of 0, including an empty one, shows the completed style with the arrow hidden. A
        // count such as "3" shows black text, a red amount, the increase icon and the arrow.
        if (parse(model.lecounts)==0){
            vh.tv_task_name.setTextColor(0xffaaaaaa);
            vh.tv_point_count.setTextColor(0xffdb9393);
            vh.tv_point_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResUtil.getResofR(context).getDrawable("icon_completed_task"), 0);
            vh.iv_next.setVisibility(View.INVISIBLE);
        }else {
            vh.tv_task_name.setTextColor(0xff000000);
            vh.tv_point_count.setTextColor(0xFFD6352F);
            vh.tv_point_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResUtil.getResofR(context).getDrawable("icon_increase_point"), 0);
            vh.iv_next.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Login is checked through the active account in the accounts database rather than UserUtil.
     * With no active account the login activity starts; otherwise the identity-verification
     * fragment is pushed.
     */
    private void toUpdatePhoneNum(){
        Context context;
        if (fragment != null) {
            context = fragment.getActivity();
        }else {
            context = this.context;
        }
        //查询数据库，判断是否已登录
        if (AccountsDbAdapter.getInstance(context).getActiveAccount()==null){
            Intent intent=new Intent(context,LoginActivity.class);
            context.startActivity(intent);
        }else{
            fragment.pushFragment(new IdentifyVertifyFragment());
        }
    }

    public List<PointTypeModel> getModels() {
        return models;
    }

    public void setModels(List<PointTypeModel> models) {
        Collections.sort(models);
        this.models = models;
    }

    private static final class ViewHolder {
        TextView tv_task_name;
        TextView tv_point_count;
        ImageView iv_next;
        PointTypeModel model;
    }

    /**
     * null or "" gives 0. Any other text goes to Integer.parseInt, which throws
     * NumberFormatException if it is not a whole number.
     */
    private static int parse(String s){
        return TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s);
    }
}
