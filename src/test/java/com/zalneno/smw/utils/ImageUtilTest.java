package com.zalneno.smw.utils;

import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

/** The avatar loaders (this one and the SDK's twin): a picture file that cannot be decoded gives no bitmap. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aMissingPictureFileGivesNull() {
        // As on a phone: a file that is not there decodes to null, not to a made-up bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File missing = new File(folder.getRoot(), "avatar.jpg");
        assertNull(ImageUtil.loadMipmap(missing.getAbsolutePath(), 300));
        assertNull(com.zalneno.dfh_sdk.utils.ImageUtil.loadMipmap(missing.getAbsolutePath(), 300));
    }
}
