/*
 * Click listener that does nothing; DownLayout sets it on its image, while scoring is done by
 * TouchTrigger.
 */
package com.norlenia.cooker.view;

import android.view.View;

class ClickNoop implements View.OnClickListener {
    final DownLayout layout;

    ClickNoop(DownLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
    }
}
