package com.zalneno.smw.sdk.widget.question_channel.model;

import com.zalneno.dfh_sdk.manager.proxy.model.BaseVoiceQuestionResModel;

/**
 * A question as the detail screen shows it, with the organisations' answers; the fields are in BaseVoiceQuestionResModel.
 */
public class T1001VoiceQuestionResModel extends BaseVoiceQuestionResModel<T1001VoiceAnswerModel> {

	private static final long serialVersionUID = 1L;

}
