package com.pelvenia.net.shabestanapp.api;

/**
 * The banner image screen's client: the same one as the news screen's.
 */
public class APIBannerBImgRpt {

    public static APIInterface getAPIClient() {
        return APIPrtlAndr.getAPIClient();
    }
}
