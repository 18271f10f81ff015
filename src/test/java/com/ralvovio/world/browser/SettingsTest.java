/*
 * Checks that choices made in SettingActivity and Accessbility reach the browser's web view. Each
 * test reaches the settings screen from MainActivity, clicks its controls, then pauses and resumes
 * MainActivity, which is the point where saved choices are applied. Some tests read the shared
 * preferences file "MyPrefrance" directly to see how a choice is stored. SettingActivity's static
 * flags link the two screens: a preference is applied on resume only when its flag is set, and the
 * flags are cleared after applying.
 */
package com.ralvovio.world.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.CheckBox;

import com.ralvovio.world.browser.Commonfile.Utility;
import com.ralvovio.world.browser.Database.RecordsDatabase;
import com.ralvovio.world.browser.activity.Accessbility;
import com.ralvovio.world.browser.activity.MainActivity;
import com.ralvovio.world.browser.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 9: what is chosen in SettingActivity and Accessbility reaches the browser. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The clear-data entry starts SettingActivity; the screen is built from that same intent so it
     * opens as it would for a user.
     */
    private static SettingActivity openSettings(MainActivity main) {
        main.onClearDataClicked();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void choicesReachTheBrowserWhenItResumes() {
        ActivityController<MainActivity> controller = Host.startMain(new Intent());
        SettingActivity settings = openSettings(controller.get());
        // Each click flips a default: JavaScript and cookies from on to off, desktop mode from off
        // to on.
        settings.findViewById(R.id.checkboxJavascriptEnabled).performClick();
        settings.findViewById(R.id.checkboxCookieEnabled).performClick();
        settings.findViewById(R.id.checkboxDesttopMode).performClick();
        settings.findViewById(R.id.accessbilityRLayout).performClick();
        Accessbility accessbility = Robolectric.buildActivity(Accessbility.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Picks the large text size; on resume this must become a text zoom of 150.
        SettingActivity.txtLarge.performClick();
        accessbility.finish();
        settings.finish();

        // Pausing and resuming MainActivity applies the saved choices to the web view and then
        // clears the three static flags.
        controller.pause().resume();
        WebSettings web = MainActivity.browserFrag.mWebView.getSettings();
        assertFalse(web.getJavaScriptEnabled());
        assertFalse(CookieManager.getInstance().acceptCookie());
        assertEquals(Utility.DESKTOP_USER_AGENT, web.getUserAgentString());
        assertEquals(150, web.getTextZoom());
        assertFalse(SettingActivity.isJavaScriptEnabled || SettingActivity.isDestopView || SettingActivity.isFontSize);

        // A fresh Accessbility screen must show the large size still chosen, so the choice
        // persists beyond the screen that made it.
        Robolectric.buildActivity(Accessbility.class).setup();
        assertTrue(SettingActivity.txtLarge.isChecked());
    }

    @Test
    public void invertedKeysReadBackAsWrittenAndAMissingKeyMeansOn() {
        MainActivity main = Host.startMain(new Intent()).get();
        SettingActivity settings = openSettings(main);
        // With no saved keys, JavaScript and cookies show as on and desktop mode as off.
        assertTrue(((CheckBox) settings.findViewById(R.id.checkboxJavascriptEnabled)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.checkboxCookieEnabled)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.checkboxDesttopMode)).isChecked());

        settings.findViewById(R.id.checkboxJavascriptEnabled).performClick();
        // The JavaScript key is stored inverted: unchecking writes "isjavascript" as true, so a
        // missing key, read as false, means on.
        assertTrue(main.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE).getBoolean("isjavascript", false));
        settings = openSettings(main);
        assertFalse(((CheckBox) settings.findViewById(R.id.checkboxJavascriptEnabled)).isChecked());
    }

    @Test
    public void aFlagThatWasNotTouchedChangesNothing() {
        ActivityController<MainActivity> controller = Host.startMain(new Intent());
        // All three flags are cleared, so the saved values below must not be applied on resume.
        SettingActivity.isJavaScriptEnabled = SettingActivity.isDestopView = SettingActivity.isFontSize = false;
        controller.get().getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE).edit()
                .putBoolean("isjavascript", true).putBoolean("isDesktopMode", true).putInt("fontSize", 75).commit();
        controller.pause().resume();
        WebSettings web = MainActivity.browserFrag.mWebView.getSettings();
        // JavaScript stays on, the agent stays mobile and the zoom stays 100, although the
        // preferences say otherwise.
        assertTrue(web.getJavaScriptEnabled());
        assertEquals(Utility.MOBILE_USER_AGENT, web.getUserAgentString());
        assertEquals(100, web.getTextZoom());
    }

    @Test
    public void clearingHistoryOrBookmarksEmptiesOnlyThatTable() {
        MainActivity main = Host.startMain(new Intent()).get();
        MainActivity.browserFrag.onFilterUrl("", "a.example");
        Host.idle(10);
        main.onAddToBookmarkClicked();
        SettingActivity settings = openSettings(main);

        settings.findViewById(R.id.clearHistoryRLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The clear runs after a delay, so the test idles past it before counting rows.
        Host.idle(1100);
        assertEquals(0, Host.count(RecordsDatabase.TABLE_HISTORY));
        assertEquals(1, Host.count(RecordsDatabase.TABLE_BOOKMARK));

        settings.findViewById(R.id.clearBookMarkRLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Host.idle(1100);
        assertEquals(0, Host.count(RecordsDatabase.TABLE_BOOKMARK));
        // Clearing both tables leaves the open tab's address untouched.
        assertEquals("https://a.example", main.getTabs().get(0).getUrl());

        settings.findViewById(R.id.clearHistoryRLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Host.idle(1100);
        // The history table is already empty, yet confirming still runs the clear and shows its
        // toast.
        assertEquals("History Cleared.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkOpenedFromOutsideLoads() {
        // The manifest must route a browsable VIEW link to MainActivity, and starting with it must
        // load that address.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/from-outside")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Host.startMain(link);
        assertEquals("https://example.com/from-outside", MainActivity.browserFrag.mWebView.getUrl());
    }
}
