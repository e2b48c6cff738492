/*
 * Immutable carrier of a count plus a key/value string pair; note the constructor takes count,
 * key, value, unlike field order.
 */
package com.solvafen.novel.event;

public class AddCountEvent {
    int count;
    String value;
    String key;

    public AddCountEvent(int count, String key, String value) {
        this.count = count;
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }
}
