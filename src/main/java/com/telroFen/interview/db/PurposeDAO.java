/*
 * Stores and reads purpose rows (id, question id, text) in the local SQLite table purpose through
 * a DBHelper. Every public method opens the database through the helper, runs one statement or
 * query, and closes the helper in a finally block, so the shared sqLiteDatabase field holds a
 * usable handle only during a single call. addPurpose is the sync entry point: it looks the id up
 * with getPurpose, then inserts, updates or deletes depending on whether the row exists and
 * whether its status equals AppConsents.DELETE_STATUS. Failures are logged and turned into false,
 * null or negative codes rather than thrown.
 */
package com.telroFen.interview.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroFen.interview.data.Purpose;

import java.util.ArrayList;

public class PurposeDAO
{
	private String LOGGING_TAG = "PurposeDAO";	
	
	private DBHelper dbHelper;
	/**
	 * Replaced by each writableOpen or readableOpen and closed again through dbHelper at the end
	 * of the same method, so no method relies on a handle left over from an earlier call.
	 */
	private SQLiteDatabase sqLiteDatabase;
	
	@SuppressWarnings("unused")
	private Context context;

	public PurposeDAO(Context context) 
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
	 * Ids of zero or below are rejected without touching the database. True means execSQL did not
	 * throw, not that a row existed, so deleting an unknown positive id still returns true.
	 */
	public boolean deletePurpose(int  purposeId) 
	{
		Log.d(this.LOGGING_TAG," deletePurpose" + purposeId);
		
		boolean result = false;
		
		if (purposeId > 0) 
		{
			try 
			{
				writableOpen();			
			
				String quarry = "DELETE FROM purpose where " + 
				      "purpose_id = " + purposeId + ";";
			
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
	 * Returns the count of rows changed by SQLiteDatabase.update (1 for a stored id, 0 if none),
	 * -1 for a null purpose, -10 for an SQLException and -11 for any other exception; addPurpose
	 * treats only values above zero as success.
	 */
	public long upDate(Purpose purpose) 
	{
		Log.d(this.LOGGING_TAG," update purpose =" + purpose);
		
		long recordId;
		
		if(purpose != null)
		{
			try 
		    {
			   writableOpen();			   
			
			   ContentValues args = new ContentValues();
			  
			   // purpose_id is written too, but the WHERE clause matches the same id, so the key
			   // itself does not change.
			   args.put("purpose_id",purpose.getPurposeId());
			   args.put("question_id",purpose.getQuestionId());
			   args.put("purpose_text",purpose.getPurposeText());			 			   
		
			   recordId = this.sqLiteDatabase.update("purpose",args, "purpose_id= ?" ,
					   new String[]{String.valueOf(purpose.getPurposeId())} );			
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
			//purpose is not valid 
			
			recordId = -1;
		}
		

		return recordId;
	}	
	
	/**
	 * Returns the new row id from insert, which gives -1 itself when the insert fails, or the same
	 * -1/-10/-11 codes as upDate.
	 */
	private long add(Purpose purpose) 
	{
		Log.d(this.LOGGING_TAG," add purpose" + purpose);		
		
		long recordId;
		
		if(purpose != null)
		{
			try 
		    {
			   writableOpen();			   
			
			   ContentValues args = new ContentValues();
			  
			   args.put("purpose_id",purpose.getPurposeId());
			   args.put("question_id",purpose.getQuestionId());
			   args.put("purpose_text",purpose.getPurposeText());
			  			
			   recordId = this.sqLiteDatabase.insert("purpose",null, args);	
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
			//purpose is not valid 
			
			recordId = -1;
		}
		

		return recordId;
	}
	
	/**
	 * purpose must be non-null, since its id is read before any check. recordId starts at 1 so
	 * that skipping an unknown purpose marked deleted still reports success. Example: unknown id
	 * with status DELETE_STATUS writes nothing and returns true; a known id with another status
	 * goes to upDate, which returns 1, so true.
	 */
	public boolean addPurpose(Purpose purpose)
	{
		Log.d(this.LOGGING_TAG,"addPurpose " + purpose);		
		
		long recordId = 1;
		
		Purpose checkPurpose = getPurpose(purpose.getPurposeId());
		
		if(checkPurpose == null)
		{
			// Equivalent to: status is null or differs from DELETE_STATUS.
			if(((purpose.getStatus() != null) && (!AppConsents.DELETE_STATUS.equals(purpose.getStatus()))) ||
					(purpose.getStatus() == null))
			{
			   recordId = add(purpose);
		    }
		}
		else
		{
			if((purpose.getStatus() != null) && (AppConsents.DELETE_STATUS.equals(purpose.getStatus())))
			{
				// A failed delete maps to -1 so the method returns false.
				boolean result = this.deletePurpose(purpose.getPurposeId());
				
				if(!result)
				{
					recordId = -1;
				}
			}
			else
			{
		      recordId =  upDate(purpose);
			}
		}
			
		return (recordId > 0);		
	}
	
	/**
	 * Returns null when no row matches or the query throws, which addPurpose reads as not stored.
	 * Only the first matching row is used.
	 */
	public Purpose getPurpose(int purposeId)
	{
		Log.d(this.LOGGING_TAG,"purposeId = " + purposeId);		
		
		Purpose result = null;
		
		try {	
			readableOpen();
				  
			String quarry = "SELECT * FROM purpose where " + 
				      "purpose_id = " + purposeId;		 		  	 
			
			Log.d(this.LOGGING_TAG,"quarry = " + quarry);

			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

			if(cursor != null) 
			{
				if (cursor.moveToFirst()) 
				{  
					result = new Purpose();

					// Columns are read by position, so this depends on purpose_id, question_id and
					// purpose_text being the table's first three columns.
					result.setPurposeId(cursor.getInt(0));
				    result.setQuestionId(cursor.getInt(1));
				    result.setPurposeText(cursor.getString(2));

					Log.d(this.LOGGING_TAG,"result = " + result);					
				}	
				
				cursor.close();
			}		
		} 
		catch (Exception e) 
		{
			Log.d(this.LOGGING_TAG,e.toString());
		} 
		finally 
		{
			// Because the helper is closed here, callers such as addPurpose rely on add, upDate
			// and deletePurpose each opening the database again before writing.
			this.close();
		}		
		
	    return result;		
	}
	
	/**
	 * Returns null, not an empty list, when no row has this question id or the query fails.
	 */
	public ArrayList<Purpose> getPurposeWithQuestionID(int questionId)
	{
		Log.d(this.LOGGING_TAG,"questionId = " + questionId);		
		
		ArrayList<Purpose> result = null;
		
		try 
		{	
			readableOpen();
			
			String quarry = "SELECT * FROM purpose where " + 
				      "question_id = " + questionId;		 		  	 
			
			Log.d(this.LOGGING_TAG,"quarry = " + quarry);

			Cursor cursor = sqLiteDatabase.rawQuery(quarry, null);

			if(cursor != null) 
			{
				if (cursor.moveToFirst()) 
				{  
					result = new ArrayList<Purpose>();					
					
					for(int i = 0;i < cursor.getCount();i++)
					{
						Purpose purpose = new Purpose();
	
						purpose.setPurposeId(cursor.getInt(0));
						purpose.setQuestionId(cursor.getInt(1));
						purpose.setPurposeText(cursor.getString(2));						
						
						// Each row is read before the cursor moves, so getCount passes visit every
						// row once.
						cursor.moveToNext();
						
						result.add(purpose);					
				    }
				}	

				Log.d(this.LOGGING_TAG,"result = " + result);
				
				cursor.close();
			}		
		} 
		catch (Exception e) 
		{
			Log.d(this.LOGGING_TAG,e.toString());
		} 
		finally 
		{
			this.close();
		}		
		
	    return result;		
	}	

}
