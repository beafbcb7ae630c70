package com.eltavel.fitup.setup.model;

import java.io.Serializable;
import java.util.List;

/**
 * A help topic of the FAQ (appQA_<language>.json is a list of these): the question (its title and
 * an optional text) and its answers.
 * Passed to the answer screen as an extra, so it is Serializable.
 */
public class CommonProblemListBean implements Serializable {
    private CommonProblemBean question;
    private List<CommonProblemBean> subs;

    public CommonProblemBean getQuestion() {
        return question;
    }

    public List<CommonProblemBean> getSubs() {
        return subs;
    }
}
