/*
 * Holds one article's display data as nullable strings plus an outer flag and link, and gives it
 * value equality. The same eleven private fields feed both equals and hashCode, so equal instances
 * hash alike. The public serviceSuper*, superState and serviceProvider fields sit outside that
 * set. As a ServiceViewStyle subtype it reports one fixed view style for every instance.
 */
package com.zalneno.dfh_sdk.template.model;

import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.utils.CommonUtil;

public class ArticleBasicVo extends ServiceViewStyle {
    private String id = null;
    private String name = null;
    private String summary = null;
    private String imgUrl = null;
    private String publishdate = null;
    private String pubPath = null;
    private String source = null;
    private String businesstype = null;

    /**
     * Unlike the strings this is a primitive: it defaults to false, compares with != in equals and
     * hashes as 1231 or 1237.
     */
    private boolean outer = false;
    private String outerUrl = null;
    private String commentCount = null;

    /**
     * These public fields are written directly and are ignored by equals and hashCode, so two
     * articles that differ only here compare equal and share a hash.
     */
    public String superState;
    public String serviceProvider;
    public String serviceSuperNav;
    public String serviceSuperUrl;
    public String serviceSuperDes;
    public String serviceSuperImage;
    public String serviceSuperShareDes;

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

    @Override
    public int hashCode() {
        // Each field in turn multiplies the running total by 31 and adds its own hash, with 0 for
        // null. For example, with businesstype and commentCount both null the total goes 1, 31,
        // 961 before id is added. Overflow wraps silently, which only spreads the hash and never
        // throws.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((businesstype == null) ? 0 : businesstype.hashCode());
        result = prime * result + ((commentCount == null) ? 0 : commentCount.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((imgUrl == null) ? 0 : imgUrl.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        // The boolean contributes 1231 for true and 1237 for false, the same values
        // Boolean.hashCode uses.
        result = prime * result + (outer ? 1231 : 1237);
        result = prime * result + ((outerUrl == null) ? 0 : outerUrl.hashCode());
        result = prime * result + ((pubPath == null) ? 0 : pubPath.hashCode());
        result = prime * result + ((publishdate == null) ? 0 : publishdate.hashCode());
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
        // Exact class match rather than instanceof, so a subclass instance never equals an
        // ArticleBasicVo even with identical fields, which keeps the comparison symmetric.
        if (getClass() != obj.getClass())
            return false;
        ArticleBasicVo detail = (ArticleBasicVo) obj;
        // The primitive flag is checked before any string; each remaining field returns false as
        // soon as CommonUtil.equals reports a difference.
        if (this.outer != detail.outer)
            return false;
        if (!CommonUtil.equals(this.businesstype, detail.businesstype))
            return false;
        if (!CommonUtil.equals(this.commentCount, detail.commentCount))
            return false;
        if (!CommonUtil.equals(this.id, detail.id))
            return false;
        if (!CommonUtil.equals(this.imgUrl, detail.imgUrl))
            return false;
        if (!CommonUtil.equals(this.name, detail.name))
            return false;
        if (!CommonUtil.equals(this.outerUrl, detail.outerUrl))
            return false;
        if (!CommonUtil.equals(this.pubPath, detail.pubPath))
            return false;
        if (!CommonUtil.equals(this.publishdate, detail.publishdate))
            return false;
        if (!CommonUtil.equals(this.source, detail.source))
            return false;
        if (!CommonUtil.equals(this.summary, detail.summary))
            return false;
        return true;
    }

    @Override
    public int getServiceViewStyle() {
        // Fixed for every article regardless of its field values, whereas Params and GroupResponse
        // return a per-instance field.
        return 2002;
    }
}
