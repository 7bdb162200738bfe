/*
 * Binds each Opening to a job_fair_item row and routes taps to a detail, interview, test or result
 * screen. getView inflates a row once, hides its job-fair, share and not-interested parts and
 * caches the views in a ViewHolder. On every bind it resets the logo, labels, salary, experience,
 * dates and button text, so recycled rows carry nothing over. The row and the apply button both
 * store the opening in their tag and share one click listener that passes it to selectJob, which
 * picks the activity class from the opening status and starts it with the opening id.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.content.Intent;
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

import com.telroFen.interview.OpeningAudioQuestionInstructionActivity;
import com.telroFen.interview.OpeningDetailActivity;
import com.telroFen.interview.OpeningInterviewInstructionActivity;
import com.telroFen.interview.OpeningResultActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.TelroFen;
import com.telroFen.interview.WrittenTestActivity;
import com.telroFen.interview.data.Opening;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.util.Utility;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * The openings of a job fair, drawn in the opening part of the job_fair_item row. Tapping a row or
 * its apply button opens the screen that fits the opening's status.
 */
public class OpeningListAdapter extends ArrayAdapter<Opening> {

    private String LOGGING_TAG = "OpeningListAdapter";
    /**
     * Used only to read the best-in-industry string.
     */
    private TelroFen telroFen;
    /**
     * Folder for the logo files, resolved once here; each logo path is joined to it with the file
     * separator.
     */
    private String openingLogoFolderPath;
    private Context context;
    /**
     * Currency formatter, created for the first salary that needs one and reused for later rows.
     */
    private NumberFormat format;

    public OpeningListAdapter(List<Opening> openings, TelroFen telroFen, Context context) {
        super(context, 0, openings);
        this.context = context;
        this.telroFen = telroFen;
        openingLogoFolderPath = Utility.getExternalFolderPath(context, "client_images");
    }

    @Override
    public
    @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Opening opening = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.job_fair_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleTextView = convertView.findViewById(R.id.jobTitle);
            viewHolder.companyNameTextView = convertView.findViewById(R.id.companyName);
            viewHolder.salaryTextView = convertView.findViewById(R.id.salary);
            viewHolder.logoImageView = convertView.findViewById(R.id.companyLogo);
            viewHolder.applyButton = convertView.findViewById(R.id.apply);
            viewHolder.industryTypeTextView = convertView.findViewById(R.id.industryType);
            viewHolder.experienceTextView = convertView.findViewById(R.id.jobExeperience);
            viewHolder.endDateTextView = convertView.findViewById(R.id.lastDate);
            viewHolder.profileIncompleteView = convertView.findViewById(R.id.profileIncompleteTextView);
            viewHolder.openingItem = convertView.findViewById(R.id.openingItemView);
            // These parts are hidden only at inflate time; recycled rows keep them hidden, so no
            // bind has to touch them again.
            convertView.findViewById(R.id.jobFairItemView).setVisibility(View.GONE);
            convertView.findViewById(R.id.share).setVisibility(View.GONE);
            convertView.findViewById(R.id.notInterested).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String logoPath = opening.getLogoPath();
        // Every branch sets an image, so a recycled row never keeps the logo of the opening it
        // showed before; a null or empty path, or a file that fails to decode, gets the default
        // icon.
        if (logoPath != null && !"".equals(logoPath)) {
            Bitmap bitmap = Utility.decodeProfileImageFile(openingLogoFolderPath + File.separator + logoPath, getContext());
            if (bitmap != null) {
                viewHolder.logoImageView.setImageBitmap(bitmap);
            } else {
                viewHolder.logoImageView.setImageResource(R.drawable.default_assessment_icon);
            }
        } else {
            viewHolder.logoImageView.setImageResource(R.drawable.default_assessment_icon);
        }
        viewHolder.titleTextView.setText(opening.getDesignation());
        viewHolder.companyNameTextView.setText(opening.getCompanyName() + " ( " + opening.getLocation() + " )");
        // BEST_IN_THE_INDUSTRY in the maximum salary means no figure is shown, only the
        // best_in_industry text.
        if (opening.getSalaryMax() != AppConsents.BEST_IN_THE_INDUSTRY) {
            if (format == null) {
                // Indian English currency format with a minimum of zero fraction digits, so a
                // whole amount prints with the rupee sign, Indian digit grouping and no decimals.
                format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                format.setMinimumFractionDigits(0);
            }
            viewHolder.salaryTextView.setText(format.format(opening.getSalaryMax()) + " per annum");
        } else {
            viewHolder.salaryTextView.setText(telroFen.getResources().getString(R.string.best_in_industry));
        }
        viewHolder.industryTypeTextView.setText(opening.getIndustryType());
        // A maximum of 0 shows noExperience. Otherwise both bounds are cast to int, which drops
        // any fraction: a range of 1.5 to 3 reads "1 - 3 years", and a maximum of 1 or less takes
        // the singular "year".
        if (opening.getMaxExperience() == 0) {
            viewHolder.experienceTextView.setText(R.string.noExperience);
        } else {
            viewHolder.experienceTextView.setText((int) opening.getMinExperience() + " - " + (int) opening.getMaxExperience()
                    + (opening.getMaxExperience() <= 1 ? " year" : " years"));
        }
        int openingStatus = opening.getOpeningStatus();
        // Visibility is set both ways on each bind, because a recycled row may have shown the
        // notice for another opening.
        viewHolder.profileIncompleteView.setVisibility(openingStatus == AppConsents.OPENING_INTERVIEW_PROFILE_INCOMPLETE ? View.VISIBLE : View.GONE);
        viewHolder.endDateTextView.setText("Last Date " + Utility.makeTimeText(opening.getApplicationEndDate()));
        // Button label: detail for a new opening, complet for the three finished mock-interview
        // states, and continueString for every other status.
        if (openingStatus == AppConsents.OPENING_NEW) {
            viewHolder.applyButton.setText(R.string.detail);
        } else if (openingStatus == AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_NOT_SEND
                || openingStatus == AppConsents.OPENING_MOCK_INTERVIEW_COMPLETE_SEND
                || openingStatus == AppConsents.OPENING_MOCK_INTERVIEW_BACKGROUND_SEND) {
            viewHolder.applyButton.setText(R.string.complet);
        } else {
            viewHolder.applyButton.setText(R.string.continueString);
        }
        // The listeners read the opening back from the tag, so a recycled row opens what it shows.
        View.OnClickListener selectListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectJob((Opening) v.getTag());
            }
        };
        // The same listener serves the row and the apply button, so both open the same screen.
        viewHolder.openingItem.setTag(opening);
        viewHolder.openingItem.setOnClickListener(selectListener);
        viewHolder.applyButton.setTag(opening);
        viewHolder.applyButton.setOnClickListener(selectListener);
        return convertView;
    }

    class ViewHolder {
        TextView titleTextView;
        TextView companyNameTextView;
        TextView salaryTextView;
        TextView industryTypeTextView;
        TextView experienceTextView;
        TextView endDateTextView;
        ImageView logoImageView;
        TextView applyButton;
        View profileIncompleteView;
        View openingItem;
    }

    /**
     * Opens the screen for the opening's status, as JobFairListAdeptor does, with JOB_ID.
     */
    private void selectJob(Opening opening) {
        int openingStatus = opening.getOpeningStatus();
        Log.d(LOGGING_TAG, "selectJob jobId = " + opening.getOpeningId() + " status = " + openingStatus);
        Class<?> screen;
        // The status decides the screen. Aptitude complete, mock interview closed or mock
        // interview started go to the audio question instructions. New goes to the detail screen.
        // Info interview started or profile incomplete go to the interview instructions. Info
        // interview complete goes to the written test. Any other status falls through to the
        // result screen.
        if (openingStatus == AppConsents.OPENING_APTITUDE_QUESTION_COMPLETE || openingStatus == AppConsents.OPENING_MOCK_INTERVIEW_CLOSE
                || openingStatus == AppConsents.OPENING_MOCK_INTERVIEW_STARTED) {
            screen = OpeningAudioQuestionInstructionActivity.class;
        } else if (openingStatus == AppConsents.OPENING_NEW) {
            screen = OpeningDetailActivity.class;
        } else if (openingStatus == AppConsents.OPENING_INFO_INTERVIEW_STARTED
                || openingStatus == AppConsents.OPENING_INTERVIEW_PROFILE_INCOMPLETE) {
            screen = OpeningInterviewInstructionActivity.class;
        } else if (openingStatus == AppConsents.OPENING_INFO_INTERVIEW_COMPLETE) {
            screen = WrittenTestActivity.class;
        } else {
            screen = OpeningResultActivity.class;
        }
        Intent intent = new Intent(context, screen);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity,
        // such as the one this adapter may be given.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The opening id travels under the JOB_ID extra key.
        intent.putExtra(AppConsents.JOB_ID, opening.getOpeningId());
        context.startActivity(intent);
    }
}
