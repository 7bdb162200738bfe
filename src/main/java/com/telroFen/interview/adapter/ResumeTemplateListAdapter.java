/*
 * Shows resume templates as rows with a code, a preview image and a checkbox, and keeps at most
 * one template selected across the shared list after any toggle. Toggling a checkbox first marks
 * every item unselected, then marks the toggled one selected or leaves all unselected. It then
 * redraws the list and reports the choice, or null, to the ResumeTemplateSelectListener. Previews
 * are decoded from a "view_"-prefixed file in the external template folder, with a default icon
 * when there is no path or decoding fails. Tapping a preview opens the unprefixed image file in an
 * external viewer.
 */
package com.telroFen.interview.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telroFen.interview.R;
import com.telroFen.interview.data.ResumeTemplateItem;
import com.telroFen.interview.util.Utility;

import java.io.File;
import java.util.List;

public class ResumeTemplateListAdapter extends ArrayAdapter<ResumeTemplateItem> {

    private Context context;
    private ResumeTemplateSelectListener selectListener;
    /**
     * The same list handed to ArrayAdapter; changeStatus mutates its items so every row reflects
     * the single selection once notifyDataSetChanged redraws.
     */
    List<ResumeTemplateItem> resumeTemplateItems;
    private String resumeTemplateFolderPath="";

    public class ViewHolder {
        private TextView templateNameView;
        private ImageView templateView;
        private View templateSelect;
        private CheckBox checkBox;
    }

    public ResumeTemplateListAdapter(Context context, List<ResumeTemplateItem> resumeTemplateItems, ResumeTemplateSelectListener selectListener) {
        super(context, 0, resumeTemplateItems);
        this.context = context;
        this.resumeTemplateItems = resumeTemplateItems;
        this.selectListener = selectListener;
        // Folder holding both the "view_" preview files and the full template images.
        this.resumeTemplateFolderPath = Utility.getExternalFolderPath(context, "template");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ResumeTemplateItem resumeTemplateItem = getItem(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.resume_template_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.templateNameView = (TextView) convertView.findViewById(R.id.templateName);
            viewHolder.templateView = (ImageView) convertView.findViewById(R.id.templateView);
            viewHolder.templateSelect = convertView.findViewById(R.id.templateSelect);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.templateNameView.setText(resumeTemplateItem.getTemplateCode());
        viewHolder.checkBox.setTag(resumeTemplateItem);
        // The listener is replaced on each bind and reads its item from the tag, so a recycled
        // checkbox acts on the item it currently shows.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ResumeTemplateItem r = (ResumeTemplateItem) buttonView.getTag();
                // The item's stored status, not isChecked, decides the toggle. Example: with A
                // selected, tapping B clears A, marks B selected and reports B; tapping A instead
                // clears everything and reports null.
                if (r.getStatus() == ResumeTemplateItem.TEMPLATE_STATUS_UNSELECTED) {
                    changeStatus();
                    r.setStatus(ResumeTemplateItem.TEMPLATE_STATUS_SELECTED);
                    notifyDataSetChanged();
                    selectListener.selectTemplate(r);
                } else {
                    changeStatus();
                    r.setStatus(ResumeTemplateItem.TEMPLATE_STATUS_UNSELECTED);
                    notifyDataSetChanged();
                    selectListener.selectTemplate(null);
                }
            }
        });
        String rt = resumeTemplateItem.getTemplateImagePath();
        if(rt != null){

            // The preview path is built from "view_" plus the image path; for example "t1.png"
            // loads folder/view_t1.png, and a null bitmap falls back to the default icon.
            Bitmap templateView = Utility.decodeTemplesImageFile(resumeTemplateFolderPath +File.separator+"view_" + resumeTemplateItem.getTemplateImagePath(),getContext()) ;
            if(templateView != null){
                viewHolder.templateView.setImageBitmap(templateView);
            }
            else{
                viewHolder.templateView.setImageResource(R.drawable.default_assessment_icon);
            }
        } else {
            viewHolder.templateView.setImageResource(R.drawable.default_assessment_icon);
        }
        viewHolder.templateView.setTag(resumeTemplateItem);
        viewHolder.templateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResumeTemplateItem resumeTemplateItem = (ResumeTemplateItem) v.getTag();
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // The viewer gets the full image at folder/imagePath, not the preview, through a
                // file-provider URI with read permission.
                intent.setDataAndType(Utility.getFileProviderUri(context, new File(resumeTemplateFolderPath, resumeTemplateItem.getTemplateImagePath())), "image/*");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        });
        // Selection is drawn by swapping the checkbox drawable and the row background color; the
        // CheckBox's checked state is not set here.
        if (resumeTemplateItem.getStatus() == ResumeTemplateItem.TEMPLATE_STATUS_SELECTED) {
            viewHolder.templateSelect.setBackgroundResource(R.color.red);
            viewHolder.checkBox.setButtonDrawable(R.drawable.checkbox);
        } else {
            viewHolder.checkBox.setButtonDrawable(R.drawable.uncheck);
            viewHolder.templateSelect.setBackgroundResource(R.color.appBar);
        }
        return convertView;
    }
    /**
     * Clears the selection on every item; called before the new choice is stored so only one can
     * remain selected.
     */
    private void changeStatus(){
        for(ResumeTemplateItem item:resumeTemplateItems){
            item.setStatus(ResumeTemplateItem.TEMPLATE_STATUS_UNSELECTED);
        }
    }
}
