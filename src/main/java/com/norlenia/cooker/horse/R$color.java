/*
 * Maps seven color names to integer resource identifiers from 2131296256 to 2131296262, but the
 * order of the lines is not the order of the values.
 */
package com.norlenia.cooker.horse;

public final class R$color {
	public static final int color_blue_edit = 2131296258;
	public static final int color_gray_bg = 2131296259;
	public static final int color_half_bg = 2131296260;
	public static final int color_text_black = 2131296257;
	public static final int color_text_score = 2131296256;
	public static final int umeng_fb_color_btn_normal = 2131296262;
	public static final int umeng_fb_color_btn_pressed = 2131296261;
}
