package com.selvovia.kaa.data.ratings;

import com.selvovia.kaa.data.annotations.Serialize;

/**
 * Request body of a rating: the user's score.
 */
public class RatingPayload {
    @Serialize private int score;

    public RatingPayload(int score) {
        this.score = score;
    }
}
