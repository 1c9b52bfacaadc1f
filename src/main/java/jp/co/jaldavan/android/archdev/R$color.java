/*
 * Copies color resource ids from com.jaldavan.zaaa.R.color under the same names, in a top-level
 * class named with a dollar sign, so this package refers to it as R$color. Like R$attr, it holds
 * only static fields assigned at class initialisation and one private string helper. Nothing here
 * resolves a colour: each field is an int id, and turning it into a colour takes a Resources
 * lookup.
 */
package jp.co.jaldavan.android.archdev;

/**
 * As in R$attr, every field copies the id of the same-named color in com.jaldavan.zaaa.R.color.
 * These are resource ids, not ARGB values, so resolve one through Resources.getColor or a
 * ColorStateList lookup first. Passing the id straight to a method that expects a colour, such as
 * setTextColor(int), paints whatever colour the id's bits happen to spell instead of the
 * resource's colour.
 */
public final class R$color {

    /**
     * XORs each char with the low 16 bits of key and returns the result as a new string. Running
     * it twice with the same key gives back the input: key 0x20 maps 'B' (0x42) to 'b' (0x62) and
     * back again.
     */
    private static String decodeXorForObfuscation(String value, int key) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= key;
        }
        return new String(chars);
    }
    /**
     * Resolve an id with Resources.getColor. An id that names no resource makes that call throw
     * Resources.NotFoundException, and because any int compiles here, a wrong field shows up only
     * at run time.
     */
    public static final int com_facebook_blue = com.jaldavan.zaaa.R.color.com_facebook_blue;
    public static final int com_facebook_likeboxcountview_border_color = com.jaldavan.zaaa.R.color.com_facebook_likeboxcountview_border_color;
    public static final int com_facebook_likeboxcountview_text_color = com.jaldavan.zaaa.R.color.com_facebook_likeboxcountview_text_color;
    public static final int com_facebook_likebutton_text_color = com.jaldavan.zaaa.R.color.com_facebook_likebutton_text_color;
    public static final int com_facebook_likeview_text_color = com.jaldavan.zaaa.R.color.com_facebook_likeview_text_color;
    public static final int com_facebook_loginview_text_color = com.jaldavan.zaaa.R.color.com_facebook_loginview_text_color;
    public static final int com_facebook_picker_search_bar_background = com.jaldavan.zaaa.R.color.com_facebook_picker_search_bar_background;
    public static final int com_facebook_picker_search_bar_text = com.jaldavan.zaaa.R.color.com_facebook_picker_search_bar_text;
    public static final int com_facebook_usersettingsfragment_connected_shadow_color = com.jaldavan.zaaa.R.color.com_facebook_usersettingsfragment_connected_shadow_color;
    public static final int com_facebook_usersettingsfragment_connected_text_color = com.jaldavan.zaaa.R.color.com_facebook_usersettingsfragment_connected_text_color;
    public static final int com_facebook_usersettingsfragment_not_connected_text_color = com.jaldavan.zaaa.R.color.com_facebook_usersettingsfragment_not_connected_text_color;
    public static final int common_action_bar_splitter = com.jaldavan.zaaa.R.color.common_action_bar_splitter;
    /**
     * Each state-specific text colour has its own id, and setting one of them on a view does not
     * pick a colour for the other states.
     */
    public static final int common_signin_btn_dark_text_default = com.jaldavan.zaaa.R.color.common_signin_btn_dark_text_default;
    public static final int common_signin_btn_dark_text_disabled = com.jaldavan.zaaa.R.color.common_signin_btn_dark_text_disabled;
    public static final int common_signin_btn_dark_text_focused = com.jaldavan.zaaa.R.color.common_signin_btn_dark_text_focused;
    public static final int common_signin_btn_dark_text_pressed = com.jaldavan.zaaa.R.color.common_signin_btn_dark_text_pressed;
    public static final int common_signin_btn_default_background = com.jaldavan.zaaa.R.color.common_signin_btn_default_background;
    public static final int common_signin_btn_light_text_default = com.jaldavan.zaaa.R.color.common_signin_btn_light_text_default;
    public static final int common_signin_btn_light_text_disabled = com.jaldavan.zaaa.R.color.common_signin_btn_light_text_disabled;
    public static final int common_signin_btn_light_text_focused = com.jaldavan.zaaa.R.color.common_signin_btn_light_text_focused;
    public static final int common_signin_btn_light_text_pressed = com.jaldavan.zaaa.R.color.common_signin_btn_light_text_pressed;
    /**
     * If this id names a selector rather than a single colour, Resources.getColor returns only its
     * default colour. Use getColorStateList instead to keep the colours for each state.
     */
    public static final int common_signin_btn_text_dark = com.jaldavan.zaaa.R.color.common_signin_btn_text_dark;
    public static final int common_signin_btn_text_light = com.jaldavan.zaaa.R.color.common_signin_btn_text_light;
    /**
     * To tell resources apart, compare ids rather than resolved colours, because two distinct
     * resources can resolve to the same ARGB value.
     */
    public static final int crop__button_bar = com.jaldavan.zaaa.R.color.crop__button_bar;
    public static final int crop__button_text = com.jaldavan.zaaa.R.color.crop__button_text;
    public static final int crop__selector_focused = com.jaldavan.zaaa.R.color.crop__selector_focused;
    public static final int crop__selector_pressed = com.jaldavan.zaaa.R.color.crop__selector_pressed;
    public static final int wallet_bright_foreground_disabled_holo_light = com.jaldavan.zaaa.R.color.wallet_bright_foreground_disabled_holo_light;
    public static final int wallet_bright_foreground_holo_dark = com.jaldavan.zaaa.R.color.wallet_bright_foreground_holo_dark;
    public static final int wallet_bright_foreground_holo_light = com.jaldavan.zaaa.R.color.wallet_bright_foreground_holo_light;
    public static final int wallet_dim_foreground_disabled_holo_dark = com.jaldavan.zaaa.R.color.wallet_dim_foreground_disabled_holo_dark;
    public static final int wallet_dim_foreground_holo_dark = com.jaldavan.zaaa.R.color.wallet_dim_foreground_holo_dark;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = com.jaldavan.zaaa.R.color.wallet_dim_foreground_inverse_disabled_holo_dark;
    public static final int wallet_dim_foreground_inverse_holo_dark = com.jaldavan.zaaa.R.color.wallet_dim_foreground_inverse_holo_dark;
    public static final int wallet_highlighted_text_holo_dark = com.jaldavan.zaaa.R.color.wallet_highlighted_text_holo_dark;
    public static final int wallet_highlighted_text_holo_light = com.jaldavan.zaaa.R.color.wallet_highlighted_text_holo_light;
    public static final int wallet_hint_foreground_holo_dark = com.jaldavan.zaaa.R.color.wallet_hint_foreground_holo_dark;
    public static final int wallet_hint_foreground_holo_light = com.jaldavan.zaaa.R.color.wallet_hint_foreground_holo_light;
    public static final int wallet_holo_blue_light = com.jaldavan.zaaa.R.color.wallet_holo_blue_light;
    public static final int wallet_link_text_light = com.jaldavan.zaaa.R.color.wallet_link_text_light;
    public static final int wallet_primary_text_holo_light = com.jaldavan.zaaa.R.color.wallet_primary_text_holo_light;
    /**
     * Adding a colour means adding it to the source class as well, since this field reads its
     * value from there.
     */
    public static final int wallet_secondary_text_holo_dark = com.jaldavan.zaaa.R.color.wallet_secondary_text_holo_dark;
}
