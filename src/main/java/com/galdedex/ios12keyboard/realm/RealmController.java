package com.galdedex.ios12keyboard.realm;

import android.content.Context;

import com.galdedex.ios12keyboard.model.EmojiHistory;
import com.galdedex.ios12keyboard.model.ThemeCustom;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * App-wide access to the stored themes and emoji history. {@link #with(Context)} must run once
 * (App or MainActivity does it) before {@link #getInstance()} is used.
 */
public class RealmController {
    private static RealmController instance;
    private final Realm realm;

    private RealmController(Realm realm) {
        this.realm = realm;
    }

    /**
     * Initialises Realm with the application context and returns the shared controller, making it
     * on first use (or again if Realm now points at another files folder).
     */
    public static RealmController with(Context context) {
        Realm.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        Realm realm = Realm.getDefaultInstance();
        if (instance == null || instance.realm != realm) {
            instance = new RealmController(realm);
        }
        return instance;
    }

    /**
     * Returns the controller made by {@link #with(Context)}.
     *
     * @throws IllegalStateException if with(Context) has not been called yet
     */
    public static RealmController getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call RealmController.with(context) first.");
        }
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }

    /** Stores the theme, replacing a stored theme with the same id in its list position. */
    public void copyToRealm(ThemeCustom themeCustom) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(themeCustom);
        realm.commitTransaction();
    }

    /** Live list of all themes in the order they were first stored. */
    public RealmResults<ThemeCustom> getAllTheme() {
        return realm.where(ThemeCustom.class).findAll();
    }

    /**
     * Deletes the stored theme with the same id as the given one (which may be a stored object or
     * a copy); live results and their listeners update. Does nothing if no theme has that id.
     */
    public void deleteFromRealm(ThemeCustom themeCustom) {
        RealmResults<ThemeCustom> themes = getAllTheme();
        for (int i = 0; i < themes.size(); i++) {
            ThemeCustom stored = themes.get(i);
            if (stored.getId() == themeCustom.getId()) {
                realm.beginTransaction();
                stored.deleteFromRealm();
                realm.commitTransaction();
                return;
            }
        }
    }

    /** Live list of the emoji history in the order entries were first stored. */
    public RealmResults<EmojiHistory> getAllEmoji() {
        return realm.where(EmojiHistory.class).findAll();
    }

    /** Records a used emoji; an entry with the same id is replaced in its list position. */
    public void copyToRealm(EmojiHistory emojiHistory) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(emojiHistory);
        realm.commitTransaction();
    }
}
