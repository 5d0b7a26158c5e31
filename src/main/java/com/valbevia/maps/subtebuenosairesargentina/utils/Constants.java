/*
 * Gathers fixed strings in one place: the top-level values are key names, ServiceType holds three
 * endpoint URLs, and Params and ParamsCountry hold JSON field names for language and country
 * records. The nested classes are inner rather than static. Because they hold only compile-time
 * constants, their fields are read as Constants.Params.NAME with no instance needed.
 */
package com.valbevia.maps.subtebuenosairesargentina.utils;

public class Constants {

    public static final String REGISTERED = "registeredKey";
    public static final String REGISTERED_DATE = "registeredDateKey";

    public static final String USER = "userKey";
    public static final String EMAIL = "emailKey";
    public static final String PHONE = "phoneKey";
    public static final String USE = "useKey";
    public static final String CODE = "codeKey";
    public static final String USE_DESCRIPTION = "useDescriptionKey";
    public static final String ROTATE = "rotateKey";
    public static final String MOVILIDAD_INFO = "movilidadInfoKey";

    public static final String CREDENTIALS = "myCredentials";
    public static final String IMAGE_DIRECTORY_NAME = "Reporte en Archivo Word";

    public class ServiceType {
        public static final String URL = "http://services.example/Services/languages.json";
        public static final String URL_COUNTRIES = "http://services.example/Services/countries.json";
        public static final String URL_REGISTER = "http://services.example/Generate%20Word%20File/metrocdmx_user_register.php";
    }

    public class Params {

        /**
         * ID and LANGUAGE both equal "language", the field that ParseContent.getInfo passes to
         * setLanguage.
         */
        public static final String ID = "language";

        public static final String NAME = "name";
        public static final String NATIVE = "native";
        public static final String LANGUAGE = "language";

    }

    public class ParamsCountry {

        /**
         * Of these, only name, native, phone and languages are keys that
         * ParseCountriesContent.getInfo reads; it takes the id from the object key, not from a
         * field.
         */
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String CAPITAL = "capital";
        public static final String NATIVE = "native";
        public static final String PHONE = "phone";
        public static final String CONTINENT = "continent";
        public static final String CURRENCY = "currency";
        public static final String LANGUAGES = "languages";
        public static final String LANGUAGE = "language";
    }
}
