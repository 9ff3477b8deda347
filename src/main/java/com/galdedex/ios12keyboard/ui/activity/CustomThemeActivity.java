/*
 * Lets the user design a keyboard theme while a DrawKeyboardView preview shows each change at
 * once. Choices arrive as four named broadcasts: background, key shape or color, text color and
 * blur. Each receiver stores the value in a field and repaints the preview. bitmapBg is non-null
 * when a picked or blurred picture is the background. Saving snapshots the preview into a PNG,
 * stores the background picture if there is one, writes a ThemeCustom through RealmController, and
 * records the last theme index as current. Receivers are registered in onCreate after init creates
 * them, and unregistered in onDestroy.
 */
package com.galdedex.ios12keyboard.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.adapter.VPCustomThemeAdapter;
import com.galdedex.ios12keyboard.common.Common;
import com.galdedex.ios12keyboard.model.ThemeCustom;
import com.galdedex.ios12keyboard.realm.RealmController;
import com.galdedex.ios12keyboard.utils.MethodUtils;
import com.galdedex.ios12keyboard.utils.TinyDB;
import com.galdedex.ios12keyboard.view.DrawKeyboardView;

import io.realm.RealmResults;

import java.io.IOException;
import java.util.Calendar;

import jp.wasabeef.blurry.Blurry;

public class CustomThemeActivity extends AppCompatActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private VPCustomThemeAdapter customThemeAdapter;
    private TextView tvSave;
    private ImageView imgBack, imgBackground;
    private LinearLayout layoutKeyBoard;
    private RelativeLayout layoutGetBitmap;

    private View viewUpKeyBoard;
    private RelativeLayout.LayoutParams paramsViewUpKb, paramsBg;

    /**
     * These defaults are applied by setupKeyTheme, so the preview starts as the first preset
     * style.
     */
    private int typeBackground = Common.TYPE_DRAWABLE;
    private String pathBackgournd = "";
    private int drawableBackground = R.drawable.bg_style_1;
    private int typeBgButton = R.drawable.backgound_button_type1;
    private int colorBgButton = Color.parseColor("#ffffff");
    private int transBgButton = 255;
    private int textColor = Color.parseColor("#000000");
    /**
     * Null means a preset drawable is the background; saveTheme and the blur receiver both branch
     * on this.
     */
    private Bitmap bitmapBg = null;
    /**
     * Unblurred copy of the picked picture, kept so turning blur off can restore it.
     */
    private Bitmap originalBG;

    //broadcast
    private BroadCastGetBackground broadCastGetBackground;
    private IntentFilter filterBackground;
    private BroadCastGetButton broadCastGetButton;
    private IntentFilter filterButton;
    private BroasCastGetText broasCastGetText;
    private IntentFilter filterText;
    private IntentFilter filterBlur;
    private BroadCastBlur broadCastBlur;

    private DrawKeyboardView keyboardView;
    private Keyboard keyboard;

    private void init() {
        broadCastGetBackground = new BroadCastGetBackground();
        // Action strings must match exactly what the senders broadcast, or nothing is received.
        filterBackground = new IntentFilter("broadcast_send_background");

        broadCastGetButton = new BroadCastGetButton();
        filterButton = new IntentFilter("broadcast_send_button");

        broasCastGetText = new BroasCastGetText();
        filterText = new IntentFilter("broadcast_send_text");

        broadCastBlur = new BroadCastBlur();
        filterBlur = new IntentFilter("broadcast_send_blur");

        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        viewPager.setOffscreenPageLimit(3);
        customThemeAdapter = new VPCustomThemeAdapter(getSupportFragmentManager());
        viewPager.setAdapter(customThemeAdapter);

        tabLayout.setupWithViewPager(viewPager);

        imgBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        layoutKeyBoard = (LinearLayout) findViewById(R.id.layoutKeyBoard);
        imgBackground = (ImageView) findViewById(R.id.imgBackground);

        viewUpKeyBoard = findViewById(R.id.viewUpKeyBoard);
        layoutGetBitmap = (RelativeLayout) findViewById(R.id.layoutGetBitMap);

        paramsViewUpKb = (RelativeLayout.LayoutParams) viewUpKeyBoard.getLayoutParams();
        paramsBg = (RelativeLayout.LayoutParams) imgBackground.getLayoutParams();

        keyboardView = (DrawKeyboardView) findViewById(R.id.keyboard);
        keyboard = new Keyboard(this, R.xml.qwerty);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setImageButton(R.drawable.shift_white, R.drawable.delete_white, R.drawable.emoji_white, R.drawable.microphone_white, R.drawable.enter_white);
        setupKeyTheme();


        // Deferred until after layout, since layoutKeyBoard.getHeight() is 0 before measuring;
        // overlay and background are then sized to screen width by keyboard height.
        layoutKeyBoard.post(new Runnable() {
            @Override
            public void run() {
                paramsViewUpKb.width = getResources().getDisplayMetrics().widthPixels;
                paramsViewUpKb.height = layoutKeyBoard.getHeight();
                viewUpKeyBoard.setLayoutParams(paramsViewUpKb);

                paramsBg.width = getResources().getDisplayMetrics().widthPixels;
                paramsBg.height = layoutKeyBoard.getHeight();
                imgBackground.setLayoutParams(paramsBg);
            }
        });
    }

    private void setupKeyTheme() {
        imgBackground.setBackgroundResource(drawableBackground);
        // The same drawable is passed for both arguments, so all keys share one shape.
        keyboardView.setBackgroundKey(typeBgButton, typeBgButton);

        keyboardView.colorText(textColor);
        keyboardView.setColorIcon(textColor);

        keyboardView.setColorBgButton(colorBgButton);
        keyboardView.setColorBgButtonDam(colorBgButton);
        keyboardView.setColorIconDam(textColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_theme);

        init();
        registerReceiver(broadCastGetBackground, filterBackground);
        registerReceiver(broadCastGetButton, filterButton);
        registerReceiver(broasCastGetText, filterText);
        registerReceiver(broadCastBlur, filterBlur);

        // An empty listener still makes the overlay clickable, so it takes the taps before they
        // reach the keys under it.
        viewUpKeyBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadCastGetBackground);
        unregisterReceiver(broadCastGetButton);
        unregisterReceiver(broasCastGetText);
        unregisterReceiver(broadCastBlur);
    }

    @Override
    public void onClick(View v) {
        if (v == imgBack) {
            finish();
        } else if (v == tvSave) {
            // Disabled at once so a quick second tap cannot save the theme twice.
            tvSave.setEnabled(false);
            saveTheme();
            finish();
            // Takes the last index of getAllTheme as the new current theme; with 5 stored themes,
            // 4 is written.
            RealmResults<ThemeCustom> themeCustoms = RealmController.getInstance().getAllTheme();
            TinyDB tinyDB = new TinyDB(this);
            tinyDB.putInt("current_theme", themeCustoms.size() - 1);
        }
    }

    private void saveTheme() {
        // File names come from the current time in milliseconds, e.g. a value ending in .png.
        String namePreview = Calendar.getInstance().getTimeInMillis() + ".png";
        layoutGetBitmap.setDrawingCacheEnabled(true);
        Bitmap bitmap = layoutGetBitmap.getDrawingCache();
        // Must save before the cache is turned off on the next line, since disabling it discards
        // the cached bitmap.
        MethodUtils.saveImagePreview(this, bitmap, namePreview);
        layoutGetBitmap.setDrawingCacheEnabled(false);

        if (bitmapBg != null) {
            // A separate timestamp, so this name can differ from the preview name.
            String nameFile = Calendar.getInstance().getTimeInMillis() + ".png";
            MethodUtils.saveImage(this, bitmapBg, nameFile);
            // An image theme stores the saved file name and 0 for the drawable; the drawable
            // branch stores an empty path and the resource id.
            ThemeCustom themeCustom = new ThemeCustom(Calendar.getInstance().getTimeInMillis(), "Custom Theme", Common.TYPE_IMAGE, nameFile, 0, typeBgButton, colorBgButton, textColor, false, namePreview);
            RealmController.getInstance().copyToRealm(themeCustom);
        } else {
            ThemeCustom themeCustom = new ThemeCustom(Calendar.getInstance().getTimeInMillis(), "Custom Theme", Common.TYPE_DRAWABLE, "", drawableBackground, typeBgButton, colorBgButton, textColor, false, namePreview);
            RealmController.getInstance().copyToRealm(themeCustom);
        }
    }

    class BroadCastGetBackground extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Position 0 means a gallery picture passed as a URI string; 1 to n pick
            // Common.bgStyle[position - 1], so position 3 gives bgStyle[2].
            int position = intent.getIntExtra("position_background", 0);
            if (position == 0) {
                typeBackground = Common.TYPE_IMAGE;
                String sUri = intent.getStringExtra("uri_image");
                if (sUri == null) {
                    return;
                }
                Uri uri = Uri.parse(sUri);
                try {
                    originalBG = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    // Both fields point at the same picture until a blur replaces bitmapBg.
                    bitmapBg = originalBG;
                    imgBackground.setImageBitmap(originalBG);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Positions outside 1 to bgStyle.length are ignored and the current background
                // stays.
                if (position < 1 || position > Common.bgStyle.length) {
                    return;
                }
                // Clearing bitmapBg sends saveTheme down the drawable branch and makes a blur
                // request do nothing.
                bitmapBg = null;
                typeBackground = Common.TYPE_DRAWABLE;
                drawableBackground = Common.bgStyle[position - 1];
                // The picture is cleared because it would draw over the new background resource.
                imgBackground.setImageBitmap(null);
                imgBackground.setBackgroundResource(drawableBackground);
            }
        }
    }

    class BroadCastGetButton extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type_send_button");
            // One action carries two kinds of update, chosen by the type_send_button extra; any
            // other value changes nothing.
            if ("type_bg_button".equals(type)) {

                int position = intent.getIntExtra("position_button", 0);
                // Out-of-range positions are dropped before indexing Common.bgButton.
                if (position < 0 || position >= Common.bgButton.length) {
                    return;
                }
                typeBgButton = Common.bgButton[position];
                keyboardView.setBackgroundKey(typeBgButton, typeBgButton);
            } else if ("type_color_button".equals(type)) {
                // A missing extra falls back to black.
                colorBgButton = intent.getIntExtra("color_button", Color.BLACK);
                keyboardView.setColorBgButton(colorBgButton);
                keyboardView.setColorBgButtonDam(colorBgButton);
            }
        }
    }

    class BroasCastGetText extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra falls back to white; text and icons always share this color.
            textColor = intent.getIntExtra("color_text", Color.WHITE);
            keyboardView.colorText(textColor);
            keyboardView.setColorIcon(textColor);
            keyboardView.setColorIconDam(textColor);
        }
    }

    class BroadCastBlur extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isBlur = intent.getBooleanExtra("is_blur", false);

            if (isBlur) {
                if (bitmapBg == null) {
                    // A preset background has no picture to blur.
                    return;
                }
                // A second blur starts from the already blurred bitmap, since bitmapBg is replaced
                // below.
                Blurry.with(CustomThemeActivity.this).from(bitmapBg).into(imgBackground);
                imgBackground.setDrawingCacheEnabled(true);
                // The blurred result is read back from the view's drawing cache so saveTheme
                // stores what is shown.
                bitmapBg = imgBackground.getDrawingCache();
            } else {
                // Restores the kept original both on screen and as the bitmap that saveTheme will
                // store.
                imgBackground.setImageBitmap(originalBG);
                bitmapBg = originalBG;
            }
        }
    }

}
