package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.ResumeTemplateItem;

import java.util.ArrayList;

/**
 * data access object class for resume template and there information
 */
public class ResumeTemplateDAO {

    /**
     * Follows the same pattern: each public method opens the database and closes the helper in
     * finally.
     */
    private String LOGGING_TAG="ResumeTemplateDAO";
    private Context context;
    private DBHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;

    public ResumeTemplateDAO(Context context) {
        this.context=context;
        dbHelper=new DBHelper(context);
    }

    // Opening a database to write into it.
    private void writableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    // Opening a database to read from it.
    private void readableOpen()  throws SQLException {
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    private void close() {
        dbHelper.close();
    }

    /**
     * add resume details in table cv_template
     * @param templateItem all the data to be added in the table
     * @return the unique database id
     */
    public long addResumeTemplate(ResumeTemplateItem templateItem) {
        Log.d(LOGGING_TAG, templateItem.toString());


        long result =0;
        try {
            writableOpen();

            ContentValues values = new ContentValues();
            values.put(DBHelper.TEMPLATE_ID, templateItem.getTemplateId());
            // The template code is stored in the TEMPLATE_NAME column and read back from column 1.
            values.put(DBHelper.TEMPLATE_NAME, templateItem.getTemplateCode());
            values.put(DBHelper.TEMPLATE_IMAGE_PATH, templateItem.getTemplateImagePath());
            values.put(DBHelper.TEMPLATE_DATE, templateItem.getCreateDate());

            result = sqLiteDatabase.insert(DBHelper.TABLE_CV_TEMPLATE, null, values);
        } catch (SQLException e) {
            result=-10;
            Log.d(LOGGING_TAG, e.toString());

        } catch (Exception e) {
            result=-11;
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }


        return result;
    }

    /**
     * update resume template information in table cv_template
     * @param templateItem all the new data information
     * @return result of the operation
     */
    public long updateResumeTemplate(ResumeTemplateItem templateItem) {
        Log.d(LOGGING_TAG, templateItem.toString());


        long result =0;
        try {
            writableOpen();

            ContentValues values =new ContentValues();

            // The template id is used only in the WHERE clause and is never rewritten. The result
            // is the number of rows updated, or -10 or -11 on failure.
            values.put(DBHelper.TEMPLATE_DATE, templateItem.getCreateDate());
            values.put(DBHelper.TEMPLATE_NAME, templateItem.getTemplateCode());
            values.put(DBHelper.TEMPLATE_IMAGE_PATH, templateItem.getTemplateImagePath());

            result = sqLiteDatabase.update(DBHelper.TABLE_CV_TEMPLATE, values, DBHelper.TEMPLATE_ID + "= ?",
                    new String[] { String.valueOf(templateItem.getTemplateId()) });

        } catch (SQLException e) {
            result=-10;
            Log.d(LOGGING_TAG, e.toString());

        } catch (Exception e) {
            result=-11;
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }


        return result;
    }

    /**
     *
     * @return all the available resume templates
     */
    public ArrayList<ResumeTemplateItem> getAllResumeTemplates() {
        Log.d(LOGGING_TAG,"getAllResumeTemplates = ");
        ArrayList<ResumeTemplateItem> resumeTemplateList= new ArrayList<>();
        try {
            readableOpen();
            String quarry="SELECT * FROM "+DBHelper.TABLE_CV_TEMPLATE;

            Log.d(LOGGING_TAG, "query = "+quarry);

            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

            if(cursor != null ) {
                if(cursor.moveToFirst()) {

                    for (int i=0;i<cursor.getCount();i++) {

                        ResumeTemplateItem templateItem= new ResumeTemplateItem();

                        // Columns are read by position: id, code, image path, then date.
                        templateItem.setTemplateId(cursor.getInt(0));
                        templateItem.setTemplateCode(cursor.getString(1));
                        templateItem.setTemplateImagePath(cursor.getString(2));
                        templateItem.setCreateDate(cursor.getLong(3));

                        resumeTemplateList.add(templateItem);

                        cursor.moveToNext();
                    }
                    Log.d(LOGGING_TAG, "result = "+resumeTemplateList.toString());


                }
                cursor.close();

            }

        } catch (Exception e) {
            resumeTemplateList= null;
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return resumeTemplateList;
    }

    /**
     * get resume template by template id
     * @param templateId the primary key for the table
     * @return the template item
     */
    public ResumeTemplateItem getResumeTemplate(int templateId) {
        Log.d(LOGGING_TAG,"getResumeTemplate = "+templateId);
        ResumeTemplateItem templateItem= null;
        // Ids of 0 or below return null without a query. Null is also returned when no row matches
        // or the query fails.
        if(templateId > 0) {
            try {
                readableOpen();
                String quarry="SELECT * FROM "+
                        DBHelper.TABLE_CV_TEMPLATE+
                        " WHERE "+DBHelper.TEMPLATE_ID+" = "+templateId;

                Log.d(LOGGING_TAG, "query = "+quarry);

                Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

                if(cursor != null ) {
                    // Only the first matching row is used.
                    if(cursor.moveToFirst()) {

                            templateItem= new ResumeTemplateItem();

                            templateItem.setTemplateId(cursor.getInt(0));
                            templateItem.setTemplateCode(cursor.getString(1));
                            templateItem.setTemplateImagePath(cursor.getString(2));
                            templateItem.setCreateDate(cursor.getLong(3));

                    }

                    cursor.close();
                }

            } catch (Exception e) {
                templateItem= null;
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }
        }
        return templateItem;
    }

    /**
     * add or update the resume template item in table
     * @param templateItem template item to added or updated
     * @return result of the operation
     */
    public boolean add(ResumeTemplateItem templateItem) {
        Log.d(LOGGING_TAG, "add () ResumeTemplateItem"+templateItem);
        // The lookup and the write run as separate database sessions. An id of 0 or below always
        // takes the insert path. True means a positive row id or at least one updated row.
        if(getResumeTemplate(templateItem.getTemplateId()) == null) {
            return addResumeTemplate(templateItem) > 0;
        } else { // the template already exists so update it

           return updateResumeTemplate(templateItem) > 0;
        }
    }

    /**
     *
     * @return the latest create date of the templates
     */
    public long getLastCreateDate() {
        Log.d(LOGGING_TAG, "getLastCreateDateTemplate = ");
        long result =0;
        try {
            readableOpen();
            // On an empty table, max() yields one row holding NULL, which getLong reads as 0. So 0
            // is returned for "no templates" as well as on error.
            String quarry="SELECT max("+DBHelper.TEMPLATE_DATE+") as "+DBHelper.TEMPLATE_DATE+" FROM "+DBHelper.TABLE_CV_TEMPLATE;
            Log.d(LOGGING_TAG, "query = "+quarry);

            Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

            if(cursor != null ) {

                if(cursor.moveToFirst()) {

                    result=cursor.getLong(cursor.getColumnIndex(DBHelper.TEMPLATE_DATE));
                    Log.d(LOGGING_TAG, "lastCreateDate = "+result);

                } else {
                    result=0;
                }


                cursor.close();
            }

        } catch (Exception e) {
            result=0;
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return result;
    }

}
