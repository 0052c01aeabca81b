/*
 * Declares the Retrofit REST endpoints under /ez/v1 for the directory, news, events, trails,
 * community pages, towns and push subscription. Each method is synchronous and returns the parsed
 * body, and the gson package has a matching JsonDeserializer for each list and single-item type.
 * Path values fill the braces in the URL, and @Query and @QueryMap entries become query
 * parameters. The two POST methods send form-encoded fields.
 */
package com.tellador.nebbiu.rest.myapi.myprovider;

import com.tellador.nebbiu.models.AnnuaireCategory;
import com.tellador.nebbiu.models.AnnuairePoi;
import com.tellador.nebbiu.models.Attachment;
import com.tellador.nebbiu.models.Event;
import com.tellador.nebbiu.models.EventCategory;
import com.tellador.nebbiu.models.Monument;
import com.tellador.nebbiu.models.News;
import com.tellador.nebbiu.models.NewsCategory;
import com.tellador.nebbiu.models.Page;
import com.tellador.nebbiu.models.Town;
import com.tellador.nebbiu.models.TownPicture;
import com.tellador.nebbiu.models.Trail;
import com.tellador.nebbiu.models.TrailPoi;
import com.google.gson.JsonElement;

import java.util.Map;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface MyProviderInterface {

    /**
     * GET ANNUAIRE CATEGORIES
     *
     * @return List
     */
    @GET("/ez/v1/annuaire")
    AnnuaireCategory.List getAnnuaireMainCategories();

    /**
     * GET ANNUAIRE CATEGORIES
     *
     * @return List
     */
    @GET("/ez/v1/annuaire/{node_id}")
    AnnuaireCategory.List getAnnuaireCategories(@Path("node_id") int categoryId);

    /**
     * Lists the points under a directory node for one commune. The node id goes in the path and
     * the commune id in the commune_id query parameter; both are required ints.
     */
    @GET("/ez/v1/annuaire/{node_id}/poi")
    AnnuairePoi.List getAnnuairePoiList(
            @Path("node_id") int annuaireNodeId,
            @Query("commune_id") int communeObjectId
    );


    /**
     * GET NEWS CATEGORIES
     *
     * @return List
     */
    @GET("/ez/v1/news/categories")
    NewsCategory.List getNewsCategories();

    /**
     * Each map entry becomes one query parameter, so the caller chooses the filter names and
     * values.
     */
    @GET("/ez/v1/news")
    News.List getNewsList(
            @QueryMap Map<String, String> filters
    );

    /**
     * NewsDeserializer keeps only the first element of the data array and gives null when it is
     * empty.
     */
    @GET("/ez/v1/news/{object_id}")
    News getNews(
            @Path("object_id") int objectId
    );

    /**
     * GET EVENTS CATEGORIES
     *
     * @return List
     */
    @GET("/ez/v1/events/categories")
    EventCategory.List getEventsCategories();

    /**
     * Same filter mechanism as getNewsList. Each event is built through EventBuilder, so its
     * location string is parsed.
     */
    @GET("/ez/v1/events")
    Event.List getEventsList(
            @QueryMap Map<String, String> filters
    );


    /**
     * EventDeserializer builds only the first data element and gives null for an empty array.
     */
    @GET("/ez/v1/events/{object_id}")
    Event getEvent(
            @Path("object_id") int objectId
    );


    @GET("/ez/v1/trails")
    Trail.List getTrailsList();

    @GET("/ez/v1/trails/{trail_node_id}/poi")
    TrailPoi.List getTrailPoiList(@Path("trail_node_id") int trailNodeId);


    @GET("/ez/v1/communaute")
    Page.List getCommunautePagesList();

    /**
     * Attachment.List is shared by the community, event and news attachment endpoints.
     */
    @GET("/ez/v1/communaute/{node_id}/attachments")
    Attachment.List getCommunautePageAttachmentsList(@Path("node_id") int nodeId);


    @GET("/ez/v1/events/{node_id}/attachments")
    Attachment.List getEventAttachmentsList(@Path("node_id") int id);


    @GET("/ez/v1/news/{node_id}/attachments")
    Attachment.List getNewsAttachments(@Path("node_id") int id);


    @GET("/ez/v1/communes")
    Town.List getTownsList();

    @GET("/ez/v1/communes/{object_id}")
    Town getTown(@Path("object_id") int searchedObjectId);

    @GET("/ez/v1/communes/{commune_node_id}/pictures")
    TownPicture.List getTownPictureList(@Path("commune_node_id") int communeNodeId);

    /**
     * Monuments get their location parsed from the raw string by MonumentBuilder.
     */
    @GET("/ez/v1/communes/{commune_node_id}/monuments")
    Monument.List getTownMonumentsList(@Path("commune_node_id") int communeNodeId);

    /**
     * Registers a push token together with a device value as form fields. The JsonElement reply is
     * returned without further parsing.
     */
    @FormUrlEncoded
    @POST("/ez/v1/notifications/android/subscribe")
    JsonElement subscribeDevice(
            @Field("token") String token,
            @Field("device") String device
    );


    /**
     * Sends only the token; no device field is needed to remove it.
     */
    @FormUrlEncoded
    @POST("/ez/v1/notifications/android/unsubscribe")
    JsonElement unSubscribeDevice(
            @Field("token") String token
    );
}
