/*
 * Wraps the list of channel items carried in a response body.
 */
package com.zalneno.smw.sdk.widget.question_channel.model;

import java.util.List;

public class T1001ChannelItemResponse {
    
    public List<T1001ChannelItem> body;

}
