package com.oblato.quanshanglianmeng.CustomView.HorizontalPageRecyclerView;

/**
 * Lets a page decoration ask whether a position ends a column, a row or the whole page. The page
 * size and layout are up to the implementer.
 */
public interface PageDecorationLastJudge {

    /**
     * the position is last column in the page
     * @param position item position
     * @return Return true if the position is the end of last column in the page
     */
    boolean isLastColumn(int position);

    /**
     * the position is last row in the page
     * @param position item position
     * @return Return true if the position is the end of last row in the page
     */
    boolean isLastRow(int position);

    /**
     * the position is the last position in the page
     * @param position item position
     * @return Return true if position == (pageSize-1)
     */
    boolean isPageLast(int position);
}
