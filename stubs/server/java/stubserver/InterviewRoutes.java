package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * The server stand-in's paths for the app's interview screens: the recorded answers of
 * interviews (table interview_audio), quick reviews (quick_reviews), computed from those
 * recordings, and the expert reviews of interviews (expert_reviews, whose requests the training
 * routes store), written from expert_review_notes and the recordings.
 */
final class InterviewRoutes {

    /** A 50 ms frame louder than this (dB of full scale) counts as speech. */
    private static final double SPEECH_DB = -45;

    private InterviewRoutes() {
    }

    static void register(StubServer server) {
        // HelfDayService and Utility.sendInterviewAudioForQuickReview: UploadInterviewAudio
        // {userId, interviewId, questionStatementId, questionId, quickReviewId, redeemUsed, ...}
        // + the "audio" file. The first upload for a quick review pays its points.
        server.on("/app/major_audio_files.php", request -> {
            File audio = request.files.get("audio");
            String userId = request.str("userId");
            if (audio == null || userId == null) {
                return "no audio";
            }
            JsonObject review = quickReview(server, userId, request.str("quickReviewId"));
            int cost = request.json.has("redeemUsed") ? request.json.get("redeemUsed").getAsInt() : 0;
            if (review != null && !review.has("redeemUsed")) {
                if (!addPoints(server, userId, -cost)) {
                    return "LESS_POINTS";
                }
                review.addProperty("redeemUsed", cost);
            }
            JsonObject row = request.json.deepCopy();
            row.addProperty("file", audio.getPath());
            server.add("interview_audio", row);
            return StubServer.OK;
        });
        // Utility.sendInterviewJsonForQuickReview: InterviewResponseRequest with one interview;
        // answers the user's quick review of that interview, made on the first request.
        server.on("/app/short_review_request.php", request -> {
            String userId = request.str("userId");
            JsonObject interview = request.json.getAsJsonArray("userInterviewList").get(0).getAsJsonObject();
            String interviewId = interview.get("interviewId").getAsString();
            JsonObject review = null;
            for (JsonObject row : server.rows("quick_reviews", "userId", userId)) {
                if (row.get("interviewId").getAsString().equals(interviewId)) {
                    review = row;
                }
            }
            if (review == null) {
                review = new JsonObject();
                review.addProperty("quickReviewId", server.table("quick_reviews").size() + 1);
                review.addProperty("userId", userId);
                review.addProperty("interviewId", interview.get("interviewId").getAsInt());
                review.addProperty("status", "requested");
                review.add("interview", interview);
                server.add("quick_reviews", review);
            }
            return answer(review);
        });
        // Utility.getQuickReview / getQuickReviewFromBackGround: QuickReviewResultRequest; a
        // requested review whose recordings are all in is made now: received (with the analysis as its
        // response), reject (no speech in them) or repeat (a second training review).
        server.on("/app/send_short_review_response.php", request -> {
            String userId = request.str("userId");
            List<JsonObject> answers = new ArrayList<>();
            for (JsonElement e : request.json.getAsJsonArray("reviewRequestIds")) {
                JsonObject review = quickReview(server, userId, e.getAsJsonObject().get("quickReviewId").getAsString());
                if (review == null) {
                    continue;
                }
                List<File> files = answers(server, review);
                if ("requested".equals(review.get("status").getAsString()) && files != null) {
                    JsonObject analysis = analyse(files);
                    if (training(review) && repeatedTraining(server, userId)) {
                        review.addProperty("status", "repeat");
                    } else if (analysis == null) {
                        review.addProperty("status", "reject");
                    } else {
                        review.addProperty("status", "received");
                        review.addProperty("response", analysis.toString());
                    }
                }
                answers.add(answer(review));
            }
            return Collections.singletonMap("quickReviews", answers);
        });
        // Utility.confirmQuickReview: ServerResponseList of the quick review ids that arrived.
        server.on("/app/short_review_confirmation.php", request -> {
            for (JsonElement id : request.json.getAsJsonArray("intId")) {
                JsonObject review = quickReview(server, request.str("userId"), id.getAsString());
                if (review != null && "received".equals(review.get("status").getAsString())) {
                    review.addProperty("status", "confirm");
                }
            }
            return StubServer.OK;
        });
        // Utility.getQuickReviewPointBack: ServerResponseList with one quick review id. A review
        // with a response answers it; a rejected one gives its points back (OK).
        server.on("/app/check_quick_review_response.php", request -> {
            JsonObject review = quickReview(server, request.str("userId"), request.json.getAsJsonArray("intId").get(0).getAsString());
            if (review == null) {
                return "";
            } else if (review.has("response")) {
                return review.get("response").getAsString();
            } else if ("reject".equals(review.get("status").getAsString())) {
                addPoints(server, request.str("userId"), review.has("redeemUsed") ? review.get("redeemUsed").getAsInt() : 0);
                review.addProperty("status", "point_back");
                return StubServer.OK;
            }
            return "";
        });
        // Utility.getExpertReview: ServerResponseList of interview ids; the expert reviews the
        // requested ones now. Answers InterviewExpertReviewResponse {reviewComments}.
        server.on("/app/send_review_comments.php", request -> {
            String userId = request.str("userId");
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement id : request.json.getAsJsonArray("intId")) {
                JsonObject row = userRow(server, "expert_reviews", userId, id.getAsString());
                if (row == null) {
                    continue;
                }
                if (!row.has("review")) {
                    row.add("review", expertReview(server, userId, id.getAsString()));
                    row.addProperty("status", "completed");
                }
                JsonObject comment = new JsonObject();
                comment.add("interviewId", id);
                comment.addProperty("interviewExpertReview", row.get("review").toString());
                comments.add(comment);
            }
            return Collections.singletonMap("reviewComments", comments);
        });
        // Utility.confirmExpertReview: ServerResponseList of the interview ids whose review arrived.
        server.on("/app/interview_review_confirmation.php", request -> {
            for (JsonElement id : request.json.getAsJsonArray("intId")) {
                JsonObject row = userRow(server, "expert_reviews", request.str("userId"), id.getAsString());
                if (row != null && row.has("review")) {
                    row.addProperty("status", "acknowledged");
                }
            }
            return StubServer.OK;
        });
    }

    /** The user's row of the table with this interviewId, or null. */
    private static JsonObject userRow(StubServer server, String table, String userId, String interviewId) {
        for (JsonObject row : server.rows(table, "userId", String.valueOf(userId))) {
            if (row.get("interviewId").getAsString().equals(interviewId)) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject quickReview(StubServer server, String userId, String quickReviewId) {
        JsonObject review = server.row("quick_reviews", "quickReviewId", String.valueOf(quickReviewId));
        return review != null && review.get("userId").getAsString().equals(userId) ? review : null;
    }

    /** What the app gets of a quick review: a QuickReview. */
    private static JsonObject answer(JsonObject review) {
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"quickReviewId", "interviewId", "status", "response"}) {
            if (review.has(key)) {
                answer.add(key, review.get(key));
            }
        }
        return answer;
    }

    private static boolean training(JsonObject review) {
        JsonElement status = review.getAsJsonObject("interview").get("trainingStatus");
        return status != null && status.getAsInt() == 1;
    }

    /** True when the user already has a training interview's quick review. */
    private static boolean repeatedTraining(StubServer server, String userId) {
        for (JsonObject row : server.rows("quick_reviews", "userId", userId)) {
            String status = row.get("status").getAsString();
            if (training(row) && (status.equals("received") || status.equals("confirm"))) {
                return true;
            }
        }
        return false;
    }

    /** The recordings of the quick review's answers, or null while one is missing. */
    private static List<File> answers(StubServer server, JsonObject review) {
        List<File> files = new ArrayList<>();
        String userId = review.get("userId").getAsString();
        for (JsonElement e : review.getAsJsonObject("interview").getAsJsonArray("interviewResponseList")) {
            File file = null;
            for (JsonObject row : server.rows("interview_audio", "userId", userId)) {
                if (row.get("interviewId").getAsString().equals(review.get("interviewId").getAsString())
                        && row.get("questionStatementId").equals(e.getAsJsonObject().get("questionStatementId"))) {
                    file = new File(row.get("file").getAsString());
                }
            }
            if (file == null) {
                return null;
            }
            files.add(file);
        }
        return files;
    }

    /**
     * Gives points back (added to the user's "points", the total the app is told) or, negative,
     * spends them ("spent": the app counts its spending itself); false when too few are left.
     */
    private static boolean addPoints(StubServer server, String userId, int points) {
        if (points == 0) {
            return true;
        }
        JsonObject user = server.row("users", "userId", userId);
        int have = user != null && user.has("points") ? user.get("points").getAsInt() : 0;
        int spent = user != null && user.has("spent") ? user.get("spent").getAsInt() : 0;
        if (user == null || have - spent + points < 0) {
            return false;
        }
        user.addProperty(points > 0 ? "points" : "spent", points > 0 ? have + points : spent - points);
        return true;
    }

    /**
     * The expert's review (ExpertReviewResponse) of an interview: the notes of the interview's
     * language from expert_review_notes, the analysis of its recordings and a score from it.
     */
    private static JsonObject expertReview(StubServer server, String userId, String interviewId) {
        JsonObject interview = userRow(server, "interviews", userId, interviewId);
        JsonObject review = server.table("expert_review_notes").get(0).getAsJsonObject().deepCopy();
        if (interview != null && interview.has("languageId")) {
            JsonObject notes = server.row("expert_review_notes", "languageId", interview.get("languageId").getAsString());
            review = notes == null ? review : notes.deepCopy();
        }
        review.remove("languageId");
        List<File> files = new ArrayList<>();
        for (JsonObject row : server.rows("interview_audio", "userId", userId)) {
            if (row.get("interviewId").getAsString().equals(interviewId)) {
                files.add(new File(row.get("file").getAsString()));
            }
        }
        JsonObject analysis = analyse(files);
        if (analysis != null) {
            review.add("behaviouralAssessment", analysis);
            JsonObject result = analysis.getAsJsonObject("result").getAsJsonObject("analysisSummary").getAsJsonObject("AnalysisResult");
            double sum = mean(result, "Valence") + 100 - Math.abs(50 - mean(result, "Temper")) * 2 + mean(result, "Arousal");
            review.addProperty("score", Math.round(sum / 30) / 2.0);
        }
        return review;
    }

    private static double mean(JsonObject result, String key) {
        return result.getAsJsonObject(key).get("Mean").getAsDouble();
    }

    /**
     * A QuickReviewResult {result: {analysisSummary: {AnalysisResult: {Temper, Valence, Arousal}}}}
     * measured on the 16-bit PCM recordings, one value per second of sound: Valence is the share
     * of the second spoken (fewer pauses), Arousal the loudness of the speech, Temper how much
     * that loudness swings. Null when there is no speech (or no file).
     */
    static JsonObject analyse(List<File> files) {
        List<Double> valence = new ArrayList<>();
        List<Double> temper = new ArrayList<>();
        List<Double> arousal = new ArrayList<>();
        for (File file : files == null ? new ArrayList<File>() : files) {
            List<Double> frames = new ArrayList<>();
            try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
                AudioFormat format = in.getFormat();
                byte[] data = in.readAllBytes();
                int frameSize = format.getFrameSize();
                int step = (int) format.getSampleRate() / 20;
                for (int start = 0; (start + step) * frameSize <= data.length; start += step) {
                    double sum = 0;
                    for (int i = start; i < start + step; i++) {
                        int lo = data[i * frameSize + (format.isBigEndian() ? 1 : 0)] & 0xff;
                        int hi = data[i * frameSize + (format.isBigEndian() ? 0 : 1)];
                        double sample = (hi << 8 | lo) / 32768.0;
                        sum += sample * sample;
                    }
                    frames.add(10 * Math.log10(Math.max(sum / step, 1e-12)));
                }
            } catch (Exception e) {
                continue;
            }
            for (int second = 0; second + 20 <= frames.size(); second += 20) {
                List<Double> speech = new ArrayList<>();
                for (double db : frames.subList(second, second + 20)) {
                    if (db > SPEECH_DB) {
                        speech.add(db);
                    }
                }
                valence.add(speech.size() * 5.0);
                if (speech.size() > 1) {
                    double loud = speech.stream().mapToDouble(Double::doubleValue).average().getAsDouble();
                    double swing = Math.sqrt(speech.stream().mapToDouble(db -> (db - loud) * (db - loud)).average().getAsDouble());
                    arousal.add(Math.min(100, Math.max(0, (loud + 50) * 2.5)));
                    temper.add(Math.min(100, swing * 100 / 12));
                }
            }
        }
        if (arousal.isEmpty()) {
            return null;
        }
        JsonObject result = new JsonObject();
        result.add("Temper", summary(temper, 30, 70, "low", "medium", "high"));
        result.add("Valence", summary(valence, 50, 101, "negative", "positive", "positive"));
        result.add("Arousal", summary(arousal, 35, 65, "low", "neutral", "high"));
        JsonObject summary = new JsonObject();
        summary.add("AnalysisResult", result);
        JsonObject inner = new JsonObject();
        inner.add("analysisSummary", summary);
        JsonObject analysis = new JsonObject();
        analysis.add("result", inner);
        return analysis;
    }

    /** Mean, Mode (the most frequent of the three bands) and ModePct of the values. */
    private static JsonObject summary(List<Double> values, double low, double high, String... bands) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        double sum = 0;
        for (double value : values) {
            sum += value;
            counts.merge(bands[value < low ? 0 : value < high ? 1 : 2], 1, Integer::sum);
        }
        String mode = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        JsonObject summary = new JsonObject();
        summary.addProperty("Mean", String.format(Locale.US, "%.1f", sum / values.size()));
        summary.addProperty("Mode", mode);
        summary.addProperty("ModePct", String.format(Locale.US, "%.1f", counts.get(mode) * 100.0 / values.size()));
        return summary;
    }
}
