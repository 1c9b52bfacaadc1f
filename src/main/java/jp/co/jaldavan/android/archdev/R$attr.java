/*
 * Copies attribute ids from com.jaldavan.zaaa.R.attr into a top-level class of this package, so
 * code here can name them without importing that class. Everything is static, and the fields are
 * assigned once when the class initialises. Beside them sits one private helper that turns a
 * string into another, char by char. Because the dollar sign is part of the class name, source
 * code must write R$attr. R.attr would not resolve, since the class R in this package declares no
 * member named attr. Adding a nested attr to R would also give it the binary name R$attr, which
 * clashes with this class.
 */
package jp.co.jaldavan.android.archdev;

/**
 * Each field here holds the id of the same-named attribute in com.jaldavan.zaaa.R.attr, so code in
 * this package can use those ids under its own name. No value is chosen here: every field equals
 * its source field. A name added or renamed in the source class has to be added or renamed here
 * too, or this class stops compiling.
 */
public final class R$attr {

    /**
     * Returns a new string in which each char has been XORed with key. Because ^= on a char casts
     * the result back to char, only the low 16 bits of key count, so keys 0x10020 and 0x20 give
     * the same output. XOR undoes itself: 'A' (0x41) with key 0x20 becomes 'a' (0x61), and a
     * second call with 0x20 turns it back into 'A'. A null value throws NullPointerException at
     * toCharArray.
     */
    private static String decodeXorForObfuscation(String value, int key) {
        // toCharArray hands back a fresh array, so the loop edits that copy and the caller's
        // string stays as it was.
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each index is handled on its own with the same key, so output length equals input
            // length and no char depends on its neighbours.
            chars[i] ^= key;
        }
        // The String constructor copies the array, so the returned string does not share storage
        // with chars.
        return new String(chars);
    }
    /**
     * adSize and adSizes are two distinct attributes, so reading one never yields a value that a
     * layout set under the other.
     */
    public static final int adSize = com.jaldavan.zaaa.R.attr.adSize;
    public static final int adSizes = com.jaldavan.zaaa.R.attr.adSizes;
    public static final int adUnitId = com.jaldavan.zaaa.R.attr.adUnitId;
    /**
     * Pass an attribute id like this one to Theme.resolveAttribute to read what the current theme
     * assigns to it. That call returns false when the theme sets nothing, so test the result
     * before reading the TypedValue it filled in.
     */
    public static final int appTheme = com.jaldavan.zaaa.R.attr.appTheme;
    public static final int auxiliary_view_position = com.jaldavan.zaaa.R.attr.auxiliary_view_position;
    public static final int buyButtonAppearance = com.jaldavan.zaaa.R.attr.buyButtonAppearance;
    public static final int buyButtonHeight = com.jaldavan.zaaa.R.attr.buyButtonHeight;
    public static final int buyButtonText = com.jaldavan.zaaa.R.attr.buyButtonText;
    public static final int buyButtonWidth = com.jaldavan.zaaa.R.attr.buyButtonWidth;
    public static final int cameraBearing = com.jaldavan.zaaa.R.attr.cameraBearing;
    public static final int cameraTargetLat = com.jaldavan.zaaa.R.attr.cameraTargetLat;
    public static final int cameraTargetLng = com.jaldavan.zaaa.R.attr.cameraTargetLng;
    public static final int cameraTilt = com.jaldavan.zaaa.R.attr.cameraTilt;
    public static final int cameraZoom = com.jaldavan.zaaa.R.attr.cameraZoom;
    public static final int circleCrop = com.jaldavan.zaaa.R.attr.circleCrop;
    public static final int confirm_logout = com.jaldavan.zaaa.R.attr.confirm_logout;
    public static final int cropImageStyle = com.jaldavan.zaaa.R.attr.cropImageStyle;
    public static final int done_button_background = com.jaldavan.zaaa.R.attr.done_button_background;
    public static final int done_button_text = com.jaldavan.zaaa.R.attr.done_button_text;
    public static final int environment = com.jaldavan.zaaa.R.attr.environment;
    public static final int extra_fields = com.jaldavan.zaaa.R.attr.extra_fields;
    public static final int fetch_user_info = com.jaldavan.zaaa.R.attr.fetch_user_info;
    public static final int foreground_color = com.jaldavan.zaaa.R.attr.foreground_color;
    public static final int fragmentMode = com.jaldavan.zaaa.R.attr.fragmentMode;
    public static final int fragmentStyle = com.jaldavan.zaaa.R.attr.fragmentStyle;
    public static final int highlightColor = com.jaldavan.zaaa.R.attr.highlightColor;
    public static final int horizontal_alignment = com.jaldavan.zaaa.R.attr.horizontal_alignment;
    public static final int imageAspectRatio = com.jaldavan.zaaa.R.attr.imageAspectRatio;
    public static final int imageAspectRatioAdjust = com.jaldavan.zaaa.R.attr.imageAspectRatioAdjust;
    public static final int is_cropped = com.jaldavan.zaaa.R.attr.is_cropped;
    public static final int liteMode = com.jaldavan.zaaa.R.attr.liteMode;
    public static final int login_text = com.jaldavan.zaaa.R.attr.login_text;
    public static final int logout_text = com.jaldavan.zaaa.R.attr.logout_text;
    public static final int mapType = com.jaldavan.zaaa.R.attr.mapType;
    public static final int maskedWalletDetailsBackground = com.jaldavan.zaaa.R.attr.maskedWalletDetailsBackground;
    public static final int maskedWalletDetailsButtonBackground = com.jaldavan.zaaa.R.attr.maskedWalletDetailsButtonBackground;
    public static final int maskedWalletDetailsButtonTextAppearance = com.jaldavan.zaaa.R.attr.maskedWalletDetailsButtonTextAppearance;
    public static final int maskedWalletDetailsHeaderTextAppearance = com.jaldavan.zaaa.R.attr.maskedWalletDetailsHeaderTextAppearance;
    public static final int maskedWalletDetailsLogoImageType = com.jaldavan.zaaa.R.attr.maskedWalletDetailsLogoImageType;
    public static final int maskedWalletDetailsLogoTextColor = com.jaldavan.zaaa.R.attr.maskedWalletDetailsLogoTextColor;
    public static final int maskedWalletDetailsTextAppearance = com.jaldavan.zaaa.R.attr.maskedWalletDetailsTextAppearance;
    public static final int multi_select = com.jaldavan.zaaa.R.attr.multi_select;
    public static final int object_id = com.jaldavan.zaaa.R.attr.object_id;
    public static final int preset_size = com.jaldavan.zaaa.R.attr.preset_size;
    public static final int radius_in_meters = com.jaldavan.zaaa.R.attr.radius_in_meters;
    public static final int results_limit = com.jaldavan.zaaa.R.attr.results_limit;
    public static final int search_text = com.jaldavan.zaaa.R.attr.search_text;
    public static final int showCircle = com.jaldavan.zaaa.R.attr.showCircle;
    public static final int showHandles = com.jaldavan.zaaa.R.attr.showHandles;
    public static final int showThirds = com.jaldavan.zaaa.R.attr.showThirds;
    public static final int show_pictures = com.jaldavan.zaaa.R.attr.show_pictures;
    public static final int show_search_box = com.jaldavan.zaaa.R.attr.show_search_box;
    public static final int show_title_bar = com.jaldavan.zaaa.R.attr.show_title_bar;
    public static final int style = com.jaldavan.zaaa.R.attr.style;
    public static final int title_bar_background = com.jaldavan.zaaa.R.attr.title_bar_background;
    public static final int title_text = com.jaldavan.zaaa.R.attr.title_text;
    public static final int uiCompass = com.jaldavan.zaaa.R.attr.uiCompass;
    public static final int uiMapToolbar = com.jaldavan.zaaa.R.attr.uiMapToolbar;
    public static final int uiRotateGestures = com.jaldavan.zaaa.R.attr.uiRotateGestures;
    public static final int uiScrollGestures = com.jaldavan.zaaa.R.attr.uiScrollGestures;
    public static final int uiTiltGestures = com.jaldavan.zaaa.R.attr.uiTiltGestures;
    public static final int uiZoomControls = com.jaldavan.zaaa.R.attr.uiZoomControls;
    public static final int uiZoomGestures = com.jaldavan.zaaa.R.attr.uiZoomGestures;
    public static final int useViewLifecycle = com.jaldavan.zaaa.R.attr.useViewLifecycle;
    public static final int windowTransitionStyle = com.jaldavan.zaaa.R.attr.windowTransitionStyle;
    public static final int zOrderOnTop = com.jaldavan.zaaa.R.attr.zOrderOnTop;
}
