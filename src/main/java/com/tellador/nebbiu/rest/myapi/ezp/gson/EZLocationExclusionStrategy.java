/*
 * Gson exclusion strategy that skips any value whose class is EZLocation when reading or writing;
 * no field is excluded by name.
 */
package com.tellador.nebbiu.rest.myapi.ezp.gson;

import com.tellador.nebbiu.models.ezp.EZLocation;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class EZLocationExclusionStrategy implements ExclusionStrategy {

  @Override
  public boolean shouldSkipClass(Class<?> claz) {
    return claz == EZLocation.class;
  }

  @Override
  public boolean shouldSkipField(FieldAttributes fa) {
    return false;
  }

}
