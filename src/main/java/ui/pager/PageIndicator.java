package ui.pager;

/**
 * What PageRecyclerView tells the indicator set on it: how many pages there are and which one shows.
 */
public interface PageIndicator {

    void setPageCount(int count);

    /**
     * page is one of the pages counted by the last setPageCount.
     */
    void setSelectedPage(int page);
}
