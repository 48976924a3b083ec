/*
 * A Gson model of one article, whose @SerializedName keys map JSON fields onto private fields with
 * getters and setters. equals and hashCode both use the same eleven fields, so equal articles hash
 * alike; content and the public service fields take no part in either. convert50() copies the
 * article into a NewsListResponse and replaces each null with an empty string.
 * getServiceViewStyle() always returns 9, the same style number T009DataManager sets for its view
 * params.
 */
package com.zalneno.dfh_sdk.template.T009.model;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.manager.proxy.model.ServiceViewStyle;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsListResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.google.gson.annotations.SerializedName;

public class T009ArticleBasicVo extends ServiceViewStyle{
    @SerializedName("id")
    private String articleId = null;
    @SerializedName("name")
    private String articleName = null;
    @SerializedName("summary")
    private String summary = null;
    @SerializedName("imgUrl")
    private String imgUrl = null;
    @SerializedName("publishdate")
    private String publishDate = null;
    @SerializedName("pubPath")
    private String pubPath = null;
    @SerializedName("source")
    private String source = null;
    @SerializedName("businesstype")
    private String businessType = null;
    @SerializedName("isOuter")
    private boolean outer = false;
    @SerializedName("outerUrl")
    private String outerUrl = null;
    @SerializedName("commentCount")
    private String commentCount = null;
    @SerializedName("content")
    private String content = null;

    /**
     * The public serviceSuper* fields, serviceProvider and superState are read and written
     * directly, without accessors. None of them affects equals, hashCode or convert50.
     */
    @SerializedName("serviceSuperUrl")
    public String serviceSuperUrl;		//分享跳转的url地址
    @SerializedName("serviceSuperDes")
    public String serviceSuperDes;		//描述
    @SerializedName("serviceSuperImage")
    public String serviceSuperImage;		//服务图片
    @SerializedName("serviceSuperNav")
    public String serviceSuperNav;		//分享标题
    @SerializedName("serviceProvider")
    public String serviceProvider;		//服务提供商
    @SerializedName("serviceSuperShareDes")
    public String serviceSuperShareDes;
    @SerializedName("superState")
    public String superState;


    public String getId() {
        return articleId;
    }

    public String getName() {
        return articleName;
    }

    public String getSummary() {
        return summary;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPublishdate() {
        return publishDate;
    }

    public String getPubPath() {
        return pubPath;
    }

    public String getSource() {
        return source;
    }

    public String getBusinesstype() {
        return businessType;
    }

    public void setId(String id) {
        this.articleId = id;
    }

    public void setName(String name) {
        this.articleName = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPublishdate(String publishdate) {
        this.publishDate = publishdate;
    }

    public void setPubPath(String pubPath) {
        this.pubPath = pubPath;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setBusinesstype(String businesstype) {
        this.businessType = businesstype;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    /**
     * Each of the eleven fields folds in as result = 31 * result + fieldHash. A null field adds 0;
     * for example, a null businessType turns the starting 1 into 31. The boolean outer adds 1231
     * when true and 1237 when false. Int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((businessType == null) ? 0 : businessType.hashCode());
        result = prime * result + ((commentCount == null) ? 0 : commentCount.hashCode());
        result = prime * result + ((articleId == null) ? 0 : articleId.hashCode());
        result = prime * result + ((imgUrl == null) ? 0 : imgUrl.hashCode());
        result = prime * result + ((articleName == null) ? 0 : articleName.hashCode());
        result = prime * result + (outer ? 1231 : 1237);
        result = prime * result + ((outerUrl == null) ? 0 : outerUrl.hashCode());
        result = prime * result + ((pubPath == null) ? 0 : pubPath.hashCode());
        result = prime * result + ((publishDate == null) ? 0 : publishDate.hashCode());
        result = prime * result + ((source == null) ? 0 : source.hashCode());
        result = prime * result + ((summary == null) ? 0 : summary.hashCode());
        return result;
    }
    /**
     * The getClass() comparison means a subclass instance never equals a plain T009ArticleBasicVo.
     * outer is checked first as a cheap primitive compare, and the ten String fields then go
     * through CommonUtil.equals in the same set used by hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        T009ArticleBasicVo other = (T009ArticleBasicVo) obj;
        if (outer != other.outer)
            return false;
        if (!CommonUtil.equals(businessType , other.businessType))
            return false;
        if (!CommonUtil.equals(commentCount , other.commentCount))
            return false;
        if (!CommonUtil.equals(articleId , other.articleId))
            return false;
        if (!CommonUtil.equals(imgUrl , other.imgUrl))
            return false;
        if (!CommonUtil.equals(articleName , other.articleName))
            return false;
        if (!CommonUtil.equals(outerUrl , other.outerUrl))
            return false;
        if (!CommonUtil.equals(pubPath , other.pubPath))
            return false;
        if (!CommonUtil.equals(publishDate , other.publishDate))
            return false;
        if (!CommonUtil.equals(source , other.source))
            return false;
        if (!CommonUtil.equals(summary , other.summary))
            return false;
        return true;
    }

    /**
     * Maps id to contentId, name to title, pubPath to url, publishdate to pubDate, summary to
     * describe and source to origin. imgUrl fills both serviceImage and cover. A null becomes "",
     * so no setter receives null. commentCount, outer, outerUrl, businessType and the service
     * fields are not carried over.
     */
    public NewsListResponse convert50(){
        NewsListResponse data=new NewsListResponse();

        // The type is a fixed value from StringDecryptor, set the same way for every converted
        // article.
        data.setType(StringDecryptor.decrypt("Qg=="));
        data.setContentId(getId()!=null?getId():"");
        data.setTitle(getName()!=null?getName():"");
        data.setContent(getContent()!=null?getContent():"");
        data.setServiceImage(getImgUrl()!=null?getImgUrl():"");
        data.setUrl(getPubPath()!=null?getPubPath():"");
        data.setPubDate(getPublishdate()!=null?getPublishdate():"");
        data.setDescribe(getSummary()!=null?getSummary():"");
        data.setCover(getImgUrl()!=null?getImgUrl():"");
        data.setOrigin(getSource()!=null?getSource():"");
        return data;
    }

    /**
     * Fixed at 9, whatever the field values, so every article selects the same item layout.
     */
    @Override
    public int getServiceViewStyle() {
        return 9;
    }
}
