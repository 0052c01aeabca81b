/*
 * Derives four URLs for one picture: the original plus _small, _medium and _large variants. Each
 * variant appends its suffix to the base file name, and all four get the production domain prefix.
 * An empty base name leaves all four null.
 */
package com.tellador.nebbiu.rest.myapi.helpers;

import android.text.TextUtils;

import org.apache.commons.io.FilenameUtils;

import core.Config;

public class EZPictureParser {

    private static final String SUFFIX_SMALL = "_small";
    private static final String SUFFIX_MEDIUM = "_medium";
    private static final String SUFFIX_LARGE = "_large";

    private String original;
    private String small;
    private String medium;
    private String large;

    public EZPictureParser(String pictureUrl) {
        String filename = FilenameUtils.getBaseName(pictureUrl);
        if (!TextUtils.isEmpty(filename)) {
            // For '/img/photo.jpg' the base name is 'photo', so small becomes domain +
            // '/img/photo_small.jpg'.
            this.original = root + pictureUrl;
            this.small = root + pictureUrl.replace(filename, filename + SUFFIX_SMALL);
            this.medium = root + pictureUrl.replace(filename, filename + SUFFIX_MEDIUM);
            this.large = root + pictureUrl.replace(filename, filename + SUFFIX_LARGE);
        }
    }

    /**
     * Field initializers run before the constructor body, so root is already set when the
     * constructor reads it, even though it is declared below.
     */
    private String root = Config.Production.getDomainName();

    /* -- Getters ------------------------------------------------------------------------------ */

    public String getOriginal() {
        return original;
    }

    public String getSmall() {
        return small;
    }

    public String getMedium() {
        return medium;
    }

    public String getLarge() {
        return large;
    }
}
