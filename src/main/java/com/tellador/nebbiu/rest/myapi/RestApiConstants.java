/*
 * Central string and integer constants for the REST layer. Nested Json classes hold response keys
 * grouped by content type, and other groups hold sort values, URL query parameter names, a few
 * fixed ids and class identifiers. There is no state and no logic. Every value is a public static
 * final constant set from a literal, so javac inlines it into calling classes, and changing one
 * means recompiling those callers. Keys must match the server JSON exactly, because Gson's
 * JsonObject lookups are case-sensitive.
 */
package com.tellador.nebbiu.rest.myapi;

public class RestApiConstants {

    /* -------------------------- JSON Keys --------------------------------- */

    public static class Json {

        public static final class Fields {
        }

        /**
         * Keys come in three groups: structure (children, fields, metadata), node values and
         * dates, and tags.
         */
        public static class Ezp {

            public static final String KEY_CHILDREN_NODES   = "childrenNodes";
            public static final String KEY_FIELDS           = "fields";
            public static final String KEY_METADATA         = "metadata";

            public static final String KEY_NODE_TYPE_IMAGE      = "image";
            public static final String KEY_NODE_TYPE_FOLDER     = "folder";
            public static final String KEY_NODE_TYPE_CONTAINER  = "conteneur";
            public static final String KEY_NODE_DATE_PUBLISHED  = "datePublished";
            public static final String KEY_NODE_DATE_MODIFIED   = "dateModified";
            public static final String KEY_NODE_COLOR          = "code_couleur";
            /**
             * Has the same value "modified" as Commons.KEY_MODIFIED, so both match the same key,
             * but editing one constant does not change the other.
             */
            public static final String KEY_OPTION_MODIFIED      = "modified";
            public static final String KEY_PARENT_NODE_ID       = "parentNodeId";

            public static final String KEY_TAGS_LIST    = "tags_list";
            /**
             * Unlike the other keys here, the tag keys are capitalised ("ParentID", "Keyword",
             * "ID"), so a lowercase lookup finds nothing.
             */
            public static final String KEY_TAG_PARENT_ID = "ParentID";
            public static final String KEY_TAG_KEYWORD  = "Keyword";
            public static final String KEY_TAG_ID       = "ID";

        }

        /**
         * Keys not tied to one content type, such as error reporting and resource lists.
         */
        public static class Commons {

            /**
             * "error" and "error_type" are separate keys and must each be read on their own.
             */
            public static final String KEY_ERROR            = "error";
            public static final String KEY_ERROR_TYPE       = "error_type";
            public static final String KEY_MODIFIED         = "modified";

            public static final String KEY_NODE_ID          = "node_id";
            public static final String KEY_OBJECT_ID        = "object_id";
            public static final String KEY_DATA             = "data";
            public static final String KEY_RESOURCES        = "resources";

            /**
             * KEY_RESOURCE_NAME is "name" while many content types below use "nom", so the
             * constant from the wrong group gives a different key.
             */
            public static final String KEY_RESOURCE_NAME    = "name";
            public static final String KEY_RESOURCE_COUNT   = "count";

        }

        /**
         * Values such as "contenu", "couverture", "commune" and "titre" repeat across Event, News,
         * Page and other groups. Each group keeps its own copy, so renaming a key for one content
         * type does not change the others.
         */
        public static class Event {
            public static final String CONTENT      = "contenu";
            public static final String COUVERTURE   = "couverture";
            public static final String LOCATION     = "localisation";
            public static final String TOWN         = "commune";
            public static final String START_DATE   = "date_debut";
            public static final String END_DATE     = "date_fin";
            public static final String TITLE        = "titre";
        }

        /**
         * News uses "published_date" and "category" in English, while Event uses "date_debut" and
         * "date_fin"; the two date styles are not interchangeable.
         */
        public static class News {
            public static final String CONTENT          = "contenu";
            public static final String COUVERTURE       = "couverture";
            public static final String TOWN             = "commune";
            public static final String CATEGORY         = "category";
            public static final String PUBLISHED_DATE   = "published_date";
            public static final String TITLE            = "titre";
        }

        /**
         * Town has the largest key set; its LOCATION value "localisation" is shared with Event,
         * Monument, TrailPoi and AnnuairePoi.
         */
        public static class Town {
            public static final String NAME             = "nom";
            public static final String WOEID            = "woeid";
            public static final String AREA             = "superficie";
            public static final String POPULATION      = "population";
            public static final String COUVERTURE       = "couverture";
            public static final String DESCRIPTION      = "description";
            public static final String HISTORY          = "histoire";
            public static final String LOCATION         = "localisation";
            public static final String ALTITUDE         = "altitude";
            public static final String MAYOR            = "maire";
            public static final String PHONE            = "telephone";
            public static final String EMAIL            = "email";
            public static final String WEBSITE          = "website";
            public static final String TOWN_COUNCIL     = "conseil_municipal";
        }

        public static class Monument {
            public static final String NAME         = "nom";
            public static final String COUVERTURE   = "couverture";
            public static final String LOCATION     = "localisation";
            public static final String HISTORY      = "histoire";
        }

        public static class Page {
            public static final String IDENTIFIER       = "identifier";
            public static final String TITLE            = "titre";
            public static final String TITLE_CORSICAN   = "titre_corse";
            public static final String CONTENT          = "contenu";
            public static final String ICON             = "icone";
            public static final String COUVERTURE       = "couverture";
        }

        public static class TrailPoi {

            /**
             * PRIORITY ("priority") appears only in this group.
             */
            public static final String NAME         = "nom";
            public static final String PRIORITY     = "priority";
            public static final String DESCRIPTION  = "description";
            public static final String COUVERTURE   = "couverture";
            public static final String LOCATION     = "localisation";

        }

        public static class Trail {

            public static final String NAME             = "nom";
            public static final String DIFFICULTY       = "difficulte";
            public static final String DISTANCE         = "distance";
            public static final String DURATION         = "duree";
            public static final String DESCRIPTION      = "description";
            public static final String COUVERTURE       = "couverture";
            /**
             * A trail's start and finish use "depart" and "arrivee" rather than the "localisation"
             * key that the other location fields use.
             */
            public static final String START_LOCATION   = "depart";
            public static final String FINISH_LOCATION  = "arrivee";

        }

        public static class Picture {
            /**
             * Picture and Category read "name" in English, unlike the "nom" used by most other
             * groups.
             */
            public static final String CAPTION  = "caption";
            public static final String NAME     = "name";
            public static final String IMAGE    = "image";
        }

        public static class Category {
            public static final String NAME = "name";
        }

        public static class AnnuaireCategory {

            public static final String NAME             = "nom";
            public static final String NAME_CORSICAN    = "nom_corse";
            public static final String ICON             = "icone";
            /**
             * COUNT has the same value "count" as Commons.KEY_RESOURCE_COUNT.
             */
            public static final String COUNT            = "count";
            public static final String COUVERTURE      = "couverture";

        }

        public static class AnnuairePoi {

            public static final String NAME         = "nom";
            public static final String DESCRIPTION  = "description";
            /**
             * ADDRESS, LOGO and TOWN occur only here among the point-type groups; TOWN matches the
             * "commune" used by Event and News.
             */
            public static final String ADDRESS      = "adresse";
            public static final String PHONE        = "telephone";
            public static final String EMAIL        = "email";
            public static final String LOGO         = "logo";
            public static final String WEBSITE      = "website";
            public static final String TOWN          = "commune";
            public static final String LOCATION     = "localisation";

        }

        public static class Attachment {
            /**
             * FILE is "fichier"; Attachment has only the two keys.
             */
            public static final String NAME = "nom";
            public static final String FILE = "fichier";
        }

    }

    /** Type of filters available */
    public static class Filter {

        /** Sort by date, oldest first */
        public static final String SORT_BY_DATE_ASC = "date_asc";
        /** Sort by date, newest first */
        public static final String SORT_BY_DATE_DESC = "date_desc";

    }

    /** Type of Url's parameter */
    public static class Params {
        /**
         * These are query parameter names, not JSON keys, and several differ from the JSON keys
         * for similar data: "start_date" and "end_date" versus Event's "date_debut" and
         * "date_fin", and "commune_id" versus "commune".
         */
        public static final String CATEGORY_NODE_ID = "category_id";
        public static final String TOWN_ID          = "commune_id";
        public static final String SORT_BY          = "sort_by";
        public static final String START_DATE       = "start_date";
        public static final String END_DATE         = "end_date";
        /**
         * LIMIT and OFFSET are separate parameters, and no default values for them are set here.
         */
        public static final String LIMIT            = "limit";
        public static final String OFFSET           = "offset";
    }

    /* -------------------------- ID's -------------------------------------- */

    public static final int NODE_ROOT               = 2;
    /**
     * Integer ids are compared as numbers, unlike the string keys above.
     */
    public static final int NEWS_COMMUNAUTE_OBJECT_ID = 0;

    /**
     * Lowercase identifiers that differ in spelling from the News and Event model class names, so
     * they cannot be derived from those class names.
     */
    public static final String NEWS_CLASS_IDENTIFIER    = "actualite";
    public static final String EVENT_CLASS_IDENTIFIER   = "evenement";

}
