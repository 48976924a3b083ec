package com.zalneno.dfh_sdk.template.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.template.listener.TemplateOnClickListener;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;

import java.util.List;

/**
 * 分组的ListView的Adapter
 */
public class GroupAdapter extends BaseAdapter {

    BaseFragment fragment;
    Context context;
    private List<GroupResponse> groups;
    private LayoutInflater inflater;
    private GroupResponse parentGroup;
    private boolean hasUnread = false;

    public GroupAdapter(BaseFragment fragment, List<GroupResponse> groups, GroupResponse parentGroup) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.groups = groups;
        this.parentGroup = parentGroup;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.t007_item, null);

        ImageView imageViewLeft = (ImageView) convertView.findViewById(R.id.yi_lie_duo_hang_left_imageview);
        ImageView imageViewRight = (ImageView) convertView.findViewById(R.id.yi_lie_duo_hang_right_imageview);
        if(StringDecryptor.decrypt("RVg=").equals(parentGroup.showType)){
            imageViewRight.setVisibility(View.GONE);
        }else{
            imageViewRight.setVisibility(View.VISIBLE);
        }

        TextView textViewTittle = (TextView) convertView
                .findViewById(R.id.yi_lie_duo_hang_right_center_textview);
        View readPoint = convertView.findViewById(R.id.read_point);
        RelativeLayout relativeLayout = (RelativeLayout) convertView
                .findViewById(R.id.yi_lie_duo_hang_relativeLayout);

        GroupResponse contentsEntity = groups.get(position);

        String url = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("FA0B") + contentsEntity.contentImage;
        int resId = ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon());
        RequestOptions options = new RequestOptions().
                placeholder(resId).
                error(resId).
                fitCenter().
                diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(imageViewLeft);
        textViewTittle.setText(contentsEntity.contentName);
        relativeLayout.setOnClickListener(TemplateOnClickListener.create(fragment, contentsEntity, StringDecryptor.decrypt("Hg==")));

        // 该项需要按未读数显示红点.
        if (StringDecryptor.decrypt("GxwBEVRWThYOEwANGkYWDgA=").equals(contentsEntity.contentUrl)) {
            refreshUnreadFlag();
            readPoint.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }

    private void refreshUnreadFlag() {
        if (AccountsDbAdapter.getInstance(fragment.getActivity()).getThreadUnreadCount() > 0) {
            hasUnread = true;
        } else {
            hasUnread = false;
        }
    }
}
