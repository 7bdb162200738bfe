/*
 * Binds Experience records to list rows, each with optional text, a play button when an audio path
 * is set, formatted quality text and an icon for the expert make-car request state. Rows are
 * recycled through a ViewHolder stored in the row tag. A position-indexed cache of quality text is
 * rewritten on every bind and trimmed by the delete dialog so it stays aligned. Tapping a row
 * opens ExperienceActivity with the experience id. The delete button asks for confirmation before
 * removing the record from the database and the list.
 */
package com.telroFen.interview.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telroFen.interview.ExperienceActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.data.Experience;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.ExperienceDAO;
import com.telroFen.interview.util.CustomTeg;

import java.util.ArrayList;
import java.util.List;

public class ExperienceListAdeptor extends ArrayAdapter<Experience>
{
	private static final String LODGING_TEA = "QuickGlanceAdapter";

    /**
     * Caches the row's child views after the first inflation, so recycled rows skip findViewById.
     */
    private class ViewHolder
    {
        private TextView experienceTextView;
        private TextView qualityEditText;
        private View deleteView;
        private View playView;
        private View item;
        private ImageView expertStatusView;

    }

	/**
	 * Quality text per list position. Each slot is overwritten on every bind, so it holds the
	 * result of the latest bind at that position.
	 */
	private ArrayList<SpannableStringBuilder> spannableStringBuilderArrayList = new ArrayList<SpannableStringBuilder>();

    public ExperienceListAdeptor(Context context, List<Experience> experienceList)
    {
        super(context, 0, experienceList);
    }

	@Override
    public View  getView(int position, View convertView, ViewGroup parent)
    {
        View itemView = null;

        // Get the data item for this position
        Experience experience = getItem(position);
        ViewHolder viewHolder;

        // view lookup cache stored in tag

        if (convertView == null)
        {
            // If there's no view to re-use, inflate a brand new view for row
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflate the layout according to the view type
            itemView = inflater.inflate(R.layout.experience_list_item, parent, false);

            viewHolder.experienceTextView = (TextView) itemView.findViewById(R.id.experienceTextView);
            viewHolder.qualityEditText = (TextView) itemView.findViewById(R.id.qualityEditText);
			viewHolder.item = itemView.findViewById(R.id.item);
			viewHolder.deleteView = itemView.findViewById(R.id.deleteExperienceButton);
            viewHolder.playView = itemView.findViewById(R.id.playExperienceButton);
            viewHolder.expertStatusView = (ImageView) itemView.findViewById(R.id.expertStatus);
            itemView.setTag(viewHolder);
        }
        else
        {
            // View is being re-uses, just update the data in the fields
            viewHolder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        // Hidden first so a recycled row never keeps the previous experience's text; it is shown
        // again only for non-null, non-empty text.
        viewHolder.experienceTextView.setVisibility(View.GONE);

        String experienceText = experience.getExperienceText();
        if(experienceText != null && !("".equals(experienceText)))
        {
            viewHolder.experienceTextView.setVisibility(View.VISIBLE);
            viewHolder.experienceTextView.setText(experience.getExperienceText());
        }

        // "".equals(...) is false for null, so a null audio path still shows the play button.
        if("".equals(experience.getAudioPath()))
        {
            viewHolder.playView.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.playView.setVisibility(View.VISIBLE);
        }



        /**
         * Expert Review Status
         */


        viewHolder.expertStatusView.setVisibility(View.GONE);
        //checking for expert make-car status
        if(experience.getMakeCarStatus() ==  AppConsents.MAKE_CAR_REQUESTED)
        {
            // Pending request. The icon was hidden just before this chain, so a status outside the
            // three groups leaves it hidden on a recycled row.
            viewHolder.expertStatusView.setImageResource(R.drawable.review_interview_panding);
            viewHolder.expertStatusView.setVisibility(View.VISIBLE);

        }
        else  if(experience.getMakeCarStatus() ==  AppConsents.MAKE_CAR_CONFIRM || experience.getMakeCarStatus() == AppConsents.MAKE_CAR_CONFIRM_NOTFICATON_PUSH || experience.getMakeCarStatus() == AppConsents.MAKE_CAR_RECIVIED)
        {
            viewHolder.expertStatusView.setImageResource(R.drawable.review_interview_complete);
            viewHolder.expertStatusView.setVisibility(View.VISIBLE);

        }
        else if(experience.getMakeCarStatus() == AppConsents.MAKE_CAR_REJECT ||  experience.getMakeCarStatus() == AppConsents.MAKE_CAR_REJECT_NOTFICATON_PUSH || experience.getMakeCarStatus() == AppConsents.MAKE_CAR_REJECT_CONFIRM)
        {
            viewHolder.expertStatusView.setImageResource(R.drawable.review_interview_reject);
            viewHolder.expertStatusView.setVisibility(View.VISIBLE);
        }

        // The cache is padded up to this position, and the entry is refreshed on every bind so it
        // always matches the item now shown at this position.
        while(position >= spannableStringBuilderArrayList.size() )
        {
            spannableStringBuilderArrayList.add(null);
        }
        CustomTeg customTeg = new CustomTeg(getContext());
        SpannableStringBuilder qualityString = customTeg.getStringFromText(experience.getQualityJson());
        spannableStringBuilderArrayList.set(position, qualityString);

        SpannableStringBuilder qualityStringFromList = spannableStringBuilderArrayList.get(position);

        // A null result from getStringFromText is shown as the empty-string resource.
        if( qualityStringFromList == null)
        {
            viewHolder.qualityEditText.setText(R.string.empty_string);
        }
        else
        {
            viewHolder.qualityEditText.setText(qualityStringFromList);
        }
        
        // The tag holds the Integer id rather than the Experience, and the click listener unboxes
        // it.
        viewHolder.item.setTag(experience.getExperienceId());

        viewHolder.item.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                int experienceId = (Integer) view.getTag();
                Intent intent = new Intent(getContext(), ExperienceActivity.class);
                // The extra is stored under the literal key "EXPERIENCE_ID", so it has to be read
                // back under that same key.
                intent.putExtra("EXPERIENCE_ID", experienceId);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the adapter's context
                // is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });

        
        // The delete and play buttons carry the whole Experience; deleteExperience reads it back
        // from this tag.
        viewHolder.deleteView.setTag(experience);
        viewHolder.playView.setTag(experience);
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                deleteExperience(view);
            }
        });

        return itemView;
    }


    /**
     * OK removes the record through ExperienceDAO, then its cache slot and its list entry; Cancel
     * only dismisses. Touches outside the dialog do not close it.
     */
    public void showExperienceDeleteMsgBox(String msg, String title, final Experience experience)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        final AlertDialog alertDialog = alert.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);


        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                alertDialog.dismiss();

                ExperienceDAO experienceDAO = new ExperienceDAO((getContext()));
                experienceDAO.deleteExperience(experience.getExperienceId());

                // Keep the cached quality texts aligned with the item positions
                int position = ExperienceListAdeptor.this.getPosition(experience);
                // getPosition has to run before remove(experience), after which it returns -1. The
                // bounds check skips positions that have no cache slot.
                if(position >= 0 && position < spannableStringBuilderArrayList.size())
                {
                    spannableStringBuilderArrayList.remove(position);
                }

                //Update view
                ExperienceListAdeptor.this.remove(experience);
                ExperienceListAdeptor.this.notifyDataSetChanged();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getString(R.string.cancel),new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Handler for a row's delete button. It takes the Experience from the tag and leaves the
     * deletion to the confirmation dialog.
     */
    public void deleteExperience(View view)
    {
        Experience experience = (Experience) view.getTag();
        showExperienceDeleteMsgBox(getContext().getString(R.string.deleteExperienceMsg), getContext().getString(R.string.delete),experience);
    }


}
