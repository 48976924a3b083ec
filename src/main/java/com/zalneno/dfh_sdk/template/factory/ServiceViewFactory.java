package com.zalneno.dfh_sdk.template.factory;

import android.content.Context;
import android.view.View;

import com.zalneno.dfh_sdk.sdkutils.city.CityData;
import com.zalneno.dfh_sdk.template.T001.ui.view.T001View;
import com.zalneno.dfh_sdk.template.T003.news.NewsFlipperView;
import com.zalneno.dfh_sdk.template.T004.ui.view.CarouselService;
import com.zalneno.dfh_sdk.template.T005.ui.view.WeatherCardView;
import com.zalneno.dfh_sdk.template.T009.ui.view.T009View;
import com.zalneno.dfh_sdk.template.T010.ui.view.T010View;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.base.view.ServiceView;
import com.zalneno.dfh_sdk.template.T002.ui.view.GroupServiceView;
import com.zalneno.dfh_sdk.template.view.service.message.GroupContainerView;
import com.zalneno.dfh_sdk.template.base.view.EmptyServiceView;
import com.zalneno.dfh_sdk.template.servicegroup.view.ServiceGroupView;

import java.util.Map;
import java.util.Set;

public class ServiceViewFactory {
    public static ServiceView create(Context context, View viewCache, int template,
                                                    String from, Map<Integer, AbsServiceView> customView){
        switch (template) {
            case 1: {
                if(viewCache != null) return new T001View(viewCache, from);
                else return new T001View(context, from);
            }

            case 2: {
                if(viewCache != null) return new GroupServiceView(viewCache, from, template);
                else return new GroupServiceView(context, from, template);
            }

            case 3: {
                if(viewCache != null) return new NewsFlipperView(viewCache, from);
                else return new NewsFlipperView(context, from);
            }

            case 4: {
                if(viewCache != null) return new CarouselService(viewCache, from);
                else return new CarouselService(context, from);
            }

            case 5: {
                if(viewCache != null) return new WeatherCardView(viewCache, from);
                else return new WeatherCardView(context, from);
            }
            case 6: {
                if(viewCache != null) return new com.zalneno.dfh_sdk.template.T006.ui.view.GroupView(viewCache, from);
                else return new com.zalneno.dfh_sdk.template.T006.ui.view.GroupView(context, from);
            }

            case 7: {
                if(viewCache != null) return new com.zalneno.dfh_sdk.template.group.view.GroupView(viewCache, from);
                else return new com.zalneno.dfh_sdk.template.group.view.GroupView(context, from);
            }
            case 8: {
                if(viewCache != null) return new GroupContainerView(viewCache, from);
                else return new GroupContainerView(context, from);
            }
            case 9: {
                if(viewCache != null) return new T009View(viewCache, from);
                else return new T009View(context, from);
            }
            case 10: {
                if(viewCache != null) return new T010View(viewCache, from);
                else return new T010View(context, from);
            }
            case 11: {
                if(viewCache != null) return new ServiceGroupView(viewCache, from);
                else return new ServiceGroupView(context, from);
            }
            case 12: {
                if(viewCache != null) return new com.zalneno.dfh_sdk.template.T012.view.ServiceGroupView(viewCache, from);
                else return new com.zalneno.dfh_sdk.template.T012.view.ServiceGroupView(context, from);
            }
            default: {
                if(customView != null) {
                    Set<Integer> type = customView.keySet();
                    for(Integer i : type) {
                        if(template == i && i < CityData.getCityCode()) {
                            return customView.get(i);
                        }
                    }
                    return new EmptyServiceView(context, from);
                } else {
                    return new EmptyServiceView(context, from);
                }
            }
        }
    }
}
