package app.page;

/**
 * One chapter as the page controller and the catalogue see it. chapsId is the 1-based chapter
 * number the server calls chaps, animeId the book id.
 */
public class ChapterItem {
    /**
     * Title and paid can change after creation; the book id, chapter number and price cannot.
     */
    private final String animeId;
    private final String chapsId;
    private String title;
    private final int coin;
    private boolean paid;

    public ChapterItem(String animeId, String chapsId, String title, int coin, boolean paid) {
        this.animeId = animeId;
        this.chapsId = chapsId;
        this.title = title;
        this.coin = coin;
        this.paid = paid;
    }

    public String getAnimeId() { return animeId; }

    public String getChapsId() { return chapsId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    /** Price in coins, 0 = free. */
    public int getCoin() { return coin; }

    /**
     * With coin above 0 and no VIP, false here makes PageController treat the chapter as locked.
     */
    public boolean isPaid() { return paid; }

    public void setPaid(boolean paid) { this.paid = paid; }

    /** The chapter number comes before "title": ReaderController looks for it there. */
    @Override
    public String toString() {
        return "ChapterItem{chapsId=" + chapsId + ", title=" + title + "}";
    }
}
