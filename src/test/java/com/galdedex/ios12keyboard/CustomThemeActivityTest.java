/*
 * Checks the theme editor under Robolectric with native graphics. Each test picks a background,
 * key style or text colour through the fragments' grids, broadcasts or the colour bar, clicks
 * Save, and reads the last ThemeCustom back from RealmController to check its fields, the saved
 * picture and the current_theme preference. Gallery picks run through a shadowed MediaStore
 * decode, a recorded ACTION_PICK result and a real CropImageActivity. The helpers find fragments
 * by class and grid rows by adapter position, so the pages must already be laid out.
 */
package com.galdedex.ios12keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galdedex.ios12keyboard.common.Common;
import com.galdedex.ios12keyboard.model.ThemeCustom;
import com.galdedex.ios12keyboard.realm.RealmController;
import com.galdedex.ios12keyboard.ui.activity.CustomThemeActivity;
import com.galdedex.ios12keyboard.ui.fragment.BackgroundCustomFragment;
import com.galdedex.ios12keyboard.ui.fragment.ButtonCustomFragment;
import com.galdedex.ios12keyboard.ui.fragment.TextCustomFragment;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The theme editor: background, key style and text colour on a preview, then Save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CustomThemeActivityTest.DecodingMedia.class)
public class CustomThemeActivityTest {
    /** MediaStore decodes the picture itself (Robolectric's own shadow returns a blank 100x100). */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        /**
         * Reading the stream through the resolver returns the picked PNG at its real 120x60 size
         * and colour, so the cropped picture the test measures comes from that file.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private CustomThemeActivity activity;

    /**
     * Each test builds its own editor before it runs.
     */
    @Before
    public void open() {
        activity = Robolectric.buildActivity(CustomThemeActivity.class).setup().get();
        TestSupport.idle(100);
    }

    @Test
    public void savesPresetStyleAndTextColourAsCurrentTheme() throws Exception {
        // Seeds one theme in the store before saving. Grid position 2 in the background list shows
        // Common.bgStyle[1], one place behind, while position 2 in the button list maps to
        // bgButton[2].
        RealmController.getInstance().copyToRealm(new ThemeCustom(1, "White", 1, "", 0, 0, 0, 0, true, "d.png"));
        item(page(BackgroundCustomFragment.class), R.id.rcvBackground, 2).performClick();
        item(page(ButtonCustomFragment.class), R.id.rcvStyleButton, 2).performClick();
        View bar = page(TextCustomFragment.class).getView().findViewById(R.id.colorSeekBar);
        // A DOWN at mid-width picks a colour from the middle of the bar, which the test expects
        // not to be black.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 5, 0));
        TestSupport.idle(100);
        assertEquals(Common.bgStyle[1], shadowOf(background().getBackground()).getCreatedFromResId());

        ThemeCustom saved = save();
        assertEquals(1, saved.getTypeBackground());
        assertEquals(Common.bgStyle[1], saved.getDrawableBackground());
        assertEquals(Common.bgButton[2], saved.getTypeBgButton());
        assertNotEquals(Color.BLACK, saved.getTextColor());
        assertEquals(((ColorSeekBar) bar).getColor(), saved.getTextColor());
        assertTrue(themeFile(saved.getPreview()).exists());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("current_theme", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryPictureIsCroppedAndSaved() throws Exception {
        pickPicture();
        Bitmap shown = ((BitmapDrawable) background().getDrawable()).getBitmap();
        // The crop result comes back at 4:3, width to height, from the 120x60 picture; width*3 ==
        // height*4 checks that ratio without division.
        assertEquals(shown.getWidth() * 3, shown.getHeight() * 4);
        assertEquals(View.VISIBLE, page(BackgroundCustomFragment.class).getView().findViewById(R.id.layoutBlur).getVisibility());

        ThemeCustom saved = save();
        assertEquals(0, saved.getTypeBackground());
        assertTrue(themeFile(saved.getPathBackgournd()).exists());
    }

    @Test
    public void outOfRangePositionsAreIgnored() {
        // Position 9 is the last one taken, mapping to bgStyle[8] by the one-place offset, while
        // 10 and -1 leave it; for buttons, 3 maps to bgButton[3] and 4 and -1 change nothing.
        for (int p : new int[]{9, 10, -1}) {
            activity.sendBroadcast(new Intent("broadcast_send_background").putExtra("position_background", p));
        }
        for (int p : new int[]{3, 4, -1}) {
            activity.sendBroadcast(new Intent("broadcast_send_button").putExtra("type_send_button", "type_bg_button").putExtra("position_button", p));
        }
        TestSupport.idle(100);
        ThemeCustom saved = save();
        assertEquals(Common.bgStyle[8], saved.getDrawableBackground());
        assertEquals(Common.bgButton[3], saved.getTypeBgButton());
    }

    @Test
    public void blurIsSentOnlyForCustomImage() throws Exception {
        View blur = page(BackgroundCustomFragment.class).getView().findViewById(R.id.switchBlur);
        blur.performClick();
        blur.performClick();
        // With a preset shown, turning the switch on and off sends no blur broadcast; after a
        // gallery picture, one click sends is_blur true.
        assertEquals(0, blurBroadcasts().size());
        pickPicture();
        blur.performClick();
        List<Intent> sent = blurBroadcasts();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getBooleanExtra("is_blur", false));

        // Blur asked for while a preset is shown leaves the preset.
        item(page(BackgroundCustomFragment.class), R.id.rcvBackground, 2).performClick();
        activity.sendBroadcast(new Intent("broadcast_send_blur").putExtra("is_blur", true));
        TestSupport.idle(100);
        // The preset stays as the view's background resource and the image drawable holds no
        // bitmap.
        assertEquals(null, ((BitmapDrawable) background().getDrawable()).getBitmap());
        assertEquals(Common.bgStyle[1], shadowOf(background().getBackground()).getCreatedFromResId());
    }

    /**
     * Picking runs in order: grid item 0 starts ACTION_PICK for result, a red 120x60 PNG written
     * to the cache is returned as the pick, the editor then starts the cropper, and the real
     * CropImageActivity's result is fed back.
     */
    private void pickPicture() throws Exception {
        item(page(BackgroundCustomFragment.class), R.id.rcvBackground, 0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File png = new File(activity.getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // Requests started from a fragment carry the fragment's index in the upper 16 bits, so
        // only the low 16 bits are compared with the crop request code.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode & 0xffff);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        TestSupport.idle(100);
    }

    /**
     * Assumes the theme saved last is at the end of getAllTheme.
     */
    private ThemeCustom save() {
        activity.findViewById(R.id.tvSave).performClick();
        List<ThemeCustom> themes = RealmController.getInstance().getAllTheme();
        return themes.get(themes.size() - 1);
    }

    private List<Intent> blurBroadcasts() {
        List<Intent> blur = new ArrayList<>();
        // Keeps only blur broadcasts from everything sent through the application.
        for (Intent i : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if ("broadcast_send_blur".equals(i.getAction())) blur.add(i);
        }
        return blur;
    }

    private ImageView background() {
        return (ImageView) activity.findViewById(R.id.imgBackground);
    }

    /**
     * Builds the same path as the theme folder under the external cache directory, plus the file
     * name.
     */
    private File themeFile(String name) {
        return new File(activity.getExternalCacheDir().getAbsolutePath() + activity.getString(R.string.folderTheme) + "/" + name);
    }

    /**
     * Returns the first added fragment of the class and fails the test if none exists.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type);
    }

    /**
     * Needs the row laid out, since a row without a view holder gives null here and the test fails
     * with a NullPointerException.
     */
    private static View item(Fragment page, int list, int position) {
        RecyclerView grid = (RecyclerView) page.getView().findViewById(list);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
