/*
 * Wraps a single AnalysisResult. The field is named like its type, so inside the class the bare
 * name refers to the field wherever a value is expected.
 */
package com.telroFen.interview.audio;

public class AnalysisSummary {

    private AnalysisResult AnalysisResult;

    @Override
    public String toString() {
        return "AnalysisSummary{" +
                "AnalysisResult=" + AnalysisResult +
                '}';
    }

    public AnalysisResult getAnalysisResult() {
        return AnalysisResult;
    }

    public void setAnalysisResult(AnalysisResult analysisResult) {
        AnalysisResult = analysisResult;
    }
}
