/*
 * Holds an evaluation's id, name, message, its questions and a comma-separated string of visible
 * question identifiers, all exposed read-only through getters.
 */
package com.selvovia.kaa.data.evaluations;

import java.util.Arrays;
import java.util.List;

public class EvaluationDefinition {
    private long id;
    private String message;
    private String name;
    private String visibleQuestions;
    private List<EvaluationQuestion> questions;

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    /**
     * Splits the stored string on commas on every call, so a null field throws
     * NullPointerException; the returned list is fixed-size, so adding or removing elements fails.
     */
    public List<String> getVisibleQuestions() {
        return Arrays.asList(visibleQuestions.split(","));
    }

    public List<EvaluationQuestion> getQuestions() {
        return questions;
    }
}
