/*
 * Models a response body holding a tree of content groups, where each GroupResponse may nest
 * further GroupResponse children in contents. Equality has two modes: an item with a contentId is
 * identified by that id alone. An item without one is compared field by field across its layout,
 * access, pay and service settings, recursing into its children. hashCode mirrors this by hashing
 * the id when present and the slide type otherwise, so equal items always hash alike. The slide
 * type also serves as the item's view style.
 */
package com.zalneno.dfh_sdk.template.model;

import com.zalneno.dfh_sdk.manager.proxy.model.PayDetailListResponse;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.utils.CommonUtil;

import java.util.List;

public class QueryServiceGroupResponse {
    /**
     * Top-level groups in response order; each element may hold its own contents list.
     */
    public List<GroupResponse> body;

    /**
     * One node of the content tree; as a ServiceViewStyle it can be rendered directly, and its
     * contents list nests further nodes of the same type.
     */
    public static class GroupResponse extends ServiceViewStyle {

        /**
         * 内容ID
         */
        public String contentId;
        /**
         * 内容名称
         */
        public String contentName;
        /**
         * 内容描述
         */
        public String contentDesc;
        /**
         * 内容图片
         */
        public String contentImage;

        /**
         * 内容地址
         */
        public String contentUrl;

        /**
         * 是否为分组 0：否 1：是
         */
        public String isGroup;

        /**
         * 内容类型
         */
        public String contentType;

        /**
         * 导航条样式，一级导航(强制)0:图文带标题,1:仅文字带标题,2:纯文字不带标题,4:不带标题无间距5:背景图+标题居中,6:背景图+标题居左,7:数字图+标题居中,8:数字图+标题居左
         */
        public int navigation;

        /**
         * 样式模式:
         * 卡片样式-"index-card01"
         * 点位图样式-"index-style01"
         * 九宫格样式-"index-square-nine"
         * 四宫格样式-"index-square-four"
         * 轮播样式-"index-swipe-ad"
         * 三宫格样式-"index-square-three"
         * 带大标题图片-"index-Menu-style06"
         * 三个，头部带标题+图片-"index-Menu-style16"
         * 一个，头部带标题+图片-"index-Menu-style17"
         * 图标-"index-Menu-style07","index-Menu-style08","index-Menu-style09","index-Menu-style10","index-Menu-style11"
         * 头部带标题+图标-"index-Menu-style12","index-Menu-style13","index-Menu-style19",
         * 滚动-"iszhidao"
         * 宣传视频滚动-"index-videoMenu-style01"
         * 宣传视频自动-"index-videoMenu-style02"
         * 推荐更多：iszhidao
         * 天气滚动：index-style04
         */
        public int slidetype;
        /**
         * String code kept beside the numeric slidetype; it is not part of equals or hashCode, so
         * only slidetype decides style equality.
         */
        public String slidetypeCode;

        /**
         * 一级分组子内容
         */
        public List<GroupResponse> contents;
        /**
         * Selection state starts false and is excluded from equals and hashCode, so toggling it
         * never changes whether two items compare equal.
         */
        public boolean isSelect = false;

        /**
         * 服务超市
         */
        public int depthCo;
        /**
         * These service fields are compared in equals only when contentId is null; with an id
         * present they are ignored.
         */
        public String superState;
        public String serviceSuperNav;
        public String serviceSuperUrl;
        public String serviceSuperDes;
        public String serviceSuperImage;
        public String serviceSuperShareDes;

        /**
         * 服务提供方
         */
        public String serviceProvider;

        /**
         *  是否显示标题
         */
        public String isShowTitle ;

        /**
         * 是否显示切换标签 0：否 1：是
         */
        public String showType ;

        /**
         * 是否显示展开收起
         */
        public String showMore ;

        /**
         * 标题位置
         * 位置 ：0左，1中，2右
         *
         */
        public String titlePosition ;

        /**
         * 显示行列：0显示1行，1显示2行，3显示3行
         */
        public int showRowNum ;

        /**
         * 一行显示个数
         * 一行显示个数：1显示1列，2显示2列，3显示3列
         */
        public int showColumnNum ;

        /**
         * 轮播间隔时间
         */
        public String params ;

        /**
         * 模板高度
         */
        public float height ;

        /**
         * 上边距
         */
        public float topMargin ;

        /**
         * 下边距
         */
        public float bottomMargin ;

        /**
         * 是否显示上边距
         */
        public String isShowTopMargin;

        /**
         * 是否显示下边距
         */
        public String isShowBottomMargin;


        /**
         * 标题栏显示数量
         */
        public int contentShowNum;

        /**
         * 顺序
         */
        public String contentOrder;

        /**
         * 图片比率
         */
        public String ratio;
        /**
         * Neither this nor serviceTel takes part in equals or hashCode.
         */
        public String h5;
        public String serviceTel;

        /**
         * 访问权限
         */
        public int accessAuthority;

        /**
         * 收费服务
         */
        public List<PayDetailListResponse.PayServiceModel> payInfo;

        @Override
        public boolean equals(Object obj) {

            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Exact class check, so a subclass instance with the same fields is never equal to a
            // plain GroupResponse.
            if (getClass() != obj.getClass())
                return false;
            GroupResponse detail = (GroupResponse) obj;
            // Id-less branch: the other item must also lack an id, then the slide type, access
            // level, title count and pay list are checked before the text and service fields.
            // Fields such as contentDesc, contentType, height, margins, row and column counts,
            // ratio, h5 and serviceTel are not compared here.
            if (contentId == null) {
                if (detail.contentId != null)
                    return false;

                //判断类型发生了变化
                if(this.slidetype != detail.slidetype)
                    return false;

                if(this.accessAuthority != detail.accessAuthority)
                    return false;

                if( this.contentShowNum != detail.contentShowNum )
                    return false;

                // Pay entries go through CommonUtil.equals on the whole list, unlike the string
                // fields below, which use an explicit null-then-equals pattern.
                if(!CommonUtil.equals(this.payInfo, detail.payInfo))
                    return false;

                if (contentId == null) {
                    if (detail.contentId != null)
                        return false;
                } else if (!contentId.equals(detail.contentId))
                    return false;
                // Each string field follows the same pattern: null matches only null, otherwise
                // String.equals decides, so a null field and a non-null field never match.
                if (contentImage == null) {
                    if (detail.contentImage != null)
                        return false;
                } else if (!contentImage.equals(detail.contentImage))
                    return false;
                if (contentName == null) {
                    if (detail.contentName != null)
                        return false;
                } else if (!contentName.equals(detail.contentName))
                    return false;

                if (contentOrder == null) {
                    if (detail.contentOrder != null)
                        return false;
                } else if (!contentOrder.equals(detail.contentOrder))
                    return false;

                if (contentUrl == null) {
                    if (detail.contentUrl != null)
                        return false;
                } else if (!contentUrl.equals(detail.contentUrl))
                    return false;

                // List equality calls this same equals on each child pair in order, so a different
                // child count, or a child differing in a compared field, makes the parents
                // unequal.
                if (contents == null) {
                    if (detail.contents != null)
                        return false;
                } else if (!contents.equals(detail.contents))
                    return false;

                if (isGroup == null) {
                    if (detail.isGroup != null)
                        return false;
                } else if (!isGroup.equals(detail.isGroup))
                    return false;

                if (this.navigation != detail.navigation)
                    return false;
                if (serviceProvider == null) {
                    if (detail.serviceProvider != null)
                        return false;
                } else if (!serviceProvider.equals(detail.serviceProvider))
                    return false;
                if (superState == null) {
                    if (detail.superState != null)
                        return false;
                } else if (!superState.equals(detail.superState))
                    return false;
                if (serviceSuperDes == null) {
                    if (detail.serviceSuperDes != null)
                        return false;
                } else if (!serviceSuperDes.equals(detail.serviceSuperDes))
                    return false;
                if (serviceSuperUrl == null) {
                    if (detail.serviceSuperUrl != null)
                        return false;
                } else if (!serviceSuperUrl.equals(detail.serviceSuperUrl))
                    return false;
                if (serviceSuperImage == null) {
                    if (detail.serviceSuperImage != null)
                        return false;
                } else if (!serviceSuperImage.equals(detail.serviceSuperImage))
                    return false;
                if (serviceSuperNav == null) {
                    if (detail.serviceSuperNav != null)
                        return false;
                } else if (!serviceSuperNav.equals(detail.serviceSuperNav))
                    return false;
                if (serviceSuperShareDes == null) {
                    if (detail.serviceSuperShareDes != null)
                        return false;
                } else if (!serviceSuperShareDes.equals(detail.serviceSuperShareDes))
                    return false;

                if (serviceProvider == null) {
                    if (detail.serviceProvider != null)
                        return false;
                } else if (!serviceProvider.equals(detail.serviceProvider))
                    return false;

                if (isShowTitle == null) {
                    if (detail.isShowTitle != null)
                        return false;
                } else if (!isShowTitle.equals(detail.isShowTitle))
                    return false;

                if (showMore == null) {
                    if (detail.showMore != null)
                        return false;
                } else if (!showMore.equals(detail.showMore))
                    return false;

                if (titlePosition == null) {
                    if (detail.titlePosition != null)
                        return false;
                } else if (!titlePosition.equals(detail.titlePosition))
                    return false;

                if (isShowTopMargin == null) {
                    if (detail.isShowTopMargin != null)
                        return false;
                } else if (!isShowTopMargin.equals(detail.isShowTopMargin))
                    return false;

                if (isShowBottomMargin == null) {
                    if (detail.isShowBottomMargin != null)
                        return false;
                } else if (!isShowBottomMargin.equals(detail.isShowBottomMargin))
                    return false;

                if (showType == null) {
                    if (detail.showType != null)
                        return false;
                } else if (!showType.equals(detail.showType))
                    return false;



                // params is compared as raw text, so the same interval written differently counts
                // as a change.
                if (params == null) {
                    if (detail.params != null)
                        return false;
                } else if (!params.equals(detail.params))
                    return false;
            } else {
                // Id branch: only the ids matter, so two items with id "a" but different slidetype
                // or names are equal. If the other item's contentId is null, String.equals returns
                // false.
                if (!contentId.equals(detail.contentId))
                    return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Matches equals: equal items with an id share that id's hash, and equal id-less items
            // share slidetype. Id-less items of the same slide type all collide; for example, two
            // with slidetype 3 both hash to 3.
            return contentId != null ? contentId.hashCode() : slidetype;
        }

        @Override
        public int getServiceViewStyle() {
            // The slide type doubles as the view style, so items with the same slidetype take the
            // same style.
            return slidetype;
        }
    }

}
