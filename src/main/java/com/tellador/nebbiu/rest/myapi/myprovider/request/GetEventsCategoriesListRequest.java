/*
 * RoboSpice request for the full EventCategory list through MyProviderInterface. It takes no
 * parameters.
 */
package com.tellador.nebbiu.rest.myapi.myprovider.request;

import com.tellador.nebbiu.models.EventCategory;
import com.tellador.nebbiu.rest.myapi.myprovider.MyProviderInterface;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public class GetEventsCategoriesListRequest extends RetrofitSpiceRequest<EventCategory.List, MyProviderInterface> {

    public GetEventsCategoriesListRequest() {
        // The result class sets the result type RoboSpice reports; the interface class picks the
        // Retrofit service.
        super(EventCategory.List.class, MyProviderInterface.class);
    }

    @Override
    public EventCategory.List loadDataFromNetwork() {
        return getService().getEventsCategories();
    }
}
