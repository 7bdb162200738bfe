/*
 * Carries one failed server request: the data sent, the URL it went to, the data that came back,
 * the time it was made and a status int. Each field has a plain getter and setter, and toString
 * prints all five.
 */
package com.telroFen.interview.data;

/**
 * A server request that failed, kept so it can be retried. requestTime serves as its key in
 * ServerCommunicationDAO.
 */
public class ServerCommunicationResponseError {
    private String requestData;
    private String requestUrl;
    private String responseData;
    /**
     * No default is given, so a record whose setRequestTime is never called keeps 0 as its time.
     */
    private long requestTime;
    /**
     * AppConsents lists SERVER_ERROR_STATUS_SENT (1) for server error rows, while a new object
     * holds 0 until setStatus is called.
     */
    private int status;

    @Override
    public String toString() {
        return "ServerCommunicationResponseError{" +
                "requestData='" + requestData + '\'' +
                ", requestUrl='" + requestUrl + '\'' +
                ", responseData='" + responseData + '\'' +
                ", requestTime=" + requestTime +
                ", status=" + status +
                '}';
    }

    public String getRequestData() {
        return requestData;
    }

    public void setRequestData(String requestData) {
        this.requestData = requestData;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
