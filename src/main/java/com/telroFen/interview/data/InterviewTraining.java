package com.telroFen.interview.data;

/**
 * One step of the interview training, a row of the interview training table: the step id, its
 * status and the result text.
 */
public class InterviewTraining {

    private int stepId;
    private int status;
    private String result;

    public InterviewTraining() {
    }

    public InterviewTraining(int stepId, int status, String result) {
        this.stepId = stepId;
        this.status = status;
        this.result = result;
    }

    @Override
    public String toString() {
        return "InterviewTraining{" +
                "stepId=" + stepId +
                ", status=" + status +
                ", result='" + result + '\'' +
                '}';
    }

    public int getStepId() {
        return stepId;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
