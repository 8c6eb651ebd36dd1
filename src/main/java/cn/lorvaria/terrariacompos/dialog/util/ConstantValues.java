/*
 * Fixed positions of the home, category, collect and setting fragments, numbered 0 to 3.
 */
package cn.lorvaria.terrariacompos.dialog.util;

public class ConstantValues {
    public static final int HOME_FRAGMENT_INDEX=0;
    public static final int CATEGORY_FRAGMENT_INDEX=1;
    public static final int COLLECT_FRAGMENT_INDEX=2;
    public static final int SETTING_FRAGMENT_INDEX=3;
}
