/*
 * Maps sixty string names to integer resource identifiers, using each value from 2131099648 to
 * 2131099707 exactly once. Blank lines split the fields into groups, but the groups are not in
 * value order: the UM group (2131099695 to 2131099707) is declared before the umeng_common_ group
 * (2131099669 to 2131099680). The constants carry no text; the text is fetched through the Android
 * resource system at run time.
 */
package com.norlenia.cooker.horse;

public final class R$string {
    public static final int app_name = 2131099648;
    public static final int hello_world = 2131099649;
    public static final int action_settings = 2131099650;
    public static final int text_add_full = 2131099651;
    public static final int str_score_top = 2131099652;
    public static final int text_sucess_circle = 2131099653;
    public static final int text_sucess_failed = 2131099654;
    public static final int share_system = 2131099655;
    
    public static final int no_more_points = 2131099656;
    
    public static final int text_news_title = 2131099657;
    public static final int text_qunzi_title = 2131099658;
    
    public static final int app_push_msg = 2131099659;
    public static final int app_dd_msg = 2131099660;
    public static final int app_taobao_msg = 2131099661;
    /**
     * msg_download_sure holds 2131099668, just above the 2131099662 to 2131099667 of the text_ and
     * push_msg_ fields declared at the end. So it is not adjacent in value to the app_ messages
     * beside it.
     */
    public static final int msg_download_sure = 2131099668;
    
    /**
     * The thirteen UM names cover 2131099695 to 2131099707 without gaps. UMBreak_Network holds the
     * lowest value and UMDialog_InstallAPK the highest, though neither is the first or last line.
     */
    public static final int UMAppUpdate = 2131099703;
    public static final int UMBreak_Network = 2131099695;
    public static final int UMDialog_InstallAPK = 2131099707;
    public static final int UMGprsCondition = 2131099701;
    public static final int UMIgnore = 2131099705;

    public static final int UMNewVersion = 2131099697;
    public static final int UMNotNow = 2131099704;
    public static final int UMTargetSize = 2131099700;
    public static final int UMToast_IsUpdating = 2131099706;
    public static final int UMUpdateContent = 2131099698;
    public static final int UMUpdateNow = 2131099702;
    public static final int UMUpdateSize = 2131099699;
    public static final int UMUpdateTitle = 2131099696;
    
    /**
     * The twelve umeng_common_ strings take 2131099669 to 2131099680;
     * umeng_common_action_info_exist holds the lowest value and umeng_common_patch_finish the
     * highest.
     */
    public static final int umeng_common_action_cancel = 2131099673;
    public static final int umeng_common_action_continue = 2131099672;
    public static final int umeng_common_download_notification_prefix = 2131099674;
    public static final int umeng_common_action_info_exist = 2131099669;
    public static final int umeng_common_action_pause = 2131099671;
    public static final int umeng_common_download_failed = 2131099678;
    public static final int umeng_common_download_finish = 2131099679;
    public static final int umeng_common_info_interrupt = 2131099670;
    public static final int umeng_common_network_break_alert = 2131099677;
    public static final int umeng_common_patch_finish = 2131099680;
    public static final int umeng_common_start_download_notification = 2131099675;
    public static final int umeng_common_start_patch_notification = 2131099676;
    
    /**
     * The fourteen umeng_fb_ strings take 2131099681 to 2131099694. umeng_fb_back and
     * umeng_fb_send also exist as view ids in R$id, and their values never match because the two
     * classes use ranges that do not overlap.
     */
    public static final int umeng_fb_title = 2131099684;
    public static final int umeng_fb_back = 2131099683;
    public static final int umeng_fb_contact_update_at = 2131099682;
    public static final int umeng_fb_contact_info_hint = 2131099681;
    public static final int umeng_fb_contact_title = 2131099685;
    public static final int umeng_fb_contact_info = 2131099686;
    public static final int umeng_fb_reply_content_hint = 2131099687;
    public static final int umeng_fb_send = 2131099688;
    public static final int umeng_fb_reply_content_default = 2131099689;
    public static final int umeng_fb_reply_date_default = 2131099690;
    public static final int umeng_fb_powered_by = 2131099691;
    public static final int umeng_fb_notification_ticker_text = 2131099692;
    public static final int umeng_fb_notification_content_formatter_single_msg = 2131099693;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131099694;
    
    /**
     * These six fields, declared last, hold 2131099662 to 2131099667, which fall between
     * app_taobao_msg (2131099661) and msg_download_sure (2131099668).
     */
    public static final int text_game_title = 2131099662;
    public static final int text_dangdang_title = 2131099663;
    public static final int text_book_title = 2131099664;
    public static final int push_msg_9 = 2131099665;
    
    public static final int push_msg_book = 2131099666;
    public static final int push_msg_dangdang = 2131099667;
}
