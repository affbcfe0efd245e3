/*
 * Describes one evaluation question read-only: its short label, name and prompt text, active and
 * required flags, a data type string, the kind of input control to show and a list of options.
 */
package com.selvovia.kaa.data.evaluations;

import java.util.List;

public class EvaluationQuestion {

    /**
     * String constants matching values that dataType and typeOfPrompt may hold; nothing in this
     * class checks the fields against them.
     */
    public static final String TYPE_INTEGER = "integer";
    public static final String PROMPT_CHECKBOX = "CHECKBOX";
    public static final String PROMPT_HEADER = "HEADER";
    public static final String PROMPT_TEXTBOX = "TEXTBOX";
    public static final String PROMPT_MLTEXTBOX = "MLTEXTBOX";
    public static final String PROMPT_DROPDOWN = "DROPDOWN";
    public static final String PROMPT_TEXTAREA = "TEXTAREA";

    private String shortLabel;
    private String name;
    private String prompt;
    private boolean isActive;
    private boolean isRequired;
    private String dataType;
    private String typeOfPrompt;
    private List<String> options;

    public String getShortLabel() {
        return shortLabel;
    }

    public String getName() {
        return name;
    }

    public String getPrompt() {
        return prompt;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public String getDataType() {
        return dataType;
    }

    public String getTypeOfPrompt() {
        return typeOfPrompt;
    }

    /**
     * Returns the field itself, so a caller that modifies the list changes this question's
     * options.
     */
    public List<String> getOptions() {
        return options;
    }
}
