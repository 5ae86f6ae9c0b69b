/*
 * Maps five style names to integer resource identifiers from 2131165184 to 2131165188, rising in
 * line order rather than name order.
 */
package com.norlenia.cooker.horse;

public final class R$style {
    public static final int AppTheme = 2131165184;
    public static final int emptydialog = 2131165185;
    public static final int AppBaseTheme = 2131165186;
    public static final int Activity_Fullscreen = 2131165187;
    public static final int custom_dialog = 2131165188;
}
