package app.network.request;

public class ApiConfig {

    /**
     * Empty until set; every request signs these values and the key.
     */
    public static String appId = "";
    public static String gameId = "";
    public static String promoteId = "";
    public static String signKey = "";
}
