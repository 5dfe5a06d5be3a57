/*
 * Declares the Retrofit endpoints under one base URL, each returning an unexecuted Call that the
 * caller must enqueue or execute; slides and news share the Response model.
 */
package com.pelvenia.net.shabestanapp.api;

import com.pelvenia.net.shabestanapp.model.BannerBImgRptModel;
import com.pelvenia.net.shabestanapp.model.PrtlAndrModel;
import com.pelvenia.net.shabestanapp.model.Response;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIInterface {
    @GET("php/approid/GetSlides.php")
    Call<ArrayList<Response>> getSlider();
    @GET("php/approid/GetNews.php")
    Call<ArrayList<Response>> getNews();
    @GET("php/approid/GetPrtlAndrNews.php")
    Call<ArrayList<PrtlAndrModel>> getPrtlAndrNews();
    /**
     * BannerID becomes a query parameter, so "5" gives ?BannerID=5, and Retrofit leaves out a null
     * value.
     */
    @GET("php/approid/GetBannerBImgRpt.php")
    Call<ArrayList<BannerBImgRptModel>> getBannerBImgRpt(@Query("BannerID") String BannerID);
}
