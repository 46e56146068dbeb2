/*
 * Declares the app's HTTP API as Retrofit methods. Each method annotation fixes the HTTP verb and
 * a path relative to the Retrofit base URL. Each parameter annotation says where its value goes: a
 * path segment, the query string, a form-encoded or multipart body, or a JSON body. Retrofit
 * builds the implementation, and callers execute or enqueue the returned Call. They receive the
 * body converted to the declared response type, or a raw Gson JsonObject where no model type is
 * declared.
 */
package com.melsator.plantas.remote;

import com.google.gson.JsonObject;
import com.melsator.plantas.models.DeleteAccountConfirmationResponse;
import com.melsator.plantas.models.DeleteAccountResponse;
import com.melsator.plantas.models.GeoPlantResponse;
import com.melsator.plantas.models.LogoutResponse;
import com.melsator.plantas.models.NotificationsResponse;
import com.melsator.plantas.models.ParkResponse;
import com.melsator.plantas.models.ParksResponse;
import com.melsator.plantas.models.PreparationsResponse;
import com.melsator.plantas.models.QrResponse;
import com.melsator.plantas.models.RecommendProductsResponse;
import com.melsator.plantas.models.RegisterResponse;
import com.melsator.plantas.models.SavePlantResponse;
import com.melsator.plantas.models.SpeciesResponse;
import com.melsator.plantas.models.StoreResponse;
import com.melsator.plantas.models.StoresResponse;
import com.melsator.plantas.models.TypesResponse;
import com.melsator.plantas.models.UserProfileResponse;
import com.melsator.plantas.models.UserResponse;
import com.melsator.plantas.models.cart.OrderResponse;
import com.melsator.plantas.models.category.CategoriesResponse;
import com.melsator.plantas.models.category.GetCategoryResponse;
import com.melsator.plantas.models.client.ValidateClientResponse;
import com.melsator.plantas.models.dynamic.DynamicResponse;
import com.melsator.plantas.models.plant.PlantsResponse;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiPlantsInterface {

    @GET("api/v1/dynamic_layouts")
    Call<DynamicResponse> getDynamics();

    @GET("api/v2/category")
    Call<CategoriesResponse> getCategories();

    @GET("api/v1/type")
    Call<TypesResponse> getTypes();
    //get species by category id
    @GET("api/v1/specie/category/{id}")
    Call<SpeciesResponse> getSpecies(@Path("id") int id);
    /**
     * lat, lng and dist are appended as query parameters; for example, getNurseries(-33.4, -70.6,
     * 5) requests api/v1/nursery?lat=-33.4&lng=-70.6&dist=5.0.
     */
    @GET("api/v1/nursery")
    Call<StoresResponse> getNurseries(@Query("lat") double lat, @Query("lng") double lng, @Query("dist") double dist);

    @GET("api/v1/nursery/{id}")
    Call<StoreResponse> getNurseryDetail(@Path("id") int nurseryId);

    /**
     * This method shares its path with getSearchParks but fixes the four parameters, with
     * only_park sent as an int.
     */
    @GET("api/v2/geoplant")
    Call<ParksResponse> getParks(@Query("lat") double lat, @Query("lng") double lng, @Query("dist") double dist,@Query("only_park") int only_park);

    /**
     * Each map entry becomes one query parameter with its value rendered by toString, so callers
     * choose which filters to send.
     */
    @GET("api/v2/geoplant")
    Call<ParksResponse> getSearchParks(@QueryMap Map<String,Object> param);

    @GET("api/v1/park/{id}")
    Call<ParkResponse> getParkDetail(@Path("id") int parkId);

    @GET("api/v1/qr/{id}")
    Call<QrResponse> getQrDetail(@Path("id") int qrId);

    /**
     * The trailing slash is part of the relative path, and the map's entries are sent as query
     * parameters.
     */
    @GET("api/v2/specie/")
    Call<SpeciesResponse> getSearchPlants(@QueryMap Map<String, Object> map);

    /**
     * Takes a long id and wraps the detail in PlantsResponse, whose data holds a single Plant.
     */
    @GET("api/v1/specie/{id}")
    Call<PlantsResponse> getSpecieDetail(@Path("id") long id);

    @GET("api/v1/geoplant/{id}")
    Call<GeoPlantResponse> getGeoPlant(@Path("id") int id);


    //get category detail
    @GET("api/v2/category/{id}")
    Call<GetCategoryResponse> getCategory(@Path("id") long id);

    /**
     * This is a form-encoded POST, so specie and user travel in the request body as fields rather
     * than in the URL.
     */
    @FormUrlEncoded
    @POST("api/v1/specie/user")
    Call<SavePlantResponse> addSpecie(@Field("specie") long specieId, @Field("user") String userProfileId);

    /**
     * Removal is a GET with both ids in the path, and the reply is left as an untyped JsonObject.
     */
    @GET("api/v1/specie/{id_1}/user/{id}/delete")
    Call<JsonObject> removeSpecie(@Path("id_1") long specieId, @Path("id") String userProfileId);


    @GET("api/v1/specie/{id}/preparations")
    Call<PreparationsResponse> getPreparations(@Path("id") long idPlant);

    @GET("api/v1/specie/{id}/product")
    Call<RecommendProductsResponse> getRecommendProducts(@Path("id") long idPlant);

    /**
     * The JsonObject is serialized by the Retrofit converter as the whole request body.
     */
    @POST("api/v1/buy")
    Call<OrderResponse> sendOrder(@Body JsonObject jsonObject);



    /**
     * All three values fill path segments in order; for example, ("7", 0, 20) gives
     * api/v1/notification/7/0/20, with the byte written as its decimal value.
     */
    @GET("api/v1/notification/{id}/{is_read}/{limit}")
    Call<NotificationsResponse> getNotifications(@Path("id") String idProfile, @Path("is_read") byte is_read, @Path("limit") int limit);


    /**
     * Same as getNotifications, with the device id added as a fourth path segment.
     */
    @GET("api/v1/notification/{id}/{is_read}/{limit}/{device_id}")
    Call<NotificationsResponse> getNotificationsDevice(@Path("id") String idProfile, @Path("is_read") byte is_read, @Path("limit") int limit, @Path("device_id") String device_id);

    @GET("api/v2/user/{id}")
    Call<UserResponse> getProfile(@Path("id") String idProfile);

    /**
     * This is a multipart POST: the image travels as a body part, while username, name and
     * description stay in the query string.
     */
    @Multipart
    @POST("api/v1/user/{id}")
    Call<UserProfileResponse> updateProfile(@Path("id") String idProfile, @Part MultipartBody.Part file,
                                            @Query("username") String userName,
                                            @Query("name") String name,
                                            @Query("description") String description);

    /**
     * Uses the same path as updateProfile but sends no body part, so only the query fields are
     * sent.
     */
    @POST("api/v1/user/{id}")
    Call<UserProfileResponse> updateProfileNoImg(@Path("id") String idProfile,
                                                 @Query("username") String userName,
                                                 @Query("name") String name,
                                                 @Query("description") String description);

    /**
     * Also posts to the profile path, and every map entry becomes a query parameter.
     */
    @POST("api/v1/user/{id}")
    Call<JsonObject> setType(@Path("id") String idProfile, @QueryMap Map<String, String> options);




    @POST("api/v1/user/logout")
    Call<LogoutResponse> logout(@Query("user") String idProfile,
                                @Query("device") String device);

    /**
     * Retrofit omits null query values, so a null lat or lng is simply left out of the URL.
     */
    @POST("api/v1/notification_user")
    Call<UserProfileResponse> updateProfileFirebaseToken(@Query("user_id") String idProfile,
                                                         @Query("firebase_token") String firebaseToken,
                                                         @Query("device_id") String deviceId,
                                                         @Query("os") String os,
                                                         @Query("lat") Float lat,
                                                         @Query("lng") Float lng);

    /**
     * Same endpoint as updateProfileFirebaseToken but without user_id, for calls made without a
     * profile id.
     */
    @POST("api/v1/notification_user")
    Call<UserProfileResponse> updateAnonymousProfileFirebaseToken(@Query("firebase_token") String firebaseToken,
                                                         @Query("device_id") String deviceId,
                                                         @Query("os") String os,
                                                         @Query("lat") Float lat,
                                                         @Query("lng") Float lng);


    /**
     * This is form-encoded, so name, username, email and password are sent in the body, not the
     * URL.
     */
    @FormUrlEncoded
    @POST("api/v1/user/signup")
    Call<RegisterResponse> registerUser(@Field("name") String name,@Field("username") String username,@Field("email") String email, @Field("password") String password);
    @FormUrlEncoded
    @POST("api/v1/user/login")
    Call<RegisterResponse> loginUser(@Field("email") String email, @Field("password") String password);

    /**
     * The disable endpoint is called in two forms that differ only in the final segment: 1 here
     * and 2 in deleteAccountConfirmation, which also sends a numeric code.
     */
    @POST("api/v2/user/disable/1")
    Call<DeleteAccountResponse> deleteAccount(@Query("user_id") int idProfile);

    @POST("api/v2/user/disable/2")
    Call<DeleteAccountConfirmationResponse> deleteAccountConfirmation(@Query("user_id") int idProfile,
                                                            @Query("code") int code);

    /**
     * clientId is a long while the other two values are strings; all three go in the query string.
     */
    @POST("api/v1/clients/validate")
    Call<ValidateClientResponse> validateClient(@Query("userId") String idProfile,
                                                @Query("clientId") long clientId,
                                                @Query("identifier") String identifier);

}
