package com.zalneno.smw.model;

/**
 * Base of the response beans of this package (UnreadNumResp, CaseInspectDetailResp); they read
 * none of its members.
 */
public class BaseResp {
}
