package com.selvovia.kaa.data.destinations;

import com.selvovia.kaa.data.annotations.Serialize;

/**
 * Request body of a destination quiz answer.
 */
public class QuizAnswer {
    @Serialize private String answer;

    public QuizAnswer(String answer) {
        this.answer = answer;
    }
}
