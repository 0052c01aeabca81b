/*
 * Declares the Retrofit service for tags, nodes and object fields, every call a GET. Retrofit
 * builds the implementation: it fills each {…} segment from the @Path argument with the same name
 * and adds @Query values to the URL. The request classes in this package call these methods from
 * loadDataFromNetwork.
 */
package com.tellador.nebbiu.rest.myapi.ezp;

import com.tellador.nebbiu.models.ezp.EZNode;
import com.tellador.nebbiu.models.ezp.EZNodeField;
import com.tellador.nebbiu.models.ezp.EZObjectField;
import com.tellador.nebbiu.models.ezp.EZTag;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface EZPInterface {

  // NODES

  @GET("/ezp/v1/content/tagList")
  EZTag.List getTags();

  /**
   * Offset and sort are fixed in the path, so the listing always starts at offset 0 and is ordered
   * by modification date, newest first.
   */
  @GET("/ezp/v1/content/node/{node_id}/list/offset/0/sort/modified/desc")
  EZNode.List getNodes(@Path("node_id") int nodeId);

  /**
   * Retrofit leaves out a query parameter whose value is null, so the request classes, which pass
   * null, send no Translation parameter.
   */
  @GET("/ezp/v1/content/node/{node_id}")
  EZNode getNode(@Path("node_id") int nodeId, @Query("Translation") String languageCode);

  @GET("/ezp/v1/content/node/{node_id}/field/{field_name}")
  EZNodeField getNodeField(@Path("node_id") int nodeId, @Path("field_name") String fieldName, @Query("Translation") String languageCode);

  @GET("/ezp/v1/content/node/{node_id}/fields")
  EZNodeField.List getNodeFields(@Path("node_id") int nodeId, @Query("Translation") String languageCode);

  // OBJECTS

  @GET("/ezp/v1/content/object/{object_id}/fields")
  EZObjectField.List getEZObjectFields(@Path("object_id") int objectId, @Query("Translation") String languageCode);

  /**
   * Unlike getEZObjectFields, this endpoint takes no Translation parameter.
   */
  @GET("/ezp/v1/content/object/{object_id}/field/{field_name}")
  EZObjectField getEZObjectField(@Path("object_id") int objectId, @Path("field_name") String fieldName);

}
