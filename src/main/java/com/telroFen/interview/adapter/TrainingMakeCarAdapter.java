/*
 * Shows a list of QualityCar items, one row per quality, and lets the user delete the recorded car
 * behind a row after a confirmation dialog. getView inflates a row or reuses a recycled one
 * through a ViewHolder kept in the row's tag, writes the quality text, and stores the row's
 * QualityCar in each button's tag so click handlers can get it back. deleteCar reads that tag and
 * hands the item to showCarDeleteMsgBox. The dialog's OK button deletes the car's audio file and
 * database rows, updates the stored quality and drops the item from the adapter.
 */
package com.telroFen.interview.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telroFen.interview.R;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.data.QualityCar;
import com.telroFen.interview.data.QualityDAO;
import com.telroFen.interview.db.CarDAO;
import com.telroFen.interview.db.QuestionCarDAO;

import java.io.File;
import java.util.List;

/**
 * Resource id 0 goes to super because getView inflates its own layout and never uses
 * ArrayAdapter's default text-view binding.
 */
public class TrainingMakeCarAdapter extends ArrayAdapter<QualityCar> {

    private String LOGGING_TAG = "TrainingMakeCarAdapter";

    /**
     * Caches the child views found once per inflated row, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        TextView qualityTextView;
        View editButton;
        View playCarButton;
        View deleteCarButton;
    }

    public TrainingMakeCarAdapter(Context context, List<QualityCar> postArray) {
        super(context, 0, postArray);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // QualityCar data item for position
        QualityCar qualityCar = getItem(position);
        Log.d(LOGGING_TAG, "qualityCar = " + qualityCar);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The parent is passed for layout params, but attachToRoot is false because the
            // ListView adds the row itself.
            convertView = inflater.inflate(R.layout.training_car_item, parent, false);
            viewHolder.qualityTextView = (TextView) convertView.findViewById(R.id.qualityTextView);
            viewHolder.editButton = convertView.findViewById(R.id.editButton);
            viewHolder.playCarButton = convertView.findViewById(R.id.playCarButton);
            viewHolder.deleteCarButton = convertView.findViewById(R.id.deleteCarButton);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the ViewHolder set in the branch above.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.qualityTextView.setText(qualityCar.getQuality().getQualityText());
        // Tags are rebound on every call because a recycled row may have shown another item; the
        // tag is how deleteCar finds its QualityCar.
        viewHolder.playCarButton.setTag(qualityCar);
        viewHolder.editButton.setTag(qualityCar);
        viewHolder.deleteCarButton.setTag(qualityCar);
        // A new listener is set on each bind and replaces the one from the row's earlier use.
        viewHolder.deleteCarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCar(v);
            }
        });

        // The play button shows only when this quality has a car; GONE rather than INVISIBLE also
        // frees the space it would take.
        if (qualityCar.getCar() != null) {
            viewHolder.playCarButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playCarButton.setVisibility(View.GONE);
        }

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Receives the clicked delete button. Its tag was set in getView, so the cast holds only for
     * views bound there.
     */
    public void deleteCar(View view) {
        QualityCar qualityCar = (QualityCar) view.getTag();
        String msg = getContext().getString(R.string.deleteCarMsg);
        String heading = getContext().getString(R.string.delete);
        showCarDeleteMsgBox(msg,heading, qualityCar);
    }

    public void showCarDeleteMsgBox(String msg, String heading, QualityCar qualityCar) {
        // create() returns the dialog so buttons can be added to it directly; touching outside
        // does not dismiss it, leaving the buttons to close it.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        alertDialog.setCanceledOnTouchOutside(false);
        // The car is read before the dialog shows and may be null; OK then skips the file and row
        // deletion but still updates the quality and removes the item.
        final Car car = qualityCar.getCar();
        alertDialog.setTitle(heading);

        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        if (car != null) {
                            String audioPath = car.getAudioPath();
                            // An empty path means no audio file was saved; if the file is already
                            // gone, delete simply returns false.
                            if (!"".equals(audioPath)) {
                                File file = new File(audioPath);
                                Log.d(LOGGING_TAG, "car audioFile = " + file.getAbsolutePath());
                                file.delete();
                            }
                            // Question-car rows for this car id are deleted before the car row
                            // itself.
                            QuestionCarDAO questionCarDAO = new QuestionCarDAO(getContext());
                            questionCarDAO.deleteCar(car.getCarId());
                            CarDAO carDAO = new CarDAO(getContext());
                            carDAO.deleteCar(car.getCarId());
                        }
                        QualityDAO qualityDAO = new QualityDAO(getContext());
                        // Updates the stored quality, found by its text, with both numeric
                        // arguments set to 0.
                        qualityDAO.updateQualityCar(qualityCar.getQuality().getQualityText(), 0, 0);
                        // Removes the item from the backing list, so its row disappears when the
                        // list redraws.
                        remove(qualityCar);
                        TrainingMakeCarAdapter.this.notifyDataSetChanged();
                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }


}
