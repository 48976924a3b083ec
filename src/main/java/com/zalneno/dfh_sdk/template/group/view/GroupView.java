package com.zalneno.dfh_sdk.template.group.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.group.adapter.GroupAdapter;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.ExpandListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组的View.
 *
 */
public class GroupView extends AbsServiceView implements AdapterView.OnItemClickListener{

	private TextView lineTitle;
	private ExpandListView listView;
	private ImageView moreIcon;

	private TextView titleView;
	private ImageView iconView;
    private QueryServiceGroupResponse.GroupResponse currentGroup;
    private int columnWidth;

    private LinearLayout headerLayout;

    private View topMarginView;
    private View bottomMarginView;

    public GroupView(View root, String from) {
        super(root, from);
        initViews();
    }

    public GroupView(Context context, String from) {
        super(context, from);
        initViews();
    }

	@Override
	public void fillData(Object data, int screenWidth) {
        columnWidth = screenWidth / 4;

		QueryServiceGroupResponse.GroupResponse groupResponse = (QueryServiceGroupResponse.GroupResponse) data;
		bindGroup(groupResponse);
        // contentShowNum 大于0，且List的长度大于它时，只显示相应的个数
        // 否则显示全部
        List<QueryServiceGroupResponse.GroupResponse> contentsList = groupResponse.contents;
        if (contentsList != null && groupResponse.contentShowNum > 0 && contentsList.size() > groupResponse.contentShowNum) {
            bindAdapter(groupResponse.contents.subList(0, groupResponse.contentShowNum));
        } else {
            bindAdapter(contentsList != null ? contentsList : new ArrayList<GroupResponse>());
            moreIcon.setVisibility(View.GONE); // 隐藏“ > ”
        }
	}

	@Override
	protected void initViews() {
        if (root == null) {
            root = View.inflate(context, R.layout.t007_layout, null);
        }
        lineTitle = (TextView)root.findViewById(R.id.title_line);
        listView = (ExpandListView) root.findViewById(R.id.yi_lie_duo_hang_listview);
        moreIcon = (ImageView) root.findViewById(R.id.yi_lie_duo_hang_iv_more);
        titleView = (TextView) root.findViewById(R.id.yi_lie_duo_hang_tv_title);
        iconView = (ImageView) root.findViewById(R.id.yi_lie_duo_hang_tv_icon);
        headerLayout = (LinearLayout) root.findViewById(R.id.yi_lie_duo_hang_layout);

        topMarginView = root.findViewById(R.id.top_margin);
        bottomMarginView = root.findViewById(R.id.bottom_margin);

        listView.setOnItemClickListener(this);
	}

	private void bindGroup(QueryServiceGroupResponse.GroupResponse data) {
        this.currentGroup = data;

        if (StringDecryptor.decrypt("Qg==").equals(currentGroup.isShowTopMargin)) {
            topMarginView.setVisibility(View.VISIBLE);
            // 按配置的一半修改距离上面的白色距离
            int topMargin = UIUtil.dp2px(context, ObjectUtil.parseInt(0.5 * currentGroup.topMargin));
            LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topMargin);
            topMarginView.setLayoutParams(linearParams);
        } else {
            topMarginView.setVisibility(View.GONE);
        }

        if (StringDecryptor.decrypt("Qg==").equals(currentGroup.isShowBottomMargin)) {
            bottomMarginView.setVisibility(View.VISIBLE);

            // 按配置的一半修改距离下面的白色距离
            int bottomMargin = UIUtil.dp2px(context, ObjectUtil.parseInt(0.5 * currentGroup.bottomMargin));
            LinearLayout.LayoutParams linearBottomParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomMargin);
            bottomMarginView.setLayoutParams(linearBottomParams);
        } else {
            bottomMarginView.setVisibility(View.GONE);
        }

        if(StringUtil.isEmpty(currentGroup.contentName)){
            headerLayout.setVisibility(View.GONE);
            lineTitle.setVisibility(View.GONE);
        }else {
            titleView.setText(currentGroup.contentName);

            // 有图片地址，才进行加载图片。
            if (currentGroup.contentImage != null && !currentGroup.contentImage.isEmpty()) {
                String url = CityConfig.getCityImagelUrl() + StringDecryptor.decrypt("FA0B") + currentGroup.contentImage;
                int resId = ResUtil.getResofR(context).getDrawable(CityConfig.getDefaultIcon());
                RequestOptions options = new RequestOptions().
                        placeholder(resId).
                        error(resId).
                        fitCenter().
                        diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context).load(url).apply(options).into(iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }

            moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击不做处理
                }
            });

        }
	}

	/**
	 * 把ListView和Adapter绑定.
	 */
	private void bindAdapter(List<GroupResponse> contentsList) {
        GroupAdapter mAdapter = new GroupAdapter(fragment, contentsList, currentGroup);
		listView.setAdapter(mAdapter);
	}

    @Override
    public void refreshContent(AbsViewManager viewManager, int position, ServiceViewStyle style) {
        super.refreshContent(viewManager, position, style);

        if (listView != null && listView.getAdapter() != null) {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

	@Override
	public void onResume() {
		if (listView != null && listView.getAdapter() != null) {
			((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
		}
	}

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
