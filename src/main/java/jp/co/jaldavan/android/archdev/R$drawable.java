/*
 * Mirrors the drawable resource IDs of com.jaldavan.zaaa.R.drawable in this package, one static
 * final int per name, each copied from the source field of the same name. Every public member is
 * such a field, so there is no instance state and no call order to follow. The values are fixed
 * when the class initializes, or at compile time if the source fields are constants. Each field
 * holds exactly its source's int, so either name selects the same drawable. The class name equals
 * the binary name a nested class R.drawable of this package would have, so Class.forName with that
 * name finds this class.
 */
package jp.co.jaldavan.android.archdev;

/**
 * Alias table for drawable resource IDs. Every field takes its value from the same-named field of
 * com.jaldavan.zaaa.R.drawable, so code in this package can use these names without importing that
 * class. Renaming or removing a resource there stops this file from compiling.
 */
public final class R$drawable {
	private static String decodeXorForObfuscation(String s, int m) {
		char[] data = s.toCharArray();
		for (int i = 0; i < data.length; i++) {
			data[i] = (char) ((int) data[i] ^ m);
		}
		return new String(data);
	}

	/**
	 * Each initializer names its source field by exact, case-sensitive spelling. If
	 * com.jaldavan.zaaa.R.drawable.black is a compile-time constant, this field is one too, and
	 * its number is copied into every class that reads it. Those readers then keep the old number
	 * until they are recompiled after the source ID changes.
	 */
	public static final int black = com.jaldavan.zaaa.R.drawable.black;
	/**
	 * The cast_ic_notification_ group holds five IDs: three numbered 0 to 2, plus connecting and
	 * on. The digits are only part of the names and nothing here makes the values consecutive, so
	 * pick each ID by name rather than by adding an index to cast_ic_notification_0.
	 */
	public static final int cast_ic_notification_0 = com.jaldavan.zaaa.R.drawable.cast_ic_notification_0;
	public static final int cast_ic_notification_1 = com.jaldavan.zaaa.R.drawable.cast_ic_notification_1;
	public static final int cast_ic_notification_2 = com.jaldavan.zaaa.R.drawable.cast_ic_notification_2;
	public static final int cast_ic_notification_connecting = com.jaldavan.zaaa.R.drawable.cast_ic_notification_connecting;
	public static final int cast_ic_notification_on = com.jaldavan.zaaa.R.drawable.cast_ic_notification_on;
	/**
	 * Names keep their com_facebook_ prefix unchanged. Adding a drawable to this group means
	 * adding it to com.jaldavan.zaaa.R.drawable first, or this line will not compile.
	 */
	public static final int com_facebook_button_blue = com.jaldavan.zaaa.R.drawable.com_facebook_button_blue;
	/**
	 * The button entries come in state sets: blue has a base name plus _focused, _normal and
	 * _pressed, while grey has only the three state names. Check has off and on, and like has
	 * several parts. Each state is a separate ID, and nothing in this class ties a set together,
	 * so a new state needs its own line.
	 */
	public static final int com_facebook_button_blue_focused = com.jaldavan.zaaa.R.drawable.com_facebook_button_blue_focused;
	public static final int com_facebook_button_blue_normal = com.jaldavan.zaaa.R.drawable.com_facebook_button_blue_normal;
	public static final int com_facebook_button_blue_pressed = com.jaldavan.zaaa.R.drawable.com_facebook_button_blue_pressed;
	public static final int com_facebook_button_check = com.jaldavan.zaaa.R.drawable.com_facebook_button_check;
	public static final int com_facebook_button_check_off = com.jaldavan.zaaa.R.drawable.com_facebook_button_check_off;
	public static final int com_facebook_button_check_on = com.jaldavan.zaaa.R.drawable.com_facebook_button_check_on;
	public static final int com_facebook_button_grey_focused = com.jaldavan.zaaa.R.drawable.com_facebook_button_grey_focused;
	public static final int com_facebook_button_grey_normal = com.jaldavan.zaaa.R.drawable.com_facebook_button_grey_normal;
	public static final int com_facebook_button_grey_pressed = com.jaldavan.zaaa.R.drawable.com_facebook_button_grey_pressed;
	public static final int com_facebook_button_like = com.jaldavan.zaaa.R.drawable.com_facebook_button_like;
	public static final int com_facebook_button_like_background = com.jaldavan.zaaa.R.drawable.com_facebook_button_like_background;
	public static final int com_facebook_button_like_background_selected = com.jaldavan.zaaa.R.drawable.com_facebook_button_like_background_selected;
	public static final int com_facebook_button_like_icon = com.jaldavan.zaaa.R.drawable.com_facebook_button_like_icon;
	public static final int com_facebook_button_like_icon_selected = com.jaldavan.zaaa.R.drawable.com_facebook_button_like_icon_selected;
	public static final int com_facebook_button_like_pressed = com.jaldavan.zaaa.R.drawable.com_facebook_button_like_pressed;
	public static final int com_facebook_button_like_selected = com.jaldavan.zaaa.R.drawable.com_facebook_button_like_selected;
	/**
	 * Single-purpose entries like this one follow the same rule as the rest: the value is whatever
	 * the source field holds, with no transformation.
	 */
	public static final int com_facebook_close = com.jaldavan.zaaa.R.drawable.com_facebook_close;
	public static final int com_facebook_inverse_icon = com.jaldavan.zaaa.R.drawable.com_facebook_inverse_icon;
	public static final int com_facebook_list_divider = com.jaldavan.zaaa.R.drawable.com_facebook_list_divider;
	public static final int com_facebook_list_section_header_background = com.jaldavan.zaaa.R.drawable.com_facebook_list_section_header_background;
	public static final int com_facebook_loginbutton_silver = com.jaldavan.zaaa.R.drawable.com_facebook_loginbutton_silver;
	public static final int com_facebook_logo = com.jaldavan.zaaa.R.drawable.com_facebook_logo;
	/**
	 * Although the name ends in _color, this value is read from the drawable table. It is a
	 * drawable ID and should be used where a drawable resource is expected, not looked up as a
	 * color resource.
	 */
	public static final int com_facebook_picker_default_separator_color = com.jaldavan.zaaa.R.drawable.com_facebook_picker_default_separator_color;
	public static final int com_facebook_picker_item_background = com.jaldavan.zaaa.R.drawable.com_facebook_picker_item_background;
	public static final int com_facebook_picker_list_focused = com.jaldavan.zaaa.R.drawable.com_facebook_picker_list_focused;
	public static final int com_facebook_picker_list_longpressed = com.jaldavan.zaaa.R.drawable.com_facebook_picker_list_longpressed;
	public static final int com_facebook_picker_list_pressed = com.jaldavan.zaaa.R.drawable.com_facebook_picker_list_pressed;
	/**
	 * The picker list selector has a base entry plus background_transition and disabled variants,
	 * next to separate focused, longpressed and pressed entries. Each is its own ID, so renaming
	 * one in the source class breaks only that line.
	 */
	public static final int com_facebook_picker_list_selector = com.jaldavan.zaaa.R.drawable.com_facebook_picker_list_selector;
	public static final int com_facebook_picker_list_selector_background_transition = com.jaldavan.zaaa.R.drawable.com_facebook_picker_list_selector_background_transition;
	public static final int com_facebook_picker_list_selector_disabled = com.jaldavan.zaaa.R.drawable.com_facebook_picker_list_selector_disabled;
	public static final int com_facebook_picker_magnifier = com.jaldavan.zaaa.R.drawable.com_facebook_picker_magnifier;
	public static final int com_facebook_picker_top_button = com.jaldavan.zaaa.R.drawable.com_facebook_picker_top_button;
	public static final int com_facebook_place_default_icon = com.jaldavan.zaaa.R.drawable.com_facebook_place_default_icon;
	public static final int com_facebook_profile_default_icon = com.jaldavan.zaaa.R.drawable.com_facebook_profile_default_icon;
	/**
	 * Portrait and square are two distinct blank-picture IDs; this class does not map one shape to
	 * the other.
	 */
	public static final int com_facebook_profile_picture_blank_portrait = com.jaldavan.zaaa.R.drawable.com_facebook_profile_picture_blank_portrait;
	public static final int com_facebook_profile_picture_blank_square = com.jaldavan.zaaa.R.drawable.com_facebook_profile_picture_blank_square;
	/**
	 * The tooltip entries form two parallel sets, black and blue, each with background, bottomnub,
	 * topnub and xout. Adding a part to one color here does not add it to the other.
	 */
	public static final int com_facebook_tooltip_black_background = com.jaldavan.zaaa.R.drawable.com_facebook_tooltip_black_background;
	public static final int com_facebook_tooltip_black_bottomnub = com.jaldavan.zaaa.R.drawable.com_facebook_tooltip_black_bottomnub;
	public static final int com_facebook_tooltip_black_topnub = com.jaldavan.zaaa.R.drawable.com_facebook_tooltip_black_topnub;
	public static final int com_facebook_tooltip_black_xout = com.jaldavan.zaaa.R.drawable.com_facebook_tooltip_black_xout;
	public static final int com_facebook_tooltip_blue_background = com.jaldavan.zaaa.R.drawable.com_facebook_tooltip_blue_background;
	public static final int com_facebook_tooltip_blue_bottomnub = com.jaldavan.zaaa.R.drawable.com_facebook_tooltip_blue_bottomnub;
	public static final int com_facebook_tooltip_blue_topnub = com.jaldavan.zaaa.R.drawable.com_facebook_tooltip_blue_topnub;
	public static final int com_facebook_tooltip_blue_xout = com.jaldavan.zaaa.R.drawable.com_facebook_tooltip_blue_xout;
	public static final int com_facebook_top_background = com.jaldavan.zaaa.R.drawable.com_facebook_top_background;
	public static final int com_facebook_top_button = com.jaldavan.zaaa.R.drawable.com_facebook_top_button;
	public static final int com_facebook_usersettingsfragment_background_gradient = com.jaldavan.zaaa.R.drawable.com_facebook_usersettingsfragment_background_gradient;
	/**
	 * The fields from here to common_signin_btn_text_pressed_light share the common_ prefix. Each
	 * name still has to exist under that exact spelling in com.jaldavan.zaaa.R.drawable.
	 */
	public static final int common_full_open_on_phone = com.jaldavan.zaaa.R.drawable.common_full_open_on_phone;
	public static final int common_ic_googleplayservices = com.jaldavan.zaaa.R.drawable.common_ic_googleplayservices;
	/**
	 * The icon set has twelve entries: a plain dark and light pair, then disabled, disabled_focus,
	 * focus, normal and pressed, each in dark and light. Every pairing is a separate ID, so code
	 * that chooses by theme and state must name the exact field.
	 */
	public static final int common_signin_btn_icon_dark = com.jaldavan.zaaa.R.drawable.common_signin_btn_icon_dark;
	public static final int common_signin_btn_icon_disabled_dark = com.jaldavan.zaaa.R.drawable.common_signin_btn_icon_disabled_dark;
	public static final int common_signin_btn_icon_disabled_focus_dark = com.jaldavan.zaaa.R.drawable.common_signin_btn_icon_disabled_focus_dark;
	public static final int common_signin_btn_icon_disabled_focus_light = com.jaldavan.zaaa.R.drawable.common_signin_btn_icon_disabled_focus_light;
	public static final int common_signin_btn_icon_disabled_light = com.jaldavan.zaaa.R.drawable.common_signin_btn_icon_disabled_light;
	public static final int common_signin_btn_icon_focus_dark = com.jaldavan.zaaa.R.drawable.common_signin_btn_icon_focus_dark;
	public static final int common_signin_btn_icon_focus_light = com.jaldavan.zaaa.R.drawable.common_signin_btn_icon_focus_light;
	public static final int common_signin_btn_icon_light = com.jaldavan.zaaa.R.drawable.common_signin_btn_icon_light;
	public static final int common_signin_btn_icon_normal_dark = com.jaldavan.zaaa.R.drawable.common_signin_btn_icon_normal_dark;
	public static final int common_signin_btn_icon_normal_light = com.jaldavan.zaaa.R.drawable.common_signin_btn_icon_normal_light;
	public static final int common_signin_btn_icon_pressed_dark = com.jaldavan.zaaa.R.drawable.common_signin_btn_icon_pressed_dark;
	public static final int common_signin_btn_icon_pressed_light = com.jaldavan.zaaa.R.drawable.common_signin_btn_icon_pressed_light;
	/**
	 * The text set mirrors the icon set suffix by suffix, again twelve entries. A state added to
	 * one set appears in the other only if it is added here and in the source class as well.
	 */
	public static final int common_signin_btn_text_dark = com.jaldavan.zaaa.R.drawable.common_signin_btn_text_dark;
	public static final int common_signin_btn_text_disabled_dark = com.jaldavan.zaaa.R.drawable.common_signin_btn_text_disabled_dark;
	public static final int common_signin_btn_text_disabled_focus_dark = com.jaldavan.zaaa.R.drawable.common_signin_btn_text_disabled_focus_dark;
	public static final int common_signin_btn_text_disabled_focus_light = com.jaldavan.zaaa.R.drawable.common_signin_btn_text_disabled_focus_light;
	public static final int common_signin_btn_text_disabled_light = com.jaldavan.zaaa.R.drawable.common_signin_btn_text_disabled_light;
	public static final int common_signin_btn_text_focus_dark = com.jaldavan.zaaa.R.drawable.common_signin_btn_text_focus_dark;
	public static final int common_signin_btn_text_focus_light = com.jaldavan.zaaa.R.drawable.common_signin_btn_text_focus_light;
	public static final int common_signin_btn_text_light = com.jaldavan.zaaa.R.drawable.common_signin_btn_text_light;
	public static final int common_signin_btn_text_normal_dark = com.jaldavan.zaaa.R.drawable.common_signin_btn_text_normal_dark;
	public static final int common_signin_btn_text_normal_light = com.jaldavan.zaaa.R.drawable.common_signin_btn_text_normal_light;
	public static final int common_signin_btn_text_pressed_dark = com.jaldavan.zaaa.R.drawable.common_signin_btn_text_pressed_dark;
	public static final int common_signin_btn_text_pressed_light = com.jaldavan.zaaa.R.drawable.common_signin_btn_text_pressed_light;
	/**
	 * The double underscore in crop__ is part of the resource name and has to stay, or the lookup
	 * into com.jaldavan.zaaa.R.drawable fails to compile.
	 */
	public static final int crop__divider = com.jaldavan.zaaa.R.drawable.crop__divider;
	public static final int crop__ic_cancel = com.jaldavan.zaaa.R.drawable.crop__ic_cancel;
	public static final int crop__ic_done = com.jaldavan.zaaa.R.drawable.crop__ic_done;
	public static final int crop__selectable_background = com.jaldavan.zaaa.R.drawable.crop__selectable_background;
	public static final int crop__texture = com.jaldavan.zaaa.R.drawable.crop__texture;
	public static final int crop__tile = com.jaldavan.zaaa.R.drawable.crop__tile;
	/**
	 * Four sizes are listed, medium, small, standard and tall, each ending in _off_client. No
	 * other size exists in this table, so asking for one fails to compile rather than falling
	 * back.
	 */
	public static final int ic_plusone_medium_off_client = com.jaldavan.zaaa.R.drawable.ic_plusone_medium_off_client;
	public static final int ic_plusone_small_off_client = com.jaldavan.zaaa.R.drawable.ic_plusone_small_off_client;
	public static final int ic_plusone_standard_off_client = com.jaldavan.zaaa.R.drawable.ic_plusone_standard_off_client;
	public static final int ic_plusone_tall_off_client = com.jaldavan.zaaa.R.drawable.ic_plusone_tall_off_client;
	/**
	 * This plain name still refers to the field of the same name in com.jaldavan.zaaa.R.drawable,
	 * not to any platform resource.
	 */
	public static final int icon = com.jaldavan.zaaa.R.drawable.icon;
	/**
	 * The dark and light variants are separate IDs; nothing in this class chooses between them.
	 */
	public static final int powered_by_google_dark = com.jaldavan.zaaa.R.drawable.powered_by_google_dark;
	public static final int powered_by_google_light = com.jaldavan.zaaa.R.drawable.powered_by_google_light;
	/**
	 * The fields are kept in ASCII order by name. Java does not require this, and the order has no
	 * effect on any value; it only shows where a new entry belongs.
	 */
	public static final int pushicon = com.jaldavan.zaaa.R.drawable.pushicon;
	public static final int white = com.jaldavan.zaaa.R.drawable.white;
}
