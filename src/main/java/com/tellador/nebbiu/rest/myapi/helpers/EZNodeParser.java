/*
 * Static helpers that read the server's compact node strings: fields separated by '|' or '-', with
 * values marked by '#'. getLocation and getTagsIdForTaxonomy both split on '|' and strip '#' with
 * clearPrefixValue before using a field. The builders in the gson package pass raw location
 * strings to getLocation.
 */
package com.tellador.nebbiu.rest.myapi.helpers;

import com.tellador.nebbiu.models.ezp.EZLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EZNodeParser {

    public final static String OBJECT_PREFIX_VALUE = "#";
    /**
     * Both separators are regexes for String.split, escaped so '-' and '|' match literally.
     */
    public static final String OBJECT_SEPARATOR = "\\-";
    public static final String OBJECT_SEPARATOR_BIS = "\\|";


    /**
     * Returns null, not an empty list, for "". The Arrays.asList result is fixed-size, so callers
     * cannot add or remove items.
     */
    public static List<String> getListObjectIds(String stringInput, String separator) {
        return stringInput.equals("") ? null : Arrays.asList(stringInput.split(separator));
    }

    public static List<String> getListObjectIds(String stringInput) {
        return getListObjectIds(stringInput, OBJECT_SEPARATOR);
    }


    /**
     * Removes every '#', not only a leading one: '#4#2' becomes '42'.
     */
    public static String clearPrefixValue(String stringInput) {
        return stringInput.replace(OBJECT_PREFIX_VALUE, "");
    }

    /**
     * Field 0 is ignored, field 1 is latitude and field 2 is longitude, and a bare '#' marks a
     * missing coordinate. For example, 'x|#43.1|#' gives latitude 43.1 with longitude unset, and
     * 'x|#|#' returns null.
     */
    public static EZLocation getLocation(String stringInput) {
        EZLocation location = null;
        String[] locationValues = stringInput.split(OBJECT_SEPARATOR_BIS);
        if (locationValues.length > 2 && !locationValues[1].equals("#")) {
            location = new EZLocation();
            location.setLatitude(Double.parseDouble(clearPrefixValue(locationValues[1])));
        }
        // Longitude needs a third field. Split drops trailing empty strings, so "p|#43|#9|" still
        // gives longitude 9.
        if (locationValues.length > 2 && !locationValues[2].equals("#")) {
            if (location == null) {
                location = new EZLocation();
            }
            location.setLongitude(Double.parseDouble(clearPrefixValue(locationValues[2])));
        }

        return location;
    }

    /**
     * Collects '#'-stripped ids in order. It stops at the first entry of two or more characters
     * that begins with a letter and returns what came before, so '#12|#34|ab|#5' gives [12, 34].
     * Empty input gives null.
     */
    public static List<String> getTagsIdForTaxonomy(String stringInput) {
        List<String> listSeparated = getListObjectIds(stringInput, OBJECT_SEPARATOR_BIS);
        List<String> listTags = null;
        if (listSeparated != null && listSeparated.size() > 0) {
            listTags = new ArrayList<>();

            String tag;
            for (int i = 0; i < listSeparated.size(); i++) {
                tag = clearPrefixValue(listSeparated.get(i));
                if (tag != null && tag.length() > 1 && Character.isLetter(tag.substring(0, 1).charAt(0))) {
                    return listTags;
                } else {
                    listTags.add(tag);
                }
            }
        }

        return listTags;
    }

}
