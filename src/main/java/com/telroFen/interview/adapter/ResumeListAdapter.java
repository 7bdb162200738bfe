/*
 * Renders ResumeItem rows whose controls depend on the item's status. RECEIVED or CONFIRMED
 * resumes get a mail button and open as a PDF when tapped, REQUESTED ones show a pending tag, and
 * any other status shows an error tag. Rows are recycled through a ViewHolder in the row tag, and
 * each clickable view carries its ResumeItem as a tag that its listener reads back. Deletion and
 * status messages go to the ResumeTemplateSelectListener passed to the constructor, so the hosting
 * screen owns removal and dialogs. Files are handed to other apps through
 * Utility.getFileProviderUri, with read permission granted on the URI.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telroFen.interview.R;
import com.telroFen.interview.data.ResumeItem;
import com.telroFen.interview.util.Utility;

import java.io.File;
import java.util.List;

public class ResumeListAdapter extends ArrayAdapter<ResumeItem> {
    /**
     * Kept so click handlers can start activities and build file-provider URIs.
     */
    private Context context;
    private ResumeTemplateSelectListener selectListener;
    List<ResumeItem> resumeItems;
    private String resumeTemplateFolderPath = "";

    /**
     * Holds one row's child views so findViewById runs only when a row is inflated.
     */
    public class ViewHolder {
        private TextView resumeName;
        private View resumeDelete;
        private TextView pendingTag;
        private View resumeItemView;
        private View resumeMail;
    }

    public ResumeListAdapter(Context context, List<ResumeItem> resumeItems, ResumeTemplateSelectListener selectListener) {
        super(context, 0, resumeItems);
        this.context = context;
        this.resumeTemplateFolderPath = Utility.getExternalFolderPath(context, "Interview Buster/resume");
        this.selectListener = selectListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ResumeItem resumeItem = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.resume_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.resumeName = (TextView) convertView.findViewById(R.id.resumeName);
            viewHolder.resumeDelete = convertView.findViewById(R.id.resumeDelete);
            viewHolder.pendingTag = (TextView) convertView.findViewById(R.id.pendingTag);
            viewHolder.resumeMail = convertView.findViewById(R.id.resumeMail);
            viewHolder.resumeItemView = convertView.findViewById(R.id.resumeItem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The mail listener is attached only in this branch; in the other two branches the mail
        // button is set to GONE, so a recycled row's earlier listener cannot be clicked.
        if(resumeItem.getStatus() == ResumeItem.RECEIVED || resumeItem.getStatus() == ResumeItem.CONFIRMED) {
            viewHolder.pendingTag.setVisibility(View.GONE);
            viewHolder.resumeMail.setTag(resumeItem);
            viewHolder.resumeMail.setVisibility(View.VISIBLE);
        viewHolder.resumeMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResumeItem resumeItem = (ResumeItem)v.getTag();
                // ACTION_SEND with type application/pdf lets the user pick any app that accepts a
                // shared PDF; the resume file itself travels in EXTRA_STREAM.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Calc PDF Report");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                emailIntent.setType("application/pdf");

                // the attachment
                emailIntent.putExtra(Intent.EXTRA_STREAM, Utility.getFileProviderUri(context, new File(resumeItem.getResumePath())));
                // setFlags replaces all flags, so NEW_TASK is added afterwards with addFlags
                // instead of being overwritten; GRANT_READ_URI_PERMISSION lets the chosen app read
                // the file-provider URI.
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(emailIntent);
            }
        });
        }
        else if(resumeItem.getStatus() == ResumeItem.REQUESTED){
            viewHolder.resumeMail.setVisibility(View.GONE);
            viewHolder.pendingTag.setVisibility(View.VISIBLE);
            viewHolder.pendingTag.setText(R.string.pendding);
            viewHolder.pendingTag.setBackgroundResource(R.color.green);
        }
        else{
            viewHolder.resumeMail.setVisibility(View.GONE);
            viewHolder.pendingTag.setVisibility(View.VISIBLE);
            viewHolder.pendingTag.setText(R.string.error);
            viewHolder.pendingTag.setBackgroundResource(R.color.gray_header);
        }

        viewHolder.resumeDelete.setTag(resumeItem);
        viewHolder.resumeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResumeItem resumeItem = (ResumeItem) v.getTag();
                // Deletion is delegated; the adapter does not remove the item from its own list.
                selectListener.deleteResume(resumeItem);
            }
        });
        viewHolder.resumeItemView.setTag(resumeItem);
        viewHolder.resumeItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResumeItem resumeItem = (ResumeItem) v.getTag();
                // Status is checked again at click time: viewable statuses open the PDF, and the
                // others ask the listener to show a title and message pair.
                if (resumeItem.getStatus() == ResumeItem.CONFIRMED || resumeItem.getStatus() == ResumeItem.RECEIVED) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Utility.getFileProviderUri(context, new File(resumeItem.getResumePath())), "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(context, R.string.pdfViewerError, Toast.LENGTH_LONG).show();
                    }
                } else if (resumeItem.getStatus() == ResumeItem.REQUESTED) {
                    selectListener.showMsg(R.string.pendding, R.string.resumePandingMsg);
                } else {
                    selectListener.showMsg(R.string.error, R.string.resumeErrorMsg);
                }
            }
        });
        viewHolder.resumeName.setText(resumeItem.getResumeName());

        return convertView;
    }


}
