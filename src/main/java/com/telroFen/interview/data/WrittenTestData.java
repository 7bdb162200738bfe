/*
 * Groups a WrittenTest with a list of JobInterviewQuestion items; both start null and are set only
 * through their setters.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class WrittenTestData {
    /**
     * Null until setWrittenTest runs, so callers must check before reading into it.
     */
    private WrittenTest writtenTest;

    public WrittenTest getWrittenTest() {
        return writtenTest;
    }

    public void setWrittenTest(WrittenTest writtenTest) {
        this.writtenTest = writtenTest;
    }

    /**
     * Declared between methods; it is null until set, so callers must null-check it before
     * iterating.
     */
    private ArrayList<JobInterviewQuestion> interviewQuestionList;

    public ArrayList<JobInterviewQuestion> getInterviewQuestionList() {
        return interviewQuestionList;
    }

    public void setInterviewQuestionList(ArrayList<JobInterviewQuestion> interviewQuestionList) {
        this.interviewQuestionList = interviewQuestionList;
    }

    private int opening;

}
