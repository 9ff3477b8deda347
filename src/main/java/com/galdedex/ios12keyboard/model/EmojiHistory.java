/*
 * Realm-persisted emoji record with a unique long id, a name and a path string. The empty
 * constructor lets Realm create instances, and the three-argument one fills all three fields.
 */
package com.galdedex.ios12keyboard.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EmojiHistory extends RealmObject {
    /**
     * As the primary key, id must be unique among stored EmojiHistory rows.
     */
    @PrimaryKey
    private long id;
    private String name;

    public EmojiHistory() {

    }

    public EmojiHistory(long id, String name, String path) {
        this.id = id;
        this.path = path;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
