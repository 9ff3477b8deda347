/*
 * Robolectric tests for MainActivity. They cover the three-page onboarding with its Enable and
 * Select buttons, the button states after TestSupport marks the keyboard enabled and then
 * selected, and the seeding of 10 themes and default TinyDB settings on first selection. They also
 * cover the home pager and its fab, the drawer actions, and the rule that the keyboard is seeded
 * only once. The controller field lets a test drive the lifecycle of the activity it launched.
 */
package com.galdedex.ios12keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galdedex.ios12keyboard.realm.RealmController;
import com.galdedex.ios12keyboard.ui.activity.CustomThemeActivity;
import com.galdedex.ios12keyboard.ui.activity.MainActivity;
import com.galdedex.ios12keyboard.ui.activity.SettingActivity;
import com.galdedex.ios12keyboard.utils.Rotate3dAnimation;
import com.galdedex.ios12keyboard.utils.TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by launch() and overwritten by each later launch, so lifecycle calls always act on the
     * latest activity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static View view(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void onboardingEnablesSelectsAndSeedsThenShowsHome() {
        MainActivity activity = launch();
        // The onboarding pager has three pages.
        assertEquals(3, ((ViewPager) view(activity, R.id.viewPager_main)).getAdapter().getCount());

        view(activity, R.id.enableKeyboard).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.intent.getAction());
        // The activity is stopped before the keyboard is marked enabled, as when the user leaves
        // for system settings. It then gets the settings result and restarts, so the button states
        // are checked again on resume.
        controller.pause().stop();
        TestSupport.enableKeyboard(activity);
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        controller.restart().resume();
        assertTrue(view(activity, R.id.selectKeyboard).isEnabled());
        assertFalse(view(activity, R.id.enableKeyboard).isEnabled());

        view(activity, R.id.selectKeyboard).performClick();
        TestSupport.selectKeyboard(activity);
        // Lets work posted after selection finish; the seeding is checked only after this wait.
        TestSupport.idle(300);
        assertEquals(View.GONE, view(activity, R.id.layoutEnableKeyboard).getVisibility());
        assertEquals(10, RealmController.getInstance().getAllTheme().size());
        TinyDB tinyDB = new TinyDB(activity);
        // The first selection also writes default settings: sound, vibration and popup on, 50 ms
        // of vibration and a volume of 0.5.
        assertTrue(tinyDB.getBoolean("is_press_sound") && tinyDB.getBoolean("is_press_vibrate") && tinyDB.getBoolean("is_show_popup"));
        assertEquals(50, tinyDB.getLong("vibrate_ms", 0));
        assertEquals(0.5f, tinyDB.getFloat("volume_sound"), 0);

        view(activity, R.id.tvPolicy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The policy link opens as ACTION_VIEW on the URL in R.string.link_policy.
        assertEquals(activity.getString(R.string.link_policy), policy.getDataString());
    }

    @Test
    public void homePagerTurnsTheFabAndOpensTheEditor() {
        MainActivity activity = TestSupport.openHome();
        ViewPager pager = (ViewPager) view(activity, R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Sound", pager.getAdapter().getPageTitle(2).toString());

        // Reads support ViewPager's private listener list by reflection and takes the last
        // listener, assumed to be the activity's own. A scroll at offset 0.5 must start a
        // Rotate3dAnimation on the fab.
        List<ViewPager.OnPageChangeListener> listeners = org.robolectric.util.ReflectionHelpers.getField(pager, "mOnPageChangeListeners");
        listeners.get(listeners.size() - 1).onPageScrolled(0, 0.5f, 100);
        assertTrue(view(activity, R.id.fabCreateTheme).getAnimation() instanceof Rotate3dAnimation);

        pager.setCurrentItem(1);
        // On page 1, the fab opens the theme editor.
        view(activity, R.id.fabCreateTheme).performClick();
        assertEquals(CustomThemeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerOpensSettingsRateAndShare() {
        MainActivity activity = launch();
        NavigationView nav = (NavigationView) view(activity, R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        // Rate opens a dialog that is showing at once.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must contain the store link for this package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.galdedex.ios12keyboard"));
    }

    @Test
    public void keyboardStatesAndSeedingOnlyOnFirstUse() {
        MainActivity activity = launch();
        // On a fresh launch only Enable is active, and Select stays disabled until the keyboard is
        // enabled.
        assertEquals(View.VISIBLE, view(activity, R.id.layoutEnableKeyboard).getVisibility());
        assertTrue(view(activity, R.id.enableKeyboard).isEnabled());
        assertFalse(view(activity, R.id.selectKeyboard).isEnabled());

        TestSupport.enableKeyboard(activity);
        controller.pause().resume();
        assertFalse(view(activity, R.id.enableKeyboard).isEnabled());
        assertTrue(view(activity, R.id.selectKeyboard).isEnabled());
        TestSupport.selectKeyboard(activity);
        TestSupport.idle(300);
        assertEquals(10, RealmController.getInstance().getAllTheme().size());

        // The user deletes a theme and picks another; a later selection must not seed again.
        RealmController.getInstance().deleteFromRealm(RealmController.getInstance().getAllTheme().get(2));
        new TinyDB(activity).putInt("current_theme", 3);
        // With another IME as the default, the next launch shows onboarding again.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "other.ime/.Ime");
        MainActivity again = launch();
        assertEquals(View.VISIBLE, view(again, R.id.layoutEnableKeyboard).getVisibility());
        TestSupport.selectKeyboard(again);
        TestSupport.idle(300);
        assertEquals(View.GONE, view(again, R.id.layoutEnableKeyboard).getVisibility());
        // 9 themes are left: the 10 seeded minus the one deleted. The second selection neither
        // seeds again nor resets current_theme, which stays 3.
        assertEquals(9, RealmController.getInstance().getAllTheme().size());
        assertEquals(3, new TinyDB(again).getInt("current_theme"));
    }
}
