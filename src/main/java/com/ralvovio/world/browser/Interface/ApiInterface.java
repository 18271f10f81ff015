/*
 * Declares the Retrofit endpoints the browser calls: one search suggestion query with parameters
 * and a set of parameterless PHP endpoints for news, apps, videos, games, shopping, ads, search
 * keys and home grid bookmarks. Each method returns a Call that the caller executes or enqueues.
 * The base URL comes from the Retrofit instance that creates this interface.
 */
package com.ralvovio.world.browser.Interface;

import com.ralvovio.world.browser.Model.AdsModel;
import com.ralvovio.world.browser.Model.AppVideoShoppingModels;
import com.ralvovio.world.browser.Model.DynamicSuggetions;
import com.ralvovio.world.browser.Model.HomeMainGridModels;
import com.ralvovio.world.browser.Model.MySearchPojo;
import com.ralvovio.world.browser.Model.PrivateNewsModel;
import com.ralvovio.world.browser.Model.ToolsModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * The three arguments are sent as the output, nresults and command query parameters, and the
     * body maps to MySearchPojo.
     */
    @GET("sg/?")
    Call<MySearchPojo> getSearchResult(@Query("output") String output,
                                       @Query("nresults") int nresults,
                                       @Query("command") String command);

    @GET("getTopNews.php")
    Call<PrivateNewsModel> getPrivateNews();

    @GET("getTopApps.php")
    Call<AppVideoShoppingModels> getTopAppsData();

    @GET("getTopVideos.php")
    Call<AppVideoShoppingModels> getTopVideos();

    @GET("getTopGames.php")
    Call<ToolsModel> getTopGames();

    @GET("getShoppingApps.php")
    Call<AppVideoShoppingModels> getShoppingData();

    @GET("getOverAds.php")
    Call<AdsModel> getAdsResults();

    @GET("getSearchKey.php")
    Call<DynamicSuggetions> getDynaminResults();

    @GET("getFixBookmarsApps.php")
    Call<HomeMainGridModels> getMainGridData();

    /**
     * The country code goes out as the country_code query parameter, and the response uses the
     * same model as getMainGridData.
     */
    @GET("getFixBookmarsCommonApp.php?")
    Call<HomeMainGridModels> getCountryViseData(@Query("country_code") String countryCode);

    @GET("getFixBookmarsAds.php")
    Call<HomeMainGridModels> getHomeAdsData();
}
