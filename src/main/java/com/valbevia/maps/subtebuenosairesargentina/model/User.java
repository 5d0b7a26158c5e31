/*
 * Holds thirteen public static string names, each equal to the lowercase form of its own field
 * name, such as "id_user" and "phone_number". None are final, so any code can reassign them.
 */
package com.valbevia.maps.subtebuenosairesargentina.model;

public class User {

    public static String ID_USER = "id_user";

    public static String USE_APP = "use_app";

    public static String E_MAIL = "e_mail";

    public static String PRFX_COUNTRY = "prfx_country";

    public static String ID_APP = "id_app";

    public static String CODE = "code";

    public static String PRFX_LANGUAGE = "prfx_language";

    public static String PHONE_NUMBER = "phone_number";

    public static String NAME = "name";

    public static String ALLOW_TERMS = "allow_terms";

    public static String USE_DESCRIPTION = "use_description";

    public static String INVITATION_CODE = "invitation_code";

    public static String DATE_CREATION = "date_creation";


}
