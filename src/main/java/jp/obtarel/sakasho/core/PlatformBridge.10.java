package jp.obtarel.sakasho.core;

import jp.obtarel.sakasho.core.delegate.CookedResponseDelegate;
import jp.obtarel.sakasho.core.delegate.PlatformDelegate;
import jp.obtarel.sakasho.core.http.CookedRequestBody;
import jp.obtarel.sakasho.core.network.SakashoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.ArrayJoiner;
import unnamed.ErrorResponses;
import unnamed.ResponseHandler;
import unnamed.Validate;

/**
 * Static entry points for the sub-Mii knowledge endpoints. Each one takes a delegate number and a
 * JSON parameter string and builds one SakashoRequest. It returns the same sequence number that
 * the PlatformDelegate for that call carries.
 */
class PlatformBridge {

    private static final String logTag = PlatformBridge.class.getSimpleName();

    // /v1/sub_mii_knowledges/liked
    
    public static int sakashoSubMiiKnowledgeGetLikedSubMiiKnowledges(int delegateNumber, String param) {
        // A sequence is drawn only when delegateNumber is positive. For zero or a negative number
        // it stays 0 and SakashoSystem.nextSequence is not called. The value is returned on every
        // path, including validation and parse failures.
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            // Any exception in this block, such as malformed JSON, a missing key or a value of the
            // wrong type, ends in the outer catch. There it is reported as invalid JSON along with
            // the original param.
            JSONObject json = new JSONObject(param);
            String cursor = json.getString("cursor");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            StringBuilder path = new StringBuilder("/v1/sub_mii_knowledges/liked");
            // The cursor goes into the query as given, so "abc" gives
            // "/v1/sub_mii_knowledges/liked?cursor=abc".
            path.append(String.format("?cursor=%s", cursor));            
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/unread
    
    public static int sakashoSubMiiKnowledgeGetSubMiiUnknownKnowledges(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            String playerId = json.getString("player_id");
            int subMiiId = json.getInt("sub_mii_id");
            String cursor = json.getString("cursor");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges/unread");
            // For example, player "p1", sub_mii_id 3 and cursor "c" give
            // "/v1/sub_mii_knowledges/unread?player_id=p1&sub_mii_id=3&cursor=c".
            path.append(String.format("?player_id=%s", playerId));
            path.append("&sub_mii_id=").append(subMiiId);
            path.append(String.format("&cursor=%s", cursor));            
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/unread/random
    
    public static int sakashoSubMiiKnowledgeGetSubMiiUnknownKnowledgesByRandom(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            String playerId = json.getString("player_id");
            int subMiiId = json.getInt("sub_mii_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges/unread/random");
            // This is the same query as the unread list without a cursor. For example, "p1" and 3
            // give "/v1/sub_mii_knowledges/unread/random?player_id=p1&sub_mii_id=3".
            path.append(String.format("?player_id=%s", playerId));
            path.append("&sub_mii_id=").append(subMiiId);            
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/:sub_mii_knowledge_ids/read

    public static int sakashoSubMiiKnowledgeReadSubMiiKnowledges(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            JSONArray subMiiKnowledgeIds = json.getJSONArray("sub_mii_knowledge_ids");
            String[] idArray = new String[subMiiKnowledgeIds.length()];
            for (int i = 0; i < idArray.length; i++) {
                idArray[i] = subMiiKnowledgeIds.getString(i);
            }
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                // Every element must be non-empty before the ids are joined. A failure is reported
                // through the handler with ILLEGAL_ARGUMENT and no request is built.
                Validate.requireAllNonEmpty(idArray);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // All ids share one path segment in the order given, duplicates included. For example,
            // ["k1", "k2"] gives "/v1/sub_mii_knowledges/k1,k2/read".
            String path = "/" + ArrayJoiner.join(idArray, ",");
            new SakashoRequest().setPath("/v1/sub_mii_knowledges" + path + "/read")
                    .setMethod(2)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/:sub_mii_knowledge_id

    public static int sakashoSubMiiKnowledgePutSubMiiKnowledge(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            String content = json.getString("content");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                // An empty id would leave the path as "/v1/sub_mii_knowledges/" with no id
                // segment, so it is rejected here. The handler already exists, so the
                // ILLEGAL_ARGUMENT failure carries this call's sequence, and the method returns
                // before any request is built.
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            StringBuilder path = new StringBuilder("/v1/sub_mii_knowledges");
            path.append("/" + subMiiKnowledgeId);
            // The body is a single-field object, for example {"content":"text"}.
            JSONObject requestBody = new JSONObject();
            // The put has its own catch so that a JSONException here is reported as
            // INTERNAL_CLIENT_ERROR. Without it, the outer catch would report the failure as
            // invalid input JSON.
            try {
                requestBody.put("content", content);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(
                        ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest().setPath(path.toString())
                    .setMethod(2)
                    .setBody(new CookedRequestBody(requestBody.toString()))
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    /**
     * Deletes one knowledge entry addressed by its string id. An empty id fails with
     * ILLEGAL_ARGUMENT before the path is built.
     */
    public static int sakashoSubMiiKnowledgeDeleteSubMiiKnowledge(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            String path = "/" + subMiiKnowledgeId;
            new SakashoRequest().setPath("/v1/sub_mii_knowledges" + path)
                    .setMethod(3)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/sub_miis/:sub_mii_id

    public static int sakashoSubMiiKnowledgeDeleteAllSubMiiKnowledgesBySubMiiId(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            int subMiiId = json.getInt("sub_mii_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            // The int id is appended in decimal, so 12 gives "/v1/sub_mii_knowledges/sub_miis/12".
            // This id gets no emptiness check, unlike the string ids elsewhere in this class.
            String path = "/" + subMiiId;
            new SakashoRequest().setPath("/v1/sub_mii_knowledges/sub_miis" + path)
                    .setMethod(3)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/:sub_mii_knowledge_id/comments

    public static int sakashoSubMiiKnowledgePostSubMiiKnowledgeComment(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            String content = json.getString("content");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            StringBuilder path = new StringBuilder("/v1/sub_mii_knowledges");
            // For example, id "k1" gives "/v1/sub_mii_knowledges/k1/comments", and the body holds
            // only the content field.
            path.append("/" + subMiiKnowledgeId);
            path.append("/comments");
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("content", content);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(
                        ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest().setPath(path.toString())
                    .setMethod(1)
                    .setBody(new CookedRequestBody(requestBody.toString()))
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }

    /**
     * Lists the comments of one entry, with the page selected by cursor. For example, "k1" and "c"
     * give "/v1/sub_mii_knowledges/k1/comments?cursor=c".
     */
    public static int sakashoSubMiiKnowledgeGetSubMiiKnowledgeComments(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            String cursor = json.getString("cursor");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges");
            path.append("/" + subMiiKnowledgeId);
            path.append("/comments");
            path.append(String.format("?cursor=%s", cursor));
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/:sub_mii_knowledge_id/comments/:comment_id

    public static int sakashoSubMiiKnowledgePutSubMiiKnowledgeComment(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            int commentId = json.getInt("comment_id");
            String content = json.getString("content");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            // The string id is checked above, while the int comment id is used as parsed. For
            // example, "k1" and 4 give "/v1/sub_mii_knowledges/k1/comments/4".
            StringBuilder path = new StringBuilder("/v1/sub_mii_knowledges");
            path.append("/" + subMiiKnowledgeId);
            path.append("/comments");
            path.append("/" + commentId);
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("content", content);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(
                        ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest().setPath(path.toString())
                    .setMethod(2)
                    .setBody(new CookedRequestBody(requestBody.toString()))
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    /**
     * Removes one comment. Only the knowledge id is checked for emptiness. For example, "k1" and 4
     * give "/v1/sub_mii_knowledges/k1/comments/4".
     */
    public static int sakashoSubMiiKnowledgeDeleteSubMiiKnowledgeComment(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            int commentId = json.getInt("comment_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            String path = "/" + subMiiKnowledgeId;
            String path2 = "/" + commentId;
            new SakashoRequest().setPath("/v1/sub_mii_knowledges" + path + "/comments" + path2)
                    .setMethod(3)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }

    // /v1/sub_mii_knowledges/:sub_mii_knowledge_id/likes
    
    public static int sakashoSubMiiKnowledgePostSubMiiKnowledgeLike(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            String path = "/" + subMiiKnowledgeId;
            // This request has no body; the entry is named only by the path, for example
            // "/v1/sub_mii_knowledges/k1/likes".
            new SakashoRequest().setPath("/v1/sub_mii_knowledges" + path + "/likes")
                    .setMethod(1)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    /**
     * Lists the likes of one entry. For example, "k1" and cursor "c" give
     * "/v1/sub_mii_knowledges/k1/likes?cursor=c".
     */
    public static int sakashoSubMiiKnowledgeGetSubMiiKnowledgeLikes(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            String cursor = json.getString("cursor");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges");
            path.append("/" + subMiiKnowledgeId);
            path.append("/likes");
            path.append(String.format("?cursor=%s", cursor));
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/:sub_mii_knowledge_id/likes/:like_id
    
    public static int sakashoSubMiiKnowledgeDeleteSubMiiKnowledgeLike(int delegateNumber, String param) {
        // Removes one like. The knowledge id must be non-empty, and the int like id is appended as
        // parsed. For example, "k1" and 9 give "/v1/sub_mii_knowledges/k1/likes/9".
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            String subMiiKnowledgeId = json.getString("sub_mii_knowledge_id");
            int likeId = json.getInt("like_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            try {
                Validate.requireNonEmpty(subMiiKnowledgeId);
            } catch (IllegalArgumentException e) {
                handler.fail(ApiErrors.ILLEGAL_ARGUMENT);
                return sequence;
            }
            String path = "/" + subMiiKnowledgeId;
            String path2 = "/" + likeId;
            new SakashoRequest().setPath("/v1/sub_mii_knowledges" + path + "/likes" + path2)
                    .setMethod(3)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/sub_miis/:sub_mii_id/available_questions
    
    public static int sakashoSubMiiKnowledgeGetAvailableSubMiiKnowledgeQuestions(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            int subMiiId = json.getInt("sub_mii_id");
            JSONArray candidateQuestionIds = json.getJSONArray("candidate_question_ids");
            int[] questionIdArray = new int[candidateQuestionIds.length()];
            // Each element must read as an integer. A bad entry throws inside the loop and is
            // reported as invalid JSON, so no partial array is ever sent.
            for (int i = 0; i < questionIdArray.length; i++) {
                questionIdArray[i] = candidateQuestionIds.getInt(i);
            }
            JSONArray tags = json.getJSONArray("tags");
            // Tags and regions are kept as strings and joined in the order given, with no
            // emptiness check on their elements.
            String[] tagArray = new String[tags.length()];
            for (int i = 0; i < tagArray.length; i++) {
                tagArray[i] = tags.getString(i);
            }
            JSONArray regions = json.getJSONArray("regions");
            String[] regionArray = new String[regions.length()];
            for (int i = 0; i < regionArray.length; i++) {
                regionArray[i] = regions.getString(i);
            }
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            String path = "/" + subMiiId;
            // For example, sub_mii_id 7, candidate ids [3, 5], tags ["a", "b"] and regions ["r"]
            // give
            // "/v1/sub_mii_knowledges/sub_miis/7/available_questions?candidate_question_ids=3,5&tags=a,b&regions=r".
            String query = "?candidate_question_ids=" + ArrayJoiner.join(questionIdArray, ",");
            String query2 = "&tags=" + ArrayJoiner.join(tagArray, ",");
            String query3 = "&regions=" + ArrayJoiner.join(regionArray, ",");
            new SakashoRequest().setPath("/v1/sub_mii_knowledges/sub_miis" + path 
                                            + "/available_questions" + query + query2 + query3)
                    .setMethod(0)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    // /v1/sub_mii_knowledges/sub_miis/:sub_mii_id/pending_questions
    
    public static int sakashoSubMiiKnowledgeGetPendingSubMiiKnowledgeQuestions(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            // For example, sub_mii_id 7 and cursor "c" give
            // "/v1/sub_mii_knowledges/sub_miis/7/pending_questions?cursor=c".
            int subMiiId = json.getInt("sub_mii_id");
            String cursor = json.getString("cursor");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges/sub_miis");
            path.append("/" + subMiiId);
            path.append("/pending_questions");
            path.append(String.format("?cursor=%s", cursor));            
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    /**
     * Uses the same path as the pending list but with no query. The question id travels in the
     * body, so sub_mii_id 7 and question 9 send {"question_id":9} to
     * "/v1/sub_mii_knowledges/sub_miis/7/pending_questions".
     */
    public static int sakashoSubMiiKnowledgePendSubMiiKnowledgeQuestion(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            int subMiiId = json.getInt("sub_mii_id");
            int questionId = json.getInt("question_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            StringBuilder path = new StringBuilder("/v1/sub_mii_knowledges/sub_miis");
            path.append("/" + subMiiId);
            path.append("/pending_questions");
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("question_id", questionId);
            } catch (JSONException e) {
                handler.fail(ApiError.withMessage(
                        ApiErrors.INTERNAL_CLIENT_ERROR, "Can't make JSON."));
                return sequence;
            }
            new SakashoRequest().setPath(path.toString())
                    .setMethod(1)
                    .setBody(new CookedRequestBody(requestBody.toString()))
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }

    // /v1/sub_mii_knowledges/update_summaries
    
    public static int sakashoSubMiiKnowledgeGetSubMiiKnowledgeUpdateSummariesByPlayerAndSubMiiIds(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            String playerId = json.getString("player_id");
            JSONArray subMiiIds = json.getJSONArray("sub_mii_ids");
            // Each element must read as an integer. A bad entry is reported as invalid JSON before
            // any path is built.
            int[] subMiiIdArray = new int[subMiiIds.length()];
            for (int i = 0; i < subMiiIdArray.length; i++) {
                subMiiIdArray[i] = subMiiIds.getInt(i);
            }
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges/update_summaries");
            path.append(String.format("?player_id=%s", playerId));
            // For example, player "p1" and ids [1, 2] give
            // "/v1/sub_mii_knowledges/update_summaries?player_id=p1&sub_mii_ids=1,2".
            path.append("&sub_mii_ids=" + ArrayJoiner.join(subMiiIdArray, ","));            
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
    /**
     * Targets the same path as the multi-id variant above but sends only player_id, with no
     * sub_mii_ids parameter.
     */
    public static int sakashoSubMiiKnowledgeGetSubMiiKnowledgeUpdateSummaryByPlayer(int delegateNumber, String param) {
        int sequence = (delegateNumber > 0) ? SakashoSystem.nextSequence() : 0;
        try {
            JSONObject json = new JSONObject(param);
            String playerId = json.getString("player_id");
            ResponseHandler handler = new PlatformDelegate(delegateNumber, sequence);
            StringBuilder path = new StringBuilder();
            path.append("/v1/sub_mii_knowledges/update_summaries");
            path.append(String.format("?player_id=%s", playerId));
            new SakashoRequest().setPath(path.toString())
                    .setMethod(0)
                    .setResponseDelegate(new CookedResponseDelegate(handler));
        } catch (Exception e) {
            Object[] args = { param };
            ErrorResponses.reportInvalidJson(delegateNumber, sequence, param);
        }
        return sequence;
    }
    
}
