package com.zalneno.dfh_sdk.template.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.res.Resources;

import com.zalneno.dfh_sdk.template.T001.ui.view.T001View;
import com.zalneno.dfh_sdk.template.T004.ui.view.CarouselService;
import com.zalneno.dfh_sdk.template.T005.ui.view.WeatherCardView;
import com.zalneno.dfh_sdk.template.base.view.EmptyServiceView;
import com.zalneno.dfh_sdk.template.T002.ui.view.GroupServiceView;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.view.service.message.GroupContainerView;
import com.zalneno.smw.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The template code of a group (its slidetype) picks the view ServiceViewFactory builds.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceViewFactoryTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).get();

    @Test
    public void codeChoosesTheTemplateView() {
        assertEquals(T001View.class, ServiceViewFactory.create(main, null, 1, "m01", null).getClass());
        assertEquals(GroupServiceView.class, ServiceViewFactory.create(main, null, 2, "m01", null).getClass());
        assertEquals(CarouselService.class, ServiceViewFactory.create(main, null, 4, "m01", null).getClass());
        assertEquals(WeatherCardView.class, ServiceViewFactory.create(main, null, 5, "m01", null).getClass());
        assertEquals(com.zalneno.dfh_sdk.template.T006.ui.view.GroupView.class, ServiceViewFactory.create(main, null, 6, "m01", null).getClass());
        assertEquals(com.zalneno.dfh_sdk.template.group.view.GroupView.class, ServiceViewFactory.create(main, null, 7, "m01", null).getClass());
        assertEquals(GroupContainerView.class, ServiceViewFactory.create(main, null, 8, "m01", null).getClass());
        assertEquals(EmptyServiceView.class, ServiceViewFactory.create(main, null, 99, "m01", null).getClass());
    }

    @Test
    public void moreServicesViewInflatesItsHiddenLayout() {
        // Hidden-string stop: T010View inflates getLayout("").
        assertThrows(Resources.NotFoundException.class, new ThrowingRunnable() {
            @Override
            public void run() {
                ServiceViewFactory.create(main, null, 10, "m01", null);
            }
        });
    }

    @Test
    public void appTemplateIsUsedOnlyBelowTheCityCode() {
        // The city codes are hidden strings, so CityData.getCityCode() is 0 and no app template
        // (1000 and up) is below it.
        Map<Integer, AbsServiceView> custom = new HashMap<Integer, AbsServiceView>();
        custom.put(1000, new EmptyServiceView(main, "m05"));
        AbsServiceView chosen = (AbsServiceView) ServiceViewFactory.create(main, null, 1000, "m05", custom);
        assertEquals(EmptyServiceView.class, chosen.getClass());
        org.junit.Assert.assertNotSame(custom.get(1000), chosen);
    }
}
