package com.zalneno.smw.config;

/**
 * Wire format of the agents' requests and the image kinds.
 */
public class Constants {

	/** Request envelope: POST_HEAD + head JSON + POST_BODY + body JSON + POST_END. */
	public static final String POST_HEAD = "{\"head\":";
	public static final String POST_BODY = ",\"body\":";
	public static final String POST_END = "}";

	/** Image kinds; the ordinal is the index of the file name suffix. */
	public enum ImageType {
		SMALL, LARGE, DETAIL, BACKGROUND
	}
}
