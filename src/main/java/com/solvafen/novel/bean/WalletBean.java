package com.solvafen.novel.bean;

/**
 * The coin ledger (user/coin_log).
 */
public class WalletBean {

    /** One entry: what it was for, the coins it added (negative when spent) and when. */
    public static class FinanceBean {
        private String title;
        /**
         * Text with a leading minus for spending, so parse it before summing or comparing.
         */
        private String coin;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getCoin() {
            return coin;
        }

        public String getTime() {
            return time;
        }
    }
}
