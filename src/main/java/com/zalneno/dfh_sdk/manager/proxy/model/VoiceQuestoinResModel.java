package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * A question as the detail screen shows it, with the organisations' answers; the fields are in BaseVoiceQuestionResModel.
 */
public class VoiceQuestoinResModel extends BaseVoiceQuestionResModel<VoiceAnswerModel> {

	private static final long serialVersionUID = 1L;

}
