/*
 * Holds one article as delivered by the notice request and parsed by Gson, and as a
 * ServiceViewStyle it reports which view type renders it. equals and hashCode cover only the
 * eleven private article fields. The seven public service fields take no part in them, so two
 * articles that differ only there compare equal and hash alike.
 */
package com.zalneno.smw.template.T1002.model;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.smw.template.T1002.view.T1002ServiceNotificationView;

/**
 * 文章Vo
 */
public class T1002ArticleBasicVo extends ServiceViewStyle {

    public String serviceSuperDes;
    public String serviceSuperNav;
    public String serviceSuperUrl;
    public String serviceSuperImage;
    public String serviceSuperShareDes;
    public String superState;
    public String serviceProvider;
    
    /**
     * The private fields start as null or false. The class has a no-argument constructor, so Gson
     * runs these initializers and keeps these defaults for any key missing from the JSON.
     */
    private String id = null;
    private String name = null;
    private String summary = null;
    private String imgUrl = null;
    private String publishdate = null;
    private String pubPath = null;
    private String source = null;
    private String businesstype = null;
    /**
     * When true, the article opens outerUrl instead of pubPath, as chosen in
     * T1002ServiceNotificationView.gotoArticleDetail.
     */
    private boolean outer = false;
    private String outerUrl = null;
    private String commentCount = null;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public String getPubPath() {
        return pubPath;
    }

    public String getSource() {
        return source;
    }

    public String getBusinesstype() {
        return businesstype;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public void setPubPath(String pubPath) {
        this.pubPath = pubPath;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public boolean isOuter() {
        return outer;
    }

    public void setOuter(boolean outer) {
        this.outer = outer;
    }

    /**
     * This is a 31-multiplier fold over the same eleven fields that equals compares, so equal
     * objects get equal hashes, and each null field adds 0. For example, with only id = "a" (hash
     * 97) set, businesstype gives 31, commentCount gives 961, and id gives 961*31+97 = 29888. Each
     * later field then multiplies by 31 again.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((businesstype == null) ? 0 : businesstype.hashCode());
        result = prime * result + ((commentCount == null) ? 0 : commentCount.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((imgUrl == null) ? 0 : imgUrl.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = prime * result + (outer ? 1231 : 1237);
        result = prime * result + ((outerUrl == null) ? 0 : outerUrl.hashCode());
        result = prime * result + ((pubPath == null) ? 0 : pubPath.hashCode());
        result = prime * result + ((publishdate == null) ? 0 : publishdate.hashCode());
        result = prime * result + ((source == null) ? 0 : source.hashCode());
        result = prime * result + ((summary == null) ? 0 : summary.hashCode());
        return result;
    }

    /**
     * The classes must match exactly, so an instance of a subclass never equals a
     * T1002ArticleBasicVo. The boolean field is checked before any of the string fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        T1002ArticleBasicVo other = (T1002ArticleBasicVo) obj;
        if (outer != other.outer)
            return false;
        // The string fields are compared one by one in the same order as in hashCode, and the
        // first mismatch returns false.
        if (!CommonUtil.equals(businesstype, other.businesstype)) {
            return false;
        }
        if (!CommonUtil.equals(commentCount, other.commentCount)) {
            return false;
        }
        if (!CommonUtil.equals(id, other.id)) {
            return false;
        }
        if (!CommonUtil.equals(imgUrl, other.imgUrl)) {
            return false;
        }
        if (!CommonUtil.equals(name, other.name)) {
            return false;
        }
        if (!CommonUtil.equals(outerUrl, other.outerUrl)) {
            return false;
        }
        if (!CommonUtil.equals(pubPath, other.pubPath)) {
            return false;
        }
        if (!CommonUtil.equals(publishdate, other.publishdate)) {
            return false;
        }
        if (!CommonUtil.equals(source, other.source)) {
            return false;
        }
        if (!CommonUtil.equals(summary, other.summary)) {
            return false;
        }
        return true;
    }

    /**
     * Returns 1003 through the notification view's constant, which ties each article to
     * T1002ServiceNotificationView's view type.
     */
    @Override
    public int getServiceViewStyle() {
        return T1002ServiceNotificationView.VIEW_TYPE;
    }
}
