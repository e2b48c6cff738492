/*
 * Holds an issex string and a list of HobbyBean entries, each with an int id, a title and an
 * isselect string; of all these fields only isselect can be changed in code, through setIsselect.
 */
package com.solvafen.novel.bean;

import java.util.List;

public class Read {

    private String issex;
    private List<HobbyBean> hobby;

    public List<HobbyBean> getHobby() {
        return hobby;
    }

    public String getIssex() {
        return issex;
    }

    public static class HobbyBean {

        private int id;
        private String isselect;
        private String title;

        public int getId() {
            return id;
        }

        public String getIsselect() {
            return isselect;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Stores the given string exactly as passed, with no check on its value.
         */
        public void setIsselect(String isselect) {
            this.isselect = isselect;
        }
    }


}
