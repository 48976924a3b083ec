/*
 * Holds one page of feedback items along with its time and paging values.
 */
package com.zalneno.smw.ui.feedback.model;

import java.util.List;

public class FeedbackResponse {
    public List<FeedbackItem> mapList;
    public String curTime;
    public String curPage;
    public String pageSize;
}
