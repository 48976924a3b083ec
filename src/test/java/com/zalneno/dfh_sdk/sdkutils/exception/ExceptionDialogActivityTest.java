package com.zalneno.dfh_sdk.sdkutils.exception;

import android.content.Intent;
import android.os.Looper;
import android.content.DialogInterface;

import com.zalneno.dfh_sdk.sdkutils.exception.activity.ExceptionDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The crash screen CrashHandler opens, and its restart button. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionDialogActivityTest {

    @Test
    public void crashScreenOffersARestartFromTheLauncher() {
        // The title and the message travel under the same hidden extra name (""), so the message (null) wins
        // and the screen shows its own texts.
        Intent intent = ExceptionDialogActivity.createIntent(RuntimeEnvironment.getApplication(), "威海", null);
        ExceptionDialogActivity activity = Robolectric.buildActivity(ExceptionDialogActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals("com.zalneno.smw.ui.main.activity.AgreementActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
