/*
 * Maps twelve animation names to integer resource identifiers, rising by one per line from
 * 2130968576 to 2130968587. These are compile-time constants, so any class that reads one keeps
 * its own copy of the number and must be recompiled if a value here changes.
 */
package com.norlenia.cooker.horse;

public final class R$anim {
	public static final int anim_result_updown = 2130968576;
	public static final int anim_score_fade = 2130968577;
	public static final int loading_anim = 2130968578;
	public static final int move_down_half = 2130968579;
	public static final int move_down_in = 2130968580;
	public static final int move_up_in = 2130968581;
	public static final int scale_reverse = 2130968582;
	public static final int scale_up_fade = 2130968583;
	public static final int umeng_fb_slide_in_from_left = 2130968584;
	public static final int umeng_fb_slide_in_from_right = 2130968585;
	public static final int umeng_fb_slide_out_from_left = 2130968586;
	public static final int umeng_fb_slide_out_from_right = 2130968587;
}
