/*
 * Runs a registration screen. On creation it fetches a country list and a language list from two
 * JSON services on background threads and fills two spinners from them. Picking a country then
 * sets the phone prefix label and preselects that country's first listed language. The register
 * button starts disabled and is turned on by the terms checkbox; pressing it validates the form,
 * checks connectivity, then runs the register task. That task saves the form to the
 * "myCredentials" preferences, sends the fields to the server, and sets a status flag that its
 * completion step reads to open the main screen or show a failure toast.
 */
package com.valbevia.maps.subtebuenosairesargentina;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valbevia.maps.subtebuenosairesargentina.adapter.CountryAdapter;
import com.valbevia.maps.subtebuenosairesargentina.adapter.CustomAdapter;
import com.valbevia.maps.subtebuenosairesargentina.json.HttpRequest;
import com.valbevia.maps.subtebuenosairesargentina.json.ParseContent;
import com.valbevia.maps.subtebuenosairesargentina.json.ParseCountriesContent;
import com.valbevia.maps.subtebuenosairesargentina.model.CountryModel;
import com.valbevia.maps.subtebuenosairesargentina.model.LanguageModel;
import com.valbevia.maps.subtebuenosairesargentina.model.User;
import com.valbevia.maps.subtebuenosairesargentina.utils.DataConnectivity;
import com.valbevia.maps.subtebuenosairesargentina.utils.EmailValidator;
import com.valbevia.maps.subtebuenosairesargentina.utils.JSONParser;
import com.valbevia.maps.subtebuenosairesargentina.utils.Utils;
import com.valbevia.maps.subtebuenosairesargentina.utils.UtilsAlert;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRegister extends AppCompatActivity implements View.OnClickListener{

    /**
     * Tag for the debug log lines the register task writes; it is static and mutable, so every
     * instance shares it.
     */
    public static String TAG = "";

    //---- OTHER COMPONENTS ----//
    private ArrayList<LanguageModel> languageModelArrayList;
    /**
     * Turns the language service response into LanguageModel entries; languageList and nativeList
     * are then built from those entries.
     */
    private ParseContent parseContent;

    //---- COUNTRY ----//
    private ArrayList<CountryModel> countryModelArrayList;
    /**
     * Turns the country service response into CountryModel entries; countryModelArrayList keeps
     * them so a spinner position can reach each country's phone code and languages.
     */
    private ParseCountriesContent parseCountriesContent;

    //---- Login to JSON ----//
    private ProgressDialog pDialog; // Progress Dialog
    /**
     * Sends the registration parameters from the register task and returns the reply as a JSON
     * object, or null when it has none.
     */
    JSONParser jsonParser = new JSONParser();

    /**
     * Integer field of the registration reply; any nonzero value counts as a successful
     * registration.
     */
    private static final String TAG_SUCCESS = "success"; // JSON node names

    /**
     * Opened in onCreate on the private "myCredentials" file; the register task writes the form
     * values and the registered flag here.
     */
    SharedPreferences sharedpreferences;
    /**
     * Passed to DataConnectivity by itHasConnection before each registration attempt.
     */
    ConnectivityManager conMgr;

    /**
     * Captured once in onCreate; the register task hashes time to build its six-character code, so
     * every attempt from one screen instance sends the same code.
     */
    Date date;
    long time;

    SimpleDateFormat sdFormatSimple; // Date simple format
    SimpleDateFormat sdFormatDisplay; // Format para mostrar

    /**
     * Request code handed to both completion handlers; each handler acts only when the code
     * matches, and both loaders pass this same value.
     */
    private final int jsoncode = 1; // http code
    /**
     * Written by the register task on its background thread and read in onPostExecute; 1 means the
     * server reported success, and 0 means a failure or no reply.
     */
    int statusQuery;

    /**
     * Index-aligned with languageModelArrayList and with the language spinner's positions, so
     * position i maps to languageList.get(i).
     */
    private ArrayList<String> languageList = new ArrayList();
    private ArrayList<String> nativeList = new ArrayList();

    /**
     * Index-aligned with countryModelArrayList and the country spinner; countryIdList holds the
     * codes matched against the device locale.
     */
    private ArrayList<String> countryNameList = new ArrayList();
    private ArrayList<String> countryIdList = new ArrayList();

    EmailValidator emailValidator;

    //---- CAMPOS ----//
    Spinner spinnerCountry;
    Spinner spinnerLanguage;
    Spinner spinnerUse;

    CheckBox chkAllowTerms;

    EditText etNote;
    EditText etName;
    EditText etEmail;
    TextView tvPhonePrefix;
    EditText etPhone;
    EditText etCode;

    RadioButton rbUser;
    RadioButton rbDeveloper;

    Button btRegister;

    /**
     * Created with the activity, so the registration timestamp built from it holds the screen's
     * creation time, not the moment the button is pressed.
     */
    Calendar cal = Calendar.getInstance();

    Timestamp timestamp;



    /**
     * Binds the views, wires the listeners and starts both list downloads. The register button is
     * disabled here, so only the terms checkbox can enable it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        sharedpreferences = getSharedPreferences("myCredentials", Context.MODE_PRIVATE);

        conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        date = new Date();
        time = date.getTime();

        //--- API COUNTRY & LANGUAGE ---//
        parseContent = new ParseContent(this);
        parseCountriesContent = new ParseCountriesContent(this);

        spinnerCountry = (Spinner) findViewById(R.id.spinner_country);
        spinnerLanguage = (Spinner) findViewById(R.id.spinner_language);
        spinnerUse = (Spinner) findViewById(R.id.spinner_use);

        etNote = (EditText) findViewById(R.id.et_note);
        etName = (EditText) findViewById(R.id.et_name);
        etEmail = (EditText) findViewById(R.id.et_email);
        tvPhonePrefix = (TextView) findViewById(R.id.tv_phone_prefix);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);

        rbUser = (RadioButton) findViewById(R.id.rb_user);
        rbDeveloper = (RadioButton) findViewById(R.id.rb_developer);

        chkAllowTerms = (CheckBox) findViewById(R.id.chk_allow_terms);
        chkAllowTerms.setOnClickListener(this);

        btRegister = (Button) findViewById(R.id.bt_register);
        btRegister.setOnClickListener(this);
        btRegister.setEnabled(false);

        // Changes the note field's hint to match the chosen use, so the user knows what to
        // describe there.
        spinnerUse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Positions 0 to 3 follow the order of the use spinner's entries; any other
                // position leaves the current hint in place.
                switch (position){
                    case 0:
                        etNote.setHint(getResources().getString(R.string.hint_my_business));
                        break;
                    case 1:
                        etNote.setHint(getResources().getString(R.string.hint_an_idea));
                        break;
                    case 2:
                        etNote.setHint(getResources().getString(R.string.hint_an_document));
                        break;
                    case 3:
                        etNote.setHint(getResources().getString(R.string.hint_note));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On gaining focus, an empty field gets a "+" and the cursor moves to the end, so
                // typed digits follow it; existing text is kept and only the cursor moves.
                if (hasFocus) {
                    if (etPhone.getText().length() == 0){
                        etPhone.setText("+");
                    }
                    etPhone.setSelection(etPhone.getText().length());
                }
            }
        });

        //Implementing the Parser
        try {
            // Countries are requested before languages, but both run asynchronously, so they may
            // finish in either order. Failures inside the tasks come back as result strings rather
            // than these exceptions.
            parseCountryJson();
            parseJson();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_register, menu);
        return true;
    }

    /**
     * Returns true for the about and more-apps items. The share item starts the chooser and then
     * still goes through the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        if (id == R.id.action_about) {
            Intent intent = new Intent(this, About.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_more_apps) {
            moreApps();
            return true;
        }
        if (id == R.id.action_share) {
            shareApp();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the shared progress dialog and fetches the language list. When there is no network it
     * only shows a toast, so the language spinner stays without an adapter and has no selection.
     */
    private void parseJson() throws IOException, JSONException {

        if(Utils.isNetworkAvailable(this)){
            Utils.showSimpleProgressDialog(this);
        }else{
            Toast.makeText(this, getResources().getString(R.string.attention_connectivity), Toast.LENGTH_SHORT).show();
            return;
        }

        //Parse JSON in the background
        AsyncTask<Void, Void, String> postTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... arg0) {

                String result = "";
                HashMap<String, String> params = new HashMap<>();
                String serverAddress = "http://api.example/Services/languages.json";

                try {
                    // Posts an empty parameter map. Any exception's message becomes the result, so
                    // the completion step receives a failure string instead of an exception.
                    result = new HttpRequest(serverAddress).prepare(HttpRequest.Method.POST).withData(params).sendAndReadString();
                } catch (Exception e) {
                    result = e.getMessage();
                }

                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the UI thread, which lets the handler touch the spinner and the dialog.
                onTaskCompleted(result, jsoncode);
            }
        };

        postTask.execute();
    }

    /**
     * Removes the progress dialog before checking the result, so failures also clear it. On
     * success it fills the language spinner, showing native names alongside the language names.
     */
    public void onTaskCompleted(String result, int code){

        if (code == jsoncode) {

            //Remove Progress Dialog
            Utils.removeSimpleProgressDialog();

            if (isSuccess(result)) {

                //Read and Deserialize JSON.
                languageModelArrayList = parseContent.getInfo(result);

                for (int i = 0; i < languageModelArrayList.size(); i++) {
                    // The two lists grow in step, so native name i and language name i always
                    // describe the same entry.
                    languageList.add(languageModelArrayList.get(i).getLanguage().toString());
                    nativeList.add(languageModelArrayList.get(i).getNativeLanguage().toString());
                }

                // Creating adapter for spinner
                CustomAdapter languageAdapter = new CustomAdapter(UserRegister.this, nativeList.toArray(new String[nativeList.size()]), languageList.toArray(new String[languageList.size()]));
                // attaching data adapter to spinner
                spinnerLanguage.setAdapter(languageAdapter);
            }
            else{
                // Shows the server's message field, or "No data" when the reply can't be read.
                Toast.makeText(this, getErrorCode(result), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same pattern as parseJson, but for countries; its completion handler also installs the
     * country selection listener.
     */
    private void parseCountryJson() throws IOException, JSONException {
        if(Utils.isNetworkAvailable(this)){
            Utils.showSimpleProgressDialog(this);
        }else{
            Toast.makeText(this, getResources().getString(R.string.attention_connectivity), Toast.LENGTH_SHORT).show();
            return;
        }

        //Parse JSON in the background
        AsyncTask<Void, Void, String> postTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... arg0) {

                String result = "";
                HashMap<String, String> params = new HashMap<>();
                String serverAddress = "http://api.example/Services/countries.json";

                try {
                    result = new HttpRequest(serverAddress).prepare(HttpRequest.Method.POST).withData(params).sendAndReadString();
                } catch (Exception e) {
                    result = e.getMessage();
                }

                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                onTaskCountryCompleted(result, jsoncode);
            }
        };
        postTask.execute();
    }

    /**
     * Builds the country spinner and preselects the device's country. It then wires country
     * changes to the phone prefix and language spinner; a failed reply only shows a toast.
     */
    public void onTaskCountryCompleted(String result, int code){
        if (code == jsoncode) {

            //Remove Progress Dialog
            Utils.removeSimpleProgressDialog();
            if (isSuccess(result)) {
                //Read and Deserialize JSON.
                countryModelArrayList = parseCountriesContent.getInfo(result, getApplicationContext());

                for (int i = 0; i < countryModelArrayList.size(); i++) {
                    countryNameList.add(countryModelArrayList.get(i).getNativeName().toString());
                    countryIdList.add(countryModelArrayList.get(i).getId().toString());
                }

                // Creating adapter for spinner
                CountryAdapter countryAdapter = new CountryAdapter(UserRegister.this, countryNameList.toArray(new String[countryNameList.size()]),countryIdList.toArray(new String[countryIdList.size()]));

                // Attaching data adapter to spinner
                spinnerCountry.setAdapter(countryAdapter);

                try {
                    // Looks up the locale's country code in countryIdList. For example, a locale
                    // country of "AR" selects the index where "AR" appears, and indexOf gives -1
                    // when the code is absent.
                    spinnerCountry.setSelection(countryIdList.indexOf(getApplicationContext().getResources().getConfiguration().locale.getCountry()));
                }catch(Exception e){
                    e.printStackTrace();
                }

                // Installed after the adapter and the initial selection, and it reads
                // countryModelArrayList by the same position the spinner reports.
                spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        // Left-justifies "+ " plus the country's phone code to seven characters.
                        // For example, code "54" gives "+ 54" followed by three spaces, which the
                        // register task trims away.
                        tvPhonePrefix.setText(String.format("%-7s", "+ " + countryModelArrayList.get(position).getPhone()).replace(' ',' '));
                        // Strips quotes from the country's first language and looks it up in
                        // languageList. The match only works once the language request has
                        // completed; a country with no languages selects position 0.
                        if (countryModelArrayList.get(position).getLanguages().length > 0)
                            spinnerLanguage.setSelection(languageList.indexOf(countryModelArrayList.get(position).getLanguages()[0].replace("\"", "")));
                        else
                            spinnerLanguage.setSelection(0);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        return;
                    }
                });
            }
            else{
                Toast.makeText(this, getErrorCode(result), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Shows the same toast time times, so 0 or a negative count shows none; the callers here pass
     * 1.
     */
    public static void showToast(Context context, String text, int time, int duration) {
        for (int i = 0; i < time; i++) {
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
    }

    /**
     * True only when the reply parses as JSON and its "status" field reads "true". A missing field
     * gives an empty string from optString, and non-JSON text lands in the catch, so both return
     * false.
     */
    public boolean isSuccess(String result){
        try {
            JSONObject jsonResponse = new JSONObject(result);
            if (jsonResponse.optString("status").equals("true")){
                return true;
            }
            else{
                return false;
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the reply's "message" field. When the text isn't JSON or has no message, it logs the
     * error and falls back to "No data".
     */
    public String getErrorCode(String result){
        try {
            JSONObject jsonResponse = new JSONObject(result);

            return jsonResponse.getString("message");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return "No data";
    }

    /**
     * Checks name, then email, then code, and stops at the first failure with that field focused
     * and flagged. For example, a filled name and the email "abc" fail on email, and the code is
     * never checked.
     */
    private boolean valuesCheck(){
        emailValidator = new EmailValidator();

        // The trimmed comparison rejects names made only of spaces.
        if (etName.getText().toString().isEmpty() || etName.getText().toString().trim().equals("")) {
            etName.setError(getResources().getString(R.string.tag_validation_name));
            etName.requestFocus();
            return false;
        }else{
            etName.setError(null);
        }

        // Blank or whitespace-only emails fail before EmailValidator is consulted, and the
        // validator checks the trimmed text.
        if (etEmail.getText().toString().isEmpty() || etEmail.getText().toString().trim().equals("")
                || !emailValidator.validateEmail(etEmail.getText().toString().trim())){
            etEmail.setError(getResources().getString(R.string.tag_validation_email));
            etEmail.requestFocus();
            return false;
        }else{
            etEmail.setError(null);
        }

        // The invitation code is optional, but if given it must have at least 6 characters
        if (!etCode.getText().toString().isEmpty() && etCode.getText().toString().length() < 6) {
            etCode.setError(getResources().getString(R.string.tag_validation_code));
            etCode.requestFocus();
            return false;
        }else{
            etCode.setError(null);
        }

        return true; //DATOS VALIDADOS CORRECTAMENTE
    }

    /**
     * Opens the address stored in a string resource with ACTION_VIEW, leaving the choice of app to
     * the system.
     */
    public void moreApps() {
        Uri uri = Uri.parse(getResources().getString(R.string.url_playstore_spgtechnologies));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


    /**
     * Offers the app name and a share text through the system chooser; a failure to start the
     * chooser is only logged.
     */
    private void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "!");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.lbl_extra_text));

            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.lbl_share_text)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an alert and returns false when DataConnectivity reports no connection, so onClick
     * skips the register task.
     */
    public boolean itHasConnection(){
        if(!DataConnectivity.checkConectivity(conMgr))
        {
            UtilsAlert.createAlert(this, 0, getResources().getString(R.string.attention), getResources().getString(R.string.attention_connectivity));
            return false;
        }else{
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_register:
                if (valuesCheck()){
                    try {
                        if (itHasConnection()){
                            new register().execute();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.chk_allow_terms:
                // Enables the button only when it is disabled and the box is now checked; any
                // other click disables it. Checking the box turns registration on, and unchecking
                // turns it off.
                if (!btRegister.isEnabled() && chkAllowTerms.isChecked()){
                    btRegister.setEnabled(true);
                }else{
                    btRegister.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends one registration: a modal dialog opens first, the background step builds and sends the
     * parameters and sets statusQuery, and onPostExecute acts on that flag.
     */
    class register extends AsyncTask<String, String, String> {

        /**
         * Before starting background task show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            pDialog = new ProgressDialog(UserRegister.this);
            pDialog.setMessage(getResources().getString(R.string.recording));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Recording details in background thread
         */
        protected String doInBackground(String... args) {

            // Stays 0 when neither radio button is checked; it becomes 1 for a user and 2 for a
            // developer.
            int intRadioBtn = 0;

            String name = etName.getText().toString();
            String email = etEmail.getText().toString();

            if (rbUser.isChecked())
                intRadioBtn = 1;
            else{
                if (rbDeveloper.isChecked())
                    intRadioBtn = 2;
            }

            // a list that failed to load has no selection (-1): its prefix goes empty
            String prefixCountry = spinnerCountry.getSelectedItemPosition() < 0 ? "" : countryIdList.get(spinnerCountry.getSelectedItemPosition());
            String prefixLanguage = spinnerLanguage.getSelectedItemPosition() < 0 ? "" : languageList.get(spinnerLanguage.getSelectedItemPosition());

            // The chosen use entry is sent as text, not as its position.
            String useDesApp = spinnerUse.getSelectedItem().toString();
            String useDescription = etNote.getText().toString();
            // Joins the trimmed prefix label and the phone field. For example, "+ 54   " and
            // "+1122" give "+ 54+1122".
            String phoneNumber =  tvPhonePrefix.getText().toString().trim() + etPhone.getText().toString().trim();
            // Takes the first six characters of Utils.MD5 applied to the onCreate time and
            // uppercases them; the same value is sent and saved under "codeKey".
            String strGenerateCode = Utils.MD5(String.valueOf(time)).substring(0,6).toUpperCase(); // GENERAR NUEVO ID
            String invitationCode = etCode.getText().toString();

            // Reads cal, which was created with the activity, so repeated attempts share one
            // creation time.
            timestamp = new Timestamp(cal.getTimeInMillis());

            // Building Parameters
            List params = new ArrayList();
            params.add(new BasicNameValuePair(User.ID_APP, "9"));
            params.add(new BasicNameValuePair(User.NAME, name));
            params.add(new BasicNameValuePair(User.E_MAIL, email));
            params.add(new BasicNameValuePair(User.ID_USER, String.valueOf(intRadioBtn)));
            params.add(new BasicNameValuePair(User.USE_APP, useDesApp));
            params.add(new BasicNameValuePair(User.USE_DESCRIPTION, useDescription));
            params.add(new BasicNameValuePair(User.CODE, strGenerateCode));
            params.add(new BasicNameValuePair(User.INVITATION_CODE, invitationCode));
            params.add(new BasicNameValuePair(User.PRFX_COUNTRY, prefixCountry));
            // The language field also carries the Android release, API level, fingerprint, display
            // and build id, appended after the language code.
            params.add(new BasicNameValuePair(User.PRFX_LANGUAGE, prefixLanguage + " build_release: " + Build.VERSION.RELEASE.toString() + "  api_level: " + String.valueOf(Build.VERSION.SDK_INT) + "  finger_print: " + Build.FINGERPRINT.toString() + "  display_build: " + Build.DISPLAY.toString() + "  build_id: " + Build.ID.toString()));
            params.add(new BasicNameValuePair(User.PHONE_NUMBER, phoneNumber));
            params.add(new BasicNameValuePair(User.ALLOW_TERMS, String.valueOf(chkAllowTerms.isChecked())));
            params.add(new BasicNameValuePair (User.DATE_CREATION, timestamp.toString()));

            //====================================================================//

            String registeredDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());

            // Written before the request is sent, so these values are stored whatever the server
            // answers. The phone is saved without the prefix label, and a failure to write is
            // ignored.
            try {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("registeredDateKey", registeredDate);
                editor.putString("userKey", etName.getText().toString());
                editor.putString("emailKey", etEmail.getText().toString());
                editor.putString("useKey", useDesApp);
                editor.putString("useDescriptionKey", etNote.getText().toString());
                editor.putString("phoneKey", etPhone.getText().toString());
                editor.putString("codeKey", strGenerateCode);
                editor.commit();
            } catch(Exception e){
            }

            //====================================================================//

            // getting JSON Object
            JSONObject json = null;
            try {
                // Sends the parameters with GET; an exception is logged and leaves json null.
                json = jsonParser.makeHttpRequest("http://api.example/Generate%20Word%20File/metrocdmx_user_register.php", "GET", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // check response
            if (json == null) {
                // A null reply counts as a failed registration.
                statusQuery = 0;
                return null;
            }
            try {
                // A nonzero "success" sets the flag to 1, and zero sets it to 0.
                int success = json.getInt(TAG_SUCCESS);
                if (success != 0) {
                    // successfully registered
                    Log.d(TAG, "Added");
                    statusQuery = 1;
                } else {
                    statusQuery = 0;
                    Log.d(TAG, "Error");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;


        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String result) {

            // dismiss the dialog once the registration finished
            super.onPostExecute(result);
            // Dismisses the dialog first, so it closes whether or not registration succeeded.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // On success it stores registeredKey as "true" and opens MainActivity with flags that
            // clear the task, so Back no longer returns to this form.
            if (statusQuery == 1){
                showToast(getApplicationContext(), getResources().getString(R.string.tag_user_registered), 1, Toast.LENGTH_LONG);

                try {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("registeredKey", "true");
                    editor.commit();
                    Intent intent = (new Intent()).setClass(UserRegister.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else{
                // On failure it shows a toast and keeps the form filled in, so the user can try
                // again.
                showToast(getApplicationContext(), getResources().getString(R.string.tag_user_no_registered), 1, Toast.LENGTH_LONG);
            }
        }

    }

}
