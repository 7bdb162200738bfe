/*
 * Renders a mixed list of job openings and job fairs, where every row inflates one layout holding
 * both sub-views and shows only the one matching the item's type. getView fills logos, salary,
 * experience and dates from each item and stores the item as the tag of each clickable view, so
 * listeners read it back at tap time. Taps on an opening go through selectJob, which picks the
 * next screen by the opening's status. The share button builds an app chooser through shareJob and
 * three text builders. The not-interested button goes through rejectJob and showMsgBox, which
 * marks the opening rejected in the database and drops it from the list, while a job fair row
 * opens its detail screen through selectJobFair.
 */
package com.telroFen.interview.adapter;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telroFen.interview.TelroFen;
import com.telroFen.interview.JobFairDetailActivity;
import com.telroFen.interview.OpeningAudioQuestionInstructionActivity;
import com.telroFen.interview.OpeningDetailActivity;
import com.telroFen.interview.OpeningInterviewInstructionActivity;
import com.telroFen.interview.OpeningResultActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.WrittenTestActivity;
import com.telroFen.interview.data.JobFairListData;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.OpeningDAO;
import com.telroFen.interview.util.Utility;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JobFairListAdeptor extends ArrayAdapter<JobFairListData> {

    /**
     * Tag for every Log call in the adapter, including those made inside the click listeners.
     */
    private String LOGGING_TAG = "JobFairListAdeptor";
    /**
     * App object used for string resources, the package manager and the current user's reference
     * code that ends each share link.
     */
    private TelroFen telroFen;
    /**
     * Logo paths on the items are bare file names; getView joins them to this folder, or to the
     * job fair folder below, with File.separator.
     */
    private String openingLogoFolderPath;
    private String jobFairLogoFolderPath;
    private Context context;
    /**
     * Created lazily on the first opening row whose salary is not the sentinel, then reused for
     * every later row.
     */
    private NumberFormat format;

    /**
     * Passes 0 as the layout resource because getView inflates its own layout; both logo folders
     * are resolved once here rather than on every row.
     */
    public JobFairListAdeptor(List<JobFairListData> models, TelroFen telroFen, Context context) {
        super(context, 0, models);
        this.context = context;
        this.telroFen = telroFen;
        openingLogoFolderPath = Utility.getExternalFolderPath(context, "client_images");
        jobFairLogoFolderPath = Utility.getExternalFolderPath(context, "job_fair");
    }

    @Override
    public
    @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        final JobFairListData jobFairListData = getItem(position);
        ViewHolder viewHolder;
        // Only a fresh row is inflated and has its children looked up; a recycled row brings the
        // ViewHolder stored in its tag, so every field below must be set again for each item or
        // the row keeps the previous item's text, image or visibility.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.job_fair_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.openingTitalTextView = convertView.findViewById(R.id.jobTitle);
            viewHolder.openingCompanyNameTextView = convertView.findViewById(R.id.companyName);
            viewHolder.openingMaxSalaryTextView = convertView.findViewById(R.id.salary);
            viewHolder.openingImageView = convertView.findViewById(R.id.companyLogo);
            viewHolder.applyButton = convertView.findViewById(R.id.apply);
            viewHolder.shareButton = convertView.findViewById(R.id.share);
            viewHolder.notInterestedButton = convertView.findViewById(R.id.notInterested);
            viewHolder.openingIndustryTypeTextView = convertView.findViewById(R.id.industryType);
            viewHolder.openingExperienceTextView = convertView.findViewById(R.id.jobExeperience);
            viewHolder.openingEndDateTextView = convertView.findViewById(R.id.lastDate);
            viewHolder.profileIncompleteView = convertView.findViewById(R.id.profileIncompleteTextView);
            viewHolder.openingItem = convertView.findViewById(R.id.openingItemView);
            viewHolder.jobFairItem = convertView.findViewById(R.id.jobFairItemView);
            viewHolder.jobFairCompanyNameTextView = convertView.findViewById(R.id.jobFairCompanyListTextView);
            viewHolder.jobFairImageView = convertView.findViewById(R.id.jobFairCompanyLogo);
            viewHolder.jobFairNameTextView = convertView.findViewById(R.id.jobFairNameTextView);
            viewHolder.jobFairEndDateTextView = convertView.findViewById(R.id.jobFairEndDateTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Any type other than the opening constant is drawn as a job fair row; one sub-view is set
        // VISIBLE and the other GONE on each bind because a recycled row may have shown the other
        // kind.
        if (jobFairListData.getType().equals(AppConsents.LIST_ITEM_TYPE_OPENING)) {
            viewHolder.jobFairItem.setVisibility(View.GONE);
            viewHolder.openingItem.setVisibility(View.VISIBLE);
            String logoPath = jobFairListData.getOpeningLogoPath();
            // A null or empty path, or a file that decodes to null, falls back to the default
            // icon; each branch sets an image, so a recycled row never keeps an earlier logo.
            if (logoPath != null && !"".equals(logoPath)) {
                Bitmap bitmap = Utility.decodeProfileImageFile(openingLogoFolderPath + File.separator + logoPath, getContext());
                if (bitmap != null)
                    viewHolder.openingImageView.setImageBitmap(bitmap);
                else
                    viewHolder.openingImageView.setImageResource(R.drawable.default_assessment_icon);
            } else {
                viewHolder.openingImageView.setImageResource(R.drawable.default_assessment_icon);
            }
            viewHolder.openingTitalTextView.setText(jobFairListData.getOpeningTital());
            // Shows company and location together, for example "Acme ( Pune )".
            viewHolder.openingCompanyNameTextView.setText(jobFairListData.getOpeningComapnyName() + " ( " + jobFairListData.getOpeningLocation() + " )");
            String salaryTxt;
            // The sentinel salary value prints the best-in-industry string instead of an amount.
            if (jobFairListData.getOpeningMaxSalary() != AppConsents.BEST_IN_THE_INDUSTRY) {
                if (format == null) {
                    // Currency format for the en-IN locale with no minimum fraction digits, so a
                    // whole amount prints without a decimal part; " per annum" is appended after
                    // it.
                    format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                    format.setMinimumFractionDigits(0);
                }
                salaryTxt = format.format(jobFairListData.getOpeningMaxSalary()) + " per annum";
            } else {
                salaryTxt = telroFen.getResources().getString(R.string.best_in_industry);
            }
            viewHolder.openingMaxSalaryTextView.setText(salaryTxt);
            viewHolder.openingIndustryTypeTextView.setText(jobFairListData.getOpeningIndustryType());
            // A maximum of 0 shows the no-experience string; a maximum of 1 or less uses the
            // singular, so min 0 and max 1 gives "0 - 1 year", while min 2 and max 5 gives "2 - 5
            // years".
            if (jobFairListData.getOpeningMaxExperience() == 0) {
                viewHolder.openingExperienceTextView.setText(R.string.noExperience);
            } else if (jobFairListData.getOpeningMaxExperience() <= 1) {
                viewHolder.openingExperienceTextView.setText(jobFairListData.getOpeningMinExperience() + " - " + jobFairListData.getOpeningMaxExperience() + " year");
            } else {
                viewHolder.openingExperienceTextView.setText(jobFairListData.getOpeningMinExperience() + " - " + jobFairListData.getOpeningMaxExperience() + " years");
            }

            int openingStatus = jobFairListData.getOpeningStatus();
            // The profile-incomplete marker is set both ways so a recycled row does not keep it
            // from an earlier opening.
            if (openingStatus == AppConsents.OPENING_INTERVIEW_PROFILE_INCOMPLETE) {
                viewHolder.profileIncompleteView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.profileIncompleteView.setVisibility(View.GONE);
            }
            viewHolder.openingEndDateTextView.setText("Last Date " + Utility.makeTimeText(jobFairListData.getOpeningEndDate()));
            // The listener reads the item from the view's tag at tap time, so it acts on the item
            // the row shows now; the listener itself is replaced on every bind.
            viewHolder.openingItem.setTag(jobFairListData);
            viewHolder.openingItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(LOGGING_TAG, "item clicked" + jobFairListData);
                    JobFairListData openingListData = (JobFairListData) v.getTag();
                    selectJob(openingListData);
                }
            });
            // The apply button takes the same path as a tap on the whole row; only its label
            // changes with status below.
            viewHolder.applyButton.setTag(jobFairListData);
            viewHolder.applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(LOGGING_TAG, "Apply clicked" + jobFairListData);
                    JobFairListData openingListData = (JobFairListData) v.getTag();
                    selectJob(openingListData);
                }
            });
            viewHolder.shareButton.setTag(jobFairListData);
            viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JobFairListData openingListData = (JobFairListData) v.getTag();
                    Log.d(LOGGING_TAG, "Share clicked" + openingListData);
                    shareJob(openingListData);
                }
            });
            // New openings label the button as details and show not-interested; every other status
            // hides not-interested, and the button reads complete for the three
            // mock-interview-finished statuses and continue for the rest.
            if (openingStatus == AppConsents.OPENING_NEW) {
                viewHolder.applyButton.setText(R.string.detail);
                viewHolder.notInterestedButton.setVisibility(View.VISIBLE);
                viewHolder.notInterestedButton.setTag(jobFairListData);
                viewHolder.notInterestedButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(LOGGING_TAG, "Not interested clicked" + jobFairListData);
                        JobFairListData openingListData = (JobFairListData) v.getTag();
                        rejectJob(openingListData);
                    }
                });
            } else {
                viewHolder.notInterestedButton.setVisibility(View.GONE);
                if (openingStatus == AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND
                        || openingStatus == AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_SEND
                        || openingStatus == AppConsents.OPENING_MOCK_INTERVIEW_BACKGROUND_SEND) {
                    viewHolder.applyButton.setText(R.string.complet);
                } else {
                    viewHolder.applyButton.setText(R.string.continueString);
                }
            }
        } else {
            viewHolder.jobFairItem.setVisibility(View.VISIBLE);
            viewHolder.openingItem.setVisibility(View.GONE);
            // The fair row carries its item in the tag the same way opening rows do, and a tap
            // goes to selectJobFair.
            viewHolder.jobFairItem.setTag(jobFairListData);
            viewHolder.jobFairItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(LOGGING_TAG, "Not interested clicked" + jobFairListData);
                    JobFairListData jobListListData = (JobFairListData) v.getTag();
                    selectJobFair(jobListListData);
                }
            });
            // Same logo fallback as the opening branch, but the file is looked up in the job fair
            // folder.
            String logoPath = jobFairListData.getJobFairLogoPath();
            if (logoPath != null && !"".equals(logoPath)) {
                Bitmap bitmap = Utility.decodeProfileImageFile(jobFairLogoFolderPath + File.separator + logoPath, getContext());
                if (bitmap != null)
                    viewHolder.jobFairImageView.setImageBitmap(bitmap);
                else
                    viewHolder.jobFairImageView.setImageResource(R.drawable.default_assessment_icon);
            } else {
                viewHolder.jobFairImageView.setImageResource(R.drawable.default_assessment_icon);
            }
            viewHolder.jobFairNameTextView.setText(jobFairListData.getJobFairName());
            // The company list is shown exactly as the item stores it.
            viewHolder.jobFairCompanyNameTextView.setText(jobFairListData.getJobFairCompanyList());
            Log.d(LOGGING_TAG, "Job Fair Date " + jobFairListData.getJobFairEndDate());
            viewHolder.jobFairEndDateTextView.setText("Last Date " + Utility.makeTimeText(jobFairListData.getJobFairEndDate()));
        }
        return convertView;
    }

    /**
     * Holds child lookups for one inflated row, covering both sub-views because each row inflates
     * the full layout whatever its type.
     */
    class ViewHolder {
        TextView openingTitalTextView;
        TextView openingCompanyNameTextView;
        TextView openingMaxSalaryTextView;
        TextView openingIndustryTypeTextView;
        TextView openingExperienceTextView;
        TextView openingEndDateTextView;
        ImageView openingImageView;
        TextView applyButton;
        View shareButton;
        View notInterestedButton;
        View profileIncompleteView;
        View openingItem;
        View jobFairItem;
        ImageView jobFairImageView;
        TextView jobFairNameTextView;
        TextView jobFairCompanyNameTextView;
        TextView jobFairEndDateTextView;
    }

    /**
     * The chooser's default target is an email-typed send intent with the templated body and
     * subject; each other app that handles plain-text sends is added as a LabeledIntent with text
     * suited to it. Twitter, facebook and whatsapp packages get the short share text, mms gets the
     * full body, gmail gets body, subject and the rfc822 type, and any other app gets subject and
     * body.
     */
    private void shareJob(JobFairListData jobFairListData) {
        Resources resources = telroFen.getResources();
        String emailText = resources.getString(R.string.default_email_template);
        String siteEmailBody = makeLikeForJobShare(jobFairListData);
        String emailBody = makeLinkForJobEmail(jobFairListData, emailText);
        String siteEmailSubject = makeSubjectForJobEmail(jobFairListData);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, emailBody);
        intent.putExtra(Intent.EXTRA_SUBJECT, siteEmailSubject);
        intent.setType("message/rfc822");
        // This plain-text send intent only serves to discover which apps to list; it is never
        // started itself.
        PackageManager pm = telroFen.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        List<LabeledIntent> intentList;
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent openInChooser = Intent.createChooser(intent, resources.getString(R.string.share));
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        intentList = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // Packages are matched by substring of the package name; a package containing
            // android.email is not listed separately but becomes the package of the chooser's
            // email intent, the last such match winning.
            if (packageName.contains("android.email")) {
                intent.setPackage(packageName);
            } else {

                Intent intent1 = new Intent();
                intent1.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent1.setAction(Intent.ACTION_SEND);
                intent1.setType("text/plain");
                if (packageName.contains("twitter")) {
                    intent1.putExtra(Intent.EXTRA_TEXT, siteEmailBody);
                } else if (packageName.contains("facebook")) {
                    intent1.putExtra(Intent.EXTRA_TEXT, siteEmailBody);
                } else if (packageName.contains("mms")) {
                    intent1.putExtra(Intent.EXTRA_TEXT, emailBody);
                } else if (packageName.contains("android.gm")) {
                    intent1.putExtra(Intent.EXTRA_TEXT, emailBody);
                    intent1.putExtra(Intent.EXTRA_SUBJECT, siteEmailSubject);
                    intent1.setType("message/rfc822");
                } else if (packageName.contains("whatsapp")) {
                    intent1.putExtra(Intent.EXTRA_TEXT, siteEmailBody);
                } else {
                    intent1.putExtra(Intent.EXTRA_SUBJECT, siteEmailSubject);
                    intent1.putExtra(Intent.EXTRA_TEXT, emailBody);
                }
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Label and icon come from the resolved activity, so each extra chooser entry
                // shows as the app it targets.
                intentList.add(new LabeledIntent(intent1, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start from the adapter's context even when that
        // context is not an Activity.
        openInChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        context.startActivity(openInChooser);
    }

    /**
     * The short share text is "Apply for <title> at <company>, <location>", then a newline and the
     * job link. The link's fragment carries the reference code from telroFen.getAppUser().
     */
    private String makeLikeForJobShare(JobFairListData jobFairListData) {
        String likString = "Apply for " + jobFairListData.getOpeningTital() + " at " + jobFairListData.getOpeningComapnyName() + ", " + jobFairListData.getOpeningLocation() + "\n";
        likString += " http://www.careers.example/wa/joblink.html?job=" + jobFairListData.getOpeningReferenceCode() + "#" + telroFen.getAppUser().getReferenceCode();
        Log.d(LOGGING_TAG, "Job details = " + likString);
        return likString;
    }

    /**
     * Same wording as the first line of the short share text, without the newline or the link.
     */
    private String makeSubjectForJobEmail(JobFairListData jobFairListData) {
        Log.d(LOGGING_TAG, "makeSubjectForJobEmail");
        String templeteText = "Apply for " + jobFairListData.getOpeningTital() + " at " + jobFairListData.getOpeningComapnyName() + ", " + jobFairListData.getOpeningLocation();
        Log.d(LOGGING_TAG, "makeSubjectForJobEmail templeteText = " + templeteText);
        return templeteText;
    }

    /**
     * Fills the email template by replacing each tag string, read from resources, with the
     * opening's values in turn: the link padded with spaces, title, location, company, the
     * formatted end date, the best-in-industry text and the raw max salary. The salary is joined
     * with "" and is not currency-formatted as in the list row. Title and location go to
     * String.replace as they are, which rejects a null replacement, while company joined with ""
     * turns null into the text null.
     */
    private String makeLinkForJobEmail(JobFairListData jobFairListData, String emailTemplete) {
        Log.d(LOGGING_TAG, "makeLinkForJobEmail");
        String link = " http://www.careers.example/wa/joblink.html?job=" + jobFairListData.getOpeningReferenceCode() + "#" + telroFen.getAppUser().getReferenceCode() + " ";
        String templeteText = emailTemplete.replace(telroFen.getString(R.string.linkTeg), link)
                .replace(telroFen.getString(R.string.jobTitleTeg), jobFairListData.getOpeningTital())
                .replace(telroFen.getString(R.string.locationTeg), jobFairListData.getOpeningLocation())
                .replace(telroFen.getString(R.string.companyNameTeg), jobFairListData.getOpeningComapnyName() + "")
                .replace(telroFen.getString(R.string.lastDateTeg), Utility.makeTimeText(jobFairListData.getOpeningEndDate()))
                .replace(telroFen.getString(R.string.bestInIndustryTeg), telroFen.getString(R.string.best_in_industry))
                .replace(telroFen.getString(R.string.maxSalaryTeg), jobFairListData.getOpeningMaxSalary() + "");
        Log.d(LOGGING_TAG, "templeteText templeteText = " + templeteText);
        return templeteText;
    }

    /**
     * Only asks for confirmation; the status change happens in showMsgBox if the user confirms.
     */
    private void rejectJob(JobFairListData jobFairListData) {
        Log.d(LOGGING_TAG, "rejectJob is " + jobFairListData);
        String msg = telroFen.getResources().getString(R.string.openingRejectMsg);
        String title = telroFen.getResources().getString(R.string.reject);
        showMsgBox(msg, title, jobFairListData);
    }

    /**
     * Passes the fair's id under JOB_FAIR_ID; the new-task flag is needed for the same reason as
     * in shareJob.
     */
    private void selectJobFair(JobFairListData jobFairListData) {
        Intent intent = new Intent(context, JobFairDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppConsents.JOB_FAIR_ID, jobFairListData.getJobFairId());
        context.startActivity(intent);
    }

    /**
     * The dialog cannot be closed by touching outside it. Reject updates the item in memory,
     * persists the rejected status through OpeningDAO by opening id, then removes the item from
     * this adapter and refreshes the list; cancel only dismisses and leaves data unchanged.
     */
    public void showMsgBox(String msg, String title, final JobFairListData jobFairListData) {
        final OpeningDAO openingDAO = new OpeningDAO(context);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, telroFen.getResources().getString(R.string.reject), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The in-memory status is set before removal so any other holder of this item
                // object sees it as rejected too.
                jobFairListData.setOpeningStatus(AppConsents.OPENING_REJECTED);
                openingDAO.updateStatus(jobFairListData.getOpeningId(), AppConsents.OPENING_REJECTED);
                remove(jobFairListData);
                notifyDataSetChanged();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, telroFen.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Maps the opening's status to the next screen: aptitude complete or mock interview closed
     * opens audio question instructions, new opens the detail screen, interview started or profile
     * incomplete opens interview instructions, info interview complete opens the written test, and
     * any other status opens the result screen. Each target receives the opening id under JOB_ID.
     */
    private void selectJob(JobFairListData jobFairListData) {
        Log.d(LOGGING_TAG, "selectJob");
        int jobId = jobFairListData.getOpeningId();
        Log.d(LOGGING_TAG, "jobId is " + jobId);
        int openingStatus = jobFairListData.getOpeningStatus();
        Log.d(LOGGING_TAG, "openingStatus is " + jobFairListData.getOpeningStatus());
        Intent intent;
        if (openingStatus == AppConsents.OPENING_APTITUDE_QUESTION_COMPLETE || openingStatus == AppConsents.OPENING_MOCK_INTERVIEW_CLOSE) {
            intent = new Intent(context, OpeningAudioQuestionInstructionActivity.class);
        } else if (openingStatus == AppConsents.OPENING_NEW) {
            intent = new Intent(context, OpeningDetailActivity.class);
        } else if (openingStatus == AppConsents.OPENING_INFO_INTERVIEW_STARTED) {
            intent = new Intent(context, OpeningInterviewInstructionActivity.class);
        } else if (openingStatus == AppConsents.OPENING_INFO_INTERVIEW_COMPLETE) {
            intent = new Intent(context, WrittenTestActivity.class);
        } else if (openingStatus == AppConsents.OPENING_INTERVIEW_PROFILE_INCOMPLETE) {
            intent = new Intent(context, OpeningInterviewInstructionActivity.class);
        } else {
            intent = new Intent(context, OpeningResultActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppConsents.JOB_ID, jobFairListData.getOpeningId());
        context.startActivity(intent);
    }
}
