package com.zalneno.smw.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;

import com.zalneno.dfh_sdk.common.ui.main.activity.MainBaseActivity;
import com.zalneno.dfh_sdk.common.ui.notice.model.NotificationModel;
import com.zalneno.dfh_sdk.common.ui.notice.utils.NotificationUtil;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageModel;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.sdkutils.statistic.model.StatisticData;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen. MainActivity keeps itself as mContext/mActivity and hands on to
 * MainBaseActivity and BaseActivity, whose onCreate inflates the layout named by a hidden string
 * (""): the screen stops there, before its tab bar is built.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsUntilBaseActivityInflatesTheHiddenLayout() {
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Hidden-string stop: BaseActivity.onCreate -> getLayout("") -> Resources.NotFoundException.
        assertThrows(Resources.NotFoundException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                controller.setup();
            }
        });
        assertSame(controller.get(), MainActivity.mActivity);
        assertSame(controller.get(), MainActivity.mContext);
    }

    @Test
    public void theUnreadCountReceiverIsReleasedWhenTheScreenIsDestroyed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        assertThrows(Resources.NotFoundException.class, controller::create);
        controller.start().stop().start().stop().destroy();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertNotSame(MainBaseActivity.class, wrapper.getBroadcastReceiver().getClass().getEnclosingClass());
        }
    }

    /** Android 14 (the manifest's targetSdk 34) refuses a receiver that doesn't say whether it is exported. */
    @Test
    public void startsWhereReceiversMustSayTheyAreNotExported() {
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
            assertThrows(Resources.NotFoundException.class, controller::create);
            controller.start();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    /** A tapped information notification whose message carries no extra data (GeTuiReceiver leaves it unset). */
    @Test
    public void anInformationNoticeWithoutExtraDataGetsPastTheInformationPage() {
        StatisticManager before = StatisticManager.getInstance();
        try {
            // Statistics set up before the main screen, as the splash does; else onNewIntent sets them up
            // itself and stops in CommonUtil, whose static emoji mask parses a hidden string ("") as a number.
            StatisticData config = new StatisticData();
            config.setNetworkType("");
            StatisticManager.initialize(RuntimeEnvironment.getApplication(), config);
            final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
            assertThrows(Resources.NotFoundException.class, controller::create);
            NotificationModel notice = new NotificationModel();
            notice.setType(NotificationModel.MsgType.INFORMATION);
            notice.setEvent(new MessageModel());
            final Intent intent = new Intent().putExtra(NotificationUtil.MSG_DATA, notice);
            NullPointerException stop = assertThrows(NullPointerException.class, new ThrowingRunnable() {
                @Override
                public void run() {
                    controller.newIntent(intent);
                }
            });
            // Hidden-string stop: cancelAllNotification asks getSystemService("") and gets null.
            assertEquals("cancelAllNotification", stop.getStackTrace()[0].getMethodName());
        } finally {
            ReflectionHelpers.setStaticField(StatisticManager.class, "instance", before);
        }
    }
}
