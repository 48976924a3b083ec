package com.zalneno.dfh_sdk.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every screen finds its layouts, views and styles by name through ResUtil. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResUtilTest {

    @Test
    public void resolvesNamesToTheIdsOfR() {
        Context context = RuntimeEnvironment.getApplication();
        ResUtil.init(context);
        ResUtil res = ResUtil.getResofR(context);
        assertEquals(com.zalneno.dfh_sdk.R.layout.dialog_loading, res.getLayout("dialog_loading"));
        assertEquals(com.zalneno.dfh_sdk.R.id.loading_content, res.getId("loading_content"));
        assertEquals(com.zalneno.dfh_sdk.R.style.DFHTeldialog, res.getStyle("DFHTeldialog"));
        assertEquals(com.zalneno.dfh_sdk.R.dimen.dfh_parent_list_height, res.getDimen("dfh_parent_list_height"));
        // A hidden name (StringDecryptor hands back "") finds nothing: 0, as getIdentifier gives.
        assertEquals(0, res.getLayout(""));
    }
}
