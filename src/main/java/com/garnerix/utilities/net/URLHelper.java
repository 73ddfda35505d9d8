package com.garnerix.utilities.net;

/**
 * Helper methods for URLs typed by the user.
 */
public class URLHelper {

	private static final String HTTP_PROTOCOL = "http://";

	private static final String HTTPS_PROTOCOL = "https://";

	private URLHelper() {}

	/**
	 * Cleans a URL typed by the user : blanks around it and trailing '/' are removed.
	 * 
	 * @param url the URL to clean.
	 * @param secure true to add https:// rather than http:// when the protocol is added.
	 * @param addMissingProtocol true to add the protocol when the URL has none.
	 * @return the cleaned URL (null for a null URL).
	 */
	public static String cleanUrl(String url, boolean secure, boolean addMissingProtocol) {
		if (url == null) {
			return null;
		}
		String result = url.trim();
		while (result.endsWith("/")) {
			result = result.substring(0, result.length() - 1);
		}
		if (addMissingProtocol && result.indexOf("://") < 0) {
			result = (secure ? HTTPS_PROTOCOL : HTTP_PROTOCOL) + result;
		}
		return result;
	}
}
