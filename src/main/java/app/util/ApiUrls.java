/*
 * Endpoint addresses as static strings, each computed once when the class loads. Admin, news,
 * neighbourhood, country and city URLs include baseUrl. The login, request and location paths
 * carry only the "isolated/" prefix and so are relative.
 */
package app.util;

public class ApiUrls {

	/**
	 * Taken from the api.base.url system property when set; changing the property or this field
	 * later doesn't update the URLs already built from it.
	 */
	public static String baseUrl = System.getProperty("api.base.url", "https://www.service.example/api/");
	public static String apiPrefix = "isolated/";
	public static String loginUrl = (apiPrefix + "login");
	public static String createRequestUrl = (apiPrefix + "createrequest");
	public static String requestDetailUrl = (apiPrefix + "getrequestdetailbyid");
	public static String requestListUrl = (apiPrefix + "getrequestlistbyuserid");
	public static String adminByCityUrl = (baseUrl + "admin/getadminbycityid");
	public static String newsUrl = (baseUrl + "news");
	public static String neighbourhoodUrl = (baseUrl + "neighbourhood/getneighbourhoodbycity");
	public static String countryUrl = (baseUrl + "country/getallcountry");
    public static String cityUrl = (baseUrl + "city/getcitybycountry");
    public static String updateLocationUrl = (apiPrefix + "updatelocation");
    /**
     * Ends in "=", so the app id or phone number is appended to it.
     */
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    public static String whatsappUrl = "https://api.whatsapp.com/send?phone=";
}
