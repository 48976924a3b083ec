/*
 * Registers seven template codes, 1000 to 1005 and 1051, through three factory hooks of
 * AbsViewManager: one builds the view for a code, one builds a data manager for each code, and one
 * gives the params class for each code. A new code needs an entry in all three methods so that the
 * three maps cover the same keys. Each hook returns a fresh HashMap on every call.
 */
package com.zalneno.smw.template;

import android.view.View;
import android.view.ViewGroup;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.template.base.fragment.AbsFragment;
import com.zalneno.dfh_sdk.template.base.manager.AbsDateManager;
import com.zalneno.dfh_sdk.template.base.manager.AbsViewManager;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.smw.template.T1000.manager.T1000DataManager;
import com.zalneno.smw.template.T1000.view.ServiceMyselfView;
import com.zalneno.smw.template.T1001.manager.T1001DataManager;
import com.zalneno.smw.template.T1001.view.T1001View;
import com.zalneno.smw.template.T1002.manager.T1002DataManager;
import com.zalneno.smw.template.T1002.model.T1002Params;
import com.zalneno.smw.template.T1002.view.T1002View;
import com.zalneno.smw.template.T1003.manager.T1003DataManager;
import com.zalneno.smw.template.T1003.view.T1003View;
import com.zalneno.smw.template.T1004.manager.T1004DataManager;
import com.zalneno.smw.template.T1004.view.T1004View;
import com.zalneno.smw.template.T1005.manager.T1005DataManager;
import com.zalneno.smw.template.T1005.view.T1005View;
import com.zalneno.smw.template.T1051.manager.T1051DataManager;
import com.zalneno.smw.template.T1051.view.T1051View;

import java.util.HashMap;
import java.util.Map;

public class ServiceViewManager extends AbsViewManager {


    public ServiceViewManager(AbsFragment fragment, ViewGroup contentview, String tag) {
        super(fragment, contentview,tag);
    }

    /**
     * mTempCode chooses which view type is built, and from is passed unchanged to that view's
     * constructor.
     */
    @Override
    protected Map<Integer, AbsServiceView> createdTemplate(View itemView, int mTempCode,String from) {
        // The returned map holds at most one entry, the view for mTempCode, and any other code
        // yields an empty map.
        Map<Integer, AbsServiceView> templateMap = new HashMap<Integer, AbsServiceView>();
        switch (mTempCode) {
            case 1000:
                // Each case wraps an existing itemView when one is given and otherwise builds a
                // new view from the fragment's activity, which Android returns as null while the
                // fragment is detached.
                if (null != itemView){
                    templateMap.put(1000, new ServiceMyselfView(itemView,from));
                }else {
                    templateMap.put(1000, new ServiceMyselfView(fragment.getActivity(),from));
                }
                break;
            case 1001:
                if (null != itemView){
                    templateMap.put(1001, new T1001View(itemView,from));
                }else {
                    templateMap.put(1001, new T1001View(fragment.getActivity(),from));
                }
                break;
            case 1002:
                if (null != itemView){
                    templateMap.put(1002, new T1002View(itemView,from));
                }else {
                    templateMap.put(1002, new T1002View(fragment.getActivity(),from));
                }
                break;
            case 1003:
                if (null != itemView){
                    templateMap.put(1003, new T1003View(itemView,from));
                }else {
                    templateMap.put(1003, new T1003View(fragment.getActivity(),from));
                }
                break;
            case 1004:
                if (null != itemView){
                    templateMap.put(1004, new T1004View(itemView,from));
                }else {
                    templateMap.put(1004, new T1004View(fragment.getActivity(),from));
                }
                break;
            case 1005:
                if (null != itemView){
                    templateMap.put(1005, new T1005View(itemView, from));
                }else {
                    templateMap.put(1005, new T1005View(fragment.getActivity(), from));
                }
                break;
            case 1051:
                if (null != itemView){
                    templateMap.put(1051, new T1051View(itemView, from));
                }else {
                    templateMap.put(1051, new T1051View(fragment.getActivity(), from));
                }
                break;

        }
        return templateMap;
    }


    @Override
    protected  Map<Integer,AbsDateManager> createdDateManager(){
        // A new data manager instance is made for every code on each call, so managers are not
        // shared between calls.
        Map<Integer,AbsDateManager> dateManagerMap=new HashMap<Integer, AbsDateManager>();
        dateManagerMap.put(1000,new T1000DataManager());
        dateManagerMap.put(1001,new T1001DataManager());
        dateManagerMap.put(1002,new T1002DataManager());
        dateManagerMap.put(1003,new T1003DataManager());
        dateManagerMap.put(1004,new T1004DataManager());
        dateManagerMap.put(1005,new T1005DataManager());
        dateManagerMap.put(1051,new T1051DataManager());
        return dateManagerMap;
    }

    @Override
    protected Map<Integer,Class<? extends ServiceViewStyle>>createdDateType(){
        // Only 1002 has a params class; the others are stored with an explicit null value, so
        // containsKey is true for them while get returns null.
        Map<Integer,Class<? extends ServiceViewStyle>> dateManagerMap=new HashMap<Integer, Class<? extends ServiceViewStyle>>();
        dateManagerMap.put(1000,null);
        dateManagerMap.put(1001,null);
        // T1002Params must extend ServiceViewStyle to fit the map's value type.
        dateManagerMap.put(1002, T1002Params.class);
        dateManagerMap.put(1003,null);
        dateManagerMap.put(1004,null);
        dateManagerMap.put(1005,null);
        dateManagerMap.put(1051,null);
        return dateManagerMap;
    }
}
