/*
 * Wraps a list of Test items.
 */
package com.telroFen.interview.data;

import java.util.ArrayList;

public class WrittenTest {
    /**
     * Null until setWrittenTestList is called; unlike SegmentRejectResponse, there is no
     * empty-list default.
     */
    private ArrayList<Test> writtenTestList;

    @Override
    public String toString() {
        return "WrittenTest{" +
                "writtenTestList=" + writtenTestList +
                '}';
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public ArrayList<Test> getWrittenTestList() {
        return writtenTestList;
    }

    public void setWrittenTestList(ArrayList<Test> writtenTestList) {
        this.writtenTestList = writtenTestList;
    }
}
