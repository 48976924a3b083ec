package com.zalneno.dfh_sdk.template.T001.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.template.T001.ui.adapter.T001OtherServiceAdapter;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.widget.ExtendGridview;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 其它服务标签的适配器
 */
public class T001DragSlideAdapter extends PagerAdapter {
    int itemsPerPage;
    List<QueryServiceGroupResponse.GroupResponse> groups;
    AdapterView.OnItemClickListener itemClickListener;
    AdapterView.OnItemLongClickListener itemLongClickListener;

    int pageCount;
    View pageViews[];
    int childCounts[];
    boolean loadedFlags[];

    Context context;
    BaseFragment fragment;
    DisplayImageOptions displayOptions;
    T001OtherServiceAdapter adapters[];
    boolean visible = false;
    String groupName;

    VoiceInformationAgent voiceAgent;
    ArrayList<String> selectedList;
    private int columnCount;

    public T001DragSlideAdapter(BaseFragment fragment, List<QueryServiceGroupResponse.GroupResponse> chnnalLst, int columnCount, String groupName, int itemsPerPage, int pageCount,
            AdapterView.OnItemClickListener itemClickListener, AdapterView.OnItemLongClickListener itemLongClickListener) {
        this.groups = chnnalLst;

        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        this.fragment = fragment;
        this.groupName = groupName;

        this.context = fragment.getActivity();

        this.itemsPerPage = itemsPerPage;

        this.columnCount = columnCount;

        voiceAgent = new VoiceInformationAgent();

        // 显示的页数
        this.pageCount = pageCount;

        this.pageViews = new View[this.pageCount];
        this.adapters = new T001OtherServiceAdapter[this.pageCount];

        this.childCounts = new int[this.itemsPerPage];
        this.loadedFlags = new boolean[this.itemsPerPage];

        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(ResUtil.getResofR(this.context).getDrawable(CityConfig.getDefaultIcon()))
                .showImageForEmptyUri(ResUtil.getResofR(this.context).getDrawable(CityConfig.getDefaultIcon()))
                .showImageOnFail(ResUtil.getResofR(this.context).getDrawable(CityConfig.getDefaultIcon())).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    public void setSelectedList(ArrayList<String> selectedList) {
        this.selectedList = selectedList;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.pageViews != null && this.pageViews.length > 0) {
            View v = this.pageViews[position];
            if (v != null) {
                container.removeView(v);
            }
        }

    }

    public int getChildCount(int position) {
        return this.childCounts[position];
    }

    public boolean isLoaded(int position) {
        return this.loadedFlags[position];
    }

    public List<QueryServiceGroupResponse.GroupResponse> getChannnelLst(){
        return this.groups;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.pageViews[position] == null) {
            this.pageViews[position] = View.inflate(context, ResUtil.getResofR(this.context).getLayout(
                    StringDecryptor.decrypt("")), null);

            ExtendGridview gv = (ExtendGridview) this.pageViews[position].findViewById(ResUtil.getResofR(this.context).getId(
                    StringDecryptor.decrypt("")));
            gv.setGridMode(0);

            List<QueryServiceGroupResponse.GroupResponse> itemLst = new ArrayList<>();

            // 获取内容信息
            for (int i = this.itemsPerPage * position; i < Math.min((position + 1) * this.itemsPerPage, this.groups.size()); i++) {
                QueryServiceGroupResponse.GroupResponse item = this.groups.get(i);
                itemLst.add(item);
            }

            T001OtherServiceAdapter adapter = new T001OtherServiceAdapter(fragment.getActivity(), itemLst, this.selectedList);

            gv.setOnItemClickListener(this.itemClickListener);
            gv.setOnItemLongClickListener(this.itemLongClickListener);

            adapter.setVisible(this.visible);
            gv.setAdapter(adapter);

            if (this.adapters[position] == null) {
                this.adapters[position] = adapter;
            }

            //记录数据
            gv.setTag(this.groups);
        } else {


            //更新当页刷新
            if(this.adapters != null && this.adapters.length > 0){
                if(this.adapters[position] != null){
                    this.adapters[position].setVisible(this.visible);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = position;
                    this.refreshHandler.sendMessage(msg);
                }
            }
        }

        container.addView(this.pageViews[position]);
        return this.pageViews[position];
    }


    public void setVisible(boolean visible){
        this.visible = visible;

        //更新刷新
        if(this.adapters != null && this.adapters.length > 0){
            for (int i = 0; i < this.pageCount; i++) {
                if(this.adapters[i] != null){
                    this.adapters[i].setVisible(this.visible);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = i;
                    this.refreshHandler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    /**
     * 内容更新/刷新的handler
     */
    private final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:

                    int position = msg.arg1;
                    if(adapters != null && adapters.length > 0 && adapters[position] != null){
                        adapters[position].notifyDataSetChanged();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    public interface OnRequestCallback {
        public void onRequest(boolean succ);
    }

}
