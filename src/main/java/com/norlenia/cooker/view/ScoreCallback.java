/*
 * Callback through which DownLayout reports scored taps, add-point taps and failures, each tagged
 * with the bound view id.
 */
package com.norlenia.cooker.view;

public interface ScoreCallback {
	public void onClick(int score, int viewId, int resId);

	public void onAddPoint(int score, int viewId);

	public void onFailed(int viewId);

}
