package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * One answer to a question, or a reply to an answer; the fields are in BaseVoiceAnswerModel.
 */
public class VoiceAnswerModel extends BaseVoiceAnswerModel<VoiceAnswerModel> {

	private static final long serialVersionUID = 1L;

}
