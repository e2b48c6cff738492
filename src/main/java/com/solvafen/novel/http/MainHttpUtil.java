/*
 * Wraps endpoints that several screens call. Each method starts a GET or POST through HttpClient,
 * which prefixes the base URL and adds the login token, attaches the parameters, and hands the
 * reply to the caller's HttpCallback. No method waits for the reply: results arrive only through
 * the callback.
 */
package com.solvafen.novel.http;

/**
 * Server calls that several screens share.
 */
public final class MainHttpUtil {

    /** Creates a recharge order (payType 1 = Google Play). */
    public static void createorder(int chargeId, int payType, HttpCallback callback) {
        // A POST, so id and pay_type are sent as form fields; whether the order was created is
        // told by the code passed to the callback's onSuccess.
        HttpClient.getInstance().post("charge/create_order", "charge/create_order")
                .params("id", chargeId)
                .params("pay_type", payType)
                .execute(callback);
    }

    /** Other books for "you may also like". */
    public static void changeguess(int animeId, HttpCallback callback) {
        // A GET, so anime_id travels in the query string.
        HttpClient.getInstance().get("bookstores/change_guess", "bookstores/change_guess")
                .params("anime_id", animeId)
                .execute(callback);
    }

    /**
     * page and page_size go in the query string exactly as passed; this method does not check
     * their range.
     */
    public static void readhistory(int page, int pageSize, HttpCallback callback) {
        HttpClient.getInstance().get("bookstores/read_history", "bookstores/read_history")
                .params("page", page)
                .params("page_size", pageSize)
                .execute(callback);
    }

    /** Empties the reading history (books and videos). */
    public static void emptyreadhistory(HttpCallback callback) {
        // Takes no parameters; the server knows whose history to clear only from the Authorization
        // header that HttpClient adds.
        HttpClient.getInstance().get("bookstores/empty_read_history", "bookstores/empty_read_history")
                .execute(callback);
    }

    /** Asks for a withdrawal (type 1 = WeChat, otherwise Alipay). */
    public static void withdraw(String money, String coin, String account, String accountName, int type, HttpCallback callback) {
        // money and coin are sent as the text given, with no parsing or check in this method.
        HttpClient.getInstance().post("withdraw/apply", "withdraw/apply")
                .params("money", money)
                .params("coin", coin)
                .params("account", account)
                .params("account_name", accountName)
                .params("type", type)
                .execute(callback);
    }

    /** The short-video watching history. */
    public static void sketchhistory(int page, int pageSize, HttpCallback callback) {
        HttpClient.getInstance().get("videostores/read_history", "videostores/read_history")
                .params("page", page)
                .params("page_size", pageSize)
                .execute(callback);
    }
}
