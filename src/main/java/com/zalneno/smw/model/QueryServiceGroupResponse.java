/*
 * Response payload of a service-group query: a body list of GroupResponse entries, each of which
 * can nest child entries in contents. GroupResponse also serves as a view-style item for
 * CachedGroupView, reporting slidetype as its style. Its equals compares the payload fields and
 * recurses through contents, while hashCode depends only on contentId.
 */
package com.zalneno.smw.model;

import com.zalneno.smw.service.module.CachedGroupView;
import com.zalneno.smw.utils.CommonUtil;

import java.util.List;

public class QueryServiceGroupResponse {
	public List<GroupResponse> body;

	public static class GroupResponse extends CachedGroupView.ServiceViewStyle {
		public String contentName;
		/**
		 * Returned by getServiceViewStyle, so this number selects the entry's view style.
		 */
		public int slidetype;
		public String slidetypeCode;
		public String contentOrder;
		public String isGroup;
		public String contentType;
		public String contentId;
		// 图片url
		public String contentImage;
		public int accessAuthority;
		// 内容url
		public String contentUrl;
		/**
		 * Children of the same type. List.equals calls each child's equals, so comparing two
		 * entries walks the whole nested tree.
		 */
		public List<GroupResponse> contents;

		public String superState;
		public String serviceSuperDes;
		public String serviceSuperUrl;
		public String serviceSuperImage;
		public String serviceSuperNav;
		public int navigation;
		public String serviceSuperShareDes;

		public int contentShowNum;

		public List<PayDetailListResponse.PayServiceModel> payInfo;
		public String serviceProvider;

		/**
		 * Compares every listed field, with null counting as equal only to null; payInfo goes
		 * through CommonUtil.equals. Inherited fields are not compared; hashCode follows contentId.
		 */
		@Override
		public boolean equals(Object obj) {
			// Same reference short-circuits before any field is read.
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// Compares exact classes rather than using instanceof, so an instance of a subclass
			// never equals a plain GroupResponse even with matching fields.
			if (getClass() != obj.getClass())
				return false;
			GroupResponse other = (GroupResponse) obj;
			if (slidetype != other.slidetype)
				return false;
			if (accessAuthority != other.accessAuthority)
				return false;
			if (contentShowNum != other.contentShowNum)
				return false;
			if (!CommonUtil.equals(payInfo, other.payInfo))
					return false;
			// Each object field follows the same pattern: both null counts as equal, one null does
			// not, and otherwise String or List equals decides.
			if (contentId == null) {
				if (other.contentId != null)
					return false;
			} else if (!contentId.equals(other.contentId))
				return false;
			if (contentImage == null) {
				if (other.contentImage != null)
					return false;
			} else if (!contentImage.equals(other.contentImage))
				return false;
			if (contentName == null) {
				if (other.contentName != null)
					return false;
			} else if (!contentName.equals(other.contentName))
				return false;
			if (contentOrder == null) {
				if (other.contentOrder != null)
					return false;
			} else if (!contentOrder.equals(other.contentOrder))
				return false;
			if (contentUrl == null) {
				if (other.contentUrl != null)
					return false;
			} else if (!contentUrl.equals(other.contentUrl))
				return false;
			// Recursion into child entries; with deep nesting this dominates the cost of comparing
			// two entries.
			if (contents == null) {
				if (other.contents != null)
					return false;
			} else if (!contents.equals(other.contents))
				return false;
			if (isGroup == null) {
				if (other.isGroup != null)
					return false;
			} else if (!isGroup.equals(other.isGroup))
				return false;
			// Primitive int compared directly, like slidetype, accessAuthority and contentShowNum
			// above.
			if (navigation != other.navigation)
				return false;
			if (serviceProvider == null) {
				if (other.serviceProvider != null)
					return false;
			} else if (!serviceProvider.equals(other.serviceProvider))
				return false;
			if (superState == null) {
				if (other.superState != null)
					return false;
			} else if (!superState.equals(other.superState))
				return false;
			if (serviceSuperDes == null) {
				if (other.serviceSuperDes != null)
					return false;
			} else if (!serviceSuperDes.equals(other.serviceSuperDes))
				return false;
			if (serviceSuperUrl == null) {
				if (other.serviceSuperUrl != null)
					return false;
			} else if (!serviceSuperUrl.equals(other.serviceSuperUrl))
				return false;
			if (serviceSuperImage == null) {
				if (other.serviceSuperImage != null)
					return false;
			} else if (!serviceSuperImage.equals(other.serviceSuperImage))
				return false;
			if (serviceSuperNav == null) {
				if (other.serviceSuperNav != null)
					return false;
			} else if (!serviceSuperNav.equals(other.serviceSuperNav))
				return false;
			if (serviceSuperShareDes == null) {
				if (other.serviceSuperShareDes != null)
					return false;
			} else if (!serviceSuperShareDes.equals(other.serviceSuperShareDes))
				return false;
			if (serviceProvider == null) {
				if (other.serviceProvider != null)
					return false;
			} else if (!serviceProvider.equals(other.serviceProvider))
				return false;
			return true;
		}

		/**
		 * Agrees with equals because equal entries always share contentId. Entries with the same
		 * contentId but, say, a different contentName get the same hash yet are unequal, and a
		 * null contentId hashes to 0.
		 */
		@Override
		public int hashCode() {
			return contentId != null ? contentId.hashCode() : 0;
		}

		/**
		 * Returns slidetype unchanged, so the view style is whatever value was stored in that
		 * field.
		 */
		@Override
		public int getServiceViewStyle() {
			return slidetype;
		}
	}
}
