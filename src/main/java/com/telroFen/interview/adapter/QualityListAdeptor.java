/*
 * Drives an expandable list of qualities in which each row can show its description and, depending
 * on its data, a checkbox or record and play controls. getView reuses row views through
 * ViewHolder, reapplies expansion and control visibility from the data each time, and wires
 * listeners that report actions to a QualityListAdeptorLiten callback. Adapter-wide fields track
 * the single expanded row and whether a recording or playback is running, so that tapping any row
 * header stops them. Expanding a row and stopping a recording end with notifyDataSetChanged, which
 * re-runs getView for the visible rows.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telroFen.interview.R;
import com.telroFen.interview.data.QualityCar;
import com.telroFen.interview.db.AppConsents;

import java.util.ArrayList;

public class QualityListAdeptor extends ArrayAdapter<QualityCar> {
    /**
     * Row last expanded; it starts at 0, so the first tap on any other row clears entry 0 even if
     * that row was never opened.
     */
    private int previousOpenPosition=0;
    private ArrayList<QualityCar> qualityCars;
    private QualityListAdeptorLiten qualityListAdeptorLiten;// to access form Interface..
    /**
     * One expanded flag per item, sized from the list at construction; getView and the header
     * click index it directly by position.
     */
    private boolean[] expendStatusList;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * True between recordStart and the matching recordStop; while it is set, taps on a play view
     * do nothing.
     */
    private boolean recordingFlage=false;
    private boolean playFlag=false;

    /**
     * Views that started the current recording or playback, kept so a header tap on any row can
     * stop them.
     */
    private View perviousRecordingView,perviousPlayingView;

    public QualityListAdeptor(Context context,ArrayList<QualityCar> qualityCars,QualityListAdeptorLiten qualityListAdeptorLiten) {
        super(context, 0, qualityCars);
        this.qualityListAdeptorLiten=qualityListAdeptorLiten;
        this.qualityCars=qualityCars;
        expendStatusList=new boolean[this.qualityCars.size()];
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final QualityCar qualityCar = getItem(position);
        ViewHolder viewHolder;
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.quality_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.qualityTextView = convertView.findViewById(R.id.qualityTextView);
            viewHolder.arrowImage = convertView.findViewById(R.id.arrowImage);
            viewHolder.qualityTextLayout = convertView.findViewById(R.id.qualityTextLayout);
            viewHolder.qualityDescriptionLayout = convertView.findViewById(R.id.qualityDescriptionLayout);
            viewHolder.qualityDescriptionTextView = convertView.findViewById(R.id.qualityDescriptionTextView);
            viewHolder.qualityItemCheckBox = convertView.findViewById(R.id.qualityItemCheckBox);
            viewHolder.recordIncidentLayout = convertView.findViewById(R.id.recordIncidentLayout);
            viewHolder.recordView = convertView.findViewById(R.id.recordView);
            viewHolder.playView = convertView.findViewById(R.id.playView);
            convertView.setTag(viewHolder);
        } else {
            // view already defined, retrieve view holder
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.qualityTextView.setText(qualityCar.getQuality().getQualityText());
        viewHolder.qualityDescriptionTextView.setText(qualityCar.getQuality().getDescription());

        // Expansion is reapplied on every call because a recycled view may still show another
        // row's state.
        if(expendStatusList[position]){
            viewHolder.qualityDescriptionLayout.setVisibility(View.VISIBLE);
            viewHolder.arrowImage.setImageResource(R.drawable.up);
        }else {
            viewHolder.qualityDescriptionLayout.setVisibility(View.GONE);
            viewHolder.arrowImage.setImageResource(R.drawable.down);
        }

        //set click on qualityTextLayout
        viewHolder.qualityTextLayout.setTag(position);
        // Accordion toggle: the previously open row is collapsed if it differs, then this row
        // flips. E.g. row 0 open, tap row 3: entry 0 becomes false, entry 3 true,
        // previousOpenPosition becomes 3; tapping row 3 again sets it back to false.
        viewHolder.qualityTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer poision = (Integer) v.getTag();

                if( position!=previousOpenPosition){
                    expendStatusList[previousOpenPosition]=false;
                }
               if(expendStatusList[position]){
                   expendStatusList[position]=false;
               }else {
                   expendStatusList[position]=true;
               }
               //recordstop
                if (perviousRecordingView!=null) {
                    // Any recording or playback still running is stopped through the callback, its
                    // saved view dropped and its flag flipped back to false before the list
                    // redraws.
                    if (recordingFlage) {
                        qualityListAdeptorLiten.recordStop(perviousRecordingView);
                        perviousRecordingView=null;
                        recordingFlage=!recordingFlage;
                    }
                }
                //playstop
                if (perviousPlayingView!=null) {
                    if (playFlag) {
                        qualityListAdeptorLiten.stop(perviousPlayingView);
                        perviousPlayingView=null;
                        playFlag=!playFlag;
                    }
                }
                previousOpenPosition=position;
               // Redraws the visible rows so each one reads its new flag from expendStatusList.
               notifyDataSetChanged();
            }
        });
        //set checkBox tag
        viewHolder.qualityItemCheckBox.setTag(viewHolder);
        //set check change listener
        viewHolder.qualityItemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reverts the box to its previous checked state, so the tap only switches the row
                // to record controls instead of leaving a tick behind.
                buttonView.setChecked(!isChecked);
                ViewHolder viewHolder=(ViewHolder) buttonView.getTag();
                viewHolder.qualityItemCheckBox.setVisibility(View.GONE);
                viewHolder.recordIncidentLayout.setVisibility(View.VISIBLE);
                viewHolder.recordView.setVisibility(View.VISIBLE);
                viewHolder.playView.setVisibility(View.GONE);
                // The checkbox tag holds the ViewHolder, and the item comes from the holder's
                // recordView tag, which getView sets to this row's QualityCar.
                QualityCar qualityCar1= (QualityCar) viewHolder.recordView.getTag();

                qualityListAdeptorLiten.check(buttonView,qualityCar1);
            }
        });

        // record play stop
        viewHolder.recordView.setTag(qualityCar);
        viewHolder.recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QualityCar qualityCar2 = (QualityCar) v.getTag();

                // One shared flag alternates between start and stop; starting remembers the view,
                // while stopping also refreshes the list so rows rebuild from the data.
                if(!recordingFlage){
                    qualityListAdeptorLiten.recordStart(v,qualityCar2);
                    perviousRecordingView=v;
                }else {
                    qualityListAdeptorLiten.recordStop(v);
                    notifyDataSetChanged();
                    perviousRecordingView=null;
                }
                recordingFlage=!recordingFlage;
            }
        });

        viewHolder.playView.setTag(qualityCar);
        viewHolder.playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback taps are ignored while recording; otherwise the tap alternates between
                // play and stop using the shared playFlag.
                if(!recordingFlage) {
                    QualityCar qualityCar3 = (QualityCar) v.getTag();
                    if(!playFlag){
                        qualityListAdeptorLiten.play(v,qualityCar3);
                       perviousPlayingView=v;
                    }else {
                        qualityListAdeptorLiten.stop(v);
                        perviousPlayingView=null;
                    }
                    playFlag=!playFlag;
                }
            }
        });
        //set if NonQuality
        int flag=qualityCar.getQuality().getUserQualityFlag();
        //set visibility for filled record layout
        if(qualityCar.getCar()!=null){
            viewHolder.qualityItemCheckBox.setVisibility(View.GONE);
            viewHolder.recordIncidentLayout.setVisibility(View.VISIBLE);
            viewHolder.recordView.setVisibility(View.VISIBLE);
            //set this field is visible intentionally..
            viewHolder.playView.setVisibility(View.VISIBLE);
        }else if(qualityCar.getCar()==null && flag==AppConsents.QUALITY_USER_FLAG){
            //set visibility for edit NonQuality
            viewHolder.qualityItemCheckBox.setVisibility(View.GONE);
            viewHolder.recordIncidentLayout.setVisibility(View.VISIBLE);
            viewHolder.recordView.setVisibility(View.VISIBLE);
            viewHolder.playView.setVisibility(View.GONE);
        }else {
            //set visibility for masterQuality
            viewHolder.qualityItemCheckBox.setVisibility(View.VISIBLE);
            viewHolder.recordIncidentLayout.setVisibility(View.GONE);
            viewHolder.recordView.setVisibility(View.GONE);
            viewHolder.playView.setVisibility(View.GONE);
        }
        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Caches the row's child views in the convertView tag so a reused view skips findViewById.
     */
    class ViewHolder{
        TextView qualityTextView,qualityDescriptionTextView;
        ImageView arrowImage;
        View qualityTextLayout;
        View qualityDescriptionLayout;
        CheckBox qualityItemCheckBox;
        View recordIncidentLayout;
        View recordView,playView;
    }
}
