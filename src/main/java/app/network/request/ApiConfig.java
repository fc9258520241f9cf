package app.network.request;

public class ApiConfig {

    /**
     * Empty until set; every request signs these values and the key.
     */
    public static String appId = "";
    public static String gameId = "";
    public static String promoteId = "";
    public static String signKey = "";

    // The server the shared Retrofit is built on, e.g. "http://127.0.0.1:8976/"
    public static String baseUrl = "";
}
