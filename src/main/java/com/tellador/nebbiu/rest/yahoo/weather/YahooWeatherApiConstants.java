/*
 * Key names for walking the Yahoo weather JSON reply, nested to mirror its shape: the outer keys
 * lead from query through results and channel to item, and the inner classes hold the leaf keys
 * read under condition, wind and atmosphere.
 */
package com.tellador.nebbiu.rest.yahoo.weather;

public class YahooWeatherApiConstants {

    public static class Json {

        public static final String KEY_RESULTS = "results";
        public static final String KEY_QUERY = "query";
        public static final String KEY_CHANNEL = "channel";
        public static final String KEY_ITEM = "item";
        public static final String KEY_CONDITION = "condition";
        public static final String KEY_WIND = "wind";
        public static final String KEY_ATMOSPHERE = "atmosphere";

        public static class Condition {

            public static final String KEY_CODE = "code";
            /**
             * YahooWeatherBuilder reads temp as a float and rounds it, so a fractional reading is
             * accepted.
             */
            public static final String KEY_TEMPERATURE = "temp";
        }

        public static class Wind {

            public static final String KEY_SPEED = "speed";
        }

        public static class Atmosphere {

            public static final String KEY_HUMIDITY = "humidity";
        }
    }
}
