package com.selvovia.kaa.data.ratings;

/**
 * The user's score for a rateable model, with the model's resulting average
 * (JSON "score", "rateable_id", "rateable": {"rating"}).
 */
public class Rating {
    private int score;
    private long rateableId;
    private Rateable rateable;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getRateableId() {
        return rateableId;
    }

    public Rateable getRateable() {
        return rateable;
    }

    public static class Rateable {
        private double rating;

        public double getRating() {
            return rating;
        }
    }
}
