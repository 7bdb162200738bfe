/*
 * Supplies the rows of the interview history list by binding each InterviewHistory item to a
 * recycled row whose ViewHolder caches its child views. The quick-review icon is chosen from the
 * item's quick-review status. The review button's icon and click action come from its
 * expert-review status: it either shows a message through the ReviewInterviewListener, opens
 * InterviewExpertReviewActivity, or loads the Interview through InterviewDAO and hands it to the
 * listener. In delete mode, a delete panel removes the interview's audio, video, quick reviews and
 * database row, and then removes the item from the adapter.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telroFen.interview.InterviewExpertReviewActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.ReviewInterviewListener;
import com.telroFen.interview.data.Interview;
import com.telroFen.interview.data.InterviewHistory;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.InterviewDAO;
import com.telroFen.interview.db.QuickReviewDAO;
import com.telroFen.interview.util.Utility;

import java.util.List;

public class InterviewHistoryListAdaptor extends ArrayAdapter<InterviewHistory> {

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated; the
     * holder is stored as the row view's tag and read back when the row is recycled.
     */
    public class ViewHolder {
        TextView languageTextView;
        TextView interviewTypeTextView;
        TextView interviewTimeTextView;
        ImageView reviewInterViewButton;
        ImageView quickReview;
        ImageView interviewTypeImage;
        View itemLayout;
        View deleteLayout;
        View deleteButton;
    }

    /**
     * Used to build the DAOs inside click handlers and to start the expert review activity.
     */
    private Context context;
    /**
     * Receives the quick review, interview review and message box requests raised by row clicks.
     */
    private ReviewInterviewListener reviewInterviewListener;
    /**
     * Source of the message box strings shown while an expert review is still requested.
     */
    private Resources resources;
    private String LOGGING_TAG = "InterviewHistoryListAdaptor";

    public InterviewHistoryListAdaptor(Context context, List<InterviewHistory> interviewHistoryList,
                                       ReviewInterviewListener reviewInterviewListener, Resources resources) {
        // Passes 0 as the layout resource because getView inflates interview_history_item itself
        // instead of using ArrayAdapter's default row view.
        super(context, 0, interviewHistoryList);
        this.context = context;
        this.reviewInterviewListener = reviewInterviewListener;
        this.resources = resources;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        final InterviewHistory interviewHistory = getItem(position);
        Log.d(LOGGING_TAG, "getView = " + interviewHistory);
        // A null view means no recycled row is available, so the layout is inflated and its views
        // are looked up once; otherwise the holder saved in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.interview_history_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.languageTextView = (TextView) view.findViewById(R.id.languageName);
            viewHolder.interviewTimeTextView = (TextView) view.findViewById(R.id.interviewTime);
            viewHolder.itemLayout = (View) view.findViewById(R.id.interviewHistoryLayout);
            viewHolder.reviewInterViewButton = (ImageView) view.findViewById(R.id.reviewInterview);
            viewHolder.interviewTypeTextView = (TextView) view.findViewById(R.id.interview_type);
            viewHolder.interviewTypeImage = (ImageView) view.findViewById(R.id.interview_type_image);
            viewHolder.deleteLayout = view.findViewById(R.id.deleteLayout);
            viewHolder.deleteButton = view.findViewById(R.id.deleteButton);
            viewHolder.quickReview = (ImageView) view.findViewById(R.id.quickReview);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Log.d(LOGGING_TAG, "aduptor interviewHistory = " + interviewHistory);

        viewHolder.languageTextView.setText(interviewHistory.getLanguageName());
        viewHolder.interviewTimeTextView.setText(Utility.makeTimeText(interviewHistory.getInterviewTime()));
        // The item is stored on the button so its click handlers read the row's current item from
        // the clicked view, which stays correct after the row is recycled for another position.
        viewHolder.reviewInterViewButton.setTag(getItem(position));

        // Confirmed, received and rejected quick reviews show the completed report icon, while
        // requested, pointed-back and in-process ones show the retry icon. With none of these
        // statuses, the plain report icon appears only when the expert review status equals 0;
        // otherwise the icon is hidden. Visibility is set in every branch because a recycled row
        // may carry the previous item's state.
        if (AppConsents.QUICK_REVIEW_CONFIRM.equals(interviewHistory.getQuickReviewStatus()) ||
                AppConsents.QUICK_REVIEW_RECEIVED.equals(interviewHistory.getQuickReviewStatus()) ||
                AppConsents.QUICK_REVIEW_REJECT.equals(interviewHistory.getQuickReviewStatus())) {
            viewHolder.quickReview.setVisibility(View.VISIBLE);
            viewHolder.quickReview.setImageResource(R.drawable.report_complet);
        } else if (AppConsents.QUICK_REVIEW_REQUESTED.equals(interviewHistory.getQuickReviewStatus()) ||
                AppConsents.QUICK_REVIEW_POINT_BACK.equals(interviewHistory.getQuickReviewStatus()) ||
                AppConsents.QUICK_REVIEW_PROCESS.equals(interviewHistory.getQuickReviewStatus())) {
            viewHolder.quickReview.setVisibility(View.VISIBLE);
            viewHolder.quickReview.setImageResource(R.drawable.report_retry);
        } else {
            if (interviewHistory.getExpertReviewStatus() == 0) {
                viewHolder.quickReview.setVisibility(View.VISIBLE);
                viewHolder.quickReview.setImageResource(R.drawable.report);
            } else {
                viewHolder.quickReview.setVisibility(View.GONE);
            }
        }
        // Any type other than the video constant, including an unrecognised one, falls back to the
        // microphone icon.
        if (interviewHistory.getInterviewType().equals(AppConsents.INTERVIEW_TYPE_VEDIO)) {
            viewHolder.interviewTypeImage.setImageResource(R.drawable.video);
        } else {
            viewHolder.interviewTypeImage.setImageResource(R.drawable.microphone_home);
        }
        viewHolder.quickReview.setTag(interviewHistory);
        // The listener is attached even when the icon is hidden; on click it looks up the full
        // Interview by id through a new InterviewDAO and hands it to showQuickReview.
        viewHolder.quickReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final InterviewHistory interviewHistoryTag = (InterviewHistory) v.getTag();
                InterviewDAO interviewDAO = new InterviewDAO(context);
                Interview interview = interviewDAO.getInterview(interviewHistoryTag.getInterviewId());
                reviewInterviewListener.showQuickReview(interview);
            }
        });
        Log.d(LOGGING_TAG, "Status is " + interviewHistory.getExpertReviewStatus());

        // The expert review status decides how the review button behaves. A requested review shows
        // the pending icon and only opens a message box, and a completed or acknowledged review
        // opens the expert review screen. Any other status allows a self review and, in delete
        // mode, deletion. The first two branches hide the delete panel, so it is not offered for
        // pending or reviewed interviews.
        if (interviewHistory.getExpertReviewStatus() == AppConsents.INTERVIEW_EXPERT_REVIEW_REQUESTED) {
            Log.d(LOGGING_TAG, "Status is B");
            viewHolder.deleteLayout.setVisibility(View.GONE);
            viewHolder.reviewInterViewButton.setImageResource(R.drawable.review_interview_panding);
            viewHolder.reviewInterViewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reviewInterviewListener.showMsgBox(resources.getString(R.string.reviewSoon), resources.getString(R.string.expertReview));
                }
            });
            Log.d(LOGGING_TAG, "Status is A");
        } else if (interviewHistory.getExpertReviewStatus() == AppConsents.INTERVIEW_EXPERT_REVIEW_COMPLETED ||
                interviewHistory.getExpertReviewStatus() == AppConsents.INTERVIEW_EXPERT_REVIEW_ACKNOWLEDGED) {
            Log.d(LOGGING_TAG, "Status is B");
            viewHolder.deleteLayout.setVisibility(View.GONE);
            viewHolder.reviewInterViewButton.setImageResource(R.drawable.review_interview_complete);
            viewHolder.reviewInterViewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final InterviewHistory interviewHistoryTag = (InterviewHistory) v.getTag();
                    Intent intent = new Intent(context, InterviewExpertReviewActivity.class);
                    intent.putExtra(AppConsents.INTERVIEW_ID, interviewHistoryTag.getInterviewId());
                    // FLAG_ACTIVITY_NEW_TASK is set because the stored context need not be an
                    // Activity, and Android requires this flag to start an activity from a
                    // non-Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } else {
            viewHolder.reviewInterViewButton.setImageResource(R.drawable.review_interview);
            viewHolder.reviewInterViewButton.setBackgroundResource(R.drawable.shear_background);
            // Loads the full Interview for the tagged item through a new InterviewDAO and passes
            // it to showInterviewReview.
            viewHolder.reviewInterViewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final InterviewHistory interviewHistoryTag = (InterviewHistory) v.getTag();
                    InterviewDAO interviewDAO = new InterviewDAO(context);
                    Interview interview = interviewDAO.getInterview(interviewHistoryTag.getInterviewId());
                    reviewInterviewListener.showInterviewReview(interview);
                }
            });

            // The delete panel appears only when the item is in delete mode and its training
            // status is not 1; both the panel and its button carry the item as a tag for their
            // handlers.
            if (interviewHistory.isDeleteMode() && interviewHistory.getTrainingStatus() != 1) {
                viewHolder.deleteLayout.setVisibility(View.VISIBLE);
                viewHolder.deleteLayout.setTag(getItem(position));
                viewHolder.deleteButton.setTag(getItem(position));
                Log.d(LOGGING_TAG, "isDeleteMode interviewHistory = " + interviewHistory);
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final InterviewHistory interviewHistoryTag = (InterviewHistory) v.getTag();
                        // Deletion runs in this order: the interview's audio and video files, then
                        // its quick reviews, then the interview row, and finally the item is
                        // removed from the adapter, whose remove call refreshes the list by
                        // default.
                        Utility.deleteInterviewAudio(interviewHistoryTag.getInterviewId(), context);
                        Utility.deleteInterviewVideo(interviewHistoryTag.getInterviewId(), context);
                        QuickReviewDAO quickReviewDAO = new QuickReviewDAO(getContext());
                        quickReviewDAO.deleteQuickReviewWithInterview(interviewHistoryTag.getInterviewId());
                        InterviewDAO interviewDAO = new InterviewDAO(context);
                        interviewDAO.deleteInterview(interviewHistoryTag.getInterviewId());
                        remove(interviewHistoryTag);
                        Log.d(LOGGING_TAG, "deleteButton = interviewHistoryTag = " + interviewHistoryTag);
                    }
                });
                viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the panel cancels delete mode on the item itself, so the panel
                        // stays hidden when the row is rebound, and hides the panel right away.
                        final InterviewHistory interviewHistoryTag = (InterviewHistory) v.getTag();
                        interviewHistoryTag.setDeleteMode(false);
                        v.setVisibility(View.GONE);
                    }
                });
            } else {
                // Hidden explicitly because a recycled row may still show the previous item's
                // delete panel.
                viewHolder.deleteLayout.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Logs the item count after the base class has notified observers; for example, after a
        // delete removes one of five items it logs 4.
        super.notifyDataSetChanged();
        Log.d(LOGGING_TAG, "notifyDataSetChanged = " + getCount());
    }
}
