package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Map;

/**
 * The server stand-in's paths for the app's practice screens: practice recordings, the questions
 * users add, and the users' written answers. What arrives is kept in the tables practice_audio,
 * user_questions, user_answers and user_answer_sections.
 */
final class PracticeRoutes {

    private PracticeRoutes() {
    }

    static void register(StubServer server) {
        // Utility.upLoadQuestionPractise: {userId, versionCode, questionId} + the "audio" file.
        server.on("/app/save_practice_audio.php", request -> {
            File audio = request.files.get("audio");
            if (audio == null || request.str("userId") == null) {
                return "no audio";
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", request.str("userId"));
            row.add("questionId", request.json.get("questionId"));
            row.addProperty("audio", server.fileUrl(audio));
            server.add("practice_audio", row);
            return StubServer.OK;
        });
        // Utility.uploadNewQuestion: {userId, versionCode, questionList: [UserQuestion]}; a
        // question sent again (its answer edited) replaces the stored one.
        server.on("/app/user_question_creation.php", request -> {
            String userId = request.str("userId");
            JsonArray questions = request.json.getAsJsonArray("questionList");
            if (userId == null || questions == null) {
                return "no questions";
            }
            for (JsonElement question : questions) {
                JsonObject row = question.getAsJsonObject().deepCopy();
                row.addProperty("userId", userId);
                store(server, "user_questions", row, "questionId");
            }
            return StubServer.OK;
        });
        // HelfDayService.userResponse: UserAnswererUpdateRequest {userId, versionCode, answerList:
        // [{userAnswerId, questionId, userAnswerText, saveTime, status, answerSectionList}]}. An
        // entry made only for sections has no answer (userAnswerId 0).
        server.on("/app/major_user_answer.php", request -> {
            String userId = request.str("userId");
            JsonArray answers = request.json.getAsJsonArray("answerList");
            if (userId == null || answers == null) {
                return "no answers";
            }
            for (JsonElement element : answers) {
                JsonObject answer = element.getAsJsonObject().deepCopy();
                JsonElement sections = answer.remove("answerSectionList");
                answer.addProperty("userId", userId);
                if (answer.has("userAnswerId") && answer.get("userAnswerId").getAsInt() != 0) {
                    store(server, "user_answers", answer, "questionId");
                }
                if (sections != null && sections.isJsonArray()) {
                    for (JsonElement section : sections.getAsJsonArray()) {
                        JsonObject row = section.getAsJsonObject().deepCopy();
                        row.addProperty("userId", userId);
                        store(server, "user_answer_sections", row, "sectionAnswerId");
                    }
                }
            }
            return StubServer.OK;
        });
    }

    /**
     * Replaces the user's row with the same key (the latest text wins) or adds the row.
     */
    private static void store(StubServer server, String table, JsonObject row, String key) {
        for (JsonObject old : server.rows(table, "userId", row.get("userId").getAsString())) {
            if (String.valueOf(old.get(key)).equals(String.valueOf(row.get(key)))
                    && String.valueOf(old.get("questionId")).equals(String.valueOf(row.get("questionId")))) {
                for (Map.Entry<String, JsonElement> field : row.entrySet()) {
                    old.add(field.getKey(), field.getValue());
                }
                return;
            }
        }
        server.add(table, row);
    }
}
