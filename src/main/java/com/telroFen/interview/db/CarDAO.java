/*
 * Stores and reads Car rows in one SQLite table through DBHelper. Each public method opens a
 * database handle, runs one statement, copies columns by position into Car setters, and closes the
 * helper in a finally block, so no handle stays open between calls. Writes return a row count or
 * row id, with -10 for an SQLException and -11 for any other exception. Reads return null when no
 * row matches or an exception is caught. The two question-id methods build on getAllCar and a
 * QuestionCarDAO lookup per car to set each car's status in memory.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.Car;

import java.util.ArrayList;

public class CarDAO {

    // Database fields
    private Context context;
    /**
     * Set by writableOpen or readableOpen at the start of each operation and used only until the
     * same method's finally block calls close, so it must not be read outside such a method.
     */
    private SQLiteDatabase sqLiteDatabase;
    private DBHelper dbHelper;
    /**
     * Tag passed to every Log.d call in this class.
     */
    private String LOGGING_TAG = "CarDAO";

    /**
     * The context is kept so the question-id methods can create a QuestionCarDAO with it; the
     * database itself is opened per call, not here.
     */
    public CarDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    /**
     * Must run before any write in a method, because it sets the shared sqLiteDatabase field that
     * the statement then uses.
     */
    private void writableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    /**
     * Read-only counterpart of writableOpen, used by the query methods.
     */
    private void readableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    /**
     * Closes through the helper, and every public method calls it in finally, so it runs whether
     * the statement succeeded or threw.
     */
    private void close() {
        dbHelper.close();
    }

    /**
     * Overwrites every stored column of the row whose id equals car.getCarId() with the car's
     * current values; the id itself is only used to find the row. Returns the number of rows
     * changed, so 0 means no row had that id, and -10 or -11 means an exception was caught and
     * logged.
     */
    public long update(Car car) {

        // Stays -1 only if an exception other than the two caught types escapes, since every other
        // path assigns a new value.
        long result = -1;
        Log.d(LOGGING_TAG, "car_id = " + car);

        try {
            writableOpen();
            ContentValues values = new ContentValues();
            values.put(DBHelper.CAR_CONTEXT, car.getContext());
            values.put(DBHelper.CAR_ACTION, car.getAction());
            values.put(DBHelper.CAR_RESULT, car.getResult());
            values.put(DBHelper.CAR_QUALITY, car.getQualityJson());
            values.put(DBHelper.CAR_UPDATE_TIME, car.getUpdateTime());
            values.put(DBHelper.CAR_AUDIO_PATH, car.getAudioPath());
            values.put(DBHelper.CAR_STATUS, car.getCarStatus());
            values.put(DBHelper.CAR_TYPE, car.getCarType());
            values.put(DBHelper.CAR_REVIEW_STATUS, car.getReviewStatus());
            values.put(DBHelper.CAR_REJECT_MSG, car.getRejectMsg());
            values.put(DBHelper.CAR_INCIDENT_FLAG, car.getIncidentFlag());


            // The id is bound through the "?" placeholder as a string, and update returns how many
            // rows matched it; with a unique id this is 0 or 1.
            result = sqLiteDatabase.update(DBHelper.TABLE_CAR, values,
                    DBHelper.CAR_ID + "= ?",
                    new String[]{String.valueOf(car.getCarId())});


        } catch (SQLException error) {
            // SQLException is caught first so database errors get their own code, -10, apart from
            // the generic -11 below.
            result = -10;
            Log.d(LOGGING_TAG, error.toString());
        } catch (Exception error) {
            result = -11;
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            // Runs on success and on both error codes, so the handle opened in writableOpen is
            // always released before returning.
            close();
        }

        return result;
    }

    /**
     * Changes only the status column of one row and leaves every other column as stored. Return
     * values follow update: rows changed, 0 when the id is absent, -10 or -11 on a caught
     * exception.
     */
    public long updateStatus(int car_id, int car_status) {

        long result = -1;
        Log.d(LOGGING_TAG, " updateStatus car_id = " + car_id);

        try {
            writableOpen();
            ContentValues values = new ContentValues();
            values.put(DBHelper.CAR_STATUS, car_status);

            result = sqLiteDatabase.update(DBHelper.TABLE_CAR, values,
                    DBHelper.CAR_ID + "= ?",
                    new String[]{String.valueOf(car_id)});


        } catch (SQLException error) {
            result = -10;
            Log.d(LOGGING_TAG, error.toString());
        } catch (Exception error) {
            result = -11;
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }

        return result;
    }

    /**
     * Changes only the review status column of the row with this id, with the same return codes as
     * update.
     */
    public long updateReviewStatus(int car_id, int review_status) {

        long result = -1;
        Log.d(LOGGING_TAG, " updateStatus car_id = " + car_id);

        try {
            writableOpen();
            ContentValues values = new ContentValues();
            values.put(DBHelper.CAR_REVIEW_STATUS, review_status);

            result = sqLiteDatabase.update(DBHelper.TABLE_CAR, values,
                    DBHelper.CAR_ID + "= ?",
                    new String[]{String.valueOf(car_id)});


        } catch (SQLException error) {
            result = -10;
            Log.d(LOGGING_TAG, error.toString());
        } catch (Exception error) {
            result = -11;
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }

        return result;
    }


    /**
     * Stores reject_msg in the reject message column of the row with this id, with the same return
     * codes as update.
     */
    public long updateRejectMsg(int car_id, String reject_msg) {

        long result = -1;
        Log.d(LOGGING_TAG, " updateStatus car_id = " + car_id);

        try {
            writableOpen();
            ContentValues values = new ContentValues();
            values.put(DBHelper.CAR_REJECT_MSG, reject_msg);

            result = sqLiteDatabase.update(DBHelper.TABLE_CAR, values,
                    DBHelper.CAR_ID + "= ?",
                    new String[]{String.valueOf(car_id)});


        } catch (SQLException error) {
            result = -10;
            Log.d(LOGGING_TAG, error.toString());
        } catch (Exception error) {
            result = -11;
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }

        return result;
    }



    /**
     * Moves every row whose review status is REVIEW_CAR_CONFIRM to
     * REVIEW_CAR_CONFIRM_NOTFICATON_PUSH in one statement. It returns nothing, so callers cannot
     * tell how many rows changed or whether an exception was caught and logged.
     */
    public void markAllNotificationRead() {

        Log.d(LOGGING_TAG, "markAllNotificationRead");

        try {
            writableOpen();

            // Both constants are concatenated into the SQL text, giving a statement of the form
            // UPDATE table SET review_status = A WHERE review_status = B. Rows already at A, or at
            // any other value, are left alone.
            String quary = "UPDATE " + DBHelper.TABLE_CAR + " SET " + DBHelper.CAR_REVIEW_STATUS + " = " +
                    AppConsents.REVIEW_CAR_CONFIRM_NOTFICATON_PUSH
                    + " WHERE " + DBHelper.CAR_REVIEW_STATUS + " = " + AppConsents.REVIEW_CAR_CONFIRM;
            Log.d(LOGGING_TAG, "quarry = " + quary);
            sqLiteDatabase.execSQL(quary);

        } catch (SQLException error) {
            Log.d(LOGGING_TAG, error.toString());
        } catch (Exception error) {
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }
    }

    /**
     * Same pattern as markAllNotificationRead, but moves rows from REVIEW_CAR_REJECT_CONFIRM to
     * REVIEW_CAR_REJECT_NOTFICATON_PUSH, and failures are only logged.
     */
    public void markAllRejectNotificationRead() {

        Log.d(LOGGING_TAG, "markAllRejectNotificationRead");

        try {
            writableOpen();

            String quary = "UPDATE " + DBHelper.TABLE_CAR + " SET " + DBHelper.CAR_REVIEW_STATUS + " = " +
                    AppConsents.REVIEW_CAR_REJECT_NOTFICATON_PUSH
                    + " WHERE " + DBHelper.CAR_REVIEW_STATUS + " = " + AppConsents.REVIEW_CAR_REJECT_CONFIRM;
            Log.d(LOGGING_TAG, "quarry = " + quary);

            sqLiteDatabase.execSQL(quary);

        } catch (SQLException error) {
            Log.d(LOGGING_TAG, error.toString());
        } catch (Exception error) {
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }
    }

    /**
     * Inserts the car as a new row and returns its row id. SQLiteDatabase.insert returns -1 when
     * the insert fails without throwing, and -10 or -11 mean an exception was caught. The car's
     * own id is not written, so the database assigns it, and the car object is not updated with
     * the new id.
     */
    public long addCar(Car car) {


        Log.d(LOGGING_TAG, car.toString());
        long result = -1;


        try {
            writableOpen();
            ContentValues values = new ContentValues();
            values.put(DBHelper.CAR_CONTEXT, car.getContext());
            values.put(DBHelper.CAR_ACTION, car.getAction());
            values.put(DBHelper.CAR_RESULT, car.getResult());
            values.put(DBHelper.CAR_QUALITY, car.getQualityJson());
            values.put(DBHelper.CAR_UPDATE_TIME, car.getUpdateTime());
            values.put(DBHelper.CAR_AUDIO_PATH, car.getAudioPath());
            values.put(DBHelper.CAR_STATUS, car.getCarStatus());
            values.put(DBHelper.CAR_TYPE, car.getCarType());
            values.put(DBHelper.CAR_REVIEW_STATUS, car.getReviewStatus());
            values.put(DBHelper.CAR_REJECT_MSG, car.getRejectMsg());
            values.put(DBHelper.CAR_INCIDENT_FLAG, car.getIncidentFlag());


            // The null second argument is the nullColumnHack; it is never needed here because
            // values always holds the eleven columns put above.
            result = sqLiteDatabase.insert(DBHelper.TABLE_CAR, null, values);

        } catch (SQLException error) {
            result = -10;
            Log.d(LOGGING_TAG, error.toString());
        } catch (Exception error) {
            result = -11;
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }

        return result;
    }

    /**
     * Looks up one row by id and returns it as a Car, or null when no row has that id or any
     * exception is caught.
     */
    public Car getCar(int car_id) {

        Log.d(LOGGING_TAG, "carId = " + car_id);

        Car carObject = null;

        try {
            readableOpen();
            // The id is an int, so the concatenated text holds only digits and an optional minus
            // sign, as in "... where id = 42".
            String quary = "SELECT * FROM " + DBHelper.TABLE_CAR + " where " + DBHelper.CAR_ID + " = " + car_id;

            Log.d(LOGGING_TAG, "quarry = " + quary);

            Cursor cursor = sqLiteDatabase.rawQuery(quary, null);

            // moveToFirst is false for an empty result, which leaves carObject null.
            if (cursor.moveToFirst()) {
                Car car = new Car();
                // Columns are read by position from SELECT *, so indices 0 to 11 must follow the
                // table's column order: id, context, action, result, quality JSON, update time,
                // audio path, status, type, review status, reject message, incident flag.
                car.setCarId(cursor.getInt(0));
                car.setContext(cursor.getString(1));
                car.setAction(cursor.getString(2));
                car.setResult(cursor.getString(3));
                car.setQualityJson(cursor.getString(4));
                car.setUpdateTime(cursor.getLong(5));
                car.setAudioPath(cursor.getString(6));
                car.setCarStatus(cursor.getInt(7));
                car.setCarType(cursor.getInt(8));
                car.setReviewStatus(cursor.getInt(9));
                car.setRejectMsg(cursor.getString(10));
                car.setIncidentFlag(cursor.getInt(11));

                Log.d(LOGGING_TAG, "result = " + car);

                carObject = car;
            }
            // Closed only after the row has been copied, because the Car holds plain values and no
            // reference to the cursor.
            cursor.close();


        } catch (Exception error) {
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }
        return carObject;
    }

    /**
     * Returns every row ordered by ascending id, or null, not an empty list, when the table is
     * empty or an exception is caught.
     */
    public ArrayList<Car> getAllCar() {

        Log.d(LOGGING_TAG, "getAllCar = ");

        // Stays null unless at least one row is read, so callers must check for null before
        // iterating.
        ArrayList<Car> carArrayList = null;

        try {
            readableOpen();
            String quary = "SELECT * FROM " + DBHelper.TABLE_CAR
                    + " ORDER BY " + DBHelper.CAR_ID;

            Log.d(LOGGING_TAG, "quarry = " + quary);

            Cursor cursor = sqLiteDatabase.rawQuery(quary, null);


            // Positions the cursor on row 0; each loop pass reads the current row and then
            // advances, so getCount passes visit every row once.
            if (cursor.moveToFirst()) {

                ArrayList<Car> cars = new ArrayList<Car>();

                for (int index = 0; index < cursor.getCount(); index++) {

                    Car carObject = new Car();

                    carObject.setCarId(cursor.getInt(0));
                    carObject.setContext(cursor.getString(1));
                    carObject.setAction(cursor.getString(2));
                    carObject.setResult(cursor.getString(3));
                    carObject.setQualityJson(cursor.getString(4));
                    carObject.setUpdateTime(cursor.getLong(5));
                    carObject.setAudioPath(cursor.getString(6));
                    carObject.setCarStatus(cursor.getInt(7));
                    carObject.setCarType(cursor.getInt(8));
                    carObject.setReviewStatus(cursor.getInt(9));
                    carObject.setRejectMsg(cursor.getString(10));
                    carObject.setIncidentFlag(cursor.getInt(11));

                    Log.d(LOGGING_TAG, "result = " + carObject);

                    cars.add(carObject);

                    // Without this step every pass would read the first row again.
                    cursor.moveToNext();
                }

                carArrayList = cars;
            }
            cursor.close();


        } catch (Exception error) {
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }
        return carArrayList;
    }

    /**
     * Returns the rows whose status equals the given value, as described in the existing comment,
     * or null on no match or a caught exception.
     */
    public ArrayList<Car> getAllCarWithStatus(int status) {

        Log.d(LOGGING_TAG, "getAllCar = ");

        ArrayList<Car> carArrayList = null;

        try {
            readableOpen();
            // Only rows with this status come, the newest update time first. The method returns
            // null when there are no rows.
            String quary = "SELECT * FROM " + DBHelper.TABLE_CAR
                    + " WHERE " + DBHelper.CAR_STATUS + " = ?"
                    + " ORDER BY " + DBHelper.CAR_UPDATE_TIME + "  DESC ";

            Log.d(LOGGING_TAG, "quarry = " + quary);

            // The status is passed as a bound argument, so String.valueOf(3) becomes "3" and fills
            // the single "?" in the WHERE clause.
            Cursor cursor = sqLiteDatabase.rawQuery(quary, new String[] { String.valueOf(status) });


            if (cursor.moveToFirst()) {

                ArrayList<Car> cars = new ArrayList<Car>();

                for (int index = 0; index < cursor.getCount(); index++) {

                    Car carObject = new Car();

                    carObject.setCarId(cursor.getInt(0));
                    carObject.setContext(cursor.getString(1));
                    carObject.setAction(cursor.getString(2));
                    carObject.setResult(cursor.getString(3));
                    carObject.setQualityJson(cursor.getString(4));
                    carObject.setUpdateTime(cursor.getLong(5));
                    carObject.setAudioPath(cursor.getString(6));
                    carObject.setCarStatus(cursor.getInt(7));
                    carObject.setCarType(cursor.getInt(8));
                    carObject.setReviewStatus(cursor.getInt(9));
                    carObject.setRejectMsg(cursor.getString(10));
                    carObject.setIncidentFlag(cursor.getInt(11));

                    Log.d(LOGGING_TAG, "result = " + carObject);

                    cars.add(carObject);

                    cursor.moveToNext();
                }

                carArrayList = cars;
            }
            cursor.close();


        } catch (Exception error) {
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }
        return carArrayList;
    }

    /**
     * Returns rows whose review status is any of the given values, newest update time first. An
     * empty array returns null before the database is opened, and a null array throws
     * NullPointerException at the length check.
     */
    public ArrayList<Car> getAllCarAccodingReviewStatus(int[] status) {

        Log.d(LOGGING_TAG, "getAllCarAccodingReviewStatus = status = " + status);

        // Without this check the loop below would leave statusIn empty and the query would contain
        // "IN (  )".
        if (status.length == 0)
            return null;

        ArrayList<Car> carArrayList = null;

        String statusIn = "";

        // Joins the values with ", " and no leading comma; for {2, 5} the first pass gives "2" and
        // the second "2, 5". Duplicates are kept as given.
        for (int index = 0; index < status.length; index++) {

            if (index == 0)
                statusIn = statusIn + status[index];
            else
                statusIn = statusIn + ", " + status[index];

        }

        try {
            readableOpen();
            // For {2, 5} the clause reads "IN ( 2, 5 )"; the values come from an int array, so
            // each is a number in the text.
            String quary = "SELECT * FROM " + DBHelper.TABLE_CAR
                    + " WHERE " + DBHelper.CAR_REVIEW_STATUS + " IN ( " + statusIn + " )  "
                    + "ORDER BY " + DBHelper.CAR_UPDATE_TIME + "  DESC ";

            Log.d(LOGGING_TAG, "quarry = " + quary);

            Cursor cursor = sqLiteDatabase.rawQuery(quary, null);


            if (cursor.moveToFirst()) {

                ArrayList<Car> cars = new ArrayList<Car>();

                for (int index = 0; index < cursor.getCount(); index++) {

                    Car carObject = new Car();

                    carObject.setCarId(cursor.getInt(0));
                    carObject.setContext(cursor.getString(1));
                    carObject.setAction(cursor.getString(2));
                    carObject.setResult(cursor.getString(3));
                    carObject.setQualityJson(cursor.getString(4));
                    carObject.setUpdateTime(cursor.getLong(5));
                    carObject.setAudioPath(cursor.getString(6));
                    carObject.setCarStatus(cursor.getInt(7));
                    carObject.setCarType(cursor.getInt(8));
                    carObject.setReviewStatus(cursor.getInt(9));
                    carObject.setRejectMsg(cursor.getString(10));
                    carObject.setIncidentFlag(cursor.getInt(11));

                    Log.d(LOGGING_TAG, "result = " + carObject);

                    cars.add(carObject);

                    cursor.moveToNext();
                }

                carArrayList = cars;
            }
            cursor.close();


        } catch (Exception error) {
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }
        return carArrayList;
    }


    /**
     * Returns every car with its status replaced by CAR_SELECTED_STATUS or CAR_UNSELECTED_STATUS,
     * depending on whether QuestionCarDAO links the car to this system question. The change exists
     * only in the returned objects; nothing is written back. Returns null when getAllCar does.
     */
    public ArrayList<Car> getAllCarWithSystemQuestionId(int question_id) {

        ArrayList<Car> carArrayList = new ArrayList<Car>();

        // getAllCar opens and closes its own handle, so no handle of this DAO is open during the
        // lookups below.
        ArrayList<Car> carArrayNewList = getAllCar();
        // get all cars and mark those selected for the question id
        if (carArrayNewList != null) {

            // match it with our selected system questions
            QuestionCarDAO questionCarDAO = new QuestionCarDAO(context);
            for (Car car : carArrayNewList) {

                // One lookup runs per car, so the number of QuestionCarDAO calls grows with the
                // size of the table.
                boolean isSelected = questionCarDAO.getSystemQuestion(question_id, car.getCarId());

                if (isSelected) {
                    car.setCarStatus(AppConsents.CAR_SELECTED_STATUS);

                } else {
                    car.setCarStatus(AppConsents.CAR_UNSELECTED_STATUS);
                }

            }

        }
        // Cars come back in getAllCar's ascending id order.
        return carArrayNewList;
    }


    /**
     * Same as getAllCarWithSystemQuestionId, but the per-car test is getUserQuestion, the
     * user-question lookup; statuses are changed only in memory.
     */
    public ArrayList<Car> getAllCarWithUserQuestionId(int question_id) {

        ArrayList<Car> carArrayList = new ArrayList<Car>();

        ArrayList<Car> carArrayNewList = getAllCar();
        // get all cars and mark those selected for the question id
        if (carArrayNewList != null) {

            // match it with our selected user questions
            QuestionCarDAO questionCarDAO = new QuestionCarDAO(context);
            for (Car car : carArrayNewList) {

                boolean isSelected = questionCarDAO.getUserQuestion(question_id, car.getCarId());

                if (isSelected) {
                    car.setCarStatus(AppConsents.CAR_SELECTED_STATUS);

                } else {
                    car.setCarStatus(AppConsents.CAR_UNSELECTED_STATUS);
                }

            }

        }
        return carArrayNewList;
    }

    /**
     * Returns rows whose status is not CAR_STATUS_SENT and whose audio path is an empty string,
     * with no ORDER BY, or null when none match or an exception is caught.
     */
    public ArrayList<Car> getAllCarWithOutAudio() {

        Log.d(LOGGING_TAG, "getAllCarWithOutAudio = ");

        ArrayList<Car> carArrayList = null;

        try {
            readableOpen();
            // Under SQL rules a NULL audio path is neither equal nor unequal to '', so such rows
            // are returned by neither this method nor getAllCarWithAudio.
            String quary = "SELECT * FROM " + DBHelper.TABLE_CAR +
                    " WHERE " + DBHelper.CAR_STATUS + " != " + AppConsents.CAR_STATUS_SENT +
                    " AND " + DBHelper.CAR_AUDIO_PATH + " = ''";

            Log.d(LOGGING_TAG, "quarry = " + quary);

            Cursor cursor = sqLiteDatabase.rawQuery(quary, null);


            if (cursor.moveToFirst()) {

                ArrayList<Car> cars = new ArrayList<Car>();

                for (int index = 0; index < cursor.getCount(); index++) {

                    Car carObject = new Car();

                    carObject.setCarId(cursor.getInt(0));
                    carObject.setContext(cursor.getString(1));
                    carObject.setAction(cursor.getString(2));
                    carObject.setResult(cursor.getString(3));
                    carObject.setQualityJson(cursor.getString(4));
                    carObject.setUpdateTime(cursor.getLong(5));
                    carObject.setAudioPath(cursor.getString(6));
                    carObject.setCarStatus(cursor.getInt(7));
                    carObject.setCarType(cursor.getInt(8));
                    carObject.setReviewStatus(cursor.getInt(9));
                    carObject.setRejectMsg(cursor.getString(10));
                    carObject.setIncidentFlag(cursor.getInt(11));

                    Log.d(LOGGING_TAG, "result = " + carObject);

                    cars.add(carObject);

                    cursor.moveToNext();
                }

                carArrayList = cars;
            }
            cursor.close();


        } catch (Exception error) {
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }
        return carArrayList;
    }


    /**
     * Opposite audio test to getAllCarWithOutAudio: rows not yet at CAR_STATUS_SENT whose audio
     * path is a non-empty string, in no set order, or null when none match.
     */
    public ArrayList<Car> getAllCarWithAudio() {

        Log.d(LOGGING_TAG, "getAllCarWithAudio = ");

        ArrayList<Car> carArrayList = null;

        try {
            readableOpen();
            String quary = "SELECT * FROM " + DBHelper.TABLE_CAR +
                    " WHERE " + DBHelper.CAR_STATUS + " != " + AppConsents.CAR_STATUS_SENT +
                    " AND " + DBHelper.CAR_AUDIO_PATH + " != ''";

            Log.d(LOGGING_TAG, "quarry = " + quary);

            Cursor cursor = sqLiteDatabase.rawQuery(quary, null);


            if (cursor.moveToFirst()) {

                ArrayList<Car> cars = new ArrayList<Car>();

                for (int index = 0; index < cursor.getCount(); index++) {

                    Car carObject = new Car();

                    carObject.setCarId(cursor.getInt(0));
                    carObject.setContext(cursor.getString(1));
                    carObject.setAction(cursor.getString(2));
                    carObject.setResult(cursor.getString(3));
                    carObject.setQualityJson(cursor.getString(4));
                    carObject.setUpdateTime(cursor.getLong(5));
                    carObject.setAudioPath(cursor.getString(6));
                    carObject.setCarStatus(cursor.getInt(7));
                    carObject.setCarType(cursor.getInt(8));
                    carObject.setReviewStatus(cursor.getInt(9));
                    carObject.setRejectMsg(cursor.getString(10));
                    carObject.setIncidentFlag(cursor.getInt(11));

                    Log.d(LOGGING_TAG, "result = " + carObject);

                    cars.add(carObject);

                    cursor.moveToNext();
                }

                carArrayList = cars;
            }
            cursor.close();


        } catch (Exception error) {
            Log.d(LOGGING_TAG, error.toString());
        } finally {
            close();
        }
        return carArrayList;
    }


    /**
     * Finds a car whose update time equals time_Start exactly. If several rows share that time,
     * only the first one the query returns is used. Returns null when none match or an exception
     * is caught.
     */
    public Car getCarWithStartTime(long time_Start) {

        Log.d(LOGGING_TAG, "getCarWithStartTime  startTime  " + time_Start);

        Car carObject = null;
        try {
            readableOpen();
            // The long is concatenated as digits, so the match is exact; a time that differs by 1
            // finds nothing.
            String quary = "SELECT * FROM " + DBHelper.TABLE_CAR
                    + " where " + DBHelper.CAR_UPDATE_TIME + " = " + time_Start;

            Log.d(LOGGING_TAG, "quarry = " + quary);

            Cursor cursor = sqLiteDatabase.rawQuery(quary, null);

            if (cursor != null) {
                // carObject is only created here, so an empty result leaves it null.
                if (cursor.moveToFirst()) {
                    carObject = new Car();

                    carObject.setCarId(cursor.getInt(0));
                    carObject.setContext(cursor.getString(1));
                    carObject.setAction(cursor.getString(2));
                    carObject.setResult(cursor.getString(3));
                    carObject.setQualityJson(cursor.getString(4));
                    carObject.setUpdateTime(cursor.getLong(5));
                    carObject.setAudioPath(cursor.getString(6));
                    carObject.setCarStatus(cursor.getInt(7));
                    carObject.setCarType(cursor.getInt(8));
                    carObject.setReviewStatus(cursor.getInt(9));
                    carObject.setRejectMsg(cursor.getString(10));
                    carObject.setIncidentFlag(cursor.getInt(11));
                }

                cursor.close();
            }
            Log.d(LOGGING_TAG, "result = " + carObject);

        } catch (Exception error) {
            Log.d(LOGGING_TAG, error.toString());
            // The finally block still runs close before this null is returned.
            return null;
        } finally {
            close();
        }

        return carObject;
    }

    /**
     * Deletes the row with this id. Ids of zero or below return false without opening the
     * database.
     */
    public boolean deleteCar(int car_id) {

        Log.d(LOGGING_TAG, " deleteCar " + car_id);

        boolean isDeleted = false;
        // Only positive ids reach the database; deleteCar(0) or deleteCar(-3) returns false at
        // once.
        if (car_id > 0) {


            try {
                writableOpen();


                String quary = "DELETE FROM " + DBHelper.TABLE_CAR
                        + " where " + DBHelper.CAR_ID + " = " + car_id + ";";

                Log.d(LOGGING_TAG, "quarry = " + quary);

                // execSQL reports no row count, so a missing id runs without error just like a
                // real delete.
                sqLiteDatabase.execSQL(quary);

                // Reached whenever execSQL did not throw, so true means the statement ran, not
                // that a row existed and was removed.
                isDeleted = true;

            } catch (Exception error) {
                Log.d(LOGGING_TAG, error.toString());
            } finally {
                close();
            }

        }


        return isDeleted;
    }


}
