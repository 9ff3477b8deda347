/*
 * Runs the keyboard's setup flow and then its main screen. The setup layout walks the user through
 * enabling and then selecting the input method, and the main screen has a toolbar, a navigation
 * drawer, a tab pager and a floating button. onCreate builds both layouts, and each onResume calls
 * checkKeyboard. That call either shows the setup layout with one of its two buttons active, or
 * hides it and builds the pager. While the keyboard is enabled but not yet selected, a Runnable on
 * handlerCheckKeyboard checks again every 100 ms. Once the keyboard is selected, and only while
 * the stored "fist_use" flag is false, it seeds default themes into Realm and default settings
 * into TinyDB. The pager listener records the current page in POSITION_VIEWPAGER and turns the
 * floating button with a 3D rotation as the user swipes.
 */
package com.galdedex.ios12keyboard.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.adapter.MyViewpagerAdapter;
import com.galdedex.ios12keyboard.common.Common;
import com.galdedex.ios12keyboard.model.ThemeCustom;
import com.galdedex.ios12keyboard.realm.RealmController;
import com.galdedex.ios12keyboard.utils.ListStateViewPagerAdapter;
import com.galdedex.ios12keyboard.utils.MethodUtils;
import com.galdedex.ios12keyboard.utils.Rotate3dAnimation;
import com.galdedex.ios12keyboard.utils.TinyDB;

import company.librate.FiveStarsDialog;

import io.realm.Realm;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so it is shared by every instance of this activity. onResume resets it to 0,
     * onPageSelected sets it to 0 or 1, and onClick reads it to decide what the floating button
     * does.
     */
    private static int POSITION_VIEWPAGER = 0;
    private LinearLayout enableKeyboard, selectKeyboard;
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;
    private NavigationView navigationView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyViewpagerAdapter adapter;
    /**
     * Request code passed to startActivityForResult when opening the input method settings;
     * onActivityResult matches on it.
     */
    private final int ENABLE_KEYBOARD = 0;
    private FloatingActionButton fabCreateTheme;
    private Handler handlerCheckKeyboard;
    /**
     * Holds the "fist_use" flag read when polling finds the keyboard selected; false means the
     * default themes and settings have not been written yet.
     */
    private boolean isFistUse;
    private Realm realm;
    private TabLayout tabLayoutFirstMain;
    private ViewPager viewPagerFirstMain;
    private LinearLayout layoutEnableKeyboard;
    private FiveStarsDialog fiveStarsDialog;
    private TextView tvPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fiveStarsDialog = new FiveStarsDialog(this, "");
        // FLAG_LAYOUT_NO_LIMITS lets the window's layout extend past the screen's decor bounds.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Order matters: initFirstLayout creates the setup views and handlerCheckKeyboard, and
        // initMain creates fabCreateTheme. onResume uses all of them, and it runs after onCreate.
        initFirstLayout();
        initMain();
        realm = RealmController.with(this).getRealm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the page record and the button icon back to their first-page state before
        // checkKeyboard may rebuild the pager.
        POSITION_VIEWPAGER = 0;
        fabCreateTheme.setImageResource(R.drawable.keyboard);
        checkKeyboard();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending polls so the runnable stops reposting itself every 100 ms while the
        // activity is not visible; onResume starts the check again.
        if (handlerCheckKeyboard != null)
            handlerCheckKeyboard.removeCallbacks(runnableCheckKeyboard);
    }

    private void initFirstLayout() {
        tabLayoutFirstMain = (TabLayout) findViewById(R.id.tablayout_main);
        viewPagerFirstMain = (ViewPager) findViewById(R.id.viewPager_main);

        FragmentManager manager = getSupportFragmentManager();
        ListStateViewPagerAdapter listStateViewPagerAdapter = new ListStateViewPagerAdapter(manager);
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // as the user swipes.
        viewPagerFirstMain.setOffscreenPageLimit(3);
        viewPagerFirstMain.setCurrentItem(0);
        viewPagerFirstMain.setAdapter(listStateViewPagerAdapter);

        tabLayoutFirstMain.setupWithViewPager(viewPagerFirstMain);
        viewPagerFirstMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge of the swipe, so the blue dot follows that
                // page and the other two turn gray. getTabAt(0) to getTabAt(2) must all return
                // tabs, so the adapter needs at least three pages.
                switch (position) {
                    case 0:
                        tabLayoutFirstMain.getTabAt(0).setIcon(R.mipmap.circular_blue_vip);
                        tabLayoutFirstMain.getTabAt(1).setIcon(R.mipmap.circular_gray_vip);
                        tabLayoutFirstMain.getTabAt(2).setIcon(R.mipmap.circular_gray_vip);
                        break;
                    case 1:
                        tabLayoutFirstMain.getTabAt(0).setIcon(R.mipmap.circular_gray_vip);
                        tabLayoutFirstMain.getTabAt(1).setIcon(R.mipmap.circular_blue_vip);
                        tabLayoutFirstMain.getTabAt(2).setIcon(R.mipmap.circular_gray_vip);
                        break;
                    case 2:
                        tabLayoutFirstMain.getTabAt(0).setIcon(R.mipmap.circular_gray_vip);
                        tabLayoutFirstMain.getTabAt(1).setIcon(R.mipmap.circular_gray_vip);
                        tabLayoutFirstMain.getTabAt(2).setIcon(R.mipmap.circular_blue_vip);
                        break;

                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayoutFirstMain.setTabsFromPagerAdapter(listStateViewPagerAdapter);

        layoutEnableKeyboard = (LinearLayout) findViewById(R.id.layoutEnableKeyboard);
        enableKeyboard = (LinearLayout) findViewById(R.id.enableKeyboard);
        selectKeyboard = (LinearLayout) findViewById(R.id.selectKeyboard);
        tvPolicy = (TextView) findViewById(R.id.tvPolicy);
        enableKeyboard.setOnClickListener(this);
        selectKeyboard.setOnClickListener(this);
        tvPolicy.setOnClickListener(this);
        // Created on the main thread inside onCreate, so runnables posted to it run on the UI
        // thread and may touch views.
        handlerCheckKeyboard = new Handler();
    }

    private void initMain() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        fabCreateTheme = (FloatingActionButton) findViewById(R.id.fabCreateTheme);
        fabCreateTheme.setOnClickListener(this);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The listener lets the toggle follow the drawer's slide; syncState makes the toolbar icon
        // match whether the drawer is open right now.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    /**
     * Called every time the keyboard is found selected, including on each resume. Each call
     * creates a new adapter; the page listener is taken off before it is added again.
     */
    private void setupViewPager() {
        adapter = new MyViewpagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Without the removal, each resume would add another copy of the listener, and each scroll
        // would start the rotation once per copy.
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handles settings, rate and share. Any item, including ones not matched here, closes the
        // drawer and returns true so the item shows as selected.
        int id = item.getItemId();
        if (id == R.id.nav_setting) {
            Intent intent = new Intent(MainActivity.this, SettingActivity.class);
            startActivity(intent);
        } else if (id == R.id.nav_rate) {
            fiveStarsDialog.showDialogRate();
        } else if (id == R.id.nav_share) {
            // The share message repeats the app name and ends with a store link built from this
            // app's package name.
            String shareText = "Typing can be EASY and FUN with " + getString(R.string.app_name) + " .Enjoy typing " +
                    "with " + getString(R.string.app_name) + "\nNOW!\n" + "https://play.google.com/store/apps/details?id="
                    + getApplicationContext().getPackageName();
            MethodUtils.shareApp(this, shareText);
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ENABLE_KEYBOARD:
                // The result code is not consulted; whether the keyboard is enabled is read again
                // through MethodUtils. If it is, the enable button is greyed out and disabled, and
                // the select button becomes active.
                if (MethodUtils.enableKeyboard(this)) {
                    enableKeyboard.setBackgroundResource(R.drawable.background_button_enable_keyboard_grey);
                    enableKeyboard.setEnabled(false);
                    selectKeyboard.setBackgroundResource(R.drawable.background_button_enable_keyboard);
                    selectKeyboard.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == enableKeyboard) {
            // Opens the system input method settings; returning from it arrives in
            // onActivityResult under ENABLE_KEYBOARD.
            startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), ENABLE_KEYBOARD);
        } else if (view == selectKeyboard) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // Shows the system keyboard picker. A choice made there is detected by the polling
            // runnable, not by a callback.
            imm.showInputMethodPicker();
        } else if (view == fabCreateTheme) {
            // Positions 0 and 1 both open CustomThemeActivity; any other value does nothing.
            if (POSITION_VIEWPAGER == 0) {
                Intent intent = new Intent(MainActivity.this, CustomThemeActivity.class);
                startActivity(intent);
            } else if (POSITION_VIEWPAGER == 1) {
                Intent intent = new Intent(MainActivity.this, CustomThemeActivity.class);
                startActivity(intent);
            }
        } else if (view == tvPolicy) {
            Uri uri = Uri.parse(getResources().getString(R.string.link_policy));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Three states. If the keyboard is not enabled, the setup layout shows with only the enable
     * button active. If it is enabled and selected, the setup layout hides and the pager is built.
     * If it is enabled but not selected, only the select button is active and polling starts.
     */
    private void checkKeyboard() {
        if (!MethodUtils.enableKeyboard(this)) {
            layoutEnableKeyboard.setVisibility(View.VISIBLE);
            enableKeyboard.setBackgroundResource(R.drawable.background_button_enable_keyboard);
            enableKeyboard.setEnabled(true);
            selectKeyboard.setBackgroundResource(R.drawable.background_button_enable_keyboard_grey);
            selectKeyboard.setEnabled(false);
        } else if (MethodUtils.checkKeyboardSelect(this)) {
            layoutEnableKeyboard.setVisibility(View.GONE);
            setupViewPager();
        } else {
            layoutEnableKeyboard.setVisibility(View.VISIBLE);
            // First check runs after 100 ms; the runnable keeps reposting itself until the
            // keyboard is selected.
            handlerCheckKeyboard.postDelayed(runnableCheckKeyboard, 100);

            enableKeyboard.setBackgroundResource(R.drawable.background_button_enable_keyboard_grey);
            enableKeyboard.setEnabled(false);
            selectKeyboard.setBackgroundResource(R.drawable.background_button_enable_keyboard);
            selectKeyboard.setEnabled(true);
        }
    }

    /**
     * Polls whether this keyboard is the selected input method. On success it stops polling, seeds
     * defaults once, and builds the pager.
     */
    private Runnable runnableCheckKeyboard = new Runnable() {
        @Override
        public void run() {
            if (MethodUtils.checkKeyboardSelect(MainActivity.this)) {
                //keyboard chosen
                layoutEnableKeyboard.setVisibility(View.GONE);
                // removeCallbacks clears every queued post of this runnable, including copies
                // posted by repeated checkKeyboard calls, so polling fully stops.
                handlerCheckKeyboard.removeCallbacks(this);
                TinyDB tinyDB = new TinyDB(MainActivity.this);
                isFistUse = tinyDB.getBoolean("fist_use");
                // Runs only while "fist_use" is false and sets it true right away, so the seeding
                // below happens once per stored data set. It also starts with "current_theme" at
                // 0.
                if (!isFistUse) {
                    tinyDB.putInt("current_theme", 0);
                    tinyDB.putBoolean("fist_use", true);
                    // Ten built-in themes are copied into Realm through RealmController, with ids
                    // 1 to 6 and 8 to 11. Some use the longer constructor that ends with five more
                    // drawable ids.
                    RealmController.getInstance().copyToRealm(new ThemeCustom(1, "White", Common.TYPE_IMAGE, "bg_theme/default1.png", 0, R.drawable.namol_ip,
                            Color.parseColor("#ffffff"), Color.parseColor("#000000"), true, "default1.png",
                            R.drawable.shift_ip, R.drawable.emoji_ip, R.drawable.emoji_ip, R.drawable.delete_ip, R.drawable.space_ip));


                    RealmController.getInstance().copyToRealm(new ThemeCustom(10, "Dark", Common.TYPE_DRAWABLE, "", R.drawable.bg_style_default_2,
                            R.drawable.backgound_button_type2, Color.parseColor("#b5b9b8"), Color.parseColor("#d2d9d7"), true, "default2.png"));

                    RealmController.getInstance().copyToRealm(new ThemeCustom(9, "Chery Blossom", Common.TYPE_IMAGE, "bg_theme/default7.png", 0,
                            R.drawable.backgound_button_default7,
                            Color.parseColor("#4F020E"), Color.parseColor("#4F020E"), true, "default7.png"));

                    RealmController.getInstance().copyToRealm(new ThemeCustom(11, "Spring time", Common.TYPE_IMAGE, "bg_theme/default8.png", 0, R.drawable.backgound_button_default8,
                            Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true, "default8.png"));

                    RealmController.getInstance().copyToRealm(new ThemeCustom(8, "Universe", Common.TYPE_IMAGE, "bg_theme/default4.png", 0, R.drawable.bg_vip,
                            Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true, "default4.png",
                            R.drawable.vien, R.drawable.bg_vip, R.drawable.bg_vip, R.drawable.vien, R.drawable.sp));

                    RealmController.getInstance().copyToRealm(new ThemeCustom(3, "Butterfly Technology", Common.TYPE_IMAGE, "bg_theme/default9.png", 0, R.drawable.namol_bt_vip,
                            Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true, "default9.png",
                            R.drawable.delete_bt, R.drawable.emoji_bt, R.drawable.nomal_bt_vip, R.drawable.delete_bt, R.drawable.space_bt));


                    RealmController.getInstance().copyToRealm(new ThemeCustom(2, "Unicorn Cool", Common.TYPE_IMAGE, "bg_theme/default10.png", 0, R.drawable.namol_uc,
                            Color.parseColor("#ffffff"), Color.parseColor("#FD3CF8"), true, "default10.png",
                            R.drawable.delete_uc, R.drawable.emoji_uc, R.drawable.namol_uc_vip, R.drawable.delete_uc, R.drawable.space_uc));

                    RealmController.getInstance().copyToRealm(new ThemeCustom(4, "Car Pro Technology", Common.TYPE_IMAGE, "bg_theme/default11.png", 0, R.drawable.namol_cpt,
                            Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true, "default11.png",
                            R.drawable.shift_cpt, R.drawable.emoji_cpt, R.drawable.emoji_cpt, R.drawable.delete_cpt, R.drawable.space_cpt));

                    RealmController.getInstance().copyToRealm(new ThemeCustom(5, "Super Car", Common.TYPE_IMAGE, "bg_theme/default12.png", 0, R.drawable.namol_sc,
                            Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true, "default12.png",
                            R.drawable.shift_sc, R.drawable.emoji_sc, R.drawable.emoji_sc, R.drawable.shift_sc, R.drawable.space_sc));

                    RealmController.getInstance().copyToRealm(new ThemeCustom(6, "Autumn Comfortable", Common.TYPE_IMAGE, "bg_theme/default13.png", 0, R.drawable.namol_ac,
                            Color.parseColor("#ffffff"), Color.parseColor("#F15B44"), true, "default13.png",
                            R.drawable.shift_ac, R.drawable.emoji_ac, R.drawable.emoji_ac, R.drawable.delete_ac, R.drawable.space_ac));

                    // Default settings that SettingActivity reads: sound and vibration on, both
                    // volumes 0.5 (shown as 50 on its 0–100 bar), vibration of 50 ms, and popups
                    // on.
                    tinyDB.putBoolean("is_press_sound", true);
                    tinyDB.putBoolean("is_press_vibrate", true);
                    tinyDB.putFloat("volume_sound", 0.5f);
                    tinyDB.putFloat("volume_sound_music", 0.5f);
                    tinyDB.putLong("vibrate_ms", 50);
                    tinyDB.putBoolean("is_show_popup", true);
                }
                // Reached only after a successful selection, whether or not seeding ran, so the
                // main pager is always built before polling ends.
                setupViewPager();
            } else {
                // Keyboard not yet selected: check again in 100 ms.
                handlerCheckKeyboard.postDelayed(this, 100);
            }
        }
    };

    /**
     * Pop-in effect: the view starts at scale 0 and grows to full size over 500 ms.
     */
    private void animationI(ImageView fvTypeK) {
        fvTypeK.setScaleX(0.0f);
        fvTypeK.setScaleY(0.0f);
        fvTypeK.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500).start();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // positionOffset is the swipe fraction from 0 to 1 and is skipped at 0, when a page is
            // at rest. The start angle is offset times 180. For example, 0.95 gives 171, and 171 +
            // 18 > 180, so the target is 180. 0.05 gives 9, below 19, so the button turns back to
            // 0. 0.5 gives 90 and a target of 108.
            if (positionOffset != 0) {
                if (((positionOffset * 180.0f) + 18.0f) > 180.0f) {
                    startRotation(fabCreateTheme, positionOffset * 180.0f, 180.0f);
                } else if ((positionOffset * 180.0f) < 19.0f) {
                    startRotation(fabCreateTheme, positionOffset * 180.0f, 0);
                } else {
                    startRotation(fabCreateTheme, positionOffset * 180.0f, (positionOffset * 180.0f) + 18.0f);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 also restores the keyboard icon. Page 1 only records the position, and other
            // pages are not recorded.
            if (position == 0) {
                POSITION_VIEWPAGER = 0;
                fabCreateTheme.setImageResource(R.drawable.keyboard);
            } else if (position == 1) {
                POSITION_VIEWPAGER = 1;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void startRotation(View view, float fromDegree, float toDegree) {
        // The pivot is the view's centre; before layout, width and height are 0, so the pivot
        // falls at the top-left corner.
        float centerX = view.getWidth() / 2.0f;
        float centerY = view.getHeight() / 2.0f;

        Animation animation = new Rotate3dAnimation(fromDegree, toDegree, centerX, centerY, 0, true);
        animation.setDuration(1000);
        // setFillAfter keeps the final angle after the one-second linear turn. Each call starts a
        // new animation on the view, which replaces the one already running, so fast scrolling
        // retargets the turn.
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        view.startAnimation(animation);
    }
}
