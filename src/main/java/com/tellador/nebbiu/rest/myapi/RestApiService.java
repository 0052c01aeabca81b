/*
 * A RoboSpice service that owns the Retrofit setup for the app's own API. On creation it registers
 * two Retrofit interfaces so requests can obtain them through getService(). When the rest adapter
 * is built, it uses a Gson instance with custom deserializers for model lists and a few single
 * models, takes its endpoint from Config.Api.getRoot(), turns on full logging and adds an
 * interceptor. The interceptor puts a Basic Authorization header on each request sent through that
 * adapter.
 */
package com.tellador.nebbiu.rest.myapi;

import android.util.Base64;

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
import com.tellador.nebbiu.models.ezp.EZNode;
import com.tellador.nebbiu.models.ezp.EZNodeField;
import com.tellador.nebbiu.models.ezp.EZObjectField;
import com.tellador.nebbiu.models.ezp.EZTag;
import com.tellador.nebbiu.rest.myapi.ezp.EZPInterface;
import com.tellador.nebbiu.rest.myapi.ezp.gson.EZNodeFieldListDeserializer;
import com.tellador.nebbiu.rest.myapi.ezp.gson.EZNodeListDeserializer;
import com.tellador.nebbiu.rest.myapi.ezp.gson.EZObjectFieldDeserializer;
import com.tellador.nebbiu.rest.myapi.ezp.gson.EZObjectFieldListDeserializer;
import com.tellador.nebbiu.rest.myapi.ezp.gson.EZTagListDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.AnnuaireCategoriesListDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.AnnuairePoiListDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.AttachmentsListDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.EventDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.EventsCategoriesListDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.EventsListDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.MonumentsListDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.NewsCategoriesListDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.NewsDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.NewsListDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.PagesListDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.PicturesListDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.TownDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.TownsListDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.TrailPoiListDeserializer;
import com.tellador.nebbiu.rest.myapi.myprovider.gson.TrailsListDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;

import core.Config;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class RestApiService extends RetrofitGsonSpiceService {

    @Override
    public void onCreate() {
        // The base onCreate runs first so the service is set up before interfaces are added. Only
        // interfaces registered here can be served to requests.
        super.onCreate();
        addRetrofitInterface(EZPInterface.class);
        addRetrofitInterface(MyProviderInterface.class);
    }

    @Override
    protected RestAdapter.Builder createRestAdapterBuilder() {
        // registerTypeAdapter matches the exact registered type, not subclasses or other
        // collection types. A request must declare Town.List, for example, for
        // TownsListDeserializer to run, and a plain List of Town would fall back to Gson's
        // reflection mapping.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(EZNode.List.class, new EZNodeListDeserializer())
                .registerTypeAdapter(EZNodeField.List.class, new EZNodeFieldListDeserializer())
                .registerTypeAdapter(EZObjectField.class, new EZObjectFieldDeserializer())
                .registerTypeAdapter(EZObjectField.List.class, new EZObjectFieldListDeserializer())
                .registerTypeAdapter(EZTag.List.class, new EZTagListDeserializer())
                .registerTypeAdapter(Town.List.class, new TownsListDeserializer())
                .registerTypeAdapter(Town.class, new TownDeserializer())
                .registerTypeAdapter(News.List.class, new NewsListDeserializer())
                .registerTypeAdapter(News.class, new NewsDeserializer())
                .registerTypeAdapter(Event.List.class, new EventsListDeserializer())
                .registerTypeAdapter(Event.class, new EventDeserializer())
                .registerTypeAdapter(Attachment.List.class, new AttachmentsListDeserializer())
                .registerTypeAdapter(Trail.List.class, new TrailsListDeserializer())
                .registerTypeAdapter(TrailPoi.List.class, new TrailPoiListDeserializer())
                .registerTypeAdapter(Page.List.class, new PagesListDeserializer())
                .registerTypeAdapter(Monument.List.class, new MonumentsListDeserializer())
                .registerTypeAdapter(TownPicture.List.class, new PicturesListDeserializer())
                .registerTypeAdapter(NewsCategory.List.class, new NewsCategoriesListDeserializer())
                .registerTypeAdapter(EventCategory.List.class, new EventsCategoriesListDeserializer())
                .registerTypeAdapter(AnnuairePoi.List.class, new AnnuairePoiListDeserializer())
                .registerTypeAdapter(AnnuaireCategory.List.class, new AnnuaireCategoriesListDeserializer())
                .create();

        // The endpoint is read once, when the builder is created, so a later change to the
        // configured root does not affect an existing adapter.
        return new RestAdapter.Builder()
                .setEndpoint(getServerUrl())
                .setConverter(new GsonConverter(gson))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setRequestInterceptor(requestInterceptor);
    }

    @Override
    protected String getServerUrl() {
        // Also used above as the endpoint for the rest adapter.
        return Config.Api.getRoot();
    }

    /**
     * As an instance field initializer it is set during construction, before onCreate runs, so it
     * is non-null when createRestAdapterBuilder passes it to the builder.
     */
    RequestInterceptor requestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            // The header value is rebuilt on every request. NO_WRAP keeps the Base64 output on one
            // line, because a line break would break the header.
            String authentification = "Basic " + Base64.encodeToString(":".getBytes(), Base64.NO_WRAP);
            // addHeader runs for each outgoing request, so no request through this adapter is sent
            // without the header.
            request.addHeader("Authorization", authentification);
        }
    };

}
