package com.zalneno.smw.sdk.widget.question_channel.model;

import com.zalneno.dfh_sdk.manager.proxy.model.BaseVoiceAnswerModel;

/**
 * One answer to a question, or a reply to an answer, for the question channel; the fields are in BaseVoiceAnswerModel.
 */
public class T1001VoiceAnswerModel extends BaseVoiceAnswerModel<T1001VoiceAnswerModel> {

	private static final long serialVersionUID = 1L;

}
