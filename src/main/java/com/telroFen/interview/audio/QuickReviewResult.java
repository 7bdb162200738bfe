package com.telroFen.interview.audio;

/**
 * Behaviour analysis of a recording, as returned for a quick review: its result holds the
 * summary of temper, valence and arousal. Everything stays null until parsed.
 */
public class QuickReviewResult {

    private Result result;

    @Override
    public String toString() {
        return "QuickReviewResult{" +
                "result=" + result +
                '}';
    }

    public Result getResult() {
        return result;
    }

    /**
     * The result part of the analysis.
     */
    public static class Result {
        private AnalysisSummary analysisSummary;

        @Override
        public String toString() {
            return "Result{" +
                    "analysisSummary=" + analysisSummary +
                    '}';
        }

        public AnalysisSummary getAnalysisSummary() {
            return analysisSummary;
        }
    }
}
