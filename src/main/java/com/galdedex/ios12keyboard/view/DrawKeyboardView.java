/*
 * Draws a custom skin over a KeyboardView: onDraw replaces the default key rendering, painting
 * each key's background drawable and then either a tinted icon bitmap or its label text.
 * Everything onDraw reads (background resource ids, decoded bitmaps, colours, typeface, an id that
 * picks the space label colour) lives in fields filled beforehand by the public setters, most of
 * which call invalidate so the next frame uses the new values. Attach and detach register and
 * unregister a local broadcast receiver that toggles the key preview popup. onLongPress reroutes
 * two key codes to an options code and to a delete callback.
 */
package com.galdedex.ios12keyboard.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * Setters must run before the first draw: bgKeyNomal starts at 0 and the icon bitmaps start null,
 * and onDraw passes them straight to ContextCompat.getDrawable and changeColorBitmap, which cannot
 * resolve an unset id of 0 or read a null bitmap.
 */
public class DrawKeyboardView extends KeyboardView {
    /**
     * Read once at construction and used to turn dip sizes into pixels in onDraw, e.g. density 2.0
     * turns 10 dip into 20 px.
     */
    final float scale = getContext().getResources().getDisplayMetrics().density;
    /*------------------ drawbale button----------*/
    private int drawableShift;
    private int drawableDelete;
    private int drawableEmoji;
    private int drawableMicro;
    private int drawableEnter;
    /*------------------ resource của các button ----------*/
    private int bgKeyNomal, bgKeyPress, bgSpaceNomal, bgSpacePress;
    /**
     * -1 means unset; onDraw tests several of these against -1 to choose between a specific
     * drawable and a fallback such as bgKeyNomal or bgShift.
     */
    private int bgShift = -1, bgDelete = -1, bgEmoji = -1, bgMicro = -1, bgABC = -1, bgSpace = -1, bgDot = -1, bgEnter = -1;
    /**
     * Decoded once in setImageButton; onDraw draws a freshly tinted copy of each on every frame.
     */
    private Bitmap bmDelete, bmShift, bmEnter, bmEmoji, bmMicro;
    /**
     * When mId is 1, 2 or 6, the space and code-46 labels are drawn in colorIconDamId instead of
     * colorTextSpace.
     */
    private int mId = -1;
    private int colorIconDamId;
    /**
     * Created once in the constructors and fully reconfigured (size, typeface, colour) at the
     * start of every onDraw, so setters only need to change the backing fields.
     */
    Paint paint, paint123, paint2, paintButton, paintTextSpace;
    private Typeface mTypeface;
    /**
     * ************** màu chữ và icon button (bmDelete, bmEnter..)*********
     */
    private int colorKey;// màu nút mặc định
    private int colorButton;// màu button
    private int colorBgButton;
    private int colorBgButtonDam;
    private int colorIcon;//màu icon
    /**
     * Tints every icon bitmap and colours paint123, which draws the mode-change label.
     */
    private int colorIconDam;
    private int colorTextSpace;
    private int transIcon;
    private Context mContext;
    /**
     * Null until setOnLongClick is called; onLongPress checks for null before using it.
     */
    private onLongClick longClick;


    /**
     * Both constructors set up the same state: context, the bundled font asset as the default
     * typeface, and the five anti-aliased paints.
     */
    public DrawKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintButton = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextSpace = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint123 = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Same setup as the two-argument constructor, with a style passed to KeyboardView.
     */
    public DrawKeyboardView(Context context, AttributeSet attrs, int theme) {
        super(context, attrs, theme);
        mContext = context;
        mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintButton = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextSpace = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint123 = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Registration is paired with the unregister in onDetachedFromWindow, so the receiver only
     * acts while the view is on screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens for local "setup_popup" broadcasts while the view is attached. The receiver
        // turns the key preview popup on when the "setup_popup" extra equals "on", ignoring case,
        // and off for any other value.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(setupPopUp, new IntentFilter("setup_popup"));
    }

    /**
     * Unregisters before calling super so no broadcast reaches the view once it leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(setupPopUp);
        super.onDetachedFromWindow();
    }

    /**
     * Passing null makes the delete key fall back to the default KeyboardView long press.
     */
    public void setOnLongClick(onLongClick longClick) {
        this.longClick = longClick;

    }

    @Override
    protected boolean onLongPress(Keyboard.Key popupKey) {
        // On a long press, a key whose first code is -3 sends KEYCODE_OPTIONS to the action
        // listener and reports the press as handled. No popup keyboard opens for it. Delete (-5)
        // goes to the listener set through setOnLongClick, if any. Every other key keeps the
        // default long-press behaviour.
        if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
            return true;
        } else if (popupKey.codes[0] == Keyboard.KEYCODE_DELETE && longClick != null) {
            longClick.onLongLickDelete();
            return true;
        } else {
            return super.onLongPress(popupKey);
        }
    }

    /*---------------setup popup is off,on ------------*/
    BroadcastReceiver setupPopUp = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("setup_popup").equalsIgnoreCase("on")) {
                setPreviewEnabled(true);
            } else {
                setPreviewEnabled(false);
            }
        }
    };

    /****************backgound button delete, emoji, micro, ABC, space, dot *****************/
    public void setBackgroundButton(int background) {
        bgDelete = background;
        bgEmoji = background;
        bgMicro = background;
        bgABC = background;
        bgSpace = background;
        bgDot = background;
        invalidate();
    }

    /****************backgound button shift, enter *****************/
    public void setBackgroundButtonBig(int shift_enter, int enter_emoji) {
        bgShift = shift_enter;
        bgEnter = enter_emoji;
        invalidate();
    }

    /*****************backgound keyboard *************/
    public void setBackgroundKey(int bg_nomal, int bg_press) {
        bgKeyNomal = bg_nomal;
        bgKeyPress = bg_press;
        bgSpaceNomal = bgKeyNomal;
        bgSpacePress = bgKeyPress;
        bgDelete = bgKeyNomal;
        bgEmoji = bgKeyNomal;
        bgMicro = bgKeyNomal;
        bgABC = bgKeyNomal;
        bgSpace = bgKeyNomal;
        bgShift = bgKeyNomal;
        bgEnter = bgKeyNomal;
        bgDot = bgKeyNomal;
        invalidate();
    }

    /******** backgound keyboard + backgroud space, num, ABC, micro, emoji *****************/
    public void setBackgroundKey(int bg_nomal, int bg_press, int space, int num, int micro, int abc) {
        bgKeyNomal = bg_nomal;
        bgKeyPress = bg_press;
        bgSpaceNomal = bgKeyNomal;
        bgSpacePress = bgKeyPress;
        bgDelete = abc;
        bgEmoji = num;
        bgMicro = micro;
        bgABC = abc;
        bgSpace = space;
        bgDot = micro;
        bgShift = abc;
        bgEnter = space;
        invalidate();
    }

    /***************** image button shift, delete, enter, emoji, micro *****************/
    public void setImageButton(int imgShift, int imgDelete, int imgEmoji, int imgMicro, int imgEnter) {
        bmEnter = BitmapFactory.decodeResource(getResources(), imgEnter);
        bmShift = BitmapFactory.decodeResource(getResources(), imgShift);
        bmDelete = BitmapFactory.decodeResource(getResources(), imgDelete);
        bmEmoji = BitmapFactory.decodeResource(getResources(), imgEmoji);
        bmMicro = BitmapFactory.decodeResource(getResources(), imgMicro);
        drawableShift = imgShift;
        invalidate();
    }

    /******************** màu text keyboard + space *****************/
    public void colorText(int space) {
        colorKey = colorButton = colorTextSpace = space;
        invalidate();
    }

    /**
     * Unlike most setters this does not invalidate, so the change shows at the next redraw.
     */
    public void setBackgroundSpace(int spaceNomal, int spacePress) {
        bgSpaceNomal = spaceNomal;
        bgSpacePress = spacePress;
    }

    /**
     * Applied to all five paints at the start of the next onDraw.
     */
    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
        invalidate();
    }


    /**
     * Does not invalidate; the new colour shows at the next redraw.
     */
    public void setColorTextSpace(int colorTextSpace) {
        this.colorTextSpace = colorTextSpace;
    }

    public void setColorIcon(int color) {
        this.colorIcon = color;
        invalidate();
    }

    public void setTransIcon(int trans) {
        transIcon = trans;
    }

    public void setColorBgButton(int color) {
        colorBgButton = color;
        invalidate();
    }

    public void setColorBgButtonDam(int color) {
        colorBgButtonDam = color;
        invalidate();
    }

    /**
     * Used for every icon tint and for paint123, the mode-change label paint.
     */
    public void setColorIconDam(int color) {
        colorIconDam = color;
        invalidate();
    }

    /**
     * Stores a colour together with an id; only ids 1, 2 and 6 make onDraw use this colour for the
     * space and code-46 labels.
     */
    public void setColorIconDamID(int color, int id) {
        colorIconDamId = color;
        mId = id;
        invalidate();
    }


    /***********************************draw*******************************/
    int keyTextSize;
    /**
     * Converted to pixels in onDraw with rounding; e.g. density 2.625 gives 10 * 2.625 + 0.5 =
     * 26.75, truncated to 26 px.
     */
    private static final float KEY_TEXT_SIZE_DIP = 10.0f;

    /**
     * Does not call super.onDraw, so only what this loop paints appears. Icon keys are chosen by
     * their first code in the switch, label keys by the if-chain; keys with neither icon nor
     * label, and icon keys whose code has no case, are left blank.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Drawable d;
        paint.setTextAlign(Paint.Align.CENTER);
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of always down.
        keyTextSize = (int) (KEY_TEXT_SIZE_DIP * scale + 0.5f);
        paint.setTextSize(keyTextSize);
        paint.setTypeface(mTypeface);
        paint.setColor(colorKey);

        paint2.setTextAlign(Paint.Align.CENTER);
        // 19 dip at density 3.0 gives 19 * 3 + 0.5 = 57.5, truncated to 57 px; the other large
        // paints use the same size.
        paint2.setTextSize((int) (19 * scale + 0.5f));
        paint2.setTypeface(mTypeface);
        paint2.setColor(colorKey);

        paintButton.setTextAlign(Paint.Align.CENTER);
        paintButton.setTextSize((int) (19 * scale + 0.5f));
        paintButton.setTypeface(mTypeface);
        paintButton.setColor(colorKey);

        paint123.setTextAlign(Paint.Align.CENTER);
        paint123.setTextSize((int) (19* scale + 0.5f));
        paint123.setTypeface(mTypeface);
        // paint123 takes the icon colour rather than colorKey, so the mode-change label matches
        // the tinted icons.
        paint123.setColor(colorIconDam);

        // chữ space
        paintTextSpace.setTextAlign(Paint.Align.CENTER);
        paintTextSpace.setTextSize((int) (19 * scale + 0.5f));
        paintTextSpace.setTypeface(mTypeface);
        paintTextSpace.setColor(colorTextSpace);

        // getKeyboard must already be set on the view, since the loop reads its keys with no null
        // check.
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            if (key.icon != null) {
                Drawable d2;

                // Only codes[0] is checked; any further codes on a key do not affect how it is
                // drawn.
                switch (key.codes[0]) {
                    case -111:// key micro
                        if (bgEmoji != -1) {
                            d2 = ContextCompat.getDrawable(mContext, bgMicro);
                            if (key.pressed) {
                                // A pressed key is drawn smaller instead of with bgKeyPress: for x
                                // = 0 and width = 100 the bounds run from 5 to 90, so 5 px are cut
                                // on the left and 10 px on the right.
                                d2.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                d2.draw(canvas);
                            } else {
                                d2.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                d2.draw(canvas);
                            }
                            // The icon's top-left corner is placed at a fraction of the key size:
                            // width 100 gives x + 29.4, and height 120 gives y + 40 (integer
                            // division, since key.height and 3 are ints).
                            canvas.drawBitmap(changeColorBitmap(bmMicro, colorIconDam), key.x + key.width / 3.4f, key.y + key.height / 3, paint);
                        } else {
                            d2 = ContextCompat.getDrawable(mContext, bgMicro);
                            if (key.pressed) {
                                d2.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                d2.draw(canvas);
                            } else {
                                d2.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                d2.draw(canvas);
                            }

                            canvas.drawBitmap(changeColorBitmap(bmMicro, colorIconDam), key.x + key.width / 3.4f, key.y + key.height / 3, paint);
                        }
                        break;
                    // Falls back to the normal key drawable when no emoji background has been set.
                    case -10:// key emoji
                        if (bgEmoji != -1) {
                            d2 = ContextCompat.getDrawable(mContext, bgEmoji);
                            if (key.pressed) {
                                d2.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                d2.draw(canvas);
                            } else {
                                d2.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                d2.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmEmoji, colorIconDam), key.x + key.width / 3.6f, key.y + key.height / 3, paint);
                        } else {

                            d2 = ContextCompat.getDrawable(mContext, bgKeyNomal);
                            if (key.pressed) {
                                d2.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                d2.draw(canvas);
                            } else {
                                d2.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                d2.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmEmoji, colorIconDam), key.x + key.width / 3.6f, key.y + key.height / 3, paint);
                        }
                        break;
                    // The mode-change icon key uses the delete background and draws bmEnter as its
                    // icon, falling back to bgKeyNomal when bgDelete is -1.
                    case Keyboard.KEYCODE_MODE_CHANGE:// mode change
                        if (bgDelete != -1) {
                            d2 = ContextCompat.getDrawable(mContext, bgDelete);
                            if (key.pressed) {
                                d2.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                d2.draw(canvas);
                            } else {
                                d2.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                d2.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmEnter, colorIconDam), key.x + key.width / 2.6f, key.y + key.height / 3, paint);
                        } else {
                            d2 = ContextCompat.getDrawable(mContext, bgKeyNomal);
                            if (key.pressed) {
                                d2.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                d2.draw(canvas);
                            } else {
                                d2.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                d2.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmEnter, colorIconDam), key.x + key.width / 2.6f, key.y + key.height / 3, paint);
                        }
                        break;
                    // Shift prefers bgABC and only uses bgShift when bgABC is -1; either of the
                    // setBackgroundKey overloads sets bgABC.
                    case Keyboard.KEYCODE_SHIFT:// key shift
                        if (bgABC != -1) {
                            d2 = ContextCompat.getDrawable(mContext, bgABC);
                            if (key.pressed) {
                                d2.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                d2.draw(canvas);
                            } else {
                                d2.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                d2.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmShift, colorIconDam), key.x + key.width / 2.9f, key.y + key.height / 3.1f, paint);
                        } else {
                            d2 = ContextCompat.getDrawable(mContext, bgShift);
                            if (key.pressed) {
                                d2.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                d2.draw(canvas);
                            } else {
                                d2.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                d2.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmShift, colorIconDam), key.x + key.width / 2.9f, key.y + key.height / 3.1f, paint);
                        }

                        break;

                    // Delete follows the same order as shift: bgABC first, then bgDelete.
                    case Keyboard.KEYCODE_DELETE:// delete
                        if (bgABC != -1) {
                            d2 = ContextCompat.getDrawable(mContext, bgABC);
                            if (key.pressed) {
                                d2.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                d2.draw(canvas);
                            } else {
                                d2.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                d2.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmDelete, colorIconDam), key.x + key.width / 3.6f, key.y + key.height / 3, paint);
                        } else {
                            d2 = ContextCompat.getDrawable(mContext, bgDelete);
                            if (key.pressed) {
                                d2.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                d2.draw(canvas);
                            } else {
                                d2.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                d2.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmDelete, colorIconDam), key.x + key.width / 3.6f, key.y + key.height / 3, paint);
                        }

                        break;


                    // Enter prefers the space background and only uses bgEnter when bgSpace is -1.
                    case 10:// key enter
                        if (bgSpace != -1) {
                            d2 = ContextCompat.getDrawable(mContext, bgSpace);
                            if (key.pressed) {
                                d2.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                d2.draw(canvas);
                            } else {
                                d2.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                d2.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmEnter, colorIconDam), key.x + key.width / 2.6f, key.y + key.height / 3, paint);
                        } else {
                            d2 = ContextCompat.getDrawable(mContext, bgEnter);
                            if (key.pressed) {
                                d2.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                d2.draw(canvas);
                            } else {
                                d2.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                d2.draw(canvas);
                            }
                            canvas.drawBitmap(changeColorBitmap(bmEnter, colorIconDam), key.x + key.width / 2.6f, key.y + key.height / 3, paint);
                        }

                        break;
                }
            } else if (key.label != null) {
                // Unlike the icon branch, this reads bgDelete with no -1 check, so a background
                // for it must be set before such a key is drawn.
                if (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE) {// mode change
                    d = ContextCompat.getDrawable(mContext, bgDelete);
                    if (key.pressed) {
                        d.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                        d.draw(canvas);
                    } else {
                        d.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                        d.draw(canvas);
                    }
                    // The baseline sits at height / 1.7 instead of the 1.5 used elsewhere, e.g.
                    // height 120 puts it at y + 70.6 rather than y + 80.
                    canvas.drawText(key.label.toString(), key.x + key.width / 2, (key.y + key.height / 1.7f), paint123);
                } else if (key.codes[0] == 46 || key.codes[0] == 32) {
                    if (key.codes[0] == 32) {// space
                        if (bgSpace != -1) {
                            Drawable npdBaHai = ContextCompat.getDrawable(mContext, bgSpace);
                            if (key.pressed) {
                                npdBaHai.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                npdBaHai.draw(canvas);

                            } else {
                                npdBaHai.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                npdBaHai.draw(canvas);
                            }
                            // paint2's colour is reset here for each such key, choosing
                            // colorIconDamId for ids 1, 2 and 6 and colorTextSpace otherwise.
                            if (mId == 2 || mId == 6 || mId == 1) {
                                paint2.setColor(colorIconDamId);
                                // Text is centred on x + width / 2 (integer division, e.g. width
                                // 101 gives 50) with its baseline at y + height / 1.5, e.g. height
                                // 120 gives y + 80.
                                canvas.drawText(key.label.toString(), key.x + key.width / 2, (key.y + key.height / 1.5f), paint2);
                            } else {
                                paint2.setColor(colorTextSpace);
                                canvas.drawText(key.label.toString(), key.x + key.width / 2, (key.y + key.height / 1.5f), paint2);
                            }
                        } else {
                            // No space background set: the key uses the normal key drawable but
                            // keeps the id-dependent label colour.
                            Drawable npdBaHai = ContextCompat.getDrawable(mContext, bgKeyNomal);
                            if (key.pressed) {
                                npdBaHai.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                npdBaHai.draw(canvas);

                            } else {
                                npdBaHai.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                npdBaHai.draw(canvas);
                            }

                            if (mId == 2 || mId == 6 || mId == 1) {
                                paint2.setColor(colorIconDamId);
                                canvas.drawText(key.label.toString(), key.x + key.width / 2, (key.y + key.height / 1.5f), paint2);
                            } else {
                                paint2.setColor(colorTextSpace);
                                canvas.drawText(key.label.toString(), key.x + key.width / 2, (key.y + key.height / 1.5f), paint2);
                            }


                        }

                    } else {
                        // Code 46 follows the same pattern as space, with bgDot as its background.
                        if (bgDot != -1) {
                            Drawable npdBonsau = ContextCompat.getDrawable(mContext, bgDot);
                            if (key.pressed) {
                                npdBonsau.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                npdBonsau.draw(canvas);

                            } else {
                                npdBonsau.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                npdBonsau.draw(canvas);
                            }
                            if (mId == 2 || mId == 6 || mId == 1) {
                                paint2.setColor(colorIconDamId);
                                canvas.drawText(key.label.toString(), key.x + key.width / 2, (key.y + key.height / 1.5f), paint2);
                            } else {
                                paint2.setColor(colorTextSpace);
                                canvas.drawText(key.label.toString(), key.x + key.width / 2, (key.y + key.height / 1.5f), paint2);
                            }
                        } else {
                            Drawable npdBonsau = ContextCompat.getDrawable(mContext, bgKeyNomal);
                            if (key.pressed) {
                                npdBonsau.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                                npdBonsau.draw(canvas);

                            } else {
                                npdBonsau.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                                npdBonsau.draw(canvas);
                            }
                            if (mId == 2 || mId == 6 || mId == 1) {
                                paint2.setColor(colorIconDamId);
                                canvas.drawText(key.label.toString(), key.x + key.width / 2, (key.y + key.height / 1.5f), paint2);
                            } else {
                                paint2.setColor(colorTextSpace);
                                canvas.drawText(key.label.toString(), key.x + key.width / 2, (key.y + key.height / 1.5f), paint2);
                            }

                        }

                    }
                } else {

                    // Every other label key uses the normal key drawable.
                    d = ContextCompat.getDrawable(mContext, bgKeyNomal);
                    if (key.pressed) {
                        d.setBounds(key.x + 5, key.y + 5, key.x + key.width - 10, key.y + key.height - 10);
                        d.draw(canvas);
                    } else {
                        d.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                        d.draw(canvas);
                    }
                    // paint2's colour here is whatever was set last: colorKey from the start of
                    // onDraw, or the space or code-46 colour if such a key came earlier in the key
                    // list.
                    canvas.drawText(key.label.toString(), key.x + key.width / 2, (key.y + key.height / 1.5f), paint2);


                }
            }
        }
    }

    /**
     * Handles hardware key events and only delegates; long presses on the on-screen keys go
     * through onLongPress instead.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Sent to the action listener by onLongPress when a key whose first code is KEYCODE_CANCEL is
     * long-pressed.
     */
    public static final int KEYCODE_OPTIONS = -100;
    public static final int KEYCODE_LANGUAGE_SWITCH = -101;
    public static final int KEYCODE_EMOJI_8 = -1306;

    /**
     * Allocates a new bitmap on every call, with the same size and config as src, so onDraw
     * creates one per icon key per frame; src must be non-null.
     */
    private Bitmap changeColorBitmap(Bitmap src, int colorToReplace) {
        Paint mPaint = new Paint();
        // colorToReplace là màu muốn đổi màu.
        mPaint.setColorFilter(new PorterDuffColorFilter(colorToReplace, PorterDuff.Mode.SRC_IN));
        Bitmap dest = Bitmap.createBitmap(
                src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(dest);
        // The identity matrix draws src at (0, 0) unscaled, so it exactly fills dest.
        canvas.drawBitmap(src, new Matrix(), mPaint);
        return dest;
    }

    /**
     * Single callback that onLongPress calls when the delete key is long-pressed and a listener is
     * set.
     */
    public interface onLongClick {
        void onLongLickDelete();
    }

}
