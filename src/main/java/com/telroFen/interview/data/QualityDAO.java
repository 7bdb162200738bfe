/*
 * Reads and writes rows of the quality table through DBHelper, mapping each row either to a
 * Quality or to its text alone. Each public method opens the database itself, runs one query or
 * statement, and closes the helper in a finally block, so no connection stays open between calls.
 * Errors are caught and logged rather than thrown: readers return false or null, and writers
 * return -10 for an android SQLException or -11 for any other exception. addQuality(Quality)
 * chains checkQuality with add or update, so it opens and closes the database twice.
 */
package com.telroFen.interview.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.DBHelper;

import java.util.ArrayList;

public class QualityDAO {
    private Context context;
    private String LOGGING_TAG = "QualityDAO";
    private DBHelper dbHelper;
    /**
     * Reassigned by every open call and unusable once close has shut the helper, so it is only
     * valid inside the method that has just opened it.
     */
    private SQLiteDatabase sqLiteDatabase;
    public QualityDAO(Context context){
        this.context = context;
        // The helper is created once per DAO and reused, while the database itself is opened again
        // on every call.
        this.dbHelper = new DBHelper(context);
    }

    private void writableOpen() throws SQLException {
        this.sqLiteDatabase=dbHelper.getWritableDatabase();
    }
    private void readableOpen() throws SQLException {
        this.sqLiteDatabase=dbHelper.getReadableDatabase();
    }

    /**
     * Closing the helper also closes the database it handed out; each public method calls this
     * from finally, even when the open itself failed.
     */
    private void close(){
        this.dbHelper.close();
    }

    public boolean checkQuality(String qualityText){
        Log.d(LOGGING_TAG,"checkQuality");
        boolean flag=false;
        try {
            readableOpen();
            // The text is bound as a parameter and compared with COLLATE NOCASE, so a stored
            // Leadership matches a search for leadership.
            String quarry = "SELECT * FROM "+DBHelper.TABLE_QUALITY+" WHERE "+DBHelper.QUALITY_TEXT+" = ? COLLATE NOCASE ";
            Log.d(LOGGING_TAG,"quarry = "+quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry,new String[] {qualityText});
            // True only when at least one row matches. A query error is caught below and also
            // yields false, which makes addQuality treat the text as new.
            if(cursor!=null && cursor.moveToFirst()){
                flag=true;
            }
            if(cursor!=null){
                cursor.close();
            }
        }catch (Exception e){
            Log.d(LOGGING_TAG,e.toString());
        }
        finally {
            close();
        }
        return flag;
    }


    /**
     * Runs the same case-insensitive lookup as checkQuality but builds a Quality from the first
     * matching row; it returns null when nothing matches or the query fails.
     */
    public Quality getQuality(String qualityText){
        Log.d(LOGGING_TAG,"checkQuality");
        Quality quality = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM "+DBHelper.TABLE_QUALITY+" WHERE "+DBHelper.QUALITY_TEXT+" = ? COLLATE NOCASE ";
            Log.d(LOGGING_TAG,"quarry = "+quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry,new String[] {qualityText});
            if(cursor!=null && cursor.moveToFirst()){
                quality = new Quality();
                // Columns are read by position from SELECT *, so this relies on the table's column
                // order being text, description, examples JSON, car id, user flag;
                // getAllQualityList and getUserQualityList rely on the same order.
                quality.setQualityText(cursor.getString(0));
                quality.setDescription(cursor.getString(1));
                quality.setExamplesJson(cursor.getString(2));
                quality.setCarId(cursor.getInt(3));
                quality.setUserQualityFlag(cursor.getInt(4));
            }
            if(cursor!=null){
                cursor.close();
            }
        }catch (Exception e){
            Log.d(LOGGING_TAG,e.toString());
        }
        finally {
            close();
        }
        return quality;
    }

    /**
     * Sets car id and user flag on rows with this exact text. Unlike the lookups, this WHERE
     * clause has no COLLATE NOCASE, so letter case must match.
     */
    public long updateQualityCar(String qualityText,int carId,int userQualityFlag){
        Log.d(LOGGING_TAG,"updateQualityCar = "+qualityText+ " qualityUserFlage "+userQualityFlag+ " carId = "+carId);
        // execSQL returns nothing, so success leaves this at -1. Only the two catch blocks change
        // it, to -10 or -11, and the method never reports how many rows changed.
        long id = -1;
        try {
            writableOpen();
            // The two ints are concatenated into the SQL while the text is still bound through ?.
            // For example, carId 3 and flag 1 produce SET <car column> = 3 , <flag column> = 1.
            String quarryString = "UPDATE "+DBHelper.TABLE_QUALITY+" SET " +
                    DBHelper.QUALITY_CAR_ID+" = "+carId+" , "+DBHelper.QUALITY_USER_QUALITY_FLAG+" = "+userQualityFlag+" WHERE "+DBHelper.QUALITY_TEXT+" = ?";
            Log.d(LOGGING_TAG,"quarryString = "+quarryString);
            sqLiteDatabase.execSQL(quarryString,new Object[] {qualityText});

        }catch (SQLException e){
            Log.d(LOGGING_TAG,e.getMessage());
            id=-10;
            Log.d(LOGGING_TAG,e.toString());
        }
        catch (Exception e){
            Log.d(LOGGING_TAG,e.getMessage());
            id=-11;
            Log.d(LOGGING_TAG,e.toString());

        }
        finally {
            close();
        }
        return id;
    }

    /**
     * Inserts all five columns without checking for an existing row. Returns the new row id, -1 if
     * SQLiteDatabase.insert reports failure, or -10 or -11 when an exception is caught.
     */
    public long add(Quality quality){
        Log.d(LOGGING_TAG,"addQuality");
        Log.d(LOGGING_TAG,""+quality);
        long id =  -1;

        {
            Log.d(LOGGING_TAG,"checkQuality = flase");
            try {
                writableOpen();
                ContentValues contentValues = new ContentValues();
                contentValues.put(DBHelper.QUALITY_TEXT,quality.getQualityText());
                contentValues.put(DBHelper.QUALITY_DESCRIPTION,quality.getDescription());
                contentValues.put(DBHelper.QUALITY_JSON,quality.getExamplesJson());
                contentValues.put(DBHelper.QUALITY_CAR_ID,quality.getCarId());
                contentValues.put(DBHelper.QUALITY_USER_QUALITY_FLAG,quality.getUserQualityFlag());
                id =sqLiteDatabase.insert(DBHelper.TABLE_QUALITY, null, contentValues);
            }catch (SQLException e){
                id=-10;
                Log.d(LOGGING_TAG,e.toString());
            }
            catch (Exception e){

                id=-11;
                Log.d(LOGGING_TAG,e.toString());

            }
            finally {
                close();
            }
        }
        return id;

    }

    /**
     * Chooses insert or update through a case-insensitive check on the text. An existing row has
     * only its description and examples JSON rewritten through update, so its car id and flag are
     * kept.
     */
    public long addQuality(Quality quality){
        Log.d(LOGGING_TAG,"addQuality");
        Log.d(LOGGING_TAG,""+quality);
        long id =  -1;
        if(!checkQuality(quality.getQualityText())){
            add(quality);
        }
        else{
            update(quality);
        }
        // Returns the initial -1 in both branches; neither the row id from add nor the count from
        // update is passed back.
        return id;
    }
    /**
     * Writes only description and examples JSON, leaving car id and user flag untouched. Returns
     * the number of rows changed, which is 0 when no text matches in any letter case.
     */
    public long update(Quality quality){
        Log.d(LOGGING_TAG,"update");
        Log.d(LOGGING_TAG,""+quality);
        long id =  -1;

        {
            try {
                writableOpen();
                ContentValues contentValues = new ContentValues();
                contentValues.put(DBHelper.QUALITY_DESCRIPTION,quality.getDescription());
                contentValues.put(DBHelper.QUALITY_JSON,quality.getExamplesJson());
                id =sqLiteDatabase.update(DBHelper.TABLE_QUALITY, contentValues,DBHelper.QUALITY_TEXT + "= ? COLLATE NOCASE",new String[] {quality.getQualityText()});
            }catch (SQLException e){
                id=-10;
                Log.d(LOGGING_TAG,e.toString());
            }
            catch (Exception e){

                id=-11;
                Log.d(LOGGING_TAG,e.toString());

            }
            finally {
                close();
            }
        }
        return id;
    }

    /**
     * Inserts a row holding only the text when no case-insensitive match exists, and the other
     * columns get whatever the table assigns to omitted columns. It also returns -1 when the text
     * already exists, so -1 means either that case or an insert failure.
     */
    public long addQuality(String qual){
        Log.d(LOGGING_TAG,"addQuality");
        Log.d(LOGGING_TAG,""+qual);
        long id =  -1;
        if(!checkQuality(qual)){
            Log.d(LOGGING_TAG,"checkQuality = flase");
            try {
                writableOpen();
                ContentValues contentValues = new ContentValues();
                contentValues.put(DBHelper.QUALITY_TEXT,qual);
                id =sqLiteDatabase.insert(DBHelper.TABLE_QUALITY, null, contentValues);
            }catch (SQLException e){
                id=-10;
                Log.d(LOGGING_TAG,e.toString());
            }
            catch (Exception e){

                id=-11;
                Log.d(LOGGING_TAG,e.toString());

            }
            finally {
                close();
            }
        }
        return id;

    }

    /**
     * Collects the first column of every row in cursor order. It returns null, not an empty list,
     * when the table has no rows or the query fails.
     */
    public ArrayList<String> getAllQuality() {
        Log.d(LOGGING_TAG,"getAllQuality = ");
        ArrayList<String> stringArrayList = null;
        try {
            readableOpen();

            String quarry = "SELECT * FROM "+DBHelper.TABLE_QUALITY;
            Log.d(LOGGING_TAG,"quarry = "+quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry,null);
            if(cursor!=null && cursor.moveToFirst()){
                stringArrayList = new ArrayList<>();
                    // moveToFirst above has already placed the cursor on row 0, so each pass reads
                    // the current row and then steps forward. With 3 rows it reads rows 0, 1 and
                    // 2, and the last moveToNext moves past the end.
                    for(int i=0;i<cursor.getCount();i++){
                        String result = cursor.getString(0);
                        Log.d(LOGGING_TAG,"result = "+result);

                        stringArrayList.add(result);

                        cursor.moveToNext();

                    }
            }
            if(cursor!=null){
                cursor.close();
            }
        }catch (Exception e){
            Log.d(LOGGING_TAG,e.toString());
        }
        finally {
            close();
        }
        return stringArrayList;
    }

    /**
     * Works like getAllQuality but maps every row to a full Quality; it returns null for an empty
     * table or a failed query.
     */
    public ArrayList<Quality> getAllQualityList() {
        Log.d(LOGGING_TAG,"getAllQualityList = ");
        ArrayList<Quality> qualityList = null;
        try {
            readableOpen();


            String quarry = "SELECT * FROM "+DBHelper.TABLE_QUALITY;
            Log.d(LOGGING_TAG,"quarry = "+quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry,null);
            if(cursor!=null && cursor.moveToFirst()){
                qualityList = new ArrayList<>();
                for(int i=0;i<cursor.getCount();i++){
                    Quality quality = new Quality();
                    quality.setQualityText(cursor.getString(0));
                    quality.setDescription(cursor.getString(1));
                    quality.setExamplesJson(cursor.getString(2));
                    quality.setCarId(cursor.getInt(3));
                    quality.setUserQualityFlag(cursor.getInt(4));
                    Log.d(LOGGING_TAG,"result = "+quality);

                    qualityList.add(quality);

                    cursor.moveToNext();

                }
            }
            if(cursor!=null){
                cursor.close();
            }
        }catch (Exception e){
            Log.d(LOGGING_TAG,e.toString());
        }
        finally {
            close();
        }
        return qualityList;
    }

    /**
     * Returns only the rows flagged with AppConsents.QUALITY_USER_FLAG, mapped like
     * getAllQualityList, or null when none match.
     */
    public ArrayList<Quality> getUserQualityList() {
        Log.d(LOGGING_TAG,"getAllQualityList = ");
        ArrayList<Quality> qualityList = null;
        try {
            readableOpen();


            // The flag constant is concatenated into the SQL rather than bound, and the test is a
            // plain equality on the flag column.
            String quarry = "SELECT * FROM "+DBHelper.TABLE_QUALITY+" WHERE "+DBHelper.QUALITY_USER_QUALITY_FLAG+" = "+ AppConsents.QUALITY_USER_FLAG;
            Log.d(LOGGING_TAG,"quarry = "+quarry);
            Cursor cursor = sqLiteDatabase.rawQuery(quarry,null);
            if(cursor!=null && cursor.moveToFirst()){
                qualityList = new ArrayList<>();
                for(int i=0;i<cursor.getCount();i++){
                    Quality quality = new Quality();
                    quality.setQualityText(cursor.getString(0));
                    quality.setDescription(cursor.getString(1));
                    quality.setExamplesJson(cursor.getString(2));
                    quality.setCarId(cursor.getInt(3));
                    quality.setUserQualityFlag(cursor.getInt(4));
                    Log.d(LOGGING_TAG,"result = "+quality);

                    qualityList.add(quality);

                    cursor.moveToNext();

                }
            }
            if(cursor!=null){
                cursor.close();
            }
        }catch (Exception e){
            Log.d(LOGGING_TAG,e.toString());
        }
        finally {
            close();
        }
        return qualityList;
    }

    /**
     * Sets the user flag to 0 on every row in a single UPDATE with no WHERE clause. It returns -1
     * on success and -10 or -11 on a caught exception, without a row count.
     */
    public long resetUserQuality() {
        Log.d(LOGGING_TAG,"resetUserQuality = ");
        long id = -1;
        try {
            writableOpen();
            String quarryString = "UPDATE "+DBHelper.TABLE_QUALITY+" SET " +
                    DBHelper.QUALITY_USER_QUALITY_FLAG+" = 0";
            Log.d(LOGGING_TAG,"quarryString = "+quarryString);
            sqLiteDatabase.execSQL(quarryString);

        }catch (SQLException e){
            Log.d(LOGGING_TAG,e.getMessage());
            id=-10;
            Log.d(LOGGING_TAG,e.toString());
        }
        catch (Exception e){
            Log.d(LOGGING_TAG,e.getMessage());
            id=-11;
            Log.d(LOGGING_TAG,e.toString());

        }
        finally {
            close();
        }
        return id;
    }
}
