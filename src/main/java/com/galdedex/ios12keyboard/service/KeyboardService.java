/*
 * Runs the keyboard as an input method. onCreateInputView builds the letter keyboard, the emoji
 * panel and the letter-variant strip once. onStartInputView reapplies the stored theme and popup
 * setting each time a field takes input. A key press goes first through onPress for sound,
 * vibration and music feedback, then through onKey, which edits the field through the current
 * InputConnection. After a letter found in VARIANT_LETTERS, onKey shows a strip of alternatives,
 * and a touch on one comes back through typeVariant, which swaps out the letter just typed. Tapped
 * emoji are typed and stored in the Realm history.
 */
package com.galdedex.ios12keyboard.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;

import com.galdedex.ios12keyboard.R;
import com.galdedex.ios12keyboard.adapter.EmojiCustomAdapter;
import com.galdedex.ios12keyboard.adapter.EmojiPagerAdapter;
import com.galdedex.ios12keyboard.adapter.TabEmojiAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.AHTextPreViewApdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.ATextPreViewApdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.DHTextPreViewAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.DTextPreViewAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.EHTextPreViewAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.ETextPreViewAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.IHTextPreViewAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.ITextPreViewAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.OHTextPreViewAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.OTextPreViewAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.UHTextPreViewAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.UTextPreViewAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.YHTextPreViewAdapter;
import com.galdedex.ios12keyboard.adapter.previewapdapter.YTextPreViewAdapter;
import com.galdedex.ios12keyboard.common.ATextPreView;
import com.galdedex.ios12keyboard.common.Common;
import com.galdedex.ios12keyboard.common.DTextPreView;
import com.galdedex.ios12keyboard.common.ETextPreView;
import com.galdedex.ios12keyboard.common.ITextPreView;
import com.galdedex.ios12keyboard.common.OTextPreView;
import com.galdedex.ios12keyboard.common.UTextPreView;
import com.galdedex.ios12keyboard.common.YTextPreView;
import com.galdedex.ios12keyboard.model.EmojiHistory;
import com.galdedex.ios12keyboard.model.MusicPlayerOS12;
import com.galdedex.ios12keyboard.model.ThemeCustom;
import com.galdedex.ios12keyboard.realm.RealmController;
import com.galdedex.ios12keyboard.ui.activity.CustomEmojiActivity;
import com.galdedex.ios12keyboard.utils.MethodUtils;
import com.galdedex.ios12keyboard.utils.TinyDB;
import com.galdedex.ios12keyboard.view.DrawKeyboardView;

import io.realm.RealmResults;

/**
 * The keyboard: draws the current theme on DrawKeyboardView, types letters and symbols, plays the
 * key feedback the settings ask for, and holds the emoji panel and the Vietnamese letter strip.
 */
public class KeyboardService extends InputMethodService implements KeyboardView.OnKeyboardActionListener,
        EmojiPagerAdapter.clickEmoji, TabEmojiAdapter.onClickTab, EmojiCustomAdapter.onClickEmojiCustom,
        ATextPreViewApdapter.OnClickItemATextPreViewLisner, AHTextPreViewApdapter.OnClickItemATextPreViewLisner,
        DTextPreViewAdapter.OnClickItemDTextPreViewListner, DHTextPreViewAdapter.OnClickItemDTextPreViewListner,
        ETextPreViewAdapter.OnClickItemETextPreViewListner, EHTextPreViewAdapter.OnClickItemETextPreViewListner,
        ITextPreViewAdapter.OnClickItemITextPreViewListner, IHTextPreViewAdapter.OnClickItemITextPreViewListner,
        OTextPreViewAdapter.OnClickItemOTextPreViewListner, OHTextPreViewAdapter.OnClickItemOTextPreViewListner,
        UTextPreViewAdapter.OnClickItemUTextPreView, UHTextPreViewAdapter.OnClickItemUTextPreView,
        YTextPreViewAdapter.OnClickItemYTextPreViewListner, YHTextPreViewAdapter.OnClickItemYTextPreViewListner {

    /**
     * A letter's index here picks its adapter from variantAdapters and variantHAdapters. For
     * example 'e' is index 2, so a typed 'e' shows adapter e and a typed 'E' shows eh.
     */
    private static final String VARIANT_LETTERS = "adeiouy";
    private DrawKeyboardView keyboardView;
    /**
     * The two layouts swapped by the mode-change key. onKey tells which one is showing by
     * comparing against these exact instances.
     */
    private Keyboard qwerty, symbols;
    private ImageView imgBgKeyboard;
    private View layoutEmoji;
    private ViewPager viewPagerEmoji;
    private EmojiPagerAdapter emojiPagerAdapter;
    private TabEmojiAdapter tabEmojiAdapter;
    private RecyclerView rcvCustomEmoji, rcvPreview;
    private EmojiCustomAdapter emojiCustomAdapter;
    /**
     * Lower-case and upper-case strips, built once in onCreateInputView and swapped onto
     * rcvPreview by showVariants.
     */
    private RecyclerView.Adapter[] variantAdapters, variantHAdapters;
    /**
     * Set by showVariants from the case of the letter typed, and read by typeVariant to choose the
     * case of the chosen variant.
     */
    private boolean variantUpper;
    /**
     * Settings are read again on each key press and each input start, so changes made in the app
     * take effect without restarting the service.
     */
    private TinyDB tinyDB;

    @Override
    public void onCreate() {
        super.onCreate();
        RealmController.with(this);
        tinyDB = new TinyDB(this);
    }

    @Override
    public View onCreateInputView() {
        View root = getLayoutInflater().inflate(R.layout.layout_keyboard, null);
        imgBgKeyboard = root.findViewById(R.id.imgBgKeyboard);
        keyboardView = root.findViewById(R.id.keyboard);
        qwerty = new Keyboard(this, R.xml.qwerty);
        symbols = new Keyboard(this, R.xml.symbols);
        keyboardView.setKeyboard(qwerty);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setImageButton(R.drawable.shift_white, R.drawable.delete_white, R.drawable.emoji_white, R.drawable.microphone_white, R.drawable.enter_white);

        layoutEmoji = root.findViewById(R.id.layoutEmoji);
        viewPagerEmoji = root.findViewById(R.id.viewPagerEmoji);
        emojiPagerAdapter = new EmojiPagerAdapter(this);
        emojiPagerAdapter.setClickEmoji(this);
        viewPagerEmoji.setAdapter(emojiPagerAdapter);
        RecyclerView rcvTabEmoji = root.findViewById(R.id.rcvTabEmoji);
        rcvTabEmoji.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabEmojiAdapter = new TabEmojiAdapter(this, this);
        rcvTabEmoji.setAdapter(tabEmojiAdapter);
        // Keeps the tab highlight on the page shown, whether the page changed by a swipe or by a
        // tab tap.
        viewPagerEmoji.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabEmojiAdapter.setSelected(position);
                if (position == 0) {
                    // Rebuilds the pages so the history page shows the emoji typed since.
                    emojiPagerAdapter.notifyDataSetChanged();
                }
            }
        });
        rcvCustomEmoji = root.findViewById(R.id.rcvCustomEmoji);
        // Custom emoji appear in four columns.
        rcvCustomEmoji.setLayoutManager(new GridLayoutManager(this, 4));
        emojiCustomAdapter = new EmojiCustomAdapter(this, this);
        rcvCustomEmoji.setAdapter(emojiCustomAdapter);
        root.findViewById(R.id.tvAbc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLetters();
            }
        });
        root.findViewById(R.id.imgCustomEmoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is reloaded on each open, so emoji made in CustomEmojiActivity since
                // the last open appear.
                emojiCustomAdapter.update(MethodUtils.getAllEmoji(KeyboardService.this));
                viewPagerEmoji.setVisibility(View.GONE);
                rcvCustomEmoji.setVisibility(View.VISIBLE);
            }
        });
        root.findViewById(R.id.imgDeleteEmoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onKey so an emoji's surrogate pair is deleted whole, as with the
                // keyboard's delete key, and the variant strip is hidden.
                onKey(Keyboard.KEYCODE_DELETE, null);
            }
        });

        rcvPreview = root.findViewById(R.id.rcvPreview);
        rcvPreview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each adapter reports taps back to this service through its own listener interface. Each
        // of these callbacks ends in typeVariant.
        ATextPreViewApdapter a = new ATextPreViewApdapter(this);
        a.setTextPreViewLisner(this);
        AHTextPreViewApdapter ah = new AHTextPreViewApdapter(this);
        ah.setTextPreViewLisner(this);
        DTextPreViewAdapter d = new DTextPreViewAdapter(this);
        d.setdTextPreViewListner(this);
        DHTextPreViewAdapter dh = new DHTextPreViewAdapter(this);
        dh.setdTextPreViewListner(this);
        ETextPreViewAdapter e = new ETextPreViewAdapter(this);
        e.seteTextPreViewListner(this);
        EHTextPreViewAdapter eh = new EHTextPreViewAdapter(this);
        eh.seteTextPreViewListner(this);
        ITextPreViewAdapter i = new ITextPreViewAdapter(this);
        i.setiTextPreViewListner(this);
        IHTextPreViewAdapter ih = new IHTextPreViewAdapter(this);
        ih.setiTextPreViewListner(this);
        OTextPreViewAdapter o = new OTextPreViewAdapter(this);
        o.setoTextPreViewListner(this);
        OHTextPreViewAdapter oh = new OHTextPreViewAdapter(this);
        oh.setoTextPreViewListner(this);
        UTextPreViewAdapter u = new UTextPreViewAdapter(this);
        u.setuTextPreView(this);
        UHTextPreViewAdapter uh = new UHTextPreViewAdapter(this);
        uh.setuTextPreView(this);
        YTextPreViewAdapter y = new YTextPreViewAdapter(this);
        y.setyTextPreViewListner(this);
        YHTextPreViewAdapter yh = new YHTextPreViewAdapter(this);
        yh.setyTextPreViewListner(this);
        // Same order as VARIANT_LETTERS.
        variantAdapters = new RecyclerView.Adapter[]{a, d, e, i, o, u, y};
        variantHAdapters = new RecyclerView.Adapter[]{ah, dh, eh, ih, oh, uh, yh};
        return root;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // The theme is read again each time input starts, so a theme picked in the app shows on
        // the next field.
        applyTheme();
        keyboardView.setPreviewEnabled(tinyDB.getBoolean(Common.IS_SHOW_POPUP));
        // Always opens on the letters, even if the emoji panel was showing last time.
        showLetters();
    }

    /**
     * Draws the theme stored at "current_theme", or a plain look while no theme is stored.
     */
    private void applyTheme() {
        // The stored index points into the themes list in the order they were first stored.
        RealmResults<ThemeCustom> themes = RealmController.with(this).getAllTheme();
        int current = tinyDB.getInt(Common.CURRENT_THEME);
        // Covers the case with no themes stored (size 0) and any stale index. For example, a
        // current value of 3 with only 2 stored themes falls back to the plain look.
        if (current < 0 || current >= themes.size()) {
            imgBgKeyboard.setImageBitmap(null);
            imgBgKeyboard.setBackgroundColor(Color.parseColor("#d1d5db"));
            keyboardView.setBackgroundKey(R.drawable.backgound_button_type1, R.drawable.backgound_button_type1);
            setKeyColor(Color.BLACK);
            return;
        }
        ThemeCustom theme = themes.get(current);
        if (theme.getTypeBackground() == Common.TYPE_IMAGE) {
            Bitmap bitmap;
            // Default themes take their background from app assets; other themes read it from the
            // theme folder under the external cache directory.
            if (theme.isDefault()) {
                bitmap = MethodUtils.getImageFromAssetsFile(this, theme.getPathBackgournd());
            } else {
                bitmap = BitmapFactory.decodeFile(getExternalCacheDir().getAbsolutePath()
                        + getString(R.string.folderTheme) + "/" + theme.getPathBackgournd());
            }
            imgBgKeyboard.setImageBitmap(bitmap);
        } else {
            imgBgKeyboard.setImageResource(theme.getDrawableBackground());
        }
        // A value of -1 in bgABC marks a theme without backgrounds for the space, emoji, micro and
        // ABC keys, so the six-argument form is used only when it is set.
        if (theme.getBgABC() != -1) {
            keyboardView.setBackgroundKey(theme.getTypeBgButton(), theme.getTypeBgButton(), theme.getBgSpace(),
                    theme.getBgEmoji(), theme.getBgMicro(), theme.getBgABC());
        } else {
            keyboardView.setBackgroundKey(theme.getTypeBgButton(), theme.getTypeBgButton());
        }
        keyboardView.setColorBgButton(theme.getColorBgButton());
        keyboardView.setColorBgButtonDam(theme.getColorBgButton());
        setKeyColor(theme.getTextColor());
    }

    /**
     * One colour goes to the key labels and to both icon setters, so text and icons always match.
     */
    private void setKeyColor(int color) {
        keyboardView.colorText(color);
        keyboardView.setColorIcon(color);
        keyboardView.setColorIconDam(color);
    }

    private void showLetters() {
        layoutEmoji.setVisibility(View.GONE);
        keyboardView.setVisibility(View.VISIBLE);
    }

    private void showEmoji() {
        // Hides the strip so that a later variant tap cannot replace a character typed from the
        // emoji panel; typeVariant acts only while the strip is visible.
        hideVariants();
        keyboardView.setVisibility(View.GONE);
        rcvCustomEmoji.setVisibility(View.GONE);
        viewPagerEmoji.setVisibility(View.VISIBLE);
        layoutEmoji.setVisibility(View.VISIBLE);
        // Rebuilds the pages so the history reflects emoji added since the panel was last shown.
        emojiPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPress(int primaryCode) {
        if (tinyDB.getBoolean(Common.IS_PRESS_SOUND)) {
            MethodUtils.playSoundClick(this, tinyDB.getFloat(Common.SOUND_VOLUME));
        }
        if (tinyDB.getBoolean(Common.IS_PRESS_VIBRATE)) {
            // With no duration stored, the vibration length defaults to 0 ms.
            MethodUtils.vibrateClick(this, tinyDB.getLong(Common.VIBRATE_MS, 0));
        }
        // A value of 0 here means no track is chosen, so music feedback stays off even when its
        // switch is on.
        int music = getSharedPreferences("nammusic", Context.MODE_PRIVATE).getInt("name", 0);
        if (tinyDB.getBoolean(Common.IS_PRESS_SOUND_MUSIC) && music != 0) {
            float volume = tinyDB.getFloat(Common.SOUND_VOLUME_MUSIC);
            MusicPlayerOS12 player = MusicPlayerOS12.getInstance();
            // Stops whatever is still playing from the previous press before loading the track
            // again.
            player.stop();
            player.setUP(music);
            // The same volume goes to the left and right channels.
            player.getMediaPlayer().setVolume(volume, volume);
            player.play();
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        // With no field bound, key presses are ignored.
        if (ic == null) {
            return;
        }
        // Any key hides the strip, and the default branch reopens it after a variant letter. So
        // the strip is only up right after such a letter.
        hideVariants();
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // An emoji is two chars (a surrogate pair): delete both.
                CharSequence before = ic.getTextBeforeCursor(2, 0);
                boolean pair = before != null && before.length() == 2 && Character.isSurrogatePair(before.charAt(0), before.charAt(1));
                ic.deleteSurroundingText(pair ? 2 : 1, 0);
                break;
            case Keyboard.KEYCODE_SHIFT:
                keyboardView.setShifted(!keyboardView.isShifted());
                break;
            case Keyboard.KEYCODE_MODE_CHANGE:
                // Each press flips between the two layouts, so pressing twice returns to qwerty.
                keyboardView.setKeyboard(keyboardView.getKeyboard() == qwerty ? symbols : qwerty);
                break;
            // Key code -10 is this keyboard's emoji key.
            case -10:
                showEmoji();
                break;
            // Key code 10 is the enter key.
            case 10:
                EditorInfo info = getCurrentInputEditorInfo();
                // For example, a search field with IME_ACTION_SEARCH gets
                // performEditorAction(IME_ACTION_SEARCH), while a multi-line field flagged
                // IME_FLAG_NO_ENTER_ACTION gets a newline.
                int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
                if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0
                        && action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED) {
                    ic.performEditorAction(action);
                } else {
                    ic.commitText("\n", 1);
                }
                break;
            default:
                // The key's code is used directly as the character to type.
                char c = (char) primaryCode;
                if (keyboardView.isShifted()) {
                    c = Character.toUpperCase(c);
                    // Shift lasts for one letter.
                    keyboardView.setShifted(false);
                }
                ic.commitText(String.valueOf(c), 1);
                // Called after the commit, so the strip's single-character delete in typeVariant
                // removes exactly this letter.
                showVariants(c);
        }
    }

    /**
     * Shows the strip of variants for a, d, e, i, o, u or y; the H adapters for an upper-case
     * letter.
     */
    private void showVariants(char c) {
        // The letter is lower-cased only for the lookup. For example, 'D' finds index 1 and, being
        // upper case, gets the dh adapter.
        int index = VARIANT_LETTERS.indexOf(Character.toLowerCase(c));
        if (index < 0) {
            return;
        }
        variantUpper = Character.isUpperCase(c);
        // One RecyclerView serves all fourteen strips; only its adapter changes.
        rcvPreview.setAdapter(variantUpper ? variantHAdapters[index] : variantAdapters[index]);
        rcvPreview.setVisibility(View.VISIBLE);
    }

    private void hideVariants() {
        rcvPreview.setVisibility(View.GONE);
    }

    /**
     * Replaces the letter just typed by the touched variant, while the strip is still shown.
     */
    private void typeVariant(String text) {
        InputConnection ic = getCurrentInputConnection();
        // A visible strip means no other key has been pressed since the variant letter, so the
        // character before the cursor is still that letter.
        if (rcvPreview.getVisibility() != View.VISIBLE || ic == null) {
            return;
        }
        hideVariants();
        // Every letter in VARIANT_LETTERS is a single char, so deleting one char removes it.
        ic.deleteSurroundingText(1, 0);
        // The item's text is upper-cased when the typed letter was upper case. For example, after
        // 'O', a tapped variant text t is committed as t.toUpperCase().
        ic.commitText(variantUpper ? text.toUpperCase() : text, 1);
    }

    @Override
    public void onClickItemAText(ATextPreView aTextPreView, int position) {
        // Each variant callback hands typeVariant the item's text and leaves the choice of case to
        // it.
        typeVariant(aTextPreView.getmATextThuong());
    }

    @Override
    public void onClickItemDText(DTextPreView dTextPreView) {
        typeVariant(dTextPreView.getmDTextViewThuong());
    }

    @Override
    public void onClickItemE(ETextPreView view) {
        typeVariant(view.getmETextPreViewThuong());
    }

    @Override
    public void onClickItemI(ITextPreView item) {
        typeVariant(item.getmITextPreViewThuong());
    }

    @Override
    public void onClickItemO(OTextPreView item) {
        typeVariant(item.getmOTextPreViewThuong());
    }

    @Override
    public void onClickItemU(UTextPreView uTextPreView) {
        typeVariant(uTextPreView.getmUTextPreViewThuong());
    }

    @Override
    public void onClickItemY(YTextPreView yTextPreView) {
        typeVariant(yTextPreView.getmYTextPreViewThuong());
    }

    /**
     * Types the emoji whose asset is named by its code points in hex (e.g. 1f600.png) and records
     * it in the history.
     */
    @Override
    public void onClickEmoji(int possion, String code, String path) {
        InputConnection ic = getCurrentInputConnection();
        // With no field bound, the emoji is neither typed nor added to the history.
        if (ic == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        long id = 0;
        // The file name holds the code points in hex, joined by '-'. "1f600.png" gives one part;
        // "1f1fa-1f1f8.png" gives two. A part that is not hex makes parseInt throw before anything
        // is typed.
        for (String part : code.replace(".png", "").split("-")) {
            int codePoint = Integer.parseInt(part, 16);
            text.appendCodePoint(codePoint);
            // Packs the code points as digits in base 0x110000, which is above every code point.
            // "1f600" gives id 0x1F600 = 128512; two parts give first * 0x110000 + second.
            id = id * 0x110000 + codePoint;
        }
        ic.commitText(text, 1);
        // copyToRealmOrUpdate replaces an entry with the same id, so using an emoji again updates
        // its entry instead of adding a second one.
        RealmController.with(this).copyToRealm(new EmojiHistory(id, code, path));
    }

    @Override
    public void onClickTab(int possion) {
        // Moves the pager, and the page-change listener then highlights the tab.
        viewPagerEmoji.setCurrentItem(possion);
    }

    @Override
    public void onClickItemEmojiCustom(int position, String path) {
        // Position 0 is the entry that opens the custom emoji editor; the other entries are saved
        // emoji to share.
        if (position == 0) {
            Intent intent = new Intent(this, CustomEmojiActivity.class);
            // An activity started from a Service context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            MethodUtils.shareEmoji(this, path);
        }
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
