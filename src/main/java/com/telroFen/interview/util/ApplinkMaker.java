/*
 * Builds a share chooser for a job opening, with text suited to each app that accepts plain-text
 * shares. getShareIntent composes three texts from the opening and the app user's reference code:
 * a short chat message, an email body filled from a resource template, and a subject line. An
 * email-typed intent is the chooser's main target. Every other text/plain send handler is added as
 * a labeled entry carrying the text that fits its package.
 */
package com.telroFen.interview.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.util.Log;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.R;
import com.telroFen.interview.data.Opening;

import java.util.ArrayList;
import java.util.List;

public class ApplinkMaker {
    
    private final static String LOGGING_TAG ="ApplinkMaker";

    private final TelroFen telroFen;
    private Opening opening;
    
    public ApplinkMaker(Opening opening,TelroFen telroFen) {
	this.opening = opening;
	this.telroFen =telroFen;
    }

    /**
     * telroFen.getAppUser() must be non-null, since both link builders read its reference code.
     */
    public Intent getShareIntent() {
	Resources res = telroFen.getResources();
	String messageForChat = makeLinkForJobMassanger(opening);
	String messageForEmail = makeLinkForJobEmail(opening ,res.getString(R.string.default_email_template));
	String subjectForEmail = makeSubjectForJobEmail(opening);
	
	Intent intent = new Intent();
	intent.setAction(Intent.ACTION_SEND);
	intent.putExtra(Intent.EXTRA_TEXT, messageForEmail);
	intent.putExtra(Intent.EXTRA_SUBJECT, subjectForEmail);
	intent.setType("message/rfc822");

	PackageManager pm = telroFen.getPackageManager();
	// Used only to query which activities accept a text/plain send; it is not itself launched.
	Intent sendIntent = new Intent(Intent.ACTION_SEND);
	sendIntent.setType("text/plain");
	sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	Intent openInChooser = Intent.createChooser(intent,
		res.getString(R.string.share));

	List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
	List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
	for (int i = 0; i < resInfo.size(); i++) {
	    // Repackage each share target in a LabeledIntent with its label and icon
	    ResolveInfo ri = resInfo.get(i);
	    String packageName = ri.activityInfo.packageName;
	    // Email handlers get no separate entry; the main intent is pinned to that package instead,
	    // and if several packages match, the last one checked wins.
	    if (packageName.contains("android.email")) {
		intent.setPackage(packageName);
	    } else {
		Intent intent2 = new Intent();
		intent2.setComponent(new ComponentName(packageName,  ri.activityInfo.name));
		intent2.setAction(Intent.ACTION_SEND);
		intent2.setType("text/plain");
		// Package names are matched by substring in this order, so a package matching several
		// checks takes the first branch. Unmatched apps get the email body and subject with a
		// plain-text type.
		if (packageName.contains("twitter")) {
		    intent2.putExtra(Intent.EXTRA_TEXT, messageForChat);
		} else if (packageName.contains("facebook")) {
		    intent2.putExtra(Intent.EXTRA_TEXT, messageForChat);
		} else if (packageName.contains("mms")) {
		    intent2.putExtra(Intent.EXTRA_TEXT, messageForChat);
		} else if (packageName.contains("android.gm")) {
		    intent2.putExtra(Intent.EXTRA_TEXT, messageForEmail);
		    intent2.putExtra(Intent.EXTRA_SUBJECT, subjectForEmail);
		    intent2.setType("message/rfc822");
		}else if (packageName.contains("whatsapp")) {
		    intent2.putExtra(Intent.EXTRA_TEXT, messageForChat);
		}else {
		    intent2.putExtra(Intent.EXTRA_SUBJECT, subjectForEmail);
		    intent2.putExtra(Intent.EXTRA_TEXT, messageForEmail);
		}

		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentList.add(new LabeledIntent(intent2, packageName, ri .loadLabel(pm), ri.icon));
	    }
	}
	openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList .size()]));
	return openInChooser;
    }
   
    /**
     * Example: designation Tester, company Acme, location Pune, opening code J1 and user code U9
     * give "Apply for Tester at Acme, Pune" followed by a new line with a link ending job=J1#U9.
     */
    private String makeLinkForJobMassanger (Opening opening) {
	String templeteText = "Apply for " + opening.getDesignation()
		+ " at " + opening.getCompanyName() + ", "
		+ opening.getLocation() + "\n";
	templeteText = templeteText
		+ " http://www.joblinks.example/wa/joblink.html?job="
		+ opening.getReferenceCode() + "#"
		+ telroFen.getAppUser().getReferenceCode();
	Log.d(LOGGING_TAG, "Job details = " + templeteText);
	return templeteText;
    }
    
    private String makeLinkForJobEmail(Opening opening , String templeteText){
	Log.d(LOGGING_TAG , "makeLinkForJobEmail");
	String link = " http://www.joblinks.example/wa/joblink.html?job=" + opening.getReferenceCode() + "#"+ telroFen.getAppUser().getReferenceCode() + " ";
	// Each replace swaps every occurrence and works on the previous result, so a value containing
	// a later placeholder would be replaced too. Designation and location must be non-null,
	// because String.replace rejects a null replacement; company name and salaries are turned into
	// text first.
	templeteText = templeteText
		.replace(telroFen.getString(R.string.linkTeg), link)
		.replace(telroFen.getString(R.string.jobTitleTeg),opening.getDesignation())
		.replace(telroFen.getString(R.string.locationTeg), opening.getLocation())
		.replace(telroFen.getString(R.string.companyNameTeg),""+opening.getCompanyName())
		.replace(telroFen.getString(R.string.lastDateTeg), Utility.makeTimeText(opening.getApplicationEndDate()))
		.replace(telroFen.getString(R.string.minSalaryTeg), ""+opening.getSalaryMin())
		.replace(telroFen.getString(R.string.bestInIndustryTeg), telroFen.getString(R.string.best_in_industry))
		.replace(telroFen.getString(R.string.maxSalaryTeg), ""+opening.getSalaryMax());
	Log.d(LOGGING_TAG , "templeteText templeteText = " + templeteText);
	return templeteText;
    }
    
    /**
     * Same leading sentence as the chat message, without the newline or link.
     */
    private String makeSubjectForJobEmail(Opening opening){
	Log.d(LOGGING_TAG , "makeSubjectForJobEmail");
	String templeteText = "Apply for " + opening.getDesignation()
		+ " at " + opening.getCompanyName() + ", "
		+ opening.getLocation();
	Log.d(LOGGING_TAG , "makeSubjectForJobEmail templeteText = " + templeteText);
	return templeteText;
    }
}
