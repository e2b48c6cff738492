/*
 * Carries the list position of the entry that starts edit mode.
 */
package app.sketch;

public class ShelveSelectEvent {
    public ShelveSelectEvent(int position) {
        this.position = position;
    }

    int position;

    public int getPosition() {
        return position;
    }
}
