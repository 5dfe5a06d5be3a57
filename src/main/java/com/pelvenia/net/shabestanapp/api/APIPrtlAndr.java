package com.pelvenia.net.shabestanapp.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the app on first use, against the server the code names.
 */
public class APIPrtlAndr {
    private static final String BASE_URL = "http://media.example/";
    private static APIInterface apiInterface = null;

    public static APIInterface getAPIClient() {
        if (apiInterface == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiInterface = retrofit.create(APIInterface.class);
        }
        return apiInterface;
    }
}
