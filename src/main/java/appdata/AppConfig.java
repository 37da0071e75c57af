package appdata;

/**
 * The mall this app belongs to, the shop being shown and where its server is.
 */
public class AppConfig {
    /** The mall's id, sent as "mid" with every request. */
    public static String mid = "55901";
    /** The shop that HomeStoreActivity shows; set before it opens. */
    public static String storeUid = "";
    /** The server every request is POSTed to: the system property "mall.server", else this machine. */
    public static String serverUrl = System.getProperty("mall.server", "http://localhost:8080/");
}
