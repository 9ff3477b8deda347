/*
 * Robolectric tests of the input method service. Each test puts an EditText in a throwaway
 * activity, starts the keyboard on it through TestSupport.startKeyboard, presses key codes, then
 * inspects the field's text, private fields of DrawKeyboardView, the emoji panels and the strip of
 * Vietnamese letter variants. Settings reach the keyboard through TinyDB keys, a SharedPreferences
 * file and Realm themes, and each test writes them before calling start(). The static
 * MusicPlayerOS12 instance is cleared after every test, so no player carries into the next test.
 */
package com.galdedex.ios12keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.galdedex.ios12keyboard.adapter.previewapdapter.ATextPreViewApdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.EHTextPreViewAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.UTextPreViewAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.YHTextPreViewAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.YTextPreViewAdapter;
import com.galdedex.ios12keyboard.model.MusicPlayerOS12;
import com.galdedex.ios12keyboard.model.ThemeCustom;
import com.galdedex.ios12keyboard.realm.RealmController;
import com.galdedex.ios12keyboard.ui.activity.CustomEmojiActivity;
import com.galdedex.ios12keyboard.utils.MethodUtils;
import com.galdedex.ios12keyboard.utils.TinyDB;
import com.galdedex.ios12keyboard.view.DrawKeyboardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceTest {

    /**
     * Context and TinyDB for the app, shared by all tests; values put here before start() are what
     * the new keyboard reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final TinyDB tinyDB = new TinyDB(app);
    private EditText field;

    @After
    public void resetPlayer() {
        // Sets the singleton field to null by reflection, so the next getInstance() call makes a
        // new player rather than returning the one built here.
        ReflectionHelpers.setStaticField(MusicPlayerOS12.class, "instance", null);
    }

    private View start() {
        // The field is kept so that tests can read back what the keys typed; each start() replaces
        // it with a new field and keyboard.
        field = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        return TestSupport.startKeyboard(field);
    }

    private static DrawKeyboardView keyboard(View input) {
        return (DrawKeyboardView) input.findViewById(R.id.keyboard);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTheCurrentTheme() {
        View plain = start();
        // With no theme stored, the background is the plain color #d1d5db.
        assertEquals(Color.parseColor("#d1d5db"), ((ColorDrawable) plain.findViewById(R.id.imgBgKeyboard).getBackground()).getColor());

        // current_theme is used as a position in the stored themes: in this test, value 0 selects
        // the theme with id 1, value 1 selects id 2, and value 2 selects id 3.
        RealmController.with(app).copyToRealm(new ThemeCustom(1, "White", 0, "bg_theme/default1.png", 0, R.drawable.namol_ip,
                Color.WHITE, Color.RED, true, "default1.png", R.drawable.shift_ip, R.drawable.emoji_ip, R.drawable.emoji_ip,
                R.drawable.delete_ip, R.drawable.space_ip));
        RealmController.with(app).copyToRealm(new ThemeCustom(2, "Dark", 1, "", R.drawable.bg_style_3,
                R.drawable.backgound_button_type2, Color.GRAY, Color.BLUE, false, "p.png"));
        tinyDB.putInt("current_theme", 0);
        View input = start();
        Bitmap background = ((BitmapDrawable) ((ImageView) input.findViewById(R.id.imgBgKeyboard)).getDrawable()).getBitmap();
        // The decoded asset and the shown bitmap are separate objects, so one pixel is compared
        // instead of the objects themselves.
        assertEquals(MethodUtils.getImageFromAssetsFile(app, "bg_theme/default1.png").getPixel(1, 1), background.getPixel(1, 1));
        // These field names are read by reflection and must match DrawKeyboardView's private
        // fields exactly; renaming a field breaks the test at run time.
        assertEquals(R.drawable.namol_ip, (int) ReflectionHelpers.getField(keyboard(input), "bgKeyNomal"));
        assertEquals(R.drawable.delete_ip, (int) ReflectionHelpers.getField(keyboard(input), "bgABC"));
        assertEquals(Color.RED, (int) ReflectionHelpers.getField(keyboard(input), "colorKey"));

        tinyDB.putInt("current_theme", 1);
        input = start();
        assertEquals(R.drawable.backgound_button_type2, (int) ReflectionHelpers.getField(keyboard(input), "bgKeyNomal"));
        assertEquals(Color.BLUE, (int) ReflectionHelpers.getField(keyboard(input), "colorIconDam"));
        // The Dark theme has an empty asset path and a drawable background, yet the view is still
        // expected to hold a BitmapDrawable.
        assertTrue(((ImageView) input.findViewById(R.id.imgBgKeyboard)).getDrawable() instanceof BitmapDrawable);

        Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        // The picture is saved under the name that theme 3 stores as its path. A magenta pixel at
        // (1,1) proves that the saved file, not an asset, is drawn.
        MethodUtils.saveImage(app, picture, "custom.png");
        RealmController.with(app).copyToRealm(new ThemeCustom(3, "Custom Theme", 0, "custom.png", 0,
                R.drawable.backgound_button_type1, Color.GRAY, Color.BLACK, false, "c.png"));
        tinyDB.putInt("current_theme", 2);
        background = ((BitmapDrawable) ((ImageView) start().findViewById(R.id.imgBgKeyboard)).getDrawable()).getBitmap();
        assertEquals(Color.MAGENTA, background.getPixel(1, 1));
    }

    @Test
    public void typesLettersShiftDeleteSymbolsSpaceDotAndEnter() {
        View input = start();
        // Worked trace: shift makes 'h' into "H"; shift applies to that one letter, so 'i' stays
        // lower case. 'x' is typed and then deleted, 32 adds a space, 46 adds '.', and 10 adds a
        // newline, giving "Hi .\n".
        TestSupport.press(input, Keyboard.KEYCODE_SHIFT, 'h', 'i', 'x', Keyboard.KEYCODE_DELETE, 32, 46, 10);
        assertEquals("Hi .\n", field.getText().toString());
        Keyboard letters = keyboard(input).getKeyboard();
        TestSupport.press(input, Keyboard.KEYCODE_MODE_CHANGE);
        // Mode change swaps to another keyboard, and a second press must bring back the very same
        // letters object, not a rebuilt one.
        assertTrue(keyboard(input).getKeyboard() != letters);
        TestSupport.press(input, Keyboard.KEYCODE_MODE_CHANGE);
        assertSame(letters, keyboard(input).getKeyboard());
    }

    @Test
    public void enterRunsTheEditorsAction() {
        // A one-element array lets the lambda record the action id.
        final int[] action = {0};
        field = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        // For a single-line field with a search action, key 10 must run the editor action and
        // insert no text, so the field stays "".
        field.setSingleLine(true);
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener((v, actionId, event) -> {
            action[0] = actionId;
            return true;
        });
        View input = TestSupport.startKeyboard(field);
        TestSupport.press(input, 10);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);
        assertEquals("", field.getText().toString());
    }

    @Test
    public void keyPressGivesTheFeedbackSet() {
        // Gives every data source a 1000 ms clip, so the shadow MediaPlayer can prepare the chosen
        // sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        tinyDB.putBoolean("is_press_vibrate", true);
        tinyDB.putLong("vibrate_ms", 40);
        tinyDB.putBoolean("is_press_sound_music", true);
        tinyDB.putFloat("volume_sound_music", 0.5f);
        // The key sound comes from a separate preferences file, "nammusic", under the key "name",
        // not from TinyDB.
        app.getSharedPreferences("nammusic", Context.MODE_PRIVATE).edit().putInt("name", R.raw.ak47).apply();
        View input = start();
        // is_show_popup has not been set in this test, so key previews start off.
        assertFalse(keyboard(input).isPreviewEnabled());
        TestSupport.press(input, 'q');
        assertEquals(40, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(MusicPlayerOS12.PLAYER_PLAY, MusicPlayerOS12.getInstance().getState());
        assertTrue(MusicPlayerOS12.getInstance().getMediaPlayer().isPlaying());

        tinyDB.putBoolean("is_show_popup", true);
        // The popup setting is read when the keyboard starts, so a new keyboard is needed to see
        // the change.
        assertTrue(keyboard(start()).isPreviewEnabled());
    }

    @Test
    public void popupFollowsTheSetupPopupBroadcast() {
        View input = start();
        DrawKeyboardView view = keyboard(input);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("setup_popup").putExtra("setup_popup", "on"));
        // LocalBroadcastManager delivers on the main looper, so the looper is idled before the
        // preview state is checked.
        TestSupport.idle(10);
        assertTrue(view.isPreviewEnabled());
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("setup_popup").putExtra("setup_popup", "off"));
        TestSupport.idle(10);
        assertFalse(view.isPreviewEnabled());

        // A discarded keyboard view no longer listens.
        ((ViewGroup) input.getParent()).removeView(input);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("setup_popup").putExtra("setup_popup", "on"));
        TestSupport.idle(10);
        assertFalse(view.isPreviewEnabled());
    }

    @Test
    public void emojiPanelTypesEmojiAndKeepsHistory() {
        View input = start();
        // -10 is the emoji key; it shows the emoji panel in place of the letter keys.
        TestSupport.press(input, 'a', -10);
        assertEquals(View.VISIBLE, input.findViewById(R.id.layoutEmoji).getVisibility());
        assertEquals(View.GONE, keyboard(input).getVisibility());
        RecyclerView tabs = (RecyclerView) input.findViewById(R.id.rcvTabEmoji);
        // Tapping tab 1 moves the pager, and moving the pager (at 275) moves the tab selection, so
        // the two stay in step both ways.
        tabs.getChildAt(1).performClick();
        TestSupport.idle(100);
        ViewPager pager = (ViewPager) input.findViewById(R.id.viewPagerEmoji);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, ((com.galdedex.ios12keyboard.adapter.TabEmojiAdapter) tabs.getAdapter()).getSelected());

        pager.setCurrentItem(1);
        TestSupport.idle(100);
        TestSupport.emojiPage(input).getChildAt(0).performClick();
        // The expected character comes from the asset file name: the part before ".png" is read as
        // a hex code point. For example, "1f600.png" gives 0x1F600, which is two UTF-16 chars.
        String name = MethodUtils.getAllFileAssets(app, "emoji/emoji").get(0);
        String emoji = new String(Character.toChars(Integer.parseInt(name.replace(".png", ""), 16)));
        assertEquals("a" + emoji, field.getText().toString());
        // The tap also stores one history row in Realm, holding the asset path under emoji/emoji/.
        assertEquals(1, RealmController.getInstance().getAllEmoji().size());
        assertEquals("emoji/emoji/" + name, RealmController.getInstance().getAllEmoji().get(0).getPath());

        pager.setCurrentItem(0);
        TestSupport.idle(100);
        // Page 0 lists the history, so it holds exactly the one emoji just typed.
        assertEquals(1, TestSupport.emojiPage(input).getAdapter().getItemCount());
        // The emoji may be a surrogate pair, yet one delete must remove all of it and leave "a".
        input.findViewById(R.id.imgDeleteEmoji).performClick();
        assertEquals("a", field.getText().toString());
        input.findViewById(R.id.tvAbc).performClick();
        assertEquals(View.VISIBLE, keyboard(input).getVisibility());
    }

    @Test
    public void savedEmojiAreSharedAndTheFirstCellOpensTheMaker() throws Exception {
        TestSupport.forgetFileProviderRoots();
        MethodUtils.saveEmoji(app, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Thread.sleep(5);
        MethodUtils.saveEmoji(app, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ArrayList<String> saved = MethodUtils.getAllEmoji(app);
        View input = start();
        TestSupport.press(input, -10);
        input.findViewById(R.id.imgCustomEmoji).performClick();
        TestSupport.idle(100);
        RecyclerView grid = (RecyclerView) input.findViewById(R.id.rcvCustomEmoji);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Three items: the cell that opens the emoji maker at position 0, followed by the two
        // saved files.
        assertEquals(3, grid.getAdapter().getItemCount());

        grid.getChildAt(1).performClick();
        // The keyboard runs as a service, so the share chooser is recorded on the application's
        // shadow, not on an activity.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Child 1 shares the first file from getAllEmoji, so the saved files follow the maker cell
        // in that same order.
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(new File(saved.get(0)).getName()));
        grid.getChildAt(0).performClick();
        assertEquals(CustomEmojiActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Sends one event at (1,1) whose down time and event time are both now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void vietnameseVariantsReplaceTheLetterJustTyped() {
        View input = start();
        RecyclerView strip = (RecyclerView) input.findViewById(R.id.rcvPreview);
        // 'a' has variants, so the strip shows the A adapter; 'b' has none, so the strip hides.
        TestSupport.press(input, 'a');
        assertTrue(strip.getAdapter() instanceof ATextPreViewApdapter);
        TestSupport.press(input, 'b');
        assertEquals(View.GONE, strip.getVisibility());

        // A shifted 'e' uses the upper-case variant adapter.
        TestSupport.press(input, Keyboard.KEYCODE_SHIFT, 'e');
        assertTrue(strip.getAdapter() instanceof EHTextPreViewAdapter);
        TestSupport.idle(100);
        View variant = strip.getChildAt(1);
        touch(variant, MotionEvent.ACTION_DOWN);
        touch(variant, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, strip.getVisibility());
        String shown = ((android.widget.TextView) variant).getText().toString();
        // Before the touch the field held "abE". The chosen variant replaces that last letter, so
        // the text becomes "ab" plus the variant, and the variant is not "E" itself.
        assertEquals("ab" + shown, field.getText().toString());
        assertFalse(shown.equals("E"));
    }

    @Test
    public void aVariantTouchIsReportedOnce() {
        View input = start();
        RecyclerView strip = (RecyclerView) input.findViewById(R.id.rcvPreview);
        List<Object> reported = new ArrayList<>();
        TestSupport.press(input, 'u');
        ((UTextPreViewAdapter) strip.getAdapter()).setuTextPreView(reported::add);
        touchVariant(strip);
        TestSupport.press(input, 'y');
        ((YTextPreViewAdapter) strip.getAdapter()).setyTextPreViewListner(reported::add);
        touchVariant(strip);
        TestSupport.press(input, Keyboard.KEYCODE_SHIFT, 'y');
        ((YHTextPreViewAdapter) strip.getAdapter()).setyTextPreViewListner(reported::add);
        touchVariant(strip);
        // One report for each of the three adapters. The move and the down after
        // notifyDataSetChanged must add nothing.
        assertEquals(3, reported.size());
    }

    /** Down, move and up on a variant, then a touch while the strip waits for a layout. */
    private static void touchVariant(RecyclerView strip) {
        TestSupport.idle(100);
        View variant = strip.getChildAt(1);
        touch(variant, MotionEvent.ACTION_DOWN);
        touch(variant, MotionEvent.ACTION_MOVE);
        touch(variant, MotionEvent.ACTION_UP);
        // After this call the strip waits for a layout; the down that follows must not be
        // reported.
        strip.getAdapter().notifyDataSetChanged();
        touch(variant, MotionEvent.ACTION_DOWN);
    }
}
