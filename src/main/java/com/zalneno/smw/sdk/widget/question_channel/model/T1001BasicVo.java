/*
 * Holds the fields of one content item and reports the fixed view style 1001 to its
 * ServiceViewStyle base. equals and hashCode cover the same eleven private fields, so two items
 * that are equal also hash alike.
 */
package com.zalneno.smw.sdk.widget.question_channel.model;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.utils.CommonUtil;

/**
 * The public service* fields and superState are left out of equals and hashCode. Changing them
 * never changes equality or the hash.
 */
public class T1001BasicVo extends ServiceViewStyle {

    private String id = null;
    private String name = null;
    private String summary = null;
    private String imgUrl = null;
    private String publishdate = null;
    private String pubPath = null;
    private String source = null;
    private String businesstype = null;
    /**
     * This field defaults to false. It is the only primitive among the compared fields.
     */
    private boolean outer = false; 
    private String outerUrl = null;
    private String commentCount = null;
     
  //几个比较常用的属性定义
    public String serviceProvider;
    public String serviceSuperUrl;
    public String serviceSuperImage; //广告图片
    public String serviceSuperShareDes; // 简介
    public String serviceSuperDes; //名称
    public String serviceSuperNav;
    public String superState;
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
     * Starts at 1 and, for each field in a fixed order, multiplies by 31 and adds that field's
     * hash. A null string adds 0. If the order changes, stored hashes no longer match new ones.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((businesstype == null) ? 0 : businesstype.hashCode());
        result = prime * result
                + ((commentCount == null) ? 0 : commentCount.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((imgUrl == null) ? 0 : imgUrl.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        // Adds 1231 when outer is true and 1237 when false. These are the same constants
        // Boolean.hashCode uses.
        result = prime * result + (outer ? 1231 : 1237);
        result = prime * result
                + ((outerUrl == null) ? 0 : outerUrl.hashCode());
        result = prime * result + ((pubPath == null) ? 0 : pubPath.hashCode());
        result = prime * result
                + ((publishdate == null) ? 0 : publishdate.hashCode());
        result = prime * result + ((source == null) ? 0 : source.hashCode());
        result = prime * result + ((summary == null) ? 0 : summary.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class equality means a subclass instance is never equal to a T1001BasicVo, even
        // when every field matches.
        if (getClass() != obj.getClass())
            return false;
        T1001BasicVo other = (T1001BasicVo) obj;
        // The cheap boolean check comes first. After it, each string field is compared through
        // CommonUtil.equals, and the first mismatch returns false.
        if (outer != other.outer)
            return false;
        if (!CommonUtil.equals(businesstype,other.businesstype))
            return false;
        if (!CommonUtil.equals(commentCount,other.commentCount))
            return false;
        if (!CommonUtil.equals(id,other.id))
            return false;
        if (!CommonUtil.equals(imgUrl,other.imgUrl))
            return false;
        if (!CommonUtil.equals(name,other.name))
            return false;
        if (!CommonUtil.equals(outerUrl,other.outerUrl))
            return false;
        if (!CommonUtil.equals(pubPath,other.pubPath))
            return false;
        if (!CommonUtil.equals(publishdate,other.publishdate))
            return false;
        if (!CommonUtil.equals(source,other.source))
            return false;
        if (!CommonUtil.equals(summary,other.summary))
            return false;
        return true;
    }

	/**
	 * Returns the constant 1001 whatever the field values are.
	 */
	@Override
	public int getServiceViewStyle() {
		return 1001;
	}
}
