/*
 * A walkthrough rather than a set of checks. It takes the app through onboarding, the home pages,
 * the theme editor, settings, typing on the keyboard, the emoji panel and the emoji maker. After
 * each step, show() settles the UI, prints a line, draws the window's decor view into a bitmap and
 * writes it as a PNG. The fixed 360x640dp xhdpi qualifiers give every screen the same size, and
 * native graphics mode makes drawing produce real pixels.
 */
package com.galdedex.ios12keyboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galdedex.ios12keyboard.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;
import java.io.FileOutputStream;

/**
 * The README's start: runs the app under Robolectric as Android would, prints what happened and
 * writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        show(main, "1-onboarding", "MainActivity launched: onboarding, Enable active");

        TestSupport.enableKeyboard(main);
        controller.pause().resume();
        show(main, "2-select", "keyboard enabled in the system settings: Select active");

        TestSupport.selectKeyboard(main);
        TestSupport.idle(300);
        RecyclerView themes = (RecyclerView) main.findViewById(R.id.rcvTheme);
        // Settles up to 50 times until every visible theme card has its preview, so the home
        // screenshot has no blank cards; after 50 tries it goes on anyway.
        for (int i = 0; i < 50 && !previewsDrawn(themes); i++) {
            TestSupport.settle();
        }
        show(main, "3-home", "keyboard selected: default themes seeded, home pager shown");

        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // false jumps straight to the page, with no scroll in progress when the screen is drawn.
        pager.setCurrentItem(1, false);
        show(main, "4-home-emoji", "home pager: saved emoji page");
        pager.setCurrentItem(2, false);
        show(main, "5-home-sound", "home pager: sound page");
        main.findViewById(R.id.fabCreateTheme).performClick();
        // open() builds the activity that the fab click asked for, so the editor is drawn rather
        // than just requested.
        show(open(main), "6-theme-editor", "fab tapped: theme editor");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        show(open(main), "7-settings", "drawer: settings");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(host);
        View input = TestSupport.startKeyboard(field);
        // -1 is Keyboard.KEYCODE_SHIFT, so the field reads "Hi ".
        TestSupport.press(input, -1, 'h', 'i', 32);
        show(host, "8-keyboard", "keyboard service bound to a text field, typed: \"" + field.getText() + "\"");

        TestSupport.press(input, -10);
        show(host, "9-emoji", "emoji key: emoji panel open");
        ((RecyclerView) input.findViewById(R.id.rcvTabEmoji)).getChildAt(1).performClick();
        TestSupport.idle(300);
        TestSupport.emojiPage(input).getChildAt(0).performClick();
        show(host, "10-emoji-typed", "emoji tab tapped, then an emoji");
        System.out.println("text field now holds: \"" + field.getText() + "\"");
        input.findViewById(R.id.imgCustomEmoji).performClick();
        TestSupport.idle(100);
        ((RecyclerView) input.findViewById(R.id.rcvCustomEmoji)).getChildAt(0).performClick();
        // The keyboard asks for the maker from the application context, so open() reads that
        // context's queue.
        show(open(RuntimeEnvironment.getApplication()), "11-emoji-maker", "saved-emoji key, first cell: emoji maker");
    }

    /** Whether Glide has drawn the preview of every theme card on screen. */
    private static boolean previewsDrawn(RecyclerView themes) {
        for (int i = 0; i < themes.getChildCount(); i++) {
            if (((ImageView) themes.getChildAt(i).findViewById(R.id.imgPreView)).getDrawable() == null) {
                return false;
            }
        }
        // An empty list counts as not drawn, so the loop keeps waiting while no cards are laid
        // out.
        return themes.getChildCount() > 0;
    }

    /** Starts the activity that the context last asked for, as Android does. */
    private static Activity open(android.content.Context from) {
        // Takes the next intent from the shadow queue, so each call uses the request made just
        // before it.
        Intent intent = shadowOf((android.content.ContextWrapper) from).getNextStartedActivity();
        try {
            // The intent is passed to the new activity so it sees the extras. A missing class
            // becomes a test failure.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void show(Activity activity, String name, String what) throws Exception {
        TestSupport.settle();
        System.out.println(what);
        View view = activity.getWindow().getDecorView();
        // The decor view must be laid out by now; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is not checked; a folder that already exists works just as well.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: target/screens/" + name + ".png");
    }
}
