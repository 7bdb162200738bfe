/*
 * Binds Car objects to car_list_item rows for a practice pop-up and forwards taps to a
 * QuestionPractiseListener. getView inflates a row once, hides its delete, play and expert-status
 * views and caches the rest in a ViewHolder. On each bind it fills the context, action and result
 * sections through showText, renders the qualities with CustomTeg and sets the background from the
 * car status. The car goes into the item's tag, so both click handlers read the car currently
 * bound.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.Car;
import com.telroFen.interview.db.AppConsents;
import com.telroFen.interview.util.CustomTeg;
import com.telroFen.interview.view.QuestionPractiseListener;

import java.util.List;

/**
 * Car rows of the practice screens' car pop-up. A row shows the car like CarListAdeptor, without
 * delete, play and review status; attached cars (CAR_SELECTED_STATUS) get the gray_header
 * background. A tap goes to clickCar and a long press to longClickCar of the listener, which
 * toggles the attachment.
 */
public class PractiseCarListAdeptor extends ArrayAdapter<Car> {
    private static final String LOGGING_TAG = "PractiseCarListAdeptor";

    /**
     * Must be set through setQuestionPractiseListener before any row is tapped, because both
     * handlers call it without a null check.
     */
    private QuestionPractiseListener questionPractiseListener;

    private class ViewHolder {
        private TextView contextTextView;
        private TextView actionTextView;
        private TextView resultTextView;
        private TextView qualityEditText;
        private View actionLayout;
        private View resultLayout;
        private View contextLayout;
        private View item;
    }

    public PractiseCarListAdeptor(Context context, List<Car> cars) {
        super(context, 0, cars);
    }

    public void setQuestionPractiseListener(QuestionPractiseListener questionPractiseListener) {
        this.questionPractiseListener = questionPractiseListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Car car = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.car_list_item, parent, false);
            viewHolder.contextTextView = (TextView) convertView.findViewById(R.id.contextTextView);
            viewHolder.actionTextView = (TextView) convertView.findViewById(R.id.actionTextView);
            viewHolder.resultTextView = (TextView) convertView.findViewById(R.id.resultTextView);
            viewHolder.qualityEditText = (TextView) convertView.findViewById(R.id.qualityEditText);
            viewHolder.actionLayout = convertView.findViewById(R.id.actionLayout);
            viewHolder.resultLayout = convertView.findViewById(R.id.resultLayout);
            viewHolder.contextLayout = convertView.findViewById(R.id.contextLayout);
            viewHolder.item = convertView.findViewById(R.id.item);
            // Hidden once at inflate time; recycled rows stay that way.
            convertView.findViewById(R.id.deleteCarButton).setVisibility(View.GONE);
            convertView.findViewById(R.id.playCarButton).setVisibility(View.GONE);
            convertView.findViewById(R.id.expertStatus).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each section is shown or hidden on every bind, so a recycled row takes on the new car's
        // empty sections.
        showText(viewHolder.contextLayout, viewHolder.contextTextView, car.getContext());
        showText(viewHolder.actionLayout, viewHolder.actionTextView, car.getAction());
        showText(viewHolder.resultLayout, viewHolder.resultTextView, car.getResult());
        // CustomTeg turns the quality JSON into styled text. A null result shows empty_string
        // instead, which also clears a recycled row's old qualities.
        SpannableStringBuilder qualityString = new CustomTeg(getContext()).getStringFromText(car.getQualityJson());
        if (qualityString == null) {
            viewHolder.qualityEditText.setText(R.string.empty_string);
        } else {
            viewHolder.qualityEditText.setText(qualityString);
        }
        // Both branches set a background, so a row reused from an attached car is reset to white
        // when its new car is not attached.
        if (car.getCarStatus() == AppConsents.CAR_SELECTED_STATUS) {
            viewHolder.item.setBackgroundResource(R.color.gray_header);
        } else {
            viewHolder.item.setBackgroundColor(Color.WHITE);
        }
        // The tag gives the listeners the car bound at click time.
        viewHolder.item.setTag(car);
        // A new listener is set on each bind and replaces the one left from the row's previous
        // car.
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                questionPractiseListener.clickCar((Car) view.getTag());
            }
        });
        // Returning true consumes the long press, so the plain click handler does not also fire.
        viewHolder.item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Log.d(LOGGING_TAG, "longClick car = " + view.getTag());
                questionPractiseListener.longClickCar((Car) view.getTag());
                return true;
            }
        });
        return convertView;
    }

    /**
     * Hides the section when its text is "", as CarListAdeptor does.
     */
    private void showText(View layout, TextView textView, String text) {
        // Only the exact empty string hides the section; any other text, including one made of
        // blanks, is shown.
        if ("".equals(text)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
