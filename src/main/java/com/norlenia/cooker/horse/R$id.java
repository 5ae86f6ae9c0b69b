/*
 * Maps 152 view names to integer identifiers of the kind Android uses to find views, using each
 * value from 2131361792 to 2131361943 exactly once. The lines are not in value order: btn_app_back
 * holds the lowest value and body the highest. Adjacent lines such as anim_left and anim_right
 * (2131361835, 2131361837) skip a value that belongs to image_left. All the fields are int
 * constants, so the compiler cannot tell an id from a drawable or string value.
 */
package com.norlenia.cooker.horse;

public final class R$id {
    public static final int anim_left = 2131361835;
    public static final int anim_right = 2131361837;
    public static final int bar_pg_downloadg = 2131361887;
    public static final int bar_title = 2131361886;
    public static final int bg_daily = 2131361890;
    public static final int body = 2131361943;
    public static final int btn_app = 2131361854;
    /**
     * btn_app_N, list_image_N and btn_click_N interleave in threes from 2131361793 to 2131361807.
     * For index N the three values are 2131361793 + 3N, one more, and two more; for N = 4 that
     * gives 2131361805, 2131361806 and 2131361807.
     */
    public static final int btn_app_0 = 2131361793;
    public static final int btn_app_1 = 2131361796;
    public static final int btn_app_2 = 2131361799;
    public static final int btn_app_3 = 2131361802;
    public static final int btn_app_4 = 2131361805;
    public static final int btn_app_back = 2131361792;
    public static final int btn_app_take = 2131361895;
    public static final int btn_click_0 = 2131361795;
    public static final int btn_click_1 = 2131361798;
    public static final int btn_click_2 = 2131361801;
    public static final int btn_click_3 = 2131361804;
    public static final int btn_click_4 = 2131361807;
    public static final int btn_close = 2131361891;
    public static final int btn_first = 2131361809;
    public static final int btn_float = 2131361883;
    public static final int btn_fresh_take = 2131361894;
    public static final int btn_get_points = 2131361851;
    public static final int btn_home = 2131361888;
    public static final int btn_instal = 2131361913;
    public static final int btn_no_close = 2131361893;
    public static final int btn_pause = 2131361889;
    public static final int btn_pre_app = 2131361871;
    /**
     * btn_pre_l0, w0, l1, w1 and l2 alternate across 2131361874 to 2131361878, and there is no
     * btn_pre_w2. So stepping by two from btn_pre_l0 meets only l ids, and stepping by two from
     * btn_pre_w0 leaves the group after w1.
     */
    public static final int btn_pre_l0 = 2131361874;
    public static final int btn_pre_l1 = 2131361876;
    public static final int btn_pre_l2 = 2131361878;
    public static final int btn_pre_label = 2131361873;
    public static final int btn_pre_play = 2131361879;
    public static final int btn_pre_play_invisible = 2131361872;
    public static final int btn_pre_set = 2131361870;
    public static final int btn_pre_w0 = 2131361875;
    public static final int btn_pre_w1 = 2131361877;
    /**
     * btn_result_back, btn_result_again and btn_result_share hold 2131361856, 2131361863 and
     * 2131361864. The values between them belong to view_share_cache, v_result_back and the
     * result_ score ids.
     */
    public static final int btn_result_again = 2131361863;
    public static final int btn_result_back = 2131361856;
    public static final int btn_result_share = 2131361864;
    public static final int btn_scroll_show = 2131361850;
    public static final int btn_set = 2131361853;
    public static final int btn_set_back = 2131361881;
    public static final int btn_share_close = 2131361868;
    public static final int btn_share_friends = 2131361867;
    public static final int btn_share_wx = 2131361866;
    public static final int btn_take = 2131361892;
    public static final int btn_tell = 2131361855;
    public static final int btn_vibrate = 2131361884;
    /**
     * The car_ ids fill 2131361810 to 2131361819 in an order of their own, with car_left lowest
     * and car_bottom highest. That differs from the alphabetical order of these lines.
     */
    public static final int car_bottom = 2131361819;
    public static final int car_close = 2131361818;
    public static final int car_left = 2131361810;
    public static final int car_light = 2131361816;
    public static final int car_mid = 2131361812;
    public static final int car_mobile = 2131361815;
    public static final int car_right = 2131361811;
    public static final int car_set = 2131361817;
    public static final int car_star = 2131361813;
    public static final int car_wifi = 2131361814;
    public static final int container = 2131361808;
    public static final int down_ratio = 2131361912;
    public static final int down_state = 2131361906;
    public static final int down_title = 2131361907;
    public static final int down_tv_info = 2131361908;
    public static final int download_manager = 2131361898;
    public static final int ico_title = 2131361905;
    public static final int icon = 2131361885;
    public static final int ig_result_mark = 2131361860;
    public static final int im_pre_top = 2131361841;
    public static final int image_left = 2131361836;
    public static final int image_right = 2131361838;
    public static final int iv_icon = 2131361903;
    public static final int iv_item_app = 2131361900;
    public static final int iv_item_click = 2131361901;
    public static final int iv_item_l = 2131361899;
    public static final int iv_item_r = 2131361902;
    public static final int iv_light_pic = 2131361896;
    public static final int iv_oval_status = 2131361897;
    public static final int iv_pre_bottom = 2131361880;
    public static final int l_bottom = 2131361842;
    public static final int l_label = 2131361852;
    public static final int list_image_0 = 2131361794;
    public static final int list_image_1 = 2131361797;
    public static final int list_image_2 = 2131361800;
    public static final int list_image_3 = 2131361803;
    public static final int list_image_4 = 2131361806;
    public static final int ll_bottom_ad = 2131361820;
    /**
     * main_blood_0 to main_blood_2 are consecutive at 2131361822 to 2131361824. The other main_
     * ids take 2131361821 and 2131361825 to 2131361834 in an order unrelated to their names.
     */
    public static final int main_blood_0 = 2131361822;
    public static final int main_blood_1 = 2131361823;
    public static final int main_blood_2 = 2131361824;
    public static final int main_bottom = 2131361821;
    public static final int main_button = 2131361825;
    public static final int main_left = 2131361829;
    public static final int main_middle_back = 2131361827;
    public static final int main_middle_horse = 2131361826;
    public static final int main_middle_top = 2131361828;
    public static final int main_point_current = 2131361832;
    public static final int main_right = 2131361830;
    public static final int main_score_bar = 2131361831;
    public static final int main_score_current = 2131361833;
    public static final int main_score_top = 2131361834;
    public static final int pb = 2131361909;
    public static final int pre_music_play = 2131361882;
    public static final int rTime = 2131361911;
    public static final int result_score = 2131361859;
    public static final int result_score_num = 2131361861;
    public static final int result_suggest_app = 2131361862;
    public static final int result_suggest_guide = 2131361869;
    public static final int sc_pre_mid = 2131361845;
    /**
     * selector_circle_0 to selector_circle_2 hold 2131361847 to 2131361849, directly after
     * selector_show at 2131361846.
     */
    public static final int selector_circle_0 = 2131361847;
    public static final int selector_circle_1 = 2131361848;
    public static final int selector_circle_2 = 2131361849;
    public static final int selector_show = 2131361846;
    public static final int speed = 2131361910;
    public static final int suggest_manager = 2131361904;
    /**
     * title and body hold the two highest values, 2131361942 and 2131361943, just above the umeng_
     * block, even though their lines are far apart.
     */
    public static final int title = 2131361942;
    public static final int tv_points = 2131361843;
    public static final int tv_score = 2131361844;
    /**
     * The 28 umeng_ ids take 2131361914 to 2131361941 with no other name between them.
     * umeng_fb_back, umeng_fb_send and umeng_fb_contact_update_at reuse names that R$string also
     * declares, but here they hold 2131361922, 2131361931 and 2131361925.
     */
    public static final int umeng_common_notification = 2131361918;
    public static final int umeng_common_notification_controller = 2131361915;
    public static final int umeng_common_progress_bar = 2131361920;
    public static final int umeng_common_progress_text = 2131361914;
    public static final int umeng_common_rich_notification_cancel = 2131361917;
    public static final int umeng_common_rich_notification_continue = 2131361916;
    public static final int umeng_common_title = 2131361919;
    public static final int umeng_fb_back = 2131361922;
    public static final int umeng_fb_contact_header = 2131361921;
    public static final int umeng_fb_contact_info = 2131361924;
    public static final int umeng_fb_contact_update_at = 2131361925;
    public static final int umeng_fb_conversation_contact_entry = 2131361927;
    public static final int umeng_fb_conversation_header = 2131361926;
    public static final int umeng_fb_conversation_list_wrapper = 2131361928;
    public static final int umeng_fb_conversation_umeng_logo = 2131361933;
    public static final int umeng_fb_list_reply_header = 2131361934;
    public static final int umeng_fb_reply_content = 2131361932;
    public static final int umeng_fb_reply_content_wrapper = 2131361930;
    public static final int umeng_fb_reply_date = 2131361935;
    public static final int umeng_fb_reply_list = 2131361929;
    public static final int umeng_fb_save = 2131361923;
    public static final int umeng_fb_send = 2131361931;
    public static final int umeng_update_content = 2131361938;
    public static final int umeng_update_id_cancel = 2131361940;
    public static final int umeng_update_id_close = 2131361937;
    public static final int umeng_update_id_ignore = 2131361941;
    public static final int umeng_update_id_ok = 2131361939;
    public static final int umeng_update_wifi_indicator = 2131361936;
    public static final int v_guide_words = 2131361840;
    public static final int v_main_guide = 2131361839;
    public static final int v_result_back = 2131361858;
    public static final int v_share_label = 2131361865;
    public static final int view_share_cache = 2131361857;
}
