/*
 * Holds integer request codes and string keys used across the app as compile-time constants. Each
 * string key's value is its own field name, and Java forbids two fields with the same name, so
 * every key value is distinct. A key seen in a Bundle or a log therefore maps straight back to its
 * field. Because these are static final fields set from literals, Java inlines them into every
 * class that reads them, so changing a value needs those classes rebuilt for senders and receivers
 * to keep matching.
 */
package com.melsator.plantas.utils;

/**
 * Only static members are declared, so nothing has to be created or initialised before a constant
 * is read.
 */
public class Constants {

	/*******************************
	 * Permissions & Intent Config *
	 *******************************/
	public static final int PERMISSIONS_REQUEST_LOCATION = 99;
	/**
	 * This differs from the location request code, so code that compares an incoming request code
	 * against both can tell the two requests apart.
	 */
	public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/********************
	 * Bundle Constants *
	 ********************/
	public static final String NAME = "NAME";
	/**
	 * A value stored in a Bundle under one of these keys can be read back only with the same
	 * constant or an identical literal; changing the string on one side alone loses the value.
	 */
	public static final String TYPE = "TYPE";
	public static final String IMG = "IMG";
	public static final String MESSAGE = "MESSAGE";
	public static final String RESPONSE = "RESPONSE";
	public static final String LIST = "LIST";
	public static final String ID = "ID";

	/*****************************
	 * Navigation Component Keys *
	 *****************************/
	public static final String GET_TYPES_ERROR = "GET_TYPES_ERROR";
	/**
	 * Many keys come in SUCCESS and ERROR pairs for one operation, so code that listens for an
	 * operation's outcome usually has to handle both names.
	 */
	public static final String SET_TYPES_SUCCESS = "SET_TYPES_SUCCESS";
	public static final String SET_TYPES_ERROR = "SET_TYPES_ERROR";
	public static final String LOGIN_ANONYMOUS = "LOGIN_ANONYMOUS";
	public static final String VALIDATE_CLIENT = "VALIDATE_CLIENT";
	public static final String REGISTER = "REGISTER";
	public static final String ATTEMPT_LOGIN = "ATTEMPT_LOGIN";
	public static final String LOGOUT_SUCCESS = "LOGOUT_SUCCESS";
	public static final String LOGOUT_ERROR = "LOGOUT_ERROR";
	public static final String CHANGE_TOOLBAR = "CHANGE_TOOLBAR";
	public static final String DELETE_ACCOUNT_SUCCESS = "DELETE_ACCOUNT_SUCCESS";
	public static final String DELETE_ACCOUNT_ERROR = "DELETE_ACCOUNT_ERROR";
	public static final String DELETE_ACCOUNT_CONFIRMATION_SUCCESS = "DELETE_ACCOUNT_CONFIRMATION_SUCCESS";
	public static final String DELETE_ACCOUNT_CONFIRMATION_ERROR = "DELETE_ACCOUNT_CONFIRMATION_ERROR";
	public static final String NAVIGATE_TO_MAP = "NAVIGATE_TO_MAP";
	public static final String NAVIGATE_TO_NURSERY = "NAVIGATE_TO_NURSERY";
	public static final String NAVIGATE_TO_PREPARATIONS = "NAVIGATE_TO_PREPARATIONS";
	public static final String NAVIGATE_TO_RECOMMEND_PRODUCTS = "NAVIGATE_TO_RECOMMEND_PRODUCTS";
	public static final String NAVIGATE_TO_QR_DETAIL = "NAVIGATE_TO_QR_DETAIL";
	/**
	 * UPDATE is also the start of UPDATE_PLANTS, UPDATE_PROFILE_SUCCESS and others, so any code
	 * that matches keys must compare whole strings; matching on a prefix would mix them up.
	 */
	public static final String UPDATE = "UPDATE";
	public static final String VALIDATE_CLIENT_SUCCESS = "VALIDATE_CLIENT_SUCCESS";
	public static final String VALIDATE_CLIENT_ERROR = "VALIDATE_CLIENT_ERROR";
	public static final String UPDATE_PROFILE_SUCCESS = "UPDATE_PROFILE_SUCCESS";
	public static final String UPDATE_PROFILE_ERROR = "UPDATE_PROFILE_ERROR";
	public static final String REGISTER_USER_SUCCESS = "REGISTER_USER_SUCCESS";
	public static final String REGISTER_USER_ERROR = "REGISTER_USER_ERROR";
	public static final String REGISTER_LOGIN_SUCCESS = "REGISTER_LOGIN_SUCCESS";
	public static final String REGISTER_LOGIN_ERROR = "REGISTER_LOGIN_ERROR";
	public static final String REGISTER_GET_PROFILE_SUCCESS = "REGISTER_GET_PROFILE_SUCCESS";
	public static final String REGISTER_GET_PROFILE_ERROR = "REGISTER_GET_PROFILE_ERROR";
	public static final String LOGIN_LOGIN_SUCCESS = "LOGIN_LOGIN_SUCCESS";
	public static final String LOGIN_LOGIN_ERROR = "LOGIN_LOGIN_ERROR";
	public static final String LOGIN_GET_PROFILE_SUCCESS = "LOGIN_GET_PROFILE_SUCCESS";
	public static final String LOGIN_GET_PROFILE_ERROR = "LOGIN_GET_PROFILE_ERROR";
	public static final String PROFILE_GET_PROFILE_SUCCESS = "PROFILE_GET_PROFILE_SUCCESS";
	public static final String PROFILE_GET_PROFILE_ERROR = "PROFILE_GET_PROFILE_ERROR";
	public static final String USER = "USER";
	public static final String PARK = "PARK";
	public static final String NURSERY_DETAIL = "NURSERY_DETAIL";
	public static final String PARK_DETAIL = "PARK_DETAIL";
	public static final String GET_PREPARATIONS_SUCCESS = "GET_PREPARATIONS_SUCCESS";
	public static final String GET_PREPARATIONS_ERROR = "GET_PREPARATIONS_ERROR";
	public static final String GET_SPECIES_SUCCESS = "GET_SPECIES_SUCCESS";
	public static final String GET_SPECIES_ERROR = "GET_SPECIES_ERROR";
	public static final String GET_RECOMMEND_PRODUCTS_SUCCESS = "GET_RECOMMEND_PRODUCTS_SUCCESS";
	public static final String GET_RECOMMEND_PRODUCTS_ERROR = "GET_RECOMMEND_PRODUCTS_ERROR";
	public static final String IS_ENABLE_SCANNED_QR_VIEW = "IS_ENABLE_SCANNED_QR_VIEW";
	public static final String QR_DETAIL = "QR_DETAIL";

	/**
	 * SEARCH_TEXT, SEARCH_CATEGORIES and SEARCH_CATEGORIES_BANNERS share prefixes but are separate
	 * keys; a listener registered for one gets nothing sent under another.
	 */
	public static final String SEARCH_TEXT = "SEARCH_TEXT";
	public static final String SEARCH_KEYWORDS = "SEARCH_KEYWORDS";
	public static final String CATEGORY = "CATEGORY";
	public static final String BANNER = "BANNER";
	public static final String SEARCH = "SEARCH";
	public static final String ORIGIN_SPECIE = "ORIGIN_SPECIE";
	public static final String SEARCH_CATEGORIES_BANNERS = "SEARCH_CATEGORIES_BANNERS";
	public static final String SEARCH_CATEGORIES = "SEARCH_CATEGORIES";
	public static final String QR_DETAIL_GET_SPECIE_DETAIL_SUCCESS = "QR_DETAIL_GET_SPECIE_DETAIL_SUCCESS";
	public static final String QR_DETAIL_GET_SPECIE_DETAIL_ERROR = "QR_DETAIL_GET_SPECIE_DETAIL_ERROR";
	public static final String SPECIE_DETAIL_GET_CATEGORY_SUCCESS = "SPECIE_DETAIL_GET_CATEGORY_SUCCESS";
	public static final String SPECIE_DETAIL_GET_CATEGORY_ERROR = "SPECIE_DETAIL_GET_CATEGORY_ERROR";
	public static final String SPECIE_GET_SPECIE_DETAIL_SUCCESS = "SPECIE_GET_SPECIE_DETAIL_SUCCESS";
	public static final String SPECIE_GET_SPECIE_DETAIL_ERROR = "SPECIE_GET_SPECIE_DETAIL_ERROR";
	public static final String CART_GET_SPECIE_DETAIL_SUCCESS = "CART_GET_SPECIE_DETAIL_SUCCESS";
	public static final String CART_GET_SPECIE_DETAIL_ERROR = "CART_GET_SPECIE_DETAIL_ERROR";
	public static final String CART_SEND_ORDER_SUCCESS = "CART_SEND_ORDER_SUCCESS";
	public static final String CART_SEND_ORDER_ERROR = "CART_SEND_ORDER_ERROR";
	public static final String HOME_GET_CATEGORY_SUCCESS = "HOME_GET_CATEGORY_SUCCESS";
	public static final String HOME_GET_CATEGORY_ERROR = "HOME_GET_CATEGORY_ERROR";
	public static final String CATEGORIES_GET_CATEGORIES_SUCCESS = "CATEGORIES_GET_CATEGORIES_SUCCESS";
	public static final String CATEGORIES_GET_CATEGORIES_ERROR = "CATEGORIES_GET_CATEGORIES_ERROR";
	public static final String MAPS_SEARCH_PARKS_SUCCESS = "MAPS_SEARCH_PARKS_SUCCESS";
	public static final String MAPS_SEARCH_PARKS_ERROR = "MAPS_SEARCH_PARKS_ERROR";
	public static final String MAPS_GET_PARKS_SUCCESS = "MAPS_GET_PARKS_SUCCESS";
	public static final String MAPS_GET_PARKS_ERROR = "MAPS_GET_PARKS_ERROR";
	public static final String MAPS_GET_PARK_DETAIL_SUCCESS = "MAPS_GET_PARK_DETAIL_SUCCESS";
	public static final String MAPS_GET_PARK_DETAIL_ERROR = "MAPS_GET_PARK_DETAIL_ERROR";
	public static final String MAPS_GET_GEO_SPECIE_DETAIL_SUCCESS = "MAPS_GET_GEO_SPECIE_DETAIL_SUCCESS";
	public static final String MAPS_GET_GEO_SPECIE_DETAIL_ERROR = "MAPS_GET_GEO_SPECIE_DETAIL_ERROR";
	public static final String NURSERIES_GET_NURSERIES_SUCCESS = "NURSERIES_GET_NURSERIES_SUCCESS";
	public static final String NURSERIES_GET_NURSERIES_ERROR = "NURSERIES_GET_NURSERIES_ERROR";
	public static final String NURSERIES_GET_NURSERY_DETAIL_SUCCESS = "NURSERIES_GET_NURSERY_DETAIL_SUCCESS";
	public static final String NURSERIES_GET_NURSERY_DETAIL_ERROR = "NURSERIES_GET_NURSERY_DETAIL_ERROR";
	public static final String SEARCH_GET_CATEGORIES_SUCCESS = "SEARCH_GET_CATEGORIES_SUCCESS";
	public static final String SEARCH_GET_CATEGORIES_ERROR = "SEARCH_GET_CATEGORIES_ERROR";
	public static final String SEARCH_SPECIES_SUCCESS = "SEARCH_SPECIES_SUCCESS";
	public static final String SEARCH_SPECIES_ERROR = "SEARCH_SPECIES_ERROR";
	public static final String NOTIFICATIONS_GET_NOTIFICATIONS_SUCCESS = "NOTIFICATIONS_GET_NOTIFICATIONS_SUCCESS";
	public static final String NOTIFICATIONS_GET_NOTIFICATIONS_ERROR = "NOTIFICATIONS_GET_NOTIFICATIONS_ERROR";
	public static final String NOTIFICATIONS_GET_CATEGORY_SUCCESS = "NOTIFICATIONS_GET_CATEGORY_SUCCESS";
	public static final String NOTIFICATIONS_GET_CATEGORY_ERROR = "NOTIFICATIONS_GET_CATEGORY_ERROR";
	public static final String UPDATE_PLANTS = "UPDATE_PLANTS";
	public static final String SEARCH_NAME = "SEARCH_NAME";
	public static final String SEARCH_LIGHT = "SEARCH_LIGHT";
	public static final String SEARCH_WATER = "SEARCH_WATER";
	/**
	 * This pairs with GET_TYPES_ERROR declared higher up; where a field sits in the class has no
	 * effect, so pairs are found by name, not by position.
	 */
	public static final String GET_TYPES_SUCCESS = "GET_TYPES_SUCCESS";
	public static final String HOME_GET_NOTIFICATIONS_SUCCESS = "HOME_GET_NOTIFICATIONS_SUCCESS";
	public static final String HOME_GET_NOTIFICATIONS_ERROR = "HOME_GET_NOTIFICATIONS_ERROR";
	public static final String HOME_GET_QR_DETAIL_SUCCESS = "HOME_GET_QR_DETAIL_SUCCESS";
	public static final String HOME_GET_QR_DETAIL_ERROR = "HOME_GET_QR_DETAIL_ERROR";
	public static final String QR_SCANNER_GET_CATEGORY_SUCCESS = "QR_SCANNER_GET_CATEGORY_SUCCESS";
	public static final String QR_SCANNER_GET_CATEGORY_ERROR = "QR_SCANNER_GET_CATEGORY_ERROR";
	public static final String QR_SCANNER_GET_SPECIE_DETAIL_SUCCESS = "QR_SCANNER_GET_SPECIE_DETAIL_SUCCESS";
	public static final String QR_SCANNER_GET_SPECIE_DETAIL_ERROR = "QR_SCANNER_GET_SPECIE_DETAIL_ERROR";
	public static final String QR_DETAIL_GET_CATEGORY_SUCCESS = "QR_DETAIL_GET_CATEGORY_SUCCESS";
	public static final String QR_DETAIL_GET_CATEGORY_ERROR = "QR_DETAIL_GET_CATEGORY_ERROR";
	public static final String QR_SCANNER_GET_QR_DETAIL_SUCCESS = "QR_SCANNER_GET_QR_DETAIL_SUCCESS";
	public static final String QR_SCANNER_GET_QR_DETAIL_ERROR = "QR_SCANNER_GET_QR_DETAIL_ERROR";
	
	/**
	 * These two keys follow the same rule as the other UPDATE keys: they are distinct only as
	 * whole strings.
	 */
	public static final String UPDATE_BADGE_NUMBER = "UPDATE_BADGE_NUMBER";
	public static final String UPDATE_PROFILE_HAS_PHOTO = "UPDATE_PROFILE_HAS_PHOTO";

	/**
	 * This differs from MAPS_GET_GEO_SPECIE_DETAIL_SUCCESS and MAPS_GET_GEO_SPECIE_DETAIL_ERROR
	 * only by lacking the suffix, so all three are separate keys and code handling one does not
	 * receive the others.
	 */
	public static final String MAPS_GET_GEO_SPECIE_DETAIL = "MAPS_GET_GEO_SPECIE_DETAIL";
	
}
