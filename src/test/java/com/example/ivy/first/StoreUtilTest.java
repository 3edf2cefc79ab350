/*
 * Checks how StoreUtil.openStore turns a package name or a link into a view intent. When the store
 * app is installed and in its default enabled state, a bare package name or a web store link
 * becomes a market link addressed to that app. Otherwise the web store link is used with no
 * package set. Links that are not store links pass through unchanged. Only a context that is not
 * an activity gets the new-task flag. When no activity takes the intent, the exception's message
 * appears in a toast.
 */
package com.example.ivy.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreUtilTest {

    /**
     * The web store prefix, followed by a package name.
     */
    private static final String WEB = "https://play.google.com/store/apps/details?id=";

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent open(String link) {
        StoreUtil.openStore(app, link);
        // Takes the next intent that was started from the application context.
        return shadowOf(app).getNextStartedActivity();
    }

    private void installStoreApp() {
        PackageInfo info = new PackageInfo();
        // Registering only a package info makes the store app count as installed and in its
        // default enabled state.
        info.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void marketLinkOnlyWhenTheStoreAppIsInItsDefaultState() {
        // Without the store app, the result is the web link with no target package.
        Intent intent = open("com.example.app");
        assertEquals(WEB + "com.example.app", intent.getDataString());
        assertNull(intent.getPackage());

        installStoreApp();
        intent = open("com.example.app");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.app", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());

        // Disabling the store app sends openStore back to the web link, so being installed alone
        // is not enough.
        app.getPackageManager().setApplicationEnabledSetting("com.android.vending",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        intent = open("com.example.app");
        assertEquals(WEB + "com.example.app", intent.getDataString());
        assertNull(intent.getPackage());
    }

    @Test
    public void webStoreLinkIsReducedToItsPackageAndOtherLinksOpenAsIs() {
        installStoreApp();
        // A full web store link for the same package is rewritten into the market form.
        assertEquals("market://details?id=com.example.app", open(WEB + "com.example.app").getDataString());

        Intent other = open("http://example.com/page");
        assertEquals("http://example.com/page", other.getDataString());
        assertNull(other.getPackage());
    }

    @Test
    public void onlyAContextThatIsNotAnActivityStartsANewTask() {
        // The application context needs the new-task flag to start an activity.
        assertTrue((open("com.example.app").getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An activity context starts it without that flag.
        Activity activity = Robolectric.setupActivity(Second.class);
        StoreUtil.openStore(activity, "com.example.app");
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void intentThatNothingTakesShowsTheErrorInAToast() {
        // checkActivities makes startActivity throw when no activity resolves the intent, and none
        // is registered here.
        shadowOf(app).checkActivities(true);
        StoreUtil.openStore(app, "com.example.app");
        assertNull(shadowOf(app).getNextStartedActivity());
        // Robolectric's ActivityNotFoundException names the intent's action.
        assertEquals(Intent.ACTION_VIEW, ShadowToast.getTextOfLatestToast());
    }
}
