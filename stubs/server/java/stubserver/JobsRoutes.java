package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's paths for the app's jobs screens. Openings (with their interview
 * questions and aptitude test) and job fairs come from the tables openings and job_fairs, the
 * HR decisions on interviews from opening_results; what the app sends is kept in
 * opening_requests (applications with their CV), opening_documents, opening_answers,
 * opening_segments (answer recordings in pieces), opening_recordings (joined recordings) and
 * feedback.
 */
final class JobsRoutes {

    /** Reply to an application for an opening the user has applied to before. */
    static final String ALREADY_APPLIED = "ALREADY_APPLIED";
    /** Status of an application that lacks a document or the CV. */
    static final String PROFILE_INCOMPLETE = "Profile Incomplete";

    private JobsRoutes() {
    }

    static void register(StubServer server) {
        // DateRequestData {userId, lastDate}: the listed openings (not the closed ones, which only
        // a reference code reaches) created after lastDate, without questions and test.
        server.on("/app/send_opening_list.php", request -> {
            long lastDate = request.json.has("lastDate") ? request.json.get("lastDate").getAsLong() : 0;
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.table("openings")) {
                JsonObject row = e.getAsJsonObject();
                if (!"close".equals(row.get("privacyFlag").getAsString()) && row.get("createDate").getAsLong() > lastDate) {
                    list.add(published(row));
                }
            }
            return list;
        });
        // DateRequestData {userId, referenceCode}: the opening with that code, closed ones too.
        server.on("/app/get_opening_with_reference_code.php", request -> {
            JsonObject row = server.row("openings", "referenceCode", String.valueOf(request.str("referenceCode")));
            return row == null ? null : published(row);
        });
        // JobCompany {logoPath}: the URL the logo is served at (stubs/server/data/files).
        server.on("/app/send_company_logo.php", request -> request.str("logoPath") == null ? null : server.fileUrl(request.str("logoPath")));
        // DateRequestData {userId, lastDate}: JobFairList {jobFairList} created after lastDate.
        server.on("/app/send_job_fair_list.php", request -> {
            long lastDate = request.json.has("lastDate") ? request.json.get("lastDate").getAsLong() : 0;
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : server.table("job_fairs")) {
                if (e.getAsJsonObject().get("createDate").getAsLong() > lastDate) {
                    list.add(e.getAsJsonObject());
                }
            }
            return Collections.singletonMap("jobFairList", list);
        });
        // {userId, openingId}: the interview questions and the base URL of their audio files.
        server.on("/app/send_interview_questions.php", request -> {
            JsonObject opening = opening(server, request);
            if (opening == null) {
                return null;
            }
            JsonObject reply = new JsonObject();
            reply.add("openingId", opening.get("openingId"));
            reply.addProperty("audioUrl", server.fileUrl(""));
            reply.add("interviewQuestionList", opening.get("interviewQuestionList"));
            return reply;
        });
        // {userId, openingId}: the form of HttpUrl.aptitudeTestData; aptitudeTest only when the
        // opening has one.
        server.on("/app/getUserAptitudeTest.php", request -> {
            JsonObject opening = opening(server, request);
            if (opening == null) {
                return null;
            }
            JsonObject reply = new JsonObject();
            reply.add("openingId", opening.get("openingId"));
            reply.add("interviewQuestionList", opening.get("interviewQuestionList"));
            if (opening.has("aptitudeTest")) {
                reply.add("aptitudeTest", opening.get("aptitudeTest"));
            }
            return reply;
        });
        // {userId, openingId}: the CV of the user's latest application that came with one, as a
        // ResumeItem, or nothing.
        server.on("/app/check_user_cv.php", request -> {
            JsonObject cv = null;
            for (JsonObject row : server.rows("opening_requests", "userId", String.valueOf(request.str("userId")))) {
                if (row.has("cv")) {
                    cv = new JsonObject();
                    cv.add("resumeName", row.get("cvName"));
                    cv.add("resumePath", row.get("cv"));
                    cv.add("requestDate", row.get("createDate"));
                }
            }
            return cv;
        });
        // OpeningProfile {userId, openingId, profileJson, documentType, cvStatus, user, referBy}
        // + the "cv" file when attached. An application is taken once per user and opening.
        server.on("/app/user_opening_request.php", request -> {
            if (application(server, request) != null) {
                return ALREADY_APPLIED;
            }
            JsonObject row = request.json.deepCopy();
            row.addProperty("createDate", System.currentTimeMillis());
            server.add("opening_requests", withCv(server, row, request.files.get("cv")));
            return StubServer.OK;
        });
        // The same body, for an application found incomplete: replaces what was sent before.
        server.on("/app/user_opening_update_request.php", request -> {
            JsonObject row = application(server, request);
            if (row == null) {
                return "no application";
            }
            for (Map.Entry<String, JsonElement> field : request.json.entrySet()) {
                row.add(field.getKey(), field.getValue());
            }
            withCv(server, row, request.files.get("cv"));
            return StubServer.OK;
        });
        // {userId, openingId, documentId, documentName} + the "document" file.
        server.on("/app/user_document_upload.php", request -> {
            File document = request.files.get("document");
            if (document == null || request.str("userId") == null) {
                return "no document";
            }
            JsonObject row = request.json.deepCopy();
            row.addProperty("file", server.fileUrl(document));
            server.add("opening_documents", row);
            return StubServer.OK;
        });
        // JobInterviewUserResponse {userId, openingId, userResponseList,
        // jobAptitudeQuestionUserResponses, writtenTest}: the latest replaces an earlier one.
        server.on("/app/user_job_response.php", request -> {
            if (request.str("userId") == null) {
                return "no user";
            }
            server.table("opening_answers").remove(answers(server, request.str("userId"), request.json.get("openingId").getAsInt()));
            server.add("opening_answers", request.json.deepCopy());
            return StubServer.OK;
        });
        // ResponseSegment {userId, responseId, openingId, questionId, segmentNo, fileType} + the
        // "audio" or "video" file.
        StubServer.Handler segment = request -> {
            File file = request.files.get(request.str("fileType"));
            if (file == null || request.str("userId") == null) {
                return "no segment";
            }
            JsonObject row = request.json.deepCopy();
            row.remove("filePath");
            row.addProperty("file", server.fileUrl(file));
            server.add("opening_segments", row);
            return StubServer.OK;
        };
        server.on("/app/responseSegmentAudioUpdate.php", segment);
        server.on("/app/responseSegmentVideoUpdate.php", segment);
        // JobAudioQuestionUserResponse {userId, userResponseId, openingId, openingQuestionId,
        // audioSegmentCount, videoSegmentCount}: SegmentRejectResponse {responseId, segmentIds}
        // with the numbers of the segments not received; none means the recording is joined.
        server.on("/app/responseSegmentCompleteAudioUpdate.php", request -> complete(server, request, "audio"));
        server.on("/app/responseSegmentCompleteVideoUpdate.php", request -> complete(server, request, "video"));
        // OpeningResponseRequest {userId, openingIds "4,7"}: OpeningResponseList {jobRequestList}.
        // An opening whose interview arrived gets the HR decision, if made (opening_results); an
        // application lacking a required document or the CV is reported profile-incomplete.
        server.on("/app/send_opening_responses.php", request -> {
            String userId = String.valueOf(request.str("userId"));
            List<JsonObject> list = new ArrayList<>();
            for (String id : String.valueOf(request.str("openingIds")).split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                int openingId = Integer.parseInt(id.trim());
                JsonObject result = server.row("opening_results", "openingId", String.valueOf(openingId));
                JsonObject applied = application(server, userId, openingId);
                if (answers(server, userId, openingId) != null) {
                    if (result != null) {
                        list.add(result);
                    }
                } else if (applied != null && !complete(server, applied)) {
                    JsonObject incomplete = new JsonObject();
                    incomplete.addProperty("openingId", openingId);
                    incomplete.addProperty("status", PROFILE_INCOMPLETE);
                    list.add(incomplete);
                }
            }
            return Collections.singletonMap("jobRequestList", list);
        });
        // Feedback {id, openingId, feedbackText} with userId.
        server.on("/app/storeUserFeedback.php", request -> {
            if (request.str("userId") == null || request.str("feedbackText") == null) {
                return "no feedback";
            }
            server.add("feedback", request.json.deepCopy());
            return StubServer.OK;
        });
    }

    /** An opening as the app receives it: without its interview questions and aptitude test. */
    private static JsonObject published(JsonObject row) {
        JsonObject opening = row.deepCopy();
        opening.remove("interviewQuestionList");
        opening.remove("aptitudeTest");
        return opening;
    }

    private static JsonObject opening(StubServer server, StubServer.Request request) {
        return request.json.has("openingId") ? server.row("openings", "openingId", request.json.get("openingId").getAsString()) : null;
    }

    private static JsonObject application(StubServer server, StubServer.Request request) {
        return request.json.has("openingId") ? application(server, String.valueOf(request.str("userId")), request.json.get("openingId").getAsInt()) : null;
    }

    private static JsonObject application(StubServer server, String userId, int openingId) {
        for (JsonObject row : server.rows("opening_requests", "userId", userId)) {
            if (row.get("openingId").getAsInt() == openingId) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject answers(StubServer server, String userId, int openingId) {
        for (JsonObject row : server.rows("opening_answers", "userId", userId)) {
            if (row.get("openingId").getAsInt() == openingId) {
                return row;
            }
        }
        return null;
    }

    /** Keeps the attached CV (served back) on the application. */
    private static JsonObject withCv(StubServer server, JsonObject row, File cv) {
        if (cv != null) {
            row.addProperty("cv", server.fileUrl(cv));
            row.addProperty("cvName", cv.getName().substring(cv.getName().indexOf('_') + 1));
        }
        return row;
    }

    /**
     * Whether the application has every required document of its opening and a CV: attached now,
     * or (ALREADY_ATTACHED) on an earlier application. A CV sent by mail has not arrived.
     */
    private static boolean complete(StubServer server, JsonObject application) {
        String userId = application.get("userId").getAsString();
        int openingId = application.get("openingId").getAsInt();
        JsonObject opening = server.row("openings", "openingId", String.valueOf(openingId));
        if (opening != null && opening.has("requiredDocumentList")) {
            for (JsonElement document : opening.getAsJsonArray("requiredDocumentList")) {
                boolean found = false;
                for (JsonObject sent : server.rows("opening_documents", "userId", userId)) {
                    found |= sent.get("openingId").getAsInt() == openingId
                            && sent.get("documentId").getAsInt() == document.getAsJsonObject().get("documentId").getAsInt();
                }
                if (!found) {
                    return false;
                }
            }
        }
        if (application.has("cv")) {
            return true;
        }
        if ("ALREADY_ATTACHED".equals(application.has("cvStatus") ? application.get("cvStatus").getAsString() : "")) {
            for (JsonObject row : server.rows("opening_requests", "userId", userId)) {
                if (row.has("cv")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Object complete(StubServer server, StubServer.Request request, String type) {
        String userId = String.valueOf(request.str("userId"));
        int responseId = request.json.get("userResponseId").getAsInt();
        int count = request.json.get("audio".equals(type) ? "audioSegmentCount" : "videoSegmentCount").getAsInt();
        List<Integer> missing = new ArrayList<>();
        List<String> files = new ArrayList<>();
        for (int no = 1; no <= count; no++) {
            String file = null;
            for (JsonObject row : server.rows("opening_segments", "userId", userId)) {
                if (row.get("responseId").getAsInt() == responseId && row.get("segmentNo").getAsInt() == no
                        && type.equals(row.get("fileType").getAsString())) {
                    file = row.get("file").getAsString();
                }
            }
            if (file == null) {
                missing.add(no);
            }
            files.add(file);
        }
        if (missing.isEmpty()) {
            JsonObject recording = new JsonObject();
            recording.addProperty("userId", userId);
            recording.add("openingId", request.json.get("openingId"));
            recording.add("questionId", request.json.get("openingQuestionId"));
            recording.addProperty("responseId", responseId);
            recording.addProperty("fileType", type);
            JsonArray segments = new JsonArray();
            files.forEach(segments::add);
            recording.add("segments", segments);
            server.add("opening_recordings", recording);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("responseId", responseId);
        JsonArray ids = new JsonArray();
        missing.forEach(ids::add);
        reply.add("segmentIds", ids);
        return reply;
    }
}
