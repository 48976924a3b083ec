package com.zalneno.smw.template.T1002.model;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;

import java.util.List;

/**
 * 通知公告模板(1002)的数据: 公告文章列表
 */
public class T1002Params extends ServiceViewStyle {

    public List<T1002ArticleBasicVo> articles;

    @Override
    public int getServiceViewStyle() {
        return 1002;
    }
}
