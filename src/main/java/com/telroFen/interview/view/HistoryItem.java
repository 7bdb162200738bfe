/*
 * Plain mutable holder for one history record: a name, a data string, an integer status and a long
 * timestamp. Its fields are package-private, so classes in the same package can read them without
 * the accessors.
 */
package com.telroFen.interview.view;

public class HistoryItem  {

    String historyName;
    String historyData;
    int historyStatus;
    long timeStamp;

    public HistoryItem(String historyName, String historyData, int historyStatus, long timeStamp) {
        this.historyName = historyName;
        this.historyData = historyData;
        this.historyStatus = historyStatus;
        this.timeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        // Produces a log-friendly form such as HistoryItem{historyName='a', historyData='b',
        // historyStatus=1, timeStamp=5}.
        return "HistoryItem{" +
                "historyName='" + historyName + '\'' +
                ", historyData='" + historyData + '\'' +
                ", historyStatus=" + historyStatus +
                ", timeStamp=" + timeStamp +
                '}';
    }

    public int getHistoryStatus() {
        return historyStatus;
    }

    public void setHistoryStatus(int historyStatus) {
        this.historyStatus = historyStatus;
    }

    public String getHistoryData() {
        return historyData;
    }


    public void setHistoryData(String historyData) {
        this.historyData = historyData;
    }

    public String getHistoryName() {
        return historyName;
    }

    public void setHistoryName(String historyName) {
        this.historyName = historyName;
    }
}
