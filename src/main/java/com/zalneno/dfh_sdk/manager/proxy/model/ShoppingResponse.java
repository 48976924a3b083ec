package com.zalneno.dfh_sdk.manager.proxy.model;

import com.zalneno.dfh_sdk.utils.CommonUtil;

import java.util.List;

public class ShoppingResponse extends ServiceViewStyle {
    public List<ShoppingModel> recommend;
    public List<ShoppingModel> normal;
    public String groupname;
    public String groupicon;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((normal == null) ? 0 : normal.hashCode());
        result = prime * result + ((recommend == null) ? 0 : recommend.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ShoppingResponse other = (ShoppingResponse) obj;
        if (!CommonUtil.equals(recommend, other.recommend)) {
            return false;
        }
        if (!CommonUtil.equals(normal, other.normal)) {
            return false;
        }
        if (!CommonUtil.equals(groupname, other.groupname)) {
            return false;
        }
        if (!CommonUtil.equals(groupicon, other.groupicon)) {
            return false;
        }
        return true;
    }

    @Override
    public int getServiceViewStyle() {
        return 5;
    }


    public static class ShoppingModel extends ServiceViewStyle {
        public String image;
        public String price;
        public String productid;
        public String sales_price;
        public String title;
        public String url;
        public int position;
        public int viewType;

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result
                    + ((image == null) ? 0 : image.hashCode());
            result = prime * result
                    + ((price == null) ? 0 : price.hashCode());
            result = prime * result
                    + ((productid == null) ? 0 : productid.hashCode());
            result = prime * result
                    + ((sales_price == null) ? 0 : sales_price.hashCode());
            result = prime * result + ((title == null) ? 0 : title.hashCode());
            result = prime * result + ((url == null) ? 0 : url.hashCode());
            result = prime * result + (viewType);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            ShoppingModel other = (ShoppingModel) obj;
            if (viewType != other.viewType) {
                return false;
            }

            if (!CommonUtil.equals(image, other.image)) {
                return false;
            }
            if (!CommonUtil.equals(price, other.price)) {
                return false;
            }
            if (!CommonUtil.equals(productid, other.productid)) {
                return false;
            }
            if (!CommonUtil.equals(sales_price, other.sales_price)) {
                return false;
            }
            if (!CommonUtil.equals(title, other.title)) {
                return false;
            }
            if (!CommonUtil.equals(url, other.url)) {
                return false;
            }
            return true;
        }

        @Override
        public int getServiceViewStyle() {
            return viewType;
        }
    }
}
