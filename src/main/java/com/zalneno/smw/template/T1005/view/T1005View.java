/*
 * Service view that shows a list of groups as tabs through a T1005ActiveView built in initViews,
 * and returns that helper's root from getView. fillData turns each group's contentName into a tab
 * title and points the more and order buttons at onClick. The view registers with the Otto bus in
 * initViews and unregisters in onDestroy. The parent fragment and scroll view are supplied through
 * setters and must be set before tab clicks can scroll content.
 */
package com.zalneno.smw.template.T1005.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshScrollView;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.template.T010.ui.fragment.T010ServiceDetailFragmentV2;

import java.util.List;

public class T1005View extends AbsServiceView implements View.OnClickListener{

    T1005ActiveView activeView;

    //服务标题
    private String titleName;
    //服务分组列表
    private List<QueryServiceGroupResponse.GroupResponse> itemData;
    //是否有标题
    boolean haveTitleBar = true;

    private T010ServiceDetailFragmentV2 parentFragment;

    /**
     * onActivityResult acts on this request code only when the result is RESULT_OK.
     */
    private static final int REQUEST_NEWS_CODE = 10086;
    private static final int TYPE_NONE = 0;
    private static final int TYPE_NEWS = 1;
    private static final int TYPE_QUESTION = 2;
    /**
     * Picks the branch that onClick and onActivityResult take; it starts as TYPE_NONE.
     */
    int type = TYPE_NONE;
    public T1005View(Context context, String serviceCode) {
        super(context, serviceCode);
        initViews();
    }

    public T1005View(View layout, String serviceCode) {
        super(layout, serviceCode);
        initViews();
    }

    @Override
    public void fillData(Object objs, int position) {

        // objs must be a list of GroupResponse; a null objs throws NullPointerException at
        // list.size().
        List<QueryServiceGroupResponse.GroupResponse> list = (List<QueryServiceGroupResponse.GroupResponse>)objs;
        itemData = list;
        String[] titles = new String[list.size()];
        for(int i=0 ;i<list.size();i++){
            titles[i] = list.get(i).contentName;
        }

        // Example: five groups give five titles and an item count of 5, each tab a quarter of the
        // usable width because initTab gets a column of 4.
        activeView.setItemCount(list.size());
        // An empty, non-null title hides the active view's header row.
        activeView.setTitle("");
        activeView.initTab(titles, 4, 0xff1EB8B7, 0xff666666);

        haveTitleBar = false;

        // setOnClickListener replaces any earlier listener, so repeated fillData calls do not
        // stack listeners.
        activeView.getMoreView().setOnClickListener(this);
        activeView.getOrderView().setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(type == TYPE_NEWS){
            if(v == activeView.getMoreView()){

            }else if(v == activeView.getOrderView()){

            }
        }else if(type == TYPE_QUESTION){
            if(v== activeView.getMoreView()){

            }else if(v == activeView.getOrderView()){

            }
        }
    }

    public void pushFragment(Fragment f){
        // Pushes f into the container whose id is looked up by the name fragment_container.
        fragment.pushFragment(ResUtil.getResofR(context).getId("fragment_container"),f);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){

            switch(requestCode){
                case REQUEST_NEWS_CODE:{

                    // Logs an error when no type has been set, then carries on.
                    if(type == TYPE_NONE){
                        Log.e("ServiceActiveView", "TYPE IS NULL");
                    }
                    if(haveTitleBar){

                    }else{

                    }
                    break;
                }

                default:break;
            }
        }
    }




    @Override
    public View getView() {
        // Null only when activeView has not been built.
        if(activeView!=null){
            return activeView.getRoot();
        }
        return null;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy.
        OttoUtil.getBusInstance().register(this);
        // An existing root is wrapped as it is; otherwise the active view inflates its own layout.
        if(root != null){
            activeView = new T1005ActiveView(root);
        }else{
            activeView = new T1005ActiveView(context);
        }
        // tabSelect reaches the parent fragment through this back reference.
        activeView.setParentView(this);
    }


    @Override
    public void onDestroy() {
        OttoUtil.getBusInstance().unregister(this);
        super.onDestroy();
    }

    public void setScrollView(PullToRefreshScrollView scrollView){
        activeView.setScrollView(scrollView);
    }

    public List<QueryServiceGroupResponse.GroupResponse> getItemData() {
        return itemData;
    }


    public T010ServiceDetailFragmentV2 getParentFragment() {
        return parentFragment;
    }

    public void setParentFragment(T010ServiceDetailFragmentV2 parentFragment) {
        this.parentFragment = parentFragment;
    }

    public T1005ActiveView getActiveView() {
        return activeView;
    }
}
