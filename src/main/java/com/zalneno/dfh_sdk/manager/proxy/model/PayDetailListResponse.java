package com.zalneno.dfh_sdk.manager.proxy.model;

import com.zalneno.dfh_sdk.utils.CommonUtil;

import java.util.List;

public class PayDetailListResponse {

    /**
     * 总支出
     */
    public String expenditure;

    /**
     * 收入
     */
    public String income;

    /**
     * 事项列表
     */
    public List<PayServiceModel> resultList;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((expenditure == null) ? 0 : expenditure.hashCode());
        result = prime * result + ((income == null) ? 0 : income.hashCode());
        result = prime * result + ((resultList == null) ? 0 : resultList.hashCode());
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

        final PayDetailListResponse other = (PayDetailListResponse) obj;

        if (!CommonUtil.equals(income, other.income)) {
            return false;
        }
        if (!CommonUtil.equals(expenditure, other.expenditure)) {
            return false;
        }
        if (!CommonUtil.equals(resultList, other.resultList)) {
            return false;
        }

        return true;
    }


    public static final class PayServiceModel {
        /**
         * 标题
         */
        public String title;

        public String content;

        public String serviced;

        public String url;

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((content == null) ? 0 : content.hashCode());
            result = prime * result + ((serviced == null) ? 0 : serviced.hashCode());
            result = prime * result + ((title == null) ? 0 : title.hashCode());
            result = prime * result + ((url == null) ? 0 : url.hashCode());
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

            final PayServiceModel other = (PayServiceModel) obj;

            if (!CommonUtil.equals(serviced, other.serviced)) {
                return false;
            }
            if (!CommonUtil.equals(title, other.title)) {
                return false;
            }
            if (!CommonUtil.equals(url, other.url)) {
                return false;
            }
            if (!CommonUtil.equals(content, other.content)) {
                return false;
            }

            return true;
        }
    }
}
