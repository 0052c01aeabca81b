/*
 * Splits a '|'-delimited string into a path and a name, prefixing the path with the production
 * domain from Config. Empty or null input leaves both getters returning null.
 */
package com.tellador.nebbiu.rest.myapi.helpers;

import android.text.TextUtils;

import core.Config;

public class EZFileParser {
    /**
     * A regex, since String.split takes a pattern; the backslash keeps '|' literal.
     */
    final private static String SEPARATOR = "\\|";

    private String name;
    private String path;

    public EZFileParser(String textToParse) {
        if (!TextUtils.isEmpty(textToParse)) {
            String[] items = textToParse.split(SEPARATOR);
            this.path = Config.Production.getDomainName() + items[0];
            this.name = items[1];
        }
    }

    /* -- Getters ------------------------------------------------------------------------------ */

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
