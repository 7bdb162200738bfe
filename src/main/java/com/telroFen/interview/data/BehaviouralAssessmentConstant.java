/*
 * Groups three enums of behavioural assessment levels, and each constant carries the lowercase
 * string that getValue returns. The constant names differ from their strings: for example EQ.Med
 * gives "medium" and Energy.Mid gives "neutral". Text conversion should therefore use getValue,
 * not name().
 */
package com.telroFen.interview.data;

public class BehaviouralAssessmentConstant {

    public enum EQ {
        Low("low"),
        Med("medium"),
        High("high");

        String value;

        EQ(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    public enum Energy {
        Low("low"),
        Mid("neutral"),
        High("high"),
        /**
         * Energy and Attitude each have an NA constant mapped to "na", while EQ has none.
         */
        NA("na");

        String value;

        Energy(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    public enum Attitude {

        Positive("positive"),
        Negative("negative"),
        NA("na");

        String value;

        Attitude(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
