package com.zensaza.app.network;

/**
 * The answer to a like of a user.
 */
public class ApiLikesResponse extends ApiResult {

    /**
     * The error of a like beyond the limit of a non-VIP account.
     */
    public final static String REACHED_LIMIT = "REACHED_LIMIT";

    public ApiLikesResponse(String error) {
        super(error);
    }
}
