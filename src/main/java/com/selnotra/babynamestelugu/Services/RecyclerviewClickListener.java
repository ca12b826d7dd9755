/*
 * Reports a click on a list item with the clicked view and its position.
 */
package com.selnotra.babynamestelugu.Services;

import android.view.View;

public interface RecyclerviewClickListener {

    public void OnRecyclerItemClick(View view, int position);
}
