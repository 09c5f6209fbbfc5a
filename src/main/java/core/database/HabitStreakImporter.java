package core.database;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import core.checkin.Checkin;
import core.checkin.CheckinManager;
import core.habits.Habit;
import core.habits.HabitManager;
import core.misc.Profiler;
import core.natives.LocalDate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class responsible for importing all the data that's specific to HabitStreak App. The data
 * format is JSON and imports as follows:
 *      -loop through each of the habits
 *          -extract the data of the habit
 *          -now extract the dates of completed days and failed days and chronologically set them
 */
public class HabitStreakImporter extends AsyncTask<Void, Integer, Void> implements DataImporter {

    public static final String FILE_NAME = "hs-export.json";
    private static final String CREATION_DATE = "creation_date";
    private static final String DAYS_SO_FOR = "days_so_far";
    private static final String STREAKS = "streaks";
    private static final String DAYS_OF_SUCCESS = "days_of_success";
    private static final String DAYS_OF_FAILURE = "days_of_failure";

    private Context mContext;
    private boolean mSilent;
    private ProgressDialog mProgressDialog;
    private String mErrorMsg;

    public HabitStreakImporter(Context context, boolean silent){
        mContext = context;
        mSilent = silent;
    }

    /**
     * Imports the data from the exported file on the external storage into the database.
     * @return should contain the status of data import
     */
    @Override
    public boolean importData() throws IOException, JSONException {
        boolean imported;
        File SD_CARD = Environment.getExternalStorageDirectory();
        File exportedFile = new File(SD_CARD, FILE_NAME);
        // canRead() is false both for a missing file and for one the app may not read, and both
        // cases report "File not found".
        if(exportedFile.canRead()){
            String jsonString = getJsonString(exportedFile);
            CheckinManager checkinManager = CheckinManager.getInstance();
            HabitManager habitManager = HabitManager.getInstance();

            if(jsonString != null){
                // The top level must be a JSON array with one object per habit. A missing key or a
                // wrong type throws JSONException and stops the loop, but habits already added
                // stay in the database.
                JSONArray jsonArray = new JSONArray(jsonString);
                for(int i = 0; i < jsonArray.length(); i++){
                    JSONObject habitStreakObject = jsonArray.getJSONObject(i);
                    String name = habitStreakObject.getString("name");

                    //Add the new Habit
                    Habit habit = new Habit(name);
                    // The id returned by add is narrowed to int and becomes the habit reference
                    // for every checkin written below.
                    int habitID = (int)habitManager.add(habit);

                    //Import all the checkins
                    String creationDate = habitStreakObject.getString(CREATION_DATE);
                    LocalDate startDate = getDateFromString(creationDate);
                    int currentStreak = habitStreakObject.getInt(DAYS_SO_FOR);
                    ArrayList<Integer> streaks = parseStreaks(habitStreakObject.getString(STREAKS));
                    int done = habitStreakObject.getInt(DAYS_OF_SUCCESS);
                    int notDone = habitStreakObject.getInt(DAYS_OF_FAILURE);
                    int totalCheckins = done + notDone;
                    // endDate is the last day of the history. For example, done 5 and notDone 3
                    // give 8 days, so endDate is startDate + 7.
                    LocalDate endDate = startDate.addDays(totalCheckins - 1);

                    //First add days that were checked in before a failure occured.
                    if (!streaks.isEmpty()) {
                        // The first streak is placed at the creation date itself. Type 2 marks a
                        // completed day here, and type 1 marks a failure further down.
                        int first_streak = streaks.get(0);
                        if (first_streak > 0) {
                            for (int j = 0; j < first_streak; j++) {
                                Checkin checkin = new Checkin(startDate.addDays(j), habitID);
                                checkin.setType(2);
                                checkinManager.add(checkin);
                            }
                        }
                    }

                    //Next add days that were checked in on the most recent streaks
                    if(currentStreak > 0){
                        for(int j = 0; j < currentStreak; j++){
                            // The ongoing streak is counted backwards from endDate, so it fills
                            // the last currentStreak days.
                            Checkin checkin = new Checkin(endDate.minusDays(j), habitID);
                            checkin.setType(2);
                            checkinManager.add(checkin);
                        }
                    }

                    //And finally, add all the failiures to this habit. We have to compute the
                    //failures in between successes.
                    if(streaks.size() > 1){
                        LocalDate date = startDate.addDays(streaks.get(0));
                        //Whether or not this habit has an ongoing streak, there is one step
                        //before each later streak and one after the last streak.
                        // Example: notDone 6, two streaks. numOfSteps is 2 and stepSize is 3.
                        // remainder is 6 % 2 = 0, so lastStep is 3.
                        int numOfSteps = streaks.size();

                        int stepSize = notDone/numOfSteps;
                        int remainder = notDone % numOfSteps;
                        int lastStep = stepSize;
                        if(remainder > 0){
                            lastStep += remainder;
                        }

                        // Index 0 was already written from startDate, so date starts right after
                        // it. Each later streak is preceded by stepSize failures.
                        for(int k = 1; k < streaks.size(); k++){
                            //For each streak, add the failures that happened before the
                            //streak and then add streaks and repeat
                            for (int j = 0; j < stepSize; j++){
                                Checkin checkin = new Checkin(date, habitID);
                                checkin.setType(1);
                                checkinManager.add(checkin);
                                date = date.addDays(1);
                            }
                            for(int n = 0; n < streaks.get(k); n++){
                                Checkin checkin = new Checkin(date, habitID);
                                checkin.setType(2);
                                checkinManager.add(checkin);
                                date = date.addDays(1);
                            }
                        }

                        //Now add the failures that took place after the last streak
                        for (int j = 0; j < lastStep; j++){
                            Checkin checkin = new Checkin(date, habitID);
                            checkin.setType(1);
                            checkinManager.add(checkin);
                            date = date.addDays(1);
                        }
                    }
                }
                // An empty array still counts as a successful import, with nothing added.
                imported = true;

            }else{
                mErrorMsg = "File is Empty";
                imported = false;
            }

        }else{
            mErrorMsg = "File not found";
            imported = false;
        }
        return imported;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // In silent mode no dialog is created. onPostExecute checks the same flag, so
        // mProgressDialog is only touched when it exists.
        if(!mSilent){
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("Importing...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The message is reset on every run, and an empty message means success. importData's
        // result reaches the UI only through mErrorMsg.
        mErrorMsg = "";
        try{
            importData();

        }catch (IOException e){
            mErrorMsg = "Unable to read the file";

        }catch (JSONException e){
            mErrorMsg = "Unable to parse the JSON file";

        }catch (NumberFormatException | ArrayIndexOutOfBoundsException e){
            mErrorMsg = "Unable to parse the creation date";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if(!mSilent){
            mProgressDialog.cancel();
            if(mErrorMsg != null && !mErrorMsg.isEmpty()){
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mErrorMsg);
                builder.setPositiveButton("Ok", null);
                builder.show();
            }
        }
    }


    /**
     * Parses a date from the creation_date string from the file.
     * @param creationDate : A string containing date in the format yyyy-MM-dd
     * @return : LocalDate object constructed from the given String
     */
    private LocalDate getDateFromString(String creationDate) {
        // This expects yyyy-MM-dd. Fewer than three parts throws ArrayIndexOutOfBoundsException,
        // and non-digits throw NumberFormatException; both are caught in doInBackground.
        String[] date_data = creationDate.split("-"); //Split the date by the (-) character
        int year = Integer.parseInt(date_data[0]);    //Year is given first
        int month = Integer.parseInt(date_data[1]);   //month is the second element followed by the day
        int day = Integer.parseInt(date_data[2]);
        // The LocalDate constructor takes day, month, year in that order.
        LocalDate date = new LocalDate(day, month, year);
        return date;
    }


    /**
     * Splits the given string with , separator and returns a list of all the integers
     * in it
     * @param string : a string of form 1,2,3,4 with numbers having no spaces in between
     * @return an ArrayList<Integers> of listing all the elements
     */
    private ArrayList<Integer> parseStreaks(String string) {
        // Entries that fail to parse are logged and skipped. So "3,,5" gives [3, 5], and "" or "
        // 3" gives no entry for that part.
        String[] streaksStr = string.split(",");
        ArrayList<Integer> streaks = new ArrayList<>();
        for(int i = 0; i < streaksStr.length; i++){
            try {
                int streak = Integer.parseInt(streaksStr[i]);
                streaks.add(streak);
            } catch (NumberFormatException exception) {
                Profiler.log("Error Parsing streak data : " + exception.getMessage());
            }
        }
        return streaks;
    }


    /**
     * Takes in a file object and extracts the JSON string out of it
     * @param exportedFile : the .json file object to be imported
     * @return : returns the JSON file string.
     */
    private String getJsonString(File exportedFile) throws IOException{
        // Line breaks are dropped while joining lines, so an empty file yields "" rather than
        // null.
        FileReader fileReader = new FileReader(exportedFile);
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        StringBuilder stringBuilder = new StringBuilder();
        String readString = bufferedReader.readLine();

        while(readString != null){
           stringBuilder = stringBuilder.append(readString);
            readString = bufferedReader.readLine();
        }
        String jsonString = stringBuilder.toString();
        bufferedReader.close();
        return jsonString;
    }
}
