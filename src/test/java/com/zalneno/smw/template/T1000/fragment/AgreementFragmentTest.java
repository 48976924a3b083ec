package com.zalneno.smw.template.T1000.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.z012.weihai.sc.R;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.ui.main.activity.AgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/**
 * Agreement text: the first-run screen's link opens AgreementFragment(true). Its findView builds the
 * TitleView first, and TitleView looks up its title bar by the hidden id name "" (no view has it), so the
 * page stops there with a NullPointerException before the text (raw register_agrement) is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementFragmentTest {

    @Test
    public void theLinkOpensTheAgreementWhichStopsAtTitleViewsHiddenId() {
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        activity.findViewById(R.id.agreement_check_content2).performClick();

        assertThrows(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    @Test
    public void aRestoredActivityMakesTheAgreementAgain() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        controller.get().getSupportFragmentManager().beginTransaction().add(new AgreementFragment(false), "agreement").commitNow();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);

        // The system makes the activity again from its saved state, fragment included; the new
        // fragment then stops where a first opening does, at the title bar.
        ActivityController<FragmentActivity> restored = Robolectric.buildActivity(FragmentActivity.class).create(state);
        NullPointerException e = assertThrows(NullPointerException.class, restored::start);
        assertEquals(TitleView.class.getName(), e.getStackTrace()[0].getClassName());
    }
}
