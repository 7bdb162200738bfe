/*
 * Callbacks through which the resume adapters report template choice and resume actions, and
 * request messages by string resource ids.
 */
package com.telroFen.interview.adapter;

import com.telroFen.interview.data.ResumeItem;
import com.telroFen.interview.data.ResumeTemplateItem;

public interface ResumeTemplateSelectListener {
    public void selectTemplate(ResumeTemplateItem resumeTemplateItem);
    public void selectResume(ResumeItem resumeItem);
    public void deleteResume(ResumeItem resumeItem);
    public void showMsg(int title,int msg);
}
