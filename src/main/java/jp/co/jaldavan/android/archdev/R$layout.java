/*
 * Mirrors the layout resource IDs of com.jaldavan.zaaa.R.layout in this package, one static final
 * int per name, each taken from the same-named source field. Every public member is such a field,
 * so nothing here keeps state or needs a call order. Passing one of these ints to a layout
 * inflater picks the same layout as the source name would. The class name equals the binary name a
 * nested class R.layout of this package would have.
 */
package jp.co.jaldavan.android.archdev;

/**
 * Alias table for layout resource IDs. Every value comes from the same-named field of
 * com.jaldavan.zaaa.R.layout, so the two lists must stay in step by name.
 */
public final class R$layout {
	private static String decodeXorForObfuscation(String s, int m) {
		char[] data = s.toCharArray();
		for (int i = 0; i < data.length; i++) {
			data[i] = (char) ((int) data[i] ^ m);
		}
		return new String(data);
	}

	/**
	 * Several com_facebook_picker_ names here also appear in R$id. The layout copy is read from
	 * the layout table and the ID copy from the id table, so their values are independent.
	 */
	public static final int com_facebook_friendpickerfragment = com.jaldavan.zaaa.R.layout.com_facebook_friendpickerfragment;
	public static final int com_facebook_login_activity_layout = com.jaldavan.zaaa.R.layout.com_facebook_login_activity_layout;
	public static final int com_facebook_picker_activity_circle_row = com.jaldavan.zaaa.R.layout.com_facebook_picker_activity_circle_row;
	public static final int com_facebook_picker_checkbox = com.jaldavan.zaaa.R.layout.com_facebook_picker_checkbox;
	public static final int com_facebook_picker_image = com.jaldavan.zaaa.R.layout.com_facebook_picker_image;
	public static final int com_facebook_picker_list_row = com.jaldavan.zaaa.R.layout.com_facebook_picker_list_row;
	public static final int com_facebook_picker_list_section_header = com.jaldavan.zaaa.R.layout.com_facebook_picker_list_section_header;
	public static final int com_facebook_picker_search_box = com.jaldavan.zaaa.R.layout.com_facebook_picker_search_box;
	public static final int com_facebook_picker_title_bar = com.jaldavan.zaaa.R.layout.com_facebook_picker_title_bar;
	public static final int com_facebook_picker_title_bar_stub = com.jaldavan.zaaa.R.layout.com_facebook_picker_title_bar_stub;
	public static final int com_facebook_placepickerfragment = com.jaldavan.zaaa.R.layout.com_facebook_placepickerfragment;
	public static final int com_facebook_placepickerfragment_list_row = com.jaldavan.zaaa.R.layout.com_facebook_placepickerfragment_list_row;
	public static final int com_facebook_search_bar_layout = com.jaldavan.zaaa.R.layout.com_facebook_search_bar_layout;
	public static final int com_facebook_tooltip_bubble = com.jaldavan.zaaa.R.layout.com_facebook_tooltip_bubble;
	public static final int com_facebook_usersettingsfragment = com.jaldavan.zaaa.R.layout.com_facebook_usersettingsfragment;
	/**
	 * The crop__ names keep the double underscore used by the drawable table. A rename must happen
	 * in com.jaldavan.zaaa.R.layout first, or this line fails to compile.
	 */
	public static final int crop__activity_crop = com.jaldavan.zaaa.R.layout.crop__activity_crop;
	public static final int crop__layout_done_cancel = com.jaldavan.zaaa.R.layout.crop__layout_done_cancel;
	/**
	 * managedview and notification are plain app-level names copied without change; notification
	 * is a layout ID, not a notification object.
	 */
	public static final int managedview = com.jaldavan.zaaa.R.layout.managedview;
	public static final int notification = com.jaldavan.zaaa.R.layout.notification;
}
