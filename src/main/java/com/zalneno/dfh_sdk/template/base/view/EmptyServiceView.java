package com.zalneno.dfh_sdk.template.base.view;

import android.content.Context;
import android.view.View;

/**
 * Placeholder view for a service entry that shows nothing; fillData is a no-op.
 */
public class EmptyServiceView extends AbsServiceView {

	public EmptyServiceView(Context context, String from) {
		super(context, from);
		initViews();
	}

	@Override
	protected void initViews() {
		// The placeholder is created only when root is still null; an existing root is kept.
		if ( this.root == null ) {			
			this.root = new View(context);
			this.root.setVisibility(View.GONE);
		}
	}

	@Override
	public void fillData(Object obj, int position) {
	}

}
