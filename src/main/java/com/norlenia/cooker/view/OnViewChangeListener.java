package com.norlenia.cooker.view;

/**
 * Told by ScrollLayout which screen it shows after each snap.
 */
public interface OnViewChangeListener {
	public void onViewChange(int screen);
}
