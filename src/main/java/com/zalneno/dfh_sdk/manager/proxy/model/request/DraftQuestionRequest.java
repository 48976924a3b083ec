package com.zalneno.dfh_sdk.manager.proxy.model.request;

/**
 * A question draft to save: title, content, position, address, images and the draft id.
 */
public class DraftQuestionRequest {

	private String title;
	private String content;
	private String x;
	private String y;
	private String address;
	private String imageUrl;
	private String draftId;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}

	public String getAddress() {
		return address;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDraftId() {
		return draftId;
	}
}
