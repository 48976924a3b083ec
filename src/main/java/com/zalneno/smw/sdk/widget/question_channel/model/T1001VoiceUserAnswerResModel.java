package com.zalneno.smw.sdk.widget.question_channel.model;

import com.zalneno.dfh_sdk.manager.proxy.model.BaseVoiceUserAnswerResModel;

/**
 * One page of the users' answers to a question; the fields are in BaseVoiceUserAnswerResModel.
 */
public class T1001VoiceUserAnswerResModel extends BaseVoiceUserAnswerResModel<T1001VoiceAnswerModel> {

	private static final long serialVersionUID = 1L;

}
