package com.zalneno.dfh_sdk.common.ui.main.utils.update.model;

/** The version check's answer: the newest version, its notes, where to fetch it, and whether it is forced. */
public class UpdateResponse {
	public String version_id;
	public String upgrand_desc;
	public String download_path;
	/** 1: the update is forced. */
	public int isupload;

	@Override
	public String toString() {
		return "UpdateResponse{version_id=" + version_id + ", upgrand_desc=" + upgrand_desc + ", download_path="
				+ download_path + ", isupload=" + isupload + "}";
	}
}
