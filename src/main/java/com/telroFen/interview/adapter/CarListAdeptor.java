/*
 * Binds Car records to list rows. It shows or hides the context, action, result and play sections
 * depending on whether each value is empty, and marks expert-review state with an icon. Rows are
 * recycled through a ViewHolder kept in the row tag. A position-indexed cache of quality text
 * formatted by CustomTeg is shared between getView and the delete dialog. That dialog removes the
 * car's audio file and database rows, then drops the car from the cache and the adapter. Tapping a
 * row opens CarActivity with the car id.
 */
package com.telroFen.interview.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telroFen.interview.CarActivity;
import com.telroFen.interview.R;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.db.QuestionCarDAO;
import com.telroFen.interview.util.CustomTeg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CarListAdeptor extends ArrayAdapter<Car>
{
	private static final String LODGING_TEA = "CarListAdeptor";


    /**
     * Holds the row's child views after the first inflation, so recycled rows skip findViewById
     * lookups.
     */
    private class ViewHolder
    {
        private TextView contextTextView;
        private TextView actionTextView;
        private TextView resultTextView;
        private TextView qualityEditText;
        private View actionLayout;
        private View resultLayout;
        private View contextLayout;
        private View deleteView;
        private View playView;
        private View item;
        private ImageView expertStatusView;
    }

	/**
	 * Formatted quality text indexed by list position rather than by car, so entries must stay
	 * aligned with adapter positions; the delete handler keeps them aligned. A null slot means the
	 * text is not built yet or getStringFromText returned null.
	 */
	private ArrayList<SpannableStringBuilder> spannableStringBuilderArrayList = new ArrayList<SpannableStringBuilder>();

    public CarListAdeptor(Context context, List<Car> cars)
    {
        super(context, 0, cars);
    }

	@Override
    public View  getView(int position, View convertView, ViewGroup parent)
    {
        View itemView = null;

        Log.d(LODGING_TEA, "getView = ");

        // Get the data item for this position
        Car car = getItem(position);
        ViewHolder viewHolder;

        // view lookup cache stored in tag

        if (convertView == null)
        {
            // If there's no view to re-use, inflate a brand new view for row
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflate the layout according to the view type
            itemView = inflater.inflate(R.layout.car_list_item, parent, false);

            viewHolder.contextTextView = (TextView) itemView.findViewById(R.id.contextTextView);
            viewHolder.actionTextView = (TextView) itemView.findViewById(R.id.actionTextView);
            viewHolder.resultTextView  = (TextView) itemView.findViewById(R.id.resultTextView);
            viewHolder.qualityEditText = (TextView) itemView.findViewById(R.id.qualityEditText);
			
			viewHolder.actionLayout = itemView.findViewById(R.id.actionLayout);
			viewHolder.resultLayout = itemView.findViewById(R.id.resultLayout);
			viewHolder.contextLayout = itemView.findViewById(R.id.contextLayout);
			viewHolder.deleteView = itemView.findViewById(R.id.deleteCarButton);
            viewHolder.playView = itemView.findViewById(R.id.playCarButton);
			viewHolder.item = itemView.findViewById(R.id.item);
			viewHolder.expertStatusView = (ImageView) itemView.findViewById(R.id.expertStatus);
            itemView.setTag(viewHolder);



        }
        else
        {
            // View is being re-uses, just update the data in the fields
            viewHolder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        // "".equals(...) is false for null, so only an exact empty string hides a section. Each
        // branch sets visibility explicitly because a recycled row may still carry the previous
        // car's state.
        if("".equals(car.getContext()))
        {
            viewHolder.contextLayout.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.contextLayout.setVisibility(View.VISIBLE);
            viewHolder.contextTextView.setText(car.getContext());
        }

        if("".equals(car.getAction()))
        {
            viewHolder.actionLayout.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.actionLayout.setVisibility(View.VISIBLE);
            viewHolder.actionTextView.setText(car.getAction());
        }

        if("".equals(car.getResult()))
        {
            viewHolder.resultLayout.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.resultLayout.setVisibility(View.VISIBLE);
            viewHolder.resultTextView.setText(car.getResult());
        }


        // The play button shows whenever the audio path is anything other than the empty string.
        if("".equals(car.getAudioPath()))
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
        //checking for expert review status
        if(car.getReviewStatus() ==  AppConsents.REVIEW_CAR_REQUESTED)
        {
            // Pending review. The icon was hidden just before this chain, so a status outside all
            // three groups leaves it hidden, even on a recycled row.
            viewHolder.expertStatusView.setImageResource(R.drawable.review_interview_panding);
            viewHolder.expertStatusView.setVisibility(View.VISIBLE);

        }
        else  if(car.getReviewStatus() ==  AppConsents.REVIEW_CAR_CONFIRM || car.getReviewStatus() == AppConsents.REVIEW_CAR_CONFIRM_NOTFICATON_PUSH || car.getReviewStatus() == AppConsents.REVIEW_CAR_RECIVIED)
        {
            viewHolder.expertStatusView.setImageResource(R.drawable.review_interview_complete);
            viewHolder.expertStatusView.setVisibility(View.VISIBLE);

        }
        else if(car.getReviewStatus() == AppConsents.REVIEW_CAR_REJECT ||  car.getReviewStatus() == AppConsents.REVIEW_CAR_REJECT_NOTFICATON_PUSH || car.getReviewStatus() == AppConsents.REVIEW_CAR_REJECT_CONFIRM)
        {
            viewHolder.expertStatusView.setImageResource(R.drawable.review_interview_reject);
            viewHolder.expertStatusView.setVisibility(View.VISIBLE);
        }

        // Expert-type cars always get the completed icon, overriding whatever the review status
        // chose above.
        if(car.getCarType() == AppConsents.CAR_TYPE_EXPERT)
        {
            viewHolder.expertStatusView.setImageResource(R.drawable.review_interview_complete);
            viewHolder.expertStatusView.setVisibility(View.VISIBLE);

        }

        // The list is padded with null up to position, so a first request beyond the size works.
        // A null entry is built for that position. Once built, it is not rebuilt.
        while(position >= spannableStringBuilderArrayList.size() )
        {
            spannableStringBuilderArrayList.add(null);
        }
        // When getStringFromText returns null the slot stays null, so it is tried again on the
        // next bind of this position.
        if(spannableStringBuilderArrayList.get(position) == null)
        {
            CustomTeg customTeg = new CustomTeg(getContext());
            SpannableStringBuilder qualityString = customTeg.getStringFromText(car.getQualityJson());
            spannableStringBuilderArrayList.set(position, qualityString);
        }

        SpannableStringBuilder qualityStringFromList = spannableStringBuilderArrayList.get(position);

        // A null result from getStringFromText is shown as the empty string resource.
        if( qualityStringFromList == null)
        {
            viewHolder.qualityEditText.setText(R.string.empty_string);
        }
        else
        {
            viewHolder.qualityEditText.setText(qualityStringFromList);
        }
        
        // The listener reads the car back from this tag, so a click on a recycled row uses the car
        // bound last.
        viewHolder.item.setTag(car);

        viewHolder.item.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Car car = (Car) view.getTag();
                Integer carId = car.getCarId();
                Log.d(LODGING_TEA, "carId = "+carId );
                Intent intent = new Intent(getContext(), CarActivity.class);
                // CarActivity receives the id under the AppConsents.CAR_ID key.
                intent.putExtra(AppConsents.CAR_ID, carId);
                getContext().startActivity(intent);
            }
        });

        
        // deleteCar reads the car back from this tag.
        viewHolder.deleteView.setTag(car);

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                deleteCar(view);
            }
        });
        
        viewHolder.playView.setTag(car);
        Log.d(LODGING_TEA, "on View ");

        return itemView;
    }


    /**
     * Handler for a row's delete button. It takes the car from the view tag and asks for
     * confirmation; nothing is deleted until OK is pressed.
     */
    public void deleteCar(View view)
    {
        Car car = (Car) view.getTag();
        showCarDeleteMsgBox(getContext().getString(R.string.deleteCarMsg), getContext().getString(R.string.delete),car);
    }


    /**
     * OK deletes the audio file, the QuestionCarDAO entries and the CarDAO row, then clears the
     * cache slot and the list entry. Cancel only dismisses the dialog.
     */
    public void showCarDeleteMsgBox(String msg, String title, final Car car)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        final AlertDialog alertDialog = alert.create();
        // Touches outside the dialog do not close it, so the user must pick a button or use back.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                alertDialog.dismiss();
                String audioPathName = car.getAudioPath();
                // An empty path means there is no recording, so no file is touched.
                if(!"".equals(audioPathName))
                {
                    File audioFile =  new File(audioPathName);
                    Log.d(LODGING_TEA, "car audioFile = "+audioFile.getAbsolutePath() );
                    audioFile.delete();
                }
                // The car's QuestionCarDAO entries are deleted before its own row through CarDAO.
                QuestionCarDAO qcDAO = new QuestionCarDAO(getContext());
                qcDAO.deleteCar(car.getCarId());

                CarDAO carDAO = new CarDAO(getContext());
                carDAO.deleteCar(car.getCarId());

                // Keep the cached quality texts aligned with the item positions
                int position = CarListAdeptor.this.getPosition(car);
                // getPosition has to run before remove(car), after which it would return -1. The
                // bounds check skips positions that were never bound and so have no cache slot.
                if(position >= 0 && position < spannableStringBuilderArrayList.size())
                {
                    spannableStringBuilderArrayList.remove(position);
                }

                //Update view
                CarListAdeptor.this.remove(car);
                // Re-binds the rows so the shifted cache entries line up with the shifted items.
                CarListAdeptor.this.notifyDataSetChanged();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getString(R.string.cancel),new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
