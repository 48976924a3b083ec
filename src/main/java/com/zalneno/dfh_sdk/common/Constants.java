package com.zalneno.dfh_sdk.common;

/**
 * Constants shared by the SDK's screens: intent extras of the web page, image kinds, city filter.
 */
public class Constants {

	/** Intent extras of a shared web page. */
	public static final String SHARED_URL = "shared_url";
	public static final String SHARED_CONTENT = "shared_content";
	public static final String SHARED_TITLE = "shared_title";
	public static final String SHARED_IMAGE = "shared_image";

	/** Intent extra: the login page only closes when done. */
	public static final String ONLY_CLOSE = "only_close";

	/** Log tag of the service picker. */
	public static final String PICKER = "picker";

	/** Keep only the province's cities in the city list. */
	public static final boolean FILTE_CITY = false;

	/** Image kinds; the ordinal is the index of the file name suffix. */
	public enum ImageType {
		SMALL, LARGE, DETAIL, BACKGROUND
	}
}
