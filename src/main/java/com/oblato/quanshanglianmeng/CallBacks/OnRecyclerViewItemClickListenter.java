/*
 * Callback that receives the index of a clicked list item.
 */
package com.oblato.quanshanglianmeng.CallBacks;

public interface OnRecyclerViewItemClickListenter {
    void onItemClick(int position);
}
