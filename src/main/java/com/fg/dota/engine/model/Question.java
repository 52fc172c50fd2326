/*
 * Gson-mapped quiz question holding its text and answer choices.
 */
package com.fg.dota.engine.model;

import java.util.List;

public class Question {

    private String text;

    private List<Answer> answers;

    public String getText() {
        return text;
    }

    public List<Answer> getAnswers() {
        return answers;
    }
}
