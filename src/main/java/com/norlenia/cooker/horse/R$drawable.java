/*
 * Maps 272 drawable names to integer resource identifiers, which are used for Android image
 * lookups. Values rise by exactly one from each line to the next, from 2130837504 for
 * activity_suggest to 2130837775 for umeng_update_wifi_disable. So a constant's value is
 * 2130837504 plus its zero-based position in the list. These are compile-time constants, so a
 * class that reads one keeps its own copy and must be recompiled if the list changes and positions
 * shift.
 */
package com.norlenia.cooker.horse;

public final class R$drawable {
    public static final int activity_suggest = 2130837504;
    /**
     * The anim_ prefix is only part of these drawable names: anim_add_blood and anim_horse_btm
     * hold values in this class's range, not in R$anim's range, which starts at 2130968576.
     */
    public static final int anim_add_blood = 2130837505;
    public static final int anim_horse_btm = 2130837506;
    public static final int bg_first = 2130837507;
    public static final int bg_no_points = 2130837508;
    public static final int bg_set = 2130837509;
    /**
     * btn_0_selector to btn_2_selector hold 2130837510 to 2130837512. A caller with an index from
     * 0 to 2 should map it through an explicit table of these constants, because the run of values
     * comes only from their positions in this list.
     */
    public static final int btn_0_selector = 2130837510;
    public static final int btn_1_selector = 2130837511;
    public static final int btn_2_selector = 2130837512;
    public static final int btn_again_selector = 2130837513;
    public static final int btn_app_pre_selector = 2130837514;
    public static final int btn_appr_selector = 2130837515;
    public static final int btn_back_selector = 2130837516;
    public static final int btn_car_close_selector = 2130837517;
    public static final int btn_car_set_selector = 2130837518;
    public static final int btn_car_star_selector = 2130837519;
    public static final int btn_close_selector = 2130837520;
    public static final int btn_dang_selector = 2130837521;
    public static final int btn_download_selector = 2130837522;
    public static final int btn_feed_selector = 2130837523;
    /**
     * Names that differ only in the last letter, such as btn_freshman_n and btn_freshman_p, get
     * the neighbouring values 2130837524 and 2130837525. Nothing in this class links them to
     * btn_take_fresh_selector or ic_freshman_n.
     */
    public static final int btn_freshman_n = 2130837524;
    public static final int btn_freshman_p = 2130837525;
    public static final int btn_main_selector = 2130837526;
    public static final int btn_pause_selector = 2130837527;
    public static final int btn_pre_app_selector = 2130837528;
    public static final int btn_pre_point_selector = 2130837529;
    public static final int btn_pre_selector = 2130837530;
    public static final int btn_pre_set_selector = 2130837531;
    public static final int btn_pre_tell_selector = 2130837532;
    public static final int btn_share_selector = 2130837533;
    public static final int btn_take_app_selector = 2130837534;
    public static final int btn_take_fresh_selector = 2130837535;
    public static final int btn_take_selector = 2130837536;
    public static final int btn_you_selector = 2130837537;
    public static final int daily_in_bg = 2130837538;
    /**
     * dragging_frame_0 and dragging_frame_1 are followed directly by dropping (2130837541). So
     * adding 2 to dragging_frame_0 to step through frames would land on dropping, not on a third
     * frame.
     */
    public static final int dragging_frame_0 = 2130837539;
    public static final int dragging_frame_1 = 2130837540;
    public static final int dropping = 2130837541;
    public static final int fvse = 2130837542;
    public static final int ic_again_n = 2130837543;
    public static final int ic_again_p = 2130837544;
    public static final int ic_app1_btn_n = 2130837545;
    public static final int ic_app1_btn_p = 2130837546;
    public static final int ic_app_title = 2130837547;
    public static final int ic_arrow_left = 2130837548;
    public static final int ic_arrow_right = 2130837549;
    public static final int ic_back_n = 2130837550;
    public static final int ic_back_p = 2130837551;
    public static final int ic_ban_words = 2130837552;
    public static final int ic_bg = 2130837553;
    public static final int ic_blood_empty = 2130837554;
    public static final int ic_blood_full = 2130837555;
    public static final int ic_bottom_c = 2130837556;
    public static final int ic_bottom_o = 2130837557;
    public static final int ic_btn_main_n = 2130837558;
    public static final int ic_btn_main_p = 2130837559;
    public static final int ic_car_9_n = 2130837560;
    public static final int ic_car_9_p = 2130837561;
    /**
     * The ic_car_ drawables are separate from the car_ view ids in R$id, such as car_left
     * (2131361810). The two sets use different ranges, and one cannot stand in for the other even
     * though the names look alike.
     */
    public static final int ic_car_bottom = 2130837562;
    public static final int ic_car_close_n = 2130837563;
    public static final int ic_car_close_p = 2130837564;
    public static final int ic_car_d_n = 2130837565;
    public static final int ic_car_d_p = 2130837566;
    public static final int ic_car_left = 2130837567;
    public static final int ic_car_mid = 2130837568;
    public static final int ic_car_right = 2130837569;
    public static final int ic_car_set_n = 2130837570;
    public static final int ic_car_set_p = 2130837571;
    public static final int ic_close_n = 2130837572;
    public static final int ic_close_p = 2130837573;
    public static final int ic_continue_n = 2130837574;
    public static final int ic_continue_p = 2130837575;
    public static final int ic_download_n = 2130837576;
    public static final int ic_download_p = 2130837577;
    public static final int ic_feed_n = 2130837578;
    public static final int ic_feed_p = 2130837579;
    public static final int ic_first_go = 2130837580;
    public static final int ic_first_guide = 2130837581;
    /**
     * Pairs ending _off and _on, such as ic_float_off and ic_float_on (2130837582, 2130837583),
     * hold adjacent values with _off first. The same holds for ic_mobile_, ic_music_ and ic_wifi_,
     * and this order comes from position in the list, not from the suffix.
     */
    public static final int ic_float_off = 2130837582;
    public static final int ic_float_on = 2130837583;
    public static final int ic_flower_fast = 2130837584;
    public static final int ic_freshman_n = 2130837585;
    public static final int ic_freshman_p = 2130837586;
    public static final int ic_guide_words = 2130837587;
    public static final int ic_hard_n = 2130837588;
    public static final int ic_hard_p = 2130837589;
    public static final int ic_launcher_120 = 2130837590;
    /**
     * ic_light_0 through ic_light_3 hold 2130837591 to 2130837594. The next value, 2130837595,
     * belongs to ic_lighter, so adding 4 to ic_light_0 reaches a drawable outside the set.
     */
    public static final int ic_light_0 = 2130837591;
    public static final int ic_light_1 = 2130837592;
    public static final int ic_light_2 = 2130837593;
    public static final int ic_light_3 = 2130837594;
    public static final int ic_lighter = 2130837595;
    public static final int ic_line_b = 2130837596;
    public static final int ic_line_m = 2130837597;
    public static final int ic_line_t = 2130837598;
    public static final int ic_luck_btn_n = 2130837599;
    public static final int ic_luck_btn_p = 2130837600;
    public static final int ic_main_best = 2130837601;
    public static final int ic_main_go = 2130837602;
    public static final int ic_main_now = 2130837603;
    public static final int ic_main_ready = 2130837604;
    public static final int ic_mark_0 = 2130837605;
    public static final int ic_mark_1 = 2130837606;
    public static final int ic_mark_2 = 2130837607;
    /**
     * ic_message_0 to ic_message_4 take 2130837608 to 2130837612. ic_message_group and
     * ic_message_music follow directly at 2130837613 and 2130837614.
     */
    public static final int ic_message_0 = 2130837608;
    public static final int ic_message_1 = 2130837609;
    public static final int ic_message_2 = 2130837610;
    public static final int ic_message_3 = 2130837611;
    public static final int ic_message_4 = 2130837612;
    public static final int ic_message_group = 2130837613;
    public static final int ic_message_music = 2130837614;
    public static final int ic_mobile_off = 2130837615;
    public static final int ic_mobile_on = 2130837616;
    public static final int ic_msg_dangdang = 2130837617;
    public static final int ic_msg_launcher = 2130837618;
    public static final int ic_msg_shuqi = 2130837619;
    public static final int ic_music_off = 2130837620;
    public static final int ic_music_on = 2130837621;
    public static final int ic_music_p = 2130837622;
    public static final int ic_normal_n = 2130837623;
    public static final int ic_normal_p = 2130837624;
    public static final int ic_pause_bg = 2130837625;
    /**
     * Only ic_point_2 and ic_point_3 are declared; there is no ic_point_0 or ic_point_1, so a
     * lookup for those indices has no constant to use.
     */
    public static final int ic_point_2 = 2130837626;
    public static final int ic_point_3 = 2130837627;
    public static final int ic_pre_app_n = 2130837628;
    public static final int ic_pre_app_p = 2130837629;
    public static final int ic_pre_b = 2130837630;
    public static final int ic_pre_flower = 2130837631;
    public static final int ic_pre_main = 2130837632;
    public static final int ic_pre_n = 2130837633;
    public static final int ic_pre_p = 2130837634;
    public static final int ic_pre_paly_n = 2130837635;
    public static final int ic_pre_paly_p = 2130837636;
    public static final int ic_pre_point = 2130837637;
    public static final int ic_pre_point_n = 2130837638;
    public static final int ic_pre_point_p = 2130837639;
    public static final int ic_pre_select_c = 2130837640;
    public static final int ic_pre_select_p = 2130837641;
    public static final int ic_pre_set_n = 2130837642;
    public static final int ic_pre_set_p = 2130837643;
    public static final int ic_pre_t = 2130837644;
    public static final int ic_pre_tell_n = 2130837645;
    public static final int ic_pre_tell_p = 2130837646;
    public static final int ic_pre_title = 2130837647;
    public static final int ic_pre_top = 2130837648;
    public static final int ic_result_score = 2130837649;
    public static final int ic_result_share_friends = 2130837650;
    public static final int ic_result_share_wx = 2130837651;
    public static final int ic_scroll_guide = 2130837652;
    /**
     * ic_select_0_n through ic_select_2_p interleave by index and then by suffix. The _n value for
     * index i is 2130837653 plus 2i, and its _p partner is one higher; for i = 2 that gives
     * 2130837657 and 2130837658.
     */
    public static final int ic_select_0_n = 2130837653;
    public static final int ic_select_0_p = 2130837654;
    public static final int ic_select_1_n = 2130837655;
    public static final int ic_select_1_p = 2130837656;
    public static final int ic_select_2_n = 2130837657;
    public static final int ic_select_2_p = 2130837658;
    public static final int ic_share_close = 2130837659;
    public static final int ic_share_mark = 2130837660;
    public static final int ic_share_n = 2130837661;
    public static final int ic_share_p = 2130837662;
    public static final int ic_star_n = 2130837663;
    public static final int ic_star_p = 2130837664;
    public static final int ic_suggest_app = 2130837665;
    public static final int ic_suggest_guide = 2130837666;
    public static final int ic_take_app_n = 2130837667;
    public static final int ic_take_app_p = 2130837668;
    public static final int ic_take_n = 2130837669;
    public static final int ic_take_p = 2130837670;
    public static final int ic_vibrate_c = 2130837671;
    public static final int ic_vibrate_o = 2130837672;
    public static final int ic_wifi_off = 2130837673;
    public static final int ic_wifi_on = 2130837674;
    /**
     * image_pause here (2130837675) and btn_pause in R$id (2131361889) are unrelated numbers. Both
     * are plain int, so passing a drawable constant where a view id is expected is not caught by
     * the compiler.
     */
    public static final int image_pause = 2130837675;
    public static final int image_play = 2130837676;
    /**
     * img_blood_0 and img_blood_1 are separate from ic_blood_empty and ic_blood_full (2130837554,
     * 2130837555) and from the main_blood_ view ids in R$id.
     */
    public static final int img_blood_0 = 2130837677;
    public static final int img_blood_1 = 2130837678;
    /**
     * The eight img_flower_ constants run from 2130837679 to 2130837686. The next value,
     * 2130837687, is img_horse_bg, so any index above 7 leaves the set.
     */
    public static final int img_flower_0 = 2130837679;
    public static final int img_flower_1 = 2130837680;
    public static final int img_flower_2 = 2130837681;
    public static final int img_flower_3 = 2130837682;
    public static final int img_flower_4 = 2130837683;
    public static final int img_flower_5 = 2130837684;
    public static final int img_flower_6 = 2130837685;
    public static final int img_flower_7 = 2130837686;
    public static final int img_horse_bg = 2130837687;
    public static final int img_horse_end = 2130837688;
    public static final int img_horse_head = 2130837689;
    public static final int img_horse_money = 2130837690;
    public static final int img_horse_start = 2130837691;
    public static final int img_horse_tail = 2130837692;
    /**
     * The img_result_ names interleave: h0 and h1 hold 2130837693 and 2130837694, low holds
     * 2130837695, m0 to m2 hold 2130837696 to 2130837698, and mid holds 2130837699. So
     * img_result_h1 plus one gives img_result_low, not img_result_m0.
     */
    public static final int img_result_h0 = 2130837693;
    public static final int img_result_h1 = 2130837694;
    public static final int img_result_low = 2130837695;
    public static final int img_result_m0 = 2130837696;
    public static final int img_result_m1 = 2130837697;
    public static final int img_result_m2 = 2130837698;
    public static final int img_result_mid = 2130837699;
    public static final int level_wifi_list = 2130837700;
    public static final int light_car = 2130837701;
    public static final int main_bg_cartoon = 2130837702;
    public static final int myapp_download = 2130837703;
    public static final int pic_bg = 2130837704;
    /**
     * pic_img_51 (2130837711) sits between pic_img_5 and pic_img_6. From pic_img_6 on, the value
     * is pic_img_0 plus the index plus one: pic_img_8 is 2130837705 + 8 + 1 = 2130837714.
     */
    public static final int pic_img_0 = 2130837705;
    public static final int pic_img_1 = 2130837706;
    public static final int pic_img_2 = 2130837707;
    public static final int pic_img_3 = 2130837708;
    public static final int pic_img_4 = 2130837709;
    public static final int pic_img_5 = 2130837710;
    public static final int pic_img_51 = 2130837711;
    public static final int pic_img_6 = 2130837712;
    public static final int pic_img_7 = 2130837713;
    public static final int pic_img_8 = 2130837714;
    public static final int pic_light = 2130837715;
    /**
     * seeing_init_0 (2130837718) lies between seeing_bottom_1 and seeing_left_0, and seeing_top
     * has no index. So the seeing_ names do not form one evenly indexed run, although
     * seeing_left_0..3 and seeing_right_0..3 are each consecutive.
     */
    public static final int seeing_bottom_0 = 2130837716;
    public static final int seeing_bottom_1 = 2130837717;
    public static final int seeing_init_0 = 2130837718;
    public static final int seeing_left_0 = 2130837719;
    public static final int seeing_left_1 = 2130837720;
    public static final int seeing_left_2 = 2130837721;
    public static final int seeing_left_3 = 2130837722;
    public static final int seeing_right_0 = 2130837723;
    public static final int seeing_right_1 = 2130837724;
    public static final int seeing_right_2 = 2130837725;
    public static final int seeing_right_3 = 2130837726;
    public static final int seeing_top = 2130837727;
    /**
     * The umeng_ constants fill the top of the range, from 2130837728 to 2130837775. R$anim,
     * R$color, R$id, R$layout and R$string declare other umeng_ fields, but those are separate
     * fields with their own values.
     */
    public static final int umeng_common_gradient_green = 2130837728;
    public static final int umeng_common_gradient_orange = 2130837729;
    public static final int umeng_common_gradient_red = 2130837730;
    public static final int umeng_fb_arrow_right = 2130837731;
    public static final int umeng_fb_back_normal = 2130837732;
    public static final int umeng_fb_back_selected = 2130837733;
    public static final int umeng_fb_back_selector = 2130837734;
    public static final int umeng_fb_bar_bg = 2130837735;
    public static final int umeng_fb_btn_bg_selector = 2130837736;
    public static final int umeng_fb_conversation_bg = 2130837737;
    public static final int umeng_fb_gradient_green = 2130837738;
    public static final int umeng_fb_gradient_orange = 2130837739;
    public static final int umeng_fb_gray_frame = 2130837740;
    public static final int umeng_fb_list_item = 2130837741;
    public static final int umeng_fb_list_item_pressed = 2130837742;
    public static final int umeng_fb_list_item_selector = 2130837743;
    public static final int umeng_fb_logo = 2130837744;
    public static final int umeng_fb_point_new = 2130837745;
    public static final int umeng_fb_point_normal = 2130837746;
    public static final int umeng_fb_reply_left_bg = 2130837747;
    public static final int umeng_fb_reply_right_bg = 2130837748;
    public static final int umeng_fb_see_list_normal = 2130837749;
    public static final int umeng_fb_see_list_pressed = 2130837750;
    public static final int umeng_fb_see_list_selector = 2130837751;
    public static final int umeng_fb_statusbar_icon = 2130837752;
    public static final int umeng_fb_submit_selector = 2130837753;
    public static final int umeng_fb_tick_normal = 2130837754;
    public static final int umeng_fb_tick_selected = 2130837755;
    public static final int umeng_fb_tick_selector = 2130837756;
    public static final int umeng_fb_top_banner = 2130837757;
    public static final int umeng_fb_user_bubble = 2130837758;
    public static final int umeng_fb_write_normal = 2130837759;
    public static final int umeng_fb_write_pressed = 2130837760;
    public static final int umeng_fb_write_selector = 2130837761;
    public static final int umeng_update_button_cancel_bg_focused = 2130837762;
    public static final int umeng_update_button_cancel_bg_normal = 2130837763;
    public static final int umeng_update_button_cancel_bg_selector = 2130837764;
    public static final int umeng_update_button_cancel_bg_tap = 2130837765;
    public static final int umeng_update_button_close_bg_selector = 2130837766;
    public static final int umeng_update_button_ok_bg_focused = 2130837767;
    public static final int umeng_update_button_ok_bg_normal = 2130837768;
    public static final int umeng_update_button_ok_bg_selector = 2130837769;
    public static final int umeng_update_button_ok_bg_tap = 2130837770;
    public static final int umeng_update_close_bg_normal = 2130837771;
    public static final int umeng_update_close_bg_tap = 2130837772;
    public static final int umeng_update_dialog_bg = 2130837773;
    public static final int umeng_update_title_bg = 2130837774;
    public static final int umeng_update_wifi_disable = 2130837775;
}
