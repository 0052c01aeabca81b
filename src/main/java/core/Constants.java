/*
 * Holds app-wide constant values in nested groups: menu item ids, intent extra keys, preference
 * keys, contact details, map defaults and list paging defaults. Nothing here is computed. Every
 * field is a static final primitive or string, so the compiler inlines the values into callers,
 * and changing one means recompiling those callers.
 */
package core;

public final class Constants {

	/**
	 * This is a four-character marker, so any text that itself contains it would be ambiguous if
	 * it were joined and split on this marker.
	 */
	public static final String SEPARATOR = "@##@";
	public static final int TIME_TO_EXIT = 3500;
	
	public static final int DEFAULT_ZOOM_LEVEL = 12;
	
	public static final String SUPPORT_MAIL = "support@dev-studio.example";
	public static final String CCN_MAIL = "info@municipality.example";
	public static final String CCN_PHONE = "0100000000";
	public static final String CCN_WEBSITE = "http://community-website.example/";
	public static final String CCN_ELECTS_AREA = "http://www.elected-officials.example/";
	public static final double CCN_LATITUDE = 42.632118;
	public static final double CCN_LONGITUDE = 9.358027;

	/**
	 * With these defaults, a list starts at offset 0 and takes 10 items, which covers positions 0
	 * to 9.
	 */
	public static final int DEFAULT_LIST_LIMIT = 10;
	public static final int DEFAULT_LIST_OFFSET = 0;
	
	/* Constants to menu */
	public static class Menu {
		
		/**
		 * The ids are distinct, running 1 through 10, so they can serve as switch cases. A new
		 * item needs a number not already used.
		 */
		public static final int ID_ITEM_HOME = 1;
		public static final int ID_ITEM_NEWS = 2;
		public static final int ID_ITEM_EVENTS = 3;
		public static final int ID_ITEM_COMMUNES = 4;
		public static final int ID_ITEM_CCN = 5;
		public static final int ID_ITEM_ANNUAIRE = 6;
		public static final int ID_ITEM_TRAILS = 7;
		public static final int ID_ITEM_SETTINGS = 8;
		public static final int ID_ITEM_ABOUT_US = 9;
		public static final int ID_ITEM_ELECTS_AREA = 10;
	}
	
	
	public static class Intent {
		
		/**
		 * The key strings, not the field names, are what get matched, so renaming a field is
		 * harmless but changing a string breaks any lookup that still uses the old text.
		 */
		public static final String KEY_ACTION_ID = "action_id";
		public static final String KEY_PAGE = "page";
		
		/* Constants to intent's keys*/
		public static final String KEY_TOWN = "town";
		public static final String KEY_NEWS = "news";
		public static final String KEY_EVENT = "event";
		public static final String KEY_MONUMENT = "monument";
		public static final String KEY_LITE_MODE = "lite_mode";
		/**
		 * Unlike the other keys, this one is mixed case, and the value must be read back with
		 * exactly the same string.
		 */
		public static final String KEY_MAP_OPTIONS = "MapOptions";
		public static final String KEY_MARKER_ITEM = "marker_item";
		public static final String KEY_LIST_MARKER_ITEM = "list_marker_item";
		public static final String KEY_LIST_GALLERY_ITEMS = "list_gallery_items";
		public static final String KEY_POSITION = "position";
		public static final String KEY_ANNUAIRE_CATEGORY = "annuaire_category";
		
		public static final String KEY_TEXT = "text";
		public static final String KEY_FILTER_START_DATE = "start_date";
		public static final String KEY_FILTER_END_DATE = "end_date";
		public static final String KEY_FILTER_CATEGORY_NODE_ID = "category_node_id";
		public static final String KEY_FILTER_SORT_BY = "sort_by";
		
		public static final String KEY_TRAIL = "trail";
		public static final String KEY_TRAIL_NODE_ID = "trail_node_id";
		public static final String KEY_TRAIL_POI = "trail_poi";

		public static final String KEY_AB_TITLE = "ab_title";
		public static final String KEY_AB_SUBTITLE = "ab_subtitle";
		public static final String KEY_OBJECT_ID = "object_id";
		public static final String KEY_CLASS_IDENTIFIER = "class_identifier";
		
		public static final String KEY_TOWN_OBJECT_ID = "town_object_id";
		public static final String KEY_TOWN_NODE_ID = "town_node_id";
	}
	
	public static class Preferences {
		/**
		 * A value stored under one of these strings is only found again under the identical
		 * string.
		 */
		public static final String KEY_FIRST_LAUNCH = "first_launch";
		public static final String KEY_APP_VERSION = "app_version";
		public static final String KEY_NOTIFICATIONS_ENABLED = "notifications_enabled";
		public static final String KEY_GCM_REGID = "gcm_regid";
	}
}
