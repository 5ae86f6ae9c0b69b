/*
 * Maps twenty-seven layout names to integer resource identifiers, the kind of value passed to an
 * Android call that inflates a layout. Values rise by one per line, from activity_app at
 * 2130903040 to y_notify2 at 2130903066. Being compile-time constants, they are copied into each
 * class that reads them.
 */
package com.norlenia.cooker.horse;

public final class R$layout {
    public static final int activity_app = 2130903040;
    public static final int activity_first = 2130903041;
    public static final int activity_float = 2130903042;
    public static final int activity_main = 2130903043;
    public static final int activity_pre = 2130903044;
    public static final int activity_result = 2130903045;
    public static final int activity_select = 2130903046;
    public static final int activity_set = 2130903047;
    public static final int dowload_notify_bar = 2130903048;
    public static final int empty_activity = 2130903049;
    public static final int layout_dialog = 2130903050;
    public static final int layout_dialog_daily = 2130903051;
    public static final int layout_dialog_no_points = 2130903052;
    public static final int layout_light = 2130903053;
    public static final int layout_noti_msg = 2130903054;
    public static final int layout_pre_item = 2130903055;
    public static final int layout_push_msg = 2130903056;
    public static final int notification_yc = 2130903057;
    public static final int umeng_common_download_notification = 2130903058;
    public static final int umeng_fb_activity_contact = 2130903059;
    public static final int umeng_fb_activity_conversation = 2130903060;
    public static final int umeng_fb_list_header = 2130903061;
    public static final int umeng_fb_list_item = 2130903062;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903063;
    public static final int umeng_update_dialog = 2130903064;
    /**
     * y_notify and y_notify2 are separate resources with the adjacent values 2130903065 and
     * 2130903066. Code that chooses between them should name each constant rather than add one to
     * the first.
     */
    public static final int y_notify = 2130903065;
    public static final int y_notify2 = 2130903066;
}
