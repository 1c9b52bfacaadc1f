/*
 * Mirrors the view and attribute ID table of com.jaldavan.zaaa.R.id in this package, one static
 * final int per name, each equal to the source field with the same name. Every public member is
 * such a field, with no state beyond those constants and no required call order. Passing either
 * this name or the source name to a lookup such as findViewById gives the same int and so the same
 * view. The class name equals the binary name a nested class R.id of this package would have, so
 * Class.forName with that name finds this class.
 */
package jp.co.jaldavan.android.archdev;

/**
 * Alias table for view and attribute IDs. Each field takes the value of the same-named field in
 * com.jaldavan.zaaa.R.id. Removing or renaming an entry there breaks this class at compile time.
 */
public final class R$id {
	private static String decodeXorForObfuscation(String s, int m) {
		char[] data = s.toCharArray();
		for (int i = 0; i < data.length; i++) {
			data[i] = (char) ((int) data[i] ^ m);
		}
		return new String(data);
	}

	/**
	 * Names here may start with an uppercase letter. Java matches them case-sensitively, so
	 * ClearDataButton and a lowercase cleardatabutton would be different fields.
	 */
	public static final int ClearDataButton = com.jaldavan.zaaa.R.id.ClearDataButton;
	public static final int ClearDataTitle = com.jaldavan.zaaa.R.id.ClearDataTitle;
	public static final int NotifyIcon = com.jaldavan.zaaa.R.id.NotifyIcon;
	/**
	 * adjust_height and adjust_width are a pair of separate IDs; this class does not relate one
	 * value to the other.
	 */
	public static final int adjust_height = com.jaldavan.zaaa.R.id.adjust_height;
	public static final int adjust_width = com.jaldavan.zaaa.R.id.adjust_width;
	/**
	 * always and never are app-level IDs under plain words. They are copied from
	 * com.jaldavan.zaaa.R.id and are not constants of any platform class.
	 */
	public static final int always = com.jaldavan.zaaa.R.id.always;
	public static final int book_now = com.jaldavan.zaaa.R.id.book_now;
	public static final int bottom = com.jaldavan.zaaa.R.id.bottom;
	public static final int box_count = com.jaldavan.zaaa.R.id.box_count;
	public static final int btn_cancel = com.jaldavan.zaaa.R.id.btn_cancel;
	public static final int btn_done = com.jaldavan.zaaa.R.id.btn_done;
	/**
	 * Generic names such as button, center and left come from the source table and share nothing
	 * with platform fields of the same spelling in android.R.id.
	 */
	public static final int button = com.jaldavan.zaaa.R.id.button;
	public static final int buyButton = com.jaldavan.zaaa.R.id.buyButton;
	public static final int buy_now = com.jaldavan.zaaa.R.id.buy_now;
	public static final int buy_with_google = com.jaldavan.zaaa.R.id.buy_with_google;
	/**
	 * This single cast_ entry is an ID from the id table; it is separate from the
	 * cast_ic_notification_ drawables even though the prefixes match.
	 */
	public static final int cast_notification_id = com.jaldavan.zaaa.R.id.cast_notification_id;
	public static final int center = com.jaldavan.zaaa.R.id.center;
	public static final int changing = com.jaldavan.zaaa.R.id.changing;
	public static final int classic = com.jaldavan.zaaa.R.id.classic;
	public static final int com_facebook_body_frame = com.jaldavan.zaaa.R.id.com_facebook_body_frame;
	public static final int com_facebook_button_xout = com.jaldavan.zaaa.R.id.com_facebook_button_xout;
	public static final int com_facebook_login_activity_progress_bar = com.jaldavan.zaaa.R.id.com_facebook_login_activity_progress_bar;
	public static final int com_facebook_picker_activity_circle = com.jaldavan.zaaa.R.id.com_facebook_picker_activity_circle;
	/**
	 * com_facebook_picker_checkbox also exists in R$layout, as do picker_image,
	 * list_section_header, title_bar and title_bar_stub. Each copy reads from its own source
	 * class, so the same name may hold different ints in the two tables.
	 */
	public static final int com_facebook_picker_checkbox = com.jaldavan.zaaa.R.id.com_facebook_picker_checkbox;
	public static final int com_facebook_picker_checkbox_stub = com.jaldavan.zaaa.R.id.com_facebook_picker_checkbox_stub;
	public static final int com_facebook_picker_divider = com.jaldavan.zaaa.R.id.com_facebook_picker_divider;
	public static final int com_facebook_picker_done_button = com.jaldavan.zaaa.R.id.com_facebook_picker_done_button;
	public static final int com_facebook_picker_image = com.jaldavan.zaaa.R.id.com_facebook_picker_image;
	public static final int com_facebook_picker_list_section_header = com.jaldavan.zaaa.R.id.com_facebook_picker_list_section_header;
	public static final int com_facebook_picker_list_view = com.jaldavan.zaaa.R.id.com_facebook_picker_list_view;
	public static final int com_facebook_picker_profile_pic_stub = com.jaldavan.zaaa.R.id.com_facebook_picker_profile_pic_stub;
	public static final int com_facebook_picker_row_activity_circle = com.jaldavan.zaaa.R.id.com_facebook_picker_row_activity_circle;
	public static final int com_facebook_picker_search_text = com.jaldavan.zaaa.R.id.com_facebook_picker_search_text;
	public static final int com_facebook_picker_title = com.jaldavan.zaaa.R.id.com_facebook_picker_title;
	public static final int com_facebook_picker_title_bar = com.jaldavan.zaaa.R.id.com_facebook_picker_title_bar;
	public static final int com_facebook_picker_title_bar_stub = com.jaldavan.zaaa.R.id.com_facebook_picker_title_bar_stub;
	public static final int com_facebook_picker_top_bar = com.jaldavan.zaaa.R.id.com_facebook_picker_top_bar;
	public static final int com_facebook_search_bar_view = com.jaldavan.zaaa.R.id.com_facebook_search_bar_view;
	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = com.jaldavan.zaaa.R.id.com_facebook_tooltip_bubble_view_bottom_pointer;
	public static final int com_facebook_tooltip_bubble_view_text_body = com.jaldavan.zaaa.R.id.com_facebook_tooltip_bubble_view_text_body;
	public static final int com_facebook_tooltip_bubble_view_top_pointer = com.jaldavan.zaaa.R.id.com_facebook_tooltip_bubble_view_top_pointer;
	public static final int com_facebook_usersettingsfragment_login_button = com.jaldavan.zaaa.R.id.com_facebook_usersettingsfragment_login_button;
	public static final int com_facebook_usersettingsfragment_logo_image = com.jaldavan.zaaa.R.id.com_facebook_usersettingsfragment_logo_image;
	public static final int com_facebook_usersettingsfragment_profile_name = com.jaldavan.zaaa.R.id.com_facebook_usersettingsfragment_profile_name;
	/**
	 * Unlike the crop__ names in the drawable and layout tables, this ID has a single underscore.
	 * The spelling must match the source field exactly.
	 */
	public static final int crop_image = com.jaldavan.zaaa.R.id.crop_image;
	public static final int donate_with_google = com.jaldavan.zaaa.R.id.donate_with_google;
	public static final int done_cancel_bar = com.jaldavan.zaaa.R.id.done_cancel_bar;
	/**
	 * grayscale and monochrome are separate entries. So are hybrid, satellite and terrain further
	 * down. Each is only an int copied by name.
	 */
	public static final int grayscale = com.jaldavan.zaaa.R.id.grayscale;
	public static final int holo_dark = com.jaldavan.zaaa.R.id.holo_dark;
	public static final int holo_light = com.jaldavan.zaaa.R.id.holo_light;
	public static final int hybrid = com.jaldavan.zaaa.R.id.hybrid;
	public static final int inline = com.jaldavan.zaaa.R.id.inline;
	public static final int large = com.jaldavan.zaaa.R.id.large;
	public static final int left = com.jaldavan.zaaa.R.id.left;
	/**
	 * match_parent and wrap_content here are ID fields from the source table. They are not the
	 * layout size constants of the platform, and they cannot stand in for them.
	 */
	public static final int match_parent = com.jaldavan.zaaa.R.id.match_parent;
	public static final int monochrome = com.jaldavan.zaaa.R.id.monochrome;
	public static final int never = com.jaldavan.zaaa.R.id.never;
	public static final int none = com.jaldavan.zaaa.R.id.none;
	public static final int normal = com.jaldavan.zaaa.R.id.normal;
	public static final int notification_comment = com.jaldavan.zaaa.R.id.notification_comment;
	public static final int notification_time = com.jaldavan.zaaa.R.id.notification_time;
	public static final int notification_title = com.jaldavan.zaaa.R.id.notification_title;
	public static final int picker_subtitle = com.jaldavan.zaaa.R.id.picker_subtitle;
	/**
	 * These names are copied under the same names as their source, and their values come from
	 * com.jaldavan.zaaa.R.id.
	 */
	public static final int production = com.jaldavan.zaaa.R.id.production;
	public static final int progress_bar = com.jaldavan.zaaa.R.id.progress_bar;
	public static final int progress_bar_wrapper = com.jaldavan.zaaa.R.id.progress_bar_wrapper;
	public static final int right = com.jaldavan.zaaa.R.id.right;
	/**
	 * sandbox and strict_sandbox are two separate IDs. The shared word in their names does not
	 * make one value derive from the other.
	 */
	public static final int sandbox = com.jaldavan.zaaa.R.id.sandbox;
	public static final int satellite = com.jaldavan.zaaa.R.id.satellite;
	public static final int selectionDetails = com.jaldavan.zaaa.R.id.selectionDetails;
	public static final int slide = com.jaldavan.zaaa.R.id.slide;
	public static final int small = com.jaldavan.zaaa.R.id.small;
	public static final int standard = com.jaldavan.zaaa.R.id.standard;
	public static final int strict_sandbox = com.jaldavan.zaaa.R.id.strict_sandbox;
	public static final int terrain = com.jaldavan.zaaa.R.id.terrain;
	public static final int test = com.jaldavan.zaaa.R.id.test;
	public static final int top = com.jaldavan.zaaa.R.id.top;
	/**
	 * The list ends in ASCII order by name. Uppercase names sort before lowercase ones, which is
	 * why ClearDataButton comes first.
	 */
	public static final int wrap_content = com.jaldavan.zaaa.R.id.wrap_content;
}
