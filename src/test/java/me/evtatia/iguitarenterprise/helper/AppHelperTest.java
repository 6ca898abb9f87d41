/*
 * Runs under the package Robolectric gives the app and checks that the flavour helpers pick the
 * children variant: its name, logo and launcher icons, an empty organization code and its cache
 * root folder name.
 */
package me.evtatia.iguitarenterprise.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.evtatia.iguitarenterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    @Test
    public void runningPackagePicksTheChildrenFlavour() {
        // Both flavour checks are asserted, so a package matching both or neither variant fails
        // here.
        assertTrue(AppHelper.isChildrenMusician());
        assertFalse(AppHelper.isZJAN());
        assertEquals("儿童音乐家", AppHelper.getAppName());
        assertEquals(R.mipmap.icon_logo_children, AppHelper.getLogoIcon());
        assertEquals(R.mipmap.ic_launcher_children, AppHelper.getAppIcon());
        assertEquals("", AppHelper.getOrganizationCode());
        assertEquals("evtatia_children", AppHelper.getCachFileRoot());
    }
}
