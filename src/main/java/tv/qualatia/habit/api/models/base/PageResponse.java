/*
 * Adds the current page and the page count to a response, so callers can ask whether another page
 * follows.
 */
package tv.qualatia.habit.api.models.base;

public class PageResponse extends BaseResponse {
    protected int currentPage;
    protected int totalPage;

    /**
     * True only while currentPage < totalPage. Page 2 of 3 gives true, page 3 of 3 gives false,
     * and both left at 0 gives false.
     */
    public boolean more() {
        return currentPage < totalPage;
    }
}
