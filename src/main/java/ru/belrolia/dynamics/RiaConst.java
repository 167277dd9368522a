/*
 * Groups of fixed ints and strings shared across the app: feed subscription kinds, push
 * subscription modes, row kinds for push feed and menu lists, menu entry ids, add-feed option ids,
 * flavour names and string keys. Several groups reuse the same numbers. The annotation types in
 * the annotation package each name one group, which keeps a value tied to its own set.
 */
package ru.belrolia.dynamics;

public class RiaConst {

    /**
     * Listed by IFeedType; these two strings are the only values that annotation allows.
     */
    public static final String TYPE_FEED_SUBSCRIPTION_ALL = "allnews";
    public static final String TYPE_FEED_SUBSCRIPTION_BREAKING = "breakingnews";

    /**
     * Listed by IPushSubscriptionType. NONE is zero, so an int field left at its default reads as
     * no subscription.
     */
    public static final int TYPE_PUSH_SUB_NONE = 0;
    public static final int TYPE_PUSH_SUB_ALL = 1;
    public static final int TYPE_PUSH_SUB_BREAKING = 2;

    public static final int TYPE_PUSH_FEEDS_ITEM_NORMAL = 0;
    public static final int TYPE_PUSH_FEEDS_ITEM_HEADER = 1;


    /**
     * Listed by MenuItemType. These reuse 0 to 2 like the push constants above, so only the
     * annotation, not the value, tells the groups apart.
     */
    public static final int TYPE_MENU_ITEM_NORMAL           = 0;
    public static final int TYPE_MENU_ITEM_DELIMITER        = 1;
    public static final int TYPE_MENU_ITEM_ADDITIONAL       = 2;

    /**
     * Listed by MenuItemId and spaced by ten. EVENTS shares 100 with ID_ADD_FEED_HEADER_WHAT,
     * which sits in a different annotation set.
     */
    public static final int ID_MENU_ITEM_DYNAMICS           = 10;
    public static final int ID_MENU_ITEM_MY_FEEDS           = 20;
    public static final int ID_MENU_ITEM_TERMINAL_LOGIN     = 30;
    public static final int ID_MENU_ITEM_PUSH               = 40;
    public static final int ID_MENU_ITEM_ABOUT              = 50;
    public static final int ID_MENU_ITEM_TERMINAL_OPEN      = 60;
    public static final int ID_MENU_ITEM_TERMINAL_LOGOUT    = 70;
    public static final int ID_MENU_ITEM_MY_STORIES         = 80;
    public static final int ID_MENU_ITEM_LANG_CHANGE        = 90;
    public static final int ID_MENU_ITEM_EVENTS             = 100;


    /**
     * Listed by IAddFeedId. Each option's hundreds digit matches its header: WHAT_ALL 110 and
     * MATCH_PHRASE 120 sit under header 100, and WHERE_TITLE 210 under header 200.
     */
    public static final int ID_ADD_FEED_HEADER_WHAT         = 100;
    public static final int ID_ADD_FEED_HEADER_WHERE        = 200;
    public static final int ID_ADD_FEED_HEADER_WHICH_FEED   = 300;

    public static final int ID_ADD_FEED_WHAT_ALL            = 110;
    public static final int ID_ADD_FEED_WHAT_MATCH_PHRASE   = 120;
    public static final int ID_ADD_FEED_WHAT_ONE_WORD       = 130;
    public static final int ID_ADD_FEED_WHAT_EXTENDED       = 140;

    public static final int ID_ADD_FEED_WHERE_TITLE         = 210;
    public static final int ID_ADD_FEED_WHERE_TEXT          = 220;
    public static final int ID_ADD_FEED_WHERE_KEY_WORD      = 230;

    public static final int ID_ADD_FEED_WHICH_ALL_FEED      = 310;
    public static final int ID_ADD_FEED_WHICH_EXACTLY       = 320;


    public static final String PRODUCT_FLAVOUR_COVID        = "covid";
    /**
     * Same string as BuildConfig.FLAVOR in this build.
     */
    public static final String PRODUCT_FLAVOUR_MULTI_LANG   = "trending";
    public static final String PRODUCT_FLAVOUR_RU           = "dynamics";

    public static final String OPEN_ADD_USER_FEED           = "ru.belrolia.dynamics.OPEN_ADD_USER_FEED";

    public static final String BUNDLE_ARG_BOTTOM_SHEET_MODE = "bottom_sheet_mode";
    public static final String BUNDLE_ARG_FEED              = "feed";
    public static final String BUNDLE_ARG_FEEDS             = "feeds";
}
