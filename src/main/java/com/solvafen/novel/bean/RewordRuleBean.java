/*
 * Wraps a list of RewordBean entries; getList returns the stored reference itself.
 */
package com.solvafen.novel.bean;

import java.util.List;

public class RewordRuleBean {

    private List<RewordBean> list;

    public List<RewordBean> getList() {
        return list;
    }

}
