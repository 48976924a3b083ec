package com.zalneno.dfh_sdk.common.model;

import com.zalneno.dfh_sdk.utils.CommonUtil;

import java.util.List;

public class RecommADListResponse {

    public List<AdItem> body;

    public static class AdItem {
        public String adId;
        public String adTitle;
        public String adName;
        public String adUrl;
        public String imgUrl;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;

            AdItem oo = (AdItem)obj;
            if (!CommonUtil.equals(adId, oo.adId)) return false;
            if (!CommonUtil.equals(adTitle, oo.adTitle)) return false;
            if (!CommonUtil.equals(adName, oo.adName)) return false;
            if (!CommonUtil.equals(adUrl, oo.adUrl)) return false;
            if (!CommonUtil.equals(imgUrl, oo.imgUrl)) return false;

            return true;
        }
    }
}
