package com.zalneno.dfh_sdk.widget;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputTextMsgDialogTest {

    @Test
    public void sharedInstanceShowsTheInputBoxOnTheCallersActivity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        InputTextMsgDialog dialog = InputTextMsgDialog.getInstance(activity);
        dialog.showInputMsgDialog();

        assertTrue(dialog.getMessageTextView().isShown());
    }
}
