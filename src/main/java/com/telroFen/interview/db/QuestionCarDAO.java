/*
 * Manages rows of the question-car link table that tie a car id to either a system question id or
 * a user question id, plus an upload status. System-question rows store the user question id as 0
 * and user-question rows store the question id as 0, so the existence checks and deletes filter on
 * the matching column. Every public method opens the database through DBHelper, runs one statement
 * and closes the helper in finally; the add methods call their existence check first, which opens
 * and closes on its own before the insert reopens. checkForDataUpload and update(int) read and set
 * the status column across the table.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.QuestionCar;

import java.util.ArrayList;

public class QuestionCarDAO 
{
	private String LOGGING_TAG = "QuestionCarDAO";
	
	private DBHelper dbHelper;
	/**
	 * Replaced on every open and closed through dbHelper before each public method returns, so it
	 * is only used inside one call.
	 */
	private SQLiteDatabase sqLiteDatabase;
	
	@SuppressWarnings("unused")
	private Context context;

	public QuestionCarDAO(Context context) 
	{
		this.context = context;
		this.dbHelper = new DBHelper(context);
	} 
	
	private void writableOpen() throws SQLException {
		sqLiteDatabase = dbHelper.getWritableDatabase();
	}	

	private void readableOpen() throws SQLException {
		sqLiteDatabase = dbHelper.getReadableDatabase();
	}	
	
	private void close()
	{
		this.dbHelper.close();
	}
	
	/**
	 * Returns -1 when the (questionId, carId) pair is already linked, -10 for an SQLException, -11
	 * for any other exception, otherwise the id from insert (itself -1 if the insert fails).
	 * Example: linking question 5 to car 3 twice gives a row id the first time and -1 the second.
	 */
	public long addSystemQuestionCar(int questionId,int carId) 
	{
		long recordId;
		
		if(!getSystemQuestion(questionId,carId))
		{
		  Log.d(this.LOGGING_TAG,"addSystemQuestionCar questionId =  " + questionId + " carId = " + carId);
		
		  try 
		  {
			  this.writableOpen();			  
			
			  ContentValues args = new ContentValues();
			  
			  args.put(DBHelper.QUESTION_CAR_QUESTION_ID, questionId);
			  args.put(DBHelper.QUESTION_CAR_CAR_ID, carId);
			  // 0 in the user question column marks this as a system-question row.
			  args.put(DBHelper.QUESTION_CAR_USER_QUESTION_ID, 0);			  
			  // New links start as NOT_SENT, which makes checkForDataUpload report pending data.
			  args.put(DBHelper.QUESTION_CAR_STATUS, AppConsents.NOT_SENT);
			
			  recordId = this.sqLiteDatabase.insert(DBHelper.TABLE_QUESTION_CAR, null, args);
		 } 
		 catch (SQLException sqle) 
		 {
			 recordId = -10;
			
		   Log.d(this.LOGGING_TAG,sqle.toString());
		   
		 } 
		 catch (Exception e) 
		 {
			recordId = -11; 	
			
		    Log.d(this.LOGGING_TAG,e.toString());
		 } 		
		finally
		{		   
		   this.close();		   
		}		
		}
		else
		{
			recordId = -1;
		}

		return recordId;
	}	
	 
	 /**
	  * Same return codes as addSystemQuestionCar, but the duplicate check and the stored id use
	  * the user question column, and the question column is set to 0.
	  */
	 public long addUserQuestionCar(int userQuestionId,int carId) 
	 {
			long recordId;
			
			if(!getUserQuestion(userQuestionId,carId))
			{
			  Log.d(this.LOGGING_TAG,"addSystemQuestionCar questionId =  " + userQuestionId + " carId = " + carId);
			
			  try 
			  {
				  this.writableOpen();			  
				
				  ContentValues args = new ContentValues();
				  
				  args.put(DBHelper.QUESTION_CAR_QUESTION_ID, 0);
				  args.put(DBHelper.QUESTION_CAR_CAR_ID, carId);
				  args.put(DBHelper.QUESTION_CAR_USER_QUESTION_ID, userQuestionId);			  
				  // checkForDataUpload compares against AppConsents.NOT_SENT, so these rows count
				  // as pending only if that constant and CAR_STATUS_NOT_SENT hold the same value.
				  args.put(DBHelper.QUESTION_CAR_STATUS, AppConsents.CAR_STATUS_NOT_SENT);
				
				  recordId = this.sqLiteDatabase.insert(DBHelper.TABLE_QUESTION_CAR, null, args);
			 } 
			 catch (SQLException sqle) 
			 {
				 recordId = -10;
				
			   Log.d(this.LOGGING_TAG,sqle.toString());
			   
			 } 
			 catch (Exception e) 
			 {
				recordId = -11; 	
				
			    Log.d(this.LOGGING_TAG,e.toString());
			 } 		
			finally
			{		   
			   this.close();		   
			}		
			}
			else
			{
				recordId = -1;
			}

			return recordId;
		}	
	
	 /**
	  * True when at least one row links carId to questionId; a query error is treated as not
	  * linked, which lets addSystemQuestionCar go on to insert.
	  */
	 public boolean getSystemQuestion(int questionId,int carId) 
	 {
		 boolean result;
		 
		 Log.d(this.LOGGING_TAG,"  getSystemQuestion  " +  carId );	
		
		 try 
		 {
			 readableOpen();
			  
			 Cursor cursor;
			
			 String quarry = "SELECT * FROM " + DBHelper.TABLE_QUESTION_CAR + " where " + 
					 DBHelper.QUESTION_CAR_CAR_ID + " = " + carId + " AND " +
					 DBHelper.QUESTION_CAR_QUESTION_ID + " = " + questionId;		 		  	 
			 
			 Log.d(this.LOGGING_TAG,"quarry = " + quarry);
		
			 cursor = sqLiteDatabase.rawQuery(quarry, null);
			
			 if(cursor != null) 
			 {
			   result = cursor.moveToFirst();  		
			   cursor.close();		
			 }
			 else
			 {
			   result = false;
			 }
			
			 Log.d(this.LOGGING_TAG,"result = " + result);			
		} 
		catch (Exception e) 
		{				
			result = false;
			
			Log.d(this.LOGGING_TAG,e.toString());
		} 
		finally 
		{
			this.close();
		}				
				
		return result;
	 }		

	 
	 /**
	  * Same check as getSystemQuestion, matching the user question column instead.
	  */
	 public boolean getUserQuestion(int userQuestionId,int carId) 
	 {
		 boolean result;
		 
		 Log.d(this.LOGGING_TAG,"  getSystemQuestion  " +  carId );	
		
		 try 
		 {
			 readableOpen();
			  
			 Cursor cursor;
			
			 String quarry = "SELECT * FROM " + DBHelper.TABLE_QUESTION_CAR + " where " + 
					 DBHelper.QUESTION_CAR_CAR_ID + " = " + carId + " AND " +
					 DBHelper.QUESTION_CAR_USER_QUESTION_ID + " = " + userQuestionId;		 		  	 
			 
			 Log.d(this.LOGGING_TAG,"quarry = " + quarry);
			
			 cursor = sqLiteDatabase.rawQuery(quarry, null);
			
			 if(cursor != null) 
			 {
			   result = cursor.moveToFirst();  		
			   cursor.close();		
			 }
			 else
			 {
			   result = false;
			 }
			
			 Log.d(this.LOGGING_TAG,"result = " + result);			
		} 
		catch (Exception e) 
		{				
			result = false;
			
			Log.d(this.LOGGING_TAG,e.toString());
		} 
		finally 
		{
			this.close();
		}				
				
		return result;
	 }		

	 
	/**
	 * Returns every row, or null when the table is empty or the query throws.
	 */
	public ArrayList<QuestionCar> getAllCarQuestion()
	{	
		Log.d(this.LOGGING_TAG,"  getAllCarQuestion  ");
		
  	    ArrayList<QuestionCar>	result = null;			
			
		try 
		{
			 readableOpen();
			  
			 Cursor cursor;
			
			 String quarry = "SELECT * FROM " + DBHelper.TABLE_QUESTION_CAR;		 		  	 
			 
			 Log.d(this.LOGGING_TAG,"quarry = " + quarry);
				
			 cursor = sqLiteDatabase.rawQuery(quarry, null);
			
			 if(cursor != null) 
			 {
			    if(cursor.moveToFirst())
			    { 
			    	result = new ArrayList<QuestionCar>();
			
				    for(int i = 0;i < cursor.getCount();i++)
				    {
				    	QuestionCar questionCar = new QuestionCar();
				
					    // Positions 0, 1 and 2 are read as question id, car id and user question
					    // id, so this relies on the table's column order; the status column is not
					    // read.
					    questionCar.setQuestionId(cursor.getInt(0));
					    questionCar.setCarId(cursor.getInt(1));
					    questionCar.setUserQuestionId(cursor.getInt(2));
					
					    result.add(questionCar);
					    cursor.moveToNext();
				    }
			    }
			
			    cursor.close();		
			 }
			
			 Log.d(this.LOGGING_TAG,"result = " + result);			
		} 
		catch (Exception e) 
		{				
			result = null;
			
			Log.d(this.LOGGING_TAG,e.toString());
		} 
		finally 
		{
			this.close();
		}				
				
		return result;
	}
	
	/**
	 * Deletes all links whose question id column equals the argument; returns false only if the
	 * statement threw, so zero matched rows still gives true.
	 */
	public boolean deleteAllSystemQuestionCar(int surveyId)
	{
		Log.d(this.LOGGING_TAG," deleteCar questionId = " + surveyId );
		
		try 
		{
			this.writableOpen();
			
			String quarry = "DELETE FROM " + DBHelper.TABLE_QUESTION_CAR + " where " +
					DBHelper.QUESTION_CAR_QUESTION_ID + " = " + surveyId + ";";
				
			Log.d(this.LOGGING_TAG,"quarry = " + quarry);
		
			sqLiteDatabase.execSQL(quarry);			
		} 
		catch (Exception e) 
		{
			Log.d(this.LOGGING_TAG,e.toString());
			
			return false;
		} 
		finally 
		{
			this.close();
		}		
		
		return true;
	}
	
	/**
	 * Same as deleteAllSystemQuestionCar but matches the user question column.
	 */
	public boolean deleteAllUserQuestionCar(int surveyId)
	{
		Log.d(this.LOGGING_TAG," deleteCar questionId = " + surveyId );
		
		try 
		{
			this.writableOpen();
			
			String quarry = "DELETE FROM " + DBHelper.TABLE_QUESTION_CAR + " where " +
					DBHelper.QUESTION_CAR_USER_QUESTION_ID + " = " + surveyId + ";";
				
			Log.d(this.LOGGING_TAG,"quarry = " + quarry);
		
			sqLiteDatabase.execSQL(quarry);			
		} 
		catch (Exception e) 
		{
			Log.d(this.LOGGING_TAG,e.toString());
			
			return false;
		} 
		finally 
		{
			this.close();
		}		
		
		return true;
	}
	
	 public int getQuestionCount(int questionId)
	 {	
		return 0;
	}
	
	/**
	 * Removes every link of this car, system and user alike; ids of zero or below return false
	 * without a query.
	 */
	public boolean deleteCar(int carId)
	{
		Log.d(this.LOGGING_TAG," deleteCar questionId = " + carId + " carId =  " + carId);
		
		boolean result = false;
		
		if (carId > 0) 
		{
			try 
			{
				this.writableOpen();
			
				String quarry = "DELETE FROM " + DBHelper.TABLE_QUESTION_CAR + " where " +
						DBHelper.QUESTION_CAR_CAR_ID + " = " + carId;
			
				Log.d(this.LOGGING_TAG,"quarry = " + quarry);
		
				sqLiteDatabase.execSQL(quarry);
				
				result = true;
			} 
			catch (Exception e) 
			{
				Log.d(this.LOGGING_TAG,e.toString());
			} 
			finally 
			{
				this.close();
			}		
		}

		return result;
	}
	
	/**
	 * Removes only the row tying this car to this system question; carId must be positive,
	 * questionId is not checked.
	 */
	public boolean deleteSystemCar(int questionId,int carId)
	{
		Log.d(this.LOGGING_TAG," deleteSystemCar questionId = " + questionId + " carId =  " + carId);
		
		boolean result = false;
		
		if (carId > 0) 
		{
			try 
			{
				this.writableOpen();
			
				String quarry = "DELETE FROM " + DBHelper.TABLE_QUESTION_CAR + " where " +
						DBHelper.QUESTION_CAR_CAR_ID + " = " + carId + " AND " +
						DBHelper.QUESTION_CAR_QUESTION_ID + " = " +  questionId;
			
				Log.d(this.LOGGING_TAG,"quarry = " + quarry);
		
				sqLiteDatabase.execSQL(quarry);
				
				result = true;
			} 
			catch (Exception e) 
			{
				Log.d(this.LOGGING_TAG,e.toString());
			} 
			finally 
			{
				this.close();
			}		
		}

		return result;
	}
	
	/**
	 * Sets the status of every row in the table, since the statement has no WHERE clause; errors
	 * are logged and swallowed, so the caller gets no signal either way.
	 */
	public void update(int status)
	{
		Log.d(this.LOGGING_TAG," update status = " + status) ;
		
		try
		{
			this.writableOpen();
				
			String quarry = "UPDATE " + DBHelper.TABLE_QUESTION_CAR +  " SET " + DBHelper.QUESTION_CAR_STATUS + " = " + status;
					
			Log.d(this.LOGGING_TAG,"quarry = " + quarry);
				
			sqLiteDatabase.execSQL(quarry);				
		}
		catch (Exception e) 
		{
			Log.d(this.LOGGING_TAG,e.toString());
		} 
		finally 
		{
			this.close();
		}				
	}
	
	/**
	 * Removes only the row tying this car to this user question; carId must be positive,
	 * userQuestionId is not checked.
	 */
	public boolean deleteUserCar(int userQuestionId,int carId)
	{
		Log.d(this.LOGGING_TAG," deleteUserCar questionId = " + userQuestionId + " carId =  " + carId);
		
		boolean result = false;
		
		if (carId > 0) 
		{
			try 
			{
				this.writableOpen();
			
				String quarry = "DELETE FROM " + DBHelper.TABLE_QUESTION_CAR + " where " +
						DBHelper.QUESTION_CAR_CAR_ID + " = " + carId + " AND " +
						DBHelper.QUESTION_CAR_USER_QUESTION_ID + " = " +  userQuestionId;
			
				Log.d(this.LOGGING_TAG,"quarry = " + quarry);
		
				sqLiteDatabase.execSQL(quarry);
				
				result = true;
			} 
			catch (Exception e) 
			{
				Log.d(this.LOGGING_TAG,e.toString());
			} 
			finally 
			{
				this.close();
			}		
		}

		return result;
	}
	
	/**
	 * True if any row has status NOT_SENT; false when none do or the query throws.
	 */
	public boolean checkForDataUpload()
	{
		Log.d(this.LOGGING_TAG,"  checkForDataUpload  ");
		
  	    boolean dataUpload = false;			
			
		try 
		{
			 readableOpen();
			  
			 Cursor cursor;
			
			 String quarry = "SELECT * FROM " + DBHelper.TABLE_QUESTION_CAR + " where " +
					 DBHelper.QUESTION_CAR_STATUS + " = " + AppConsents.NOT_SENT;		 		  	 
			 
			 Log.d(this.LOGGING_TAG,"quarry = " + quarry);
				
			 cursor = sqLiteDatabase.rawQuery(quarry, null);
			
			 if(cursor != null) 
			 {
			    dataUpload = cursor.moveToFirst();  		
			
			    cursor.close();		
			 }
			
			 Log.d(this.LOGGING_TAG,"result = " + dataUpload);			
		} 
		catch (Exception e) 
		{				

			Log.d(this.LOGGING_TAG,e.toString());
		} 
		finally 
		{
			this.close();
		}				
				
		return dataUpload;	
	}
}
