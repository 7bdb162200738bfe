/*
 * Stores and reads answer hints in the SQLite table answer_hint through a DBHelper, mapping the
 * columns answer_hint_id, question_id and hint_text to AnswerHint objects. addAnswerHint is the
 * entry point for syncing a hint: it looks the hint up by id with getAnswerHint, then inserts,
 * updates or deletes it. Which of these runs depends on whether the row exists and whether the
 * hint's status equals AppConsents.DELETE_STATUS. Every database method opens the shared
 * sqLiteDatabase field just before its work and closes the helper in a finally block, so no
 * connection stays open between calls. Failures are logged and turned into return codes or null
 * rather than thrown.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.AnswerHint;

import java.util.ArrayList;

public class AnswerHintDAO {
  private String LOGGING_TAG = "AnswerHintDAO";
  /**
   * Set by writableOpen or readableOpen at the start of each operation and only usable until the
   * following close().
   */
  private SQLiteDatabase sqLiteDatabase;
  private DBHelper dbHelper;
  private Context context;

  public AnswerHintDAO(Context context) {
    this.context = context;
    dbHelper = new DBHelper(context);
  }

  private void writableOpen() throws SQLException {
    sqLiteDatabase = dbHelper.getWritableDatabase();
  }

  private void readableOpen() throws SQLException {
    sqLiteDatabase = dbHelper.getReadableDatabase();
  }

  private void close() {
    dbHelper.close();
  }

  /**
   * Add AnswerHint to Database
   * @param answerhint - (AnswerHint) hint to add
   * @return -1 if null or not inserted, -10/-11 on exceptions, otherwise the new row id
   */
  private long add (AnswerHint answerhint){
    Log.d(LOGGING_TAG, "addAnswerHint" + answerhint);
    // Stays -1 for a null hint; insert itself also returns -1 when SQLite does not insert the row.
    long result = - 1;
    if (answerhint != null) {
      try {
        writableOpen();
        ContentValues values = new ContentValues();
        values.put("answer_hint_id", answerhint.getAnswerHintId());
        values.put("question_id", answerhint.getQuestionId());
        values.put("hint_text", answerhint.getHintText());
        result = sqLiteDatabase.insert("answer_hint", null, values);
      } catch (SQLException e) {
        // SQLException is caught before the general Exception so the two cases can be told apart
        // as -10 and -11.
        result = -10;
        Log.d(LOGGING_TAG, e.toString());
      } catch (Exception e) {
        result = -11;
        Log.d(LOGGING_TAG, e.toString());
      }finally {
        // Runs on success and failure alike, so the helper is closed even when insert throws.
        close();
      }
    }
    return result;
  }

  /**
   * Edit (update) AnswerHint in Database
   * @param answerhint - (AnswerHint) hint to update
   * @return -1 if null, -10/-11 on exceptions, otherwise the number of updated rows
   */
  public long upDate (AnswerHint answerhint){
    Log.d(LOGGING_TAG, "upDate AnswerHint " + answerhint);
    long result = - 1;
    if (answerhint != null) {
      try {
        writableOpen();
        ContentValues values = new ContentValues();
        values.put("answer_hint_id", answerhint.getAnswerHintId());
        values.put("question_id", answerhint.getQuestionId());
        values.put("hint_text", answerhint.getHintText());
        // The id is both the match key and a written value, so the row keeps its id; if no row has
        // that id, update returns 0, which addAnswerHint treats as failure.
        result = sqLiteDatabase.update("answer_hint",
            values,
            "answer_hint_id= ?",
            new String[]{String.valueOf(answerhint.getAnswerHintId())});
      } catch (SQLException e) {
        result = -10;
        Log.d(LOGGING_TAG, e.toString());
      } catch (Exception e) {
        result = -11;
        Log.d(LOGGING_TAG, e.toString());
      }finally {
        close();
      }
    }
    return result;
  }

  /**
   * Returns true only when the chosen step gives a positive result: a new row id from add, at
   * least one updated row from upDate, or 1 when nothing needed doing. Example: a hint with id 7
   * and delete status is deleted and yields true when row 7 exists; when it doesn't, nothing runs
   * and it still yields true.
   */
  public boolean addAnswerHint(AnswerHint answerhint) {
    Log.d(LOGGING_TAG, "addAnswerHint" + answerhint);
    long result = -1;
    if ( answerhint != null) {
      // A lookup error also returns null here, so an insert is then tried.
      AnswerHint answerhintInBase = this.getAnswerHint(answerhint.getAnswerHintId());
      // nothing to do counts as success
      result = 1;
      if (answerhintInBase == null) {
        // A null status counts as not deleted, so such a hint is inserted.
        if (answerhint.getStatus() == null || !answerhint.getStatus().equals(AppConsents.DELETE_STATUS)) {
          result = this.add(answerhint);
        }
      } else {
        boolean isDeleted = false;
        if (answerhint.getStatus() != null && answerhint.getStatus().equals(AppConsents.DELETE_STATUS)) {
          // deleteAnswer rejects ids of zero or below, so such a hint yields false here.
          isDeleted = this.deleteAnswer(answerhint.getAnswerHintId());
          if (!isDeleted) {
            result = -1;
          }
        } else {
          result = this.upDate(answerhint);
        }
      }
    }
    if (result > 0) {
      return true;
    } else {
      return false;
    }
  }

  public AnswerHint getAnswerHint(int answerhintId) {
    Log.d(LOGGING_TAG, "answerHintId = " + answerhintId);
    AnswerHint result = null;
    try {
      readableOpen();
      String quarry = "SELECT * FROM answer_hint where answer_hint_id = " + answerhintId;
      Log.d(LOGGING_TAG,"quarry = " + quarry);
      Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          // Columns are read by position (0 id, 1 question id, 2 hint text), so the table's column
          // order must match; only the first matching row is used.
          result = new AnswerHint();
          cursor.moveToFirst();
          //@Int: answer_hint_id
          int _id = cursor.getInt(0);
          result.setAnswerHintId(_id);
          //@Int: question_id
          int questionId = cursor.getInt(1);
          result.setQuestionId(questionId);
          //@String: hint_text
          String hint_title = cursor.getString(2);
          result.setHintText(hint_title);
        }
        cursor.close();
      }
      Log.d(LOGGING_TAG, "result = " + result);
    } catch (Exception e) {
      Log.d(LOGGING_TAG, e.toString());
      // Any error returns null, the same as when no row matches, so callers cannot tell the two
      // apart.
      result = null;
    } finally {
      close();
    }
    return result;
  }

  public ArrayList<AnswerHint> getAnswerHintWithQuestionId(int questionID) {
    Log.d(LOGGING_TAG, "questionID = " + questionID);
    // Stays null when no row matches; an empty list is never returned.
    ArrayList<AnswerHint> result = null;
    try {
      readableOpen();
      String quarry = "SELECT * FROM answer_hint where question_id = " + questionID;
      Log.d(LOGGING_TAG,"quarry = " + quarry);
      Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          result = new ArrayList<>();
          // The cursor starts on the first row and moves forward once per pass, so getCount passes
          // visit each row exactly once.
          for (int i=0; i < cursor.getCount(); i++) {
            AnswerHint answerHint = new AnswerHint();
            //@Int: answer_hint_id
            int _id = cursor.getInt(0);
            answerHint.setAnswerHintId(_id);
            //@Int: question_id
            int questionId = cursor.getInt(1);
            answerHint.setQuestionId(questionId);
            //@String: hint_text
            String answer_hint = cursor.getString(2);
            answerHint.setHintText(answer_hint);
            result.add(answerHint);
            cursor.moveToNext();
          }
        }
        cursor.close();
      }
      Log.d(LOGGING_TAG, "result = " + result);
    } catch (Exception e) {
      Log.d(LOGGING_TAG, e.toString());
      result = null;
    } finally {
      close();
    }
    return result;
  }

  public boolean deleteAnswer(int answerhintId) {
    Log.d(LOGGING_TAG, " deleteAnswer " + answerhintId);
    boolean result = false;
    // Ids of zero or below return false without touching the database.
    if (answerhintId > 0) {
      try {
        writableOpen();
        String quarry = "DELETE FROM answer_hint where answer_hint_id = " + answerhintId + ";";
        Log.d(LOGGING_TAG, "quarry = " + quarry);
        sqLiteDatabase.execSQL(quarry);
        // True means the statement ran without error, not that a row existed; deleting an absent
        // id still returns true.
        result = true;
      } catch (Exception e) {
        Log.d(LOGGING_TAG, e.toString());
      } finally {
        close();
      }
    }
    return result;

  }

}
