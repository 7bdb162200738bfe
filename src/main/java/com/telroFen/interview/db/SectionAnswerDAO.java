/*
 * Keeps section answers in the section_answer table, each row holding an ID, answer text and a
 * question ID. addSectionAnswer is the entry point: it looks the ID up with getSectionAnswer, then
 * inserts, updates or deletes depending on whether the row exists and whether the item's status
 * equals AppConsents.DELETE_STATUS. Each method opens the shared DBHelper, keeps the handle in
 * sqLiteDatabase and closes it in finally, so the lookup and the write that follows use separate
 * openings. Deletion first asks UserAnswerSectionDAO whether any user answer still refers to the
 * section answer and refuses if one does.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.SectionAnswer;
import com.telroFen.interview.data.UserAnswerSection;

import java.util.ArrayList;

public class SectionAnswerDAO {


        private String LOGGING_TAG = "SectionAnswerDAO";
        /**
         * Kept so deleteAnswer can build a UserAnswerSectionDAO on the same context.
         */
        private Context context;
        private DBHelper dbHelper;
        private SQLiteDatabase sqLiteDatabase;

        public SectionAnswerDAO(Context context) {
            this.context = context;
            dbHelper = new DBHelper(context);
        }

        // Opening a database to write into it.
        private void writableOpen() throws SQLException {
            sqLiteDatabase = dbHelper.getWritableDatabase();
        }

        // Opening a database to read from it.
        private void readableOpen() throws SQLException {
            sqLiteDatabase = dbHelper.getReadableDatabase();
        }

        private void close() {
            dbHelper.close();
        }

    public boolean addSectionAnswer(SectionAnswer userAnswerSection) {
        Log.d(LOGGING_TAG,"addSectionAnswer = "+userAnswerSection);
        // Starts at 1 so a branch that writes nothing counts as success: an unknown ID marked
        // deleted returns true without touching the table.
        long result=1;

        SectionAnswer questionItem=getSectionAnswer(userAnswerSection.getSectionAnswerId());
        if (questionItem == null) { // section answer not existing in table so add it unless it is marked deleted

            String status=userAnswerSection.getStatus();
            if(status == null || !AppConsents.DELETE_STATUS.equals(status)) {
                result = add(userAnswerSection);
            }
        } else { // the section answer already exists so delete or update it
            String status = userAnswerSection.getStatus();
            // Status DELETE_STATUS removes the row, and a refused or failed delete sets -1 so the
            // method returns false; any other status, null included, overwrites the row.
            if (status != null && AppConsents.DELETE_STATUS.equals(status)) {
                if(!deleteAnswer(userAnswerSection.getSectionAnswerId()))
                    result=-1;
            } else {
                result = update(userAnswerSection);
            }
        }
        // update returns rows changed, so an update that matched nothing (0) also gives false; add
        // returns the row ID, or -1, -10 or -11 on failure.
        return result > 0;
    }
        public long update(SectionAnswer sectionAnswer) {
            Log.d(LOGGING_TAG, sectionAnswer.toString());


            long result =0;
            try {
                writableOpen();

                ContentValues updateValues = new ContentValues();

                // The ID is set to its own value, so the row keeps its key while text and question
                // ID are replaced.
                updateValues.put("section_answer_id", sectionAnswer.getSectionAnswerId());
                updateValues.put("section_answer_text", sectionAnswer.getSectionAnswerText());
                updateValues.put("question_id", sectionAnswer.getQuestionId());

                // Returns rows changed, or -10 for an SQLException and -11 for any other
                // exception.
                result = sqLiteDatabase.update("section_answer", updateValues, "section_answer_id" + "= ?",
                        new String[] { String.valueOf(sectionAnswer.getSectionAnswerId()) });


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
         * Only addSectionAnswer calls it, after finding the ID absent; the ID is inserted
         * explicitly rather than left to the table.
         */
        private long add(SectionAnswer sectionAnswer) {
            Log.d(LOGGING_TAG, sectionAnswer.toString());

            long id =0;
            try {

                writableOpen();

                ContentValues values = new ContentValues();
                values.put("section_answer_id", sectionAnswer.getSectionAnswerId());
                values.put("section_answer_text", sectionAnswer.getSectionAnswerText());
                values.put("question_id", sectionAnswer.getQuestionId());

                // Returns the new row ID, or -1 if SQLite rejects the insert.
                id = sqLiteDatabase.insert("section_answer", null, values);


            } catch (SQLException e) {
                id=-10;
                Log.d(LOGGING_TAG, e.toString());

            } catch (Exception e) {
                id=-11;
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }

            return id;
        }

        public SectionAnswer getSectionAnswer(int sectionAnswerId) {
            Log.d(LOGGING_TAG,"sectionAnswerId = "+sectionAnswerId);
            // Stays null when no row has the ID or the query throws; addSectionAnswer reads either
            // case as not stored yet and tries an insert.
            SectionAnswer userAnswerSection= null;
            try {
                readableOpen();
                String quarry="SELECT * FROM section_answer where section_answer_id = "+sectionAnswerId;
                Log.d(LOGGING_TAG, "quarry = "+quarry);
                Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

                if(cursor != null ) {
                    if(cursor.moveToFirst()) {

                        userAnswerSection= new SectionAnswer();

                        // Positional reads: columns 0, 1 and 2 must be ID, text and question ID in
                        // table order.
                        userAnswerSection.setSectionAnswerId(cursor.getInt(0));
                        userAnswerSection.setSectionAnswerText(cursor.getString(1));
                        userAnswerSection.setQuestionId(cursor.getInt(2));

                        Log.d(LOGGING_TAG, "result = "+userAnswerSection.toString());
                    }else {
                        userAnswerSection= null;
                    }

                    cursor.close();
                }

            } catch (Exception e) {
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }
            return userAnswerSection;
        }

        public ArrayList<SectionAnswer> getSectionAnswerWithChallengeID(int challengeId) {
            Log.d(LOGGING_TAG,"challengeId = "+challengeId);
            // Returns null, not an empty list, when no answer matches or the query throws, so
            // callers must null-check.
            ArrayList<SectionAnswer> list= null;

            try {
                readableOpen();
                // Filters on the question_id column using the challengeId argument.
                String quarry="SELECT * FROM section_answer where question_id = "+challengeId;

                Log.d(LOGGING_TAG, "quarry = "+quarry);

                Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

                if(cursor != null ) {
                    if (cursor.moveToFirst()) {

                        list=new ArrayList<>();
                        for (int i = 0; i < cursor.getCount(); i++) {
                            SectionAnswer userAnswerSection = new SectionAnswer();

                            userAnswerSection.setSectionAnswerId(cursor.getInt(0));
                            userAnswerSection.setSectionAnswerText(cursor.getString(1));
                            userAnswerSection.setQuestionId(cursor.getInt(2));
                            // Advancing before add does no harm since the item is already filled;
                            // getCount passes still cover every row.
                            cursor.moveToNext();

                            list.add(userAnswerSection);

                        }

                        Log.d(LOGGING_TAG, "result = " + list.toString());
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }
            return list;
        }

    public boolean deleteAnswer(int sectionAnswerId) {
        Log.d(LOGGING_TAG, " deleteAnswer "+sectionAnswerId);
        boolean result =false;
        // The reference check runs before this method opens its own database handle.
        UserAnswerSectionDAO userAnswerSectionDAO=new UserAnswerSectionDAO(context);
        ArrayList<UserAnswerSection> list=userAnswerSectionDAO.getUserAnswerSectionAccordingSection(sectionAnswerId);
        // A null result from that lookup also counts as no references, so the delete proceeds; one
        // or more referencing user answers leave result false and the row in place.
        if(list == null || list.size() == 0) { // no user answer refers to this section answer so it can be deleted
            result =true;
        }
        if(result) {
            try {
                writableOpen();

                String quarry = "DELETE FROM section_answer where section_answer_id = " + sectionAnswerId + ";";

                Log.d(LOGGING_TAG, "quarry = " + quarry);

                sqLiteDatabase.execSQL(quarry);


            } catch (Exception e) {
                // true is returned once execSQL completes, whether or not the row existed; any
                // exception reports false.
                result = false;
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }
        }

        return result;
    }
    }
