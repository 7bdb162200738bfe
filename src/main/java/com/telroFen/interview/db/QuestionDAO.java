/*
 * Stores and loads interview question rows in the local SQLite "question" table through DBHelper.
 * It also assembles full question objects by joining each row with its section answers, section
 * answer hints, statements, purposes and answer hints, read and written through sibling DAOs. Each
 * public read or write opens the database itself and puts the handle in the shared sqLiteDatabase
 * field. It then closes the helper in a finally block, so no handle outlives a single call. Saving
 * works as an upsert: addQuestion first looks the id up with getQuestion, then inserts or updates.
 * Reads map columns by position 0 to 10, so they depend on the table's column order.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.AnswerHint;
import com.telroFen.interview.data.CountryLanguage;
import com.telroFen.interview.data.Purpose;
import com.telroFen.interview.data.Question;
import com.telroFen.interview.data.QuestionStatement;
import com.telroFen.interview.data.SectionAnswer;
import com.telroFen.interview.data.SectionAnswerHint;

import java.util.ArrayList;

public class QuestionDAO {

    /**
     * Created once per DAO in the constructor and used for every open and close below.
     */
    private DBHelper dbHelper;
    /**
     * Kept so that the child DAOs built in the save and load methods get the same context as this
     * one.
     */
    private Context  context;
    /**
     * Reassigned by writableOpen or readableOpen at the start of each operation and read by the
     * query that follows. It is shared by all methods of this instance.
     */
    private SQLiteDatabase sqLiteDatabase;
    private String LOGGING_TAG ="QuestionDAO";

    public QuestionDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    /**
     * Used only by add and update. Callers pair it with close() in a finally block.
     */
    private void writableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    /**
     * Used by every query method before it builds its cursor.
     */
    private void readableOpen() throws SQLException {
        sqLiteDatabase = dbHelper.getReadableDatabase();
    }

    /**
     * Closes the helper, and with it the database it handed out. After any public method returns,
     * the handle left in sqLiteDatabase has been through this close.
     */
    private void close() {
        dbHelper.close();
    }

    /**
     * Returns true when add gave a row id above zero or update changed at least one row. The error
     * codes -1, -10 and -11 from those methods all become false. Example: saving a question whose
     * id already exists runs update; one changed row gives 1, so the result is true.
     */
    public boolean addQuestion(Question question){
        Log.d(LOGGING_TAG, "addQuestion");
        boolean flag = false;
        long result;
        // getQuestion returns null both when no row matches and when its query throws. Either case
        // leads to the insert branch.
        Question checkList = getQuestion(question.getQuestionId());
        if(checkList == null){
            Log.d(LOGGING_TAG,"add Question");
            result = add(question);
        }else {
            Log.d(LOGGING_TAG,"update Question");
            result =update(question);
        }
        // A strict greater-than, so an update that matched no row (0) also counts as failure.
        if (result > 0) {
            flag = true;
        }
        return flag;
    }
    /**
     * Saves the question row, then hands each non-empty child list to its own DAO. A null question
     * writes nothing. The boolean from addQuestion is not used here, so the child lists below are
     * passed on in either case.
     */
    public void addQuestionObject(Question question){
        Log.d(LOGGING_TAG, "addQuestionObject"+question);
        if(question != null) {
            addQuestion(question);

            ArrayList<SectionAnswer> sectionAnswerList = question.getSectionAnswerList();
            Log.d(LOGGING_TAG, "sectionAnswerList = "+sectionAnswerList);
            // Both null and empty lists are skipped without creating a DAO.
            if (sectionAnswerList != null) {
                if (sectionAnswerList.size() != 0) {
                    SectionAnswerDAO sectionAnswerDAO = new SectionAnswerDAO(context);
                    for (int i = 0; i < sectionAnswerList.size(); i++) {
                        SectionAnswer sectionAnswer = sectionAnswerList.get(i);
                        // Each section answer is saved and then its own hints are saved right
                        // after it, before the next answer is handled.
                        sectionAnswerDAO.addSectionAnswer(sectionAnswer);
                        ArrayList<SectionAnswerHint> sectionAnswerHintList = sectionAnswer.getSectionAnswerHintList();
                        Log.d(LOGGING_TAG, "sectionAnswerHintList = "+sectionAnswerHintList);
                        if (sectionAnswerHintList != null) {
                            if (sectionAnswerHintList.size() != 0) {
                                // A fresh hint DAO is made for every section answer that has at
                                // least one hint.
                                SectionAnswerHintDAO sectionAnswerHintDAO = new SectionAnswerHintDAO(context);
                                for (int j = 0; j < sectionAnswerHintList.size(); j++) {
                                    sectionAnswerHintDAO.addSectionAnswerHint(sectionAnswerHintList.get(j));
                                }
                            }
                        }
                    }
                }
            }


            // Answer hints belong to the question itself, unlike the section answer hints above,
            // which belong to one section answer.
            ArrayList<AnswerHint> answerHintList = question.getAnswerHintList();
            Log.d(LOGGING_TAG, "answerHintList = "+answerHintList);
            if(answerHintList != null) {
                if (answerHintList.size() != 0) {
                    AnswerHintDAO answerHintDAO = new AnswerHintDAO(context);
                    for (int k = 0; k < answerHintList.size(); k++) {
                        answerHintDAO.addAnswerHint(answerHintList.get(k));
                    }
                }
            }

            // Purposes follow the same null-and-empty check as the lists above.
            ArrayList<Purpose> purposeArrayList = question.getPurposeList();
            Log.d(LOGGING_TAG, "purposeArrayList = "+purposeArrayList);
            if(purposeArrayList !=null) {
                if (purposeArrayList.size() != 0) {
                    PurposeDAO purposeDAO = new PurposeDAO(context);
                    for (int i = 0; i < purposeArrayList.size(); i++) {
                        purposeDAO.addPurpose(purposeArrayList.get(i));
                    }
                }
            }

            // Question statements are the last child list written for this question.
            ArrayList<QuestionStatement> questionStatementList = question.getQuestionStatementList();
            Log.d(LOGGING_TAG, "questionStatementList = "+questionStatementList);
            if(questionStatementList!=null) {
                if (questionStatementList.size() != 0) {
                    QuestionStatementDAO questionStatementDAO = new QuestionStatementDAO(context);
                    for (int i = 0; i < questionStatementList.size(); i++) {
                        questionStatementDAO.addQuestionStatement(questionStatementList.get(i));
                    }
                }
            }

        }


    }



    /**
     * Returns the single row whose question_id equals the argument, mapped by column position.
     * Returns null when no row matches or when any exception is thrown, since the exception is
     * only logged.
     */
    public Question getQuestion(int  questionId){
        Log.d(LOGGING_TAG, "questionId = "+questionId);
        Question result = null;
        Cursor cursor = null;
        try {
            readableOpen();

            // The id is an int, so the concatenated text is always a plain number in the WHERE
            // clause.
            String quarry = "SELECT * FROM question" +" where question_id = "+questionId;

            Log.d(LOGGING_TAG, "quarry = "+quarry);

            cursor = sqLiteDatabase.rawQuery(quarry, null);

            if (cursor != null) {
                // moveToFirst is false on an empty result, so result stays null and is returned as
                // such.
                if (cursor.moveToFirst()) {
                    result = new Question();
                    // Positions follow the table layout: 0 id, 1 language, 2 objective, 3 time
                    // limit, 4 text limit, 5 audio, 6 video, 7 description, 8 status, 9 create
                    // date, 10 country. This differs from the key order used when writing in add
                    // and update, which go by column name.
                    result.setQuestionId(cursor.getInt(0));
                    result.setLanguageId(cursor.getInt(1));

                    result.setObjective(cursor.getString(2));
                    result.setResponseTimeLimit(cursor.getLong(3));
                    result.setResponseTextLimit(cursor.getInt(4));
                    result.setHelpAudioPath(cursor.getString(5));
                    result.setHelpVideoPath(cursor.getString(6));
                    result.setQuestionDescription(cursor.getString(7));
                    result.setStatus(cursor.getInt(8));
                    result.setCreateDate(cursor.getLong(9));
                    result.setCountryId(cursor.getInt(10));
                }
                Log.d(LOGGING_TAG, "result = "+result);
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            // Runs on both success and failure, so the helper is closed before the result is
            // returned.
            close();
        }
        return result;
    }


    /**
     * Returns every row of the table, or null rather than an empty list when the table is empty or
     * the query throws.
     */
    public ArrayList<Question> getAllQuestion() {
        Log.d(LOGGING_TAG, "getAllQuestion () ");
        Cursor cursor = null;
        ArrayList<Question> result = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM question";
            Log.d(LOGGING_TAG, "quarry = "+quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = new ArrayList<>();
                    // The loop runs getCount times and advances after each read. Example: with 3
                    // rows, reads happen at positions 0, 1 and 2. The third moveToNext steps past
                    // the end just as i reaches 3 and the loop stops.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        Question questionObj = new Question();
                        questionObj.setQuestionId(cursor.getInt(0));
                        questionObj.setLanguageId(cursor.getInt(1));

                        questionObj.setObjective(cursor.getString(2));
                        questionObj.setResponseTimeLimit(cursor.getLong(3));
                        questionObj.setResponseTextLimit(cursor.getInt(4));
                        questionObj.setHelpAudioPath(cursor.getString(5));
                        questionObj.setHelpVideoPath(cursor.getString(6));
                        questionObj.setQuestionDescription(cursor.getString(7));
                        questionObj.setStatus(cursor.getInt(8));
                        questionObj.setCreateDate(cursor.getLong(9));
                        questionObj.setCountryId(cursor.getInt(10));
                        result.add(questionObj);
                        cursor.moveToNext();
                    }
                }
                Log.d(LOGGING_TAG, "result = "+result);
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return result;
    }

    /**
     * Same mapping as getAllQuestion, filtered by the status column. Returns null when no row has
     * that status.
     */
    public ArrayList<Question> getAllQuestionAccordingStatus(int questionStatus) {
        Log.d(LOGGING_TAG, "getAllQuestionAccordingStatus () ");
        Log.d(LOGGING_TAG, "questionStatus = "+questionStatus);
        Cursor cursor = null;
        ArrayList<Question> result = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM question" +" WHERE status = "+questionStatus;
            Log.d(LOGGING_TAG, "quarry = "+quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    result = new ArrayList<>();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        Question questionObj = new Question();
                        questionObj.setQuestionId(cursor.getInt(0));
                        questionObj.setLanguageId(cursor.getInt(1));

                        questionObj.setObjective(cursor.getString(2));
                        questionObj.setResponseTimeLimit(cursor.getLong(3));
                        questionObj.setResponseTextLimit(cursor.getInt(4));
                        questionObj.setHelpAudioPath(cursor.getString(5));
                        questionObj.setHelpVideoPath(cursor.getString(6));
                        questionObj.setQuestionDescription(cursor.getString(7));
                        questionObj.setStatus(cursor.getInt(8));
                        questionObj.setCreateDate(cursor.getLong(9));
                        questionObj.setCountryId(cursor.getInt(10));
                        result.add(questionObj);
                        cursor.moveToNext();
                    }
                    Log.d(LOGGING_TAG, "result = "+result);
                }
                Log.d(LOGGING_TAG, "result list = "+result);
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return result;
    }

    /**
     * Filters by language id and the mapping country id of the given pair. A null argument returns
     * null without opening the database.
     */
    public ArrayList<Question> getAllQuestionWithLanguageId(CountryLanguage countryLanguage) {
        Log.d(LOGGING_TAG, "getAllQuestionWithLanguageId () ");
        Log.d(LOGGING_TAG, "countryLanguage = "+countryLanguage);
        Cursor cursor = null;
        ArrayList<Question> result = null;
        int languageId;
        int countryId;
        if(countryLanguage!=null) {
            languageId = countryLanguage.getLanguageId();
            countryId = countryLanguage.getMappingCountryId();
            try {
                readableOpen();
                String quarry = "SELECT * FROM question" + " WHERE language_id = " + languageId +" AND country_id = "+countryId;
                Log.d(LOGGING_TAG, "quarry = " + quarry);
                cursor = sqLiteDatabase.rawQuery(quarry, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        result = new ArrayList<>();
                        for (int i = 0; i < cursor.getCount(); i++) {
                            Question questionObj = new Question();
                            questionObj.setQuestionId(cursor.getInt(0));
                            questionObj.setLanguageId(cursor.getInt(1));

                            questionObj.setObjective(cursor.getString(2));
                            questionObj.setResponseTimeLimit(cursor.getLong(3));
                            questionObj.setResponseTextLimit(cursor.getInt(4));
                            questionObj.setHelpAudioPath(cursor.getString(5));
                            questionObj.setHelpVideoPath(cursor.getString(6));
                            questionObj.setQuestionDescription(cursor.getString(7));
                            questionObj.setStatus(cursor.getInt(8));
                            questionObj.setCreateDate(cursor.getLong(9));
                            questionObj.setCountryId(cursor.getInt(10));
                            result.add(questionObj);
                            cursor.moveToNext();
                        }
                        // Only reached when moveToFirst succeeded, so result is non-null at this
                        // point.
                        Log.d(LOGGING_TAG, "result = " + result.toString());
                    }
                    // Logs null when no row matched, since the list is created only inside the
                    // branch above.
                    Log.d(LOGGING_TAG, "result list = " + result);
                    cursor.close();
                }
            } catch (Exception e) {
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }
        }
        return result;
    }

    /**
     * Tells whether any question exists for the language and mapping country. It returns false for
     * a null argument, for no matching rows, or when the query throws.
     */
    public boolean checkQuestionWithLanguageId(CountryLanguage countryLanguage) {
        Log.d(LOGGING_TAG, "checkQuestionWithLanguageId () ");
        boolean result = false;
        int languageId;
        int countryId;
        Log.d(LOGGING_TAG, "countryLanguage = "+countryLanguage);
        Cursor cursor = null;
        if(countryLanguage!=null) {
            languageId = countryLanguage.getLanguageId();
            countryId = countryLanguage.getMappingCountryId();
            try {
                readableOpen();
                String quarry = "SELECT * FROM question" + " WHERE language_id = " + languageId +" AND country_id = "+countryId;
                Log.d(LOGGING_TAG, "quarry = " + quarry);
                cursor = sqLiteDatabase.rawQuery(quarry, null);
                Log.d(LOGGING_TAG, "cursor " + cursor);
                if (cursor != null) {
                    Log.d(LOGGING_TAG, "cursor " + cursor);
                    // Only the first move is needed to know that a row exists; the rows themselves
                    // are never read.
                    if (cursor.moveToFirst()) {
                        result = true;
                        Log.d(LOGGING_TAG, " result =" + result);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }
        }
        return result;
    }


    /**
     * Reports true only when the whole table holds more than 23 rows. An empty table, 23 rows or
     * fewer, or an exception all give false.
     */
    public boolean checkQuestion() {
        Log.d(LOGGING_TAG, "checkQuestionWithLanguageId () ");
        boolean result = false;
        Cursor cursor = null;
        try {
            readableOpen();
            String quarry = "SELECT * FROM question";
            Log.d(LOGGING_TAG, "quarry = "+quarry);
            cursor = sqLiteDatabase.rawQuery(quarry, null);
            Log.d(LOGGING_TAG, "cursor " + cursor);
            if (cursor != null) {
                Log.d(LOGGING_TAG,"cursor "+cursor);
                if (cursor.moveToFirst()) {
                    // Example: a table with 23 rows gives false; with 24 rows it gives true.
                    if(cursor.getCount()>23){
                        result = true;
                    }
                    Log.d(LOGGING_TAG," result =" + result);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(LOGGING_TAG, e.toString());
        } finally {
            close();
        }
        return result;
    }
    public long getLatestCreateData(){
        long result = 0;

        return result;

    }


    /**
     * Loads the questions for a language and country, then fills each one with its child lists in
     * place. A question with S section answers costs one section answer lookup, S hint lookups and
     * three more lookups. Example: 2 questions with 3 section answers each make 2 × (1 + 3 + 3) =
     * 14 child DAO calls after the first query.
     */
    public ArrayList<Question> getAllQuestionObjectWithLanguageId(CountryLanguage countryLanguage){
        Log.d(LOGGING_TAG, " getAllQuestionObject ");
        ArrayList<Question> questions = getAllQuestionWithLanguageId(countryLanguage);
        if(questions!=null){
            for(Question question: questions ){
                if(question != null){
                    int questionId = question.getQuestionId();

                    SectionAnswerDAO sectionAnswerDAO = new SectionAnswerDAO(context);
                    // Section answers are looked up by the question's id.
                    ArrayList<SectionAnswer> sectionAnswers = sectionAnswerDAO.getSectionAnswerWithChallengeID(questionId);
                    Log.d(LOGGING_TAG, "from data base sectionAnswers =  "+sectionAnswers);
                    if(sectionAnswers != null) {

                        // One hint DAO serves all section answers of this question.
                        SectionAnswerHintDAO sectionAnswerHintDAO = new SectionAnswerHintDAO(context);
                        for (int i = 0; i< sectionAnswers.size();i++){
                            SectionAnswer sectionAnswer =sectionAnswers.get(i);
                            ArrayList<SectionAnswerHint> sectionAnswerHints =sectionAnswerHintDAO.getSectionAnswerWithSectionAnswerID(sectionAnswer.getSectionAnswerId());
                            // The hint list is assigned as returned, including null, so a section
                            // answer with no stored hints ends up with whatever the hint DAO
                            // returns.
                            sectionAnswer.setSectionAnswerHintList(sectionAnswerHints);
                        }
                        question.setSectionAnswerList(sectionAnswers);
                    }

                    QuestionStatementDAO questionStatementDAO = new QuestionStatementDAO(context);
                    ArrayList<QuestionStatement> questionStatements =questionStatementDAO.getQuestionStatementWithQuestionId(questionId);
                    // The remaining lists are set only when non-null, so a null lookup leaves the
                    // Question's own value untouched.
                    if(questionStatements != null) {
                        Log.d(LOGGING_TAG, questionStatements.toString());
                        question.setQuestionStatementList(questionStatements);
                    }

                    PurposeDAO purposeDAO = new PurposeDAO(context);
                    ArrayList<Purpose> purposes =purposeDAO.getPurposeWithQuestionID(questionId);
                    if(purposes != null) {
                        Log.d(LOGGING_TAG, "purposes = " + purposes.toString());
                        question.setPurposeList(purposes);
                    }

                    AnswerHintDAO answerHintDAO = new AnswerHintDAO(context);
                    ArrayList<AnswerHint> answerHints =answerHintDAO.getAnswerHintWithQuestionId(questionId);
                    if(answerHints != null) {
                        question.setAnswerHintList(answerHints);
                        Log.d(LOGGING_TAG, " getQuestionObject =" + question.toString());
                    }
                }
            }
        }
        // Returns the same list objects built by getAllQuestionWithLanguageId, now filled in.
        // Returns null when that query gave null.
        return questions;
    }

    /**
     * Same fill-in steps as getAllQuestionObjectWithLanguageId, applied to every row in the table.
     */
    public ArrayList<Question> getAllQuestionObject(){
        Log.d(LOGGING_TAG, " getAllQuestionObject ");
        ArrayList<Question> questions = getAllQuestion();
        Log.d(LOGGING_TAG, "questions = "+questions);
        if(questions!=null){
            for(Question question: questions ){
                if(question != null){
                    int questionId = question.getQuestionId();

                    SectionAnswerDAO sectionAnswerDAO = new SectionAnswerDAO(context);
                    ArrayList<SectionAnswer> sectionAnswers = sectionAnswerDAO.getSectionAnswerWithChallengeID(questionId);
                    Log.d(LOGGING_TAG, "from data base sectionAnswers =  "+sectionAnswers);
                    if(sectionAnswers != null) {

                        SectionAnswerHintDAO sectionAnswerHintDAO = new SectionAnswerHintDAO(context);
                        for (int i = 0; i< sectionAnswers.size();i++){
                            SectionAnswer sectionAnswer =sectionAnswers.get(i);
                            ArrayList<SectionAnswerHint> sectionAnswerHints =sectionAnswerHintDAO.getSectionAnswerWithSectionAnswerID(sectionAnswer.getSectionAnswerId());
                            sectionAnswer.setSectionAnswerHintList(sectionAnswerHints);
                        }
                        question.setSectionAnswerList(sectionAnswers);
                    }

                    QuestionStatementDAO questionStatementDAO = new QuestionStatementDAO(context);
                    ArrayList<QuestionStatement> questionStatements =questionStatementDAO.getQuestionStatementWithQuestionId(questionId);
                    if(questionStatements != null) {
                        Log.d(LOGGING_TAG, questionStatements.toString());
                        question.setQuestionStatementList(questionStatements);
                    }

                    PurposeDAO purposeDAO = new PurposeDAO(context);
                    ArrayList<Purpose> purposes =purposeDAO.getPurposeWithQuestionID(questionId);
                    if(purposes != null) {
                        Log.d(LOGGING_TAG, "purposes = " + purposes.toString());
                        question.setPurposeList(purposes);
                    }

                    AnswerHintDAO answerHintDAO = new AnswerHintDAO(context);
                    ArrayList<AnswerHint> answerHints =answerHintDAO.getAnswerHintWithQuestionId(questionId);
                    if(answerHints != null) {
                        question.setAnswerHintList(answerHints);
                        Log.d(LOGGING_TAG, " getQuestionObject =" + question.toString());
                    }
                }
            }
        }
        return questions;
    }
    /**
     * Loads one question by id and fills its child lists the same way as the list methods. Returns
     * null when no row has that id, and no child lookups run in that case.
     */
    public Question getQuestionObject(int questionId){
        Log.d(LOGGING_TAG, " getQuestionObject ");
        Log.d(LOGGING_TAG, "questionId = "+questionId);
        Question question = getQuestion(questionId);
        if(question != null){

            SectionAnswerDAO sectionAnswerDAO = new SectionAnswerDAO(context);
            // The method's own questionId is used for the child lookups; it equals the id of the
            // loaded row.
            ArrayList<SectionAnswer> sectionAnswers = sectionAnswerDAO.getSectionAnswerWithChallengeID(questionId);
            Log.d(LOGGING_TAG, "from data base sectionAnswers =  "+sectionAnswers);
            if(sectionAnswers != null) {

                SectionAnswerHintDAO sectionAnswerHintDAO = new SectionAnswerHintDAO(context);
                for (int i = 0; i< sectionAnswers.size();i++){
                    SectionAnswer sectionAnswer =sectionAnswers.get(i);
                    ArrayList<SectionAnswerHint> sectionAnswerHints =sectionAnswerHintDAO.getSectionAnswerWithSectionAnswerID(sectionAnswer.getSectionAnswerId());
                    sectionAnswer.setSectionAnswerHintList(sectionAnswerHints);
                }
                question.setSectionAnswerList(sectionAnswers);
            }

            QuestionStatementDAO questionStatementDAO = new QuestionStatementDAO(context);
            ArrayList<QuestionStatement> questionStatements =questionStatementDAO.getQuestionStatementWithQuestionId(questionId);
            if(questionStatements != null) {
                Log.d(LOGGING_TAG, questionStatements.toString());
                question.setQuestionStatementList(questionStatements);
            }

            PurposeDAO purposeDAO = new PurposeDAO(context);
            ArrayList<Purpose> purposes =purposeDAO.getPurposeWithQuestionID(questionId);
            if(purposes != null) {
                Log.d(LOGGING_TAG, "purposes = " + purposes.toString());
                question.setPurposeList(purposes);
            }

            AnswerHintDAO answerHintDAO = new AnswerHintDAO(context);
            ArrayList<AnswerHint> answerHints =answerHintDAO.getAnswerHintWithQuestionId(questionId);
            if(answerHints != null) {
                question.setAnswerHintList(answerHints);
                Log.d(LOGGING_TAG, " getQuestionObject =" + question.toString());
            }
        }
        return question;
    }
    /**
     * Inserts one row with columns set by name and returns the new row id. It returns -1 for a
     * null question or when insert reports failure, -10 for an SQLException and -11 for any other
     * exception. It is reached only through addQuestion, after the existence check.
     */
    private long add(Question question){
        Log.d(LOGGING_TAG, "add Question ="+question);
        long result =-1;
        if(question != null){
            try{
                writableOpen();
                ContentValues initialValues = new ContentValues();
                initialValues.put("question_id", question.getQuestionId());
                initialValues.put("language_id", question.getLanguageId());
                initialValues.put("response_time_limit", question.getResponseTimeLimit());
                initialValues.put("response_text_limit", question.getResponseTextLimit());
                initialValues.put("help_audio_path", question.getHelpAudioPath());
                initialValues.put("help_video_path", question.getHelpVideoPath());
                initialValues.put("objective", question.getObjective());
                initialValues.put("question_description", question.getQuestionDescription());
                initialValues.put("status", question.getStatus());
                initialValues.put("create_date", question.getCreateDate());
                initialValues.put("country_id", question.getCountryId());
                // SQLiteDatabase.insert reports most failures by returning -1 rather than
                // throwing, so -1 can also come from this call.
                result = sqLiteDatabase.insert("question", null, initialValues);
            } catch (SQLException e) {
                result = -10;
                Log.d(LOGGING_TAG, e.toString());
            }catch (Exception e){
                result = -11;
                Log.d(LOGGING_TAG, e.toString());
            }
            finally {
                close();
            }
        }
        return result;
    }

    /**
     * Overwrites the row with the same question_id and returns the number of rows changed. That is
     * 0 when no row has that id, -1 for a null question, and -10 or -11 when an exception is
     * caught, as in add.
     */
    public long update(Question question){
        Log.d(LOGGING_TAG, "update()");
        Log.d(LOGGING_TAG, "question = "+question);
        long result = -1;
        if(question!=null){
            try {
                writableOpen();
                ContentValues initialValues = new ContentValues();
                initialValues.put("question_id", question.getQuestionId());
                initialValues.put("language_id", question.getLanguageId());
                initialValues.put("response_time_limit", question.getResponseTimeLimit());
                initialValues.put("response_text_limit", question.getResponseTextLimit());
                initialValues.put("help_audio_path", question.getHelpAudioPath());
                initialValues.put("help_video_path", question.getHelpVideoPath());
                initialValues.put("objective", question.getObjective());
                initialValues.put("question_description", question.getQuestionDescription());
                initialValues.put("status", question.getStatus());
                initialValues.put("create_date", question.getCreateDate());
                initialValues.put("country_id", question.getCountryId());
                // The id is passed as a bound argument for the "?" placeholder. question_id is
                // also written back with the same value, so the key does not change.
                result = sqLiteDatabase.update("question", initialValues, "question_id= ?", new String[]{String.valueOf(question.getQuestionId())});
            } catch (SQLException e) {
                result = -10;
                Log.d(LOGGING_TAG, e.toString());
            }catch (Exception e){
                result = -11;
                Log.d(LOGGING_TAG, e.toString());
            }
            finally {
                close();
            }
        }
        return result;
    }
    /**
     * Returns the newest create_date among questions for the given language and mapping country.
     * It returns 0 for a null argument or when the query throws.
     */
    public long getLastCreate(CountryLanguage countryLanguage) {
        Log.d(LOGGING_TAG, "get last CreatDate = "+countryLanguage);
        Cursor cursor = null;
        long result = 0;
        int languageId;
        int countryId;
        if (countryLanguage != null) {
            languageId = countryLanguage.getLanguageId();
            countryId = countryLanguage.getMappingCountryId();
            Log.d(LOGGING_TAG, "getLastCreate = ");
            try {
                readableOpen();
                // MAX is an aggregate, so the query yields exactly one row even when nothing
                // matches. The alias lets getColumnIndex find the value by the name create_date.
                String quarry = "SELECT max(create_date) as create_date FROM question" + " WHERE language_id = " + languageId +" AND country_id = "+countryId;
                Log.d(LOGGING_TAG, "quarry = " + quarry);
                cursor = sqLiteDatabase.rawQuery(quarry, null);
                if (cursor != null) {
                    // This succeeds whenever the query ran, because of the single aggregate row.
                    // When no question matched, that row's value is NULL.
                    if (cursor.moveToFirst()) {
                        result = cursor.getLong(cursor.getColumnIndex("create_date"));
                    }
                    Log.d(LOGGING_TAG, "lastCreateDate = " + result);
                    cursor.close();
                }
            } catch (Exception e) {
                Log.d(LOGGING_TAG, e.toString());
            } finally {
                close();
            }
        }
        return result;
    }
}
