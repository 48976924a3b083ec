/*
 * Declares the two callbacks a template host overrides: one takes a click request and returns a
 * response, the other supplies title-bar visibility settings.
 */
package com.zalneno.dfh_sdk.template.listener.base;

import com.zalneno.dfh_sdk.template.model.TemplateOnClickRequest;
import com.zalneno.dfh_sdk.template.model.TemplateOnClickResponse;
import com.zalneno.dfh_sdk.template.model.TemplateTitleLayoutInfo;

public abstract class TemplateListenerBase {

    public abstract TemplateOnClickResponse templateOnClickListener(TemplateOnClickRequest request);

    public abstract TemplateTitleLayoutInfo setTemplateTitleLayout();
}
