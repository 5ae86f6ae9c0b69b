/*
 * Maps eighteen dimension names to integer resource identifiers, using each value from 2131034112
 * to 2131034129 exactly once. The lines are not in value order: activity_margin is declared last
 * but holds 2131034114. Likewise main_right_margin_r (2131034124) comes before main_right_margin_b
 * (2131034121). So neighbouring lines say nothing about neighbouring values.
 */
package com.norlenia.cooker.horse;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131034112;
    public static final int activity_vertical_margin = 2131034113;
    public static final int main_middle_margin_b = 2131034115;
    public static final int main_middle_height = 2131034116;
    public static final int main_middle_width = 2131034117;
    public static final int main_blood_height = 2131034118;
    public static final int main_blood_width = 2131034119;
    public static final int main_left_margin_b = 2131034120;
    public static final int main_right_margin_r = 2131034124;
    public static final int main_right_margin_b = 2131034121;
    public static final int main_margin_top = 2131034122;
    public static final int main_left_margin_l = 2131034123;
    public static final int main_image_width = 2131034126;
    public static final int main_image_height = 2131034125;
    public static final int main_image_padding_h = 2131034127;
    public static final int main_image_padding_t = 2131034128;
    public static final int main_guide_margin = 2131034129;
    public static final int activity_margin = 2131034114;
}
