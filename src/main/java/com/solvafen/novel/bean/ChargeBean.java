/*
 * Holds payment settings: two switch strings, the user's coin balance and a list of purchase
 * options, all read through getters.
 */
package com.solvafen.novel.bean;

import java.util.List;

public class ChargeBean {


    /**
     * Both switches are strings rather than booleans.
     */
    private String alipay_switch;
    private String wxpay_switch;
    private UserDataBean user_data;
    private List<NormalBean> normal;


    public String getAlipaySwitch() {
        return alipay_switch;
    }


    public String getWxpaySwitch() {
        return wxpay_switch;
    }

    public UserDataBean getUserData() {
        return user_data;
    }


    public List<NormalBean> getNormal() {
        return normal;
    }

    /**
     * Wraps only the coin balance; its nested UserInfoBean is empty.
     */
    public static class UserDataBean {

        private int coin;

        public int getCoin() {
            return coin;
        }

        public static class UserInfoBean {}

    }

    public static class NormalBean {

        private int id;
        private String desc;
        /**
         * money is text while coin and scoin are ints, so a price needs parsing before arithmetic.
         */
        private String money;
        private int coin;
        private int scoin;

        public int getCoin() {
            return coin;
        }

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public int getScoin() {
            return scoin;
        }
    }

    /**
     * Empty nested class with no fields or methods.
     */
    public static class VipBean {}
}
