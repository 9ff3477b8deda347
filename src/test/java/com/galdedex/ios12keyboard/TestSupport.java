package com.galdedex.ios12keyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdedex.ios12keyboard.service.KeyboardService;
import com.galdedex.ios12keyboard.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * What Android and the user do around the app in the tests: the system input-method settings,
 * the keyboard service bound to a text field, and the looper running.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The user ticks this keyboard in the system input-method settings. */
    public static void enableKeyboard(Context context) {
        InputMethodInfo info = new InputMethodInfo(context.getPackageName(), KeyboardService.class.getName(), "Keyboard", null);
        // Replaces any earlier list, so only this keyboard is enabled.
        shadowOf((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(info));
    }

    /** The user picks this keyboard in the system picker. */
    public static void selectKeyboard(Context context) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                context.getPackageName() + "/" + KeyboardService.class.getName());
    }

    /**
     * Each test has its own cache folder while FileProvider caches the first one it saw; a device
     * keeps one folder, so the cache is dropped between tests.
     */
    public static void forgetFileProviderRoots() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Runs the main looper for a while, as time passes on a device. */
    public static void idle(long millis) {
        // Runs main-looper tasks due within millis and moves the looper clock ahead by as much.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Lets time pass for work done off the main thread, such as Glide's image loads. */
    public static void settle() throws InterruptedException {
        // Four rounds give 400 ms of looper time and about 200 ms of real time; sleeping lets
        // background threads post results, and idling runs them.
        for (int i = 0; i < 4; i++) {
            idle(100);
            Thread.sleep(50);
        }
    }

    /**
     * Opens the home screen as the user gets there: keyboard enabled, app launched, keyboard
     * selected in the picker (first use seeds the default themes).
     */
    public static MainActivity openHome() {
        // Enabled before setup() so the activity sees it from its first start.
        enableKeyboard(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        selectKeyboard(main);
        idle(300);
        return main;
    }

    /**
     * Starts the keyboard service as Android does when a text field gets focus: created, its
     * input view made and shown under the field (in the field's activity), input started over the
     * field's input connection. Returns the input view.
     */
    public static View startKeyboard(EditText field) {
        // Created but never bound by the input-method manager, so its connection and editor info
        // are set by hand below.
        KeyboardService service = Robolectric.buildService(KeyboardService.class).create().get();
        View input = service.onCreateInputView();
        LinearLayout screen = new LinearLayout(field.getContext());
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(field);
        screen.addView(input);
        ((Activity) field.getContext()).setContentView(screen);
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        // These private InputMethodService fields back getCurrentInputConnection() and
        // getCurrentInputEditorInfo(); the names must match the platform class.
        ReflectionHelpers.setField(service, "mStartedInputConnection", connection);
        ReflectionHelpers.setField(service, "mInputEditorInfo", info);
        service.onStartInputView(info, false);
        idle(100);
        return input;
    }

    /** The emoji grid of the emoji panel's current page. */
    public static RecyclerView emojiPage(View input) {
        ViewPager pager = (ViewPager) input.findViewById(R.id.viewPagerEmoji);
        // Neighbouring pages are children too, so each child's page comes from its layout params'
        // position field, not from child order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if ((int) ReflectionHelpers.getField(child.getLayoutParams(), "position") == pager.getCurrentItem()) {
                return (RecyclerView) child.findViewById(R.id.rcvEmoji);
            }
        }
        throw new AssertionError("no current page");
    }

    /** The service's key listener, as the keyboard view calls it on a key press. */
    public static KeyboardView.OnKeyboardActionListener keys(View input) {
        // Reads KeyboardView's private field that setOnKeyboardActionListener sets.
        return ReflectionHelpers.getField(input.findViewById(R.id.keyboard), "mKeyboardActionListener");
    }

    /** Presses keys as the keyboard view reports them: onPress, then onKey. */
    public static void press(View input, int... codes) {
        KeyboardView.OnKeyboardActionListener keys = keys(input);
        for (int code : codes) {
            keys.onPress(code);
            // Only the primary code is passed; no onRelease is sent.
            keys.onKey(code, null);
        }
        idle(50);
    }

}
