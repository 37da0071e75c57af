package appdata;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the app keeps while it runs: the logged-in user and the lists the pages share.
 */
public class UserSession {
    /** token, cid and phone of the logged-in user; null or without token when logged out. */
    public static HashMap<String, String> userInfo;
    public static ArrayList<LinkedTreeMap<String, Object>> goodsList;
    public static ArrayList<LinkedTreeMap<String, Object>> shopList;
    public static ArrayList<LinkedTreeMap<String, Object>> cartData;
    public static ArrayList<LinkedTreeMap<String, String>> businessHours;
    /** Per shop position, per row position: whether the cart row is checked. */
    public static HashMap<String, HashMap<String, Boolean>> cartChecked = new HashMap<String, HashMap<String, Boolean>>();
    public static HashMap<String, HashMap<String, String>> cartIndexes = new HashMap<String, HashMap<String, String>>();
    public static ArrayList<String> attributeNames = new ArrayList<String>();
    public static ArrayList<String> attributeValues = new ArrayList<String>();
    public static String selectedSku;
    public static String selectedSkuInfo;
    public static String integral = "";
    public static String longitude = "";
    public static String latitude = "";
    /** The mall's contact: phone and address. */
    public static HashMap<String, String> serviceContact;
    /** The mall's links: news and movie. */
    public static HashMap<String, String> links;
}
