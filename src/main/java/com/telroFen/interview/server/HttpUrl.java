/*
 * Builds the full URLs of the backend endpoints the client calls, from fixed path strings and one
 * of two base addresses. Each getter joins a base from getServerAppIp or getServerJobIp with its
 * path on every call, so nothing is cached. By default the app base ends in /interview and the job
 * base ends in /job. When TESTING_IP_ADDRESS is set to a non-empty host, both bases switch to that
 * host, keeping the same /interview or /job suffix, for every getter called afterwards. The class
 * also holds one hard-coded aptitude-test JSON string.
 */
package com.telroFen.interview.server;

public class HttpUrl {
    /**
     * Context segment for the job base. getServerJobIp appends it to a testing host, and
     * serverJobIp has it appended to the default host, so both branches end in the same /job
     * segment.
     */
    private static String server_job_context = "/job";
    /**
     * Context segment for the app base. getServerAppIp appends it to a testing host, and serverIp
     * has it appended to the default host, so both branches end in /interview.
     */
    private static String server_type = "/interview";
    /**
     * Default app base, joined once when the class initializes. Reassigning server_type afterwards
     * would change only the testing branch of getServerAppIp, not this value.
     */
    private static String serverIp = "https://app.backend.example" + server_type;
    /**
     * Default job base, joined once when the class initializes, like serverIp. It is used whenever
     * TESTING_IP_ADDRESS is empty.
     */
    private static String serverJobIp = "https://jobs.backend.example" + server_job_context;
    /**
     * Public and mutable, and read by both base getters on every call, so assigning it redirects
     * all later URLs at once. An empty value selects the default bases. A null value would throw
     * NullPointerException at isEmpty inside every getter.
     */
    public static String TESTING_IP_ADDRESS = "";
    /**
     * Endpoint paths begin with a slash and the bases end without one, so plain concatenation
     * gives exactly one separator. The getters below prefix the paths from here through
     * getResumeConfirmUrl with the app base.
     */
    private static String interviewQuestionUrl = "/app/major_request_interview.php";
    private static String interviewAudioUrl = "/app/send_interview_audio.php";
    private static String questionAudioUrl = "/app/send_question_audios.php";
    private static String makeUserUrl = "/app/major_user.php";
    private static String sendUserResponseUrl = "/app/major_user_answer.php";
    private static String uploadInterviewAudio = "/app/major_audio_files.php";
    private static String languageListUrl = "/app/send_language_list.php";
    private static String interviewTemplateListUrl = "/app/template_request.php";
    private static String versionRequestUrl = "/app/send_version.php";
    private static String profileUploadUrl = "/app/user_details_save.php";
    private static String cvUploadUrl = "/app/user_resume_upload.php";
    private static String countryListUrl = "/app/send_country_list.php";
    private static String interviewResponseUrl = "/app/user_interview_response.php";
    private static String uploadNewQuestion = "/app/user_question_creation.php";
    private static String notificationRequestUrl = "/app/send_notification.php";
    private static String uploadQuestionPractise = "/app/save_practice_audio.php";
    private static String ReferenceCodeUrl = "/app/create_reference_code.php";
    private static String checkReferenceCodeUrl = "/app/check_reference_code.php";
    private static String reviewInterviewRequest = "/app/interview_review_request.php";
    private static String referCodeRequest = "/app/send_redeem_data.php";
    private static String serverErrorRequest = "/app/save_server_error.php";
    private static String getInterviewExpertReview = "/app/send_review_comments.php";
    private static String acknowledgementInterviewExpertReview = "/app/interview_review_confirmation.php";
    private static String profileImageUploadUrl = "/app/upload_image.php";
    private static String resumeTemplateUrl = "/app/resume_template_request.php";
    private static String generateResumeUrl = "/app/user_resume_request.php";
    private static String getResumeUrl = "/app/send_requested_resume.php";
    private static String getResumeConfirmUrl = "/app/resume_received_confirmation.php";
    //new end point for job request and response..........

    private static String jobListUrl = "/app/send_opening_list.php";
    /**
     * jobListUrl, this path, jobResponseUpdateUrl, jobAudioUpdateUrl and sendProfileCVandInfo are
     * the paths in this block that their getters join to the job base.
     */
    private static String jobAudioUrl = "/app/send_interview_questions.php";
    private static String jobResponseUpdateUrl = "/app/user_job_response.php";
    private static String jobAudioUpdateUrl = "/app/user_interview_audio.php";
    private static String sendProfileCVandInfo = "/app/user_opening_request.php";
    /**
     * From this path through quickReviewPointBackUrl, the getters join the paths to the app base,
     * not the job base, even though they sit under the job heading.
     */
    private static String makeQuickReviewRequest = "/app/short_review_request.php";
    private static String getQuickReviewResponse = "/app/send_short_review_response.php";
    private static String confirmQuickReview = "/app/short_review_confirmation.php";
    private static String userStatusUrl = "/app/send_user_status.php";
    private static String versionUpdateUrl = "/app/request_version_change.php";
    private static String quickReviewPointBackUrl = "/app/check_quick_review_response.php";

    //apply car portion

    private static String sendCarWithAudioUrl = "/app/processCar.php";
    /**
     * The car and experience processing paths here are all joined to the app base by their
     * getters.
     */
    private static String sendCarsUrl = "/app/processCars.php";
    private static String sendExperienceUrl = "/app/processExperiences.php";
    private static String sendExperienceWithAudioUrl = "/app/processExperience.php";

    //add new car
    private static String makeCarRequest = "/app/experience_car_create_request.php";
    /**
     * The create, review, response and confirmation paths for cars all go through getServerAppIp,
     * so they follow the app host switch.
     */
    private static String reviewCarRequest = "/app/car_review_request.php";
    private static String makeCarResponse = "/app/experience_car_response.php";
    private static String reviewCarResponse = "/app/car_review_response.php";
    private static String confirmMakeCar = "/app/experience_car_confirmation.php";
    private static String confirmReviewCar = "/app/car_review_confirmation.php";

    /**
     * Joined to the app base by getSendQuestionCarUrl.
     */
    private static String sendQuestionCarUrl = "/app/processQuestionCar.php";

    //setting for app
    private static String faqUrl = "/wa/help/en/faq.html";
    /**
     * The help, FAQ and tips entries are static HTML pages, not scripts, but they are still
     * prefixed with the app base. A testing host must therefore serve them under /interview as
     * well.
     */
    private static String helpUrl = "/wa/help/en/help.html";
    private static String expertTipsUrl = "/wa/help/en/tips.html";
    /**
     * Settings script, joined to the app base like the help pages above it.
     */
    private static String fullSetting = "/app/send_settings.php";

    /**
     * Training pages are also static files under the app base, in the same path family as the help
     * pages.
     */
    private static String carUrl = "/wa/training/en/chh.html";
    private static String interviewTrainingTakeInterviewUrl = "/wa/training/en/ti.html";

    /**
     * The only path in the class that ends in .txt. Its getter returns it the same way as the HTML
     * pages.
     */
    private static String interviewTrainingIdentfyQualityUrl = "/wa/training/en/ql.txt";
    private static String interviewTrainingMakeCarUrl = "/wa/training/en/ch.html";
    private static String interviewTrainingMakeAnswereUrl = "/wa/training/en/ea.html";
    private static String interviewTrainingPractiseUrl = "/wa/training/en/ip.html";
    private static String expertVoiceUrl = "/app/send_expert_audio.php";
    /**
     * The expert audio and training info scripts are joined to the app base.
     */
    private static String interviewTrainingUrl = "/app/update_training_info.php";

    /**
     * This path, jobVideoUpdateUrl, referenceJobUrl, companyImageUrl, openingResponseUrl and
     * updateProfileCVandInfo use the job base. The three digital profile paths use the app base,
     * and the four response segment paths use the job base.
     */
    private static String requiredDocumentUrl = "/app/user_document_upload.php";
    private static String jobVideoUpdateUrl = "/app/user_interview_video.php";
    private static String referenceJobUrl = "/app/get_opening_with_reference_code.php";
    private static String companyImageUrl = "/app/send_company_logo.php";
    private static String openingResponseUrl = "/app/send_opening_responses.php";
    private static String updateProfileCVandInfo = "/app/user_opening_update_request.php";
    private static String digitalProfileAudioUpdateUrl = "/app/user_digital_profile_audio.php";
    private static String digitalProfileResponseUrl = "/app/digital_profile_detail_save.php";
    private static String digitalProfileVideoUpdateUrl = "/app/user_digital_profile_video.php";
    private static String responseSegmentAudioUpdateUrl = "/app/responseSegmentAudioUpdate.php";
    private static String responseSegmentVideoUpdateUrl = "/app/responseSegmentVideoUpdate.php";
    private static String responseSegmentCompleteAudioUpdateUrl = "/app/responseSegmentCompleteAudioUpdate.php";
    private static String responseSegmentCompleteVideoUpdateUrl = "/app/responseSegmentCompleteVideoUpdate.php";

    //aptitudeTest
    private static String aptitudeTestUrl = "/app/getUserAptitudeTest.php";

    //jobFairList
    private static String jobFairListUrl = "/app/send_job_fair_list.php";

    //checkUserCv
    private static String checkUserCvUrl = "/app/check_user_cv.php";

    /**
     * Joined to the job base by getStoreUserFeedback, like the aptitude test, job fair and CV
     * check paths above it.
     */
    private static String storeUserFeedback = "/app/storeUserFeedback.php";


    /**
     * Public, mutable JSON text. The top level has openingId, interviewQuestionList and
     * aptitudeTest. aptitudeTest holds attemptCount and sectionList, and each section has id,
     * name, totalTime, description and questionList. A question carries questionId, questionText
     * and questionType, plus an options array only on some entries; question 2, of type Text, has
     * none, while question 8, also Text, has four. Audio paths are written with an escaped slash,
     * which JSON parsing turns into a plain slash. The second section repeats attemptCount, and
     * the first does not.
     */
    public static String aptitudeTestData = "{\n" +
            "\t\"openingId\": 3,\n" +
            "\t\"interviewQuestionList\": [{\n" +
            "\t\t\"openingQuestionId\": 693,\n" +
            "\t\t\"questionText\": \"Tell me something about yourself?\",\n" +
            "\t\t\"questionReadingText\": \"\",\n" +
            "\t\t\"questionAudioPath\": \"audio\\/693.mp3\",\n" +
            "\t\t\"status\": null,\n" +
            "\t\t\"type\": \"default\",\n" +
            "\t\t\"adminId\": 1,\n" +
            "\t\t\"catagory\": \"HR\",\n" +
            "\t\t\"subCatagory\": \"\",\n" +
            "\t\t\"createDate\": 0\n" +
            "\t}, {\n" +
            "\t\t\"openingQuestionId\": 742,\n" +
            "\t\t\"questionText\": \"In your last position, how much time did you spend cultivating customer relationships versus hunting for new clients, and why?\",\n" +
            "\t\t\"questionReadingText\": \"\",\n" +
            "\t\t\"questionAudioPath\": \"audio\\/742.mp3\",\n" +
            "\t\t\"status\": null,\n" +
            "\t\t\"type\": \"default\",\n" +
            "\t\t\"adminId\": 1,\n" +
            "\t\t\"catagory\": \"Sales\",\n" +
            "\t\t\"subCatagory\": \"General\",\n" +
            "\t\t\"createDate\": 1493366467\n" +
            "\t}, {\n" +
            "\t\t\"openingQuestionId\": 843,\n" +
            "\t\t\"questionText\": \"What did you mean by the setif faction in life\",\n" +
            "\t\t\"questionReadingText\": \"hintn1 \",\n" +
            "\t\t\"questionAudioPath\": \"audio\\/843.mp3\",\n" +
            "\t\t\"status\": null,\n" +
            "\t\t\"type\": \"admin\",\n" +
            "\t\t\"adminId\": 14,\n" +
            "\t\t\"catagory\": \"\",\n" +
            "\t\t\"subCatagory\": \"\",\n" +
            "\t\t\"createDate\": 0\n" +
            "\t}],\n" +
            "\n" +
            "\t\"aptitudeTest\": {\n" +
            "\t\t\"openingId\": 0,\n" +
            "\t\t\"attemptCount\": 3,\n" +
            "\t\t\"sectionList\": [{\n" +
            "\t\t\t\"id\": 1,\n" +
            "\t\t\t\"name\": \"Aptitude Test\",\n" +
            "\t\t\t\"totalTime\":130000,\n" +
            "\t\t\t\"description\": \"This test is a systematic means of testing a job candidate's abilities to perform specific tasks and react to a range of different situations. The tests each have a standardised method of administration and scoring, with the results quantified and compared with all other test takers.\",\n" +
            "\t\t\t\"questionList\": [{\n" +
            "\t\t\t\t\"options\": [\"45\", \"60\", \"75\", \"90\"],\n" +
            "\t\t\t\t\"questionId\": 1,\n" +
            "\t\t\t\t\"questionText\": \"A man has Rs. 480 in the denominations of one-rupee notes, five-rupee notes and ten-rupee notes. The number of notes of each denomination is equal. What is the total number of notes that he has ?\",\n" +
            "\t\t\t\t\"questionType\": \"mcq\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"questionId\": 2,\n" +
            "\t\t\t\t\"questionText\": \"There are two examinations rooms A and B. If 10 students are sent from A to B, then the number of students in each room is the same. If 20 candidates are sent from B to A, then the number of students in A is double the number of students in B. The number of students in room A is:\",\n" +
            "\t\t\t\t\"questionType\": \"Text\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"options\": [\"8\", \"9\", \"12\", \"18\"],\n" +
            "\t\t\t\t\"questionId\": 3,\n" +
            "\t\t\t\t\"questionText\": \"Which of the following integers are multiples of both 2 and 3?\",\n" +
            "\t\t\t\t\"questionType\": \"Multiple Answer\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"questionId\": 4,\n" +
            "\t\t\t\t\"questionText\": \"Tapas are common Scandinavian appetizers.\",\n" +
            "\t\t\t\t\"questionType\": \"True False\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"options\": [\"avidly\", \"admiringly\", \"thoughtfully\", \"earnestly\"],\n" +
            "\t\t\t\t\"questionId\": 5,\n" +
            "\t\t\t\t\"questionText\": \"The miser gazed ...... at the pile of gold coins in front of him.\",\n" +
            "\t\t\t\t\"questionType\": \"Fill_Blank\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"options\": [\"720\", \"900\", \"1200\", \"1800\"],\n" +
            "\t\t\t\t\"questionId\": 6,\n" +
            "\t\t\t\t\"questionText\": \"A hall is 15 m long and 12 m broad. If the sum of the areas of the floor and the ceiling is equal to the sum of the areas of four walls, the volume of the hall is:\",\n" +
            "\t\t\t\t\"questionType\": \"mcq\"\n" +
            "\t\t\t}]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"id\": 2,\n" +
            "\t\t\t\"attemptCount\": 3,\n" +
            "\t\t\t\"totalTime\":190000,\n" +
            "\t\t\t\"name\": \"Numerical Ability\",\n" +
            "\t\t\t\"description\": \"This test covers basic arithmetic (addition, subtraction multiplication and division), number sequences and simple mathematics (percentages, powers, fractions, etc). This type of test can be categorized as a speed test and is used to determine your basic numeracy.\",\n" +
            "\t\t\t\"questionList\": [{\n" +
            "\t\t\t\t\"options\": [\"173 m\", \"200 m\", \"273 m\", \"300 m\"],\n" +
            "\t\t\t\t\"questionId\": 7,\n" +
            "\t\t\t\t\"questionText\": \"Two ships are sailing in the sea on the two sides of a lighthouse. The angle of elevation of the top of the lighthouse is observed from the ships are 30\u00c3\u201a\u00c2\u00b0 and 45\u00c3\u201a\u00c2\u00b0 respectively. If the lighthouse is 100 m high, the distance between the two ships is:\",\n" +
            "\t\t\t\t\"questionType\": \"mcq\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"options\": [\"10004\", \"9999\", \"102034\", \"9856693\"],\n" +
            "\t\t\t\t\"questionId\": 8,\n" +
            "\t\t\t\t\"questionText\": \"The angle of elevation of a ladder leaning against a wall is 60\u00c3\u201a\u00c2\u00ba and the foot of the ladder is 4.6 m away from the wall. The length of the ladder is:\",\n" +
            "\t\t\t\t\"questionType\": \"Text\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"options\": [\"2\", \"3\", \"4\", \"6\"],\n" +
            "\t\t\t\t\"questionId\": 9,\n" +
            "\t\t\t\t\"questionText\": \"Select Even number\",\n" +
            "\t\t\t\t\"questionType\": \"Multiple Answer\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"questionId\": 10,\n" +
            "\t\t\t\t\"questionText\": \"Skin is the human body's largest organ.\",\n" +
            "\t\t\t\t\"questionType\": \"True False\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"options\": [\"with\", \"over\", \"on\", \"round\"],\n" +
            "\t\t\t\t\"questionId\": 11,\n" +
            "\t\t\t\t\"questionText\": \"Fate smiles ...... those who untiringly grapple with stark realities of life.\",\n" +
            "\t\t\t\t\"questionType\": \"Fill_Blank\"\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"options\": [\"75 cu. m\", \"750 cu. m\", \"7500 cu. m\", \"75000 cu. m\"],\n" +
            "\t\t\t\t\"questionId\": 12,\n" +
            "\t\t\t\t\"questionText\": \"In a shower, 5 cm of rain falls. The volume of water that falls on 1.5 hectares of ground is:\",\n" +
            "\t\t\t\t\"questionType\": \"mcq\"\n" +
            "\t\t\t}]\n" +
            "\t\t}]\n" +
            "\t}\n" +
            "}";

    /**
     * Chooses the app base. With TESTING_IP_ADDRESS empty it returns serverIp unchanged. With a
     * host H it returns H followed by /interview, so H should carry no trailing slash.
     */
    public static String getServerAppIp() {
        return TESTING_IP_ADDRESS.isEmpty() ? serverIp : TESTING_IP_ADDRESS + server_type;
    }

    /**
     * Chooses the job base in the same way. An empty TESTING_IP_ADDRESS gives serverJobIp, and a
     * host H gives H followed by /job.
     */
    public static String getServerJobIp() {
        return TESTING_IP_ADDRESS.isEmpty() ? serverJobIp : TESTING_IP_ADDRESS + server_job_context;
    }


    /**
     * Example: with no testing host, the result is the default job base, ending in /job, followed
     * by /app/check_user_cv.php.
     */
    public static String getCheckUserCvUrl() {
        return getServerJobIp() + checkUserCvUrl;
    }

    /**
     * Job base plus the segment audio path. The complete-audio variant below uses the same base
     * with a different script.
     */
    public static String getResponseSegmentAudioUpdateUrl() {
        return getServerJobIp() + responseSegmentAudioUpdateUrl;
    }

    /**
     * Job base plus the segment video path, paired with getResponseSegmentCompleteVideoUpdateUrl.
     */
    public static String getResponseSegmentVideoUpdateUrl() {
        return getServerJobIp() + responseSegmentVideoUpdateUrl;
    }

    /**
     * Job base, so feedback follows the job host when TESTING_IP_ADDRESS is set.
     */
    public static String getStoreUserFeedback() {
        return getServerJobIp() + storeUserFeedback;
    }

    public static String getJobFairListUrl() {
        return getServerJobIp() + jobFairListUrl;
    }

    /**
     * Job base plus the aptitude test script. The result is a URL, not the JSON held in
     * aptitudeTestData.
     */
    public static String getAptitudeTestUrl() {
        return getServerJobIp() + aptitudeTestUrl;
    }

    public static String getResponseSegmentCompleteAudioUpdateUrl() {
        return getServerJobIp() + responseSegmentCompleteAudioUpdateUrl;
    }

    public static String getResponseSegmentCompleteVideoUpdateUrl() {
        return getServerJobIp() + responseSegmentCompleteVideoUpdateUrl;
    }

    /**
     * The three digital profile getters use the app base, unlike the response segment getters
     * around them, which use the job base.
     */
    public static String getDigitalProfileAudioUpdateUrl() {
        return getServerAppIp() + digitalProfileAudioUpdateUrl;
    }

    public static String getDigitalProfileResponseUrl() {
        return getServerAppIp() + digitalProfileResponseUrl;
    }

    public static String getDigitalProfileVideoUpdateUrl() {
        return getServerAppIp() + digitalProfileVideoUpdateUrl;
    }

    /**
     * Job base. sendProfileCVandInfo, the matching first-submission path, is also joined to the
     * job base.
     */
    public static String getUpdateProfileCVandInfo() {
        return getServerJobIp() + updateProfileCVandInfo;
    }

    public static String getOpeningResponseUrl() {
        return getServerJobIp() + openingResponseUrl;
    }

    /**
     * Job base plus the company logo script.
     */
    public static String getCompanyImageUrl() {
        return getServerJobIp() + companyImageUrl;
    }

    /**
     * Job base plus the script that looks up an opening by reference code.
     * getCheckReferenceCodeUrl, by contrast, uses the app base.
     */
    public static String getReferenceJobUrl() {
        return getServerJobIp() + referenceJobUrl;
    }

    public static String getJobVideoUpdateUrl() {
        return getServerJobIp() + jobVideoUpdateUrl;
    }

    public static String getRequiredDocumentUrl() {
        return getServerJobIp() + requiredDocumentUrl;
    }

    /**
     * The app base is used for the training update script and for all the training page getters
     * below.
     */
    public static String getInterviewTrainingUrl() {
        return getServerAppIp() + interviewTrainingUrl;
    }

    public static String getExpertVoiceUrl() {
        return getServerAppIp() + expertVoiceUrl;
    }

    public static String getInterviewTrainingTakeInterviewUrl() {
        return getServerAppIp() + interviewTrainingTakeInterviewUrl;
    }

    public static String getInterviewTrainingIdentfyQualityUrl() {
        // Returns the app base followed by the .txt training path.
        return getServerAppIp() + interviewTrainingIdentfyQualityUrl;
    }

    public static String getInterviewTrainingMakeCarUrl() {
        return getServerAppIp() + interviewTrainingMakeCarUrl;
    }

    public static String getInterviewTrainingMakeAnswereUrl() {
        return getServerAppIp() + interviewTrainingMakeAnswereUrl;
    }

    public static String getInterviewTrainingPractiseUrl() {
        return getServerAppIp() + interviewTrainingPractiseUrl;
    }

    /**
     * The car create, review, response and confirm getters all build on getServerAppIp.
     */
    public static String getConfirmMakeCar() {
        return getServerAppIp() + confirmMakeCar;
    }

    public static String getConfirmReviewCar() {
        return getServerAppIp() + confirmReviewCar;
    }

    public static String getSendExperienceWithAudioUrl() {
        return getServerAppIp() + sendExperienceWithAudioUrl;
    }

    public static String getMakeCarRequest() {
        return getServerAppIp() + makeCarRequest;
    }

    public static String getReviewCarRequest() {
        return getServerAppIp() + reviewCarRequest;
    }

    public static String getMakeCarResponse() {
        return getServerAppIp() + makeCarResponse;
    }

    public static String getReviewCarResponse() {
        return getServerAppIp() + reviewCarResponse;
    }

    /**
     * App base plus a static training page, resolved like the help pages.
     */
    public static String getCarUrl() {
        return getServerAppIp() + carUrl;
    }

    /**
     * App base plus the settings script.
     */
    public static String getFullSetting() {
        return getServerAppIp() + fullSetting;
    }

    /**
     * With a testing host H, this yields H, then /interview, then /wa/help/en/help.html.
     */
    public static String getHelpUrl() {
        return getServerAppIp() + helpUrl;
    }

    public static String getExpertTipsUrl() {
        return getServerAppIp() + expertTipsUrl;
    }

    public static String getFaqUrl() {
        return getServerAppIp() + faqUrl;
    }

    public static String getSendExperienceUrl() {
        return getServerAppIp() + sendExperienceUrl;
    }

    public static String getSendQuestionCarUrl() {
        return getServerAppIp() + sendQuestionCarUrl;
    }

    /**
     * App base, even though quickReviewPointBackUrl sits under the job heading.
     */
    public static String getQuickReviewPointBackUrl() {
        return getServerAppIp() + quickReviewPointBackUrl;
    }

    public static String getVersionUpdateUrl() {
        return getServerAppIp() + versionUpdateUrl;
    }

    public static String getUserStatusUrl() {
        return getServerAppIp() + userStatusUrl;
    }

    /**
     * The three quick review getters that follow all use the app base.
     */
    public static String getMakeQuickReviewRequest() {
        return getServerAppIp() + makeQuickReviewRequest;
    }

    public static String getGetQuickReviewResponse() {
        return getServerAppIp() + getQuickReviewResponse;
    }

    public static String getConfirmQuickReview() {
        return getServerAppIp() + confirmQuickReview;
    }

    /**
     * Job base. Most of its neighbours use the app base.
     */
    public static String getSendProfileCVandInfo() {
        return getServerJobIp() + sendProfileCVandInfo;
    }

    public static String getProfileImageUploadUrl() {
        return getServerAppIp() + profileImageUploadUrl;
    }

    public static String getAcknowledgementInterviewExpertReview() {
        return getServerAppIp() + acknowledgementInterviewExpertReview;
    }

    public static String getGetInterviewExpertReview() {
        return getServerAppIp() + getInterviewExpertReview;
    }

    /**
     * Builds the error-report URL from the same switchable app base. Error reports therefore go to
     * the testing host whenever one is set.
     */
    public static String getServerErrorRequest() {
        return getServerAppIp() + serverErrorRequest;
    }

    public static String getReferCodeRequest() {
        return getServerAppIp() + referCodeRequest;
    }

    public static String getReviewInterviewRequest() {
        return getServerAppIp() + reviewInterviewRequest;
    }

    /**
     * Uses the field ReferenceCodeUrl as it is spelled, with a capital R.
     */
    public static String getReferenceCodeUrl() {
        return getServerAppIp() + ReferenceCodeUrl;
    }

    public static String getCheckReferenceCodeUrl() {
        return getServerAppIp() + checkReferenceCodeUrl;
    }

    public static String getUploadQuestionPractise() {
        return getServerAppIp() + uploadQuestionPractise;
    }

    /**
     * App base plus the notification script.
     */
    public static String getNotificationRequestUrl() {
        return getServerAppIp() + notificationRequestUrl;

    }

    public static String getUploadNewQuestion() {
        return getServerAppIp() + uploadNewQuestion;

    }

    public static String getInterviewResponseUrl() {
        return getServerAppIp() + interviewResponseUrl;

    }

    public static String getCountryListUrl() {
        return getServerAppIp() + countryListUrl;

    }

    /**
     * App base. getCheckUserCvUrl uses the job base.
     */
    public static String getCvUploadUrl() {
        return getServerAppIp() + cvUploadUrl;
    }

    public static String getProfileUploadUrl() {
        return getServerAppIp() + profileUploadUrl;
    }

    /**
     * App base plus the version script. getVersionUpdateUrl uses a different script on the same
     * base.
     */
    public static String getVersionRequestUrl() {
        return getServerAppIp() + versionRequestUrl;
    }

    public static String getInterviewTemplateListUrl() {
        return getServerAppIp() + interviewTemplateListUrl;
    }

    public static String getLanguageListUrl() {
        return getServerAppIp() + languageListUrl;
    }

    public static String getUploadInterviewAudio() {
        return getServerAppIp() + uploadInterviewAudio;
    }

    public static String getSendUserResponseUrl() {
        return getServerAppIp() + sendUserResponseUrl;
    }

    public static String getMakeUserUrl() {
        return getServerAppIp() + makeUserUrl;
    }

    /**
     * Example: with no testing host, the result is the default app base, ending in /interview,
     * followed by /app/major_request_interview.php.
     */
    public static String getInterviewQuestionUrl() {
        return getServerAppIp() + interviewQuestionUrl;
    }

    public static String getInterviewAudioUrl() {
        return getServerAppIp() + interviewAudioUrl;
    }

    public static String getQuestionAudioUrl() {
        return getServerAppIp() + questionAudioUrl;
    }

    /**
     * The four resume getters that start here all use the app base.
     */
    public static String getResumeTemplateUrl() {
        return getServerAppIp() + resumeTemplateUrl;
    }

    public static String getGenerateResumeUrl() {
        return getServerAppIp() + generateResumeUrl;
    }

    public static String getGetResumeUrl() {
        return getServerAppIp() + getResumeUrl;
    }

    public static String getGetResumeConfirmUrl() {
        return getServerAppIp() + getResumeConfirmUrl;
    }

    /**
     * The four job list and job audio getters that start here all use the job base.
     */
    public static String getJobListUrl() {
        return getServerJobIp() + jobListUrl;
    }

    public static String getJobAudioUrl() {
        return getServerJobIp() + jobAudioUrl;
    }

    public static String getJobResponseUpdateUrl() {
        return getServerJobIp() + jobResponseUpdateUrl;
    }

    public static String getJobAudioUpdateUrl() {
        return getServerJobIp() + jobAudioUpdateUrl;
    }

    /**
     * The last two getters return to the app base for the car processing scripts.
     */
    public static String getSendCarWithAudioUrl() {
        return getServerAppIp() + sendCarWithAudioUrl;
    }

    public static String getSendCarsUrl() {
        return getServerAppIp() + sendCarsUrl;
    }


}
