/*
 * Copies dimension resource ids from com.jaldavan.zaaa.R.dimen under the same names, in the
 * top-level class R$color's sibling R$dimen. It holds static fields assigned at class
 * initialisation and one private string helper. Callers pass a field to Resources to get a pixel
 * size for the current screen.
 */
package jp.co.jaldavan.android.archdev;

/**
 * Each field copies the id of the same-named dimension in com.jaldavan.zaaa.R.dimen; it is an id,
 * not a size in pixels. Resolve it through Resources: getDimension returns the float pixel value,
 * getDimensionPixelSize rounds and gives at least 1 for a non-zero positive size, and
 * getDimensionPixelOffset truncates. For 10.5 px these give 10.5, 11 and 10; for 0.3 px they give
 * 0.3, 1 and 0.
 */
public final class R$dimen {

    /**
     * Builds a new string by XORing every char with key, keeping only the low 16 bits because the
     * result is cast back to char. The same key reverses it: 'c' (0x63) with key 0x20 gives 'C'
     * (0x43).
     */
    private static String decodeXorForObfuscation(String value, int key) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= key;
        }
        return new String(chars);
    }
    /**
     * getDimension applies the screen density to a dp value, so 8dp at density 2.0 resolves to 16
     * px. Do not scale the result a second time.
     */
    public static final int com_facebook_likeboxcountview_border_radius = com.jaldavan.zaaa.R.dimen.com_facebook_likeboxcountview_border_radius;
    public static final int com_facebook_likeboxcountview_border_width = com.jaldavan.zaaa.R.dimen.com_facebook_likeboxcountview_border_width;
    public static final int com_facebook_likeboxcountview_caret_height = com.jaldavan.zaaa.R.dimen.com_facebook_likeboxcountview_caret_height;
    public static final int com_facebook_likeboxcountview_caret_width = com.jaldavan.zaaa.R.dimen.com_facebook_likeboxcountview_caret_width;
    public static final int com_facebook_likeboxcountview_text_padding = com.jaldavan.zaaa.R.dimen.com_facebook_likeboxcountview_text_padding;
    /**
     * A text size resolves to pixels, so hand it to
     * TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size). The one-argument setTextSize reads
     * its value as sp and would scale again: 14sp at scale 2 resolves to 28 px, and passing 28
     * that way yields 56 px.
     */
    public static final int com_facebook_likeboxcountview_text_size = com.jaldavan.zaaa.R.dimen.com_facebook_likeboxcountview_text_size;
    public static final int com_facebook_likebutton_compound_drawable_padding = com.jaldavan.zaaa.R.dimen.com_facebook_likebutton_compound_drawable_padding;
    /**
     * View.setPadding takes left, top, right, bottom, which is not the order of these four fields.
     * Match each resolved value to its parameter by name.
     */
    public static final int com_facebook_likebutton_padding_bottom = com.jaldavan.zaaa.R.dimen.com_facebook_likebutton_padding_bottom;
    public static final int com_facebook_likebutton_padding_left = com.jaldavan.zaaa.R.dimen.com_facebook_likebutton_padding_left;
    public static final int com_facebook_likebutton_padding_right = com.jaldavan.zaaa.R.dimen.com_facebook_likebutton_padding_right;
    public static final int com_facebook_likebutton_padding_top = com.jaldavan.zaaa.R.dimen.com_facebook_likebutton_padding_top;
    public static final int com_facebook_likebutton_text_size = com.jaldavan.zaaa.R.dimen.com_facebook_likebutton_text_size;
    public static final int com_facebook_likeview_edge_padding = com.jaldavan.zaaa.R.dimen.com_facebook_likeview_edge_padding;
    public static final int com_facebook_likeview_internal_padding = com.jaldavan.zaaa.R.dimen.com_facebook_likeview_internal_padding;
    public static final int com_facebook_likeview_text_size = com.jaldavan.zaaa.R.dimen.com_facebook_likeview_text_size;
    public static final int com_facebook_loginview_compound_drawable_padding = com.jaldavan.zaaa.R.dimen.com_facebook_loginview_compound_drawable_padding;
    public static final int com_facebook_loginview_padding_bottom = com.jaldavan.zaaa.R.dimen.com_facebook_loginview_padding_bottom;
    public static final int com_facebook_loginview_padding_left = com.jaldavan.zaaa.R.dimen.com_facebook_loginview_padding_left;
    public static final int com_facebook_loginview_padding_right = com.jaldavan.zaaa.R.dimen.com_facebook_loginview_padding_right;
    public static final int com_facebook_loginview_padding_top = com.jaldavan.zaaa.R.dimen.com_facebook_loginview_padding_top;
    public static final int com_facebook_loginview_text_size = com.jaldavan.zaaa.R.dimen.com_facebook_loginview_text_size;
    public static final int com_facebook_picker_divider_width = com.jaldavan.zaaa.R.dimen.com_facebook_picker_divider_width;
    public static final int com_facebook_picker_place_image_size = com.jaldavan.zaaa.R.dimen.com_facebook_picker_place_image_size;
    public static final int com_facebook_profilepictureview_preset_size_large = com.jaldavan.zaaa.R.dimen.com_facebook_profilepictureview_preset_size_large;
    public static final int com_facebook_profilepictureview_preset_size_normal = com.jaldavan.zaaa.R.dimen.com_facebook_profilepictureview_preset_size_normal;
    public static final int com_facebook_profilepictureview_preset_size_small = com.jaldavan.zaaa.R.dimen.com_facebook_profilepictureview_preset_size_small;
    public static final int com_facebook_tooltip_horizontal_padding = com.jaldavan.zaaa.R.dimen.com_facebook_tooltip_horizontal_padding;
    /**
     * Height and width are separate ids, so resolve each one and pass them to LayoutParams in the
     * order width then height.
     */
    public static final int com_facebook_usersettingsfragment_profile_picture_height = com.jaldavan.zaaa.R.dimen.com_facebook_usersettingsfragment_profile_picture_height;
    public static final int com_facebook_usersettingsfragment_profile_picture_width = com.jaldavan.zaaa.R.dimen.com_facebook_usersettingsfragment_profile_picture_width;
    /**
     * The double underscore is part of the resource name and must match the source field exactly.
     */
    public static final int crop__bar_height = com.jaldavan.zaaa.R.dimen.crop__bar_height;
}
